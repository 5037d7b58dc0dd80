/*
 * Drives RecentMatchesActivity under Robolectric against five 2015 records placed around the
 * device clock's month. Each test starts from the activity the setup opened and loaded. The tests
 * check the title, the rows and type tabs, the month buttons, the intent a tapped row starts, and
 * the offline toast. The expected counts assume that only results from the shown month are listed,
 * and that records without a Result are left out.
 */
package live.cricket.cricbuzz.cricinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RecentMatchesTest extends StandInTestCase {

    /**
     * Calendar.MONTH counts from 0, so one is added to get the 1-based month. That month is used
     * in the served dates and as the index into the month name arrays; in March it is 3.
     */
    private final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private RecentMatchesActivity activity;

    @Before
    public void openWithThisAndLastMonthsResults() throws Exception {
        // The year stays at 2015 whatever the clock says, which is why the titles expect ,2015; in
        // March this gives 2015-03-01T09:30:00+05:30, which row 0 shows as day 01.
        String thisMonth = String.format("2015-%02d-01T09:30:00+05:30", month);
        // 401, 402 and 403 are this month's results (team 1 won, drawn, team 2 won), 404 is a
        // result from the previous month and 405 is this month's fixture with no Result, so three
        // rows are expected.
        serve("{'Match':[" + match("401", "test", thisMonth, "India", "Australia", "1") + ","
                + match("402", "odi", thisMonth, "India", "Australia", "") + ","
                + match("403", "test", thisMonth, "India", "Australia", "2") + ","
                + match("404", "t20", String.format("2015-%02d-15T19:00:00+05:30", month - 1), "India", "Australia", "1") + ","
                + match("405", "t20", thisMonth, "India", "Australia", null) + "]}");
        // Starting the activity starts its load; idle() then runs the main looper so the results
        // reach the list before any test looks.
        activity = Robolectric.setupActivity(RecentMatchesActivity.class);
        idle();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private ListAdapter list() {
        return activity.matchesList.getAdapter();
    }

    @Test
    public void monthListShowsItsResultsByType() {
        String name = RecentMatchesActivity.shortMonthNames[month];
        assertEquals("Past Matches (" + name + ",2015)", title());
        assertEquals(View.INVISIBLE, activity.nextButton.getVisibility());
        assertEquals(3, list().getCount());
        View row = list().getView(0, null, activity.matchesList);
        assertEquals("India Australia Eden Gardens TEST India won by 5 wickets 01-" + name,
                text(row, R.id.tv_Team1) + " " + text(row, R.id.tv_Team2) + " " + text(row, R.id.tv_City) + " "
                        + text(row, R.id.tv_matchType) + " " + text(row, R.id.tv_Desc) + " " + text(row, R.id.tv_Date));
        // A blank winner makes match() send how drawn with neither team marked matchwon, which is
        // expected to read Match drawn.
        assertEquals("Match drawn", ((HashMap) list().getItem(1)).get("desc"));
        assertEquals("Australia won by 5 wickets", ((HashMap) list().getItem(2)).get("desc"));

        // Tabs filter the month's rows by mtype: test keeps 401 and 403, and T20 keeps none
        // because 404 is another month and 405 has no Result.
        activity.testTab.performClick();
        assertEquals(2, list().getCount());
        assertEquals("403", ((HashMap) list().getItem(1)).get("matchid"));
        activity.t20Tab.performClick();
        assertEquals(0, list().getCount());
        assertEquals("No T20 Matches in \n" + RecentMatchesActivity.monthNames[month], activity.emptyText.getText().toString());
        activity.odiTab.performClick();
        assertEquals("402", ((HashMap) list().getItem(0)).get("matchid"));
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        activity.pastTab.performClick();
        assertEquals(3, list().getCount());
    }

    @Test
    public void monthButtonsLoadTheMonthBeforeAndComeBack() {
        String thisMonth = "Past Matches (" + RecentMatchesActivity.shortMonthNames[month] + ",2015)";
        activity.previousButton.performClick();
        idle();
        // In January month - 1 is 0, so the test expects the previous button to leave the January
        // page and its three rows in place.
        if (month == 1) {
            assertEquals(thisMonth, title());
            assertEquals(3, list().getCount());
            return;
        }
        assertEquals("Past Matches (" + RecentMatchesActivity.shortMonthNames[month - 1] + ",2015)", title());
        assertEquals(1, list().getCount());
        assertEquals("404", ((HashMap) list().getItem(0)).get("matchid"));
        assertEquals(View.VISIBLE, activity.nextButton.getVisibility());

        activity.nextButton.performClick();
        idle();
        assertEquals(thisMonth, title());
        assertEquals(3, list().getCount());
        assertEquals(View.INVISIBLE, activity.nextButton.getVisibility());
    }

    @Test
    public void tappingAResultOpensItsScorecard() {
        shadowOf(activity.matchesList).performItemClick(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("403", intent.getStringExtra("matchid"));
        assertEquals("Australia won by 5 wickets", intent.getStringExtra("mResult"));
        // mtype is passed on as served, in lower case, though the row showed it upper-cased.
        assertEquals("test", intent.getStringExtra("mtype"));
    }

    @Test
    public void withoutNetworkSaysSoAndTabsStillWork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        RecentMatchesActivity offline = Robolectric.setupActivity(RecentMatchesActivity.class);
        assertEquals("Internet Is Not Connected", ShadowToast.getTextOfLatestToast());
        // Clicking a tab with nothing loaded is expected to leave the list without an adapter
        // rather than fail.
        offline.testTab.performClick();
        assertEquals(null, offline.matchesList.getAdapter());
    }
}
