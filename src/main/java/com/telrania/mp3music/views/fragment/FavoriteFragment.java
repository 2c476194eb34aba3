/*
 * Shows the favorite tracks kept by StorageUtil in a list and lets the user play a track, delete
 * it, or add it to a playlist. loadData reads the stored favorites into lstTrack and hands that
 * list to the adapter. It runs when the activity is created and again on every resume, so the
 * screen picks up changes made elsewhere. A delete, from either the swipe button or the option
 * dialog, removes the row from lstTrack and the adapter and then saves the whole remaining list.
 * showOptionDialog must set trackSelectedPosition before the dialog's actions can use it.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrania.mp3music.R;
import com.telrania.mp3music.models.entity.Track;
import com.telrania.mp3music.utils.DialogUtil;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.utils.SwipeHelper;
import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.activity.NowPlayingActivity;
import com.telrania.mp3music.views.adapter.TrackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteFragment extends BaseFragment {

    @BindView(R.id.rvFavorite)
    RecyclerView rvFavorite;

    private TrackAdapter adapterMusic;
    private Dialog dialog;
    private List<Track> lstTrack;
    /**
     * Row index chosen in the option dialog, set by showOptionDialog and read when the dialog
     * reports an action.
     */
    private int trackSelectedPosition;

    private TrackAdapter.OnTrackItemListener onTrackItemListener = new TrackAdapter.OnTrackItemListener() {

        @Override
        public void onOptionClick(int trackPosition) {
            showOptionDialog(trackPosition);
        }

        @Override
        public void onItemClick(Track track, int trackPosition) {
            navigateToNowPlaying(track, trackPosition);
        }
    };
    private DialogUtil.OnBottomDialogListener onItemDialogClick = new DialogUtil.OnBottomDialogListener() {

        @Override
        public void onItemClickListener(String action) {
            // The action strings are the values put into mapData and mapCancel in
            // showOptionDialog; a string matching no case does nothing and leaves the dialog open.
            switch (action) {
                case "ADD_PLAYLIST_ACTION":
                    addPlaylistLocalData();
                    dialog.dismiss();
                    break;

                case "DELETE_ACTION":
                    confirmDelete(trackSelectedPosition);
                    dialog.dismiss();
                    break;

                case "CANCEL_ACTION":
                    dialog.dismiss();
                    break;
            }
        }
    };

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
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
        loadData();
    }

    private void setupUI() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        rvFavorite.setLayoutManager(layoutManager);

        adapterMusic = new TrackAdapter(getContext());
        rvFavorite.setAdapter(adapterMusic);

        adapterMusic.setOnTrackItemListener(onTrackItemListener);

        // The helper is built and not stored; its Delete button passes the swiped row's position
        // straight to confirmDelete, with no dialog in between.
        new SwipeHelper(getContext(), rvFavorite) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new UnderlayButton("Delete", 0, Color.parseColor("#fa315b"), new UnderlayButtonClickListener() {
                    @Override
                    public void onClick(int pos) {
                        confirmDelete(pos);
                    }
                }));
            }
        };
    }

    private void initialize() {
        loadData();
    }

    /**
     * Builds a new list on each call, so a null or empty stored list leaves the screen empty
     * rather than showing old rows. It needs adapterMusic from setupUI, so it must run after
     * onCreateView.
     */
    public void loadData() {
        List<Track> lstFavorite = StorageUtil.getFavoriteList(getContext());
        lstTrack = new ArrayList<>();
        if (lstFavorite != null && lstFavorite.size() > 0) {
            lstTrack.addAll(lstFavorite);
        }
        adapterMusic.setTrackList(lstTrack);
    }

    /**
     * Removes the row from both lstTrack and the adapter, then saves the shortened list as the new
     * favorites. Example: with five favorites, deleting position 2 saves the four left. A position
     * outside lstTrack makes List.remove throw.
     */
    private void confirmDelete(int trackPosition) {
        trackSelectedPosition = trackPosition;
        lstTrack.remove(trackSelectedPosition);
        adapterMusic.removeItem(trackSelectedPosition);

        StorageUtil.addFavoriteLocalData(getContext(), lstTrack);
    }

    private void showOptionDialog(int trackSelectedPosition) {
        this.trackSelectedPosition = trackSelectedPosition;
        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.setupOnBottomDialogClick(onItemDialogClick);
        dialog = new Dialog(getContext());

        // Keys are the labels shown and values are the action strings handled by
        // onItemDialogClick; mapColor uses the same labels as keys to colour each entry.
        Map<String, String> mapData = new HashMap<>();
        mapData.put(getString(R.string.lbl_delete), "DELETE_ACTION");
        mapData.put(getString(R.string.lbl_add_playlist), "ADD_PLAYLIST_ACTION");

        Map<String, String> mapCancel = new HashMap<>();
        mapCancel.put(getString(R.string.lbl_cancel), "CANCEL_ACTION");

        Map<String, Integer> mapColor = new HashMap<>();
        mapColor.put(getString(R.string.lbl_delete), getContext().getResources().getColor(R.color.red));
        mapColor.put(getString(R.string.lbl_add_playlist), getContext().getResources().getColor(R.color.blue));
        mapColor.put(getString(R.string.lbl_cancel), getContext().getResources().getColor(R.color.blue));

        dialogUtil.showDialogBottom(getContext(), dialog, mapData, mapCancel, mapColor);
    }

    private void addPlaylistLocalData() {
        // Uses the position set by showOptionDialog, and the cast needs the fragment to be hosted
        // by MainActivity.
        Track selectTrack = lstTrack.get(trackSelectedPosition);
        ((MainActivity) getContext()).showPlaylistDialog(selectTrack);
    }

    private void navigateToNowPlaying(Track track, int trackPosition) {
        // The whole favorites list is saved as the current playlist, so the position passed with
        // the track follows that list's order.
        StorageUtil.addCurrentPlaylist(getContext(), lstTrack);
        Intent intent = new Intent(getActivity(), NowPlayingActivity.class);
        intent.putExtra("TRACK_DATA", track);
        intent.putExtra("TRACK_LIST_POSITION", trackPosition);
        startActivity(intent);
    }
}
