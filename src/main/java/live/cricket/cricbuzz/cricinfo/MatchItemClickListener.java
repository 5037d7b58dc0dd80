/*
 * Opens the full scorecard for a tapped match. The row's item is a map built by MatchFetchTask,
 * and its matchid, desc and mtype values travel to FullScoreActivity as the extras matchid,
 * mResult and mtype.
 */
package live.cricket.cricbuzz.cricinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MatchItemClickListener implements AdapterView.OnItemClickListener {

    final RecentMatchesActivity activity;

    MatchItemClickListener(RecentMatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The raw HashMap casts assume every list item is such a map; any other item type would
        // throw ClassCastException.
        String scoreId = (String) ((HashMap) adapterView.getItemAtPosition(i)).get("matchid");
        String res = (String) ((HashMap) adapterView.getItemAtPosition(i)).get("desc");
        String mType = (String) ((HashMap) adapterView.getItemAtPosition(i)).get("mtype");
        Intent intent = new Intent(activity.getApplicationContext(), FullScoreActivity.class);
        intent.putExtra("matchid", scoreId);
        intent.putExtra("mResult", res);
        intent.putExtra("mtype", mType);
        activity.startActivity(intent);
    }
}
