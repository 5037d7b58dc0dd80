/*
 * Handles the all-matches tab: gives it the same highlight showResult applies after a successful
 * load, shows the full list once a load has succeeded, and, after the load task has finished,
 * toggles the empty message for the selected month.
 */
package live.cricket.cricbuzz.cricinfo;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

class UpcomingFilterListener implements View.OnClickListener {
    final UpcomingMatchesActivity activity;
    UpcomingFilterListener(UpcomingMatchesActivity pUpcomingMatchesActivity)
    {
        activity = pUpcomingMatchesActivity;
    }
    public void onClick(View view) {

        activity.allTab.setTextColor(Color.parseColor(activity.selectedColor));
        activity.testTab.setTextColor(Color.parseColor(activity.normalColor));
        activity.odiTab.setTextColor(Color.parseColor(activity.normalColor));
        activity.t20Tab.setTextColor(Color.parseColor(activity.normalColor));
        if(activity.loaded) {
            // The adapter wraps allMatches itself, so it always shows every match, whatever its
            // type.
            activity.matchAdapter = new UpcomingMatchesAdapter(activity,activity.getApplicationContext(),
                    activity.allMatches);
            activity.matchList.setAdapter(activity.matchAdapter);
            activity.matchAdapter.notifyDataSetChanged();
        }

        // activity.loadTask must be set before this tab is clicked; a load still running leaves
        // the message as it is.
        if(activity.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (activity.allMatches.isEmpty()) {
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.emptyText.setText("No Upcoming Matches in \n" + activity.monthNames[activity.month]);

            } else {
                activity.emptyText.setVisibility(View.GONE);
            }
        }
    }
}
