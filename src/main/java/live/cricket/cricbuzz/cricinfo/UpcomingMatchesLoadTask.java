/*
 * Fetches the JSON at activity.url in the background, parses each match into a map, and groups the
 * maps into the activity's all, test, T20 and ODI lists, which the adapter and filter listeners
 * read. onPreExecute shows the progress view and, when loaded is set, clears the old lists;
 * doInBackground runs fetchMatches off the UI thread; onPostExecute hands the result code to
 * showResult, which binds the list or shows a failure toast. The code is 0 when parsing completes
 * and -1 after any exception.
 */
package live.cricket.cricbuzz.cricinfo;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class UpcomingMatchesLoadTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Per-match values live in fields and are overwritten for each match as it is parsed.
     */
    private String matchId,time,date,team1,team2,venue,matchType,matchNo;
    final UpcomingMatchesActivity activity;

    UpcomingMatchesLoadTask(UpcomingMatchesActivity pUpcomingMatchesActivity)
    {
        activity = pUpcomingMatchesActivity;
    }

    /**
     * Runs on the background thread and writes the activity's four list fields directly, replacing
     * them with new lists before filling them.
     */
    protected Integer fetchMatches(Void... unused) {
        int success = 0;
        JsonFetcher jsonFetcher = new JsonFetcher();
        JSONObject json;
        try {
            json = jsonFetcher.fetchJson(activity.url);
            // If the response object has no keys, the lists are neither replaced nor filled, and 0
            // is still returned.
            if (json.length() > 0) {
                activity.allMatches = new ArrayList <HashMap<String, String>>();
                activity.testMatches = new ArrayList <HashMap<String,String>>();
                activity.t20Matches = new ArrayList<HashMap<String,String>>();
                activity.odiMatches = new ArrayList<HashMap<String, String>>();
                JSONObject query = json.getJSONObject("query");
                // A count above 1 carries Match as an array, a count of exactly 1 as a single
                // object; a count of 0 matches neither branch and leaves the new lists empty.
                int size = query.getInt("count");
                if (size > 1) {
                    JSONObject results = query.getJSONObject("results");
                    JSONArray match = results.getJSONArray("Match");
                    for (int i = 0; i < match.length(); i++) {
                        matchNo = match.getJSONObject(i).getString("MatchNo");
                        matchId = match.getJSONObject(i).getString("matchid");
                        matchType = match.getJSONObject(i).getString("mtype");
                        date = match.getJSONObject(i).getString("StartDate");
                        time = date;
                        JSONArray team = match.getJSONObject(i).getJSONArray("Team");
                        // The first two Team entries give team1 and team2; fewer than two makes
                        // getJSONObject throw and the whole load return -1.
                        team1 = team.getJSONObject(0).getString("Team");
                        team2 = team.getJSONObject(1).getString("Team");
                        venue = match.getJSONObject(i).getJSONObject("Venue").getString("content");
                        // StartDate is read as yyyy-MM-dd in its first ten characters; month
                        // digits such as "03" become 3 and index shortMonthNames directly, so date
                        // becomes the two day digits, a dash and the short month name.
                        date = date.substring(0, 10);
                        String day = date.substring(8, 10);
                        String month = date.substring(5, 7);
                        int mnum = Integer.parseInt(month);
                        month = activity.shortMonthNames[mnum];
                        date = day + "-" + month;

                        // Characters 11 to 15, such as "14:30", are parsed as 24-hour time and
                        // reformatted as 12-hour time with a marker, giving "02:30 PM" in an
                        // English locale.
                        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                        time = time.substring(11, 16);
                        try {
                            Date dateObj = df.parse(time);
                            SimpleDateFormat df1 = new SimpleDateFormat("hh:mm aa");
                            time = df1.format(dateObj);
                        } catch (final ParseException e) {
                            Log.e("Error - ", "" + e.getMessage());
                            e.printStackTrace();
                        }
                        // Each map goes into allMatches and, by exact case-sensitive mtype, into
                        // at most one of the test, t20 or odi lists, sharing the same map object;
                        // other types appear only under all.
                        HashMap<String, String> singleMatch = new HashMap<String, String>();
                        singleMatch.put("matchid", matchId);
                        singleMatch.put("mn", matchNo);
                        singleMatch.put("StartDate", date);
                        singleMatch.put("time", time);
                        singleMatch.put("team1", team1);
                        singleMatch.put("team2", team2);
                        singleMatch.put("city", venue);
                        singleMatch.put("mtype", matchType);
                        activity.allMatches.add(singleMatch);
                        if(matchType.equals("test"))
                            activity.testMatches.add(singleMatch);
                        if(matchType.equals("t20"))
                            activity.t20Matches.add(singleMatch);
                        if(matchType.equals("odi"))
                            activity.odiMatches.add(singleMatch);
                    }
                }
                // Same parsing as the loop, applied to the single Match object.
                if(size==1)
                {
                    JSONObject results = query.getJSONObject("results");
                    JSONObject match = results.getJSONObject("Match");
                    JSONArray team = match.getJSONArray("Team");
                    matchNo = match.getString("MatchNo");
                    matchId = match.getString("matchid");
                    matchType = match.getString("mtype");
                    date = match.getString("StartDate");
                    time = date;
                    team1 = team.getJSONObject(0).getString("Team");
                    team2 = team.getJSONObject(1).getString("Team");
                    venue = match.getJSONObject("Venue").getString("content");
                    date = date.substring(0, 10);
                    String day = date.substring(8, 10);
                    String month = date.substring(5, 7);
                    int mnum = Integer.parseInt(month);
                    month = activity.shortMonthNames[mnum];
                    date = day + "-" + month;
                    SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                    time = time.substring(11, 16);
                    try {
                        Date dateObj = df.parse(time);
                        SimpleDateFormat df1 = new SimpleDateFormat("hh:mm aa");
                        time = df1.format(dateObj);
                    } catch (final ParseException e) {
                        Log.e("Error - ", "" + e.getMessage());
                        e.printStackTrace();
                    }
                    HashMap<String, String> singleMatch = new HashMap<String, String>();
                    singleMatch.put("matchid", matchId);
                    singleMatch.put("mn", matchNo);
                    singleMatch.put("StartDate", date);
                    singleMatch.put("time", time);
                    singleMatch.put("team1", team1);
                    singleMatch.put("team2", team2);
                    singleMatch.put("city", venue);
                    singleMatch.put("mtype", matchType);
                    activity.allMatches.add(singleMatch);
                    if(matchType.equals("test"))
                        activity.testMatches.add(singleMatch);
                    if(matchType.equals("t20"))
                        activity.t20Matches.add(singleMatch);
                    if(matchType.equals("odi"))
                        activity.odiMatches.add(singleMatch);
                }
            }
        } catch (Exception e) {
            // Any failure, from the fetch, a missing key, a short string or a bad month number,
            // ends parsing with -1; the replaced lists keep the matches added before it.
            Log.e("_LOG", "/*/*Parse error: " + e.getMessage());
            success = -1;
        }
        return success;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Runs on the UI thread before the fetch; the list stays hidden behind the progress view
        // until showResult swaps them back.
        activity.progressView.setVisibility(View.VISIBLE);
        activity.matchList.setVisibility(View.GONE);
        // After a successful load the old lists are cleared and the current adapter notified, so
        // no stale rows remain during the fetch.
        if(activity.loaded)
        {
            if(activity.allMatches.size() > 0)
                activity.allMatches.clear();
            if(activity.testMatches.size() > 0)
                activity.testMatches.clear();
            if(activity.odiMatches.size() > 0)
                activity.odiMatches.clear();
            if(activity.t20Matches.size() > 0)
                activity.t20Matches.clear();
            activity.matchAdapter.notifyDataSetChanged();
        }
    }

    protected void showResult(Integer success) {
        super.onPostExecute(success);
        // Progress is hidden and the list shown whatever the result code.
        activity.progressView.setVisibility(View.GONE);
        activity.matchList.setVisibility(View.VISIBLE);
        if (success == 1) {
        }
        else if (success == 0) {
            // While the application is marked paused, the results stay in the lists but no adapter
            // is bound and loaded is left unchanged.
            if (!CricketApplication.paused) {
                activity.matchAdapter = new UpcomingMatchesAdapter(activity,activity.getApplicationContext(),
                        activity.allMatches);
                activity.matchList.setAdapter(activity.matchAdapter);
                activity.matchAdapter.notifyDataSetChanged();
                // loaded tells the month and filter listeners that the lists and adapter are in
                // place.
                activity.loaded = true;
                if (activity.allMatches.isEmpty()) {
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.emptyText.setText("No Upcoming Matches in \n" + activity.monthNames[activity.month]);

                } else {
                    activity.emptyText.setVisibility(View.GONE);
                }
                activity.allTab.setTextColor(Color.parseColor(activity.selectedColor));
                activity.testTab.setTextColor(Color.parseColor(activity.normalColor));
                activity.odiTab.setTextColor(Color.parseColor(activity.normalColor));
                activity.t20Tab.setTextColor(Color.parseColor(activity.normalColor));
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Failed to update.", Toast.LENGTH_SHORT)
                    .show();
            // With loaded false, the next month change starts a new task without cancelling this
            // one.
            activity.loaded = false;
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return fetchMatches();
    }

    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);
    }
}
