/*
 * Shows one match's scorecard: a batting list, a bowling list, a total and team labels inside a
 * scroll view, all filled by a ScorecardTask. onCreateView reads the match id and result from the
 * arguments, binds the views and sets the decryption key. onStart then runs the task, which builds
 * its request address through decrypt and writes into these package-visible fields when it
 * finishes, and onStop cancels it. Touch listeners and fitListHeight let the two lists sit inside
 * the scroll view.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ScorecardFragment2 extends Fragment {
    ListView scoreList;
    ListView oversList;
    TextView totalText;
    TextView battingTeamText;
    TextView ballingTeamText;
    ProgressWheel progressWheel;
    BattingAdapter battingAdapter;
    String matchResult;
    String matchId;
    private byte[] key;
    private ScrollView scrollView;
    private NetworkChecker networkChecker;
    private ScorecardTask scorecardTask;

    /**
     * Decrypt AES-128
     *
     * @param strToDecrypt encrypted string
     * @return Decrypted String
     */
    String decrypt(String strToDecrypt) {
        byte[] decrypted = null;
        try {
            SecretKeySpec sks = new SecretKeySpec(key, 0, key.length, "AES");
            // "AES" takes the provider's default mode and padding. The input is Base64 text, and
            // the plaintext bytes become a String in the platform default charset.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            decrypted = cipher.doFinal(Base64.decode(strToDecrypt, Base64.DEFAULT));

        } catch (Exception e) {
        }
        return new String(decrypted);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments must carry "matchid" and "mResult"; ScorecardTask later calls
        // equalsIgnoreCase on matchResult, so a missing "mResult" fails there.
        matchId = getArguments().getString("matchid");
        matchResult = getArguments().getString("mResult");
        View currentView = inflater.inflate(R.layout.layout_pagerscore, container, false);
        progressWheel = (ProgressWheel) currentView.findViewById(R.id.progressWheel);
        scrollView = (ScrollView) currentView.findViewById(R.id.scrollView);
        scoreList = (ListView) currentView.findViewById(R.id.listScore);
        oversList = (ListView) currentView.findViewById(R.id.listOvers);
        totalText = (TextView) currentView.findViewById(R.id.tvTotal);
        // Set here, before onStart can run the task that calls decrypt.
        key = Base64.decode("D5ERQw/Rj66XcEXOBfcA4A==", Base64.DEFAULT);
        battingTeamText = (TextView) currentView.findViewById(R.id.tvTeamBat);
        ballingTeamText = (TextView) currentView.findViewById(R.id.tvTeamBall);


        scoreList.setOnTouchListener(new ScoreListTouchListener(this));
        oversList.setOnTouchListener(new OversListTouchListener(this));

        fitListHeight(scoreList);
        fitListHeight(oversList);


        return currentView;

    }

    @Override
    public void onStart() {
        super.onStart();
        networkChecker = new NetworkChecker(getActivity());
        // A new task is started on every start while the connectivity check passes. Otherwise only
        // a toast is shown and the lists stay empty.
        if (networkChecker.isConnected()) {
            scorecardTask = new ScorecardTask(this);
            scorecardTask.execute();
        } else Toast.makeText(getActivity(), "Network Unreachable!", Toast.LENGTH_SHORT).show();


    }


    /**
     * Increase the listview height to fit into scrollview
     *
     * @param listView Listview in which the height needs to match with it's adapter height
     */
    public static void fitListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter set, the list keeps its current height.
        if (listAdapter != null) {
            // Each row is measured against the list's current width, but in UNSPECIFIED mode, so
            // that width is only a hint.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            View listItem = null;
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Passing the previous row back as convertView makes the adapters here reuse a
                // single view. The layout params set on the first pass therefore apply to every
                // measurement.
                listItem = listAdapter.getView(i, listItem, listView);

                if (i == 0) {
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The height is the sum of the row heights plus one divider between each pair of rows:
            // three 48 px rows with a 2 px divider give 144 + 4 = 148.
            params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            listView.setLayoutParams(params);
            listView.requestLayout();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (scorecardTask != null) {
            // cancel(true) interrupts the background fetch. A cancelled AsyncTask skips
            // onPostExecute, so showScorecard does not touch the views after the fragment stops.
            scorecardTask.cancel(true);
        }
    }

}
