/*
 * Binds the load-more row's progress bar into its holder when constructed and clears it on unbind,
 * after which this binding cannot be used again.
 */
package com.telrania.mp3music.views.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrania.mp3music.R;

public class TrackAdapter$LoadMoreHolder_ViewBinding implements Unbinder {
  private TrackAdapter.LoadMoreHolder target;

  @UiThread
  public TrackAdapter$LoadMoreHolder_ViewBinding(TrackAdapter.LoadMoreHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or that view is not a ProgressBar.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackAdapter.LoadMoreHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbProgress = null;
  }
}
