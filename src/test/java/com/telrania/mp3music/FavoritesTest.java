/*
 * Drives the favorites feature through the UI. Tracks are added from the genres and search lists,
 * a duplicate add is refused with an alert, and the list survives an app restart. Rows are then
 * removed through the option menu and by a swipe. A second test checks that the Now Playing heart
 * adds and removes the playing track and swaps its icon. Both tests read StorageUtil directly to
 * confirm that each UI step was saved.
 */
package com.telrania.mp3music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrania.mp3music.models.entity.Track;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.activity.NowPlayingActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesTest extends AppTestCase {

    /**
     * Collects the tvName text of every favorite row in display order, so whole lists can be
     * compared in one assertion.
     */
    private static List<String> favorites(MainActivity activity) {
        return rowTexts(activity.findViewById(R.id.rvFavorite), R.id.tvName);
    }

    /**
     * Text of the in-activity alert banner, which tells a stored add ("Done") from a refused
     * duplicate.
     */
    private static String alert(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvAlert)).getText().toString();
    }

    @Test
    public void addToFavoriteStoresOnceListsAndDeletes() throws InterruptedException {
        MainActivity activity = GenresFragmentTest.openGenres();
        RecyclerView genres = activity.findViewById(R.id.rvTrending);
        chooseOption(genres, 1, "Add to favorite");
        assertEquals("Done", alert(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlAlert).getVisibility());
        // Adding the same genres row a second time is refused, so the favorite list holds each
        // track once.
        chooseOption(genres, 1, "Add to favorite");
        assertEquals("The song already exists!", alert(activity));

        click(activity.findViewById(R.id.llSearchMenu));
        SearchFragmentTest.search(activity, "track");
        chooseOption(activity.findViewById(R.id.rvSearchResult), 1, "Add to favorite");
        assertEquals("Done", alert(activity));
        chooseOption(activity.findViewById(R.id.rvSearchResult), 0, "Add to favorite");

        // A fresh activity from startApp must still list all three adds, so the list shown here is
        // read back from storage.
        MainActivity restarted = startApp();
        click(restarted.findViewById(R.id.llFavoriteMenu));
        assertEquals(Arrays.asList("Midnight Horizon", "Last Track Home", "Backing Track in G"), favorites(restarted));

        RecyclerView list = restarted.findViewById(R.id.rvFavorite);
        // Deletes the first row, and the next step checks that the rows left behind still act on
        // their own tracks.
        chooseOption(list, 0, "Delete");
        // The row shown below the deleted one now acts on its own track.
        click(shownRow(list, "Last Track Home").findViewById(R.id.ivOption));
        clickInDialog("Delete");
        assertEquals(Collections.singletonList("Backing Track in G"), favorites(restarted));

        View row = shownRow(list, "Backing Track in G");
        // Vertical middle of the row, so both drags stay inside it.
        float y = row.getTop() + row.getHeight() / 2f;
        // Dragging from near the right edge to near the left edge swipes the row open, and a
        // negative translationX shows it slid left.
        drag(list, list.getWidth() - 20, y, 20, y);
        assertTrue(row.getTranslationX() < 0);
        // A press and release at one point near the right edge taps the control the swipe
        // revealed, which empties both the list and the stored favorites.
        drag(list, list.getWidth() - 20, y, list.getWidth() - 20, y);
        assertEquals(Collections.emptyList(), favorites(restarted));
        assertEquals(0, StorageUtil.getFavoriteList(restarted).size());
    }

    @Test
    public void theHeartOnNowPlayingTogglesThePlayingTrack() throws InterruptedException {
        MainActivity activity = GenresFragmentTest.openGenres();
        // Tapping the third trending row starts it playing, and openNowPlaying then gives the Now
        // Playing screen for that track.
        click(bindRow(activity.findViewById(R.id.rvTrending), 2).findViewById(R.id.rlTrackItem));
        NowPlayingActivity nowPlaying = openNowPlaying(activity);
        ImageButton heart = nowPlaying.findViewById(R.id.btnAddFav);
        // The heart starts with the plain icon because the playing track is not yet a favorite.
        assertEquals(R.mipmap.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());

        click(heart);
        List<Track> stored = StorageUtil.getFavoriteList(nowPlaying);
        assertEquals(1, stored.size());
        // The stored favorite is the tapped track, id 1003 for that row in the test data.
        assertEquals(1003, stored.get(0).getId());
        assertEquals(R.mipmap.heart_active, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // A second tap removes the track again, so the button toggles rather than only adding.
        click(heart);
        assertEquals(0, StorageUtil.getFavoriteList(nowPlaying).size());
        assertEquals(R.mipmap.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }
}
