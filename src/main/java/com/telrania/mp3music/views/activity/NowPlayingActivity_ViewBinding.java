/*
 * Binds NowPlayingActivity's player layout to its fields and click handlers. The constructor looks
 * up twelve clickable views and seven display-only views by id. It stores each clickable view on
 * the activity (except the menu button) and attaches a debouncing listener that forwards the click
 * to a handler method. The same clickable views are kept in this object's fields so that unbind
 * can detach their listeners and clear the activity's references. Construct once after the layout
 * is set, then call unbind at most once.
 */
package com.telrania.mp3music.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.mp3music.R;

public class NowPlayingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null until unbind, which nulls it to mark the bindings as
   * cleared.
   */
  private NowPlayingActivity target;

  /**
   * Each field holds a clickable view in the order it was bound. unbind reads them to remove
   * listeners.
   */
  private View view2131558541;

  private View view2131558557;

  private View view2131558554;

  private View view2131558556;

  private View view2131558553;

  private View view2131558555;

  private View view2131558559;

  private View view2131558558;

  private View view2131558544;

  private View view2131558547;

  private View view2131558550;

  private View view2131558539;

  /**
   * Searches the whole window via the decor view, so the activity's content must already be in
   * place, or the required lookups throw.
   */
  @UiThread
  public NowPlayingActivity_ViewBinding(NowPlayingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NowPlayingActivity_ViewBinding(final NowPlayingActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the activity field and the listener share one
    // instance. A missing id, or a view that is not an ImageView, throws with this description.
    view = Utils.findRequiredView(source, R.id.ivMusicThumb, "field 'ivMusicThumb' and method 'onSongImageClicked'");
    target.ivMusicThumb = Utils.castView(view, R.id.ivMusicThumb, "field 'ivMusicThumb'", ImageView.class);
    view2131558541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the repeat handler, most handlers here receive the clicked view v.
        target.onSongImageClicked(v);
      }
    });
    // The repeat, back, play, next and shuffle controls follow the same pattern: cast to
    // ImageButton, store in a field, then forward the click to a separate handler.
    view = Utils.findRequiredView(source, R.id.btnRepeat, "field 'btnRepeat' and method 'onBtnRepeatClick'");
    target.btnRepeat = Utils.castView(view, R.id.btnRepeat, "field 'btnRepeat'", ImageButton.class);
    view2131558557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onBtnRepeatClick takes no argument, so the clicked view is not passed on.
        target.onBtnRepeatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackward, "field 'btnBackward' and method 'onBtnBackClick'");
    target.btnBackward = Utils.castView(view, R.id.btnBackward, "field 'btnBackward'", ImageButton.class);
    view2131558554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onBtnPlayPauseClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageButton.class);
    view2131558556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPlayPauseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onBtnNextClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageButton.class);
    view2131558553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShuffle, "field 'btnShuffle' and method 'onBtnShuffleClick'");
    target.btnShuffle = Utils.castView(view, R.id.btnShuffle, "field 'btnShuffle'", ImageButton.class);
    view2131558555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnShuffleClick(v);
      }
    });
    // The mute and max-volume buttons call onBtnVolumeMin and onBtnVolumeMax respectively. The
    // handler names differ from the field names, so match them by this wiring, not by name.
    view = Utils.findRequiredView(source, R.id.btnMute, "field 'btnMute' and method 'onBtnVolumeMin'");
    target.btnMute = Utils.castView(view, R.id.btnMute, "field 'btnMute'", ImageButton.class);
    view2131558559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnVolumeMin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVolMax, "field 'btnVolMax' and method 'onBtnVolumeMax'");
    target.btnVolMax = Utils.castView(view, R.id.btnVolMax, "field 'btnVolMax'", ImageButton.class);
    view2131558558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnVolumeMax(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddFav, "field 'btnAddFav' and method 'onFavoriteBtnClicked'");
    target.btnAddFav = Utils.castView(view, R.id.btnAddFav, "field 'btnAddFav'", ImageButton.class);
    view2131558544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavoriteBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetTimer, "field 'btnSetTimer' and method 'onBtnSetTimeClick'");
    target.btnSetTimer = Utils.castView(view, R.id.btnSetTimer, "field 'btnSetTimer'", ImageButton.class);
    view2131558547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSetTimeClick(v);
      }
    });
    // btnOther forwards its click to onBtnAddPlaylist.
    view = Utils.findRequiredView(source, R.id.btnOther, "field 'btnOther' and method 'onBtnAddPlaylist'");
    target.btnOther = Utils.castView(view, R.id.btnOther, "field 'btnOther'", ImageButton.class);
    view2131558550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAddPlaylist(v);
      }
    });
    // The seek bars, labels and background are display-only. They get no listener, so no view
    // field is kept for them.
    target.songProgressBar = Utils.findRequiredViewAsType(source, R.id.songProgressBar, "field 'songProgressBar'", SeekBar.class);
    target.seekbar_volume = Utils.findRequiredViewAsType(source, R.id.seekbar_volume, "field 'seekbar_volume'", SeekBar.class);
    target.songCurrentDurationLabel = Utils.findRequiredViewAsType(source, R.id.songCurrentDurationLabel, "field 'songCurrentDurationLabel'", TextView.class);
    target.songTotalDurationLabel = Utils.findRequiredViewAsType(source, R.id.songTotalDurationLabel, "field 'songTotalDurationLabel'", TextView.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tvSongTitle, "field 'tvSongTitle'", TextView.class);
    target.tvSongArtist = Utils.findRequiredViewAsType(source, R.id.tvSongArtist, "field 'tvSongArtist'", TextView.class);
    target.llPlayingBgr = Utils.findRequiredViewAsType(source, R.id.llPlayingBgr, "field 'llPlayingBgr'", RelativeLayout.class);
    // btnMenu has no field on the activity. view2131558539 is the only reference to it and is what
    // unbind uses.
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'onBtnPlaylistClick'");
    view2131558539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPlaylistClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NowPlayingActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.ivMusicThumb = null;
    target.btnRepeat = null;
    target.btnBackward = null;
    target.btnPlay = null;
    target.btnNext = null;
    target.btnShuffle = null;
    target.btnMute = null;
    target.btnVolMax = null;
    target.btnAddFav = null;
    target.btnSetTimer = null;
    target.btnOther = null;
    target.songProgressBar = null;
    target.seekbar_volume = null;
    target.songCurrentDurationLabel = null;
    target.songTotalDurationLabel = null;
    target.tvSongTitle = null;
    target.tvSongArtist = null;
    target.llPlayingBgr = null;

    // Each of the twelve view fields was set in the constructor, or the constructor threw, so none
    // is null here. Clearing each listener releases the activity captured by that listener.
    view2131558541.setOnClickListener(null);
    view2131558541 = null;
    view2131558557.setOnClickListener(null);
    view2131558557 = null;
    view2131558554.setOnClickListener(null);
    view2131558554 = null;
    view2131558556.setOnClickListener(null);
    view2131558556 = null;
    view2131558553.setOnClickListener(null);
    view2131558553 = null;
    view2131558555.setOnClickListener(null);
    view2131558555 = null;
    view2131558559.setOnClickListener(null);
    view2131558559 = null;
    view2131558558.setOnClickListener(null);
    view2131558558 = null;
    view2131558544.setOnClickListener(null);
    view2131558544 = null;
    view2131558547.setOnClickListener(null);
    view2131558547 = null;
    view2131558550.setOnClickListener(null);
    view2131558550 = null;
    view2131558539.setOnClickListener(null);
    view2131558539 = null;
  }
}
