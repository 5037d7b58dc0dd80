/*
 * Shows one match's scorecard as a ViewPager of innings pages, configured from the launching
 * intent's matchid, mResult and mtype extras. While the activity is started, a Timer fires
 * FullScoreRefreshTask once a minute, and onTimerTick moves that work onto the UI thread. An
 * interstitial ad is requested once, at creation, and resume and pause keep the app-wide
 * CricketApplication.paused flag in step.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

// A match's full scorecard: one tab per innings
public class FullScoreActivity extends AppCompatActivity {

    /**
     * Milliseconds between refresh ticks, and also the delay before the first one: 60 × 1000 =
     * 60000, one minute.
     */
    private static final long AD_INTERVAL = 60 * 1000;

    String matchId;
    String matchResult;
    String matchType;
    InterstitialAd interstitialAd;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_score);
        // These keys must match the ones the launching code puts; getStringExtra returns null for
        // a missing extra.
        matchId = getIntent().getStringExtra("matchid");
        matchResult = getIntent().getStringExtra("mResult");
        matchType = getIntent().getStringExtra("mtype");
        ViewPager pager = (ViewPager) findViewById(R.id.inningsPager);
        pager.setAdapter(new InningsPagerAdapter(this, getSupportFragmentManager()));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A cancelled Timer can't schedule again, so each onStart builds a new one to pair with
        // the cancel in onStop.
        timer = new Timer();
        timer.schedule(new FullScoreRefreshTask(this), AD_INTERVAL, AD_INTERVAL);
    }

    void onTimerTick() {
        // Timer tasks run on the Timer's own background thread, so the refresher is posted to the
        // UI thread, where it can touch views.
        runOnUiThread(new FullScoreRefresher(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CricketApplication.paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        CricketApplication.paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();
    }
}
