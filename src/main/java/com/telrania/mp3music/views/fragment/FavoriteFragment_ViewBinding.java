package com.telrania.mp3music.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrania.mp3music.R;

/**
 * Links fragment_favorite's list to the fragment's field. The lookup is required, so a missing id
 * fails at bind time.
 */
public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  @UiThread
  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    target.rvFavorite = Utils.findRequiredViewAsType(source, R.id.rvFavorite, "field 'rvFavorite'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavorite = null;
  }
}
