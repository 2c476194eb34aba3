/*
 * Connects a current-playlist row holder to its six views. The constructor finds the row layout,
 * cover image, title and artist texts, remove button and swipe layout by id in the source view and
 * stores them in the holder; unbind clears them again. Unbind may run once per binding: the target
 * is dropped first, so a repeat call throws IllegalStateException.
 */
package com.telrania.mp3music.views.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.telrania.mp3music.R;

public class CurrentPlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CurrentPlaylistAdapter.ViewHolder target;

  @UiThread
  public CurrentPlaylistAdapter$ViewHolder_ViewBinding(CurrentPlaylistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlPlayListItem = Utils.findRequiredViewAsType(source, R.id.rlPlayListItem, "field 'rlPlayListItem'", RelativeLayout.class);
    target.iv_song_playlist = Utils.findRequiredViewAsType(source, R.id.iv_song_playlist, "field 'iv_song_playlist'", ImageView.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", TextView.class);
    target.tv_song_artist = Utils.findRequiredViewAsType(source, R.id.tv_song_artist, "field 'tv_song_artist'", TextView.class);
    target.ib_remove_song = Utils.findRequiredViewAsType(source, R.id.ib_remove_song, "field 'ib_remove_song'", ImageButton.class);
    // The swipeLayout field is filled from R.id.swipe, the same id CurrentPlaylistAdapter returns
    // from getSwipeLayoutResourceId.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentPlaylistAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPlayListItem = null;
    target.iv_song_playlist = null;
    target.tv_song_name = null;
    target.tv_song_artist = null;
    target.ib_remove_song = null;
    target.swipeLayout = null;
  }
}
