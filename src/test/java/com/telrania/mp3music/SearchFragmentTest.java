/*
 * Drives the search screen of a started MainActivity the way a user would and checks what it
 * shows. The static search helper types a keyword into the search field, fires the IME search
 * action and blocks until the search pane's progress view is gone. It is also called from other
 * test classes, so it must keep working with only an activity and a keyword. results reads the
 * title column of the result list. The tests cover paging, the keyword history kept in shared
 * preferences and focus handling of the search field.
 */
package com.telrania.mp3music;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telrania.mp3music.utils.JsonHelper;
import com.telrania.mp3music.utils.Mp3SharedPreference;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.component.ImeBackEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchFragmentTest extends AppTestCase {

    /**
     * Focus is requested before the text is set and the search action fired, as the field would be
     * in real use; the call returns only after the search pane's progress view reports GONE, so
     * callers may read the result list right away.
     */
    public static void search(MainActivity activity, String keyword) throws InterruptedException {
        EditText etSearch = activity.findViewById(R.id.etSearch);
        etSearch.requestFocus();
        etSearch.setText(keyword);
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The progress view is looked up inside the search pane's container, so a view with the
        // same id elsewhere in the layout is not the one waited on.
        View progress = activity.findViewById(R.id.fl_search).findViewById(R.id.rlProgressBar);
        waitUntil(() -> progress.getVisibility() == View.GONE);
    }

    /**
     * Each string is the tvName text of one result row, in adapter order.
     */
    static List<String> results(MainActivity activity) {
        return rowTexts(activity.findViewById(R.id.rvSearchResult), R.id.tvName);
    }

    @Test
    public void searchListsTheMatchingTracksAndKeepsTheKeyword() throws InterruptedException {
        MainActivity activity = startApp();
        search(activity, "track");
        // "Track Removed By Uploader" matches too, but is listed in data_out_search_result.
        assertEquals(Arrays.asList("Backing Track in G", "Last Track Home"), results(activity));
        assertEquals(Arrays.asList("track"), StorageUtil.getSearchHistoryList(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_bottom).getVisibility());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageAndANewSearchStartsAtTheFirst() throws Exception {
        MainActivity activity = startApp();
        search(activity, "Mix");
        // A fresh search shows exactly one page, which holds 50 rows for "Mix".
        assertEquals(50, results(activity).size());

        // A page that fails to load hides the progress and is asked for again on the next scroll.
        RecyclerView list = activity.findViewById(R.id.rvSearchResult);
        View progress = activity.findViewById(R.id.fl_search).findViewById(R.id.rlProgressBar);
        apiDown(true);
        scrollToEnd(list);
        // With the API down, reaching the end leaves the progress view VISIBLE until the failed
        // load hides it.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Scrolling far back to the top means the next scrollToEnd reaches the end again.
        list.scrollBy(0, -100000);
        apiDown(false);
        waitUntil(() -> progress.getVisibility() == View.GONE);
        scrollToEnd(list);
        // 50 rows plus a second page of 2 gives 52; the HashSet check then proves that the retried
        // page was appended once and no title repeats.
        waitUntil(() -> list.getAdapter().getItemCount() == 52);
        List<String> titles = results(activity);
        assertEquals(52, new HashSet<>(titles).size());
        for (String title : titles) {
            assertTrue(title, title.contains("Mix"));
        }

        // A new keyword replaces all 52 "Mix" rows with the two "track" matches instead of
        // appending to them.
        search(activity, "track");
        assertEquals(Arrays.asList("Backing Track in G", "Last Track Home"), results(activity));
    }

    @Test
    public void anEmptySearchDropsUntitledAndExcludedTracks() throws InterruptedException {
        MainActivity activity = startApp();
        // An empty keyword still runs a search and fills the list.
        search(activity, "");
        List<String> titles = results(activity);
        // The first page holds 50 tracks, one without a title and one excluded.
        assertEquals(48, titles.size());
        assertFalse(titles.contains(""));
        assertFalse(titles.contains("Track Removed By Uploader"));
    }

    @Test
    public void historyShowsIsSearchedAgainClearedForGoodAndCancelReturnsToIt() throws InterruptedException {
        // History is written to preferences before startApp, so the search screen finds one stored
        // keyword when it is created.
        Mp3SharedPreference.set(RuntimeEnvironment.getApplication(),
                Mp3SharedPreference.SharedPreferencesKey.SP_KEY_SEARCH_HISTORY, JsonHelper.serialize(Arrays.asList("track")));
        MainActivity activity = startApp();
        RecyclerView history = activity.findViewById(R.id.rvSearchHistory);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlSearchHistory).getVisibility());
        assertEquals(Arrays.asList("track"), rowTexts(history, R.id.tvSearch));

        // Tapping a history row runs that keyword again and puts it back into the search field.
        click(bindRow(history, 0).findViewById(R.id.llSearchItem));
        waitUntil(() -> activity.findViewById(R.id.rvSearchResult).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Backing Track in G", "Last Track Home"), results(activity));
        assertEquals("track", ((EditText) activity.findViewById(R.id.etSearch)).getText().toString());

        search(activity, "rain");
        click(activity.findViewById(R.id.tvCancel));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlSearchHistory).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvSearchResult).getVisibility());
        // The new keyword "rain" goes after the existing "track", and no keyword appears twice.
        assertEquals(Arrays.asList("track", "rain"), rowTexts(history, R.id.tvSearch));

        click(activity.findViewById(R.id.btnClear));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlSearchHelp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlSearchHistory).getVisibility());

        // A second start shows the help pane again, which proves that clearing also emptied the
        // stored history and not just the list on screen.
        MainActivity restarted = startApp();
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.rlSearchHelp).getVisibility());
        assertEquals(View.GONE, restarted.findViewById(R.id.rlSearchHistory).getVisibility());
    }

    @Test
    public void backKeyInTheSearchFieldClearsItsFocus() {
        MainActivity activity = startApp();
        ImeBackEditText etSearch = activity.findViewById(R.id.etSearch);
        etSearch.requestFocus();
        // Focus in the search field hides the bottom toolbar.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_bottom).getVisibility());

        // The back key is delivered through onKeyPreIme as an ACTION_UP event, the path a back
        // press takes while the keyboard is open.
        etSearch.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(etSearch.hasFocus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_bottom).getVisibility());
    }
}
