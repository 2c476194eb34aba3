/*
 * Checks the settings menu's share, rate and feedback entries and the rules that decide when ads
 * are loaded and shown. The menu tests read the intents the activity starts from Robolectric's
 * shadow and steer the rate action by registering which packages can handle a market or a web
 * link. The ad tests count INFO log lines tagged "Ads" and compare totals at fixed points of the
 * test. They use the stored counters in StorageUtil and Mp3SharedPreference to see where the app
 * is in its showing cycle.
 */
package com.telrania.mp3music;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.telrania.mp3music.utils.Mp3SharedPreference;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.views.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsAndAdsTest extends AppTestCase {

    /**
     * Counts every matching line logged under the tag so far in this test, not just new ones, so
     * callers compare running totals or subtract a starting count.
     */
    private static int adLogs(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.type == Log.INFO && item.msg.startsWith(message)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void shareRateAndFeedbackOpenTheirScreens() {
        MainActivity activity = startApp();
        click(activity.findViewById(R.id.llSettingMenu));
        // Share puts this store link in the sent text; rate opens the same page as a market link
        // or a web link.
        String storeLink = "https://play.google.com/store/apps/details?id=com.telrania.mp3music";

        click(activity.findViewById(R.id.rlSharing));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(storeLink, sent.getStringExtra(Intent.EXTRA_TEXT));

        // No app takes market links: the store's web page opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.telrania.mp3music"));
        // Only the web URI has a handler here, so the rate click has to end on it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser("com.example.browser"));
        click(activity.findViewById(R.id.rlRate));
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telrania.mp3music"));
        // Once a market handler is registered, the same click opens the market URI instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, browser("com.example.store"));
        click(activity.findViewById(R.id.rlRate));
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // The feedback chooser intent has no registered handler, so the check is switched off
        // again before it is started.
        shadowOf(activity.getApplication()).checkActivities(false);
        click(activity.findViewById(R.id.rlFeedback));
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertArrayEquals(new String[]{"feedback@mp3music.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /**
     * Builds the minimal ResolveInfo the package manager needs to report a handler; for
     * "com.example.browser" the activity name becomes "com.example.browser.Main".
     */
    private static ResolveInfo browser(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    @Test
    public void bannersLoadAndEveryThirdSearchTabShowsAnInterstitial() throws InterruptedException {
        MainActivity activity = startApp();
        // Opening the app loads one banner.
        assertEquals(1, adLogs("Banner loaded"));
        // The splash led to the Search tab: the first of three.
        StorageUtil storage = new StorageUtil(activity);
        assertEquals(1, storage.getSearchCountAds());
        List<Integer> shown = new ArrayList<>();
        // Visits 2 to 6 each leave through the genres tab and come back to search. The counter
        // goes 2, then 3 (shown, back to 0), then 1, 2, and 3 again (shown, back to 0), which
        // gives the totals 0, 1, 1, 1, 2 and a stored counter of 0 at the end.
        for (int visit = 2; visit <= 6; visit++) {
            click(activity.findViewById(R.id.llGenresMenu));
            click(activity.findViewById(R.id.llSearchMenu));
            shown.add(adLogs("Interstitial shown"));
        }
        assertEquals(Arrays.asList(0, 1, 1, 1, 2), shown);
        assertEquals(0, storage.getSearchCountAds());

        // Starting a track and opening Now Playing loads a second banner.
        click(firstSearchRow(activity));
        openNowPlaying(activity);
        idle();
        assertEquals(2, adLogs("Banner loaded"));
    }

    /**
     * Searches "track" and returns the clickable part of the first result row, which starts
     * "Backing Track in G".
     */
    private static View firstSearchRow(MainActivity activity) throws InterruptedException {
        SearchFragmentTest.search(activity, "track");
        return bindRow(activity.findViewById(R.id.rvSearchResult), 0).findViewById(R.id.rlTrackItem);
    }

    @Test
    public void nowPlayingShowsAnInterstitialOnTheFirstAndEighthAdLoad() throws InterruptedException {
        MainActivity activity = startApp();
        // Interstitials logged before the loop are subtracted, so each entry counts only those
        // shown during the openings.
        int before = adLogs("Interstitial shown");
        List<Integer> counts = new ArrayList<>();
        List<Integer> shown = new ArrayList<>();
        for (int open = 1; open <= 8; open++) {
            click(firstSearchRow(activity));
            // Each Now Playing is finished straight away, so each loop pass opens a fresh one.
            openNowPlaying(activity).finish();
            idle();
            // The stored SP_KEY_COUNT_PLAYING counter is read after each opening, with 0 as the
            // default if it is unset.
            counts.add(Mp3SharedPreference.get(activity, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_COUNT_PLAYING, 0));
            shown.add(adLogs("Interstitial shown") - before);
        }
        // Each opening loads an ad; a shown ad is followed by loading the next, which counts too.
        // Ad loads 1 and 8 are shown: on the first and the seventh opening.
        assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7, 2, 3), counts);
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 1, 2, 2), shown);
    }
}
