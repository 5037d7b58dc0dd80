/*
 * Shows the activity's banner ad view with the supplied animation once an ad loads, and removes
 * the view from the layout when loading fails.
 */
package live.cricket.cricbuzz.cricinfo;

import android.view.View;
import android.view.animation.Animation;

import com.google.android.gms.ads.AdListener;

class AdAnimationListener2 extends AdListener {
    private final Animation animation;
    final UpcomingMatchesActivity activity;
    AdAnimationListener2(UpcomingMatchesActivity pUpcomingMatchesActivity, Animation pAnimation)
    {
        activity = pUpcomingMatchesActivity;
        animation = pAnimation;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.startAnimation(animation);
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE rather than INVISIBLE, so the empty ad slot takes no layout space.
        activity.adView.setVisibility(View.GONE);
    }
}
