/*
 * Loads a match scorecard off the UI thread and fills ScorecardFragment's views. doInBackground
 * builds a URL from fragment.decrypt, fragment.matchId and fixed query parameters, then fetches it
 * through JsonFetcher. It turns the first entry of past_ings into batting and bowling row maps,
 * resolving player ids to short names through both teams' squads. The fields carry the parsed data
 * from the background step to showScorecard, which onPostExecute calls on the UI thread. There it
 * hides the progress wheel and, only on -1, sets the team labels, the total and adapters for both
 * lists.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ScorecardLoadTask extends AsyncTask<Void, Void, Integer> {
    final ScorecardFragment fragment;
    /**
     * battingRows use the keys BattingCardAdapter reads, and bowlingRows the keys OversCardAdapter
     * reads.
     */
    private ArrayList<HashMap<String, String>> battingRows = new ArrayList<>();
    private ArrayList<HashMap<String, String>> bowlingRows = new ArrayList<>();
    /**
     * The id of the first team in teams. It is compared with the innings' batting side id to
     * decide which short name goes to the batting label.
     */
    private String homeTeamId;
    private String homeTeamShort;
    private String awayTeamShort;
    private String battingTeamName;
    private String bowlingTeamName;
    private String batterShortName;
    private String bowlerShortName;
    private String scoreSummary;

    ScorecardLoadTask(ScorecardFragment fragment) {
        this.fragment = fragment;
    }

    // Returns -1 once the first innings has been parsed, 0 otherwise
    protected Integer doInBackground(Void... voids) {
        int result = 0;
        JsonFetcher jsonFetcher = new JsonFetcher();
        try {
            String encryptedUrl = "yZlXgSOYnw4UhgGMvyd5/tlm4fbEmZ3UjEbXrUUy9i0bIfiu2HEybkfcnoanHc7fm5gCUmv9egdstXkAKEzqBdDgKbbOgtTpBXjVZao9Un4UpkBoxakn/vbX4s3ItgQpsOtb6eXCt0tHypJpV5s/3g==";
            // Any failure along the way, including fetchJson returning null or a missing key in
            // the path query.results.Scorecard, ends in the catch at the bottom and leaves result
            // at 0.
            JSONObject jsonObject = jsonFetcher.fetchJson(fragment.decrypt(encryptedUrl) + fragment.matchId + "&format=json&diagnostics=true&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0&callback=").getJSONObject("query").getJSONObject("results").getJSONObject("Scorecard");
            JSONArray teamsArray = jsonObject.getJSONArray("teams");
            homeTeamId = teamsArray.getJSONObject(0).getString("i");

            homeTeamShort = teamsArray.getJSONObject(0).getString("sn");
            awayTeamShort = teamsArray.getJSONObject(1).getString("sn");

            JSONArray homeSquad = teamsArray.getJSONObject(0).getJSONArray("squad");
            JSONArray awaySquad = teamsArray.getJSONObject(1).getJSONArray("squad");

            JSONArray pastInnings = jsonObject.getJSONArray("past_ings");
            // Only a past_ings array of exactly four entries is parsed, and only entry 0 is used.
            // Any other length returns 0.
            if (pastInnings.length() == 4) {
                // Builds runs/wickets(overs) from entry 0's s.a; for example r=150, w=3 and o=20.0
                // give 150/3(20.0), shown later as TOTAL: 150/3(20.0).
                scoreSummary = pastInnings.getJSONObject(0).getJSONObject("s").getJSONObject("a").getString("r") + "/" + pastInnings.getJSONObject(0).getJSONObject("s").getJSONObject("a").getString("w") +
                        "(" + pastInnings.getJSONObject(0).getJSONObject("s").getJSONObject("a").getString("o") + ")";

                // If entry 0's s.a.i equals the first team's id, that team is labelled batting and
                // the second bowling; otherwise the roles swap.
                if (homeTeamId.equals(pastInnings.getJSONObject(0).getJSONObject("s").getJSONObject("a").getString("i")))
                {
                    battingTeamName = homeTeamShort;
                    bowlingTeamName = awayTeamShort;
                } else {
                    battingTeamName = awayTeamShort;
                    bowlingTeamName = homeTeamShort;
                }

                JSONArray battingArray = pastInnings.getJSONObject(0).getJSONObject("d").getJSONObject("a").getJSONArray("t");

                for (int i = 0; i < battingArray.length(); i++) {
                    HashMap<String, String> battingMap = new HashMap<>();

                    // Reset for each batter so a name found for the previous batter is never
                    // reused when this id has no match.
                    batterShortName = "";
                    // Walks both squads together up to the longer length, with a bounds check on
                    // each. A matching id sets the short name, a later match overwrites an earlier
                    // one, and no match leaves it "". With squads of 11 and 12, j runs 0 to 11,
                    // and at j=11 only the second squad is checked.
                    for (int j = 0; j < Math.max(homeSquad.length(), awaySquad.length()); j++) {
                        if (j < homeSquad.length() && battingArray.getJSONObject(i).getString("i").equals(homeSquad.getJSONObject(j).getString("i")))
                            batterShortName = homeSquad.getJSONObject(j).getString("short");
                        else if (j < awaySquad.length() && battingArray.getJSONObject(i).getString("i").equals(awaySquad.getJSONObject(j).getString("i")))
                            batterShortName = awaySquad.getJSONObject(j).getString("short");
                    }

                    battingMap.put("playername", batterShortName);
                    // c is copied unchanged. BattingCardAdapter shows the text "null" as blank and
                    // tints any row whose status contains "not".
                    battingMap.put("status", battingArray.getJSONObject(i).getString("c"));
                    battingMap.put("run", battingArray.getJSONObject(i).getString("r"));
                    battingMap.put("balls", battingArray.getJSONObject(i).getString("b"));
                    battingMap.put("fours", battingArray.getJSONObject(i).getString("four"));
                    battingMap.put("sixes", battingArray.getJSONObject(i).getString("six"));
                    // sr must parse as a double later, or BattingCardAdapter.getView throws.
                    battingMap.put("sr", battingArray.getJSONObject(i).getString("sr"));

                    battingRows.add(battingMap);
                }

                // Bowling figures come from d.o.t of the same innings, and bowler names are
                // resolved through the squads exactly as batter names are.
                JSONArray bowlingArray = pastInnings.getJSONObject(0).getJSONObject("d").getJSONObject("o").getJSONArray("t");

                for (int i = 0; i < bowlingArray.length(); i++) {
                    HashMap<String, String> bowlingMap = new HashMap<>();

                    bowlerShortName = "";
                    for (int j = 0; j < Math.max(homeSquad.length(), awaySquad.length()); j++) {
                        if (j < homeSquad.length() && bowlingArray.getJSONObject(i).getString("i").equals(homeSquad.getJSONObject(j).getString("i")))
                            bowlerShortName = homeSquad.getJSONObject(j).getString("short");
                        else if (j < awaySquad.length() && bowlingArray.getJSONObject(i).getString("i").equals(awaySquad.getJSONObject(j).getString("i")))
                            bowlerShortName = awaySquad.getJSONObject(j).getString("short");
                    }

                    bowlingMap.put("bowlername", bowlerShortName);
                    bowlingMap.put("over", bowlingArray.getJSONObject(i).getString("o"));
                    bowlingMap.put("maiden", bowlingArray.getJSONObject(i).getString("mo"));
                    bowlingMap.put("run", bowlingArray.getJSONObject(i).getString("r"));
                    bowlingMap.put("wicket", bowlingArray.getJSONObject(i).getString("w"));
                    bowlingMap.put("nb", bowlingArray.getJSONObject(i).getString("nb"));
                    bowlingMap.put("wb", bowlingArray.getJSONObject(i).getString("wd"));
                    // The er key takes the bowler entry's sr value, which OversCardAdapter formats
                    // into the economy column.
                    bowlingMap.put("er", bowlingArray.getJSONObject(i).getString("sr"));

                    bowlingRows.add(bowlingMap);
                }
                // Set only after both loops complete. An exception part way through still returns
                // 0, even though some rows were already added.
                result = -1;
            }
        } catch (Exception e) {
        }
        return (result);
    }

    /**
     * Runs on the UI thread via onPostExecute. The wheel is hidden whatever the result; with 0,
     * nothing else changes, so both lists keep their previous content.
     */
    protected void showScorecard(Integer result) {
        super.onPostExecute(result);
        fragment.progressWheel.setVisibility(View.GONE);
        if (result == -1) {
            fragment.battingTeamView.setText(battingTeamName + "(Batting)");
            // The batting adapter is kept on the fragment; the overs adapter lives only on
            // oversList.
            fragment.battingAdapter = new BattingCardAdapter(fragment, fragment.getActivity(), battingRows);
            fragment.scoreList.setAdapter(fragment.battingAdapter);
            fragment.battingAdapter.notifyDataSetChanged();

            fragment.totalView.setText("TOTAL: " + scoreSummary);

            fragment.bowlingTeamView.setText(bowlingTeamName + "(Balling)");
            OversCardAdapter oversAdapter = new OversCardAdapter(fragment, fragment.getActivity(), bowlingRows);
            fragment.oversList.setAdapter(oversAdapter);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        showScorecard(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, so the wheel is visible for the
        // whole fetch.
        fragment.progressWheel.setVisibility(View.VISIBLE);
    }
}
