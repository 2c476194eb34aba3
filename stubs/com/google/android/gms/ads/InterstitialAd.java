/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a full-screen ad that
 * holds no ad. A load reports a loaded ad on the main thread; show reports it opened, then closed.
 * Both are logged under the tag "Ads". Nothing is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                Log.i("Ads", "Interstitial loaded (stand-in, no ad)");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * An ad shows once: it is no longer loaded after this.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("Ads", "Interstitial shown (stand-in, no ad)");
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
