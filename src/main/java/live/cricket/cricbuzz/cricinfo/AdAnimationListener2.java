package live.cricket.cricbuzz.cricinfo;

import android.view.View;
import android.view.animation.Animation;

import com.google.android.gms.ads.a_2;

class AdAnimationListener2 extends a_2 {
    private final Animation animation;
    final UpcomingMatchesActivity activity;
    AdAnimationListener2(UpcomingMatchesActivity pUpcomingMatchesActivity, Animation pAnimation)
    {
        activity = pUpcomingMatchesActivity;
        animation = pAnimation;
    }

    @Override
    public void a() {
        activity.adView.startAnimation(animation);
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int errorCode) {
        activity.adView.setVisibility(View.GONE);
    }
}
