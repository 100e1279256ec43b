/*
 * Stand-in for the Google Mobile Ads interstitial, which no registry serves here. loadAd marks the
 * ad loaded at once; show() uses it up and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * The ad unit ID is ignored, and loadAd succeeds at once, where the real ad loads asynchronously.
 */
public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
