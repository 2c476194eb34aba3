package com.telrania.mp3music.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrania.mp3music.utils.MusicContants;
import com.telrania.mp3music.utils.StorageUtil;

/**
 * The sleep timer's alarm: stops the music, clears the timer and closes Now Playing.
 */
public class TimerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new StorageUtil(context).storeIsTimerSetup(false);
        context.sendBroadcast(new Intent(MusicContants.NOTIFICATION.STOPFOREGROUND_ACTION));
        context.sendBroadcast(new Intent(MusicContants.BROADCAST_ACTION.FINISH_NOW_PLAYING_ACTION));
    }
}
