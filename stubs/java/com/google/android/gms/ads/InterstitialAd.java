// Stand-in for the Google Mobile Ads SDK, which is not built here: no ad is ever served,
// so an interstitial is never loaded and show() has nothing to show. As with the SDK, a load
// needs the ad unit id first.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null)
            throw new IllegalStateException("set the ad unit id before loading an interstitial");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
