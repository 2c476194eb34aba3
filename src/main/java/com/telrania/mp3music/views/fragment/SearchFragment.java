/*
 * Runs a track search screen that switches among help, history and result panels. The keyboard's
 * search key first adds a new keyword to a history list persisted in shared preferences; that
 * path, and a tap on a saved keyword, both reset to the first page and call loadSearchData.
 * loadSearchData fetches a page off the main thread and passes it to bindSearchData on the main
 * thread. Scrolling near the end of the results calls getLoadMore, which appends a null
 * placeholder row, advances the page and sets isLoadMore. That shared flag allows one page request
 * at a time and tells bindSearchData to append filtered results rather than replace them. Tapping
 * a track hands the result list and its position to the now-playing screen, and the option dialog
 * adds the selected track to favorites or a playlist through the host, which these methods cast to
 * MainActivity.
 */
package com.telrania.mp3music.views.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telrania.mp3music.R;
import com.telrania.mp3music.models.entity.Track;
import com.telrania.mp3music.models.response.SearchResponse;
import com.telrania.mp3music.net.Mp3MusicService;
import com.telrania.mp3music.net.Mp3MusicServiceFactory;
import com.telrania.mp3music.utils.DialogUtil;
import com.telrania.mp3music.utils.JsonHelper;
import com.telrania.mp3music.utils.Mp3SharedPreference;
import com.telrania.mp3music.utils.MusicContants;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.utils.Utilities;
import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.activity.NowPlayingActivity;
import com.telrania.mp3music.views.adapter.SearchHistoryAdapter;
import com.telrania.mp3music.views.adapter.TrackAdapter;
import com.telrania.mp3music.views.component.ImeBackEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchFragment extends BaseFragment implements Utilities.CallbackListener {

    @BindView(R.id.rlSearch) RelativeLayout rlSearch;
    @BindView(R.id.etSearch) EditText etSearch;
    @BindView(R.id.tvCancel) TextView tvCancel;
    @BindView(R.id.rlSearchHelp) RelativeLayout rlSearchHelp;
    @BindView(R.id.rlSearchHistory) RelativeLayout rlSearchHistory;
    @BindView(R.id.rvSearchHistory) RecyclerView rvSearchHistory;
    @BindView(R.id.rvSearchResult) RecyclerView rvSearchResult;
    @BindView(R.id.rlSearchView) RelativeLayout rlSearchView;
    @BindView(R.id.rlProgressBar) RelativeLayout rlProgressBar;

    private Unbinder unbinder;
    private boolean isSearch = false;

    /**
     * History keywords in insertion order; the history adapter shows this list, and it is
     * serialized to shared preferences after each search.
     */
    private List<String> lstSearch = new ArrayList<>();
    private SearchHistoryAdapter adapterSearchHistory;
    private TrackAdapter adapterTrack;
    /**
     * Result rows for the current keyword. This is null until the first response arrives, and
     * while a further page loads, its last element is a null placeholder.
     */
    private List<Track> lstTrack;
    private String keyword;
    /**
     * Page index sent with each request: 0 for a new search, advanced by one for each load-more.
     */
    private int currentPage = MusicContants.SYSTEM.DEFAULT_PAGE_LIST;

    /**
     * Recomputed on every scroll event from the result list's layout manager and read only inside
     * the scroll listener.
     */
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * True from the moment a further page is requested until its response or error arrives. It
     * blocks a second page request and tells bindSearchData to append instead of replace.
     */
    private boolean isLoadMore = false;
    private int visibleThreshold = 10;

    /**
     * Row index captured when a track's option button is tapped; after the user chooses, the
     * favorite and playlist actions read the track at this index.
     */
    private int trackSelectedPosition;
    /**
     * Kept so the bottom-dialog listener can dismiss the dialog it was shown in.
     */
    private Dialog dialog;
    private StorageUtil storageUtil;
    private Utilities utilities;

    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Views are bound before setupUI because setupUI configures them; the unbinder is kept for
        // releasing the bindings.
        unbinder = ButterKnife.bind(this, view);
        setupUI();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the history adapter created in setupUI already exists when
        // saved keywords are loaded into it.
        initialize();
    }

    private void setupUI() {
        storageUtil = new StorageUtil(getContext());
        utilities = new Utilities(getContext());
        // Prepares the interstitial ad that showAds may display; load notifications arrive at
        // onAdsLoad through the callback registered next.
        utilities.initInterstitialAd();
        utilities.setCallbackListener(this);

        // The scroll listener below captures this manager to read the item count and the last
        // visible position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        rvSearchResult.setLayoutManager(layoutManager);
        adapterTrack = new TrackAdapter(getContext());
        adapterTrack.setOnTrackItemListener(onTrackItemListener);
        rvSearchResult.setAdapter(adapterTrack);

        rvSearchResult.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // With 30 rows and the last visible row at index 20, 30 <= 20 + 10 holds, so the
                // next page is requested; isLoadMore stops repeats while that page is pending.
                if (!isLoadMore && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    getLoadMore();
                }
            }
        });

        LinearLayoutManager layoutManagerHistory = new LinearLayoutManager(getContext().getApplicationContext());
        rvSearchHistory.setLayoutManager(layoutManagerHistory);
        adapterSearchHistory = new SearchHistoryAdapter(getContext());
        adapterSearchHistory.setOnSearchHistoryItemListener(onSearchHistoryItemListener);
        rvSearchHistory.setAdapter(adapterSearchHistory);

        ((ImeBackEditText) etSearch).setOnEditTextImeBackListener(onImeBackEditText);

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Focusing the field hides the host's bottom menu and reveals the cancel label;
                // losing focus brings the menu back.
                if (hasFocus) {
                    showKeyboard();
                    showHidenSearch(true);
                } else {
                    dispatchKeyboard();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                // Only the keyboard's search key starts a search; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onAdsLoad() {

    }

    // Shows an interstitial ad on every third search
    public void showAds() {
        // The counter is kept through StorageUtil, so it carries across sessions: a stored 2
        // becomes 3, is reset to 0, and the ad is shown.
        storageUtil.storeSearchCountValue(storageUtil.getSearchCountAds() + 1);
        if (storageUtil.getSearchCountAds() >= 3) {
            storageUtil.storeSearchCountValue(0);
            utilities.showInterstitialAd();
        }
    }

    private void searchAction() {
        // A new search takes the field's text and restarts at the first page; bindSearchData or
        // onError hides the overlay again.
        keyword = etSearch.getText().toString();
        currentPage = MusicContants.SYSTEM.DEFAULT_PAGE_LIST;
        showProgressDialog(true);
        loadSearchResult();
    }

    private void initialize() {
        List<String> lstData = StorageUtil.getSearchHistoryList(getContext());
        // Saved history switches the screen to the history panel; with none saved, the layout's
        // initial visibility is kept.
        if (lstData != null && lstData.size() > 0) {

            lstSearch.addAll(lstData);
            rlSearchHistory.setVisibility(View.VISIBLE);
            rlSearchHelp.setVisibility(View.GONE);
            rvSearchResult.setVisibility(View.GONE);
            adapterSearchHistory.setSearchHistoryList(lstSearch);
        }
    }

    private void showProgressDialog(boolean isShow) {
        if (isShow) {
            rlProgressBar.setVisibility(View.VISIBLE);
        } else {
            rlProgressBar.setVisibility(View.GONE);
        }
    }

    private void getLoadMore() {
        if (!isLoadMore) {
            // Set first, so scroll events arriving during this request do not start another page.
            isLoadMore = true;
            // The page moves forward now, and onError moves it back if the request fails.
            currentPage++;
            // A null row stands for the pending page; bindSearchData removes it.
            lstTrack.add(null);
            // The placeholder's index is the new last position.
            adapterTrack.notifyItemInserted(lstTrack.size() - 1);
            showProgressDialog(true);
            loadSearchData();
        }
    }

    @OnClick(R.id.tvCancel)
    void onCancelSearchClick() {
        // Cancel clears the field text and the keyword, then returns to the history panel.
        showHidenSearch(false);
        showSearchData(true);
    }

    private void showSearchData(boolean isHisory) {
        // true shows history and false shows results; the help panel is hidden in both cases.
        if (isHisory) {
            rlSearchHelp.setVisibility(View.GONE);
            rlSearchHistory.setVisibility(View.VISIBLE);
            rvSearchResult.setVisibility(View.GONE);
        } else {
            rlSearchHelp.setVisibility(View.GONE);
            rlSearchHistory.setVisibility(View.GONE);
            rvSearchResult.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnClear)
    void onClearSearchHistoryClick() {
        // Replaces the history with an empty list, shows the help panel and the bottom menu, then
        // persists the empty list under the same key addSearchToHistory writes.
        lstSearch = new ArrayList<>();
        rlSearchHelp.setVisibility(View.VISIBLE);
        rlSearchHistory.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
        ((MainActivity) getContext()).showBottomMenu(true);

        Mp3SharedPreference.set(getContext(), Mp3SharedPreference.SharedPreferencesKey.SP_KEY_SEARCH_HISTORY, JsonHelper.serialize(lstSearch));
    }

    private void showHidenSearch(boolean isShow) {
        // Showing requests focus on the field, which runs the focus listener; hiding clears both
        // the field text and the stored keyword.
        if (isShow) {
            tvCancel.setVisibility(View.VISIBLE);
            etSearch.requestFocus();
        } else {
            etSearch.setText("");
            tvCancel.setVisibility(View.GONE);
            keyword = "";
        }

    }

    private void loadSearchResult() {
        // The keyword is recorded in history before the request starts; clearing focus afterwards
        // makes the focus listener restore the bottom menu.
        addSearchToHistory();
        loadSearchData();
        hidenKeyboard();
        etSearch.clearFocus();
    }

    private void addSearchToHistory() {
        // A repeated keyword is not added twice, and new ones go to the end; the full list is
        // written to preferences even when nothing changed.
        if (!lstSearch.contains(keyword)) {
            lstSearch.add(keyword);
            adapterSearchHistory.setSearchHistoryList(lstSearch);
        }

        Mp3SharedPreference.set(getContext(), Mp3SharedPreference.SharedPreferencesKey.SP_KEY_SEARCH_HISTORY, JsonHelper.serialize(lstSearch));
    }

    private void loadSearchDataFromHistory(String keyword) {
        // A history tap repeats a search without touching history. Keyword and page are reset
        // first, so loadSearchData requests the first page of that keyword; then the text is put
        // in the field with the cursor at its end.
        this.keyword = keyword;
        currentPage = MusicContants.SYSTEM.DEFAULT_PAGE_LIST;
        showHidenSearch(true);
        tvCancel.setVisibility(View.VISIBLE);
        loadSearchData();
        hidenKeyboard();
        etSearch.setText(this.keyword);
        etSearch.setSelection(etSearch.getText().length());
    }

    private void hidenKeyboard() {
        // The keyboard is closed through the focused view's window token; with no focused view,
        // nothing happens.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void bindSearchData(List<Track> lstDataTmp) {
        // Load-more drops the current last item and reports the removal at the new size, the index
        // it occupied. It then clears the flag.
        if (isLoadMore) {
            lstTrack.remove(lstTrack.size() - 1);
            adapterTrack.notifyItemRemoved(lstTrack.size());
            isLoadMore = false;
        } else {
            // A new search empties the existing list in place, keeping the same list object, or
            // creates one on the first response.
            if (lstTrack != null && lstTrack.size() > 0) {
                lstTrack.clear();
            } else {
                lstTrack = new ArrayList<>();
            }
        }

        showProgressDialog(false);
        // Filtered rows are appended, so after a load-more the new page follows the earlier rows;
        // the adapter is handed the same list again.
        lstTrack.addAll(filterSearchResult(lstDataTmp));
        showSearchData(false);
        adapterTrack.setTrackList(lstTrack);
    }

    // Drops tracks without a title and tracks whose title appears in the excluded-results string
    private List<Track> filterSearchResult(List<Track> lstData) {
        List<Track> lstFilter = new ArrayList<>();
        String dataRemove = getContext().getString(R.string.data_out_search_result);
        for (Track item : lstData) {
            // This is a substring check: a title is dropped if it occurs anywhere inside the
            // excluded string, so a title "abc" is dropped when that string contains "xabcx". Null
            // or empty titles are dropped first.
            if (TextUtils.isEmpty(item.getTitle()) || dataRemove.indexOf(item.getTitle()) >= 0) {
                continue;
            }
            lstFilter.add(item);
        }
        return lstFilter;
    }

    private void showOptionDialog(int postion) {
        this.trackSelectedPosition = postion;

        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.setupOnBottomDialogClick(onItemDialogClick);
        dialog = new Dialog(getContext());

        // Menu labels map to the action ids matched in onItemDialogClick's switch, so a change on
        // one side needs the other; every entry is drawn black.
        Map<String, String> mapAction = new HashMap<>();
        mapAction.put(getString(R.string.lbl_add_favorite), "ADD_FAVORITE_ACTION");
        mapAction.put(getString(R.string.lbl_add_playlist), "ADD_PLAYLIST_ACTION");

        Map<String, String> mapCancelAction = new HashMap<>();
        mapCancelAction.put(getString(R.string.lbl_cancel), "CANCEL_ACTION");

        Map<String, Integer> mapColor = new HashMap<>();
        mapColor.put(getString(R.string.lbl_add_favorite), getContext().getResources().getColor(R.color.black));
        mapColor.put(getString(R.string.lbl_add_playlist), getContext().getResources().getColor(R.color.black));
        mapColor.put(getString(R.string.lbl_cancel), getContext().getResources().getColor(R.color.black));

        dialogUtil.showDialogBottom(getContext(), dialog, mapAction, mapCancelAction, mapColor);
    }

    private void loadSearchData() {
        // A service is built for every request, whether it is a new search or a load-more.
        Mp3MusicService service = Mp3MusicServiceFactory.createRetrofitService(Mp3MusicService.class, "https://api-v2.soundcloud.com");
        // Requests DEFAULT_LIMIT_LIST tracks for the current keyword and page.
        Observable<SearchResponse> observable = service.getSearchTrack(keyword, MusicContants.SYSTEM.DEFAULT_LIMIT_LIST, currentPage);

        // The request runs off the main thread, and results come back on the main thread so
        // bindSearchData can touch views. An error hides the progress overlay and takes back a
        // pending page, with its placeholder, so scrolling asks for it again.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SearchResponse>() {
            // Nothing to do here, because results are bound in onNext.
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable error) {
                if (isLoadMore) {
                    lstTrack.remove(lstTrack.size() - 1);
                    adapterTrack.notifyItemRemoved(lstTrack.size());
                    isLoadMore = false;
                    currentPage--;
                }
                showProgressDialog(false);
            }

            @Override
            public final void onNext(SearchResponse searchResponse) {
                // Each response passes its track list to bindSearchData, which checks isLoadMore
                // to decide whether to append or replace.
                bindSearchData(searchResponse.getTrack());
            }
        });
    }

    private void navigateToNowPlaying(Track track, int position) {

        // The whole current result list becomes the playlist, and the tapped position indexes into
        // it.
        StorageUtil.addCurrentPlaylist(getContext(), lstTrack);

        Intent intent = new Intent(getActivity(), NowPlayingActivity.class);
        intent.putExtra("TRACK_DATA", track);
        intent.putExtra("TRACK_LIST_POSITION", position);

        startActivity(intent);
    }

    private SearchHistoryAdapter.OnSearchHistoryItemListener onSearchHistoryItemListener = new SearchHistoryAdapter.OnSearchHistoryItemListener() {
        @Override
        public void onSearchHistoryItemClick(String keyword) {
            loadSearchDataFromHistory(keyword);
        }
    };

    private TrackAdapter.OnTrackItemListener onTrackItemListener = new TrackAdapter.OnTrackItemListener() {
        @Override
        public void onOptionClick(int postion) {
            showOptionDialog(postion);
        }

        @Override
        public void onItemClick(Track track, int position) {
            navigateToNowPlaying(track, position);
        }
    };

    private DialogUtil.OnBottomDialogListener onItemDialogClick = new DialogUtil.OnBottomDialogListener() {
        @Override
        public void onItemClickListener(String actionType) {

            // Ids come from the maps built in showOptionDialog; an unknown id leaves the dialog
            // open.
            switch (actionType) {
                case "ADD_PLAYLIST_ACTION":
                    addPlaylistLocalData();
                    dialog.dismiss();
                    break;
                case "ADD_FAVORITE_ACTION":
                    addFavoriteLocalData();
                    dialog.dismiss();
                    break;
                case "CANCEL_ACTION":
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private void addFavoriteLocalData() {
        // The host reloads its favorite list only when the store reports success, while the popup
        // reports either outcome.
        boolean isSuccess = StorageUtil.addFavoriteLocalData(getContext(), lstTrack.get(trackSelectedPosition));

        if (isSuccess) {
            ((MainActivity) getContext()).reloadFavoriteList();
        }

        ((MainActivity) getContext()).showPopupMessage(isSuccess);
    }

    private void addPlaylistLocalData() {
        ((MainActivity) getContext()).showPlaylistDialog(lstTrack.get(trackSelectedPosition));
    }

    /**
     * Hides the host's bottom menu while the search field has focus; dispatchKeyboard below shows
     * it again.
     */
    private void showKeyboard() {
        ((MainActivity) getActivity()).showBottomMenu(false);
    }

    private void dispatchKeyboard() {
        ((MainActivity) getActivity()).showBottomMenu(true);
    }

    private ImeBackEditText.ImeBackEditTextListener onImeBackEditText = new ImeBackEditText.ImeBackEditTextListener() {
        @Override
        public void onImeBack(ImeBackEditText ctrlEditText) {
            // Backing out of the keyboard clears focus, and the focus listener then shows the
            // bottom menu again.
            etSearch.clearFocus();
        }
    };
}
