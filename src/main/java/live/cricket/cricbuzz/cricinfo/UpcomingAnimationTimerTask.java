/*
 * Timer task that, on each run from the Timer thread, posts a SlideInAnimationRunnable to the UI
 * thread, where view animations must be started.
 */
package live.cricket.cricbuzz.cricinfo;

import java.util.TimerTask;

class UpcomingAnimationTimerTask extends TimerTask {
    final UpcomingMatchesActivity activity;
    UpcomingAnimationTimerTask(UpcomingMatchesActivity pUpcomingMatchesActivity)
    {
        activity = pUpcomingMatchesActivity;
    }

    public void run() {
        activity.runOnUiThread(new SlideInAnimationRunnable(this));
    }
}
