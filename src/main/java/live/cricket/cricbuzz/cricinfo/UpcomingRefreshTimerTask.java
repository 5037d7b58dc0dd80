/*
 * Timer task whose runs call the activity's onTimerTick on the Timer's background thread rather
 * than the UI thread.
 */
package live.cricket.cricbuzz.cricinfo;

import java.util.TimerTask;

class UpcomingRefreshTimerTask extends TimerTask {
    final UpcomingMatchesActivity activity;
    UpcomingRefreshTimerTask(UpcomingMatchesActivity pUpcomingMatchesActivity)
    {
        activity = pUpcomingMatchesActivity;
    }

    public void run() {
        activity.onTimerTick();
    }
}
