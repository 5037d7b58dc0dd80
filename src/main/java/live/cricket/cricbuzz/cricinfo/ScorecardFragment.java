/*
 * Shows one innings of a match scorecard: a batting list, a bowling list, team labels and a total,
 * with a progress wheel while loading. onCreateView binds the views and prepares the AES key
 * bytes. onStart then launches a ScorecardLoadTask when the network is reachable. That task calls
 * decrypt and reads matchId on a background thread, then sets the labels and list adapters back on
 * the UI thread. onStop cancels the running task, so a stopped fragment's views are not filled
 * afterwards.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ScorecardFragment extends Fragment {
    ProgressWheel progressWheel;
    ListView scoreList;
    ListView oversList;
    TextView totalView;
    TextView battingTeamView;
    TextView bowlingTeamView;
    /**
     * Read from the matchid argument in onCreateView and appended by the load task to the request
     * URL.
     */
    String matchId;
    BattingCardAdapter battingAdapter;
    private NetworkChecker networkChecker;
    private ScorecardLoadTask loadTask;
    /**
     * Set in onCreateView. decrypt depends on it, so the view must be created before any load task
     * runs, which onStart's timing ensures.
     */
    private byte[] decryptKey;

    /**
     * Base64-decodes the input, decrypts it with AES under decryptKey, and turns the bytes into a
     * String using the platform charset. Any exception inside the try is swallowed, leaving
     * decryptedData null. The method is called from the load task's background thread.
     */
    String decrypt(String encrypted) {
        byte[] decryptedData = null;
        try {
            Key aesKey = new SecretKeySpec(decryptKey, 0, decryptKey.length, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            byte[] decodedData = Base64.decode(encrypted, Base64.DEFAULT);
            decryptedData = cipher.doFinal(decodedData);
        } catch (Exception e) {
        }
        return (new String(decryptedData));
    }

    // Sizes the list to the total height of its rows
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Does nothing while the list has no adapter.
        ListAdapter listViewAdapter = listView.getAdapter();
        if (listViewAdapter == null) {
            return;
        } else {
            // The width spec carries the list's current width in UNSPECIFIED mode, so rows are
            // measured without a width limit.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int totalHeight = 0;
            View childView = null;
            for (int i = 0; i < listViewAdapter.getCount(); i++) {
                // The previous row is passed back as convertView, and the adapters here reuse it,
                // so one view is measured for every position. The layout params given at position
                // 0 therefore stay on it.
                childView = listViewAdapter.getView(i, childView, listView);
                if (i == 0) {
                    childView.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                childView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += childView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams listParams = listView.getLayoutParams();
            // One divider is added between each pair of rows: 3 rows of 40px with a 2px divider
            // give 120 + 2×2 = 124. With zero rows the height comes out as minus one divider
            // height.
            listParams.height = totalHeight + (listView.getDividerHeight() * (listViewAdapter.getCount() - 1));
            listView.setLayoutParams(listParams);
            listView.requestLayout();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must include a matchid string; a fragment created without arguments throws
        // here.
        matchId = getArguments().getString("matchid");
        View rootView = inflater.inflate(R.layout.layout_pagerscore, container, false);
        progressWheel = (ProgressWheel) rootView.findViewById(R.id.progressWheel);
        scoreList = (ListView) rootView.findViewById(R.id.listScore);
        oversList = (ListView) rootView.findViewById(R.id.listOvers);
        totalView = (TextView) rootView.findViewById(R.id.tvTotal);
        battingTeamView = (TextView) rootView.findViewById(R.id.tvTeamBat);
        bowlingTeamView = (TextView) rootView.findViewById(R.id.tvTeamBall);

        decryptKey = Base64.decode("D5ERQw/Rj66XcEXOBfcA4A==", Base64.DEFAULT);

        // Returning false lets the list still handle the touch itself after the parent has been
        // told not to intercept it.
        scoreList.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        oversList.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        setListViewHeightBasedOnChildren(scoreList);
        setListViewHeightBasedOnChildren(oversList);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new checker and, when connected, a new task are created on every start, so coming back
        // to the fragment reloads the scorecard.
        networkChecker = new NetworkChecker(getActivity());
        if ((networkChecker.isConnected())) {
            loadTask = new ScorecardLoadTask(this);
            loadTask.execute();
        } else {
            Toast.makeText(getActivity(), "Network Unreachable!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadTask != null) {
            // cancel(true) interrupts the background thread, and AsyncTask then skips
            // onPostExecute, so showScorecard does not run after the fragment stops.
            loadTask.cancel(true);
        }
    }
}
