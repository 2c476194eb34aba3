/*
 * Connects GenresFragment's annotated fields and click methods to views in its inflated layout,
 * and undoes that on unbind. The constructor looks up each view by id in source, casts it and
 * stores it in the fragment. The two buttons also get click listeners that call
 * onOnlineButtonClick and onLibraryButtonClick. unbind clears the fields and listeners and may run
 * only once.
 */
package com.telrania.mp3music.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.mp3music.R;

public class GenresFragment_ViewBinding implements Unbinder {
  private GenresFragment target;

  private View viewBtnOnline;
  private View viewBtnLibrary;

  @UiThread
  public GenresFragment_ViewBinding(final GenresFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error. The view is kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btnOnline, "field 'btnOnline' and method 'onOnlineButtonClick'");
    target.btnOnline = Utils.castView(view, R.id.btnOnline, "field 'btnOnline'", Button.class);
    viewBtnOnline = view;
    // ButterKnife's debouncing listener hands each accepted click to doClick, which forwards it to
    // the fragment's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnlineButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLibrary, "field 'btnLibrary' and method 'onLibraryButtonClick'");
    target.btnLibrary = Utils.castView(view, R.id.btnLibrary, "field 'btnLibrary'", Button.class);
    viewBtnLibrary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLibraryButtonClick();
      }
    });
    target.rvTrending = Utils.findRequiredViewAsType(source, R.id.rvTrending, "field 'rvTrending'", RecyclerView.class);
    target.tvTrending = Utils.findRequiredViewAsType(source, R.id.tvTrending, "field 'tvTrending'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvLocalTrack = Utils.findRequiredViewAsType(source, R.id.rvLocalTrack, "field 'rvLocalTrack'", RecyclerView.class);
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rlProgressBar, "field 'rlProgressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOnline = null;
    target.btnLibrary = null;
    target.rvTrending = null;
    target.tvTrending = null;
    target.srlRefresh = null;
    target.rvLocalTrack = null;
    target.rlProgressBar = null;

    // The click listeners are removed so the buttons no longer refer to the fragment.
    viewBtnOnline.setOnClickListener(null);
    viewBtnOnline = null;
    viewBtnLibrary.setOnClickListener(null);
    viewBtnLibrary = null;
  }
}
