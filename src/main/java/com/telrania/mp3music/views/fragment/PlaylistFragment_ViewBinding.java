/*
 * Connects PlaylistFragment's two RecyclerViews and its add-playlist TextView to views in an
 * inflated layout, and routes clicks on that TextView to onAddPlaylist through a debouncing
 * listener. unbind undoes this by clearing the fragment's fields and the click listener, and it
 * works only once; a second call throws IllegalStateException.
 */
package com.telrania.mp3music.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.mp3music.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
  private PlaylistFragment target;

  private View tvAddPlaylistView;

  @UiThread
  public PlaylistFragment_ViewBinding(final PlaylistFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if the layout lacks the id or holds a view of another type.
    target.rvPlaylist = Utils.findRequiredViewAsType(source, R.id.rvPlaylist, "field 'rvPlaylist'", RecyclerView.class);
    target.rvTrack = Utils.findRequiredViewAsType(source, R.id.rvTrack, "field 'rvTrack'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAddPlaylist, "field 'tvAddPlaylist' and method 'onAddPlaylist'");
    target.tvAddPlaylist = Utils.castView(view, R.id.tvAddPlaylist, "field 'tvAddPlaylist'", TextView.class);
    // Kept so unbind can detach the click listener.
    tvAddPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPlaylist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.rvPlaylist = null;
    target.rvTrack = null;
    target.tvAddPlaylist = null;

    tvAddPlaylistView.setOnClickListener(null);
    tvAddPlaylistView = null;

  }
}
