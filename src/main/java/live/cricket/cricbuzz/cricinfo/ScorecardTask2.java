/*
 * Loads one match scorecard off the UI thread and shows it in the fragment's views. onPreExecute
 * shows the progress wheel. doInBackground calls loadScorecard, which fetches the JSON, picks one
 * innings and flattens its batting and bowling entries into lists of string maps held in this
 * task's fields. onPostExecute then calls showScorecard, which reads those fields on the UI
 * thread, so it relies on AsyncTask running these steps in that order. loadScorecard returns -1 on
 * success and 0 otherwise, and that value decides whether the views get filled.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ScorecardTask2 extends AsyncTask<Void, Void, Integer> {

    final ScrollScoreFragment fragment;
    /**
     * Written by loadScorecard in the background and read afterwards by showScorecard.
     */
    private String firstTeamId, firstTeamShort, secondTeamShort,
            batsmanName, bowlerName, totalScore, battingTeam, bowlingTeam,resultText;
    /**
     * One map per batter, using the keys that BattingAdapter3 reads.
     */
    private ArrayList<HashMap<String, String>> battingRows= new ArrayList<>();
    /**
     * One map per bowler, handed to BowlingCardAdapter.
     */
    private ArrayList<HashMap<String, String>> bowlingRows=new ArrayList<>();

    ScorecardTask2(ScrollScoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns -1 only when "past_ings" has more than two entries and every required key is
     * present. Any exception is swallowed and leaves 0.
     */
    private Integer loadScorecard(Void... voids) {

        int result = 0;
        JsonFetcher fetcher = new JsonFetcher();
        JSONObject response;
        try {
            // The request URL is the decrypted prefix, then the fragment's matchId, then fixed
            // query parameters. The reply is unwrapped down to query.results.Scorecard.
            response = fetcher.fetchJson(fragment.decrypt("yZlXgSOYnw4UhgGMvyd5/tlm4fbEmZ3UjEbXrUUy9i0bIfiu2HEybkfcnoanHc7fm5gCUmv9egdstXkAKEzqBdDgKbbOgtTpBXjVZao9Un4UpkBoxakn/vbX4s3ItgQpsOtb6eXCt0tHypJpV5s/3g==")+fragment.matchId+"&format=json&diagnostics=true&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0&callback=")
                    .getJSONObject("query").getJSONObject("results").getJSONObject("Scorecard");
            JSONArray team = response.getJSONArray("teams");
            // The first team's id decides both which side is batting and which side won.
            firstTeamId = team.getJSONObject(0).getString("i");
            firstTeamShort = team.getJSONObject(0).getString("sn");
            secondTeamShort = team.getJSONObject(1).getString("sn");
            JSONArray firstTeamSquad = team.getJSONObject(0).getJSONArray("squad");
            JSONArray secondTeamSquad = team.getJSONObject(1).getJSONArray("squad");
            JSONArray innings = response.getJSONArray("past_ings");
            // index of the innings to show: the second one when four innings were played
            int inningsIndex = 0;
            if (innings.length() == 4) {
                inningsIndex = 1;
            }
            // With two or fewer innings nothing is parsed, so the result stays 0 and showScorecard
            // only hides the progress wheel.
            if (innings.length() > 2) {
                // The total is built as runs/wickets(overs): r=245, w=6, o=50 gives "245/6(50)".
                totalScore = innings.getJSONObject(inningsIndex).getJSONObject("s").getJSONObject("a").getString("r") + "/" + innings.getJSONObject(inningsIndex).getJSONObject("s").getJSONObject("a").getString("w") + "(" +
                        innings.getJSONObject(inningsIndex).getJSONObject("s").getJSONObject("a").getString("o") + ")";
                // If the chosen innings' "a" id matches the first team, the first team is batting;
                // otherwise the second team is batting and the first is bowling.
                if(firstTeamId.equals(innings.getJSONObject(inningsIndex).getJSONObject("s").getJSONObject("a").getString("i"))){
                    battingTeam = firstTeamShort;
                    bowlingTeam =secondTeamShort;
                }else{
                    battingTeam = secondTeamShort;
                    bowlingTeam =firstTeamShort;
                }

                // The result always comes from innings 0, whatever inningsIndex is. Any winner id
                // other than the first team's names the second team. If a key is missing, the text
                // falls back to "Scorecard".
                try {
                    if(firstTeamId.equals(innings.getJSONObject(0).getJSONObject("s").getJSONObject("result").getString("winner"))){
                        resultText = firstTeamShort +" won by "+ innings.getJSONObject(0).getJSONObject("s").getJSONObject("result").getString("by") + " "+
                                innings.getJSONObject(0).getJSONObject("s").getJSONObject("result").getString("how");
                    } else {
                        resultText = secondTeamShort +" won by "+ innings.getJSONObject(0).getJSONObject("s").getJSONObject("result").getString("by") + " "+
                                innings.getJSONObject(0).getJSONObject("s").getJSONObject("result").getString("how");
                    }
                }catch (Exception e){
                    resultText = "Scorecard";
                }

                // Batting entries sit under d.a.t of the chosen innings.
                JSONArray playerBat = innings.getJSONObject(inningsIndex).getJSONObject("d").getJSONObject("a").getJSONArray("t");
                for(int i=0;i<playerBat.length();i++){
                    HashMap<String, String> mapval = new HashMap<>();
                    batsmanName = "";
                    // Both squads are scanned side by side up to the longer length, and each index
                    // is checked against its own squad's bounds. If no id matches, the name stays
                    // empty; if several match, the last one wins.
                    for(int j=0;j<Math.max(firstTeamSquad.length(), secondTeamSquad.length());j++){
                        if(j<firstTeamSquad.length() && playerBat.getJSONObject(i).getString("i").equals(firstTeamSquad.getJSONObject(j).getString("i"))){
                            batsmanName = firstTeamSquad.getJSONObject(j).getString("short");
                        } else if(j<secondTeamSquad.length() && playerBat.getJSONObject(i).getString("i").equals(secondTeamSquad.getJSONObject(j).getString("i"))){
                            batsmanName = secondTeamSquad.getJSONObject(j).getString("short");
                        }
                    }
                    mapval.put("playername",batsmanName);
                    // The raw "c" value is stored; the adapter blanks the text "null" and
                    // highlights values containing "not".
                    mapval.put("status",playerBat.getJSONObject(i).getString("c"));
                    mapval.put("run", playerBat.getJSONObject(i).getString("r"));
                    mapval.put("balls",playerBat.getJSONObject(i).getString("b"));
                    mapval.put("fours", playerBat.getJSONObject(i).getString("four"));
                    mapval.put("sixes", playerBat.getJSONObject(i).getString("six"));
                    // Kept as a string; BattingAdapter3 parses and rounds it.
                    mapval.put("sr",playerBat.getJSONObject(i).getString("sr"));
                    battingRows.add(mapval);
                }

                // Bowling entries sit under d.o.t of the same innings, with names resolved the
                // same way as for batters.
                JSONArray playerBowl = innings.getJSONObject(inningsIndex).getJSONObject("d").getJSONObject("o").getJSONArray("t");
                for(int i=0;i<playerBowl.length();i++){
                    HashMap<String, String> mapval = new HashMap<>();
                    bowlerName = "";
                    for(int j=0;j<Math.max(firstTeamSquad.length(), secondTeamSquad.length());j++){
                        if(j<firstTeamSquad.length() && playerBowl.getJSONObject(i).getString("i").equals(firstTeamSquad.getJSONObject(j).getString("i"))){
                            bowlerName = firstTeamSquad.getJSONObject(j).getString("short");
                        } else if(j<secondTeamSquad.length() && playerBowl.getJSONObject(i).getString("i").equals(secondTeamSquad.getJSONObject(j).getString("i"))){
                            bowlerName = secondTeamSquad.getJSONObject(j).getString("short");
                        }
                    }
                    mapval.put("bowlername",bowlerName);
                    mapval.put("over", playerBowl.getJSONObject(i).getString("o"));
                    mapval.put("maiden", playerBowl.getJSONObject(i).getString("mo"));
                    mapval.put("run", playerBowl.getJSONObject(i).getString("r"));
                    mapval.put("wicket", playerBowl.getJSONObject(i).getString("w"));
                    mapval.put("nb", playerBowl.getJSONObject(i).getString("nb"));
                    // The map keys differ from the JSON keys: "wd" is stored as "wb" and, below,
                    // "sr" as "er".
                    mapval.put("wb", playerBowl.getJSONObject(i).getString("wd"));
                    mapval.put("er", playerBowl.getJSONObject(i).getString("sr"));
                    bowlingRows.add(mapval);
                }
                // Reached only after both lists were filled without an exception.
                result = -1;
            }
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * Runs on the UI thread. It hides the progress wheel in every case but fills the views only
     * when the result is -1.
     */
    protected void showScorecard(Integer result) {
        super.onPostExecute(result);
        fragment.progressWheel.setVisibility(View.GONE);
        if (result ==-1 ) {
            fragment.teamBatText.setText(battingTeam+"(Batting)");
            // A new adapter is made on each run over the rows parsed by this task.
            fragment.scoreAdapter = new  BattingAdapter3 (fragment,fragment.getContext(), battingRows);
            fragment.scoreListView.setAdapter( fragment.scoreAdapter);
            fragment.scoreAdapter.notifyDataSetChanged();

            fragment.totalText.setText("TOTAL: "+totalScore);

            fragment.teamBallText.setText(bowlingTeam+"(Balling)");
            // The bowling adapter is set directly and is not kept on the fragment.
            fragment.oversListView.setAdapter(new BowlingCardAdapter(fragment,fragment.getContext(), bowlingRows));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before the background load starts and hidden again in showScorecard.
        fragment.progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return loadScorecard(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showScorecard(result);
    }
}
