/*
 * Reacts to ad load results for the recent-matches screen's banner. A loaded ad slides in with the
 * given animation and becomes visible, and a failed one is hidden.
 */
package live.cricket.cricbuzz.cricinfo;

import android.view.View;
import android.view.animation.Animation;

import com.google.android.gms.ads.AdListener;

class AdAnimationListener extends AdListener {

    final RecentMatchesActivity activity;
    private final Animation animation;

    AdAnimationListener(RecentMatchesActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.startAnimation(animation);
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE rather than INVISIBLE, so the empty banner takes no layout space.
        activity.adView.setVisibility(View.GONE);
    }
}
