/*
 * Shows the full-score screen's interstitial ad when one has finished loading; otherwise the run
 * does nothing.
 */
package live.cricket.cricbuzz.cricinfo;

class FullScoreRefresher implements Runnable {

    final FullScoreActivity activity;

    FullScoreRefresher(FullScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
