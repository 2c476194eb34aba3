/*
 * Connects a category row holder to its views. The constructor looks up the selection icon, name
 * text and row layout by id in the source view and stores them in the holder; unbind sets those
 * fields back to null. Unbind works once per binding: it drops the target first, so a second call
 * throws IllegalStateException.
 */
package com.telrania.mp3music.views.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrania.mp3music.R;

public class CategoryAdapter$CategoryItemViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.CategoryItemViewHolder target;

  @UiThread
  public CategoryAdapter$CategoryItemViewHolder_ViewBinding(CategoryAdapter.CategoryItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is of another type.
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.llCategoryItem = Utils.findRequiredViewAsType(source, R.id.llCategoryItem, "field 'llCategoryItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.CategoryItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelected = null;
    target.tvName = null;
    target.llCategoryItem = null;
  }
}
