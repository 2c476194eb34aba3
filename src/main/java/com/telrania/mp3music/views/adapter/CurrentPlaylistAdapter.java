/*
 * Shows the current playlist as swipeable rows. The track list comes from the first constructor or
 * from setPlayList. onBindViewHolder fills each row with title, genre and artwork and sends row
 * clicks to the RecycleCallback with the track and its bind-time position. It also registers the
 * row with the swipe manager inherited from RecyclerSwipeAdapter, and getSwipeLayoutResourceId
 * tells that manager which child view swipes.
 */
package com.telrania.mp3music.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.telrania.mp3music.R;
import com.telrania.mp3music.models.DummySongDetail;
import com.telrania.mp3music.models.entity.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * There are two ways to init the adapter: with a List<Track>, or with only a context and
 * the playlist set later through setPlayList.
 */

public class CurrentPlaylistAdapter extends RecyclerSwipeAdapter<CurrentPlaylistAdapter.ViewHolder> {

    /**
     * Context the adapter was created with
     */
    private Context mContext;

    /**
     * Null until it is set; getItemCount treats null as no rows.
     */
    private List<Track> playlist;

    private List<DummySongDetail> dummySongList;

    /**
     * Optional; row clicks are ignored while it is null.
     */
    private RecycleCallback mRecycleCallback;

    /**
     * Constructor
     */
    public CurrentPlaylistAdapter(Context ctx, List<Track> playlist) {

        // Keeps the caller's list itself rather than a copy, unlike setPlayList.
        this.playlist = playlist;
        this.mContext = ctx;
    }

    public CurrentPlaylistAdapter(Context ctx) {
        // Stable ids are turned on only by this constructor.
        setHasStableIds(true);
        dummySongList = new ArrayList<>();
        this.mContext = ctx;
    }

    public void setRecycleCallback(RecycleCallback recycleCallback) {
        mRecycleCallback = recycleCallback;
    }

    public void setPlayList(List<Track> playList) {
        // Null or empty input returns early and keeps the current rows, so this method cannot
        // clear the list.
        if (playList == null || playList.size() == 0) return;

        playlist = new ArrayList<>();
        playlist.addAll(playList);
        notifyDataSetChanged();
    }

    /**
     * callback
     */
    public interface RecycleCallback {
        void onPlayListItemCallBack(Track track, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_playlist_item, parent, false);
        // view of the inflated layout

        return new ViewHolder(v);
    }

    /**
     * Each bind first closes every open swipe row through mItemManger, so binding a newly visible
     * row also shuts a row swiped open elsewhere. bindView at the end then ties this row's swipe
     * layout to its position.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // close all opened swipe items
        mItemManger.closeAllItems();

        final Track track = getItemAt(position);

        holder.tv_song_name.setText(track.getTitle());
        holder.tv_song_artist.setText(track.getGenre());

        // The placeholder is used both while loading and on failure, so a track with no usable
        // artwork still shows it.
        Glide.with(mContext)
                .load(track.getArtworkUrl())
                .placeholder(R.mipmap.placeholder)
                .error(R.mipmap.placeholder)
                .fitCenter()
                .into(holder.iv_song_playlist);

        holder.ib_remove_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Notify the callback when a song item is clicked
        holder.rlPlayListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time; it stays correct only if the row is bound again
                // after the list changes.
                if (mRecycleCallback != null)
                    mRecycleCallback.onPlayListItemCallBack(track, position);
            }
        });

        // mitemmanger, bind view
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return playlist != null ? playlist.size() : 0;
    }

    /**
     * Returns null outside 0 to count minus 1. onBindViewHolder uses the result without a check,
     * so it relies on RecyclerView passing in-range positions.
     */
    private Track getItemAt(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return playlist.get(position);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same id, which must name the SwipeLayout in bottom_playlist_item that
        // is bound as swipeLayout.
        return R.id.swipe;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_song_playlist)
        ImageView iv_song_playlist;

        @BindView(R.id.tv_song_name)
        TextView tv_song_name;

        @BindView(R.id.tv_song_artist)
        TextView tv_song_artist;

        @BindView(R.id.ib_remove_song)
        ImageButton ib_remove_song;

        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;

        @BindView(R.id.rlPlayListItem)
        RelativeLayout rlPlayListItem;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
