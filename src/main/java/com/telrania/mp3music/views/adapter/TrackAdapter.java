/*
 * Shows tracks in a RecyclerView, where a null list entry stands for a loading row with a spinning
 * progress bar and any other entry for a track row with title, uploader name and artwork.
 * getItemViewType picks the row kind from the entry, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the row and wires its clicks to the optional listener.
 * setTrackList replaces the whole list and removeItem drops one row, and both notify the
 * RecyclerView. The playlist name is only stored for callers to read back.
 */
package com.telrania.mp3music.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrania.mp3music.R;
import com.telrania.mp3music.models.entity.Track;

import java.util.ArrayList;
import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater layoutInflater;
    private List<Track> lstTrack;
    private String playlistName;

    /**
     * Click handlers read this field when the click happens, so a listener set after rows are
     * bound still receives their clicks.
     */
    public OnTrackItemListener onTrackItemListener;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public interface OnTrackItemListener {
        void onItemClick(Track track, int position);

        void onOptionClick(int position);
    }

    public TrackAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = layoutInflater.inflate(R.layout.view_track_item, parent, false);
            return new TrackItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = layoutInflater.inflate(R.layout.view_loading_more, parent, false);
            return new LoadMoreHolder(view);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Until setTrackList is called the list is null, and the adapter shows no rows.
        return lstTrack != null ? lstTrack.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields the loading row; for example, three tracks followed by null show
        // three track rows and then a spinner.
        return lstTrack.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TrackItemViewHolder) {
            TrackItemViewHolder trackItemViewHolder = (TrackItemViewHolder) holder;
            final Track track = lstTrack.get(position);

            trackItemViewHolder.tvName.setText(track.getTitle());
            // A track without a user gets an empty detail line, so a reused holder does not keep
            // the previous row's text.
            if (track.getUser() != null) {
                trackItemViewHolder.tvDetail.setText(track.getUser().getUserName());
            } else {
                trackItemViewHolder.tvDetail.setText("");
            }

            String szAvatar = null;
            // Every "large.jpg" in the artwork URL becomes "t500x500.jpg", and a URL without it is
            // loaded unchanged. A null or empty URL leaves szAvatar null, and the same placeholder
            // drawable is set for loading and for errors.
            if (!TextUtils.isEmpty(track.getArtworkUrl())) {
                szAvatar = track.getArtworkUrl().replace("large.jpg", "t500x500.jpg");
            }
            Glide.with(mContext).load(szAvatar).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).fitCenter().into(trackItemViewHolder.ivTrack);

            // Both listeners capture the position at bind time, so a row that moves must be bound
            // again to report its new index.
            trackItemViewHolder.ivOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTrackItemListener != null) {
                        onTrackItemListener.onOptionClick(position);
                    }
                }
            });

            trackItemViewHolder.rlTrackItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTrackItemListener != null) {
                        onTrackItemListener.onItemClick(track, position);
                    }
                }
            });
        } else {
            ((LoadMoreHolder) holder).pbProgress.setIndeterminate(true);
        }
    }

    public void setTrackList(List<Track> lstTrack) {
        // Copies the given elements into a fresh list, so later changes to the caller's list do
        // not show here; a null argument throws.
        this.lstTrack = new ArrayList<>();
        this.lstTrack.addAll(lstTrack);
        notifyDataSetChanged();
    }

    public void setTrackPlaylistName(String szPlaylistName) {
        this.playlistName = szPlaylistName;
    }

    public String getTrackPlaylistName() {
        return playlistName;
    }

    public void removeItem(int position) {
        // Notifies the removed row so the list can animate, and binds the rows below again so
        // their clicks report their new positions. The position must be a valid index.
        lstTrack.remove(position);
        notifyItemRemoved(position);
        // With five rows, removing position 1 leaves four, so rows 1 through 3 are rebound (4 - 1
        // = 3 items).
        notifyItemRangeChanged(position, lstTrack.size() - position);
    }

    public void setOnTrackItemListener(OnTrackItemListener onTrackItemListener) {
        this.onTrackItemListener = onTrackItemListener;
    }

    public class TrackItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlTrackItem)
        RelativeLayout rlTrackItem;
        @BindView(R.id.ivTrack)
        ImageView ivTrack;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        @BindView(R.id.ivOption)
        ImageView ivOption;

        public TrackItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class LoadMoreHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pbProgress)
        public ProgressBar pbProgress;

        public LoadMoreHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
