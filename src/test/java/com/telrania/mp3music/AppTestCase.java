package com.telrania.mp3music;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrania.mp3music.net.Mp3MusicServiceFactory;
import com.telrania.mp3music.views.activity.MainActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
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
    static {
        try {
            SoundCloudApiServer api = new SoundCloudApiServer(SoundCloudApiServer.CATALOGUE);
            System.setProperty(Mp3MusicServiceFactory.BASE_URL_PROPERTY, api.getBaseUrl());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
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

    @After
    public void idleAfterTest() {
        idle();
    }
}
