/*
 * Shows playlists as rows with name, track count and cover art. setPlaylist copies the list and
 * redraws, and getItemViewType treats null entries as loading rows. onBindViewHolder fills item
 * rows, taking the name color from the isUserPrimaryColor flag and the cover from the last track.
 * Row clicks go to the listener with the playlist and its position. removeItem deletes one entry
 * and binds the rows below again so their positions stay current.
 */
package com.telrania.mp3music.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrania.mp3music.R;
import com.telrania.mp3music.models.entity.Playlist;
import com.telrania.mp3music.models.entity.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows playlists as rows. A null entry is a loading row, inflated from view_loading_more;
 * VIEW_TYPE_ITEM rows are inflated from view_playlist_item.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
     * Null until setPlaylist runs. getItemCount reads null as 0 rows, but getItemViewType and
     * removeItem need the list to be set.
     */
    private List<Playlist> lstPlaylist;
    public OnPlaylistItemListener onPlaylistItemListener;
    /**
     * Chosen at construction: true colors names with sub_content_item, false with content_item.
     */
    private boolean isUserPrimaryColor = false;

    public PlaylistAdapter(Context context, boolean isUserPrimaryColor) {
        this.isUserPrimaryColor = isUserPrimaryColor;
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View viewItem = layoutInflater.inflate(R.layout.view_playlist_item, parent, false);

            return new PlaylistAdapter.PlaylistItemViewHolder(viewItem);
        }

        return new RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.view_loading_more, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return lstPlaylist != null ? lstPlaylist.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return (lstPlaylist.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistItemViewHolder) {
            PlaylistAdapter.PlaylistItemViewHolder itemHolder = (PlaylistAdapter.PlaylistItemViewHolder) holder;
            Playlist playlist = lstPlaylist.get(position);

            if (playlist != null) {
                if (isUserPrimaryColor) {
                    itemHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.sub_content_item));
                } else {
                    itemHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.content_item));
                }

                itemHolder.tvName.setText(playlist.getName());
                // Example: 3 tracks give "3 songs" and 1 track gives "1 songs"; getTracks must not
                // return null.
                String detail = playlist.getTracks().size() + " songs";
                itemHolder.tvDetail.setText(detail);

                /**
                 * Get latest a song image in a playlist to display on item view.
                 */
                String artworkUrl = null;
                // The last track in the list supplies the cover. artworkUrl stays null when there
                // are no tracks, when the last track is null or when its URL is empty.
                int size = playlist.getTracks().size();
                if (size > 0) {
                    Track t = playlist.getTracks().get(size - 1);
                    if (t != null && !TextUtils.isEmpty(t.getArtworkUrl())) {
                        // Example: "abc-large.jpg" becomes "abc-t500x500.jpg"; a URL without
                        // "large.jpg" is kept as it is.
                        artworkUrl = t.getArtworkUrl().replace("large.jpg", "t500x500.jpg");
                    }
                }
                // Loading and rendering song poster image
                Glide.with(mContext)
                        .load(artworkUrl)
                        .placeholder(R.mipmap.placeholder)
                        .error(R.mipmap.placeholder)
                        .fitCenter()
                        .into(itemHolder.ivPlaylist);

                // The listener is read at click time. position is the bind-time value, which stays
                // current because removeItem binds the following rows again.
                itemHolder.rlPlaylistItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onPlaylistItemListener != null) {
                            onPlaylistItemListener.onItemClick(playlist, position);
                        }
                    }
                });

            }


        }
    }

    /**
     * objectList must not be null; the adapter keeps its own copy and redraws every row.
     */
    public void setPlaylist(List<Playlist> objectList) {
        lstPlaylist = new ArrayList<Playlist>();
        lstPlaylist.addAll(objectList);
        notifyDataSetChanged();
    }

    /**
     * Supply public method to remove item by position.
     */
    public void removeItem(int position) {
        // position must be within 0 to count minus 1, or remove throws. The rows below are bound
        // again, so their clicks report their new positions.
        lstPlaylist.remove(position);
        notifyItemRemoved(position);
        // Example: with 5 rows, removing position 1 leaves 4, and rows 1 to 3 (4 minus 1 = 3 rows)
        // are bound again.
        notifyItemRangeChanged(position, lstPlaylist.size() - position);
    }

    public void setOnPlaylistItemListener(OnPlaylistItemListener onPlaylistItemListener) {
        this.onPlaylistItemListener = onPlaylistItemListener;
    }

    /**
     * Holds references to the views of a playlist item layout.
     */
    public class PlaylistItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlPlaylistItem)
        RelativeLayout rlPlaylistItem;

        @BindView(R.id.ivPlaylist)
        ImageView ivPlaylist;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvDetail)
        TextView tvDetail;

        public PlaylistItemViewHolder(View itemView) {
            super(itemView);

            // Fills the four @BindView fields; each id must exist in view_playlist_item with the
            // declared type.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Interface to capture the action when a playlist item is clicked.
     */
    public interface OnPlaylistItemListener {
        void onItemClick(Playlist playlist, int position);
    }
}
