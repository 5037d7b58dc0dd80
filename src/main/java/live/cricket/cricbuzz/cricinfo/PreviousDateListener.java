/*
 * Steps the recent-matches screen back one month within the same year. It lowers monthIndex,
 * retitles the screen, rebuilds the request URL for that month, and starts a new MatchFetchTask.
 */
package live.cricket.cricbuzz.cricinfo;

import android.view.View;
import android.widget.Toast;

class PreviousDateListener implements View.OnClickListener {

    final RecentMatchesActivity activity;

    PreviousDateListener(RecentMatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emptyText.setVisibility(View.GONE);
        activity.nextButton.setVisibility(View.VISIBLE);
        // monthIndex 1 is the floor. At 1, a tap only hides the empty text and shows the next
        // button, and the year never changes here.
        if (activity.monthIndex > 1) {
            activity.monthIndex = activity.monthIndex - 1;
            String intMonth;
            // Pads the month to two digits for the URL: 9 becomes "09", while 10 stays "10".
            if (activity.monthIndex > 9) {
                intMonth = "" + activity.monthIndex;
            }
            else
                intMonth = "0" + activity.monthIndex;
            activity.title = "Past Matches (" + activity.shortMonthNames[activity.monthIndex] + "," + activity.year + ")";
            activity.showTitle(activity.title);

            activity.day = activity.daysInMonth(activity.monthIndex);
            // Joins the decrypted prefix with intMonth, the year and the day count from
            // daysInMonth, around fixed query text.
            activity.requestUrl = activity.decrypt(activity.encryptedUrl) + intMonth + "01070000%22%0Aand%20max_date_match_start%20%3D%20%22" + activity.year + intMonth + activity.day + "235900%22&format=json&diagnostics=true&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0&callback=";
            activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
            // When offline, the month and title have already moved back, but no fetch starts and a
            // toast is shown instead.
            if (activity.networkChecker.isConnected()) {
                // A new task is created each time because an AsyncTask runs only once. After an
                // earlier load, the old task is cancelled first.
                if (!activity.dataLoaded) {
                    activity.fetchTask= new MatchFetchTask(activity);
                    activity.fetchTask.execute();
                }
                else{
                    activity.fetchTask.cancel(true);
                    activity.fetchTask = new MatchFetchTask(activity);
                    activity.fetchTask.execute();
                }
            }
            else Toast.makeText(activity.getApplicationContext(), "Internet Is Not Connected", Toast.LENGTH_SHORT).show();
        }
    }
}
