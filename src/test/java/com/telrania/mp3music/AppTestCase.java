package com.telrania.mp3music;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrania.mp3music.net.Mp3MusicServiceFactory;
import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.activity.NowPlayingActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import soundcloud.SoundCloudApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the API stand-in serves on loopback and the app is reached from its start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static final String API_URL;

    static {
        try {
            API_URL = new SoundCloudApiServer(SoundCloudApiServer.CATALOGUE).getBaseUrl();
            System.setProperty(Mp3MusicServiceFactory.BASE_URL_PROPERTY, API_URL);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Points the app's requests at a port where nothing listens, so they fail, or back at the API.
     */
    protected static void apiDown(boolean down) throws IOException {
        String url = API_URL;
        if (down) {
            try (ServerSocket closed = new ServerSocket(0)) {
                url = "http://localhost:" + closed.getLocalPort() + "/";
            }
        }
        System.setProperty(Mp3MusicServiceFactory.BASE_URL_PROPERTY, url);
    }

    /**
     * Starts MainActivity and waits out the splash.
     */
    protected static MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks and runs what the click posted (ButterKnife re-arms its clicks that way).
     */
    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Runs the main looper until the condition holds, for results coming from other threads.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The rows of a list as its adapter binds them: the text of each row's view of that id.
     */
    protected static List<String> rowTexts(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            texts.add(((TextView) bindRow(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * The view of row i as the list's adapter binds it.
     */
    @SuppressWarnings("unchecked")
    protected static View bindRow(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /**
     * The view under root whose text is that, or null.
     */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scrolls the list to its end by hand, which asks for the next page before anything else runs.
     */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
    }

    /**
     * The row that the list shows with that text, once its animations have ended.
     */
    protected static View shownRow(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Clicks the entry of that text in the dialog shown last.
     */
    protected static void clickInDialog(String text) {
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * Opens the track options of row i of the list and clicks the option of that text.
     */
    protected static void chooseOption(RecyclerView list, int i, String option) {
        click(bindRow(list, i).findViewById(R.id.ivOption));
        clickInDialog(option);
    }

    /**
     * Starts the Now Playing screen that the activity asked for.
     */
    protected static NowPlayingActivity openNowPlaying(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(NowPlayingActivity.class, intent).setup().get();
    }

    /**
     * Drags a finger across the view, from one point to another.
     */
    protected static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    @After
    public void idleAfterTest() throws IOException {
        idle();
        apiDown(false);
    }
}
