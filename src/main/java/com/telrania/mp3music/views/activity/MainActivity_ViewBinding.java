/*
 * Binds MainActivity's layout to its fields and click handlers through the ButterKnife Unbinder
 * contract. The constructor looks up each view by id, stores it in a field of the activity, and
 * for clickable views attaches a debouncing listener that calls the matching handler on the
 * activity. The clickable views are also kept in this object's own fields so that unbind can later
 * detach their listeners. The call order must be: construct once after the activity's layout
 * exists, then call unbind at most once. A second unbind throws.
 */
package com.telrania.mp3music.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.mp3music.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind sets it to
   * null to mark the bindings as cleared.
   */
  private MainActivity target;

  /**
   * Each of these view fields holds a view that received a click listener in the constructor.
   * unbind reads them to remove those listeners. For views bound only for a click, with no
   * matching field on the activity, this is the only reference kept to them.
   */
  private View view2131558525;

  private View view2131558529;

  private View view2131558532;

  private View view2131558535;

  private View view2131558502;

  private View view2131558506;

  private View view2131558510;

  private View view2131558514;

  private View view2131558519;

  private View view2131558522;

  private View view2131558499;

  private View view2131558523;

  private View view2131558524;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * view tree. The activity's content must already be set, or the required lookups below throw.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each view that needs both a cast and a listener, or only a
    // listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted description names the field in that error. Every id listed here must
    // therefore exist in the layout, and any failure aborts binding partway.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.toolbar_top, "field 'rlHeader'", RelativeLayout.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.toolbar_bottom, "field 'llFooter'", LinearLayout.class);
    target.flGenres = Utils.findRequiredViewAsType(source, R.id.fl_genres, "field 'flGenres'", FrameLayout.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.flFavorite = Utils.findRequiredViewAsType(source, R.id.fl_favorite, "field 'flFavorite'", FrameLayout.class);
    target.flPlaylist = Utils.findRequiredViewAsType(source, R.id.fl_playlist, "field 'flPlaylist'", FrameLayout.class);
    target.flSetting = Utils.findRequiredViewAsType(source, R.id.fl_setting, "field 'flSetting'", FrameLayout.class);
    target.flCategory = Utils.findRequiredViewAsType(source, R.id.fl_category, "field 'flCategory'", FrameLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.ivSplash, "field 'ivSplash'", ImageView.class);
    target.rlAlert = Utils.findRequiredViewAsType(source, R.id.rlAlert, "field 'rlAlert'", RelativeLayout.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.ivGenres = Utils.findRequiredViewAsType(source, R.id.ivGenres, "field 'ivGenres'", ImageView.class);
    target.tvGenres = Utils.findRequiredViewAsType(source, R.id.tvGenres, "field 'tvGenres'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tvFavorite, "field 'tvFavorite'", TextView.class);
    target.ivPlaylist = Utils.findRequiredViewAsType(source, R.id.ivPlaylist, "field 'ivPlaylist'", ImageView.class);
    target.tvPlaylist = Utils.findRequiredViewAsType(source, R.id.tvPlaylist, "field 'tvPlaylist'", TextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    // This view is both stored in a field and made clickable. It is looked up once with
    // findRequiredView and then cast, so the field, the listener and view2131558525 all refer to
    // the same instance. The description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.playing_bottom_toolbar, "field 'll_is_playing' and method 'onPlayingBottomMenu'");
    target.ll_is_playing = Utils.castView(view, R.id.playing_bottom_toolbar, "field 'll_is_playing'", RelativeLayout.class);
    view2131558525 = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step runs, so a
    // rapid double tap calls onPlayingBottomMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Runs on the UI thread when the debounced click fires. It calls the activity through the
        // captured target, not through this.target, so it still reaches the activity even after
        // unbind has nulled this.target.
        target.onPlayingBottomMenu();
      }
    });
    target.iv_float_is_playing = Utils.findRequiredViewAsType(source, R.id.iv_float_is_playing, "field 'iv_float_is_playing'", ImageView.class);
    target.tv_float_title = Utils.findRequiredViewAsType(source, R.id.tv_float_title, "field 'tv_float_title'", TextView.class);
    target.tv_float_genre = Utils.findRequiredViewAsType(source, R.id.tv_float_genre, "field 'tv_float_genre'", TextView.class);
    // Same lookup, cast and listener pattern as the playing bar above. The back, next and play
    // buttons each get their own listener, and each listener calls a separate handler on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_float_back, "field 'btn_float_back' and method 'onFloatBackClick'");
    target.btn_float_back = Utils.castView(view, R.id.btn_float_back, "field 'btn_float_back'", ImageButton.class);
    view2131558529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFloatBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_float_next, "field 'btn_float_next' and method 'onFloatNextClick'");
    target.btn_float_next = Utils.castView(view, R.id.btn_float_next, "field 'btn_float_next'", ImageButton.class);
    view2131558532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFloatNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_float_play, "field 'btn_float_play' and method 'onFloatPlayPauseClick'");
    target.btn_float_play = Utils.castView(view, R.id.btn_float_play, "field 'btn_float_play'", ImageButton.class);
    view2131558535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFloatPlayPauseClick();
      }
    });
    // These three views are stored but get no listener, so they need no entry among this object's
    // view fields.
    target.rlProgressDialog = Utils.findRequiredViewAsType(source, R.id.rlProgressDialog, "field 'rlProgressDialog'", RelativeLayout.class);
    target.viewUpdatePlaylist = Utils.findRequiredViewAsType(source, R.id.viewUpdatePlaylist, "field 'viewUpdatePlaylist'", RelativeLayout.class);
    target.etPlaylist = Utils.findRequiredViewAsType(source, R.id.etPlaylist, "field 'etPlaylist'", EditText.class);
    // Bound for its click only. The activity has no field for this view, so view2131558502 is the
    // only reference to it and is what unbind uses to remove its listener. The same holds for the
    // eight views bound in the same way below.
    view = Utils.findRequiredView(source, R.id.llGenresMenu, "method 'onGenresMenuClick'");
    view2131558502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGenresMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSearchMenu, "method 'onSearchMenuClick'");
    view2131558506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFavoriteMenu, "method 'onFavoriteMenuClick'");
    view2131558510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavoriteMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPlaylistMenu, "method 'onPlaylistMenuClick'");
    view2131558514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaylistMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSettingMenu, "method 'onSettingMenuClick'");
    view2131558519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingMenuClick();
      }
    });
    // The right and left header views are bound after the menu items. Binding order does not
    // matter, because each view gets an independent listener.
    view = Utils.findRequiredView(source, R.id.rlRight, "method 'onRightHeaderClick'");
    view2131558522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightHeaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLeft, "method 'onLeftHeaderClick'");
    view2131558499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftHeaderClick();
      }
    });
    // The save and cancel views each call their own handler. Neither handler receives the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.tvSavePlaylist, "method 'onSavePlaylistClick'");
    view2131558523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSavePlaylistClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelPlaylist, "method 'onCancelUpdatePlaylist'");
    view2131558524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelUpdatePlaylist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of running the clearing steps
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call.
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.rlHeader = null;
    target.llFooter = null;
    target.flGenres = null;
    target.flSearch = null;
    target.flFavorite = null;
    target.flPlaylist = null;
    target.flSetting = null;
    target.flCategory = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivSplash = null;
    target.rlAlert = null;
    target.tvAlert = null;
    target.coordinatorLayout = null;
    target.ivGenres = null;
    target.tvGenres = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.ivFavorite = null;
    target.tvFavorite = null;
    target.ivPlaylist = null;
    target.tvPlaylist = null;
    target.ivSetting = null;
    target.tvSetting = null;
    target.ll_is_playing = null;
    target.iv_float_is_playing = null;
    target.tv_float_title = null;
    target.tv_float_genre = null;
    target.btn_float_back = null;
    target.btn_float_next = null;
    target.btn_float_play = null;
    target.rlProgressDialog = null;
    target.viewUpdatePlaylist = null;
    target.etPlaylist = null;

    // Each of the thirteen view fields is non-null here, because the constructor either assigned
    // all of them or threw. Removing each listener also drops the view's reference to the
    // anonymous listener, which holds the captured activity.
    view2131558525.setOnClickListener(null);
    view2131558525 = null;
    view2131558529.setOnClickListener(null);
    view2131558529 = null;
    view2131558532.setOnClickListener(null);
    view2131558532 = null;
    view2131558535.setOnClickListener(null);
    view2131558535 = null;
    view2131558502.setOnClickListener(null);
    view2131558502 = null;
    view2131558506.setOnClickListener(null);
    view2131558506 = null;
    view2131558510.setOnClickListener(null);
    view2131558510 = null;
    view2131558514.setOnClickListener(null);
    view2131558514 = null;
    view2131558519.setOnClickListener(null);
    view2131558519 = null;
    view2131558522.setOnClickListener(null);
    view2131558522 = null;
    view2131558499.setOnClickListener(null);
    view2131558499 = null;
    view2131558523.setOnClickListener(null);
    view2131558523 = null;
    view2131558524.setOnClickListener(null);
    view2131558524 = null;
  }
}
