/*
 * Exercises playback end to end: a search for "track" queues two tracks, tapping one starts
 * BackgroundAudioService, and Now Playing, the mini player, the notification, the playlist sheet
 * and the sleep timer all drive that one service. The @Before method registers both stream sources
 * with ShadowMediaPlayer so the shadow player can prepare them. Because the test host does not
 * start services by itself, startRequestedService must be called after the tap and before any
 * check on service.mediaPlayer. Tracks are identified by id through plays, and screen state is
 * read through the small text and image helpers. Repeat, shuffle and the current index are read
 * back from StorageUtil to prove they were stored.
 */
package com.telrania.mp3music.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrania.mp3music.AppTestCase;
import com.telrania.mp3music.R;
import com.telrania.mp3music.SearchFragmentTest;
import com.telrania.mp3music.receivers.TimerBroadcastReceiver;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.activity.NowPlayingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackTest extends AppTestCase {
    /**
     * Builds the exact stream URL expected for a track id; plays compares the player's data source
     * with it, so both must build it the same way.
     */
    static DataSource stream(long trackId) {
        return DataSource.toDataSource("https://api.soundcloud.com/tracks/" + trackId + "/stream?client_id=YOUR_CLIENT_ID");
    }

    /**
     * The device can play the streams of the two tracks that "track" finds, as long as the API says.
     */
    @Before
    public void streamsArePlayable() {
        // Lengths are 231000 ms (3:51) and 282000 ms (4:42), with no preparation delay, so the
        // shadow player is ready at once.
        ShadowMediaPlayer.addMediaInfo(stream(1004), new ShadowMediaPlayer.MediaInfo(231000, 0));
        ShadowMediaPlayer.addMediaInfo(stream(1041), new ShadowMediaPlayer.MediaInfo(282000, 0));
    }

    /**
     * Plays the host's part for a started service: creates it and reports it as running.
     */
    static BackgroundAudioService startRequestedService() {
        Context app = RuntimeEnvironment.getApplication();
        // Takes the service start that the tap on a track requested and fails if it is aimed at
        // any other class.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundAudioService.class.getName(), intent.getComponent().getClassName());
        // create followed by startCommand with flags 0 and start id 1 plays the part of the system
        // delivering that intent.
        BackgroundAudioService service = Robolectric.buildService(BackgroundAudioService.class, intent)
                .create().startCommand(0, 1).get();
        // Listing the service in the shadow ActivityManager makes queries for running services see
        // it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BackgroundAudioService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        idle();
        return service;
    }

    /**
     * Searches "track" (two tracks: 1004 "Backing Track in G", 1041 "Last Track Home"), taps the
     * first and opens Now Playing on it with the service playing.
     */
    static NowPlayingActivity playFirstTrack(MainActivity activity) throws InterruptedException {
        // The first row is "Backing Track in G", id 1004, and the queue holds both tracks in list
        // order.
        SearchFragmentTest.search(activity, "track");
        click(bindRow(activity.findViewById(R.id.rvSearchResult), 0).findViewById(R.id.rlTrackItem));
        return openNowPlaying(activity);
    }

    /**
     * Whether the service's player was given the stream of the track of that id.
     */
    static boolean plays(BackgroundAudioService service, long trackId) {
        // Compares with the data source set on the service's shadow player, so it reflects the
        // last track handed to the player whether or not it is playing.
        return stream(trackId).equals(shadowOf(service.mediaPlayer).getDataSource());
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the button's drawable was made from, so icons can be compared with
     * R.mipmap ids.
     */
    static int image(android.app.Activity activity, int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nowPlayingPlaysTheTrackAndItsControlsDriveThePlayer() throws InterruptedException {
        MainActivity activity = startApp();
        NowPlayingActivity nowPlaying = playFirstTrack(activity);
        assertEquals("Backing Track in G", text(nowPlaying, R.id.tvSongTitle));
        assertEquals("Pop", text(nowPlaying, R.id.tvSongArtist));
        // The service must be built here, after the tap that requested it, before its player can
        // be checked.
        BackgroundAudioService service = startRequestedService();
        assertTrue(plays(service, 1004));
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.pause, image(nowPlaying, R.id.btnPlay));

        // Each Play tap toggles the player and swaps the icon between pause and play.
        click(nowPlaying.findViewById(R.id.btnPlay));
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.play, image(nowPlaying, R.id.btnPlay));
        click(nowPlaying.findViewById(R.id.btnPlay));
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.pause, image(nowPlaying, R.id.btnPlay));

        // Next wraps from the last of the two tracks back to the first, and Backward wraps from
        // the first to the last, which ends on index 1.
        click(nowPlaying.findViewById(R.id.btnNext));
        assertEquals("Last Track Home", text(nowPlaying, R.id.tvSongTitle));
        assertTrue(plays(service, 1041));
        click(nowPlaying.findViewById(R.id.btnNext));
        assertEquals("Backing Track in G", text(nowPlaying, R.id.tvSongTitle));
        click(nowPlaying.findViewById(R.id.btnBackward));
        assertEquals("Last Track Home", text(nowPlaying, R.id.tvSongTitle));
        assertTrue(plays(service, 1041));
        assertEquals(1, new StorageUtil(activity).loadAudioIndex());

        // The service reports the position (3 s) and the track's length (4:42, so 1 %).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("0:03", text(nowPlaying, R.id.songCurrentDurationLabel));
        assertEquals("4:42", text(nowPlaying, R.id.songTotalDurationLabel));
        SeekBar progress = nowPlaying.findViewById(R.id.songProgressBar);
        // 3000 of 282000 ms is about 1.06 percent, which shows as a progress of 1.
        assertEquals(1, progress.getProgress());

        // A tap in the middle of the bar moves it; the player must then sit at progress percent of
        // 282000 ms, for example 50 gives 141000.
        drag(progress, progress.getWidth() / 2f, 5, progress.getWidth() / 2f, 5);
        int expected = (int) ((long) progress.getProgress() * 282000 / 100);
        assertTrue(progress.getProgress() > 0);
        assertEquals(expected, service.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void volumeBarMuteMaxAndKeysSetTheMusicVolume() throws InterruptedException {
        NowPlayingActivity nowPlaying = playFirstTrack(startApp());
        AudioManager audio = (AudioManager) nowPlaying.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = nowPlaying.findViewById(R.id.seekbar_volume);
        // Integer steps of the bar per volume step: with a max of 15 this is 100 / 15 = 6, so a
        // progress of 48 maps to volume 8.
        int factor = 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        drag(volume, volume.getWidth() / 2f, 5, volume.getWidth() / 2f, 5);
        // The dragged bar position, divided by the factor, must be the music stream's volume.
        assertEquals(volume.getProgress() / factor, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Mute sets both the stream and the bar to 0, and Max sets the stream to its maximum and
        // the bar to 100.
        click(nowPlaying.findViewById(R.id.btnMute));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, volume.getProgress());
        click(nowPlaying.findViewById(R.id.btnVolMax));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(100, volume.getProgress());

        // A volume-down key lowers the stream by one step, and the bar follows as volume times
        // factor.
        nowPlaying.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        int lowered = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 1, lowered);
        assertEquals(lowered * factor, volume.getProgress());
    }

    /**
     * Drags the track's seek bar to its end, where the player completes the track.
     */
    static void seekToEnd(NowPlayingActivity nowPlaying) {
        SeekBar progress = nowPlaying.findViewById(R.id.songProgressBar);
        // The drag starts at the last pixel and ends past the bar, so the seek goes to the end of
        // the track.
        drag(progress, progress.getWidth() - 1, 5, progress.getWidth() + 50, 5);
        idle();
    }

    @Test
    public void repeatAndShuffleAreStoredAndUsedWhenATrackCompletes() throws InterruptedException {
        MainActivity activity = startApp();
        NowPlayingActivity nowPlaying = playFirstTrack(activity);
        BackgroundAudioService service = startRequestedService();
        StorageUtil storage = new StorageUtil(activity);

        // With repeat on, completing the track restarts the same track 1004 near its start.
        click(nowPlaying.findViewById(R.id.btnRepeat));
        assertTrue(storage.loadRepeatValue());
        assertEquals(R.mipmap.repeat_active, image(nowPlaying, R.id.btnRepeat));
        seekToEnd(nowPlaying);
        assertTrue(plays(service, 1004));
        assertTrue(service.mediaPlayer.getCurrentPosition() < 1000);

        // Shuffle and repeat exclude each other: turning shuffle on stores repeat as off and
        // resets its icon.
        click(nowPlaying.findViewById(R.id.btnShuffle));
        assertTrue(storage.loadShuffleValue());
        assertFalse(storage.loadRepeatValue());
        assertEquals(R.mipmap.shuffle_active, image(nowPlaying, R.id.btnShuffle));
        assertEquals(R.mipmap.repeat, image(nowPlaying, R.id.btnRepeat));
        seekToEnd(nowPlaying);
        // Shuffle may pick either track, so the test reads which one plays and then requires the
        // stored index and the title to match it.
        long shuffled = plays(service, 1004) ? 1004 : 1041;
        assertTrue(plays(service, shuffled));
        assertEquals(shuffled == 1004 ? 0 : 1, storage.loadAudioIndex());
        assertEquals(shuffled == 1004 ? "Backing Track in G" : "Last Track Home", text(nowPlaying, R.id.tvSongTitle));

        // The first repeat tap turns shuffle off; the second turns repeat off again, which leaves
        // neither mode set.
        click(nowPlaying.findViewById(R.id.btnRepeat));
        assertFalse(storage.loadShuffleValue());
        click(nowPlaying.findViewById(R.id.btnRepeat));
        assertFalse(storage.loadRepeatValue());

        // Neither: the next track of the list plays, wrapping at its end, and Next goes on from it.
        long before = shuffled;
        seekToEnd(nowPlaying);
        // With two tracks, the next one after completion is always the other id.
        long after = before == 1004 ? 1041 : 1004;
        assertTrue(plays(service, after));
        click(nowPlaying.findViewById(R.id.btnNext));
        assertTrue(plays(service, before));

        // Now Playing opened again shows the stored choice, and one tap turns it off.
        click(nowPlaying.findViewById(R.id.btnRepeat));
        NowPlayingActivity reopened = reopen(activity, nowPlaying);
        assertEquals(R.mipmap.repeat_active, image(reopened, R.id.btnRepeat));
        click(reopened.findViewById(R.id.btnRepeat));
        assertFalse(storage.loadRepeatValue());
        click(reopened.findViewById(R.id.btnShuffle));
        reopened = reopen(activity, reopened);
        assertEquals(R.mipmap.shuffle_active, image(reopened, R.id.btnShuffle));
        click(reopened.findViewById(R.id.btnShuffle));
        assertFalse(storage.loadShuffleValue());
    }

    /**
     * Leaves Now Playing and opens it again from the mini player.
     */
    static NowPlayingActivity reopen(MainActivity activity, NowPlayingActivity nowPlaying) {
        nowPlaying.onBackPressed();
        click(activity.findViewById(R.id.playing_bottom_toolbar));
        return openNowPlaying(activity);
    }

    @Test
    public void theCurrentPlaylistSheetPlaysATappedRowAndASwipeDownCloses() throws InterruptedException {
        MainActivity activity = startApp();
        NowPlayingActivity nowPlaying = playFirstTrack(activity);
        BackgroundAudioService service = startRequestedService();

        click(nowPlaying.findViewById(R.id.btnMenu));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's header shows the queue size, 2 here.
        assertEquals("Playing (2 songs)", ((TextView) sheet.findViewById(R.id.tvBottomPlaylist)).getText().toString());
        RecyclerView rows = sheet.findViewById(R.id.rv_current_playlist);
        assertEquals(java.util.Arrays.asList("Backing Track in G", "Last Track Home"), rowTexts(rows, R.id.tv_song_name));
        // Tapping row 1 closes the sheet, plays 1041 and stores index 1.
        click(bindRow(rows, 1).findViewById(R.id.rlPlayListItem));
        assertFalse(sheet.isShowing());
        assertTrue(plays(service, 1041));
        assertEquals("Last Track Home", text(nowPlaying, R.id.tvSongTitle));
        assertEquals(1, new StorageUtil(activity).loadAudioIndex());

        View background = nowPlaying.findViewById(R.id.llPlayingBgr);
        // A downward drag of 370 pixels on the background closes Now Playing.
        drag(background, 100, 30, 100, 400);
        assertTrue(nowPlaying.isFinishing());
    }

    /**
     * The notification the service posted last, as the status bar shows it.
     */
    static View notificationBar(BackgroundAudioService service) {
        // Reads the notification posted under id 101 and inflates its RemoteViews into a throwaway
        // FrameLayout, so its buttons can be clicked like normal views.
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(101);
        return notification.contentView.apply(service, new FrameLayout(service));
    }

    @Test
    public void theMiniPlayerAndTheNotificationShowAndDriveThePlayingTrack() throws Exception {
        NowPlayingActivity nowPlaying = playFirstTrack(startApp());
        BackgroundAudioService service = startRequestedService();
        // Now Playing is left before the notification and mini player are used, so neither depends
        // on it being open.
        nowPlaying.onBackPressed();

        // The notification: the track's title, and controls that reach the service. Each action
        // posts it again, with its controls and the title of the track now playing.
        View bar = notificationBar(service);
        assertEquals("Backing Track in G", ((TextView) bar.findViewById(R.id.tv_float_title)).getText().toString());
        click(bar.findViewById(R.id.btn_float_next));
        assertTrue(plays(service, 1041));
        // Each action reposts the notification, so it is fetched again before reading or clicking.
        bar = notificationBar(service);
        assertEquals("Last Track Home", ((TextView) bar.findViewById(R.id.tv_float_title)).getText().toString());
        click(bar.findViewById(R.id.btn_float_play));
        assertFalse(service.mediaPlayer.isPlaying());
        bar = notificationBar(service);
        assertEquals("Last Track Home", ((TextView) bar.findViewById(R.id.tv_float_title)).getText().toString());
        click(bar.findViewById(R.id.btn_float_play));
        assertTrue(service.mediaPlayer.isPlaying());
        click(notificationBar(service).findViewById(R.id.btn_float_back));
        assertTrue(plays(service, 1004));

        // The mini player of the main screen, here after the app was opened again.
        MainActivity activity = startApp();
        // A second startApp finds the running service and shows its track in the mini player.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playing_bottom_toolbar).getVisibility());
        assertEquals("Backing Track in G", text(activity, R.id.tv_float_title));
        assertEquals("Pop", text(activity, R.id.tv_float_genre));
        assertEquals(R.mipmap.pause, image(activity, R.id.btn_float_play));
        click(activity.findViewById(R.id.btn_float_next));
        assertTrue(plays(service, 1041));
        assertEquals("Last Track Home", text(activity, R.id.tv_float_title));
        click(activity.findViewById(R.id.btn_float_back));
        assertTrue(plays(service, 1004));
        assertEquals("Backing Track in G", text(activity, R.id.tv_float_title));
        click(activity.findViewById(R.id.btn_float_play));
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.play, image(activity, R.id.btn_float_play));

        // Tapping the mini player opens Now Playing on the track that is playing now.
        click(activity.findViewById(R.id.playing_bottom_toolbar));
        NowPlayingActivity reopened = openNowPlaying(activity);
        assertEquals("Backing Track in G", text(reopened, R.id.tvSongTitle));

        // Dismissing the notification stops the service.
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The deleteIntent is what the system sends when the user swipes the notification away.
        shadowOf(notifications).getNotification(101).deleteIntent.send();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aServiceStartedWithAQueueButNoCurrentTrackPlaysTheStoredIndex() throws InterruptedException {
        MainActivity activity = startApp();
        SearchFragmentTest.search(activity, "track");
        click(bindRow(activity.findViewById(R.id.rvSearchResult), 0).findViewById(R.id.rlTrackItem));
        new StorageUtil(activity).storeAudioIndex(1);
        // Built without an intent and with no track selected yet, the service falls back to the
        // stored index 1 and plays 1041.
        BackgroundAudioService service = Robolectric.buildService(BackgroundAudioService.class).create().startCommand(0, 1).get();
        assertTrue(plays(service, 1041));
        assertEquals("Last Track Home", ((TextView) notificationBar(service).findViewById(R.id.tv_float_title)).getText().toString());
    }

    @Test
    public void theSleepTimerStopsTheMusicAndClosesNowPlaying() throws InterruptedException {
        NowPlayingActivity nowPlaying = playFirstTrack(startApp());
        BackgroundAudioService service = startRequestedService();
        AlarmManager alarms = (AlarmManager) nowPlaying.getSystemService(Context.ALARM_SERVICE);

        // 30 minutes ahead is due 1800 seconds after the pick and uses the wall clock with
        // RTC_WAKEUP.
        ShadowAlarmManager.ScheduledAlarm alarm = pickTime(nowPlaying, alarms, 30, 30 * 60);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A time that has passed today is taken for tomorrow.
        alarm = pickTime(nowPlaying, alarms, -1, 24 * 60 * 60 - 60);
        // Setting the timer stores it as on and swaps the clock icon.
        assertTrue(new StorageUtil(nowPlaying).isTimerSetup());
        assertEquals(R.mipmap.clock_select, image(nowPlaying, R.id.btnSetTimer));
        assertEquals(TimerBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Firing the alarm stops the service, clears the stored timer and finishes Now Playing.
        shadowOf(alarms).fireAlarm(alarm);
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(new StorageUtil(nowPlaying).isTimerSetup());
        assertTrue(nowPlaying.isFinishing());
    }

    /**
     * Opens the timer's time picker, sets the time that lies the given minutes from the current
     * minute, confirms it and checks that the alarm comes the expected seconds after the pick.
     */
    static ShadowAlarmManager.ScheduledAlarm pickTime(NowPlayingActivity nowPlaying, AlarmManager alarms,
            int minutes, long expectedSeconds) throws InterruptedException {
        // The app reads the clock again: a pick at the end of a minute could see the next one.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 55) {
            Thread.sleep(200);
        }
        // before and after bound the moment of the pick; for minutes = -1 the chosen minute has
        // already passed, so the alarm comes 86340 seconds later, one minute short of a day.
        Calendar time = Calendar.getInstance();
        long before = System.currentTimeMillis();
        time.add(Calendar.MINUTE, minutes);
        click(nowPlaying.findViewById(R.id.btnSetTimer));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only hour and minute are set, the fields the dialog offers.
        picker.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        long after = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // Subtracting the expected delay from the trigger gives the moment the alarm was set,
        // which has to fall inside the pick.
        long setAt = alarm.getTriggerAtMs() - expectedSeconds * 1000;
        assertTrue(setAt >= before && setAt <= after);
        return alarm;
    }
}
