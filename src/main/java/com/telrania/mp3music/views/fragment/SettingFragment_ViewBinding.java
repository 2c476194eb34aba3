/*
 * Connects SettingFragment's three click methods to the rlSharing, rlRate and rlFeedback rows of
 * an inflated layout through debounced listeners; no fields are assigned. Each view is kept so
 * unbind can detach its listener, and unbind throws if the bindings were already cleared.
 */
package com.telrania.mp3music.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.mp3music.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View rlSharingView;
  private View rlRateView;
  private View rlFeedbackView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Each row is found by id and fails the bind if absent; the view is stored before its listener
    // is set.
    view = Utils.findRequiredView(source, R.id.rlSharing, "method 'onSharing'");
    rlSharingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharing();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRate, "method 'onRate'");
    rlRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFeedback, "method 'onFeedback'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment reference is dropped first, so a repeated unbind throws here before it touches
    // the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rlSharingView.setOnClickListener(null);
    rlSharingView = null;
    rlRateView.setOnClickListener(null);
    rlRateView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
  }
}
