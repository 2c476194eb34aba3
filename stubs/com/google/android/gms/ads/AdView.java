/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner that holds no
 * ad. A load reports a loaded ad on the main thread and logs it under the tag "Ads"; nothing is
 * fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("Ads", "Banner loaded (stand-in, no ad)");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
