/*
 * Tests the genres tab. The trending chart loads in pages of 50 as the list scrolls, a failed page
 * is asked for again, and a pull to refresh drops back to the first page. Other tests pick music
 * and audio categories and check that the pick is marked, stored through StorageUtil, and shown in
 * the header and track list, and that the audio type survives a restart. The last test serves two
 * device files through a MediaStore provider and follows them through the library list, favorites,
 * playlists and Now Playing. openGenres and waitForGenres are static so other test classes can
 * reuse them to reach a loaded genres tab.
 */
package com.telrania.mp3music;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrania.mp3music.models.entity.Category;
import com.telrania.mp3music.models.entity.Track;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.activity.NowPlayingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GenresFragmentTest extends AppTestCase {

    /**
     * Starts the app, switches to the genres tab and waits for its first load to end, returning an
     * activity whose rows can be tapped.
     */
    static MainActivity openGenres() throws InterruptedException {
        MainActivity activity = startApp();
        click(activity.findViewById(R.id.llGenresMenu));
        waitForGenres(activity);
        return activity;
    }

    /**
     * A load counts as finished once the progress overlay inside fl_genres is GONE; looking it up
     * through that frame watches only this tab's overlay.
     */
    static void waitForGenres(MainActivity activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.fl_genres).findViewById(R.id.rlProgressBar);
        waitUntil(() -> progress.getVisibility() == View.GONE);
    }

    /**
     * Header text above the track list, which names the chosen category.
     */
    static String trending(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTrending)).getText().toString();
    }

    static List<String> tracks(MainActivity activity) {
        // Titles of every trending row in display order; its size is used to count loaded rows.
        return rowTexts(activity.findViewById(R.id.rvTrending), R.id.tvName);
    }

    /**
     * What SwipeRefreshLayout does when a pull ends past its threshold (its animation, which calls
     * the listener, does not run without drawing).
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // mListener is a private field of SwipeRefreshLayout, so it is read by reflection; if the
        // field is missing, getDeclaredField throws NoSuchFieldException, a
        // ReflectiveOperationException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set before the listener runs, so waits on isRefreshing() becoming false
        // see the fragment end the refresh.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void genresShowsTheTrendingChartPagesOnScrollAndReloadsOnPull() throws Exception {
        MainActivity activity = openGenres();
        assertEquals("Category", ((TextView) activity.findViewById(R.id.tvLeft)).getText().toString());
        assertEquals("Trending Music", trending(activity));
        List<String> firstPage = tracks(activity);
        // The first page holds exactly 50 rows.
        assertEquals(50, firstPage.size());
        assertEquals("Crystal Highway (Radio Mix)", firstPage.get(0));

        // A page that fails to load is asked for again on the next scroll.
        RecyclerView list = activity.findViewById(R.id.rvTrending);
        // With apiDown(true), the next-page request that scrollToEnd starts fails.
        apiDown(true);
        scrollToEnd(list);
        // Back at the top, the list asks for no page of its own while the test waits.
        list.scrollBy(0, -100000);
        // With the API back up, waitForGenres waits out the failed load before the next scroll
        // asks for the page again.
        apiDown(false);
        waitForGenres(activity);
        scrollToEnd(list);
        // Two pages make 100 rows: the first 50 are unchanged and the second page is appended
        // after them.
        waitUntil(() -> list.getAdapter().getItemCount() == 100);
        List<String> twoPages = tracks(activity);
        assertEquals(firstPage, twoPages.subList(0, 50));
        assertEquals("Crystal Shadows (Radio Mix)", twoPages.get(50));

        // A pull while the next page is pending drops that page.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.srlRefresh);
        scrollToEnd(list);
        // The pull arrives while the page requested by the scroll just before it is still pending.
        pullToRefresh(refresh);
        list.scrollBy(0, -100000);
        // Once the refresh ends, only the first 50 rows remain and the spinner has stopped, so the
        // pending second page was never appended.
        waitUntil(() -> list.getAdapter().getItemCount() == 50 && !refresh.isRefreshing());
        assertEquals(firstPage, tracks(activity));
        waitForGenres(activity);
        // Paging still works after the reset and brings back the same second page.
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 100);
        assertEquals(twoPages, tracks(activity));
    }

    @Test
    public void aPickedCategoryIsMarkedStoredAndShownOnGenres() throws InterruptedException {
        MainActivity activity = openGenres();
        // rlLeft in the toolbar opens the category screen, titled "Category".
        click(activity.findViewById(R.id.rlLeft));
        assertEquals("Category", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView categories = activity.findViewById(R.id.rvCategory);
        assertEquals(Arrays.asList("Trending Music", "Pop", "Rock", "Hip-hop & Rap", "Electronic", "Jazz & Blues",
                "Classical", "Country", "Reggae"), rowTexts(categories, R.id.tvName));
        // With nothing picked yet, the first row ("Trending Music") carries the selected mark.
        assertEquals(View.VISIBLE, bindRow(categories, 0).findViewById(R.id.ivSelected).getVisibility());

        // Picking row 2 ("Rock") stores the code "rock" and rewrites the stored list so that index
        // 2 is the only selected entry.
        click(bindRow(categories, 2).findViewById(R.id.llCategoryItem));
        assertEquals("rock", StorageUtil.getCategoryCodeSelected(activity));
        List<Category> stored = StorageUtil.getMusicCategoryList(activity);
        assertEquals(9, stored.size());
        for (int i = 0; i < stored.size(); i++) {
            assertEquals(i == 2, stored.get(i).isSelected());
        }
        assertEquals(View.VISIBLE, bindRow(categories, 2).findViewById(R.id.ivSelected).getVisibility());
        assertEquals(View.GONE, bindRow(categories, 0).findViewById(R.id.ivSelected).getVisibility());

        // After the pick, the genres frame is shown again and reloads for that category: 14 rows
        // under a "Rock" header.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_genres).getVisibility());
        waitForGenres(activity);
        waitUntil(() -> tracks(activity).size() == 14);
        assertEquals("Rock", trending(activity));
        // Opening a row stores the list it came from as the current playlist.
        click(bindRow(activity.findViewById(R.id.rvTrending), 0).findViewById(R.id.rlTrackItem));
        // The current playlist stored on a row tap is the whole list shown, so all 14 stored
        // tracks are rock tracks.
        List<Track> playlist = StorageUtil.getCurrentPlaylist(activity);
        assertEquals(14, playlist.size());
        for (Track track : playlist) {
            assertEquals("Rock", track.getGenre());
        }
        // The first pick, with no type stored yet, left the audio list as it was.
        click(activity.findViewById(R.id.rlLeft));
        // btnAudio switches the category screen to the audio list.
        click(activity.findViewById(R.id.btnAudio));
        assertEquals(Arrays.asList("Trending Music", "Comedy", "Science", "Storytelling", "Sports"),
                rowTexts(categories, R.id.tvName));
    }

    @Test
    public void theAudioListComesFromTheAudioStringsAndItsTypeIsKept() throws InterruptedException {
        MainActivity activity = openGenres();
        click(activity.findViewById(R.id.rlLeft));
        click(activity.findViewById(R.id.btnAudio));
        RecyclerView categories = activity.findViewById(R.id.rvCategory);
        assertEquals(Arrays.asList("Trending Music", "Comedy", "Science", "Storytelling", "Sports"),
                rowTexts(categories, R.id.tvName));

        // Picking "Comedy" loads 6 tracks under a "Comedy" header.
        click(bindRow(categories, 1).findViewById(R.id.llCategoryItem));
        waitUntil(() -> tracks(activity).size() == 6);
        assertEquals("Comedy", trending(activity));

        // A fresh activity still shows Comedy; the HashSet check finds six distinct titles, so no
        // row is repeated.
        MainActivity restarted = openGenres();
        assertEquals("Comedy", trending(restarted));
        assertEquals(6, new HashSet<>(tracks(restarted)).size());
        click(restarted.findViewById(R.id.rlLeft));
        // Reopening the category screen shows the audio list without pressing btnAudio, so the
        // audio type came back from storage.
        assertEquals(Arrays.asList("Trending Music", "Comedy", "Science", "Storytelling", "Sports"),
                rowTexts(restarted.findViewById(R.id.rvCategory), R.id.tvName));
        assertTrue(StorageUtil.getAudioCategoryList(restarted).get(1).isSelected());
        // Done without a new pick keeps the marked category.
        assertEquals("Done", ((TextView) restarted.findViewById(R.id.tvRight)).getText().toString());
        // rlRight, labelled "Done", reloads genres with no new pick, and the header stays
        // "Comedy".
        click(restarted.findViewById(R.id.rlRight));
        waitForGenres(restarted);
        assertEquals("Comedy", trending(restarted));
    }

    @Test
    public void theLibraryAsksForStorageAndListsTheDeviceAudio() throws InterruptedException {
        // Registers DeviceAudio under the MediaStore authority, so the library's query gets the
        // two rows below.
        Robolectric.setupContentProvider(DeviceAudio.class, MediaStore.AUTHORITY);
        MainActivity activity = openGenres();
        // Opening the app asks for READ_EXTERNAL_STORAGE and nothing else; the grant that follows
        // lets the library read the provider.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        click(activity.findViewById(R.id.btnLibrary));
        RecyclerView library = activity.findViewById(R.id.rvLocalTrack);
        assertEquals(View.VISIBLE, library.getVisibility());
        // The library list takes the place of the refreshable chart, whose SwipeRefreshLayout is
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.srlRefresh).getVisibility());
        // Rows appear in cursor order.
        assertEquals(Arrays.asList("Voice Memo", "Holiday Song"), rowTexts(library, R.id.tvName));
        // A row's options act on that device file.
        chooseOption(library, 1, "Add to favorite");
        // A favorite added from the library keeps the device file path as its stream URL.
        assertEquals("/sdcard/Music/Holiday Song.mp3", StorageUtil.getFavoriteList(activity).get(0).getStreamUrl());
        chooseOption(library, 0, "Add to playlist");
        // Row 0 goes into a new playlist named "Device", created from the dialog.
        PlaylistsTest.createInDialog("Device");

        click(bindRow(library, 1).findViewById(R.id.rlTrackItem));
        NowPlayingActivity nowPlaying = openNowPlaying(activity);
        assertEquals("Holiday Song", ((TextView) nowPlaying.findViewById(R.id.tvSongTitle)).getText().toString());
        Track track = new StorageUtil(nowPlaying).loadCurrentTrack();
        // The playing track is marked local and points at the file path.
        assertTrue(track.isLocal());
        assertEquals("/sdcard/Music/Holiday Song.mp3", track.getStreamUrl());
        // btnOther opens the add-to-playlist dialog, and its row 0 is "Device", so Holiday Song is
        // added after Voice Memo.
        click(nowPlaying.findViewById(R.id.btnOther));
        click(bindRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvPlaylist), 0)
                .findViewById(R.id.rlPlaylistItem));

        MainActivity restarted = startApp();
        click(restarted.findViewById(R.id.llPlaylistMenu));
        click(bindRow(restarted.findViewById(R.id.rvPlaylist), 0).findViewById(R.id.rlPlaylistItem));
        // After a restart, "Device" lists both device tracks in the order they were added.
        assertEquals(Arrays.asList("Voice Memo", "Holiday Song"), rowTexts(restarted.findViewById(R.id.rvTrack), R.id.tvName));
    }

    /**
     * The device's MediaStore, as the host plays it: two audio files.
     */
    public static class DeviceAudio extends ContentProvider {
        /**
         * Each query returns a new cursor with the same two rows, whatever uri, projection,
         * selection or sort is asked for; the columns are id, title, file path and duration in
         * milliseconds (90 s and 180 s).
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION});
            cursor.addRow(new Object[]{1, "Voice Memo", "/sdcard/Music/Voice Memo.mp3", 90000});
            cursor.addRow(new Object[]{2, "Holiday Song", "/sdcard/Music/Holiday Song.mp3", 180000});
            return cursor;
        }

        /**
         * Reports the provider as loaded; the write methods below change nothing and return null
         * or zero rows.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
