/*
 * Shows the current track's artwork, title, genre, progress and volume, and drives playback only
 * indirectly: button taps, seek drags and playlist picks go out as broadcasts to the audio
 * service, and the service's broadcasts (play or pause state, progress, new track, finish) come
 * back through mReceiver to update the views. Shared state such as the current track, list index,
 * repeat and shuffle flags, timer flag and favorites lives in StorageUtil and Mp3SharedPreference.
 * onCreate stores the incoming track and index before onStart starts BackgroundAudioService, and
 * onResume redraws icons from the stored flags. A sleep timer schedules TimerBroadcastReceiver
 * through AlarmManager, and a downward swipe or the back key closes the screen with a slide-out
 * animation.
 */
package com.telrania.mp3music.views.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telrania.mp3music.R;
import com.telrania.mp3music.listener.OnSwipeListener;
import com.telrania.mp3music.models.entity.Playlist;
import com.telrania.mp3music.models.entity.Track;
import com.telrania.mp3music.receivers.TimerBroadcastReceiver;
import com.telrania.mp3music.service.BackgroundAudioService;
import com.telrania.mp3music.utils.DialogUtil;
import com.telrania.mp3music.utils.JsonHelper;
import com.telrania.mp3music.utils.Mp3SharedPreference;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.utils.Utilities;
import com.telrania.mp3music.views.adapter.CurrentPlaylistAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as listener for both seek bars, the time picker, taps on rows of the current playlist, the
 * Utilities ad callback, and touches on the background and thumbnail.
 */
public class NowPlayingActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener, TimePickerDialog.OnTimeSetListener, MediaPlayer.OnPreparedListener,
        CurrentPlaylistAdapter.RecycleCallback, Utilities.CallbackListener, View.OnTouchListener {

    @BindView(R.id.songTotalDurationLabel)
    TextView songTotalDurationLabel;
    @BindView(R.id.songProgressBar)
    SeekBar songProgressBar;
    @BindView(R.id.songCurrentDurationLabel)
    TextView songCurrentDurationLabel;
    @BindView(R.id.seekbar_volume)
    SeekBar seekbar_volume;
    @BindView(R.id.btnPlay)
    ImageButton btnPlay;
    @BindView(R.id.btnBackward)
    ImageButton btnBackward;
    @BindView(R.id.btnNext)
    ImageButton btnNext;
    @BindView(R.id.btnRepeat)
    ImageButton btnRepeat;
    @BindView(R.id.btnOther)
    ImageButton btnOther;
    @BindView(R.id.btnShuffle)
    ImageButton btnShuffle;
    @BindView(R.id.btnSetTimer)
    ImageButton btnSetTimer;
    @BindView(R.id.btnMute)
    ImageButton btnMute;
    @BindView(R.id.btnVolMax)
    ImageButton btnVolMax;
    @BindView(R.id.btnAddFav)
    ImageButton btnAddFav;
    @BindView(R.id.ivMusicThumb)
    ImageView ivMusicThumb;
    @BindView(R.id.tvSongTitle)
    TextView tvSongTitle;
    @BindView(R.id.tvSongArtist)
    TextView tvSongArtist;

    @BindView(R.id.llPlayingBgr)
    RelativeLayout llPlayingBgr;

    private BottomSheetDialog currentPlaylistDialog;
    private CurrentPlaylistAdapter currentPlaylistAdapter;
    private static final String MOCK_PREF_KEY = "string_set_key";
    private StorageUtil storageUtil;
    private Track currentTrack;
    private int seekForwardTime = 5000; // 5000 milliseconds
    private int seekBackwardTime = 5000; // 5000 milliseconds
    /**
     * Mirrors the stored shuffle flag; it is reloaded from StorageUtil in onResume and written
     * back whenever a button toggles it.
     */
    private boolean isShuffle = false;
    /**
     * Mirrors the stored repeat flag; repeat and shuffle are kept mutually exclusive by the two
     * toggle handlers.
     */
    private boolean isRepeat = false;
    private boolean isRepeatOne = false;
    /**
     * Playlist mode; set by playTrack and by playlist row taps, and it gates the next and back
     * buttons.
     */
    private boolean isPlaylistPlaying = false;
    /**
     * Loaded from StorageUtil in playTrack and handed to the adapter, so the bottom sheet and the
     * index lookup in onCreate see the same list.
     */
    private List<Track> currentSongPlaylist = new ArrayList<>();
    /**
     * Cached favorites used by isFavorite; the click handler rereads it from storage before
     * editing so the saved JSON is not overwritten with a stale copy.
     */
    private List<Track> currentSongFavorite = new ArrayList<>();
    /**
     * Percent of the volume bar per system volume step, using integer division, e.g. a maximum of
     * 15 steps gives 100 / 15 = 6.
     */
    private int volumePercent;
    private AudioManager audioManager;
    private Utilities utils;
    private Playlist playlistSelected;
    private List<String> listTrackAds = new ArrayList<>();
    private AdView mAdView;
    private GestureDetector gestureDetector;

    /**
     * Returns a bare intent; callers add the TRACK_DATA and TRACK_LIST_POSITION extras that
     * onCreate reads.
     */
    public static Intent getStartIntent(Context context){
        return new Intent(context, NowPlayingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_playing);
        ButterKnife.bind(this);

        // The five service-to-UI actions handled in mReceiver; registration here is paired with
        // unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telrania.mp3music.PLAY_UI_ACTION");
        intentFilter.addAction("com.telrania.mp3music.PAUSE_UI_ACTION");
        intentFilter.addAction("com.telrania.mp3music.PROGRESS_BAR_UI_ACTION");
        intentFilter.addAction("com.telrania.mp3music.TRACK_PLAYING_ACTION");
        intentFilter.addAction("com.telrania.mp3music.FINISH_NOW_PLAYING_ACTION");
        // From API 33 the flagged overload is used, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }
        utils = new Utilities(this);
        // Registering this activity routes the Utilities callback to onAdsLoad below.
        utils.setCallbackListener(this);
        storageUtil = new StorageUtil(this);
        utils.initInterstitialAd();
        loadListTrackAds();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both seek bars share one listener; each callback tells them apart by view id.
        songProgressBar.setOnSeekBarChangeListener(this); // Important
        seekbar_volume.setOnSeekBarChangeListener(this); // Important

        currentPlaylistAdapter = new CurrentPlaylistAdapter(NowPlayingActivity.this);
        currentPlaylistAdapter.setHasStableIds(false);
        currentPlaylistAdapter.setRecycleCallback(NowPlayingActivity.this);

        volumePercent = 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                0);
        // The bar shows the level times volumePercent, e.g. level 7 with 6 percent per step gives
        // progress 42.
        seekbar_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * volumePercent);

        Intent intent = getIntent();
        // Null when the screen is opened without a track, for example to view what the service is
        // already playing.
        Track track = (Track) intent.getSerializableExtra("TRACK_DATA");

        // Without a track, the screen stays only if the service is running (showing the pause
        // icon); otherwise it closes at once.
        if (track == null) {
            //no track play is available just see if we are running service
            if (isMyServiceRunning(BackgroundAudioService.class, this)) {
                btnPlay.setImageResource(R.mipmap.pause);
                Toast.makeText(this, "Song is playing", Toast.LENGTH_SHORT).show();
            } else {
                //we have not track to play
                Toast.makeText(this, "No Track found from previous screen", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        } else {
            //playing a track
            //stop running service
            Intent stopIntent = new Intent(this, BackgroundAudioService.class);
            stopService(stopIntent);
        }


        // -1 means no list position was passed; only indexes of 0 or more are stored.
        int listPosition = intent.getIntExtra("TRACK_LIST_POSITION", -1);

        if (track != null) {
            storageUtil.storeCurrentTrack(track);
        }
        if (listPosition >= 0) {
            storageUtil.storeAudioIndex(listPosition);
        }

        intent.getBooleanExtra("TRACK_NAVIGATE", false);
        intent.getStringExtra("TRACK_PLAYLIST_NAME");
        // Must run before the branch below, because it loads currentSongPlaylist, which the index
        // lookup reads.
        playTrack();
        //Load favorite
        currentSongFavorite = StorageUtil.getFavoriteList(NowPlayingActivity.this);
        currentTrack = track;
        // A track without a position is drawn directly; with a position the matching list entry is
        // drawn instead. With neither, the views wait for TRACK_PLAYING_ACTION from the service.
        if (track != null && listPosition == -1){
            playSong(track);
        }else {
            if (currentSongPlaylist != null && currentSongPlaylist.size()>0 && listPosition >= 0){
                playSong(currentSongPlaylist.get(listPosition));
            }
        }

        //Init Banner
        mAdView = findViewById(R.id.ads_banner);
        // Banner ad at the bottom of the screen; the listener callbacks take no action.
        AdRequest adRequest = new AdRequest.Builder().build();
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

        //Init Gesture
        gestureDetector = new GestureDetector(this, new OnSwipeListener(){

            @Override
            public boolean onSwipe(Direction direction) {
                if (direction == Direction.up){
                    Log.d(TAG, "onSwipe: up");
                }
                if (direction == Direction.down){
                    Log.d(TAG, "onSwipe: down");
                    onBackPressed();
                }
                return true;
            }
        });

        llPlayingBgr.setOnTouchListener(this);
        ivMusicThumb.setOnTouchListener(this);
    }

    /**
     * Every touch on the background or thumbnail goes to the gesture detector; returning true
     * keeps the rest of the gesture stream coming to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d(TAG, "onTouch: ");
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Switches to playlist mode: stores the flag, shows next and back at full opacity, and reloads
     * the stored current playlist into both the field and the adapter.
     */
    private void playTrack() {
        isPlaylistPlaying = true;
        storageUtil.storeIsPlaylistValue(isPlaylistPlaying);
        btnNext.setAlpha(1f);
        btnBackward.setAlpha(1f);
        currentSongPlaylist = StorageUtil.getCurrentPlaylist(this);
        currentPlaylistAdapter.setPlayList(currentSongPlaylist);
    }

    /**
     * Appends the stored song list for ads to listTrackAds; a null or empty stored list adds
     * nothing.
     */
    private void loadListTrackAds() {
        List<String> listSongFirstAds = StorageUtil.getListSongFirstAds(this);
        if (listSongFirstAds != null && listSongFirstAds.size() > 0){
            listTrackAds.addAll(listSongFirstAds);
        }
    }

    /**
     * Swaps the heart icon between its filled and empty forms according to the cached favorites.
     */
    private void showFavoriteOnOff(Track track) {
        if (isFavorite(track)){
            //show heart
            btnAddFav.setImageResource(R.mipmap.heart_active);
        }else {
            //show non heart
            btnAddFav.setImageResource(R.mipmap.heart);
        }
    }

    /**
     * Linear scan of the cached favorites by track id; a null or empty list gives false.
     */
    private boolean isFavorite(Track track) {
        if (currentSongFavorite != null && currentSongFavorite.size() > 0){
            for (int i=0; i<currentSongFavorite.size(); i++){
                if (currentSongFavorite.get(i).getId() == track.getId()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Closes dialogPlaylist; it relies on onBtnAddPlaylist having created that dialog before the
     * dialog can call back.
     */
    private DialogUtil.OnPlaylistDialogListener onPlaylistDialogListener = new DialogUtil.OnPlaylistDialogListener() {
        @Override
        public void onCloseDialog(boolean isCancel) {
            if (isCancel){
                dialogPlaylist.dismiss();
            }
            if (dialogPlaylist.isShowing()) {
                dialogPlaylist.dismiss();
            }
        }
    };

    /**
     * Function to play a song
     *
     * @param currentTrack - currentTrack
     */
    public void playSong(Track currentTrack) {
        this.currentTrack = currentTrack;
        showFavoriteOnOff(currentTrack);
        String imageMinUrl = currentTrack.getArtworkUrl();
        String imageUrl = null;
        // The artwork URL is upsized by name, e.g. ".../abc-large.jpg" becomes
        // ".../abc-t500x500.jpg"; with no artwork imageUrl stays null and Glide falls back to the
        // placeholder, which is also the error image.
        if (!TextUtils.isEmpty(imageMinUrl)) {
            imageUrl = imageMinUrl.replace("large.jpg", "t500x500.jpg");
        }

        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.mipmap.placeholder)
                .error(R.mipmap.placeholder)
                .into(ivMusicThumb);

        tvSongTitle.setText(currentTrack.getTitle());
        // The second line under the title is filled from the track's genre.
        tvSongArtist.setText(currentTrack.getGenre());
    }

    /**
     * Toggles the current track in favorites: reloads the stored list, removes matching ids or
     * appends the track, saves the whole list as JSON under SP_KEY_FAVORITE, and redraws the heart
     * from the updated cache.
     */
    @OnClick(R.id.btnAddFav)
    void onFavoriteBtnClicked(View view) {
        if (isFavorite(currentTrack)){
            currentSongFavorite = StorageUtil.getFavoriteList(NowPlayingActivity.this);
            if (currentSongFavorite != null && currentSongFavorite.size() >0){
                for (int i=0; i< currentSongFavorite.size(); i++){
                    if (currentSongFavorite.get(i).getId() == currentTrack.getId()){
                        currentSongFavorite.remove(i);
                    }
                }
            }
            Mp3SharedPreference.set(NowPlayingActivity.this, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_FAVORITE, JsonHelper.serialize(currentSongFavorite));
            showFavoriteOnOff(currentTrack);
        }else {
            currentSongFavorite = StorageUtil.getFavoriteList(NowPlayingActivity.this);
            // A missing stored list starts a new one, so the first favorite can be added.
            if (currentSongFavorite == null){
                currentSongFavorite = new ArrayList<>();
            }
            currentSongFavorite.add(currentTrack);
            Mp3SharedPreference.set(NowPlayingActivity.this, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_FAVORITE, JsonHelper.serialize(currentSongFavorite));
            showFavoriteOnOff(currentTrack);
        }
    }

    /**
     * Created anew on each add-to-playlist tap and shared with onPlaylistDialogListener, which
     * dismisses it.
     */
    private Dialog dialogPlaylist;
    @OnClick(R.id.btnAddPlaylist)
    void onBtnAddPlaylist(View view){
        DialogUtil dialogUtil = new DialogUtil();
        dialogPlaylist = new Dialog(this);
        dialogUtil.setupOnPlaylistDialogListener(onPlaylistDialogListener);
        dialogUtil.showPlaylistDialog(this,dialogPlaylist,currentTrack);
    }

    @OnClick(R.id.btnMute)
    void onBtnVolumeMin(View view){
        // Mutes by setting the music stream to level 0 and moves the bar to match.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        seekbar_volume.setProgress(0);
    }

    @OnClick(R.id.btnVolMax)
    void onBtnVolumeMax(View view){
        // The bar is set straight to its top value of 100 rather than level times volumePercent.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
        seekbar_volume.setProgress(100);
    }


    /**
     * Only sends the toggle request; the icon changes when the service answers with PLAY_UI_ACTION
     * or PAUSE_UI_ACTION.
     */
    @OnClick(R.id.btnPlay)
    void onBtnPlayPauseClick(View view) {
        Intent broadcast = new Intent();
        broadcast.setAction("com.telrania.mp3music.PLAY_PAUSE_ACTION");
        sendBroadcast(broadcast);


    }



    /**
     * Button Click event
     * Next button click event
     * Asks the service to play the next track
     */
    @OnClick(R.id.btnNext)
    void onBtnNextClick(View view) {
        // Next is requested only in playlist mode with a non-empty list; outside playlist mode the
        // button is dimmed to half opacity instead.
        if (isPlaylistPlaying) {
            btnNext.setAlpha(1f);
            storageUtil.loadAudioIndex();
            if (currentSongPlaylist != null && currentSongPlaylist.size() > 0) {
                Intent broadcast = new Intent();
                broadcast.setAction("com.telrania.mp3music.NEXT_ACTION");
                sendBroadcast(broadcast);
            }
        } else {
            btnNext.setAlpha(0.5f);
        }
    }

    /**
     * Button Click event
     * Backward button click event
     * Asks the service to play the previous track
     */
    @OnClick(R.id.btnBackward)
    void onBtnBackClick(View view) {
        // Same gating as next: a back request goes out only in playlist mode with a non-empty
        // list.
        if (isPlaylistPlaying) {
            btnBackward.setAlpha(1f);
            storageUtil.loadAudioIndex();
            if (currentSongPlaylist != null && currentSongPlaylist.size() > 0) {
                Intent broadcast = new Intent();
                broadcast.setAction("com.telrania.mp3music.BACK_ACTION");
                sendBroadcast(broadcast);
            }
        } else {
            btnBackward.setAlpha(0.5f);
        }
    }

    /**
     * Button Click event for Repeat button
     * Toggles the repeat flag
     */

    @OnClick(R.id.btnRepeat)
    void onBtnRepeatClick() {
        // Playlist mode and single-track mode use different active repeat icons (repeat_active
        // against repeat_active_1), matching the icon choice in onResume.
        if (isPlaylistPlaying) {
            if (isRepeat) {
                isRepeat = false;
                storageUtil.storeRepeatValue(isRepeat);
                Toast.makeText(getApplicationContext(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
                btnRepeat.setImageResource(R.mipmap.repeat);
            } else {
                // make repeat to true
                isRepeat = true;
                storageUtil.storeRepeatValue(isRepeat);
                Toast.makeText(getApplicationContext(), "Repeat is ON", Toast.LENGTH_SHORT).show();
                // make shuffle to false
                isShuffle = false;
                storageUtil.storeShuffleValue(isShuffle);
                btnRepeat.setImageResource(R.mipmap.repeat_active);
                btnShuffle.setImageResource(R.mipmap.shuffle);
            }
        } else {
            if (isRepeat) {
                isRepeat = false;
                storageUtil.storeRepeatValue(isRepeat);
                Toast.makeText(getApplicationContext(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
                btnRepeat.setImageResource(R.mipmap.repeat);
            } else {
                // make repeat to true
                isRepeat = true;
                storageUtil.storeRepeatValue(isRepeat);
                Toast.makeText(getApplicationContext(), "Repeat is ON", Toast.LENGTH_SHORT).show();
                // make shuffle to false
                isShuffle = false;
                storageUtil.storeShuffleValue(isShuffle);
                btnRepeat.setImageResource(R.mipmap.repeat_active_1);
                btnShuffle.setImageResource(R.mipmap.shuffle);
            }
        }
    }

    /**
     * Button Click event for Shuffle button
     * Toggles the shuffle flag
     */
    @OnClick(R.id.btnShuffle)
    void onBtnShuffleClick(View view) {
        // Mirror of the repeat toggle: turning shuffle on clears and stores repeat and resets its
        // icon.
        if (isShuffle) {
            isShuffle = false;
            storageUtil.storeShuffleValue(isShuffle);
            Toast.makeText(getApplicationContext(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();
            btnShuffle.setImageResource(R.mipmap.shuffle);
        } else {
            // make shuffle to true
            isShuffle = true;
            storageUtil.storeShuffleValue(isShuffle);
            Toast.makeText(getApplicationContext(), "Shuffle is ON", Toast.LENGTH_SHORT).show();
            // make repeat to false
            isRepeat = false;
            storageUtil.storeRepeatValue(isRepeat);
            btnShuffle.setImageResource(R.mipmap.shuffle_active);
            btnRepeat.setImageResource(R.mipmap.repeat);
        }
    }

    /**
     * Builds a new bottom sheet each time but reuses the one adapter, so a row tap reaches
     * onPlayListItemCallBack; the header shows the song count, e.g. "Playing (12 songs)".
     */
    @OnClick(R.id.btnPlaylist)
    void onBtnPlaylistClick(View view) {
        if (currentSongPlaylist != null && currentSongPlaylist.size() > 0) {
            currentPlaylistDialog = new BottomSheetDialog(this);
            currentPlaylistDialog.setContentView(R.layout.bottom_playlist_dialog);
            Button btnClose = currentPlaylistDialog.findViewById(R.id.btn_bottom_dialog_close);
            RecyclerView recyclerView = currentPlaylistDialog.findViewById(R.id.rv_current_playlist);
            TextView tvPlaylist = currentPlaylistDialog.findViewById(R.id.tvBottomPlaylist);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(currentPlaylistAdapter);
            tvPlaylist.setText("Playing (" + (currentSongPlaylist != null ? currentSongPlaylist.size() : 0) + " songs)");
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPlaylistDialog.dismiss();
                }
            });
            currentPlaylistDialog.show();
        } else {
            Toast.makeText(this, "You don't select any playlist", Toast.LENGTH_SHORT).show();
        }
    }

    /*
        Button Click event for setting time
         */
    @OnClick(R.id.btnSetTimer)
    void onBtnSetTimeClick(View view) {
        // The picker opens at the current time and follows the system 12 or 24 hour setting; the
        // choice arrives in onTimeSet.
        final Calendar cal = Calendar.getInstance();

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        TimePickerDialog tpd = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_DARK, this, hour, minute,
                DateFormat.is24HourFormat(this));
        tpd.show();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops touching views once the
        // activity is gone.
        unregisterReceiver(mReceiver);
    }

    /**
     * On change of volume bar
     **/

    @Override

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


        // Maps bar progress back to a volume step by integer division, e.g. 42 / 6 gives level 7.
        // It also runs for programmatic setProgress calls, where level times volumePercent divides
        // back to the same level.
        if (seekBar.getId() == R.id.seekbar_volume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / volumePercent, 0);

        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Grabbing the song bar sends PROGRESS_HANDLER_REMOVE_ACTION; onStopTrackingTouch then
        // sends the position the user chose.
        switch (seekBar.getId()) {
            case R.id.seekbar_volume:
                break;
            case R.id.songProgressBar:
                Intent broadcast = new Intent();
                broadcast.setAction("com.telrania.mp3music.PROGRESS_HANDLER_REMOVE_ACTION");
                sendBroadcast(broadcast);
                break;
            default:
                break;
        }
    }

    /**
     * When audio_player stops changing seekbar value
     * then app gets last seekbar value here
     * We need to change audio_player current seekbar value
     **/
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekbar_volume:
                break;
            case R.id.songProgressBar:
                // Converts the bar's progress into a position with utils.progressToTimer and the
                // current track's duration, so currentTrack must be set by the time the user drags
                // the bar.
                int totalDuration = currentTrack.getDuration();
                // forward or backward to certain seconds
                int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
                Intent broadcast = new Intent();
                broadcast.putExtra("TRACK_SEEK_BAR_POSITION", currentPosition);
                broadcast.setAction("com.telrania.mp3music.SEEK_PROGRESS_BAR_ACTION");
                sendBroadcast(broadcast);
                break;
            default:
                break;
        }
    }

    /**
     * Invoke on Hour and Minute selection
     *
     * @param view
     * @param hourOfDay
     * @param minute
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The picker's current hour and minute are read from the view, and both times are
        // converted to seconds since midnight.
        int hour = view.getCurrentHour();
        int minutes = view.getCurrentMinute();

        int totalSeconds = (hour * 60 + minutes) * 60;
        final Calendar cal = Calendar.getInstance();
        int c_hour = cal.get(Calendar.HOUR_OF_DAY);
        int c_minutes = cal.get(Calendar.MINUTE);
        int current_total = (c_hour * 60 + c_minutes) * 60;

        // A time earlier than now wraps to the next day, e.g. now 23:30 (84600 s), picked 00:15
        // (900 s): -83700 + 86400 = 2700 s. Seconds within the current minute are ignored, so the
        // delay has minute resolution.
        int finalSeconds = totalSeconds - current_total;
        if (finalSeconds < 0) {
            finalSeconds += (60 * 60 * 24);
        }

        Intent intent = new Intent(this, TimerBroadcastReceiver.class);
        // A fixed request code with the same intent yields the same PendingIntent, so setting a
        // new timer replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // multiply finalSeconds by 1000 to convert seconds to milliseconds
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (finalSeconds * 1000), pendingIntent);

        Toast.makeText(this, "Time has been setup, Music will be stopped in " + finalSeconds + " seconds", Toast.LENGTH_LONG).show();
        // The stored flag is what onResume and the PAUSE_UI_ACTION handler read to pick the clock
        // icon.
        storageUtil.storeIsTimerSetup(true);
        btnSetTimer.setImageResource(R.mipmap.clock_select);

    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        togglePlayPause();
    }

    @OnClick(R.id.ivMusicThumb)
    void onSongImageClicked(View view) {
    }

    private void togglePlayPause() {

    }

    /**
     * Applies the service's broadcasts to the views: play and pause icons, progress labels and
     * bar, the newly playing track, or closing the screen.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.telrania.mp3music.PLAY_UI_ACTION")) {
                // process play action
                btnPlay.setImageResource(R.mipmap.play);
            } else if (action.equals("com.telrania.mp3music.PAUSE_UI_ACTION")) {
                //process pause action
                btnPlay.setImageResource(R.mipmap.pause);
                // The pause update also refreshes the timer icon from the stored flag.
                if (storageUtil.isTimerSetup()) {
                    btnSetTimer.setImageResource(R.mipmap.clock_select);
                } else {
                    btnSetTimer.setImageResource(R.mipmap.clock);
                }
            } else if (action.equals("com.telrania.mp3music.PROGRESS_BAR_UI_ACTION")) {
                //process progress change
                long totalDuration = intent.getLongExtra("TRACK_TOTAL_DURATION", 0);
                long currentDuration = intent.getLongExtra("TRACK_CURRENT_DURATION", 0);

                // Displaying Total Duration time
                songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
                // Displaying time completed playing
                songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                songProgressBar.setProgress(progress);
            } else if (action.equals("com.telrania.mp3music.TRACK_PLAYING_ACTION")) {
                //process playing
                Track track = (Track) intent.getSerializableExtra("TRACK_DATA");
                // The announced track is stored as current before it is drawn, so later screens
                // and onStopTrackingTouch use the same track.
                storageUtil.storeCurrentTrack(track);
                playSong(track);
            } else if (action.equals("com.telrania.mp3music.FINISH_NOW_PLAYING_ACTION")) {
                //process finish activity
                onBackPressed();
            }
        }
    };

    @Override
    public void onPlayListItemCallBack(Track track, int position) {
        isPlaylistPlaying = true;
        storageUtil.storeIsPlaylistValue(isPlaylistPlaying);
        btnNext.setAlpha(1f);
        btnBackward.setAlpha(1f);
        playSong(track);
        Intent broadcast = new Intent();
        broadcast.setAction("com.telrania.mp3music.CURRENT_PLAYLIST_SELECTED_ACTION");
        broadcast.putExtra("TRACK_DATA", track);
        sendBroadcast(broadcast);
        storageUtil.storeAudioIndex(position);
        currentPlaylistDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys move the music stream one step with the system volume panel shown,
                // then resync the bar as level times volumePercent; returning true keeps the
                // default key handling from running as well.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                seekbar_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * volumePercent);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                seekbar_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * volumePercent);
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back goes through onBackPressed so the slide-out animation is used; other keys
                // return false, leaving them unconsumed here.
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pull_out_to_bottom);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //check if service is running
        if (!isMyServiceRunning(BackgroundAudioService.class, this)) {
            Intent intent = new Intent(this, BackgroundAudioService.class);
            startService(intent);
        } else {
            //just show what service is playing
            Intent broadcast = new Intent();
            broadcast.setAction("com.telrania.mp3music.NOW_PLAYING_ACTION");
            sendBroadcast(broadcast);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flags and icons are restored from stored values, and the repeat icon uses the same
        // playlist or single-track choice as the repeat button.
        isRepeat = storageUtil.loadRepeatValue();
        isShuffle = storageUtil.loadShuffleValue();
        if (storageUtil.isPlayingPlaylist()) {
            if (isRepeat) {
                btnRepeat.setImageResource(R.mipmap.repeat_active);
            } else {
                btnRepeat.setImageResource(R.mipmap.repeat);
            }
        } else {
            if (isRepeat) {
                btnRepeat.setImageResource(R.mipmap.repeat_active_1);
            } else {
                btnRepeat.setImageResource(R.mipmap.repeat);
            }
        }
        if (isShuffle) {
            btnShuffle.setImageResource(R.mipmap.shuffle_active);
        } else {
            btnShuffle.setImageResource(R.mipmap.shuffle);
        }


        // The clock icon reflects the stored timer flag set in onTimeSet.
        if (storageUtil.isTimerSetup()) {
            btnSetTimer.setImageResource(R.mipmap.clock_select);
        } else {
            btnSetTimer.setImageResource(R.mipmap.clock);
        }
    }

    /**
     * Count of ad callbacks, persisted under SP_KEY_COUNT_PLAYING so it survives across screens.
     */
    int countPlaying = 0;
    @Override
    public void onAdsLoad() {
        countPlaying = getPlayingCount();
        if (countPlaying == 0 || countPlaying == 7){
            utils.showInterstitialAd();
            if (countPlaying == 7){
                countPlaying = 0;
            }
        }
        countPlaying++;
        setPlayingCount(countPlaying);
    }

    private void setPlayingCount(int count){
        Mp3SharedPreference.set(this, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_COUNT_PLAYING, count);
    }

    private int getPlayingCount(){
        // Defaults to 0, so the first call ever shows the interstitial.
        return Mp3SharedPreference.get(this, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_COUNT_PLAYING, 0);
    }
}
