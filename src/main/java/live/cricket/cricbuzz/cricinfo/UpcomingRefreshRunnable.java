/*
 * Shows the activity's interstitial ad when one has finished loading; when none is ready the run
 * does nothing.
 */
package live.cricket.cricbuzz.cricinfo;

class UpcomingRefreshRunnable implements Runnable {
    final UpcomingMatchesActivity activity;
    UpcomingRefreshRunnable(UpcomingMatchesActivity pUpcomingMatchesActivity)
    {
        activity = pUpcomingMatchesActivity;
    }

    public void run() {
        if(activity.interstitialAd.isLoaded())
        {
            activity.interstitialAd.show();
        }
    }
}
