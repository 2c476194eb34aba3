/*
 * Small replacement for the swipe layout library (com.daimajia.swipe), which no registry here
 * serves: a list adapter whose item manager keeps the rows' SwipeLayouts so it can close them all.
 */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final ItemManager mItemManger = new ItemManager();

    /**
     * The id of the SwipeLayout in the row at that position.
     */
    public abstract int getSwipeLayoutResourceId(int position);

    public class ItemManager {
        private final Set<SwipeLayout> swipeLayouts = new LinkedHashSet<>();

        public void bindView(View view, int position) {
            View swipeLayout = view.findViewById(getSwipeLayoutResourceId(position));
            if (swipeLayout instanceof SwipeLayout) {
                swipeLayouts.add((SwipeLayout) swipeLayout);
            }
        }

        public void closeAllItems() {
            for (SwipeLayout swipeLayout : swipeLayouts) {
                swipeLayout.close();
            }
        }
    }
}
