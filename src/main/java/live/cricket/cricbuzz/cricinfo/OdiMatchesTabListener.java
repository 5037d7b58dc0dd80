/*
 * Switches the recent-matches list to ODI matches. It highlights only the ODI tab, rebinds a new
 * adapter over odiMatches once data has loaded, and updates the empty message after the fetch task
 * has finished.
 */
package live.cricket.cricbuzz.cricinfo;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

class OdiMatchesTabListener implements View.OnClickListener {

    final RecentMatchesActivity activity;

    OdiMatchesTabListener(RecentMatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pastTab.setTextColor(Color.parseColor(activity.unselectedColor));
        activity.testTab.setTextColor(Color.parseColor(activity.unselectedColor));
        activity.odiTab.setTextColor(Color.parseColor(activity.selectedColor));
        activity.t20Tab.setTextColor(Color.parseColor(activity.unselectedColor));
        // Before any successful load, the tab only changes colour and the list keeps its current
        // content.
        if (activity.dataLoaded) {
            activity.matchesAdapter = new PastMatchesAdapter(activity, activity.getApplicationContext(), activity.odiMatches);
            activity.matchesList.setAdapter(activity.matchesAdapter);
            activity.matchesAdapter.notifyDataSetChanged();
        }
        // While a fetch is still running, the empty text is left alone because the lists are not
        // yet final. fetchTask must already exist here.
        if (activity.fetchTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (activity.odiMatches.isEmpty()) {
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.emptyText.setText("No ODI Matches in \n" + activity.monthNames[activity.monthIndex]);
            }
            else activity.emptyText.setVisibility(View.GONE);
        }
    }
}
