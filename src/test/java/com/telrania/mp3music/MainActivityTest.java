/*
 * Checks the MainActivity shell. After the splash the search tab shows, and each bottom-menu item
 * shows its own frame, title, active icon and highlighted label while hiding the others. The
 * toolbar's right button starts NowPlayingActivity. A second test runs the activity through its
 * whole lifecycle during the splash, lets delayed work run, and checks that no receiver for the
 * track-playing action is left registered.
 */
package com.telrania.mp3music;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.activity.NowPlayingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void splashGivesWayToSearchAndTheMenuSwitchesTabs() {
        MainActivity activity = startApp();
        // startApp returns after the splash, so the splash image is already gone and search is the
        // first tab.
        assertEquals(View.GONE, activity.findViewById(R.id.ivSplash).getVisibility());
        assertTab(activity, "Search", R.id.fl_search, R.id.ivSearch, R.mipmap.menu_search_active, R.id.tvSearch);

        click(activity.findViewById(R.id.llGenresMenu));
        assertTab(activity, "Genres", R.id.fl_genres, R.id.ivGenres, R.mipmap.menu_genres_active, R.id.tvGenres);
        // Leaving a tab puts its icon back to the inactive drawable.
        assertEquals(R.mipmap.menu_search, shadowOf(((ImageView) activity.findViewById(R.id.ivSearch)).getDrawable()).getCreatedFromResId());
        click(activity.findViewById(R.id.llFavoriteMenu));
        assertTab(activity, "Favorite", R.id.fl_favorite, R.id.ivFavorite, R.mipmap.menu_favourite_active, R.id.tvFavorite);
        click(activity.findViewById(R.id.llPlaylistMenu));
        assertTab(activity, "Playlist", R.id.fl_playlist, R.id.ivPlaylist, R.mipmap.menu_playlist_active, R.id.tvPlaylist);
        click(activity.findViewById(R.id.llSettingMenu));
        assertTab(activity, "Setting", R.id.fl_setting, R.id.ivSetting, R.mipmap.menu_setting_active, R.id.tvSetting);
        click(activity.findViewById(R.id.llSearchMenu));
        assertTab(activity, "Search", R.id.fl_search, R.id.ivSearch, R.mipmap.menu_search_active, R.id.tvSearch);

        assertEquals("Now playing", ((TextView) activity.findViewById(R.id.tvRight)).getText().toString());
        click(activity.findViewById(R.id.rlRight));
        // Only the recorded Intent is checked; Robolectric records the start and does not run the
        // next activity by itself.
        assertEquals(NowPlayingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingDuringTheSplashLeavesNoReceiverOrPendingStep() {
        // The activity is destroyed right after setup, while the splash is still up.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Advances the main looper three seconds, so any step posted with a delay during the
        // splash runs now, after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No registered receiver may still listen for the track-playing action.
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(registered.getIntentFilter().hasAction("com.telrania.mp3music.TRACK_PLAYING_ACTION"));
        }
    }

    /**
     * Asserts that one tab is fully active: the toolbar title, its visible frame, its icon built
     * from the active resource and its label in the primary colour.
     */
    private static void assertTab(MainActivity activity, String title, int frame, int icon, int activeIcon, int label) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(frame).getVisibility());
        assertEquals(activeIcon, shadowOf(((ImageView) activity.findViewById(icon)).getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(activity, R.color.primary),
                ((TextView) activity.findViewById(label)).getCurrentTextColor());
        // Each of the other four frames must be GONE, so exactly one tab is visible.
        for (int other : new int[]{R.id.fl_genres, R.id.fl_search, R.id.fl_favorite, R.id.fl_playlist, R.id.fl_setting}) {
            if (other != frame) {
                assertEquals(View.GONE, activity.findViewById(other).getVisibility());
            }
        }
    }
}
