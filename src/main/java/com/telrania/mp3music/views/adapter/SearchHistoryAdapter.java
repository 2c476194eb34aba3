/*
 * Shows past search strings as rows. setSearchHistoryList copies the list and redraws.
 * onBindViewHolder puts each string in its row and sends clicks to the listener with that text,
 * and removeItem drops one entry.
 */
package com.telrania.mp3music.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrania.mp3music.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; VIEW_TYPE_ITEM rows are inflated from
     * view_search_history_item.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    /**
     * Context the adapter was created with
     */
    private final Context mContext;
    private final LayoutInflater layoutInflater;
    /**
     * Null until setSearchHistoryList runs, then the adapter's own copy.
     */
    private List<String> lstSearchHistory;
    public OnSearchHistoryItemListener onSearchHistoryItemListener;

    public SearchHistoryAdapter(Context context) {
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View viewItem = layoutInflater.inflate(R.layout.view_search_history_item, parent, false);

            return new SearchHistoryViewHolder(viewItem);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return lstSearchHistory != null ? lstSearchHistory.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return (lstSearchHistory.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchHistoryAdapter.SearchHistoryViewHolder) {
            SearchHistoryViewHolder itemHolder = (SearchHistoryViewHolder) holder;
            String itmSearchHistory = lstSearchHistory.get(position);

            itemHolder.tvSearch.setText(itmSearchHistory);

            // The listener is read at click time and gets the text captured at bind, not a
            // position.
            itemHolder.llSearchItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSearchHistoryItemListener != null) {
                        onSearchHistoryItemListener.onSearchHistoryItemClick(itmSearchHistory);
                    }
                }
            });
        }
    }

    /**
     * objectList must not be null; every row is redrawn.
     */
    public void setSearchHistoryList(List<String> objectList) {
        lstSearchHistory = new ArrayList<String>();
        lstSearchHistory.addAll(objectList);
        notifyDataSetChanged();
    }

    /**
     * Supply public method to remove item by position.
     */
    public void removeItem(int position) {
        // position must be within 0 to count minus 1, and the list must be set. Only
        // notifyItemRemoved is sent: clicks report text, not a position, so the rows below need no
        // new binding.
        lstSearchHistory.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnSearchHistoryItemListener(OnSearchHistoryItemListener onSearchHistoryItemListener) {
        this.onSearchHistoryItemListener = onSearchHistoryItemListener;
    }

    /**
     * Holds references to the views of a search history item layout.
     */
    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llSearchItem)
        LinearLayout llSearchItem;

        @BindView(R.id.tvSearch)
        TextView tvSearch;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);

            // Fills llSearchItem and tvSearch; both ids must exist in view_search_history_item.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Interface to capture the action when a search history item is clicked.
     */
    public interface OnSearchHistoryItemListener {
        void onSearchHistoryItemClick(String searchHistory);
    }
}
