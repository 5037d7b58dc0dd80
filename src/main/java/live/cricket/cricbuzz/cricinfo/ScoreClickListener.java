/*
 * Click handler for a pager page's score button: it opens FullScoreActivity for that page's match,
 * passing the match id, the "desc" text as the result and the match type from the adapter's item
 * map.
 */
package live.cricket.cricbuzz.cricinfo;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class ScoreClickListener implements View.OnClickListener {

    /**
     * Page index fixed when the page was created; it indexes pagerAdapter.items when clicked, so
     * the list must still hold that page.
     */
    private final int position;
    final ScorePagerAdapter pagerAdapter;

    ScoreClickListener(ScorePagerAdapter adapter, int pgPosition) {
        pagerAdapter = adapter;
        position = pgPosition;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(pagerAdapter.screen.getActivity(), FullScoreActivity.class);
        intent.putExtra("matchid", pagerAdapter.items.get(position).get("matchid"));
        intent.putExtra("mResult", pagerAdapter.items.get(position).get("desc"));
        intent.putExtra("mtype", pagerAdapter.items.get(position).get("mtype"));
        pagerAdapter.screen.startActivity(intent);
    }

}
