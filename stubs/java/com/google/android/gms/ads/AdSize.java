// Stand-in for the Google Mobile Ads SDK, which is not built here: the size an AdView asks for.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Carries no dimensions, unlike the SDK's BANNER, which is 320x50 dp.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
