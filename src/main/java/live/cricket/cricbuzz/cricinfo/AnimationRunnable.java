/*
 * Replays the push_left_in animation on the recent-matches banner. AnimationTimerTask posts it to
 * the UI thread, and it reaches the activity through that task.
 */
package live.cricket.cricbuzz.cricinfo;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AnimationRunnable implements Runnable {

    final AnimationTimerTask task;

    AnimationRunnable(AnimationTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Animation clockwise = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.push_left_in);
        task.activity.adView.startAnimation(clockwise);
    }
}
