// Stand-in for the Google Mobile Ads SDK, which is not built here: no ad is ever served.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
