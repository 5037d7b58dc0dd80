/*
 * Timer task whose every run calls the activity's onTimerTick on the Timer's background thread,
 * not the UI thread.
 */
package live.cricket.cricbuzz.cricinfo;

import java.util.TimerTask;

class FullScoreRefreshTask extends TimerTask {
    final FullScoreActivity activity;
    FullScoreRefreshTask(FullScoreActivity activity)
    {
        this.activity = activity;
    }

    public void run() {
        activity.onTimerTick();
    }
}
