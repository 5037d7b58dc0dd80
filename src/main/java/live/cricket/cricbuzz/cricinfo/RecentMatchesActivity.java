/*
 * Lists past match results one month at a time. There are four tab views (all, Test, ODI, T20),
 * each with its own listener, and four match lists of string maps with matching names, plus
 * previous and next buttons. onCreate binds the views, attaches a listener object to each control
 * and requests a banner ad whose listener animates it. It then sets the month to the current one
 * and calls NextDateListener directly. decrypt turns Base64 AES ciphertext back into a string with
 * the class key, and UpcomingMatchesActivity reuses it, along with the month name arrays and
 * AD_INTERVAL. While the activity is started, a Timer runs AnimationTimerTask every 30 seconds.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Timer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Past Matches: the results of a month, filtered by match type
public class RecentMatchesActivity extends AppCompatActivity {

    /**
     * Index 0 is empty so that a 1-based month number indexes directly: shortMonthNames[3] is
     * "Mar", and monthNames[12] is "December".
     */
    static final String[] shortMonthNames = {"", "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    static final String[] monthNames = {"", "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};
    /**
     * Decoded once, when the class loads, and shared by every decrypt call.
     */
    private static final byte[] keyBytes = Base64.decode("D5ERQw/Rj66XcEXOBfcA4A==", Base64.DEFAULT);
    /**
     * 30 × 1000 = 30000 ms; UpcomingMatchesActivity also reads this for both of its timers.
     */
    static final long AD_INTERVAL = 30 * 1000;

    String encryptedUrl = "yZlXgSOYnw4UhgGMvyd5/tlm4fbEmZ3UjEbXrUUy9i0bIfiu2HEybkfcnoanHc7fm5gCUmv9egdstXkAKEzqBQZLFE3QsrwtrXk6aPpWNqCh56Hf99FrzlgKkZP4va9cw4MbCp56H2lrhY/HxvsjLaBNP+1uiNz1Fx4o41xRw8/2Hp6KH7kpYuOQTckfnuqO";
    String requestUrl;
    ArrayList<HashMap<String, String>> pastMatches = new ArrayList<>();
    ArrayList<HashMap<String, String>> testMatches = new ArrayList<>();
    ArrayList<HashMap<String, String>> odiMatches = new ArrayList<>();
    ArrayList<HashMap<String, String>> t20Matches = new ArrayList<>();
    /**
     * The year daysInMonth builds its calendar from.
     */
    int year = 2015;
    int currentMonth;
    int monthIndex;
    int day;
    String title;
    String selectedColor = "#1B5E20";
    String unselectedColor = "#757575";
    ProgressWheel progressBar;
    ListView matchesList;
    TextView emptyText;
    TextView pastTab, testTab, odiTab, t20Tab;
    Button previousButton, nextButton;
    boolean dataLoaded;
    PastMatchesAdapter matchesAdapter;
    MatchFetchTask fetchTask = new MatchFetchTask(this);
    NetworkChecker networkChecker;
    AdView adView;
    private Timer timer;

    /**
     * Base64-decodes the input, decrypts it with AES under keyBytes, and builds a String in the
     * platform default charset. Cipher.getInstance("AES") leaves mode and padding to the provider
     * default. Any exception, whether bad Base64, a wrong length or a padding failure, is caught
     * and yields null, so callers must handle null.
     */
    static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Months here are 1-based while GregorianCalendar's are 0-based, hence month - 1. For example,
     * with year 2015, daysInMonth(2) builds 1 February 2015 and returns 28.
     */
    int daysInMonth(int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    void showTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_matches);
        progressBar = (ProgressWheel) findViewById(R.id.progressWheel);
        matchesList = (ListView) findViewById(R.id.matchList);
        emptyText = (TextView) findViewById(R.id.emptyText);
        pastTab = (TextView) findViewById(R.id.allTab);
        testTab = (TextView) findViewById(R.id.testTab);
        odiTab = (TextView) findViewById(R.id.odiTab);
        t20Tab = (TextView) findViewById(R.id.t20Tab);
        previousButton = (Button) findViewById(R.id.previousButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        adView = (AdView) findViewById(R.id.adView);

        pastTab.setOnClickListener(new PastMatchesTabListener(this));
        testTab.setOnClickListener(new TestMatchesTabListener(this));
        odiTab.setOnClickListener(new OdiMatchesTabListener(this));
        t20Tab.setOnClickListener(new T20MatchesTabListener(this));
        previousButton.setOnClickListener(new PreviousDateListener(this));
        nextButton.setOnClickListener(new NextDateListener(this));
        matchesList.setOnItemClickListener(new MatchItemClickListener(this));
        adView.setAdListener(new AdAnimationListener(this, AnimationUtils.loadAnimation(this, R.anim.push_left_in)));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.loadAd(new AdRequest.Builder().build());

        // The current month, up to today
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Calendar.MONTH is 0-based, so the +1 above gives 1 to 12, matching the month name
        // arrays; monthIndex starts at that same month.
        monthIndex = currentMonth;
        // nextButton is hidden and then its listener is invoked directly with it as the clicked
        // view, so onCreate runs the same handler a tap would.
        nextButton.setVisibility(View.INVISIBLE);
        new NextDateListener(this).onClick(nextButton);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first run comes after 30000 ms and later runs every 30000 ms; each start builds a
        // new Timer because onStop cancels the old one.
        timer = new Timer();
        timer.schedule(new AnimationTimerTask(this), AD_INTERVAL, AD_INTERVAL);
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
        // Cancelling ends the Timer's thread and any further AnimationTimerTask runs until onStart
        // schedules a new one.
        timer.cancel();
    }
}
