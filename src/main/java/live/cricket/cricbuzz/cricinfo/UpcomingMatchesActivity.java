/*
 * Lists upcoming fixtures one month at a time, starting from today's month and day. There are four
 * filter tabs (all, Test, ODI, T20), each with its own listener and a match list of string maps
 * with a matching name, plus previous and next month buttons. onCreate binds the views and
 * requests a banner ad with an animating listener, along with an interstitial ad. It then records
 * today's month and day, hides the previous button and calls PreviousMonthClickListener directly.
 * It reuses RecentMatchesActivity's month names, decrypt and AD_INTERVAL. While the activity is
 * started, one Timer runs UpcomingAnimationTimerTask every 30 seconds and UpcomingRefreshTimerTask
 * every 60, and onTimerTick moves the refresh onto the UI thread.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Timer;

// Upcoming Matches: the fixtures of a month, from today on, filtered by match type
public class UpcomingMatchesActivity extends AppCompatActivity {

    /**
     * These fields refer to RecentMatchesActivity's static arrays, the same objects, so index 0 is
     * empty and months index 1 to 12.
     */
    String[] shortMonthNames = RecentMatchesActivity.shortMonthNames;
    String[] monthNames = RecentMatchesActivity.monthNames;
    String queryBase = "yZlXgSOYnw4UhgGMvyd5/tlm4fbEmZ3UjEbXrUUy9i0bIfiu2HEybkfcnoanHc7fm5gCUmv9egdstXkAKEzqBbEL1HZmMRouqR2H+Zu5FesdZxLy00jkbsKhO9OX0X7ND8rAKUKUD4PPBDNvPBcVIC+e9qx3dNaAnJA0p3Qv8cDpWAxcz66milelMIRAqHzS";
    String url;
    ArrayList<HashMap<String, String>> allMatches = new ArrayList<>();
    ArrayList<HashMap<String, String>> testMatches = new ArrayList<>();
    ArrayList<HashMap<String, String>> odiMatches = new ArrayList<>();
    ArrayList<HashMap<String, String>> t20Matches = new ArrayList<>();
    int year = 2015;
    int startMonth;
    int month;
    int day;
    String title;
    String selectedColor = "#1B5E20";
    String normalColor = "#757575";
    ProgressWheel progressView;
    ListView matchList;
    TextView emptyText;
    TextView allTab, testTab, odiTab, t20Tab;
    Button previousButton;
    boolean loaded;
    UpcomingMatchesAdapter matchAdapter;
    UpcomingMatchesLoadTask loadTask = new UpcomingMatchesLoadTask(this);
    NetworkChecker networkChecker;
    AdView adView;
    InterstitialAd interstitialAd;
    private Timer timer;

    /**
     * Delegates to RecentMatchesActivity.decrypt, so the result is null whenever decryption fails.
     */
    String buildQueryUrl(String encrypted) {
        return RecentMatchesActivity.decrypt(encrypted);
    }

    /**
     * Same calculation as RecentMatchesActivity.daysInMonth, but on this class's own year field:
     * daysInMonth(4) gives 30.
     */
    int daysInMonth(int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    void setTitleText(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_matches);
        progressView = (ProgressWheel) findViewById(R.id.progressWheel);
        matchList = (ListView) findViewById(R.id.matchList);
        emptyText = (TextView) findViewById(R.id.emptyText);
        allTab = (TextView) findViewById(R.id.allTab);
        testTab = (TextView) findViewById(R.id.testTab);
        odiTab = (TextView) findViewById(R.id.odiTab);
        t20Tab = (TextView) findViewById(R.id.t20Tab);
        previousButton = (Button) findViewById(R.id.previousButton);
        adView = (AdView) findViewById(R.id.adView);

        allTab.setOnClickListener(new UpcomingFilterListener(this));
        testTab.setOnClickListener(new TestFilterListener(this));
        odiTab.setOnClickListener(new OdiFilterListener(this));
        t20Tab.setOnClickListener(new T20FilterListener(this));
        previousButton.setOnClickListener(new PreviousMonthClickListener(this));
        // The next button is looked up only to attach its listener; no field keeps it.
        findViewById(R.id.nextButton).setOnClickListener(new NextMonthClickListener(this));
        adView.setAdListener(new AdAnimationListener2(this, AnimationUtils.loadAnimation(this, R.anim.push_left_in)));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.loadAd(new AdRequest.Builder().build());
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // From today to the end of the current month
        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based, so +1 gives 1 to 12 as the month arrays expect; startMonth
        // and month both begin at today's month.
        startMonth = today.get(Calendar.MONTH) + 1;
        month = startMonth;
        // Read from the same Calendar instance as the month, so that day and month describe one
        // moment.
        day = today.get(Calendar.DAY_OF_MONTH);
        // previousButton is hidden and then its listener is invoked directly with it as the
        // clicked view, so onCreate runs the tap handler.
        previousButton.setVisibility(View.INVISIBLE);
        new PreviousMonthClickListener(this).onClick(previousButton);
    }

    @Override
    protected void onStart() {
        super.onStart();
        timer = new Timer();
        // Both tasks share one Timer and so one thread. Animation fires after 30000 ms and then
        // every 30000 ms. Refresh fires after 2 × 30000 = 60000 ms and then every 60000 ms, so
        // every second animation tick falls together with a refresh.
        timer.schedule(new UpcomingAnimationTimerTask(this), RecentMatchesActivity.AD_INTERVAL, RecentMatchesActivity.AD_INTERVAL);
        timer.schedule(new UpcomingRefreshTimerTask(this), 2 * RecentMatchesActivity.AD_INTERVAL, 2 * RecentMatchesActivity.AD_INTERVAL);
    }

    void onTimerTick() {
        // Timer tasks run off the UI thread, so the refresh runnable is posted to it.
        runOnUiThread(new UpcomingRefreshRunnable(this));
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
        // Cancelling stops both scheduled tasks at once; onStart creates a new Timer.
        timer.cancel();
    }
}
