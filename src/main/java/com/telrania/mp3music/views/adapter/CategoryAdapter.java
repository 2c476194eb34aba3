/*
 * Feeds a RecyclerView with category rows. setCategoryList copies the list and redraws, and
 * getItemViewType marks null entries as loading rows. onCreateViewHolder inflates the layout for
 * each row kind. onBindViewHolder fills the name, shows the tick only for selected categories and
 * sends row clicks to the listener with the category's code and name. Before setCategoryList runs
 * the count is 0, so no other row method is reached.
 */
package com.telrania.mp3music.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrania.mp3music.R;
import com.telrania.mp3music.models.entity.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows categories as rows. A null entry in the list counts as a loading row, inflated from
 * view_loading_more; VIEW_TYPE_ITEM rows are inflated from view_category_item.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder gives every kind other than
     * VIEW_TYPE_ITEM the loading layout.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    /**
     * Context the adapter was created with
     */
    private final Context mContext;
    private final LayoutInflater layoutInflater;
    /**
     * Null until setCategoryList runs, then the adapter's own copy, so later changes to the
     * caller's list do not show until it is set again.
     */
    private List<Category> lstCategories;
    public OnCategoryItemListener onCategoryItemListener;

    public CategoryAdapter(Context context) {
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View viewItem = layoutInflater.inflate(R.layout.view_category_item, parent, false);

            return new CategoryItemViewHolder(viewItem);
        }

        return new RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.view_loading_more, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return lstCategories != null ? lstCategories.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for the list [A, null], position 1 is VIEW_TYPE_LOADING, and onBindViewHolder
        // skips its holder because it is not a CategoryItemViewHolder.
        return (lstCategories.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryAdapter.CategoryItemViewHolder) {
            CategoryItemViewHolder itemHolder = (CategoryItemViewHolder) holder;
            Category category = lstCategories.get(position);

            String categoryName = category.getName();
            String categoryCode = category.getCode();

            itemHolder.tvName.setText(categoryName);

            // Reset first because holders are reused; a recycled row that showed a selected
            // category would otherwise keep its tick.
            itemHolder.ivSelected.setVisibility(View.GONE);
            if (category.isSelected()) {
                itemHolder.ivSelected.setVisibility(View.VISIBLE);
            }

            // The listener field is read at click time, so a listener set after binding still gets
            // clicks. The code and name passed on are the ones captured at bind.
            itemHolder.llCategoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCategoryItemListener != null) {
                        onCategoryItemListener.onCategoryItemClick(categoryCode, categoryName);
                    }
                }
            });
        }
    }

    /**
     * objectList must not be null, since addAll would throw; notifyDataSetChanged redraws every
     * row.
     */
    public void setCategoryList(List<Category> objectList) {
        lstCategories = new ArrayList<Category>();
        lstCategories.addAll(objectList);
        notifyDataSetChanged();
    }

    public void setOnCategoryItemListener(OnCategoryItemListener onCategoryItemListener) {
        this.onCategoryItemListener = onCategoryItemListener;
    }

    /**
     * Holds references to the views of a category item layout.
     */
    public class CategoryItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llCategoryItem)
        LinearLayout llCategoryItem;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        public CategoryItemViewHolder(View itemView) {
            super(itemView);

            // Fills the three @BindView fields from itemView; each id must exist in
            // view_category_item with the declared view type.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Interface to capture the action when a category item is clicked.
     */
    public interface OnCategoryItemListener {
        void onCategoryItemClick(String categoryCode, String categoryName);
    }
}
