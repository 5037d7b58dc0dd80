// Stand-in for the Google Mobile Ads SDK, which is not built here: no ad is ever served,
// so every load reports onAdFailedToLoad to the listener. As with the SDK, a load needs the ad
// size and the ad unit id first.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null)
            throw new IllegalStateException("set the ad size and the ad unit id before loading an ad");
        // Reported inside loadAd itself; the SDK reports later, asynchronously.
        if (adListener != null)
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
