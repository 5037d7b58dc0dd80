package live.cricket.cricbuzz.cricinfo;

import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Moves the view one month later, never past currentMonth; the year stays fixed.
 */
class NextDateListener implements View.OnClickListener {

    final RecentMatchesActivity activity;

    NextDateListener(RecentMatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emptyText.setVisibility(View.GONE);
        activity.previousButton.setVisibility(View.VISIBLE);
        // Before the current month the range ends on the month's last day; at the current month it
        // ends today and Next is hidden.
        if (activity.monthIndex != activity.currentMonth) {
            activity.monthIndex = activity.monthIndex + 1;
            if (activity.monthIndex != activity.currentMonth) {
                activity.day = activity.daysInMonth(activity.monthIndex);
                activity.nextButton.setVisibility(View.VISIBLE);
            } else {
                activity.day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                activity.nextButton.setVisibility(View.INVISIBLE);
            }
        } else activity.day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String intMonth;
        String intDay;
        // Two-digit padding: month 3 becomes "03" and day 7 becomes "07".
        if (activity.monthIndex > 9) {
            intMonth = "" + activity.monthIndex;
        } else {
            intMonth = "0" + activity.monthIndex;
        }
        if (activity.day > 9) {
            intDay = "" + activity.day;
        } else {
            intDay = "0" + activity.day;
        }
        activity.title = "Past Matches (" + activity.shortMonthNames[activity.monthIndex] + "," + activity.year + ")";
        activity.showTitle(activity.title);
        // The range runs from day 01 of intMonth to year + intMonth + intDay at 235900,
        // percent-encoded.
        activity.requestUrl = activity.decrypt(activity.encryptedUrl) + intMonth + "01070000%22%0Aand%20max_date_match_start%20%3D%20%22" + activity.year + intMonth + intDay + "235900%22&format=json&diagnostics=true&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0&callback=";
        activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
        if (activity.networkChecker.isConnected()) {
            if (!activity.dataLoaded) {
                activity.fetchTask = new MatchFetchTask(activity);
                activity.fetchTask.execute();
            } else {
                // A cancelled task skips onPostExecute, so its result never reaches the list.
                activity.fetchTask.cancel(true);
                activity.fetchTask = new MatchFetchTask(activity);
                activity.fetchTask.execute();
            }
        } else
            Toast.makeText(activity.getApplicationContext(), "Internet Is Not Connected", Toast.LENGTH_SHORT).show();
    }
}
