package live.cricket.cricbuzz.cricinfo;

import java.util.TimerTask;

class FullScoreRefreshTask extends TimerTask {
    final FullScoreActivity activity;
    FullScoreRefreshTask(FullScoreActivity p)
    {
        activity = p;
    }

    public void run() {
        activity.onTimerTick();
    }
}
