/*
 * Shows the stored playlists in one list and, once a playlist is tapped, that playlist's tracks in
 * a second list that replaces it; checkDisplaySubData switches back. Playlists are read through
 * StorageUtil when the activity is created and on every resume, and each delete writes the whole
 * in-memory playlist list back to storage. The swipe buttons on playlist rows and the bottom
 * dialog on track rows share the fields playlistSelectedPosition and trackSelectedPosition, which
 * must be set before the delete or favorite handlers read them. Tapping a track saves the shown
 * track list and opens NowPlayingActivity with the track and its index.
 */
package com.telrania.mp3music.views.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrania.mp3music.R;
import com.telrania.mp3music.models.entity.Playlist;
import com.telrania.mp3music.models.entity.Track;
import com.telrania.mp3music.utils.DialogUtil;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.utils.SwipeHelper;
import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.activity.NowPlayingActivity;
import com.telrania.mp3music.views.adapter.PlaylistAdapter;
import com.telrania.mp3music.views.adapter.TrackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistFragment extends BaseFragment {

    @BindView(R.id.rvPlaylist)
    RecyclerView rvPlaylist;

    @BindView(R.id.rvTrack)
    RecyclerView rvTrack;

    @BindView(R.id.tvAddPlaylist)
    TextView tvAddPlaylist;

    private PlaylistAdapter adapterPlaylist;
    private TrackAdapter adapterTrack;
    /**
     * Indexes match the playlist adapter's rows, because both are changed together on delete and
     * the adapter is given this list on load.
     */
    private List<Playlist> lstPlaylist = new ArrayList<>();
    /**
     * Tracks of the playlist currently shown in rvTrack, used when adding a favorite and saved as
     * the current playlist before playback.
     */
    private List<Track> lstTrack = new ArrayList<>();

    /**
     * Set by a playlist tap or a swipe Delete, and later read by confirmTrackDelete to find which
     * playlist's track to remove.
     */
    private int playlistSelectedPosition;
    /**
     * Set when a track's option dialog opens and read by the favorite and delete handlers after
     * the user picks an action.
     */
    private int trackSelectedPosition;
    /**
     * Kept in a field so the dialog listener can dismiss the dialog it belongs to.
     */
    private Dialog dialog;

    public static PlaylistFragment newInstance() {
        return new PlaylistFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);

        // Binding has to happen before setupUI, which configures the bound RecyclerViews.
        ButterKnife.bind(this, view);

        setupUI();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets playlist changes written to storage while this fragment
        // was paused show up in the list.
        loadData();
    }

    @OnClick(R.id.tvAddPlaylist)
    void onAddPlaylist() {
        ((MainActivity) getContext()).showUpdatePlaylist(true);
    }

    private void setupUI() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        rvPlaylist.setLayoutManager(layoutManager);
        adapterPlaylist = new PlaylistAdapter(getContext(), false);
        rvPlaylist.setAdapter(adapterPlaylist);
        adapterPlaylist.setOnPlaylistItemListener(onPlaylistItemListener);

        LinearLayoutManager trackLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        rvTrack.setLayoutManager(trackLayoutManager);
        adapterTrack = new TrackAdapter(getContext());
        rvTrack.setAdapter(adapterTrack);
        adapterTrack.setOnTrackItemListener(onTrackItemListener);

        // Two underlay buttons are added for each swiped playlist row; the Delete handler receives
        // the row's position.
        new SwipeHelper(getContext(), rvPlaylist) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {

                underlayButtons.add(new SwipeHelper.UnderlayButton("Delete", 0, Color.parseColor("#fa315b"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // The position is stored first because confirmPlaylistDelete reads
                                // it from the field; the playlist is removed and saved at once,
                                // with no further prompt.
                                playlistSelectedPosition = pos;
                                confirmPlaylistDelete();
                            }
                        }));

                underlayButtons.add(new SwipeHelper.UnderlayButton("Edit", 0, Color.parseColor("#FF9502"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                            }
                        }));
            }
        };
    }

    private void initialize() {
        loadData();
    }

    /**
     * Returns true only when the track list was visible and has been swapped back to the playlist
     * view; returns false and changes nothing when the playlists are already showing.
     */
    public boolean checkDisplaySubData() {
        if (rvTrack.getVisibility() == View.VISIBLE) {
            rvTrack.setVisibility(View.GONE);
            rvPlaylist.setVisibility(View.VISIBLE);
            tvAddPlaylist.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    /* Handle event click on PlaylistAdapter */
    private PlaylistAdapter.OnPlaylistItemListener onPlaylistItemListener = new PlaylistAdapter.OnPlaylistItemListener() {
        @Override
        public void onItemClick(Playlist data, int position) {
            // Remembered so that a later track delete edits this playlist.
            playlistSelectedPosition = position;
            showTrackList(data);
        }
    };

    /* Handle event click on TrackAdapter */
    private TrackAdapter.OnTrackItemListener onTrackItemListener = new TrackAdapter.OnTrackItemListener() {
        @Override
        public void onOptionClick(int trackPosition) {
            showOptionDialog(trackPosition);
        }

        @Override
        public void onItemClick(Track data, int position) {
            navigateToNowPlaying(data, position);
        }
    };

    public void loadData() {
        // A null or empty result from storage leaves a fresh empty list, so the adapter never
        // receives null.
        List<Playlist> lstPlaylistLocalData = StorageUtil.getPlaylistList(getContext());

        lstPlaylist = new ArrayList<>();

        if (lstPlaylistLocalData != null && lstPlaylistLocalData.size() > 0)
            lstPlaylist.addAll(lstPlaylistLocalData);

        adapterPlaylist.setPlaylist(lstPlaylist);
    }

    /* delete track and store data to local */
    private void confirmTrackDelete() {
        // Edits the in-memory playlist and then persists the full list, so storage always holds
        // every playlist, not only the edited one.
        lstPlaylist.get(playlistSelectedPosition).getTracks().remove(trackSelectedPosition);
        StorageUtil.addPlaylistLocalData(getContext(), lstPlaylist);

        // update new playlist
        List<Playlist> lstPlaylistLocalData = StorageUtil.getPlaylistList(getContext());
        if (lstPlaylistLocalData != null) {
            // The track list is refreshed from the reloaded copy at the same index, so the screen
            // reflects what was actually stored.
            Playlist playlist = lstPlaylistLocalData.get(playlistSelectedPosition);
            if (playlist != null)
                showTrackList(playlist);
        }
    }

    /* delete playlist and store data to local */
    private void confirmPlaylistDelete() {
        // The fragment's list and the adapter are both trimmed at the same index so that later
        // positions stay aligned before the list is saved.
        lstPlaylist.remove(playlistSelectedPosition);
        adapterPlaylist.removeItem(playlistSelectedPosition);

        StorageUtil.addPlaylistLocalData(getContext(), lstPlaylist);
    }

    /* add favorite */
    private void addFavoriteLocalData() {
        // The track comes from the shown playlist's list; the favorites screen is reloaded only on
        // success, while the popup reports the result either way.
        boolean isOk = StorageUtil.addFavoriteLocalData(getContext(), lstTrack.get(trackSelectedPosition));

        if (isOk)
            ((MainActivity) getContext()).reloadFavoriteList();

        ((MainActivity) getContext()).showPopupMessage(isOk);
    }

    private void showTrackList(Playlist data) {
        if (data == null) {
            new Playlist();
        } else {
            // Replaces lstTrack, so favorites and playback use this playlist's tracks from now on.
            lstTrack = data.getTracks();
            adapterTrack.setTrackList(lstTrack);
            adapterTrack.setTrackPlaylistName(data.getName());

            rvTrack.setVisibility(View.VISIBLE);
            rvPlaylist.setVisibility(View.GONE);
            tvAddPlaylist.setVisibility(View.GONE);

        }
    }

    /* show option dialog */
    private void showOptionDialog(int trackSelectedPosition) {
        this.trackSelectedPosition = trackSelectedPosition;
        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.setupOnBottomDialogClick(onItemDialogClick);

        dialog = new Dialog(getContext());

        // Visible labels map to action codes that onItemDialogClick matches; colors are keyed by
        // the same labels.
        Map<String, String> options = new HashMap<>();
        options.put(getString(R.string.lbl_add_favorite), "ADD_FAVORITE_ACTION");
        options.put(getString(R.string.lbl_delete), "DELETE_ACTION");

        Map<String, String> cancel = new HashMap<>();
        cancel.put(getString(R.string.lbl_cancel), "CANCEL_ACTION");

        Map<String, Integer> colors = new HashMap<>();
        colors.put(getString(R.string.lbl_add_favorite), getContext().getResources().getColor(R.color.primary));
        colors.put(getString(R.string.lbl_delete), getContext().getResources().getColor(R.color.red));
        colors.put(getString(R.string.lbl_cancel), getContext().getResources().getColor(R.color.primary));

        dialogUtil.showDialogBottom(getContext(), dialog, options, cancel, colors);
    }

    private DialogUtil.OnBottomDialogListener onItemDialogClick = new DialogUtil.OnBottomDialogListener() {
        @Override
        public void onItemClickListener(String action) {
            // Every known action closes the dialog after it runs; any other code is ignored, and
            // the dialog stays open.
            switch (action) {
                case "ADD_FAVORITE_ACTION":
                    addFavoriteLocalData();
                    dialog.dismiss();
                    break;

                case "DELETE_ACTION":
                    confirmTrackDelete();
                    dialog.dismiss();
                    break;

                case "CANCEL_ACTION":
                    dialog.dismiss();
                    break;
            }
        }
    };

    private void navigateToNowPlaying(Track data, int position) {
        /* store current playlist */
        StorageUtil.addCurrentPlaylist(getContext(), lstTrack);

        Intent intent = new Intent(getActivity(), NowPlayingActivity.class);
        intent.putExtra("TRACK_DATA", data);
        intent.putExtra("TRACK_LIST_POSITION", position);
        startActivity(intent);
    }
}
