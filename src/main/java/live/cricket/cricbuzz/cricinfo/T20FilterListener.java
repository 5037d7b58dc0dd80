/*
 * Handles the T20 filter tab: highlights it, shows the activity's T20 list if a load has
 * succeeded, and, only after the current load task has finished, toggles the empty message naming
 * the selected month.
 */
package live.cricket.cricbuzz.cricinfo;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

class T20FilterListener implements View.OnClickListener {
    final UpcomingMatchesActivity activity;
    T20FilterListener(UpcomingMatchesActivity pUpcomingMatchesActivity)
    {
        activity = pUpcomingMatchesActivity;
    }
    public void onClick(View view) {
        activity.allTab.setTextColor(Color.parseColor(activity.normalColor));
        activity.testTab.setTextColor(Color.parseColor(activity.normalColor));
        activity.odiTab.setTextColor(Color.parseColor(activity.normalColor));
        activity.t20Tab.setTextColor(Color.parseColor(activity.selectedColor));
        if(activity.loaded) {
            // The adapter wraps the same list the load task filled, so no data is copied here.
            activity.matchAdapter = new UpcomingMatchesAdapter(activity,activity.getApplicationContext(),
                    activity.t20Matches);
            activity.matchList.setAdapter(activity.matchAdapter);
            activity.matchAdapter.notifyDataSetChanged();
        }

        // activity.loadTask must already be set; while a load is still running the empty message
        // is not touched.
        if(activity.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (activity.t20Matches.isEmpty()) {
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.emptyText.setText("No T20 Matches in \n" + activity.monthNames[activity.month]);

            } else {
                activity.emptyText.setVisibility(View.GONE);
            }
        }
    }
}
