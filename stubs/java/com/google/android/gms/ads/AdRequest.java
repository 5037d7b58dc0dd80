// Stand-in for the Google Mobile Ads SDK, which is not built here: no ad is ever served.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * The SDK's Builder also takes keywords and test devices; this one only builds.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
