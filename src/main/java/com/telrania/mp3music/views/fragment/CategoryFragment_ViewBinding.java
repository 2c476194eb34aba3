/*
 * Binds the category screen's two type buttons and its category list to the fragment's fields, and
 * routes each button's clicks to the matching fragment method; unbind undoes both.
 */
package com.telrania.mp3music.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.mp3music.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Holds the Music button so unbind can remove its click listener; the next field does the same
   * for the Audio button.
   */
  private View view2131230764;

  private View view2131230758;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the view is then cast to Button, which also throws on a
    // wrong type.
    view = Utils.findRequiredView(source, R.id.btnMusic, "field 'btnMusic' and method 'onMusicButtonClick'");
    target.btnMusic = Utils.castView(view, R.id.btnMusic, "field 'btnMusic'", Button.class);
    view2131230764 = view;
    // ButterKnife's debouncing listener drops a second click that arrives in quick succession, so
    // a double tap switches the type only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMusicButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAudio, "field 'btnAudio' and method 'onAudioButtonClick'");
    target.btnAudio = Utils.castView(view, R.id.btnAudio, "field 'btnAudio'", Button.class);
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAudioButtonClick();
      }
    });
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMusic = null;
    target.btnAudio = null;
    target.rvCategory = null;

    // Removing the listeners releases the anonymous classes' hold on the fragment, since each one
    // refers to target.
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
  }
}
