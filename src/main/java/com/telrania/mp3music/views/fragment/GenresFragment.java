/*
 * Shows either an online track list, fetched page by page from the SoundCloud API for the selected
 * genre, or the device's local tracks; two buttons switch between them. loadGenres sends the
 * request, and each page goes through loadTrackData, which replaces lstTrack or appends to it when
 * a load-more is pending. Scrolling near the end of the online list adds a null placeholder row
 * and asks for the next offset. Pull-to-refresh drops any pending load-more and starts again from
 * the first offset. The flags isLoadMore and isPullRefresh decide how progress is shown and how
 * results are merged, and option and play actions read the list currently on screen.
 */
package com.telrania.mp3music.views.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrania.mp3music.R;
import com.telrania.mp3music.models.entity.Track;
import com.telrania.mp3music.models.response.TrackListResponse;
import com.telrania.mp3music.models.response.TrackResponse;
import com.telrania.mp3music.net.Mp3MusicService;
import com.telrania.mp3music.net.Mp3MusicServiceFactory;
import com.telrania.mp3music.utils.DialogUtil;
import com.telrania.mp3music.utils.MusicContants;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.activity.NowPlayingActivity;
import com.telrania.mp3music.views.adapter.TrackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GenresFragment extends BaseFragment {

    @BindView(R.id.btnOnline)
    Button btnOnline;
    @BindView(R.id.btnLibrary)
    Button btnLibrary;
    @BindView(R.id.rvTrending)
    RecyclerView rvTrending;
    @BindView(R.id.tvTrending)
    TextView tvTrending;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rvLocalTrack)
    RecyclerView rvLocalTrack;
    @BindView(R.id.rlProgressBar)
    RelativeLayout rlProgressBar;

    private List<Track> lstTrack;
    private List<Track> lstLocalTrack;
    private TrackAdapter adapterMusic;
    private TrackAdapter adapterLocalMusic;
    private Dialog dialogBottom;
    /**
     * Position in shownTrackList() chosen in the option dialog, read later by the favorite and
     * playlist actions.
     */
    private int trackSelectedPosition;

    /*
     * Load more paging
     * */
    private int currentPage = MusicContants.SYSTEM.DEFAULT_PAGE_LIST;
    /**
     * True from the moment the placeholder row is added until its page arrives, fails or is
     * dropped by a refresh; it blocks further load-more requests and makes loadTrackData append
     * instead of replace.
     */
    private boolean isLoadMore = false;
    /**
     * The last page request, so a pull refresh can drop a pending load-more.
     */
    private Subscription loadSubscription;
    private int lastVisibleItem, totalItemCount;
    /**
     * How many rows short of the end a load-more starts.
     */
    private int visibleThreshold = 10;

    /*
     * Pull Refresh
     * */
    private boolean isPullRefresh = false;

    /*
     * Init Flag
     * */
    private boolean isInit = false;

    /**
     * Shared by both adapters. The position belongs to shownTrackList, the list on screen.
     */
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

    private DialogUtil.OnBottomDialogListener onBottomDialogClick = new DialogUtil.OnBottomDialogListener() {

        @Override
        public void onItemClickListener(String action) {
            switch (action) {
                case "ADD_FAVORITE_ACTION":
                    addFavoriteLocalData();
                    dialogBottom.dismiss();
                    break;

                case "ADD_PLAYLIST_ACTION":
                    addPlaylistLocalData();
                    dialogBottom.dismiss();
                    break;

                case "CANCEL_ACTION":
                    dialogBottom.dismiss();
                    break;
            }
        }
    };

    public static GenresFragment newInstance() {
        return new GenresFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_genres, container, false);
        ButterKnife.bind(this, view);

        setupUI();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setupUI() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        rvTrending.setLayoutManager(layoutManager);

        adapterMusic = new TrackAdapter(getContext());
        adapterMusic.setOnTrackItemListener(onTrackItemListener);
        rvTrending.setAdapter(adapterMusic);

        LinearLayoutManager layoutLocalManager = new LinearLayoutManager(getContext().getApplicationContext());
        rvLocalTrack.setLayoutManager(layoutLocalManager);

        adapterLocalMusic = new TrackAdapter(getContext());
        adapterLocalMusic.setOnTrackItemListener(onTrackItemListener);
        rvLocalTrack.setAdapter(adapterLocalMusic);

        /*
         * Setup Online Music List
         * */
        rvTrending.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 40 rows and row 30 the last one visible, 40 <= 30 + 10 holds and
                // the next page is asked for; with row 29 it does not. The isLoadMore check keeps
                // repeated scroll events from starting a second request.
                if (!isLoadMore && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    getLoadMore();
                }
            }
        });

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });
    }

    /**
     * Loads the online list only on the first call; later calls do nothing, and reloads go through
     * reloadCategoryData or pull-to-refresh.
     */
    public void initialize() {
        if (!isInit) {
            loadGenres();
            isInit = true;
        }
    }

    private void loadLocalTrack() {
        // Device tracks are read only the first time the Library tab is shown; later taps reuse
        // the same list.
        if (lstLocalTrack == null) {
            lstLocalTrack = new ArrayList<>();
            lstLocalTrack.addAll(getAllLocalSongs());
            adapterLocalMusic.setTrackList(lstLocalTrack);
        }
    }

    @OnClick(R.id.btnOnline)
    void onOnlineButtonClick() {
        // Both buttons are first reset to the bordered style, then the tapped one gets the filled
        // background, so exactly one looks selected.
        resetTypeGenres();
        tvTrending.setVisibility(View.VISIBLE);
        btnOnline.setBackground(getContext().getResources().getDrawable(R.drawable.button_left_radius_primary_background));
        btnOnline.setTextColor(getContext().getResources().getColor(R.color.content_item));
        srlRefresh.setVisibility(View.VISIBLE);
        rvLocalTrack.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnLibrary)
    void onLibraryButtonClick() {
        resetTypeGenres();
        tvTrending.setVisibility(View.GONE);
        btnLibrary.setBackground(getContext().getResources().getDrawable(R.drawable.button_right_radius_primary_background));
        btnLibrary.setTextColor(getContext().getResources().getColor(R.color.content_item));
        srlRefresh.setVisibility(View.GONE);
        loadLocalTrack();
        // Making rvLocalTrack visible is what switches shownTrackList to the device list;
        // onOnlineButtonClick hides it again.
        rvLocalTrack.setVisibility(View.VISIBLE);
    }

    private void resetTypeGenres() {
        btnOnline.setBackground(getContext().getResources().
                getDrawable(R.drawable.button_primary_border_left_radius_background));
        btnLibrary.setBackground(getContext().getResources().
                getDrawable(R.drawable.button_primary_border_right_radius_background));
        btnOnline.setTextColor(getContext().getResources().getColor(R.color.primary));
        btnLibrary.setTextColor(getContext().getResources().getColor(R.color.primary));
    }

    private void refreshItems() {
        // A pending load-more is dropped, with its placeholder and progress overlay, so that its
        // page does not land on the refreshed list.
        if (isLoadMore) {
            loadSubscription.unsubscribe();
            dropLoadMoreRow();
            showProgressDialog(false);
        }
        // Set before loadGenres so the full-screen overlay is not shown; the swipe spinner is
        // already running and showProgressDialog stops it when the request ends.
        isPullRefresh = true;
        currentPage = MusicContants.SYSTEM.DEFAULT_PAGE_LIST;
        loadGenres();
    }

    public void reloadCategoryData() {
        // Restarts from the first offset without the pull-refresh flag, so the full-screen overlay
        // is shown while loading.
        currentPage = MusicContants.SYSTEM.DEFAULT_PAGE_LIST;
        loadGenres();
    }

    private void getLoadMore() {
        if (!isLoadMore) {
            isLoadMore = true;

            // The null entry stands for a loading row at the end of the list; dropLoadMoreRow
            // removes it when the page arrives, the request fails, or a refresh cancels it.
            lstTrack.add(null);
            adapterMusic.notifyItemInserted(lstTrack.size() - 1);

            loadGenres();
        }
    }

    /**
     * Takes back the placeholder of a pending load-more, so scrolling can ask for the page again.
     */
    private void dropLoadMoreRow() {
        if (isLoadMore) {
            // Example: with 20 tracks plus the placeholder, the size drops from 21 to 20 and the
            // removal is reported at index 20, the placeholder's old position.
            lstTrack.remove(lstTrack.size() - 1);
            adapterMusic.notifyItemRemoved(lstTrack.size());
            isLoadMore = false;
        }
    }

    private void showProgressDialog(boolean showProgress) {
        // During a pull refresh the argument is ignored: the swipe spinner is stopped and the flag
        // cleared, so the next request uses the overlay again. Otherwise the overlay simply
        // follows showProgress.
        if (isPullRefresh) {
            srlRefresh.setRefreshing(false);
            isPullRefresh = false;
        } else {
            if (showProgress) {
                rlProgressBar.setVisibility(View.VISIBLE);
            } else {
                rlProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public void loadGenres() {
        if (!isPullRefresh) {
            showProgressDialog(true);
        }
        // The stored category picks the request: a null or empty code fetches the all-music genre
        // under a fixed title, otherwise the genre named by the code under the stored name.
        String categoryCode = StorageUtil.getCategoryCodeSelected(getContext());
        String categoryName = StorageUtil.getCategoryNameSelected(getContext());
        // A new Retrofit client for the API host is built on each load.
        Mp3MusicService client = Mp3MusicServiceFactory.createRetrofitService(Mp3MusicService.class, "https://api-v2.soundcloud.com");

        if (TextUtils.isEmpty(categoryCode)) {
            tvTrending.setText("Trending Music");
            // The request runs on a new thread and its results arrive on the main thread, where
            // views and lists may be changed. An error hides the progress indicator and takes back
            // a pending load-more's placeholder, leaving the list as it was.
            loadSubscription = client.getGenre("soundcloud:genres:all-music", MusicContants.SYSTEM.DEFAULT_LIMIT_LIST, currentPage)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TrackListResponse>() {
                        @Override
                        public final void onCompleted() {
                            // Runs after onNext and hides whichever progress indicator this
                            // request used.
                            showProgressDialog(false);
                        }

                        @Override
                        public final void onError(Throwable e) {
                            dropLoadMoreRow();
                            showProgressDialog(false);
                        }

                        @Override
                        public final void onNext(TrackListResponse response) {
                            // Each response item wraps one Track; only the tracks are kept, in
                            // response order.
                            List<Track> data = new ArrayList<>();
                            for (TrackResponse item : response.getTracks()) {
                                data.add(item.getTrack());
                            }
                            loadTrackData(data);
                        }
                    });
        } else {
            tvTrending.setText(categoryName);
            loadSubscription = client.getGenre("soundcloud:genres:" + categoryCode, MusicContants.SYSTEM.DEFAULT_LIMIT_LIST, currentPage)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TrackListResponse>() {
                        @Override
                        public final void onCompleted() {
                            showProgressDialog(false);
                        }

                        @Override
                        public final void onError(Throwable e) {
                            dropLoadMoreRow();
                            showProgressDialog(false);
                        }

                        @Override
                        public final void onNext(TrackListResponse response) {
                            List<Track> data = new ArrayList<>();
                            for (TrackResponse item : response.getTracks()) {
                                data.add(item.getTrack());
                            }
                            loadTrackData(data);
                        }
                    });
        }
    }

    /**
     * Merges one received page into lstTrack and moves currentPage on by the page size, so
     * currentPage holds a row offset, not a page number. Example: starting from offset D with
     * limit L, after the first page and one load-more it is D + 2L.
     */
    private void loadTrackData(List<Track> trackList) {
        // A load-more's page goes after the rows shown, once its placeholder is taken back.
        if (isLoadMore) {
            dropLoadMoreRow();
        } else {
            // A fresh load reuses the existing list object when it has rows; a null or empty list
            // is replaced by a new one.
            if (lstTrack != null && lstTrack.size() > 0) {
                lstTrack.clear();
            } else {
                lstTrack = new ArrayList<>();
            }
        }

        lstTrack.addAll(trackList);
        adapterMusic.setTrackList(lstTrack);
        currentPage += MusicContants.SYSTEM.DEFAULT_LIMIT_LIST;
    }

    private void showOptionDialog(int trackSelectedPosition) {
        this.trackSelectedPosition = trackSelectedPosition;
        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.setupOnBottomDialogClick(onBottomDialogClick);
        dialogBottom = new Dialog(getContext());

        Map<String, String> mapData = new HashMap<>();
        // Keys are the labels shown, mapped to the action strings switched on in
        // onBottomDialogClick; mapColor colours each label.
        mapData.put(getString(R.string.lbl_add_favorite), "ADD_FAVORITE_ACTION");
        mapData.put(getString(R.string.lbl_add_playlist), "ADD_PLAYLIST_ACTION");

        Map<String, String> mapCancel = new HashMap<>();
        mapCancel.put(getString(R.string.lbl_cancel), "CANCEL_ACTION");

        Map<String, Integer> mapColor = new HashMap<>();
        mapColor.put(getString(R.string.lbl_add_favorite), getContext().getResources().getColor(R.color.primary));
        mapColor.put(getString(R.string.lbl_add_playlist), getContext().getResources().getColor(R.color.primary));
        mapColor.put(getString(R.string.lbl_cancel), getContext().getResources().getColor(R.color.primary));

        dialogUtil.showDialogBottom(getContext(), dialogBottom, mapData, mapCancel, mapColor);
    }

    private void navigateToNowPlaying(Track track, int trackPosition) {
        // The stored playlist is whichever list is on screen, so the position passed with the
        // track follows that list's order.
        StorageUtil.addCurrentPlaylist(getContext(), shownTrackList());
        Intent intent = new Intent(getActivity(), NowPlayingActivity.class);
        intent.putExtra("TRACK_DATA", track);
        intent.putExtra("TRACK_LIST_POSITION", trackPosition);
        startActivity(intent);
    }

    /**
     * The Library's device files while they are on screen, else the online list.
     */
    private List<Track> shownTrackList() {
        return rvLocalTrack.getVisibility() == View.VISIBLE ? lstLocalTrack : lstTrack;
    }

    private void addPlaylistLocalData() {
        ((MainActivity) getContext()).showPlaylistDialog(shownTrackList().get(trackSelectedPosition));
    }

    private void addFavoriteLocalData() {
        // Only a successful add reloads MainActivity's favorite list, while the popup reports the
        // result either way; both casts need the fragment to be hosted by MainActivity.
        boolean addSuccess = StorageUtil.addFavoriteLocalData(getContext(), shownTrackList().get(trackSelectedPosition));

        if (addSuccess) {
            ((MainActivity) getContext()).reloadFavoriteList();
        }
        ((MainActivity) getContext()).showPopupMessage(addSuccess);
    }
}
