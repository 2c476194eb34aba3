/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a request that asks for
 * nothing in particular. Nothing is fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
