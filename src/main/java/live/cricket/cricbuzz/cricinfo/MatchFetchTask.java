/*
 * Loads one month of finished matches for the recent-matches screen. onPreExecute shows the
 * progress bar and empties the old lists. doInBackground downloads JSON from activity.requestUrl
 * and fills the activity's all, test, T20 and ODI lists with one map per match. onPostExecute then
 * shows the all-matches list or a failure toast. The task writes straight into the activity's
 * fields, so the lists, adapter and dataLoaded flag are shared with the tab and date listeners,
 * and callers create a new instance per request because an AsyncTask executes only once.
 */
package live.cricket.cricbuzz.cricinfo;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class MatchFetchTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Scratch values, rewritten for each parsed match before they go into that match's map.
     */
    private String matchId;
    private String matchNo;
    private String startDate;
    private String team1Name;
    private String team2Name;
    private String team1Won;
    private String team2Won;
    private String team1Id;
    private String team2Id;
    private String venue;
    private String resultDesc;
    private String resultBy;
    private String resultHow;
    private String matchType;

    final RecentMatchesActivity activity;

    MatchFetchTask(RecentMatchesActivity activity) {
        this.activity = activity;
    }

    protected Integer fetchMatches(Void... args) {
        // 0 means the parse succeeded, even with no matches; -1 means an exception was thrown
        // while fetching or parsing.
        int status = 0;
        JsonFetcher jsonFetcher = new JsonFetcher();
        try {
            JSONObject jsonObject = jsonFetcher.fetchJson(activity.requestUrl);
            // An empty JSON object leaves the lists untouched and still returns 0.
            if (jsonObject.length() > 0) {
                // Fresh lists are created on each run. The old ones, already emptied in
                // onPreExecute, stay with whatever adapter still holds them.
                activity.pastMatches = new ArrayList<>();
                activity.testMatches = new ArrayList<>();
                activity.t20Matches = new ArrayList<>();
                activity.odiMatches = new ArrayList<>();
                JSONObject queryJson = jsonObject.getJSONObject("query");
                // The count decides the JSON shape. Above 1, results.Match is read as an array;
                // exactly 1, as a single object; 0 adds nothing, leaving four empty lists.
                int count = queryJson.getInt("count");
                if (count > 1) {
                    JSONObject resultJson = queryJson.getJSONObject("results");
                    JSONArray matchesArray = resultJson.getJSONArray("Match");
                    for (int i = 0; i < matchesArray.length(); i++) {
                        matchNo = matchesArray.getJSONObject(i).getString("MatchNo");
                        matchId = matchesArray.getJSONObject(i).getString("matchid");
                        matchType = matchesArray.getJSONObject(i).getString("mtype");
                        startDate = matchesArray.getJSONObject(i).getString("StartDate");
                        resultBy = matchesArray.getJSONObject(i).getJSONObject("Result").getString("by");
                        resultHow = matchesArray.getJSONObject(i).getJSONObject("Result").getString("how");
                        // Team ids and win flags come from Result.Team, while team names come from
                        // the match's own Team array; both are read at index 0 and 1.
                        team1Id = matchesArray.getJSONObject(i).getJSONObject("Result").getJSONArray("Team").getJSONObject(0).getString("id");
                        team1Name = matchesArray.getJSONObject(i).getJSONArray("Team").getJSONObject(0).getString("Team");
                        team2Name = matchesArray.getJSONObject(i).getJSONArray("Team").getJSONObject(1).getString("Team");
                        team2Id = matchesArray.getJSONObject(i).getJSONObject("Result").getJSONArray("Team").getJSONObject(1).getString("id");
                        team1Won = matchesArray.getJSONObject(i).getJSONObject("Result").getJSONArray("Team").getJSONObject(0).getString("matchwon");
                        team2Won = matchesArray.getJSONObject(i).getJSONObject("Result").getJSONArray("Team").getJSONObject(1).getString("matchwon");
                        venue = matchesArray.getJSONObject(i).getJSONObject("Venue").getString("content");

                        // Builds the result line. With team1Won "yes", by "5" and how "wickets",
                        // it is "<team1> won by 5 wickets". Both flags "no" gives "Match " plus
                        // how, and any other pair gives an empty string.
                        if (team1Won.equals("yes")) {
                            resultDesc = team1Name + " won by " + resultBy + " " + resultHow;
                        } else if (team2Won.equals("yes")) {
                            resultDesc = team2Name + " won by " + resultBy + " " + resultHow;
                        } else if (team1Won.equals("no") && team2Won.equals("no")) {
                            resultDesc = "Match " + resultHow;
                        } else {
                            resultDesc = "";
                        }

                        // StartDate is cut to its first ten characters; characters 8-9 are the day
                        // and 5-6 the month. A month of "03" parses to index 3 into
                        // shortMonthNames, so the date shows as "<day>-<short month>".
                        startDate = startDate.substring(0, 10);
                        String day = startDate.substring(8, 10);
                        String month = startDate.substring(5, 7);
                        startDate = day + "-" + activity.shortMonthNames[Integer.parseInt(month)];
                        // MatchItemClickListener reads matchid, desc and mtype back from this map
                        // when a row is tapped.
                        HashMap<String, String> matchDesc = new HashMap<String, String>();
                        matchDesc.put("matchid", matchId);
                        matchDesc.put("mn", matchNo);
                        matchDesc.put("StartDate", startDate);
                        matchDesc.put("team1", team1Name);
                        matchDesc.put("team2", team2Name);
                        matchDesc.put("desc", resultDesc);
                        matchDesc.put("city", venue);
                        matchDesc.put("mtype", matchType);
                        // The same map goes into the all-matches list and into at most one type
                        // list. An mtype other than test, t20 or odi appears only under all
                        // matches.
                        activity.pastMatches.add(matchDesc);
                        if (matchType.equals("test")){
                            activity.testMatches.add(matchDesc);
                        }
                        if (matchType.equals("t20")){
                            activity.t20Matches.add(matchDesc);
                        }
                        if (matchType.equals("odi")){
                            activity.odiMatches.add(matchDesc);
                        }
                    }
                }
                // Same steps as the loop above, for a lone match object whose Team array holds the
                // two names.
                if (count == 1) {
                    JSONObject resultJson = queryJson.getJSONObject("results");
                    JSONObject matchJson = resultJson.getJSONObject("Match");
                    JSONArray matchesArray = matchJson.getJSONArray("Team");
                    matchNo = matchJson.getString("MatchNo");
                    matchId = matchJson.getString("matchid");
                    matchType = matchJson.getString("mtype");
                    startDate = matchJson.getString("StartDate");
                    resultBy = matchJson.getJSONObject("Result").getString("by");
                    resultHow = matchJson.getJSONObject("Result").getString("how");
                    team1Id = matchJson.getJSONObject("Result").getJSONArray("Team").getJSONObject(0).getString("id");
                    team1Name = matchesArray.getJSONObject(0).getString("Team");
                    team2Name = matchesArray.getJSONObject(1).getString("Team");
                    team2Id = matchJson.getJSONObject("Result").getJSONArray("Team").getJSONObject(1).getString("id");
                    team1Won = matchJson.getJSONObject("Result").getJSONArray("Team").getJSONObject(0).getString("matchwon");
                    team2Won = matchJson.getJSONObject("Result").getJSONArray("Team").getJSONObject(1).getString("matchwon");
                    venue = matchJson.getJSONObject("Venue").getString("content");
                    if (team1Won.equals("yes")) {
                        resultDesc = team1Name + " won by " + resultBy + " " + resultHow;
                    } else if (team2Won.equals("yes")) {
                        resultDesc = team2Name + " won by " + resultBy + " " + resultHow;
                    } else if (team1Won.equals("no") && team2Won.equals("no")) {
                        resultDesc = "Match " + resultHow;
                    } else {
                        resultDesc = "";
                    }

                    startDate = startDate.substring(0, 10);
                    String day = startDate.substring(8, 10);
                    String month = startDate.substring(5, 7);
                    startDate = day + "-" + activity.shortMonthNames[Integer.parseInt(month)];
                    HashMap<String, String> matchDesc = new HashMap<>();
                    matchDesc.put("matchid", matchId);
                    matchDesc.put("mn", matchNo);
                    matchDesc.put("StartDate", startDate);
                    matchDesc.put("team1", team1Name);
                    matchDesc.put("team2", team2Name);
                    matchDesc.put("desc", resultDesc);
                    matchDesc.put("city", venue);
                    matchDesc.put("mtype", matchType);
                    activity.pastMatches.add(matchDesc);
                    if (matchType.equals("test")){
                        activity.testMatches.add(matchDesc);
                    }
                    if (matchType.equals("t20")){
                        activity.t20Matches.add(matchDesc);
                    }
                    if (matchType.equals("odi")){
                        activity.odiMatches.add(matchDesc);
                    }
                }
            }
        } catch (Exception e) {
            // Any network, JSON or date-slicing failure lands here, with status -1 and the lists
            // possibly partly filled.
            Log.e("_LOG", "Parse error: " + e.getMessage());
            status = -1;
        }
        return status;
    }

    protected void handleResult(Integer status) {
        // Called from onPostExecute, so this runs on the UI thread. It swaps the progress bar for
        // the list whatever the status.
        super.onPostExecute(status);
        activity.progressBar.setVisibility(View.GONE);
        activity.matchesList.setVisibility(View.VISIBLE);
        if (status == 0) {
            // While the app is flagged paused, the new data is not bound and dataLoaded is left
            // unchanged.
            if (!CricketApplication.paused) {
                // A success always shows the all-matches list and highlights the Past tab,
                // whichever tab was selected before.
                activity.matchesAdapter = new PastMatchesAdapter(activity, activity.getApplicationContext(), activity.pastMatches);
                activity.matchesList.setAdapter(activity.matchesAdapter);
                activity.matchesAdapter.notifyDataSetChanged();
                activity.dataLoaded = true;
                // With no matches, the empty text names the month from monthNames[monthIndex].
                if (activity.pastMatches.isEmpty()) {
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.emptyText.setText("No Past Matches in \n" + activity.monthNames[activity.monthIndex]);
                }
                else activity.emptyText.setVisibility(View.GONE);
                activity.pastTab.setTextColor(Color.parseColor(activity.selectedColor));
                activity.testTab.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.odiTab.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.t20Tab.setTextColor(Color.parseColor(activity.unselectedColor));
            }
        } else if (status == 1) {

        } else {
            // Failure clears dataLoaded, so the tab listeners stop rebinding lists until a later
            // fetch succeeds.
            Toast.makeText(activity.getApplicationContext(), "Failed to update.", Toast.LENGTH_SHORT).show();
            activity.dataLoaded = false;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.matchesList.setVisibility(View.GONE);
        // Clearing in place empties the lists the current adapter shows, so the old month
        // disappears before the new one arrives. This relies on matchesAdapter existing whenever
        // dataLoaded is true.
        if (activity.dataLoaded) {
            if (activity.pastMatches.size() > 0)
                activity.pastMatches.clear();
            if (activity.testMatches.size() > 0)
                activity.testMatches.clear();
            if (activity.odiMatches.size() > 0)
                activity.odiMatches.clear();
            if (activity.t20Matches.size() > 0)
                activity.t20Matches.clear();
            activity.matchesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Integer doInBackground(Void... args) {
        // Runs on a background thread; all view work is left to the pre and post callbacks.
        return fetchMatches(args);
    }

    @Override
    protected void onPostExecute(Integer status) {
        handleResult(status);
    }
}
