/*
 * Builds the score view from its layout and starts a new MatchLoadTask, handed this fragment, each
 * time the fragment starts. The fragment is also the Runnable that a Handler calls back after a
 * 30-second delay to start another load. startPolling only schedules that callback, and run starts
 * a load only while pollingEnabled is set, so refreshing depends on whatever code calls
 * startPolling and sets that flag. onStop drops any pending callback and cancels the current task,
 * so nothing reloads while the fragment is stopped.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

// The Live Score screen: live matches in a pager, polled while any is live; recent results when none is
public class LiveScoreFragment extends Fragment implements Runnable {

    /**
     * Thirty seconds in milliseconds, the unit Handler.postDelayed expects.
     */
    private static final long POLLING_INTERVAL = 30 * 1000;

    ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
    boolean pollingEnabled;
    boolean loadStarted;
    byte[] keyBytes;
    String encryptedPayload = "yZlXgSOYnw4UhgGMvyd5/tlm4fbEmZ3UjEbXrUUy9i0bIfiu2HEybkfcnoanHc7fm5gCUmv9egdstXkAKEzqBdDgKbbOgtTpBXjVZao9Un5CmAzgdfEMq3M8bLzCmmxCyLpVONVBgDbGQOAOt/5VbiSLvw9SMvtvWnoyiuf8DWrJ4IvCsYsxnHxYi2qkl2HznEKYvpDCVoP0RovYyRJH5qZE9izz5vAsQ/WX3ossWQo=";
    String encryptedPayloadBackup = "yZlXgSOYnw4UhgGMvyd5/tlm4fbEmZ3UjEbXrUUy9i0bIfiu2HEybkfcnoanHc7fm5gCUmv9egdstXkAKEzqBQZLFE3QsrwtrXk6aPpWNqCcpY4vWH0KKKyMk3cJ8ZUZsV36IyOp97bTUAtUlmiL4/2CxUIJwLA3B4kTshQFhlcyaD70f4VaDJQFrVnvWvuo+Gd4LR+HcIOloDFkrp97kEQLFZHM8BJL+7fjMGDKC/M=";
    ProgressWheel progressWheel;
    ViewPager viewPager;
    CirclePageIndicator pageIndicator;
    TextView todayLabel;
    TextView dateLabel;
    View errorLayout;
    LayoutInflater layoutInflater;
    ScorePagerAdapter scoreAdapter;
    private MatchLoadTask loadTask;
    /**
     * A Handler made with no Looper binds to the thread that creates the fragment, so run is
     * called back on that thread.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.layout_livescore, container, false);
        progressWheel = (ProgressWheel) rootView.findViewById(R.id.progressWheel);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.pageIndicator);
        todayLabel = (TextView) rootView.findViewById(R.id.todayLabel);
        dateLabel = (TextView) rootView.findViewById(R.id.dateLabel);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        keyBytes = Base64.decode("D5ERQw/Rj66XcEXOBfcA4A==", Base64.DEFAULT);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new task object is made for every load, here and in run, and loadTask always holds the
        // latest one, which is the one onStop cancels.
        loadTask = new MatchLoadTask(this);
        loadTask.execute();
    }

    // Runs the load again after the interval, while a match is live
    void startPolling() {
        // Removing first keeps at most one callback pending, so repeated calls push the next load
        // to 30 s after the latest call instead of stacking loads.
        handler.removeCallbacks(this);
        handler.postDelayed(this, POLLING_INTERVAL);
    }

    @Override
    public void run() {
        // The flag is read when the delay ends, so clearing it stops a load that was already
        // scheduled.
        if (pollingEnabled) {
            loadTask = new MatchLoadTask(this);
            loadTask.execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The pending callback goes first so no new task can start after the current one is
        // cancelled; onStart always runs before onStop, so loadTask is set here.
        handler.removeCallbacks(this);
        loadTask.cancel(true);
    }
}
