/*
 * Moves the upcoming-matches screen back one month, no further than the activity's start month,
 * then rebuilds the query URL and reloads. The query starts at the 1st of an earlier month but at
 * today's day in the start month, and always ends at the month's last day.
 */
package live.cricket.cricbuzz.cricinfo;

import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

class PreviousMonthClickListener implements View.OnClickListener {
    final UpcomingMatchesActivity activity;
    PreviousMonthClickListener(UpcomingMatchesActivity pUpcomingMatchesActivity)
    {
        activity = pUpcomingMatchesActivity;
    }
    public void onClick(View view) {
        activity.emptyText.setVisibility(View.GONE);
        // Already at the start month, the month and day stay as they are, yet the URL is still
        // rebuilt and a new load runs.
        if (activity.month > activity.startMonth) {
            activity.month--;
            // With startMonth 5 and month 7, one click gives month 6 and day 1; a second gives
            // month 5 and today's day, and hides the previous button.
            if(activity.month == activity.startMonth) {
                Calendar cal = Calendar.getInstance();
                activity.day = cal.get(Calendar.DAY_OF_MONTH);
                activity.previousButton.setVisibility(View.INVISIBLE);
            }
            else
                activity.day = 1;
        }
        String date;
        // Day 7 becomes "07" so the start date keeps two digits.
        if(activity.day > 9)
            date = ""+activity.day;
        else
            date = "0"+activity.day;
        String mon;

        if (activity.month > 9) {
            mon = "" + activity.month;
        }
        else
            mon = "0" + activity.month;
        activity.title = "Upcoming (" + activity.shortMonthNames[activity.month] + ","
                + activity.year + ")";
        activity.setTitleText(activity.title);
        activity.url = activity.buildQueryUrl(activity.queryBase)
                + mon + date + "070000%22%20and%20" +
                "max_date_match_start%3D%22" + activity.year + mon + activity.daysInMonth(activity.month)+ "235900%22&"
                + "format=json&diagnostics=true&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0" +
                "&callback=";
        activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
        if(activity.networkChecker.isConnected()) {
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
