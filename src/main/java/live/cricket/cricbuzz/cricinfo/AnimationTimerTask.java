/*
 * Timer callback that hands the banner animation to the UI thread, since views may only be touched
 * there.
 */
package live.cricket.cricbuzz.cricinfo;

import java.util.TimerTask;

class AnimationTimerTask extends TimerTask {

    final RecentMatchesActivity activity;

    AnimationTimerTask(RecentMatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AnimationRunnable(this));
    }
}
