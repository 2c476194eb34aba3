/*
 * Covers playlists. On the playlist tab, playlists are created, with an empty or duplicate name
 * refused. Tracks are added from genres, search, favorites and Now Playing through the
 * add-to-playlist dialog, a playlist's track list is opened, tracks are deleted through the option
 * menu, and playlists are deleted by swipe. A third test calls StorageUtil directly to pin down
 * which adds to favorites and playlists return true. trackIds reads the stored playlists so each
 * UI step is checked against what was saved, and GenresFragmentTest reuses createInDialog.
 */
package com.telrania.mp3music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrania.mp3music.models.entity.Playlist;
import com.telrania.mp3music.models.entity.Track;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.activity.NowPlayingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class PlaylistsTest extends AppTestCase {

    /**
     * Opens the inline form, types the name and saves; whether the form stays visible afterwards
     * shows if the save was accepted.
     */
    private static void addPlaylist(MainActivity activity, String name) {
        click(activity.findViewById(R.id.tvAddPlaylist));
        ((EditText) activity.findViewById(R.id.etPlaylist)).setText(name);
        click(activity.findViewById(R.id.tvSavePlaylist));
    }

    /**
     * Each row as "name detail", where the detail is the song count, for example "Road 2 songs".
     */
    private static List<String> playlists(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvPlaylist);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = bindRow(list, i);
            rows.add(((TextView) row.findViewById(R.id.tvName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvDetail)).getText());
        }
        return rows;
    }

    /**
     * Stored track ids of the playlist with that name, in stored order, or an empty list if no
     * playlist has the name.
     */
    private static List<Long> trackIds(String playlist, MainActivity activity) {
        List<Long> ids = new ArrayList<>();
        for (Playlist item : StorageUtil.getPlaylistList(activity)) {
            if (item.getName().equals(playlist)) {
                for (Track track : item.getTracks()) {
                    ids.add(track.getId());
                }
            }
        }
        return ids;
    }

    /**
     * In the add-to-playlist dialog shown last, opens the form and creates a playlist of that name.
     */
    static void createInDialog(String name) {
        // Views are looked up through the latest dialog's decor view, so the form used is the
        // dialog's and not the activity's.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog.findViewById(R.id.llAddPlaylistHeader));
        ((EditText) dialog.findViewById(R.id.etPlaylistTitle)).setText(name);
        click(dialog.findViewById(R.id.btnCreateNewPlaylist));
    }

    /**
     * Swipes the playlist row open and taps its Delete.
     */
    private static void deleteBySwipe(RecyclerView list, View row) {
        // Vertical middle of the row, shared by both drags.
        float y = row.getTop() + row.getHeight() / 2f;
        drag(list, list.getWidth() - 20, y, 20, y);
        // The row reveals Delete then Edit, 80 px each: Delete is the left one.
        drag(list, list.getWidth() - 120, y, list.getWidth() - 120, y);
    }

    @Test
    public void playlistsAreCreatedListedOpenedAndDeleted() throws InterruptedException {
        MainActivity activity = startApp();
        click(activity.findViewById(R.id.llPlaylistMenu));
        // An empty name is refused: the form stays visible and nothing is stored.
        addPlaylist(activity, "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewUpdatePlaylist).getVisibility());
        assertEquals(0, StorageUtil.getPlaylistList(activity).size());
        ((EditText) activity.findViewById(R.id.etPlaylist)).setText("Road");
        click(activity.findViewById(R.id.tvSavePlaylist));
        assertEquals(View.GONE, activity.findViewById(R.id.viewUpdatePlaylist).getVisibility());
        // A second "Road" is refused with a toast, and the form stays open until Cancel.
        addPlaylist(activity, "Road");
        assertEquals("Đã tồn tại", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.tvCancelPlaylist));
        addPlaylist(activity, "Gym");
        // New playlists are listed in creation order, each with 0 songs.
        assertEquals(Arrays.asList("Road 0 songs", "Gym 0 songs"), playlists(activity));

        click(activity.findViewById(R.id.llGenresMenu));
        GenresFragmentTest.waitForGenres(activity);
        RecyclerView genres = activity.findViewById(R.id.rvTrending);
        // Genres rows 0 and 1 both go into dialog row 0, "Road", and the dialog closes after each
        // pick.
        for (int i = 0; i < 2; i++) {
            chooseOption(genres, i, "Add to playlist");
            click(bindRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvPlaylist), 0)
                    .findViewById(R.id.rlPlaylistItem));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(activity.findViewById(R.id.llPlaylistMenu));
        assertEquals(Arrays.asList("Road 2 songs", "Gym 0 songs"), playlists(activity));
        click(bindRow(activity.findViewById(R.id.rvPlaylist), 0).findViewById(R.id.rlPlaylistItem));
        RecyclerView tracks = activity.findViewById(R.id.rvTrack);
        assertEquals(View.VISIBLE, tracks.getVisibility());
        // Tracks show in the order they were added.
        assertEquals(Arrays.asList("Crystal Highway (Radio Mix)", "Midnight Horizon"), rowTexts(tracks, R.id.tvName));

        chooseOption(tracks, 0, "Delete");
        assertEquals(Collections.singletonList("Midnight Horizon"), rowTexts(tracks, R.id.tvName));
        // Deleting row 0 also removes it from storage, leaving only id 1002.
        assertEquals(Collections.singletonList(1002L), trackIds("Road", activity));

        // Back from the track list returns to the playlist list instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, tracks.getVisibility());
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.rvPlaylist);
        assertEquals(View.VISIBLE, list.getVisibility());
        // idle() runs pending main-thread work before the swipe reads the position of the second
        // shown row, "Gym".
        idle();
        deleteBySwipe(list, list.getChildAt(1));
        assertEquals(Collections.singletonList("Road 1 songs"), playlists(activity));
        assertEquals(1, StorageUtil.getPlaylistList(activity).size());
    }

    @Test
    public void theDialogAddsToAListedPlaylistOrANewOneFromEveryScreen() throws InterruptedException {
        MainActivity activity = GenresFragmentTest.openGenres();
        RecyclerView genres = activity.findViewById(R.id.rvTrending);
        chooseOption(genres, 0, "Add to playlist");
        // A playlist created in the dialog also receives the track the dialog was opened for, here
        // 1001.
        createInDialog("Road");
        assertEquals(Collections.singletonList(1001L), trackIds("Road", activity));

        chooseOption(genres, 0, "Add to favorite");
        click(activity.findViewById(R.id.llFavoriteMenu));
        chooseOption(activity.findViewById(R.id.rvFavorite), 0, "Add to playlist");
        createInDialog("Road");
        // Creating a second "Road" from the dialog is refused with a message inside the dialog,
        // which stays open for another name.
        View refused = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        assertEquals(View.VISIBLE, refused.getVisibility());
        createInDialog("Favorites");
        // Only the favorited track 1001 went into "Favorites".
        assertEquals(Collections.singletonList(1001L), trackIds("Favorites", activity));

        click(activity.findViewById(R.id.llSearchMenu));
        SearchFragmentTest.search(activity, "track");
        chooseOption(activity.findViewById(R.id.rvSearchResult), 0, "Add to playlist");
        // Dialog row 0 is the existing "Road", so search row 0 (id 1004) is appended after 1001.
        click(bindRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvPlaylist), 0)
                .findViewById(R.id.rlPlaylistItem));
        assertEquals(Arrays.asList(1001L, 1004L), trackIds("Road", activity));

        click(bindRow(activity.findViewById(R.id.rvSearchResult), 1).findViewById(R.id.rlTrackItem));
        NowPlayingActivity nowPlaying = openNowPlaying(activity);
        click(nowPlaying.findViewById(R.id.btnOther));
        // From Now Playing, dialog row 1 is "Favorites", and the playing search row 1 has id 1041.
        click(bindRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvPlaylist), 1)
                .findViewById(R.id.rlPlaylistItem));
        assertEquals(Arrays.asList(1001L, 1041L), trackIds("Favorites", activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The playlist shown below a deleted one opens and edits itself.
        MainActivity restarted = startApp();
        click(restarted.findViewById(R.id.llPlaylistMenu));
        RecyclerView list = restarted.findViewById(R.id.rvPlaylist);
        // Deleting "Road" by swipe moves "Favorites" into a new row position, and it must still
        // open its own tracks.
        deleteBySwipe(list, shownRow(list, "Road"));
        click(shownRow(list, "Favorites"));
        // Deleting row 0 there removes 1001 from "Favorites", leaving 1041.
        chooseOption(restarted.findViewById(R.id.rvTrack), 0, "Delete");
        assertEquals(1, StorageUtil.getPlaylistList(restarted).size());
        assertEquals(Collections.singletonList(1041L), trackIds("Favorites", restarted));
    }

    @Test
    public void storageAcceptsAndRefusesFavoritesAndPlaylistTracks() {
        MainActivity activity = startApp();
        Track track = new Track();
        track.setId(7);
        Track other = new Track();
        other.setId(8);

        // A second add of the same track returns false, while a track with a different id is
        // accepted.
        assertEquals(true, StorageUtil.addFavoriteLocalData(activity, track));
        assertEquals(false, StorageUtil.addFavoriteLocalData(activity, track));
        assertEquals(true, StorageUtil.addFavoriteLocalData(activity, other));

        // A null track creates an empty playlist, and the same name again returns false.
        assertEquals(true, StorageUtil.addPlaylistLocalData(activity, "Empty", null));
        assertEquals(false, StorageUtil.addPlaylistLocalData(activity, "Empty", null));
        // Adding a track to an existing playlist returns true once and false on repeat; a new name
        // with a track creates a playlist holding it.
        assertEquals(true, StorageUtil.addPlaylistLocalData(activity, "Empty", track));
        assertEquals(false, StorageUtil.addPlaylistLocalData(activity, "Empty", track));
        assertEquals(true, StorageUtil.addPlaylistLocalData(activity, "New", other));
        assertEquals(Collections.singletonList(7L), trackIds("Empty", activity));
        assertEquals(Collections.singletonList(8L), trackIds("New", activity));
        // None of these storage calls sets a current track or a current playlist.
        assertNull(new StorageUtil(activity).loadCurrentTrack());
        assertEquals(0, StorageUtil.getCurrentPlaylist(activity).size());
    }
}
