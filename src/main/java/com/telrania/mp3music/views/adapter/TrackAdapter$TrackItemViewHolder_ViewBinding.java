/*
 * Looks up the five views of a track row by id and stores them in the holder's fields. Unbind
 * nulls every field and the stored holder, so a second unbind throws instead of clearing twice.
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

public class TrackAdapter$TrackItemViewHolder_ViewBinding implements Unbinder {
  private TrackAdapter.TrackItemViewHolder target;

  @UiThread
  public TrackAdapter$TrackItemViewHolder_ViewBinding(TrackAdapter.TrackItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so the
    // layout must keep all five ids.
    target.rlTrackItem = Utils.findRequiredViewAsType(source, R.id.rlTrackItem, "field 'rlTrackItem'", RelativeLayout.class);
    target.ivTrack = Utils.findRequiredViewAsType(source, R.id.ivTrack, "field 'ivTrack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackAdapter.TrackItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder first is what makes a repeat call fail the check above.
    this.target = null;

    target.rlTrackItem = null;
    target.ivTrack = null;
    target.tvName = null;
    target.tvDetail = null;
    target.ivOption = null;
  }
}
