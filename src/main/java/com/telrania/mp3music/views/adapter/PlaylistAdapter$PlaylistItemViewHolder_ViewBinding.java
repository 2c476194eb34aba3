/*
 * Connects a playlist row holder to its four views. The constructor finds the row layout, cover
 * image, name and detail texts by id in the source view and stores them in the holder; unbind
 * nulls them out. Unbind may run once per binding, since it clears the target before the fields
 * and throws IllegalStateException when the target is already null.
 */
package com.telrania.mp3music.views.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrania.mp3music.R;

public class PlaylistAdapter$PlaylistItemViewHolder_ViewBinding implements Unbinder {
  private PlaylistAdapter.PlaylistItemViewHolder target;

  @UiThread
  public PlaylistAdapter$PlaylistItemViewHolder_ViewBinding(
      PlaylistAdapter.PlaylistItemViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails the lookup at once.
    target.rlPlaylistItem = Utils.findRequiredViewAsType(source, R.id.rlPlaylistItem, "field 'rlPlaylistItem'", RelativeLayout.class);
    target.ivPlaylist = Utils.findRequiredViewAsType(source, R.id.ivPlaylist, "field 'ivPlaylist'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistAdapter.PlaylistItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPlaylistItem = null;
    target.ivPlaylist = null;
    target.tvName = null;
    target.tvDetail = null;
  }
}
