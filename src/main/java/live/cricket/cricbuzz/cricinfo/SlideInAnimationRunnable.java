/*
 * Runs on the UI thread, posted by UpcomingAnimationTimerTask, and replays the push-left-in
 * animation on the activity's ad view, loading the animation resource again on every run.
 */
package live.cricket.cricbuzz.cricinfo;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SlideInAnimationRunnable implements Runnable {
    final UpcomingAnimationTimerTask owner;
    SlideInAnimationRunnable(UpcomingAnimationTimerTask task)
    {
        owner = task;
    }
    public void run() {
        Animation slideIn = AnimationUtils.loadAnimation(owner.activity.getApplicationContext(),
                        R.anim.push_left_in);
        owner.activity.adView.startAnimation(slideIn);
    }
}
