/*
 * Loads the match list for the live-score fragment off the UI thread and hands it to a pager.
 * doInBackground decrypts the fragment's stored request, fetches JSON through JsonFetcher and,
 * depending on the live match count, builds one string map per live match. When there are none, it
 * instead fetches recent results plus one scorecard per match for the flags. It writes the list
 * into screen.itemList and returns 1 for live, 0 for recent and -1 for failure. onPreExecute
 * clears the previous list, and onPostExecute installs a new ScorePagerAdapter, sets the date
 * labels and starts polling when the app isn't paused.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

class MatchLoadTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Scratch values for the match being parsed, overwritten for each match in the loops; each map
     * receives the current string references at put time, so later reuse doesn't alter maps
     * already added.
     */
    private String score, matchId, tossWinnerId, team1Id, team2Id, team1Won, team2Won, venue;
    private String team1Name, team2Name, flag1Url, flag2Url, matchNo, tossDecision, tossDescription;
    private String target, powerPlay, battingTeam, team1ShortName, team2ShortName, resultBy, resultHow;
    private String matchType;

    /**
     * The fragment whose keys, payloads, list, adapter and views this task reads and writes; it is
     * shared between the background and UI callbacks.
     */
    final LiveScoreFragment screen;

    MatchLoadTask(LiveScoreFragment liveScoreFragment) {screen = liveScoreFragment;}

    /**
     * Base64-decodes the payload, decrypts it with AES under the fragment's keyBytes and returns
     * the plaintext in the platform default charset.
     */
    private String decrypt(String encryptedPayload) {
        byte[] decryptedPayload = null;

        try {
            Key secretKey = new SecretKeySpec(screen.keyBytes, 0, screen.keyBytes.length, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedPayload = Base64.decode(encryptedPayload, Base64.DEFAULT);
            decryptedPayload = cipher.doFinal(decodedPayload);
        } catch (Exception e) {
        }

        return new String(decryptedPayload);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Starts at 1 (live list); the no-live branch sets 0, and an empty or unparsable response
        // sets -1.
        int success = 1;

        JsonFetcher jsonFetcher = new JsonFetcher();

        try {
            // The decrypted primary request gives the live scorecards; an empty JSON object is
            // treated as failure below.
            JSONObject response = jsonFetcher.fetchJson(decrypt(screen.encryptedPayload));

            if (response.length() > 0) {
                JSONObject liveQuery = response.getJSONObject("query");
                int count = liveQuery.getInt("count");

                // Any nonzero count enables polling on the fragment, and zero disables it before
                // the recent-match fallback runs.
                if (count != 0) {
                    screen.pollingEnabled = true;
                } else {
                    screen.pollingEnabled = false;
                }

                // With exactly one live match, results.Scorecard is a single object; with more
                // than one it is an array, hence the two parsing branches.
                if (count == 1) {

                    // A fresh list replaces the fragment's list, so the adapter built in
                    // onPostExecute sees only this load's matches.
                    screen.itemList = new ArrayList<HashMap<String, String>>();

                    JSONObject scorecard = liveQuery.getJSONObject("results").getJSONObject("Scorecard");
                    JSONArray teams = scorecard.getJSONArray("teams");

                    matchId = scorecard.getString("mid");

                    // The series name is lowercased and tested for "test", then "odi", then "t20",
                    // in that order; for example "2nd ODI" gives "odi", and a name with none of
                    // the three leaves matchType unchanged.
                    try {
                        String typeOfSeries = scorecard.getString("mn");

                        if (typeOfSeries.toLowerCase().contains("test")) {
                            matchType = "test";
                        } else if (typeOfSeries.toLowerCase().contains("odi")) {
                            matchType = "odi";
                        } else if (typeOfSeries.toLowerCase().contains("t20")) {
                            matchType = "t20";
                        }
                    } catch (Exception e) {
                        matchType = null;
                    }

                    // Index 0 is always taken as team 1 and index 1 as team 2; fewer than two
                    // teams throws and fails the whole load.
                    team1Name = teams.getJSONObject(0).getString("fn");
                    team1Id = (teams.getJSONObject(0).getString("i"));
                    team2Id = (teams.getJSONObject(1).getString("i"));
                    team2Name = (teams.getJSONObject(1).getString("fn"));
                    team2ShortName = teams.getJSONObject(1).getString("sn");
                    team1ShortName = teams.getJSONObject(0).getString("sn");
                    flag1Url = teams.getJSONObject(0).getJSONObject("flag").getString("roundlarge");
                    flag2Url = teams.getJSONObject(1).getJSONObject("flag").getString("roundlarge");
                    matchNo = scorecard.getString("mn");
                    // The venue is "city,country" with no space after the comma.
                    venue =
                            (scorecard.getJSONObject("place").getString("city") + "," + scorecard.getJSONObject("place").getString("country"));
                    tossWinnerId = (scorecard.getJSONObject("toss").getString("win"));
                    tossDecision = scorecard.getJSONObject("toss").getString("bat");


                    // The toss winner's id is matched against both team ids; "bat" equal to "0"
                    // means the winner chose to field, and any other value means bat. An id
                    // matching neither team gives an empty description.
                    if (tossWinnerId.equals(team1Id)) {
                        if (tossDecision.equals("0")) {
                            tossDescription = (team1Name + " won the toss and choose to field");
                        } else {
                            tossDescription = (team1Name + " won the toss and choose to bat");
                        }
                    } else if (tossWinnerId.equals(team2Id)) {
                        if (tossDecision.equals("0")) {
                            tossDescription = (team2Name + " won the toss and choose to field");
                        } else {
                            tossDescription = (team2Name + " won the toss and choose to bat");
                        }
                    } else {
                        tossDescription = "";
                    }


                    // past_ings arrives either as an object or as an array; the object form is
                    // tried first, and getJSONObject throwing on an array sends control to the
                    // array form in the catch.
                    try {
                        JSONObject innings = scorecard.getJSONObject("past_ings").getJSONObject("s").getJSONObject("a");

                        // An innings id that isn't team 1's is assumed to be team 2's.
                        if (innings.getString("i").equals(team1Id)) {
                            battingTeam = team1ShortName;
                        } else {
                            battingTeam = team2ShortName;
                        }

                        String runs = innings.getString("r");
                        String overs = innings.getString("o");
                        String wickets = innings.getString("w");
                        powerPlay = innings.getString("pp");
                        // Runs, wickets and overs are joined into one line, e.g. short name "ABC",
                        // r "145", w "3", o "18.2" gives "ABC 145/3(18.2)".
                        score = (battingTeam + " " + runs + "/" + wickets + "(" + overs + ")");
                    } catch (Exception e) {


                        // Only the first entry of the array form is read, and only this form looks
                        // for a target.
                        JSONObject innings = scorecard.getJSONArray("past_ings").getJSONObject(0).getJSONObject("s").getJSONObject("a");

                        if (innings.getString("i").equals(team1Id)) {
                            battingTeam = team1ShortName;
                        } else {
                            battingTeam = team2ShortName;
                        }

                        String runs = innings.getString("r");
                        String overs = innings.getString("o");
                        String wickets = innings.getString("w");

                        // A chase target ("tg") takes precedence, giving e.g. "Target 180";
                        // failing that, the lead or trail text ("tl") is prefixed with the batting
                        // team, and with neither present target keeps its previous value.
                        try {

                            target = ("Target " + innings.getString("tg"));
                        } catch (Exception e2) {

                            try {

                                String lead = innings.getString("tl");
                                target = battingTeam + " " + lead;
                            } catch (Exception e3) {

                            }


                        }
                        // Reading "pp" here is not guarded, so an innings without it throws and
                        // fails the whole load with -1.
                        powerPlay = innings.getString("pp");
                        score = (battingTeam + " " + runs + "/" + wickets + "(" + overs + ")");

                    }


                    // These keys are the ones ScorePagerAdapter and ScoreClickListener read;
                    // "desc" carries the toss text for live matches.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("matchid", matchId);
                    map.put("mtype", matchType);
                    map.put("team1", team1ShortName);
                    map.put("team2", team2ShortName);
                    map.put("flag1", flag1Url);
                    map.put("flag2", flag2Url);
                    map.put("mn", matchNo);
                    map.put("city", venue);
                    map.put("desc", tossDescription);
                    map.put("score", score);

                    // A null target is stored as a null value; the adapter handles the missing
                    // TARGET through its own catch.
                    try {
                        map.put("TARGET", target);
                    } catch (Exception e) {
                        Log.e("_LOG", "Target is not found.");
                    }

                    map.put("POWER", powerPlay);

                    screen.itemList.add(map);


                } else if (count > 1) {

                    // Same parsing as the single-match branch, applied to each element of the
                    // Scorecard array.
                    screen.itemList = new ArrayList<HashMap<String, String>>();

                    JSONObject query = response.getJSONObject("query");
                    JSONObject results = query.getJSONObject("results");

                    JSONArray match = results.getJSONArray("Scorecard");

                    for (int i = 0; i < match.length(); i++) {

                        JSONObject scorecard = match.getJSONObject(i);
                        // target and matchType are reset for every match so that a match without
                        // them doesn't inherit the previous match's values; the other fields are
                        // always reassigned.
                        target = null;
                        matchType = null;
                        JSONArray teams = match.getJSONObject(i).getJSONArray("teams");

                        matchId = scorecard.getString("mid");

                        try {
                            String typeOfSeries = scorecard.getString("mn");

                            if (typeOfSeries.toLowerCase().contains("test")) {
                                matchType = "test";
                            } else if (typeOfSeries.toLowerCase().contains("odi")) {
                                matchType = "odi";
                            } else if (typeOfSeries.toLowerCase().contains("t20")) {
                                matchType = "t20";
                            }
                        } catch (Exception e) {

                        }

                        team1Name = teams.getJSONObject(0).getString("fn");
                        team1Id = (teams.getJSONObject(0).getString("i"));
                        team2Id = (teams.getJSONObject(1).getString("i"));
                        team2Name = (teams.getJSONObject(1).getString("fn"));
                        team2ShortName = teams.getJSONObject(1).getString("sn");
                        team1ShortName = teams.getJSONObject(0).getString("sn");
                        flag1Url = teams.getJSONObject(0).getJSONObject("flag").getString("roundlarge");
                        flag2Url = teams.getJSONObject(1).getJSONObject("flag").getString("roundlarge");
                        matchNo = scorecard.getString("mn");
                        venue =
                                (scorecard.getJSONObject("place").getString("city") + "," + scorecard.getJSONObject("place").getString("country"));
                        tossWinnerId = (scorecard.getJSONObject("toss").getString("win"));
                        tossDecision = scorecard.getJSONObject("toss").getString("bat");


                        if (tossWinnerId.equals(team1Id)) {
                            if (tossDecision.equals("0")) {
                                tossDescription = (team1Name + " won the toss and choose to field");
                            } else {
                                tossDescription = (team1Name + " won the toss and choose to bat");
                            }
                        } else if (tossWinnerId.equals(team2Id)) {
                            if (tossDecision.equals("0")) {
                                tossDescription = (team2Name + " won the toss and choose to field");
                            } else {
                                tossDescription = (team2Name + " won the toss and choose to bat");
                            }
                        } else {
                            tossDescription = "";
                        }


                        try {

                            JSONObject innings = scorecard.getJSONObject("past_ings").getJSONObject("s").getJSONObject("a");

                            if (innings.getString("i").equals(team1Id)) {
                                battingTeam = team1ShortName;
                            } else {
                                battingTeam = team2ShortName;
                            }

                            String runs = innings.getString("r");
                            String overs = innings.getString("o");
                            String wickets = innings.getString("w");
                            powerPlay = innings.getString("pp");
                            score = (battingTeam + " " + runs + "/" + wickets + "(" + overs + ")");
                        } catch (Exception e) {


                            JSONObject innings = scorecard.getJSONArray("past_ings").getJSONObject(0).getJSONObject("s").getJSONObject("a");

                            if (innings.getString("i").equals(team1Id)) {
                                battingTeam = team1ShortName;
                            } else {
                                battingTeam = team2ShortName;
                            }

                            String runs = innings.getString("r");
                            String overs = innings.getString("o");
                            String wickets = innings.getString("w");

                            try {

                                target = ("Target " + innings.getString("tg"));
                            } catch (Exception e2) {

                                try {

                                    String lead = innings.getString("tl");
                                    target = battingTeam + " " + lead;
                                } catch (Exception e3) {

                                }


                            }
                            powerPlay = innings.getString("pp");
                            score = (battingTeam + " " + runs + "/" + wickets + "(" + overs + ")");

                        }


                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("matchid", matchId);
                        map.put("mtype", matchType);
                        map.put("team1", team1ShortName);
                        map.put("team2", team2ShortName);
                        map.put("flag1", flag1Url);
                        map.put("flag2", flag2Url);
                        map.put("mn", matchNo);
                        map.put("city", venue);
                        map.put("desc", tossDescription);
                        map.put("score", score);

                        try {
                            map.put("TARGET", target);
                        } catch (Exception e) {
                            Log.e("_LOG", "Target is not found.");
                        }

                        map.put("POWER", powerPlay);

                        screen.itemList.add(map);
                    }

                } else {

                    // With no live matches, the backup request gives recent results; if that
                    // response is empty, itemList keeps its old contents and 0 is still returned.
                    JSONObject recentResponse = jsonFetcher.fetchJson(decrypt(screen.encryptedPayloadBackup));

                    if (recentResponse.length() > 0) {
                        screen.itemList = new ArrayList<HashMap<String, String>>();

                        JSONObject query = recentResponse.getJSONObject("query");
                        JSONObject results = query.getJSONObject("results");

                        JSONArray array = results.getJSONArray("Match");

                        for (int i = 0; i < array.length(); i++) {

                            matchNo = (array.getJSONObject(i).getString("MatchNo"));
                            matchId = (array.getJSONObject(i).getString("matchid"));
                            matchType = (array.getJSONObject(i).getString("mtype"));
                            resultBy = (array.getJSONObject(i).getJSONObject("Result").getString("by"));
                            resultHow = (array.getJSONObject(i).getJSONObject("Result").getString("how"));
                            // Team ids come from Result.Team while names come from the top-level
                            // Team array; both are read at index 0 and 1, so the two arrays are
                            // assumed to list the teams in the same order.
                            team1Id = (array.getJSONObject(i).getJSONObject("Result").getJSONArray("Team").getJSONObject(0).getString("id"));
                            team1Name = (array.getJSONObject(i).getJSONArray("Team").getJSONObject(0).getString("Team"));
                            team2Name = (array.getJSONObject(i).getJSONArray("Team").getJSONObject(1).getString("Team"));
                            team2Id = (array.getJSONObject(i).getJSONObject("Result").getJSONArray("Team").getJSONObject(1).getString("id"));
                            team1Won = (array.getJSONObject(i).getJSONObject("Result").getJSONArray("Team").getJSONObject(0).getString("matchwon"));
                            team2Won = (array.getJSONObject(i).getJSONObject("Result").getJSONArray("Team").getJSONObject(1).getString("matchwon"));
                            venue = (array.getJSONObject(i).getJSONObject("Venue").getString("content"));

                            // The result line names the team whose matchwon is "yes", e.g. "by" 5
                            // and "how" wickets gives "<team> won by 5 wickets"; both "no" gives
                            // "Match " plus how, and any other pair gives an empty string.
                            if (team1Won.equals("yes")) {
                                tossDescription = team1Name + " won by " + resultBy + " " + resultHow;
                            } else if (team2Won.equals("yes")) {
                                tossDescription = team2Name + " won by " + resultBy + " " + resultHow;
                            } else if (team1Won.equals("no") && team2Won.equals("no")) {
                                tossDescription = "Match " + resultHow;
                            } else {
                                tossDescription = "";
                            }

                            /** Fetch scorecard **/

                            response = new JsonFetcher().fetchJson((decrypt("yZlXgSOYnw4UhgGMvyd5/tlm4fbEmZ3UjEbXrUUy9i0bIfiu2HEybkfcnoanHc7fTTJIjArZTBdFd64OswtewmQefa4Rdc6yGTYpj1g5FtJVvmUrhemV/Voi0Xsdp7H/kH4qs8B8Q9qX2x/y6Ub+FmgP2jhXN5XekH9gmU7x+pnQLEOE/I/gIjukTapo9KyR")) + matchId + "&format=json&diagnostics=true&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0&callback=");

                            // The line above fetches the scorecard for this match by appending its
                            // matchId and fixed query parameters to a decrypted request prefix;
                            // one extra fetch runs per recent match, and response is reused for
                            // it.
                            JSONObject scoreQuery = response.getJSONObject("query");
                            JSONObject scoreResults = scoreQuery.getJSONObject("results");
                            JSONArray scorecard = scoreResults.getJSONArray("Scorecard");

                            // Each Scorecard entry holds a single "teams" object; comparing the
                            // first entry's id with team1Id decides which entry's flag belongs to
                            // team 1, so flags line up with the names from the results list.
                            String teamA = scorecard.getJSONObject(0).getJSONObject("teams").getString("i");

                            if (teamA.equals(team1Id)) {
                                flag1Url = scorecard.getJSONObject(0).getJSONObject("teams").getJSONObject("flag").getString("roundlarge");
                                flag2Url = scorecard.getJSONObject(1).getJSONObject("teams").getJSONObject("flag").getString("roundlarge");
                            } else {
                                flag2Url = scorecard.getJSONObject(0).getJSONObject("teams").getJSONObject("flag").getString("roundlarge");
                                flag1Url = scorecard.getJSONObject(1).getJSONObject("teams").getJSONObject("flag").getString("roundlarge");
                            }


                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("matchid", matchId);
                            map.put("mn", matchNo);
                            map.put("mtype", matchType);
                            // Recent maps hold full team names, where live maps hold short names.
                            map.put("team1", team1Name);
                            map.put("team2", team2Name);
                            map.put("flag1", flag1Url);
                            map.put("flag2", flag2Url);
                            // The result text goes under both "score" and "desc", so the pager's
                            // score button shows the result; no TARGET or POWER keys are set,
                            // since the "recent" adapter mode doesn't read them.
                            map.put("score", tossDescription);
                            map.put("desc", tossDescription);
                            map.put("city", venue);

                            screen.itemList.add(map);
                        }
                    }

                    // Reached whether or not the recent response had entries.
                    success = 0;
                }

            } else {
                // An empty live response is reported as failure without trying the recent
                // fallback.
                success = -1;
            }

        } catch (Exception e) {
            // Any parse, network or decryption exception ends the load as a failure; a partially
            // filled itemList may remain on the fragment.
            Log.e("_LOG", "/*/*Parse error: " + e.getMessage());
            success = -1;
        }

        return success;
    }

    @Override
    protected void onPostExecute(Integer success) {
        super.onPostExecute(success);
        // Runs on the UI thread after doInBackground; the spinner is hidden and the pager shown
        // for every outcome, including failure.
        screen.progressWheel.setVisibility(View.GONE);
        screen.viewPager.setVisibility(View.VISIBLE);

        if (success == 1) {

            // The date label is the full weekday name followed by "MMM dd, yyyy", both from the
            // device's current time and default locale.
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat dateformat = new SimpleDateFormat("MMM dd, yyyy");
            String datetime = dateformat.format(c.getTime());
            String dayOfTheWeek = new SimpleDateFormat("EEEE").format(new Date());

            screen.todayLabel.setText("Today");
            screen.dateLabel.setText(dayOfTheWeek + " " + datetime);

            // Both branches install a new adapter over the same itemList; only the paused branch
            // calls notifyDataSetChanged, and only the running branch marks the load as started.
            if (CricketApplication.paused) {
                screen.scoreAdapter = new ScorePagerAdapter(screen, screen.itemList, "live");
                screen.viewPager.setAdapter(screen.scoreAdapter);
                screen.pageIndicator.setViewPager(screen.viewPager);
                screen.scoreAdapter.notifyDataSetChanged();
            } else {
                screen.scoreAdapter = new ScorePagerAdapter(screen, screen.itemList, "live");
                screen.viewPager.setAdapter(screen.scoreAdapter);
                screen.pageIndicator.setViewPager(screen.viewPager);

                screen.loadStarted = true;
            }

            // Polling is started only for live matches and only while the app isn't paused; the
            // recent-results path never polls.
            if (!CricketApplication.paused) {
                screen.startPolling();
            }

        } else if (success == 0) {
            // Recent results reuse the pager in "recent" mode, which changes the live badge into a
            // "vs" label.
            screen.todayLabel.setText("No live match today");
            screen.dateLabel.setText("Recently");

            if (CricketApplication.paused) {
                screen.scoreAdapter = new ScorePagerAdapter(screen, screen.itemList, "recent");
                screen.viewPager.setAdapter(screen.scoreAdapter);
                screen.pageIndicator.setViewPager(screen.viewPager);
                screen.scoreAdapter.notifyDataSetChanged();
            } else {
                screen.scoreAdapter = new ScorePagerAdapter(screen, screen.itemList, "recent");
                screen.viewPager.setAdapter(screen.scoreAdapter);
                screen.pageIndicator.setViewPager(screen.viewPager);

                screen.loadStarted = true;
            }
        } else {

            // Clearing loadStarted stops the next onPreExecute from clearing the list through an
            // adapter that may not have been replaced.
            Toast.makeText(screen.getActivity(), "Failed to update.", Toast.LENGTH_SHORT).show();
            screen.loadStarted = false;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the UI thread before doInBackground; the spinner replaces the pager while
        // loading.
        screen.progressWheel.setVisibility(View.VISIBLE);
        screen.viewPager.setVisibility(View.GONE);

        // loadStarted is only set after onPostExecute has created scoreAdapter, so the adapter is
        // non-null whenever this clears the shared list and notifies it.
        if (screen.loadStarted) {

            if (screen.itemList.size() > 0) {
                screen.itemList.clear();
                screen.scoreAdapter.notifyDataSetChanged();
            }
        }

        // Any error view left from an earlier attempt is hidden for the new load.
        screen.errorLayout.setVisibility(View.GONE);
    }

}
