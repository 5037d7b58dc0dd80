/*
 * Moves the upcoming-matches screen forward one month, up to month 12, then rebuilds the query URL
 * for that month and starts a new load task. At month 12 a click only hides the empty message and
 * shows the previous button.
 */
package live.cricket.cricbuzz.cricinfo;

import android.view.View;
import android.widget.Toast;

class NextMonthClickListener implements View.OnClickListener {
    final UpcomingMatchesActivity activity;
    NextMonthClickListener(UpcomingMatchesActivity pUpcomingMatchesActivity)
    {
        activity = pUpcomingMatchesActivity;
    }
    public void onClick(View view) {
        activity.emptyText.setVisibility(View.GONE);
        activity.previousButton.setVisibility(View.VISIBLE);
        if (activity.month < 12) {
            activity.month++;
            // Months below 10 get a leading zero so the URL always holds two digits: month 3 gives
            // "03", month 11 gives "11".
            String mon;
            if (activity.month > 9) {
                mon = "" + activity.month;
            }
            else
                mon = "0" + activity.month;
            // The last day of the new month ends the query range, while its start is fixed at the
            // 1st.
            activity.day = activity.daysInMonth(activity.month);
            activity.title = "Upcoming (" + activity.shortMonthNames[activity.month] + ","
                    + activity.year + ")";
            activity.setTitleText(activity.title);
            activity.url = activity.buildQueryUrl(activity.queryBase)
                    + mon + "01" + "070000%22%20and%20" +
                    "max_date_match_start%3D%22" + activity.year + mon + activity.day + "235900%22&"
                    + "format=json&diagnostics=true&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0" +
                    "&callback=";

            activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
            if(activity.networkChecker.isConnected()) {
                // Once a load has completed, the previous task is cancelled before a new one
                // replaces it in activity.loadTask.
                if (!activity.loaded) {
                    activity.loadTask = new UpcomingMatchesLoadTask(activity);
                    activity.loadTask.execute();
                }
                else {
                    activity.loadTask.cancel(true);
                    activity.loadTask = new UpcomingMatchesLoadTask(activity);
                    activity.loadTask.execute();
                }
            }
            else
                Toast.makeText(activity.getApplicationContext(),"Internet Is Not Connected",Toast.LENGTH_SHORT).show();
        }
    }
}
