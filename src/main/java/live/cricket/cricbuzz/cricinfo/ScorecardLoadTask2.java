/*
 * Loads one innings scorecard off the main thread and hands it to a ScoreFragment. It decrypts a
 * stored path into a URL with the fragment's key, appends the match id and fixed query parameters,
 * and fetches JSON. From that JSON it picks an innings, derives the total and which team is
 * batting, and builds row maps whose keys match what BattingAdapter2 and BowlingAdapter2 read. A
 * result of -1 means the rows were built; 0 means some step threw.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ScorecardLoadTask2 extends AsyncTask<Void,Void,Integer> {
	/**
	 * Filled in the background and given to the adapters afterwards; each task instance builds
	 * these lists once.
	 */
	private ArrayList<HashMap<String, String>> battingRows=new ArrayList<>(),bowlingRows=new ArrayList<>();
	private String lastBatterName,lastBowlerName,scoreSummary,teamId,homeShortName,awayShortName,battingTeam,bowlingTeam;
	final ScoreFragment scoreFragment;
	
	ScorecardLoadTask2(ScoreFragment scoreFragment)
	{
		this.scoreFragment=scoreFragment;
	}
	/**
	 * Runs on the worker thread through doInBackground. Any exception from decryption, the fetch
	 * or a missing JSON key is caught and leaves result at 0. Result becomes -1 only after both
	 * loops have finished.
	 */
	protected Integer loadScorecard(Void... params){
		JsonFetcher jsFetcher=new JsonFetcher();
		JSONObject jsonObj,jsonSetup;
		String url,path="yZlXgSOYnw4UhgGMvyd5/tlm4fbEmZ3UjEbXrUUy9i0bIfiu2HEybkfcnoanHc7fm5gCUmv9egdstXkAKEzqBdDgKbbOgtTpBXjVZao9Un4UpkBoxakn/vbX4s3ItgQpsOtb6eXCt0tHypJpV5s/3g==";
		int result=0;
		try{
		url=scoreFragment.decrypt(path);
		jsonSetup=jsFetcher.fetchJson(url+scoreFragment.matchId+"&format=json&diagnostics=true&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0&callback=");
		jsonObj=jsonSetup.getJSONObject("query").getJSONObject("results").getJSONObject("Scorecard");
		JSONArray scoreArray=jsonObj.getJSONArray("teams");
		// The first team's id is used below to decide whether that team is the one batting.
		teamId=scoreArray.getJSONObject(0).getString("i");
		homeShortName=scoreArray.getJSONObject(0).getString("sn");
		awayShortName=scoreArray.getJSONObject(1).getString("sn");
		
		JSONArray jsonSquadHome=scoreArray.getJSONObject(0).getJSONArray("squad");
		JSONArray jsonSquadAway=scoreArray.getJSONObject(1).getJSONArray("squad");
		
		JSONArray jsonScoreCard=jsonObj.getJSONArray("past_ings");
		// Chooses which innings to show. With up to two innings the index is 0, with exactly three
		// it is 1, and with four or more it is 2. For example, a length of 3 gives pastIndex 1.
		int pastIndex=0;
		if(jsonScoreCard.length()>2){
			if(jsonScoreCard.length()==3) pastIndex=1;
			else pastIndex=2;
		}
			// Builds the total as runs/wickets(overs). For example, r "245", w "6" and o "50" give
			// "245/6(50)".
			scoreSummary=jsonScoreCard.getJSONObject(pastIndex).getJSONObject("s").getJSONObject("a").getString("r")+"/"+
						 jsonScoreCard.getJSONObject(pastIndex).getJSONObject("s").getJSONObject("a").getString("w")+"("+
						 jsonScoreCard.getJSONObject(pastIndex).getJSONObject("s").getJSONObject("a").getString("o")+")";
			
		// If the chosen innings belongs to the first team's id, that team is batting and the
		// second team is bowling; otherwise the roles swap.
		if(teamId.equals(jsonScoreCard.getJSONObject(pastIndex).getJSONObject("s").getJSONObject("a").getString("i")))
		{
			battingTeam=homeShortName;
			bowlingTeam=awayShortName;
		}
		else
		{
			battingTeam=awayShortName;
			bowlingTeam=homeShortName;
		}
			JSONArray scoreBatDetail=jsonScoreCard.getJSONObject(pastIndex).getJSONObject("d").getJSONObject("a").getJSONArray("t");
				for(int i=0;i<scoreBatDetail.length();i++)
				{
					HashMap<String, String> itemBat = new HashMap<String,String>();
					// Reset for each row, so a batter found in neither squad gets an empty name
					// rather than the previous batter's name.
					lastBatterName="";
					// Walks both squads in one loop up to the longer length. At each index the
					// home squad is checked first, then the away squad, and a later match
					// overwrites an earlier one.
					for(int j=0;j<Math.max(jsonSquadHome.length(), jsonSquadAway.length());j++)
					{
						if(j<jsonSquadHome.length() && scoreBatDetail.getJSONObject(i).getString("i").equals(jsonSquadHome.getJSONObject(j).getString("i")))
							lastBatterName=jsonSquadHome.getJSONObject(j).getString("short");
						else if(j<jsonSquadAway.length() && scoreBatDetail.getJSONObject(i).getString("i").equals(jsonSquadAway.getJSONObject(j).getString("i")))
							lastBatterName=jsonSquadAway.getJSONObject(j).getString("short");
					}
					itemBat.put("playername", lastBatterName);
					// The status is passed through unchanged; the adapter blanks "null" and
					// highlights values containing "not".
					itemBat.put("status", scoreBatDetail.getJSONObject(i).getString("c"));
					itemBat.put("run", scoreBatDetail.getJSONObject(i).getString("r"));
					itemBat.put("balls", scoreBatDetail.getJSONObject(i).getString("b"));
					itemBat.put("fours", scoreBatDetail.getJSONObject(i).getString("four"));
					itemBat.put("sixes", scoreBatDetail.getJSONObject(i).getString("six"));
					itemBat.put("sr", scoreBatDetail.getJSONObject(i).getString("sr"));
					battingRows.add(itemBat);
				}	
			JSONArray scoreBowlDetail=jsonScoreCard.getJSONObject(pastIndex).getJSONObject("d").getJSONObject("o").getJSONArray("t");
				for(int i=0;i<scoreBowlDetail.length();i++)
				{
					HashMap<String, String> itemBowl = new HashMap<String,String>();
					
					// Reset for each bowler for the same reason as the batter name above.
					lastBowlerName="";
					for(int j=0;j<Math.max(jsonSquadHome.length(), jsonSquadAway.length());j++)
					{
						if(j<jsonSquadHome.length() && scoreBowlDetail.getJSONObject(i).getString("i").equals(jsonSquadHome.getJSONObject(j).getString("i")))
							lastBowlerName=jsonSquadHome.getJSONObject(j).getString("short");
						else if(j<jsonSquadAway.length() && scoreBowlDetail.getJSONObject(i).getString("i").equals(jsonSquadAway.getJSONObject(j).getString("i")))
							lastBowlerName=jsonSquadAway.getJSONObject(j).getString("short");
					}
					itemBowl.put("bowlername", lastBowlerName);
					itemBowl.put("over", scoreBowlDetail.getJSONObject(i).getString("o"));
					itemBowl.put("maiden", scoreBowlDetail.getJSONObject(i).getString("mo"));
					itemBowl.put("run", scoreBowlDetail.getJSONObject(i).getString("r"));
					itemBowl.put("wicket", scoreBowlDetail.getJSONObject(i).getString("w"));
					itemBowl.put("nb", scoreBowlDetail.getJSONObject(i).getString("nb"));
					itemBowl.put("wb", scoreBowlDetail.getJSONObject(i).getString("wd"));
					// The economy column is taken from the bowler entry's "sr" field, which
					// BowlingAdapter2 parses as a number.
					itemBowl.put("er", scoreBowlDetail.getJSONObject(i).getString("sr"));
					bowlingRows.add(itemBowl);
				}	
				result=-1;
			}
			catch(Exception e)  
			{  
			}
		return result;
	}
	/**
	 * Called on the main thread from onPostExecute. The wheel is hidden in both outcomes. When the
	 * result is 0, the lists and texts keep whatever they showed before.
	 */
	protected void showScorecard(Integer result){
		//result = -1 means scorecard found, 0 means not!
		super.onPostExecute(result);
		scoreFragment.progressWheel.setVisibility(View.GONE);
		if(result==-1){
			scoreFragment.teamBatText.setText(this.battingTeam+"(Batting)");
			// The batting adapter is stored on the fragment; the bowling adapter is passed
			// straight to its list and not kept.
			scoreFragment.scoreAdapter = new BattingAdapter2(scoreFragment,scoreFragment.getActivity(),battingRows);
			scoreFragment.scoreListView.setAdapter(scoreFragment.scoreAdapter);
			scoreFragment.scoreAdapter.notifyDataSetChanged(); 
			scoreFragment.totalText.setText("TOTAL: "+this.scoreSummary);
			scoreFragment.teamBallText.setText(this.bowlingTeam+"(Balling)");
			scoreFragment.oversListView.setAdapter(new BowlingAdapter2(scoreFragment,scoreFragment.getActivity(),bowlingRows));
		}
	}
	@Override
	protected Integer doInBackground(Void... params) {
		return loadScorecard(params);
	}
	@Override
	protected void onPostExecute(Integer result) {
		showScorecard(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before doInBackground, so the wheel is visible while the fetch
		// runs.
		scoreFragment.progressWheel.setVisibility(View.VISIBLE);
	}
	
}
