/*
 * Loads one match's scorecard off the UI thread and hands it to ScorecardFragment2. doInBackground
 * runs parseScorecard, which decrypts a request address through the fragment and fetches JSON with
 * JsonFetcher. It turns one innings into batsman and bowler row maps plus a summary, team labels
 * and a result line, all kept in fields. onPostExecute then runs showScorecard on the UI thread,
 * which reads those fields and sets the title, the labels and both list adapters. The returned
 * integer links the two steps: -1 for the innings-array layout, 1 for the single-innings-object
 * layout and 0 for failure.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are written during the background step and read in showScorecard, and an AsyncTask
 * executes once, so each instance serves one load.
 */
class ScorecardTask extends AsyncTask<Void, Void, Integer> {
    final ScorecardFragment2 fragment;
    private String teamOneShort;
    private String teamTwoShort;
    private String playerShortName;
    private String bowlerShortName;
    private String scoreSummary;
    /**
     * Row maps are keyed the way BattingAdapter reads them, and this list object itself is handed
     * to that adapter.
     */
    private ArrayList<HashMap<String, String>> batsmanRows = new ArrayList<>();
    private ArrayList<HashMap<String, String>> bowlerRows = new ArrayList<>();
    private String battingTeam;
    private String ballingTeam;
    private String battingTeamId;
    private String resultText;

    ScorecardTask(ScorecardFragment2 scorecardFragment2) {
        fragment = scorecardFragment2;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the fetch; showScorecard hides the wheel again.
        fragment.progressWheel.setVisibility(View.VISIBLE);

    }

    protected Integer parseScorecard(Void... params) {
        JsonFetcher jsonFetcher = new JsonFetcher();
        try {
            // The request prefix is stored encrypted and decrypted with the fragment's key, so the
            // fragment's view must already have been created.
            final String SCORECARD_URL = fragment.decrypt("yZlXgSOYnw4UhgGMvyd5/tlm4fbEmZ3UjEbXrUUy9i0bIfiu2HEybkfcnoanHc7fm5gCUmv9egdstXkAKEzqBdDgKbbOgtTpBXjVZao9Un4UpkBoxakn/vbX4s3ItgQpsOtb6eXCt0tHypJpV5s/3g==");
            // The decrypted prefix, the match id and a fixed query string form the request. The
            // scorecard is read from query.results.Scorecard, and any missing level throws into
            // the outer catch, which returns 0.
            JSONObject scorecardObj = jsonFetcher.fetchJson(SCORECARD_URL + fragment.matchId + "&format=json&diagnostics=true&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0&callback=").getJSONObject("query").getJSONObject("results").getJSONObject("Scorecard");
            JSONArray teamsArray = scorecardObj.getJSONArray("teams");
            // Team 0's id is the reference that later decides which short name is batting and
            // which team is credited with the win.
            battingTeamId = teamsArray.getJSONObject(0).getString("i");
            teamOneShort = teamsArray.getJSONObject(0).getString("sn");
            teamTwoShort = teamsArray.getJSONObject(1).getString("sn");

            JSONArray teamOneSquad = teamsArray.getJSONObject(0).getJSONArray("squad");
            JSONArray teamTwoSquad = teamsArray.getJSONObject(1).getJSONArray("squad");


            // This branch expects past_ings to be an array. If it is a single object, or any key
            // read below is missing, the catch treats past_ings as one innings object instead.
            try {
                JSONArray pastInningsA = scorecardObj.getJSONArray("past_ings");
                int inningsIndex;
                // The entry to show is chosen from the array length: 2 gives index 1, 3 gives 2,
                // and 4 or more give 3. With fewer than 2 entries, index 1 is out of range and the
                // catch below runs.
                if (pastInningsA.length() > 2) {
                    if (pastInningsA.length() == 3) {
                        inningsIndex = 2;
                    } else inningsIndex = 3;
                } else inningsIndex = 1;


                // Builds runs/wickets(overs) from the entry's s.a object; for example, r 245, w 7
                // and o 50.0 give "245/7(50.0)".
                scoreSummary = pastInningsA.getJSONObject(inningsIndex).getJSONObject("s").getJSONObject("a").getString("r") + "/" + pastInningsA.getJSONObject(inningsIndex).getJSONObject("s").getJSONObject("a").getString("w") + "(" + pastInningsA.getJSONObject(inningsIndex).getJSONObject("s").getJSONObject("a").getString("o") + ")";


                // If the innings' team id equals team 0's id, team 0 is labelled batting and team
                // 1 bowling; otherwise the labels are swapped.
                if (battingTeamId.equals(pastInningsA.getJSONObject(inningsIndex).getJSONObject("s").getJSONObject("a").getString("i"))) {
                    battingTeam = teamOneShort;
                    ballingTeam = teamTwoShort;
                } else {
                    ballingTeam = teamOneShort;
                    battingTeam = teamTwoShort;
                }

                // The result line is read from entry 0. A winner equal to team 0's id credits team
                // 0, and any other value credits team 1; by "5" and how "wickets" give "<team> won
                // by 5 wickets". A missing result falls back to "Scorecard".
                try {
                    if (battingTeamId.equals(pastInningsA.getJSONObject(0).getJSONObject("s").getJSONObject("result").getString("winner")))
                        resultText = teamOneShort + " won by " + pastInningsA.getJSONObject(0).getJSONObject("s").getJSONObject("result").getString("by") + " " + pastInningsA.getJSONObject(0).getJSONObject("s").getJSONObject("result").getString("how");
                    else
                        resultText = teamTwoShort + " won by " + pastInningsA.getJSONObject(0).getJSONObject("s").getJSONObject("result").getString("by") + " " + pastInningsA.getJSONObject(0).getJSONObject("s").getJSONObject("result").getString("how");
                } catch (Exception e) {
                    resultText = "Scorecard";
                }

                JSONArray battingArray = pastInningsA.getJSONObject(inningsIndex).getJSONObject("d").getJSONObject("a").getJSONArray("t");
                for (int i = 0; i < battingArray.length(); i++) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    playerShortName = "";
                    // Scans both squads by index up to the longer length, guarding each index, and
                    // keeps the short name of the last entry whose id matches. With no match the
                    // name stays empty.
                    for (int j = 0; j < Math.max(teamOneSquad.length(), teamTwoSquad.length()); j++) {
                        if (j < teamOneSquad.length() && battingArray.getJSONObject(i).getString("i").equals(teamOneSquad.getJSONObject(j).getString("i")))
                            playerShortName = teamOneSquad.getJSONObject(j).getString("short");
                        else if (j < teamTwoSquad.length() && battingArray.getJSONObject(i).getString("i").equals(teamTwoSquad.getJSONObject(j).getString("i")))
                            playerShortName = teamTwoSquad.getJSONObject(j).getString("short");
                    }
                    hashMap.put("playername", playerShortName);
                    // The raw "c" value becomes the status that BattingAdapter blanks when it is
                    // "null" and highlights when it contains "not".
                    hashMap.put("status", battingArray.getJSONObject(i).getString("c"));
                    hashMap.put("run", battingArray.getJSONObject(i).getString("r"));
                    hashMap.put("balls", battingArray.getJSONObject(i).getString("b"));
                    hashMap.put("fours", battingArray.getJSONObject(i).getString("four"));
                    hashMap.put("sixes", battingArray.getJSONObject(i).getString("six"));
                    // Stored as text; BattingAdapter parses it as a double when it binds the row.
                    hashMap.put("sr", battingArray.getJSONObject(i).getString("sr"));
                    batsmanRows.add(hashMap);

                }

                // Bowlers come from the same entry's d.o.t array and are named by the same squad
                // lookup.
                JSONArray bowlingArray = pastInningsA.getJSONObject(inningsIndex).getJSONObject("d").getJSONObject("o").getJSONArray("t");
                for (int i = 0; i < bowlingArray.length(); i++) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    bowlerShortName = "";
                    for (int j = 0; j < Math.max(teamOneSquad.length(), teamTwoSquad.length()); j++) {
                        if (j < teamOneSquad.length() && bowlingArray.getJSONObject(i).getString("i").equals(teamOneSquad.getJSONObject(j).getString("i")))
                            bowlerShortName = teamOneSquad.getJSONObject(j).getString("short");
                        else if (j < teamTwoSquad.length() && bowlingArray.getJSONObject(i).getString("i").equals(teamTwoSquad.getJSONObject(j).getString("i")))
                            bowlerShortName = teamTwoSquad.getJSONObject(j).getString("short");
                    }
                    hashMap.put("bowlername", bowlerShortName);
                    hashMap.put("over", bowlingArray.getJSONObject(i).getString("o"));
                    hashMap.put("maiden", bowlingArray.getJSONObject(i).getString("mo"));
                    hashMap.put("run", bowlingArray.getJSONObject(i).getString("r"));
                    hashMap.put("wicket", bowlingArray.getJSONObject(i).getString("w"));
                    hashMap.put("nb", bowlingArray.getJSONObject(i).getString("nb"));
                    hashMap.put("wb", bowlingArray.getJSONObject(i).getString("wd"));
                    // The economy value is taken from the bowler entry's "sr" field.
                    hashMap.put("er", bowlingArray.getJSONObject(i).getString("sr"));
                    bowlerRows.add(hashMap);

                }
                // -1 tells showScorecard to use resultText as the title.
                return -1;
            } catch (Exception e) {
                // Single-object layout: the same fields are read from past_ings itself and no
                // result line is built. Success falls through to return 1, and a failure here
                // reaches the outer catch and returns 0.
                JSONObject pastInnings = scorecardObj.getJSONObject("past_ings");
                scoreSummary = pastInnings.getJSONObject("s").getJSONObject("a").getString("r") + "/" + pastInnings.getJSONObject("s").getJSONObject("a").getString("w") + "(" + pastInnings.getJSONObject("s").getJSONObject("a").getString("o") + ")";
                if (battingTeamId.equals(pastInnings.getJSONObject("s").getJSONObject("a").getString("i"))) {
                    battingTeam = teamOneShort;
                    ballingTeam = teamTwoShort;
                } else {
                    ballingTeam = teamOneShort;
                    battingTeam = teamTwoShort;
                }

                JSONArray battingArray = pastInnings.getJSONObject("d").getJSONObject("a").getJSONArray("t");
                for (int i = 0; i < battingArray.length(); i++) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    playerShortName = "";
                    for (int j = 0; j < Math.max(teamOneSquad.length(), teamTwoSquad.length()); j++) {
                        if (j < teamOneSquad.length() && battingArray.getJSONObject(i).getString("i").equals(teamOneSquad.getJSONObject(j).getString("i")))
                            playerShortName = teamOneSquad.getJSONObject(j).getString("short");
                        else if (j < teamTwoSquad.length() && battingArray.getJSONObject(i).getString("i").equals(teamTwoSquad.getJSONObject(j).getString("i")))
                            playerShortName = teamTwoSquad.getJSONObject(j).getString("short");
                    }
                    hashMap.put("playername", playerShortName);
                    hashMap.put("status", battingArray.getJSONObject(i).getString("c"));
                    hashMap.put("run", battingArray.getJSONObject(i).getString("r"));
                    hashMap.put("balls", battingArray.getJSONObject(i).getString("b"));
                    hashMap.put("fours", battingArray.getJSONObject(i).getString("four"));
                    hashMap.put("sixes", battingArray.getJSONObject(i).getString("six"));
                    hashMap.put("sr", battingArray.getJSONObject(i).getString("sr"));
                    batsmanRows.add(hashMap);

                }

                JSONArray bowlingArray = pastInnings.getJSONObject("d").getJSONObject("o").getJSONArray("t");
                for (int i = 0; i < bowlingArray.length(); i++) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    bowlerShortName = "";
                    for (int j = 0; j < Math.max(teamOneSquad.length(), teamTwoSquad.length()); j++) {
                        if (j < teamOneSquad.length() && bowlingArray.getJSONObject(i).getString("i").equals(teamOneSquad.getJSONObject(j).getString("i")))
                            bowlerShortName = teamOneSquad.getJSONObject(j).getString("short");
                        else if (j < teamTwoSquad.length() && bowlingArray.getJSONObject(i).getString("i").equals(teamTwoSquad.getJSONObject(j).getString("i")))
                            bowlerShortName = teamTwoSquad.getJSONObject(j).getString("short");
                    }
                    hashMap.put("bowlername", bowlerShortName);
                    hashMap.put("over", bowlingArray.getJSONObject(i).getString("o"));
                    hashMap.put("maiden", bowlingArray.getJSONObject(i).getString("mo"));
                    hashMap.put("run", bowlingArray.getJSONObject(i).getString("r"));
                    hashMap.put("wicket", bowlingArray.getJSONObject(i).getString("w"));
                    hashMap.put("nb", bowlingArray.getJSONObject(i).getString("nb"));
                    hashMap.put("wb", bowlingArray.getJSONObject(i).getString("wd"));
                    hashMap.put("er", bowlingArray.getJSONObject(i).getString("sr"));
                    bowlerRows.add(hashMap);

                }
            }


        } catch (Exception ex) {
            // 0 makes showScorecard stop after setting the title, leaving both lists without
            // adapters.
            return 0;
        }

        return 1;

    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Runs on a worker thread, so nothing here touches the fragment's views.
        return parseScorecard(params);
    }

    protected void showScorecard(Integer result) {
        super.onPostExecute(result);
        fragment.progressWheel.setVisibility(View.GONE);
        // The host must be an AppCompatActivity with a support action bar. The title is resultText
        // only for -1, and "Scorecard" for 1 and 0.
        if (result == -1) {
            ((android.support.v7.app.AppCompatActivity) fragment.getActivity()).getSupportActionBar().setTitle(resultText);
        } else ((android.support.v7.app.AppCompatActivity) fragment.getActivity()).getSupportActionBar().setTitle("Scorecard");


        // For drawn or abandoned matches, the fragment's matchResult, compared ignoring case,
        // overrides that title; it must not be null.
        if (fragment.matchResult.equalsIgnoreCase("Match drawn")) {
            ((android.support.v7.app.AppCompatActivity) fragment.getActivity()).getSupportActionBar().setTitle("Match Drawn");
        } else if (fragment.matchResult.equalsIgnoreCase("Match abandoned")) {
            ((android.support.v7.app.AppCompatActivity) fragment.getActivity()).getSupportActionBar().setTitle("Match Abandoned");
        }
        // On failure nothing else is set, so the labels and lists keep what the layout gave them.
        if (result == 0)
            return;

        //Bat
        fragment.battingTeamText.setText(battingTeam + "(Batting)");
        // The batting adapter is kept in the fragment's battingAdapter field, while the bowling
        // adapter below is only attached to its list.
        fragment.battingAdapter = new BattingAdapter(fragment, fragment.getActivity(), batsmanRows);
        fragment.scoreList.setAdapter(fragment.battingAdapter);
        fragment.battingAdapter.notifyDataSetChanged();
        // Gives, for example, "TOTAL:245/7(50.0)".
        fragment.totalText.setText("TOTAL:" + scoreSummary);
        //Ball
        fragment.ballingTeamText.setText(ballingTeam + "(Balling)");
        fragment.oversList.setAdapter(new BowlingAdapter(fragment, fragment.getActivity(), bowlerRows));
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Runs on the UI thread after doInBackground returns, and is skipped if onStop cancelled
        // the task.
        showScorecard(result);
    }
}
