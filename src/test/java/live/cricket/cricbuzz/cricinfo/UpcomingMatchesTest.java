/*
 * Drives UpcomingMatchesActivity under Robolectric against four 2015 records placed around the
 * device clock's month, starting from the activity the setup opened and loaded. The tests expect
 * the list to show only this month's fixtures, leaving out records with a Result, and the type
 * tabs to filter them. They also expect next to load the following month and previous to return,
 * and a toast with no adapter when offline.
 */
package live.cricket.cricbuzz.cricinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UpcomingMatchesTest extends StandInTestCase {

    private final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    /**
     * GregorianCalendar takes a 0-based month, hence month - 1; lastDay is that month's length in
     * 2015, so February gives 28.
     */
    private final int lastDay = new GregorianCalendar(2015, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    private UpcomingMatchesActivity activity;

    @Before
    public void openWithThisAndNextMonthsFixtures() throws Exception {
        // Fixtures fall on the last day at 19:30 +05:30, which row 0 is expected to show as 07:30
        // PM.
        String thisMonth = String.format("2015-%02d-%02dT19:30:00+05:30", month, lastDay);
        // 501 and 502 are this month's fixtures, 503 is next month's and 504 is finished, so only
        // 501 and 502 are expected in the list.
        serve("{'Match':[" + match("501", "odi", thisMonth, "India", "Australia", null) + ","
                + match("502", "t20", thisMonth, "England", "Pakistan", null) + ","
                + match("503", "test", String.format("2015-%02d-10T09:30:00+05:30", month + 1), "India", "England", null) + ","
                + match("504", "test", thisMonth, "India", "Australia", "1") + "]}");
        activity = Robolectric.setupActivity(UpcomingMatchesActivity.class);
        idle();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private ListAdapter list() {
        return activity.matchList.getAdapter();
    }

    @Test
    public void monthListShowsItsFixturesByType() {
        String name = RecentMatchesActivity.shortMonthNames[month];
        assertEquals("Upcoming (" + name + ",2015)", title());
        assertEquals(View.INVISIBLE, activity.previousButton.getVisibility());
        assertEquals(2, list().getCount());
        View row = list().getView(0, null, activity.matchList);
        assertEquals("India Australia Eden Gardens ODI " + lastDay + "-" + name + " 07:30 PM",
                text(row, R.id.tv_Team1) + " " + text(row, R.id.tv_Team2) + " " + text(row, R.id.tv_City) + " "
                        + text(row, R.id.tv_matchType) + " " + text(row, R.id.tv_Date) + " " + text(row, R.id.tv_Time));

        activity.t20Tab.performClick();
        assertEquals(1, list().getCount());
        assertEquals("502", ((HashMap) list().getItem(0)).get("matchid"));
        activity.testTab.performClick();
        // 503 is next month and 504 has a Result, so the test tab is empty and its message uses
        // the full month name.
        assertEquals(0, list().getCount());
        assertEquals("No Test Matches in \n" + RecentMatchesActivity.monthNames[month], activity.emptyText.getText().toString());
        activity.odiTab.performClick();
        assertEquals("501", ((HashMap) list().getItem(0)).get("matchid"));
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        activity.allTab.performClick();
        assertEquals(2, list().getCount());
    }

    @Test
    public void monthButtonsLoadTheNextMonthAndComeBack() {
        String thisMonth = "Upcoming (" + RecentMatchesActivity.shortMonthNames[month] + ",2015)";
        activity.findViewById(R.id.nextButton).performClick();
        idle();
        // In December month + 1 is 13, so the test expects the next button to leave the December
        // page and its two rows in place.
        if (month == 12) {
            assertEquals(thisMonth, title());
            assertEquals(2, list().getCount());
            return;
        }
        assertEquals("Upcoming (" + RecentMatchesActivity.shortMonthNames[month + 1] + ",2015)", title());
        assertEquals(1, list().getCount());
        // The adapter's StartDate holds the served date for the 10th reformatted as the day, a
        // dash and the short month name.
        assertEquals("10-" + RecentMatchesActivity.shortMonthNames[month + 1], ((HashMap) list().getItem(0)).get("StartDate"));
        assertEquals(View.VISIBLE, activity.previousButton.getVisibility());

        activity.previousButton.performClick();
        idle();
        assertEquals(thisMonth, title());
        assertEquals(2, list().getCount());
        assertEquals(View.INVISIBLE, activity.previousButton.getVisibility());
    }

    @Test
    public void withoutNetworkSaysSoAndTabsStillWork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Opened after the active network is set to null, so its start sees no connection.
        UpcomingMatchesActivity offline = Robolectric.setupActivity(UpcomingMatchesActivity.class);
        assertEquals("Internet Is Not Connected", ShadowToast.getTextOfLatestToast());
        // Tapping a tab with nothing loaded is expected to leave the list without an adapter
        // rather than fail.
        offline.odiTab.performClick();
        assertEquals(null, offline.matchList.getAdapter());
    }
}
