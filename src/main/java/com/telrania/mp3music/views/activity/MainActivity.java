/*
 * Hosts the app's main screen: a splash image that gives way after three seconds to a tabbed area
 * where the Genres, Search, Favorite, Playlist, Setting and Category fragments each live in their
 * own frame and are switched by toggling frame visibility rather than by replacing fragments.
 * Navigation goes through the navigateTo methods, which create a fragment if needed and call
 * showView; showView hides every frame, adds the chosen fragment once, highlights its footer tab
 * and then lets showHeader pick the header buttons. A bottom now-playing bar mirrors the audio
 * service: onResume rebuilds it from stored state, the broadcast receiver refreshes it when a
 * track-playing broadcast arrives, and its buttons send play, back and next broadcasts. The
 * activity also hosts the new-playlist input panel, a timed alert banner and the share and rate
 * intents, and on destroy it stops the service and resets stored counters.
 */
package com.telrania.mp3music.views.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telrania.mp3music.R;
import com.telrania.mp3music.models.entity.Track;
import com.telrania.mp3music.service.BackgroundAudioService;
import com.telrania.mp3music.utils.DialogUtil;
import com.telrania.mp3music.utils.Mp3SharedPreference;
import com.telrania.mp3music.utils.MusicContants;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.views.fragment.CategoryFragment;
import com.telrania.mp3music.views.fragment.FavoriteFragment;
import com.telrania.mp3music.views.fragment.GenresFragment;
import com.telrania.mp3music.views.fragment.PlaylistFragment;
import com.telrania.mp3music.views.fragment.SearchFragment;
import com.telrania.mp3music.views.fragment.SettingFragment;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity, from which it uses isMyServiceRunning, setTransitAnimationType and
 * directToActivity.
 */
public class MainActivity extends BaseActivity {
    /**
     * Local guess of whether playback is running: set true in onResume when a stored track exists
     * and flipped on each play/pause tap, with no confirmation from the service. It decides which
     * icon the play button shows next.
     */
    private boolean isPlaying;
    private AdView mAdView;

    /**
     * All bound views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.ivSplash)
    ImageView ivSplash;

    @BindView(R.id.toolbar_top)
    RelativeLayout rlHeader;

    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    @BindView(R.id.ivGenres)
    ImageView ivGenres;

    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;

    @BindView(R.id.ivPlaylist)
    ImageView ivPlaylist;

    @BindView(R.id.ivSetting)
    ImageView ivSetting;

    @BindView(R.id.tvGenres)
    TextView tvGenres;

    @BindView(R.id.tvSearch)
    TextView tvSearch;

    @BindView(R.id.tvFavorite)
    TextView tvFavorite;

    @BindView(R.id.tvPlaylist)
    TextView tvPlaylist;

    @BindView(R.id.tvSetting)
    TextView tvSetting;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvLeft)
    TextView tvLeft;

    @BindView(R.id.tvRight)
    TextView tvRight;

    @BindView(R.id.fl_genres)
    FrameLayout flGenres;

    @BindView(R.id.fl_search)
    FrameLayout flSearch;

    @BindView(R.id.fl_favorite)
    FrameLayout flFavorite;

    @BindView(R.id.fl_playlist)
    FrameLayout flPlaylist;

    @BindView(R.id.fl_setting)
    FrameLayout flSetting;

    @BindView(R.id.fl_category)
    FrameLayout flCategory;

    @BindView(R.id.toolbar_bottom)
    LinearLayout llFooter;

    @BindView(R.id.btn_float_back)
    ImageButton btn_float_back;

    @BindView(R.id.btn_float_play)
    ImageButton btn_float_play;

    @BindView(R.id.btn_float_next)
    ImageButton btn_float_next;

    /**
     * Bottom now-playing bar; tapping anywhere on it opens Now Playing, and onResume hides it
     * whenever the audio service is not running.
     */
    @BindView(R.id.playing_bottom_toolbar)
    RelativeLayout ll_is_playing;

    @BindView(R.id.tv_float_title)
    TextView tv_float_title;

    @BindView(R.id.tv_float_genre)
    TextView tv_float_genre;

    @BindView(R.id.iv_float_is_playing)
    ImageView iv_float_is_playing;

    /**
     * Panel for naming a new playlist, opened and closed through showUpdatePlaylist.
     */
    @BindView(R.id.viewUpdatePlaylist)
    RelativeLayout viewUpdatePlaylist;

    @BindView(R.id.etPlaylist)
    EditText etPlaylist;

    @BindView(R.id.rlProgressDialog)
    RelativeLayout rlProgressDialog;

    /**
     * Alert banner shown by showPopupMessage and hidden again by runnableMessage.
     */
    @BindView(R.id.rlAlert)
    RelativeLayout rlAlert;

    @BindView(R.id.tvAlert)
    TextView tvAlert;

    /**
     * Fragments are created lazily by initView or the navigateTo methods. Category is the only one
     * that initView does not create, so frgCategory stays null until navigateToCategory runs.
     */
    Fragment frgCategory;
    Fragment frgGenres;
    Fragment frgSearch;
    Fragment frgFavorite;
    Fragment frgPlaylist;
    Fragment frgSetting;

    /**
     * Screens shown so far, each stored once in first-visit order by increaseFlow; the list is
     * null until the first screen is shown.
     */
    private List<MusicContants.MAIN_SCREEN> lstFlow;

    private InterstitialAd mInterstitialAd;

    /**
     * Request code passed with the share chooser in showShare.
     */
    private int REQUEST_SHARE_RESULT = 1;

    private StorageUtil storageUtil;

    /**
     * Track last read from StorageUtil in onResume; when it is null, the bar keeps the play icon
     * and empty labels.
     */
    private Track trackPlaying;

    int currentSongIndex = 0;

    /**
     * Re-read from StorageUtil on each back or next tap, so the emptiness check always uses the
     * stored list rather than one read earlier.
     */
    List<Track> currentSongPlaylist = new ArrayList<>();

    /**
     * Read from StorageUtil in onResume; when it is false, the back and next buttons are dimmed to
     * half opacity and made non-clickable.
     */
    private boolean isPlaylistPlaying;

    /**
     * Splash delay in milliseconds: 3000 ms after onCreate, the splash image is hidden and Search
     * is shown.
     */
    private final int interval = 3000;

    private Handler handler = new Handler();
    /**
     * Ends the splash: hides ivSplash and opens Search, which also adds the Search fragment and
     * records it in lstFlow. Because it touches views, onDestroy removes it from the handler.
     */
    private Runnable runnable = new Runnable(){
        public void run() {
            ivSplash.setVisibility(View.GONE);
            navigateToSearch();
        }
    };

    /**
     * How long, in milliseconds, the alert banner stays visible after showPopupMessage.
     */
    private final int intervalMessage = 3000;

    private Handler handlerMessage = new Handler();
    /**
     * Hides the alert banner; onDestroy removes any pending copy so it cannot run after the views
     * are gone.
     */
    private Runnable runnableMessage = new Runnable(){
        public void run() {
            rlAlert.setVisibility(View.GONE);
        }
    };

    /**
     * Order matters here: setContentView and ButterKnife.bind must run before any bound field is
     * used, and setupUI at the end needs both the bound views and the frames that initView adds
     * the fragments to.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        // Queue the splash runnable on the main-thread handler so the Search screen appears once
        // the delay has passed.
        handler.postAtTime(runnable, System.currentTimeMillis()+interval);
        handler.postDelayed(runnable, interval);

        storageUtil = new StorageUtil(this);

        //register receiver for broadcast of service
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telrania.mp3music.TRACK_PLAYING_ACTION");
        // The flagged overload exists from API 33; RECEIVER_NOT_EXPORTED stops other apps from
        // delivering broadcasts to this receiver, while older versions fall back to the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }

        // Banner
        // Init ads
        mAdView = findViewById(R.id.ads_banner);
        // Loads a default banner request. The listener callbacks are all empty, so a failed load
        // leaves the banner blank without affecting the rest of the screen.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        setupUI();
    }

    /**
     * Runs on every return to the activity, so button states and the bottom bar are rebuilt from
     * stored state each time instead of trusting what was shown before the pause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Favorites may have changed while the activity was paused; reloadFavoriteList skips the
        // call when frgFavorite has not been created.
        reloadFavoriteList();

        isPlaylistPlaying = storageUtil.isPlayingPlaylist();

        if(isPlaylistPlaying) {
            btn_float_back.setAlpha(1.0f);
            btn_float_next.setAlpha(1.0f);

            btn_float_back.setClickable(true);
            btn_float_next.setClickable(true);
        } else {
            btn_float_back.setAlpha(0.5f);
            btn_float_next.setAlpha(0.5f);

            btn_float_back.setClickable(false);
            btn_float_next.setClickable(false);
        }

        // When the audio service is not reported running, the whole now-playing bar is hidden and
        // the stored track is not read.
        if (!isMyServiceRunning(BackgroundAudioService.class, this)) {
            ll_is_playing.setVisibility(View.GONE);
        } else {
            trackPlaying = storageUtil.loadCurrentTrack();
            // Start from the play icon; it switches to pause only when a stored track exists, so a
            // running service with no stored track shows play and leaves isPlaying unchanged.
            btn_float_play.setImageResource(R.mipmap.play);

            if(trackPlaying != null) {
                Glide.with(this)
                        .load(trackPlaying.getArtworkUrl())
                        .placeholder(R.mipmap.placeholder)
                        .error(R.mipmap.placeholder)
                        .into(iv_float_is_playing);

                tv_float_title.setText(trackPlaying.getTitle());
                tv_float_genre.setText(trackPlaying.getGenre());

                btn_float_play.setImageResource(R.mipmap.pause);
                isPlaying = true;
            }

            ll_is_playing.setVisibility(View.VISIBLE);
            // Makes the footer visible whenever the playing bar is shown.
            showBottomMenu(true);
        }
    }

    /**
     * Attaches the five tab fragments up front, each in its own frame, so that later tab switches
     * only toggle visibility and each fragment keeps its state. The isAdded checks stop a fragment
     * from being added twice, and Category is left out here and added on demand by
     * addCategoryFragment.
     */
    private void initView() {
        if(frgGenres == null) {
            frgGenres = GenresFragment.newInstance();
        }
        if (!frgGenres.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_genres, frgGenres);
            fragmentTransaction.commit();
        }

        if(frgSearch == null) {
            frgSearch = SearchFragment.newInstance();
        }
        if (!frgSearch.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_search, frgSearch);
            fragmentTransaction.commit();
        }

        if(frgFavorite == null) {
            frgFavorite = FavoriteFragment.newInstance();
        }
        if (!frgFavorite.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_favorite, frgFavorite);
            fragmentTransaction.commit();
        }

        if(frgPlaylist == null) {
            frgPlaylist = PlaylistFragment.newInstance();
        }
        if (!frgPlaylist.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_playlist, frgPlaylist);
            fragmentTransaction.commit();
        }

        if(frgSetting == null) {
            frgSetting = SettingFragment.newInstance();
        }
        if (!frgSetting.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_setting, frgSetting);
            fragmentTransaction.commit();
        }
    }

    /**
     * Unlike the other navigate methods, this one calls initialize on the Genres fragment before
     * showing it, so that setup runs again on every visit to the tab.
     */
    public void navigateToGenres(){
        if(frgGenres == null) {
            frgGenres = GenresFragment.newInstance();
        }
        ((GenresFragment)frgGenres).initialize();
        showView(MusicContants.MAIN_SCREEN.GENRES);
    }

    /**
     * Each add-fragment method follows one pattern: add the fragment to its frame only if it is
     * not yet added, then record the screen through increaseFlow. They run from showView after the
     * matching navigate method has made sure the fragment field is set.
     */
    private void addGenresFragment() {
        if (!frgGenres.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_genres, frgGenres);
            fragmentTransaction.commit();
        }
        increaseFlow(MusicContants.MAIN_SCREEN.GENRES);
    }

    public void navigateToSearch(){
        if(frgSearch == null) {
            frgSearch = SearchFragment.newInstance();
        }
        showView(MusicContants.MAIN_SCREEN.SEARCH);
    }

    private void addSearchFragment() {
        if (!frgSearch.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_search, frgSearch);
            fragmentTransaction.commit();
        }

        // showAds runs each time the Search tab is shown, not only the first time the fragment is
        // added.
        if(frgSearch != null) {
            ((SearchFragment)frgSearch).showAds();
        }

        increaseFlow(MusicContants.MAIN_SCREEN.SEARCH);
    }

    public void navigateToFavorite(){
        if(frgFavorite == null) {
            frgFavorite = FavoriteFragment.newInstance();
        }
        showView(MusicContants.MAIN_SCREEN.FAVORITE);
    }

    private void addFavoriteFragment() {
        if (!frgFavorite.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_favorite, frgFavorite);
            fragmentTransaction.commit();
        }
        increaseFlow(MusicContants.MAIN_SCREEN.FAVORITE);
    }

    public void navigateToPlaylist(){
        if(frgPlaylist == null) {
            frgPlaylist = PlaylistFragment.newInstance();
        }
        showView(MusicContants.MAIN_SCREEN.PLAYLIST);
    }

    private void addPlaylistFragment() {
        if (!frgPlaylist.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_playlist, frgPlaylist);
            fragmentTransaction.commit();
        }
        increaseFlow(MusicContants.MAIN_SCREEN.PLAYLIST);
    }

    public void navigateToSetting(){
        if(frgSetting == null) {
            frgSetting = SettingFragment.newInstance();
        }
        showView(MusicContants.MAIN_SCREEN.SETTING);
    }

    private void addSettingFragment() {
        if (!frgSetting.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_setting, frgSetting);
            fragmentTransaction.commit();
        }
        increaseFlow(MusicContants.MAIN_SCREEN.SETTING);
    }

    public void navigateToCategory(){
        if(frgCategory == null) {
            frgCategory = CategoryFragment.newInstance();
        }
        showView(MusicContants.MAIN_SCREEN.CATEGORY);
    }

    /**
     * The Category fragment is attached only on the first visit to that screen, since initView
     * never adds it.
     */
    private void addCategoryFragment() {
        if (!frgCategory.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_category, frgCategory);
            fragmentTransaction.commit();
        }
        increaseFlow(MusicContants.MAIN_SCREEN.CATEGORY);
    }

    /**
     * Works in two passes. First, every frame is hidden, its tab icon is reset to the inactive
     * image, its label is recolored to text_menu, and the footer is shown. Then the chosen
     * fragment is added if needed and its frame, title and active tab are shown. For example,
     * showView(FAVORITE) after Search leaves only fl_favorite visible, with the favourite_active
     * icon and the title Favorite. showHeader runs last because it reads the visibility set here.
     */
    private void showView(MusicContants.MAIN_SCREEN screen) {
        if(flGenres != null) {
            flGenres.setVisibility(View.GONE);
            ivGenres.setImageResource(R.mipmap.menu_genres);
            tvGenres.setTextColor(ContextCompat.getColor(this, R.color.text_menu));
        }
        if(flSearch != null) {
            flSearch.setVisibility(View.GONE);
            ivSearch.setImageResource(R.mipmap.menu_search);
            tvSearch.setTextColor(ContextCompat.getColor(this, R.color.text_menu));
        }
        if(flFavorite != null) {
            flFavorite.setVisibility(View.GONE);
            ivFavorite.setImageResource(R.mipmap.menu_favourite);
            tvFavorite.setTextColor(ContextCompat.getColor(this, R.color.text_menu));
        }
        if(flPlaylist != null) {
            flPlaylist.setVisibility(View.GONE);
            ivPlaylist.setImageResource(R.mipmap.menu_playlist);
            tvPlaylist.setTextColor(ContextCompat.getColor(this, R.color.text_menu));
        }
        if(flSetting != null) {
            flSetting.setVisibility(View.GONE);
            ivSetting.setImageResource(R.mipmap.menu_setting);
            tvSetting.setTextColor(ContextCompat.getColor(this, R.color.text_menu));
        }
        // Category has no footer tab, so only its frame is reset.
        if(flCategory != null) {
            flCategory.setVisibility(View.GONE);
        }
        llFooter.setVisibility(View.VISIBLE);

        switch (screen) {
            case GENRES:
                addGenresFragment();

                if(flGenres != null) {
                    tvTitle.setText("Genres");
                    flGenres.setVisibility(View.VISIBLE);
                    ivGenres.setImageResource(R.mipmap.menu_genres_active);
                    tvGenres.setTextColor(ContextCompat.getColor(this, R.color.primary));
                }
                break;
            case SEARCH:
                addSearchFragment();

                if(flSearch != null) {
                    tvTitle.setText("Search");
                    flSearch.setVisibility(View.VISIBLE);
                    ivSearch.setImageResource(R.mipmap.menu_search_active);
                    tvSearch.setTextColor(ContextCompat.getColor(this, R.color.primary));
                }
                break;
            case FAVORITE:
                addFavoriteFragment();

                if(flFavorite != null) {
                    tvTitle.setText("Favorite");
                    flFavorite.setVisibility(View.VISIBLE);
                    ivFavorite.setImageResource(R.mipmap.menu_favourite_active);
                    tvFavorite.setTextColor(ContextCompat.getColor(this, R.color.primary));
                }
                break;
            case PLAYLIST:
                addPlaylistFragment();

                if(flPlaylist != null) {
                    tvTitle.setText("Playlist");
                    flPlaylist.setVisibility(View.VISIBLE);
                    ivPlaylist.setImageResource(R.mipmap.menu_playlist_active);
                    tvPlaylist.setTextColor(ContextCompat.getColor(this, R.color.primary));
                }
                break;
            case SETTING:
                addSettingFragment();

                if(flSetting != null) {
                    tvTitle.setText("Setting");
                    flSetting.setVisibility(View.VISIBLE);
                    ivSetting.setImageResource(R.mipmap.menu_setting_active);
                    tvSetting.setTextColor(ContextCompat.getColor(this, R.color.primary));
                }
                break;
            case CATEGORY:
                addCategoryFragment();

                if(flCategory != null) {
                    tvTitle.setText("Category");
                    flCategory.setVisibility(View.VISIBLE);
                    // Category has no tab of its own, so the footer is hidden while it is shown;
                    // the other cases keep the footer that the first pass made visible.
                    llFooter.setVisibility(View.GONE);
                }
                break;
        }

        showHeader();
    }

    /**
     * Picks the header buttons from whichever frame is visible: Genres shows Category on the left
     * and Now playing on the right, Category shows only Done on the right, and every other screen
     * shows only Now playing. The header click handlers read the same visibility to decide what
     * the buttons do.
     */
    public void showHeader() {
        if(flGenres != null && flGenres.getVisibility() == View.VISIBLE) {
            tvRight.setText("Now playing");
            tvLeft.setText("Category");

            tvRight.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
        } else if(flCategory != null && flCategory.getVisibility() == View.VISIBLE) {
            tvRight.setText("Done");

            tvRight.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.GONE);
        } else {
            tvRight.setText("Now playing");

            tvRight.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a screen only if it is absent, so visiting Search, then Genres, then Search again
     * leaves the list as SEARCH, GENRES.
     */
    private void increaseFlow(MusicContants.MAIN_SCREEN screen) {
        if (lstFlow == null) {
            lstFlow = new ArrayList<>();
        }
        if (!lstFlow.contains(screen)) {
            lstFlow.add(screen);
        }
    }

    /**
     * The fade transition type is set before directToActivity so the switch to NowPlayingActivity
     * uses it.
     */
    public void navigateToNowPlaying() {
        setTransitAnimationType(TRANSIT_ANIMATION_FADEINOUT);
        directToActivity(NowPlayingActivity.class);
    }

    public void reloadFavoriteList() {
        if(frgFavorite != null) {
            ((FavoriteFragment) frgFavorite).loadData();
        }
    }

    /**
     * Called from showPlaylistDialog when the dialog reports a change; it skips the reload when
     * the Playlist fragment has not been created.
     */
    public void reloadPlaylistData() {
        if(frgPlaylist != null) {
            ((PlaylistFragment) frgPlaylist).loadData();
        }
    }

    /**
     * When the Playlist tab is showing, the fragment gets the first chance to handle back: default
     * handling runs only when checkDisplaySubData returns false. On every other screen, back goes
     * straight to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if(flPlaylist.getVisibility() == View.VISIBLE) {
            if(!((PlaylistFragment) frgPlaylist).checkDisplaySubData()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tab clicks are bound to the text labels; the tab icons have no click handlers of their own.
     */
    @OnClick(R.id.tvGenres)
    void onGenresMenuClick() {
        navigateToGenres();
    }

    @OnClick(R.id.tvSearch)
    void onSearchMenuClick() {
        navigateToSearch();
    }

    @OnClick(R.id.tvFavorite)
    void onFavoriteMenuClick() {
        navigateToFavorite();
    }

    @OnClick(R.id.tvPlaylist)
    void onPlaylistMenuClick() {
        navigateToPlaylist();
    }

    @OnClick(R.id.tvSetting)
    void onSettingMenuClick() {
        navigateToSetting();
    }

    /**
     * On the Category screen this button reads Done and saves the selection; on any other screen
     * it opens Now Playing, which matches the labels that showHeader sets.
     */
    @OnClick(R.id.tvRight)
    void onRightHeaderClick() {
        if(flCategory.getVisibility() == View.VISIBLE) {
            ((CategoryFragment) frgCategory).saveCategorySelected();
        } else {
            navigateToNowPlaying();
        }
    }

    /**
     * The left button is shown only on Genres, and this check repeats that rule, so a click while
     * any other screen is visible does nothing.
     */
    @OnClick(R.id.tvLeft)
    void onLeftHeaderClick() {
        if(flGenres.getVisibility() == View.VISIBLE) {
            navigateToCategory();
        }
    }

    /**
     * Back and next are non-clickable outside playlist mode, as set in onResume. The stored
     * playlist is re-read and the broadcast is sent only when it holds at least one track; whoever
     * receives the broadcast picks the track.
     */
    @OnClick(R.id.btn_float_back)
    void onFloatBackClick() {
        currentSongPlaylist = StorageUtil.getCurrentPlaylist(MainActivity.this);
        if (currentSongPlaylist.size() > 0) {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.telrania.mp3music.BACK_ACTION");
            sendBroadcast(broadcastIntent);
        }
    }

    @OnClick(R.id.btn_float_next)
    void onFloatNextClick() {
        currentSongPlaylist = StorageUtil.getCurrentPlaylist(MainActivity.this);
        if (currentSongPlaylist.size() > 0) {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.telrania.mp3music.NEXT_ACTION");
            sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Sends the toggle broadcast and flips the icon at once from the local isPlaying flag, without
     * waiting for the service: if isPlaying is true, the icon becomes play and the flag becomes
     * false, and the reverse.
     */
    @OnClick(R.id.btn_float_play)
    void onFloatPlayPauseClick() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.telrania.mp3music.PLAY_PAUSE_ACTION");
        sendBroadcast(broadcastIntent);

        if(isPlaying) {
            btn_float_play.setImageResource(R.mipmap.play);
        } else {
            btn_float_play.setImageResource(R.mipmap.pause);
        }
        isPlaying = !isPlaying;
    }

    @OnClick(R.id.playing_bottom_toolbar)
    void onPlayingBottomMenu() {
        navigateToNowPlaying();
    }

    /**
     * Empty names are ignored. When addPlaylistLocalData returns true, the playlist list is
     * reloaded and the panel is cleared and closed; when it returns false, a short toast is shown
     * and the panel stays open with the typed text kept.
     */
    @OnClick(R.id.btnSavePlaylist)
    void onSavePlaylistClick() {
        String playlistName = etPlaylist.getText().toString();

        if(!TextUtils.isEmpty(playlistName)) {
            if(StorageUtil.addPlaylistLocalData(this, playlistName, null)) {
                if(frgPlaylist != null) {
                    ((PlaylistFragment) frgPlaylist).loadData();
                }
                // clearFocus fires the focus listener from setupUI, which brings the footer back
                // before the panel is hidden.
                etPlaylist.clearFocus();
                etPlaylist.setText("");
                showUpdatePlaylist(false);
            } else {
                etPlaylist.clearFocus();
                Toast.makeText(MainActivity.this, "Đã tồn tại", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cancelling discards the typed name; clearing focus first lets the focus listener restore the
     * footer.
     */
    @OnClick(R.id.btnCancelUpdatePlaylist)
    void onCancelUpdatePlaylist() {
        etPlaylist.clearFocus();
        etPlaylist.setText("");
        showUpdatePlaylist(false);
    }

    /**
     * The focus listener hides the footer while etPlaylist has focus and shows it again when focus
     * leaves; the clearFocus calls in the save and cancel handlers rely on this.
     */
    private void setupUI() {
        initView();

        //Set Focus
        etPlaylist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showBottomMenu(false);
                } else {
                    showBottomMenu(true);
                }
            }
        });
    }

    /**
     * requestFocus runs before the panel is made visible and triggers the listener that hides the
     * footer. Hiding the panel does not clear focus, which is why callers clear focus themselves
     * first.
     */
    public void showUpdatePlaylist(boolean show) {
        if(show) {
            etPlaylist.requestFocus();
            showKeyboard();
            viewUpdatePlaylist.setVisibility(View.VISIBLE);
        } else {
            viewUpdatePlaylist.setVisibility(View.GONE);
        }
    }

    /**
     * SHOW_FORCED toggles the soft keyboard open; because it is a toggle, calling it while the
     * keyboard is already open would close it.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    /**
     * Reloads the genre data for the chosen categories first, then shows the Genres tab, which
     * also runs initialize on the same fragment. frgGenres is set by initView during onCreate, so
     * it exists by the time this is called.
     */
    public void reloadGenreByCategory() {
        ((GenresFragment)frgGenres).reloadCategoryData();
        navigateToGenres();
    }

    public void showBottomMenu(boolean show) {
        if(show) {
            llFooter.setVisibility(View.VISIBLE);
        } else {
            llFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the system chooser with the text as both the shared payload and the chooser title,
     * started for a result with REQUEST_SHARE_RESULT.
     */
    public void showShare(String text) {
        //Share Track
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivityForResult(Intent.createChooser(sendIntent, text), REQUEST_SHARE_RESULT);
    }

    /**
     * Tries the store app through the market scheme first; NO_HISTORY keeps it out of the activity
     * stack, and MULTIPLE_TASK with NEW_DOCUMENT opens it in its own task. If no app handles that
     * URI, the ActivityNotFoundException path opens the same details page over HTTP.
     */
    public void showRate() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Opens the add-to-playlist dialog for the track. Reloads playlists only when the dialog
     * reports a change. The isShowing check avoids dismissing a dialog that is already closed.
     */
    public void showPlaylistDialog(Track track) {
        final Dialog dialogPlaylist = new Dialog(this);
        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.setupOnPlaylistDialogListener(new DialogUtil.OnPlaylistDialogListener() {
            @Override
            public void onCloseDialog(boolean hasChange) {
                if (hasChange) {
                    reloadPlaylistData();
                }
                if (dialogPlaylist.isShowing()) {
                    dialogPlaylist.dismiss();
                }
            }
        });
        dialogUtil.showPlaylistDialog(this, dialogPlaylist, track);
    }

    /**
     * Sets the banner text to Done on success or to the duplicate-song message otherwise, shows
     * the banner, and schedules runnableMessage to hide it after intervalMessage (3000 ms).
     */
    public void showPopupMessage(boolean success) {
        if(success) {
            tvAlert.setText("Done");
        } else {
            tvAlert.setText("The song already exists!");
        }
        rlAlert.setVisibility(View.VISIBLE);

        handlerMessage.postAtTime(runnableMessage, SystemClock.uptimeMillis()+intervalMessage);
        handlerMessage.postDelayed(runnableMessage, intervalMessage);
    }

    /**
     * Changes only the artwork, title and genre; the play icon and isPlaying are left as they are.
     * Glide shows the placeholder while the image loads and again if the load fails.
     */
    public void updateBottomPlayUI(Track track) {
        Glide.with(this)
                .load(track.getArtworkUrl())
                .placeholder(R.mipmap.placeholder)
                .error(R.mipmap.placeholder)
                .into(iv_float_is_playing);

        tv_float_title.setText(track.getTitle());
        tv_float_genre.setText(track.getGenre());
    }

    /**
     * The receiver is unregistered and the handler callbacks removed first, so no broadcast or
     * pending runnable touches views of a destroyed activity. The method then stops
     * BackgroundAudioService, cancels the foreground notification by its ID, and resets the stored
     * search count and playing count to 0 before calling super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        handler.removeCallbacks(runnable);
        handlerMessage.removeCallbacks(runnableMessage);

        Intent stopIntent = new Intent(MainActivity.this, BackgroundAudioService.class);
        stopService(stopIntent);

        storageUtil.storeSearchCountValue(0);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancel Notification
        notificationManager.cancel(MusicContants.NOTIFICATION_ID.FOREGROUND_SERVICE);

        Mp3SharedPreference.set(this, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_COUNT_PLAYING, 0);

        super.onDestroy();
    }

    //This is the handler that will manager to process the broadcast intent
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.telrania.mp3music.TRACK_PLAYING_ACTION")) {
                Track track = (Track) intent.getSerializableExtra("TRACK_DATA");
                storageUtil.storeCurrentTrack(track);
                updateBottomPlayUI(track);
            }
        }
    };
}
