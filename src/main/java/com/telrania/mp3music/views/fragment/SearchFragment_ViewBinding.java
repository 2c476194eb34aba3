/*
 * Binds SearchFragment's annotated fields and click methods to an inflated layout. The constructor
 * finds each view by id, failing if a required one is missing or of the wrong type, and assigns it
 * to the fragment. It also attaches debounced listeners that call onCancelSearchClick and
 * onClearSearchHistoryClick. unbind undoes all this once: it nulls the fragment's fields, detaches
 * both listeners, and throws if called again.
 */
package com.telrania.mp3music.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.mp3music.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View tvCancelView;
  private View btnClearView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // tvCancel is both a field and a click target, so the view is looked up once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onCancelSearchClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSearchClick();
      }
    });
    target.rlSearchHelp = Utils.findRequiredViewAsType(source, R.id.rlSearchHelp, "field 'rlSearchHelp'", RelativeLayout.class);
    target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rlSearchHistory, "field 'rlSearchHistory'", RelativeLayout.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rvSearchHistory, "field 'rvSearchHistory'", RecyclerView.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rvSearchResult, "field 'rvSearchResult'", RecyclerView.class);
    target.rlSearchView = Utils.findRequiredViewAsType(source, R.id.rlSearchView, "field 'rlSearchView'", RelativeLayout.class);
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rlProgressBar, "field 'rlProgressBar'", RelativeLayout.class);
    // The clear button has a click handler but no field, so only the listener and the saved view
    // refer to it.
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'onClearSearchHistoryClick'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearchHistoryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // The target is captured and then nulled, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearch = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.rlSearchHelp = null;
    target.rlSearchHistory = null;
    target.rvSearchHistory = null;
    target.rvSearchResult = null;
    target.rlSearchView = null;
    target.rlProgressBar = null;

    // Detaching the listeners stops clicks on the kept views from reaching the released fragment.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
