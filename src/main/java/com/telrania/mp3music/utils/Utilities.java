package com.telrania.mp3music.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

/**
 * Interstitial ads of a screen, and the time and progress conversions of the player.
 */
public class Utilities {
    private final Context context;
    private CallbackListener callbackListener;
    private InterstitialAd interstitialAd;

    /**
     * Told each time an interstitial has loaded.
     */
    public interface CallbackListener {
        void onAdsLoad();
    }

    public Utilities(Context context) {
        this.context = context;
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * Loads an interstitial, and the next one each time one is closed.
     */
    public void initInterstitialAd() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (callbackListener != null) {
                    callbackListener.onAdsLoad();
                }
            }

            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial; does nothing while none has loaded.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from an hour on; e.g. 65000 gives "1:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * The share of the total that is done, from 0 to 100; 0 when the total is unknown.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * The position in milliseconds that a progress of 0 to 100 stands for.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
