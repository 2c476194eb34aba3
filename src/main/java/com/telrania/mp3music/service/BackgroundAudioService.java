/*
 * Plays audio tracks from an Android started service. It keeps a MediaPlayer, a Wi-Fi lock and a
 * custom media notification alive while the app's screens come and go. Screens and notification
 * buttons reach it through app-private broadcasts handled by one receiver, and it answers with
 * broadcasts carrying the playing track, the play/pause state and the progress. Playback is
 * asynchronous: playSong resets the player and calls prepareAsync, onPrepared starts playback and
 * the progress loop, and onCompletion picks the next track by repeat, shuffle or playlist order.
 * The playlist is read once in onCreate, while the current track, index and mode flags are reread
 * from StorageUtil at each decision point.
 */
package com.telrania.mp3music.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.telrania.mp3music.R;
import com.telrania.mp3music.models.entity.Track;
import com.telrania.mp3music.utils.MusicContants;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.views.activity.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

/**
 * Registers itself as the player's prepared, completion and error listener, so all playback
 * transitions come back into this class on the thread that owns the player.
 */
public class BackgroundAudioService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    /**
     * Created with no Looper argument during service construction, so it posts to the main thread,
     * the same thread the broadcast receiver runs on; fields touched by both need no locking.
     */
    private Handler mHandler = new Handler();
    MediaPlayer mediaPlayer;
    /**
     * Index into currentSongPlaylist of the chosen track. NEXT, BACK and onCompletion reload it
     * from storage before moving and write the new value back afterwards.
     */
    private int positionSelected;
    private StorageUtil storageUtil;
    private Track currentTrack;
    private WifiManager.WifiLock wifiLock;

    /**
     * Replaced in onCreate by the stored playlist; the service never reloads it, so later changes
     * to the stored playlist are seen only after the service is recreated.
     */
    private List<Track> currentSongPlaylist = new ArrayList<>();
    private List<Track> currentSongFavorite = new ArrayList<>();

    private static final String ACTION_PLAY = "com.example.action.PLAY";
    NotificationManager notificationManager;
    Notification status;
    /**
     * Must match between createNotificationChannel and createNotify, or the notification on API
     * 26+ would be posted to a channel that does not exist.
     */
    final String CHANNEL_ID = "my_channel_id_01";

    public BackgroundAudioService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Each action added here needs a matching branch in the receiver's if/else chain; an
        // action without a branch is received and ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telrania.mp3music.NOW_PLAYING_ACTION");
        intentFilter.addAction("com.telrania.mp3music.NEXT_ACTION");
        intentFilter.addAction("com.telrania.mp3music.BACK_ACTION");
        intentFilter.addAction("com.telrania.mp3music.PLAY_PAUSE_ACTION");
        intentFilter.addAction("com.telrania.mp3music.SEEK_PROGRESS_BAR_ACTION");
        intentFilter.addAction("com.telrania.mp3music.CURRENT_PLAYLIST_SELECTED_ACTION");
        intentFilter.addAction("com.telrania.mp3music.PROGRESS_HANDLER_REMOVE_ACTION");
        intentFilter.addAction("com.telrania.mp3music.action.stopforeground");

        // On API 33+ RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts, which
        // include those fired by its notification PendingIntents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }

        //Create MediaPlayer instance
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Holds a partial wake lock while playing, so the CPU keeps decoding with the screen off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setOnErrorListener(this);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Keeps the Wi-Fi radio on for streamed tracks. It is acquired here and released only in
        // onDestroy, so it is held for the service's whole life, not just during playback.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
        wifiLock.acquire();
        storageUtil = new StorageUtil(this);
        currentSongPlaylist = StorageUtil.getCurrentPlaylist(this);
        currentSongFavorite = StorageUtil.getFavoriteList(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start rereads the stored track and index, so a second startService call restarts
        // playback from storage.
        currentTrack = storageUtil.loadCurrentTrack();
        positionSelected = storageUtil.loadAudioIndex();
        // A stored track plays directly only when the stored index is 0; otherwise the index
        // selects from the playlist. Example: index 3 with a 5-track playlist plays item 3 even if
        // another track is stored. In this branch the notification is built first from the stored
        // track; in the next, playSong sets currentTrack before showNotification reads it.
        if (currentTrack != null && positionSelected == 0) {
            showNotification();
            playSong(currentTrack);
        } else if (currentSongPlaylist != null && currentSongPlaylist.size() > 0) {
            playSong(currentSongPlaylist.get(positionSelected));
            showNotification();
        } else {
            // With neither a track nor a playlist there is nothing to play, so the service ends
            // itself at once.
            stopSelf();
        }
        // Asks the system to recreate the service after it is killed. The redelivered intent may
        // then be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; clients talk to the service only through broadcasts.
        return null;
    }


    /**
     * Sets currentTrack before preparing, so the progress task and the notification built
     * afterwards refer to the new track.
     */
    private void playSong(Track track) {
        try {
            currentTrack = track;

            // Returns the player to the idle state, which setDataSource requires when a previous
            // source was loaded.
            mediaPlayer.reset();
            // Local tracks play from their stream path as-is; remote tracks build a URL by
            // appending a "/stream" path and a client_id query to the track URI.
            if (track.isLocal()) {
                mediaPlayer.setDataSource(track.getStreamUrl());
            } else {
                mediaPlayer.setDataSource(track.getUri() + "/stream?client_id=YOUR_CLIENT_ID");
            }
            // Returns at once; playback begins later in onPrepared. Later preparation errors
            // arrive through onError.
            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells screens which track is now playing; onCompletion calls it after each automatic switch.
     */
    private void playSongUpdatePlayingUI(Track track) {
        Intent intent = new Intent();
        intent.putExtra("TRACK_DATA", track);
        intent.setAction("com.telrania.mp3music.TRACK_PLAYING_ACTION");
        sendBroadcast(intent);
    }

    /**
     * Chooses the next step in priority order: repeat, then shuffle, then sequential playlist
     * order.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Starts from the stored index, not the field, so a position written to storage by another
        // component is followed.
        positionSelected = storageUtil.loadAudioIndex();
        // Repeat replays currentTrack and leaves the index unchanged.
        if (storageUtil.loadRepeatValue()) {
            if (currentTrack != null) {
                playSong(currentTrack);
                playSongUpdatePlayingUI(currentTrack);

            }
        } else if (storageUtil.loadShuffleValue()) {
            // Shuffle applies only while a playlist is playing; otherwise the player stays stopped
            // at the end of the track.
            if (storageUtil.isPlayingPlaylist() && currentSongPlaylist.size() > 0) {
                // The bound is (size - 1 - 0) + 1, which is just size, so the pick is uniform over
                // 0..size-1. Example: size 4 gives 0 to 3, and the finished track can be picked
                // again.
                positionSelected = new Random().nextInt((currentSongPlaylist.size() - 1 - 0) + 1) + 0;
                playSong(currentSongPlaylist.get(positionSelected));
                playSongUpdatePlayingUI(currentSongPlaylist.get(positionSelected));
            }
        } else {
            if (storageUtil.isPlayingPlaylist()) {
                if (currentSongPlaylist.size() > 0) {
                    // Advances by one and wraps to the start. Example: size 5 with index 2 plays
                    // item 3; with index 4 the test 4 < 4 fails and item 0 plays.
                    if (positionSelected < (currentSongPlaylist.size() - 1)) {
                        playSong(currentSongPlaylist.get(positionSelected + 1));
                        playSongUpdatePlayingUI(currentSongPlaylist.get(positionSelected + 1));
                        positionSelected = positionSelected + 1;
                    } else {
                        playSong(currentSongPlaylist.get(0));
                        playSongUpdatePlayingUI(currentSongPlaylist.get(0));
                        positionSelected = 0;
                    }
                }
            } else {
                mediaPlayer.pause();
            }
        }
        // Written after every branch, including repeat and pause, so storage always holds the
        // index of the track now loaded.
        storageUtil.storeAudioIndex(positionSelected);
    }


    /**
     * A freshly prepared player is not playing, so togglePlayPause always takes its start branch
     * here. The progress loop is scheduled first, so its first tick comes about one second after
     * preparation.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //Invoked when the media source is ready for playback.
        updateProgressBar();

        togglePlayPause();
    }

    /**
     * Each broadcast names the button the UI should now show: pausing sends PLAY_UI_ACTION and
     * starting sends PAUSE_UI_ACTION. The receiver's PLAY_PAUSE branch uses the same convention.
     */
    private void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            Intent intent = new Intent();
            intent.setAction("com.telrania.mp3music.PLAY_UI_ACTION");
            sendBroadcast(intent);
        } else {
            mediaPlayer.start();
            Intent intent = new Intent();
            intent.setAction("com.telrania.mp3music.PAUSE_UI_ACTION");
            sendBroadcast(intent);
        }
    }


    /**
     * Releases the player, receiver, Wi-Fi lock and notification, then cancels the pending
     * progress tick.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        unregisterReceiver(receiver);
        wifiLock.release();
        stopForeground(true);
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * Returning false marks the error unhandled, so MediaPlayer then calls onCompletion and
     * playback moves on as if the track had ended.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * The first tick comes after one second; after that, the task reposts itself every 100 ms.
     */
    public void updateProgressBar() {
        // Keep only one pending progress update loop
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, 1000);
    }

    /**
     * Total duration comes from the Track's metadata, not the player, so the UI's total is
     * whatever the track reports. The position is in milliseconds.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = currentTrack.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();

            Intent intent = new Intent();
            intent.putExtra("TRACK_CURRENT_DURATION", currentDuration);
            intent.putExtra("TRACK_TOTAL_DURATION", totalDuration);
            intent.setAction("com.telrania.mp3music.PROGRESS_BAR_UI_ACTION");
            sendBroadcast(intent);

            // Run this task again after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Registered without a Handler, so onReceive runs on the main thread alongside the progress
     * task and the player callbacks.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // The posted notification's own views keep the click intents that showNotification set.
            RemoteViews views = status != null ? status.contentView : new RemoteViews(getPackageName(), R.layout.status_bar);

            // Answers a screen's query with the stored track and the in-memory index; playback is
            // not touched.
            if (action.equals("com.telrania.mp3music.NOW_PLAYING_ACTION")) {

                currentTrack = storageUtil.loadCurrentTrack();
                Intent broadcast = new Intent();
                broadcast.putExtra("TRACK_DATA", currentTrack);
                broadcast.setAction("com.telrania.mp3music.TRACK_PLAYING_ACTION");
                broadcast.putExtra("TRACK_LIST_POSITION", positionSelected);
                sendBroadcast(broadcast);

            } else if (action.equals("com.telrania.mp3music.NEXT_ACTION")) {

                // Moves forward with the same wrap rule as onCompletion, and also rewrites the
                // title and genre in the notification.
                positionSelected = storageUtil.loadAudioIndex();

                if (currentSongPlaylist != null && currentSongPlaylist.size() > 0) {

                    Intent broadcast = new Intent();

                    if (positionSelected < (currentSongPlaylist.size() - 1)) {
                        broadcast.putExtra("TRACK_DATA", currentSongPlaylist.get(positionSelected + 1));
                        views.setTextViewText(R.id.tv_float_title, currentSongPlaylist.get(positionSelected + 1).getTitle());
                        views.setTextViewText(R.id.tv_float_genre, currentSongPlaylist.get(positionSelected + 1).getGenre());
                        playSong(currentSongPlaylist.get(positionSelected + 1));
                        positionSelected = positionSelected + 1;
                    } else {
                        broadcast.putExtra("TRACK_DATA", currentSongPlaylist.get(0));
                        views.setTextViewText(R.id.tv_float_title, currentSongPlaylist.get(0).getTitle());
                        views.setTextViewText(R.id.tv_float_genre, currentSongPlaylist.get(0).getGenre());
                        playSong(currentSongPlaylist.get(0));
                        positionSelected = 0;
                    }
                    // Reposting under the same ID redraws the existing notification instead of
                    // adding a new one.
                    status.contentView = views;
                    notificationManager.notify(MusicContants.NOTIFICATION_ID.FOREGROUND_SERVICE, status);
                    storageUtil.storeAudioIndex(positionSelected);
                    broadcast.setAction("com.telrania.mp3music.TRACK_PLAYING_ACTION");
                    sendBroadcast(broadcast);
                }
            } else if (action.equals("com.telrania.mp3music.BACK_ACTION")) {

                positionSelected = storageUtil.loadAudioIndex();

                if (currentSongPlaylist != null && currentSongPlaylist.size() > 0) {
                    Intent broadcast = new Intent();

                    // Moves back one and wraps to the end. Example: index 0 in a 5-track playlist
                    // plays item 4 and stores 4.
                    if (positionSelected > 0) {
                        broadcast.putExtra("TRACK_DATA", currentSongPlaylist.get(positionSelected - 1));
                        views.setTextViewText(R.id.tv_float_title, currentSongPlaylist.get(positionSelected - 1).getTitle());
                        views.setTextViewText(R.id.tv_float_genre, currentSongPlaylist.get(positionSelected - 1).getGenre());
                        playSong(currentSongPlaylist.get(positionSelected - 1));
                        positionSelected = positionSelected - 1;
                    } else {
                        broadcast.putExtra("TRACK_DATA", currentSongPlaylist.get(currentSongPlaylist.size() - 1));
                        views.setTextViewText(R.id.tv_float_title, currentSongPlaylist.get(currentSongPlaylist.size() - 1).getTitle());
                        views.setTextViewText(R.id.tv_float_genre, currentSongPlaylist.get(currentSongPlaylist.size() - 1).getGenre());
                        playSong(currentSongPlaylist.get(currentSongPlaylist.size() - 1));
                        positionSelected = currentSongPlaylist.size() - 1;
                    }
                    status.contentView = views;
                    notificationManager.notify(MusicContants.NOTIFICATION_ID.FOREGROUND_SERVICE, status);
                    storageUtil.storeAudioIndex(positionSelected);
                    broadcast.setAction("com.telrania.mp3music.TRACK_PLAYING_ACTION");
                    sendBroadcast(broadcast);
                }

            } else if (action.equals("com.telrania.mp3music.PLAY_PAUSE_ACTION")) {

                // Swaps the notification's button icon and flags to match the new state. A paused
                // notification can be dismissed, while a playing one stays ongoing.
                if (mediaPlayer.isPlaying()) {
                    views.setImageViewResource(R.id.btn_float_play, R.mipmap.play);
                    // Assignment replaces every other flag the notification carried instead of
                    // adding one.
                    status.flags = Notification.FLAG_AUTO_CANCEL;
                    mediaPlayer.pause();
                    Intent broadcast = new Intent();
                    broadcast.setAction("com.telrania.mp3music.PLAY_UI_ACTION");
                    sendBroadcast(broadcast);
                } else {
                    views.setImageViewResource(R.id.btn_float_play, R.mipmap.pause);
                    status.flags = Notification.FLAG_ONGOING_EVENT;
                    mediaPlayer.start();
                    Intent broadcast = new Intent();
                    broadcast.setAction("com.telrania.mp3music.PAUSE_UI_ACTION");
                    sendBroadcast(broadcast);
                }
                status.contentView = views;
                notificationManager.notify(MusicContants.NOTIFICATION_ID.FOREGROUND_SERVICE, status);

            } else if (action.equals("com.telrania.mp3music.SEEK_PROGRESS_BAR_ACTION")) {
                // Stops the loop while seeking, so no stale position is broadcast, then restarts
                // it after the usual one-second delay.
                mHandler.removeCallbacks(mUpdateTimeTask);
                // Position in milliseconds. A missing extra gives 0, which seeks to the start.
                int currentPosition = intent.getIntExtra("TRACK_SEEK_BAR_POSITION", 0);
                mediaPlayer.seekTo(currentPosition);
                // Update timer progress again
                updateProgressBar();
            } else if (action.equals("com.telrania.mp3music.CURRENT_PLAYLIST_SELECTED_ACTION")) {
                // The sender supplies the track and its position. The position is not written to
                // storage here, and NEXT, BACK and onCompletion start from the stored index
                // instead.
                currentTrack = (Track) intent.getSerializableExtra("TRACK_DATA");
                positionSelected = intent.getIntExtra("TRACK_LIST_POSITION", 0);
                playSong(currentTrack);
            } else if (action.equals("com.telrania.mp3music.PROGRESS_HANDLER_REMOVE_ACTION")) {
                // Silences progress broadcasts without touching playback.
                mHandler.removeCallbacks(mUpdateTimeTask);
            } else if (action.equals("com.telrania.mp3music.action.stopforeground")) {
                // Sent by the notification's delete intent, so dismissing the notification stops
                // the service and leads to onDestroy.
                mHandler.removeCallbacks(mUpdateTimeTask);
                stopSelf();
            }
        }
    };

    /**
     * Loads synchronously through a Glide future, blocking the calling thread until the image
     * arrives or the load fails.
     */
    public Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;
        String path = null;
        if (!TextUtils.isEmpty(currentTrack.getArtworkUrl())) {
            // Swaps the size suffix in the artwork URL to request a larger image. With no artwork
            // URL, path stays null.
            path = currentTrack.getArtworkUrl().replace("large.jpg", "t500x500.jpg");
        }
        try {
            bm = Glide
                    .with(context)
                    .load(path)
                    .asBitmap()
                    .into(512, 512)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Null whenever the load throws either of the caught exceptions.
        return bm;
    }

    /**
     * Reads currentTrack for the texts, so a track must be set before this runs.
     */
    private void showNotification() {
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.status_bar);
        RemoteViews bigViews = new RemoteViews(getPackageName(), R.layout.status_bar_expanded);

        Intent main = new Intent(this, MainActivity.class);
        main.setAction("com.telrania.mp3music.action.main");
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Every PendingIntent uses request code 0; their differing actions keep them distinct,
        // since Intent matching compares actions. A mutability flag is mandatory on API 31+.
        PendingIntent pendingMain = PendingIntent.getActivity(this, 0, main, PendingIntent.FLAG_IMMUTABLE);

        Intent backIntent = new Intent("com.telrania.mp3music.BACK_ACTION");
        backIntent.setAction("com.telrania.mp3music.BACK_ACTION");
        PendingIntent backPending = PendingIntent.getBroadcast(this, 0, backIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent playIntent = new Intent("com.telrania.mp3music.PLAY_PAUSE_ACTION");
        playIntent.setAction("com.telrania.mp3music.PLAY_PAUSE_ACTION");
        PendingIntent playPending = PendingIntent.getBroadcast(this, 0, playIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent nextIntent = new Intent("com.telrania.mp3music.NEXT_ACTION");
        nextIntent.setAction("com.telrania.mp3music.NEXT_ACTION");
        PendingIntent nextPending = PendingIntent.getBroadcast(this, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent endNotify = new Intent("com.telrania.mp3music.action.stopforeground");
        endNotify.setAction("com.telrania.mp3music.action.stopforeground");
        PendingIntent pendingEndNotify = PendingIntent.getBroadcast(this, 0, endNotify, PendingIntent.FLAG_IMMUTABLE);

        // Starts with the pause icon because the notification is shown when playback begins.
        remoteViews.setImageViewResource(R.id.btn_float_play, R.mipmap.pause);
        remoteViews.setOnClickPendingIntent(R.id.btn_float_play, playPending);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play, playPending);
        remoteViews.setOnClickPendingIntent(R.id.btn_float_next, nextPending);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next, nextPending);
        remoteViews.setOnClickPendingIntent(R.id.btn_float_back, backPending);
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev, backPending);


        // The genre is shown in the genre, artist and album slots.
        remoteViews.setTextViewText(R.id.tv_float_title, currentTrack.getTitle());
        bigViews.setTextViewText(R.id.status_bar_track_name, currentTrack.getTitle());
        remoteViews.setTextViewText(R.id.tv_float_genre, currentTrack.getGenre());
        bigViews.setTextViewText(R.id.status_bar_artist_name, currentTrack.getGenre());
        bigViews.setTextViewText(R.id.status_bar_album_name, currentTrack.getGenre());

        // On API 26+ a notification posted to a missing channel is not shown, so the channel is
        // created first.
        createNotificationChannel();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createNotify posts the notification itself, and it is then posted again below under
            // the same ID, which just replaces it.
            createNotify(remoteViews, pendingMain, pendingEndNotify);
        } else {
            status = new Notification.Builder(this).build();
            status.contentView = remoteViews;
            status.icon = R.mipmap.play;
            // Ongoing, so the user cannot swipe it away while playing.
            status.flags = Notification.FLAG_ONGOING_EVENT;
            status.contentIntent = pendingMain;
            status.deleteIntent = pendingEndNotify;
            status.priority = Notification.PRIORITY_LOW;
            status.visibility = Notification.VISIBILITY_PUBLIC;
            status.defaults = 0;
        }

        notificationManager.notify(MusicContants.NOTIFICATION_ID.FOREGROUND_SERVICE, status);
    }

    /**
     * Builds the API 26+ notification on CHANNEL_ID. The delete intent stops the service when the
     * notification is removed.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotify(RemoteViews remoteViews, PendingIntent pendingMain, PendingIntent pendingEndNotify) {
        status = new Notification.Builder(this, CHANNEL_ID)
                .setCustomContentView(remoteViews)
                .setSmallIcon(R.mipmap.play)
                .setOngoing(true)
                .setContentIntent(pendingMain)
                .setDeleteIntent(pendingEndNotify)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setPriority(Notification.PRIORITY_LOW)
                .setStyle(new Notification.MediaStyle())
                .setOnlyAlertOnce(false)
                .setDefaults(0)
                .build();
        notificationManager.notify(MusicContants.NOTIFICATION_ID.FOREGROUND_SERVICE, status);
    }


    private void createNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Only a starting value: the importance is set to LOW below before the channel is
            // registered.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "My Notifications", importance);

            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // The channel is registered as LOW, so its notifications make no sound. Once a channel
            // exists, creating it again with the same ID does not change its importance.
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
