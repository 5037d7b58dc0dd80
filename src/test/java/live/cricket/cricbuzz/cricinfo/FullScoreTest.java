/*
 * Robolectric tests of FullScoreActivity against scorecard JSON served through the base test
 * case's helpers. open builds the activity from an intent carrying the three extras the activity
 * reads. page selects a pager position and then finds the visible fragment by its class, so each
 * position is expected to use a different fragment type. The tests check these rules: one page per
 * innings, in the reverse order of the JSON innings array; correct batting and bowling rows; an
 * empty name, for either team, for a player missing from a squad; a recycled batting row losing
 * the not-out colour; and, without a network, a toast and an empty total.
 */
package live.cricket.cricbuzz.cricinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FullScoreTest extends StandInTestCase {

    /**
     * Team JSON for ids 1 and 2. Innings refer to these ids, so innings("1", "2", ...) means IND
     * batting with AUS bowling.
     */
    private static final String IND = team("1", "India", "IND");
    private static final String AUS = team("2", "Australia", "AUS");

    /**
     * Match 301 is the id every scorecard in the single-match tests carries.
     */
    private FullScoreActivity open(String type) {
        return open("301", type);
    }

    private FullScoreActivity open(String matchId, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScoreActivity.class)
                .putExtra("matchid", matchId).putExtra("mResult", "AUS won by 5 wickets").putExtra("mtype", type);
        // setup() takes the activity through create, start and resume, so the refresh timer is
        // already scheduled when the assertions run.
        FullScoreActivity activity = Robolectric.buildActivity(FullScoreActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The view of the innings page at position, shown by a fragment of the given type. */
    private static View page(FullScoreActivity activity, int position, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.inningsPager)).setCurrentItem(position);
        idle();
        // Matches by fragment class rather than by position, because getFragments can also list
        // fragments held for neighbouring pages. Positions 0 to 3 use ScorecardFragment2,
        // ScoreFragment, ScrollScoreFragment and ScorecardFragment.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return fragment.getView();
        throw new AssertionError("no page " + position);
    }

    private static View row(View page, int listId) {
        ListView list = (ListView) page.findViewById(listId);
        // A null convertView makes the adapter inflate a fresh row for position 0.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void finishedOdiShowsTwoInnings() throws Exception {
        // The array holds AUS's winning 251/5 first and IND's 250/10 second; page 0 shows the last
        // entry and page 1 the first.
        serve("{'Scorecard':[" + scorecard("301", "1st ODI", IND, AUS, "{'win':'1','bat':'1'}",
                "[" + won("2", innings("2", "1", "251", "5", "45.0", "")) + "," + innings("1", "2", "250", "10", "50.0", "") + "]") + "]}");
        FullScoreActivity activity = open("odi");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.inningsPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2nd INNING", pager.getAdapter().getPageTitle(1));
        // The action bar title is the mResult extra, unchanged.
        assertEquals("AUS won by 5 wickets", activity.getSupportActionBar().getTitle());

        View first = page(activity, 0, ScorecardFragment2.class);
        assertEquals("IND(Batting)", text(first, R.id.tvTeamBat));
        assertEquals("AUS(Balling)", text(first, R.id.tvTeamBall));
        // Page 0 writes "TOTAL:" with no space, while the other page types put a space after the
        // colon.
        assertEquals("TOTAL:250/10(50.0)", text(first, R.id.tvTotal));
        View batter = row(first, R.id.listScore);
        assertEquals("IND One", text(batter, R.id.tvPlayerName));
        assertEquals("not out", text(batter, R.id.tvPlayerStatus));
        assertEquals("250 90 7 2 91.23", text(batter, R.id.tvRun) + " " + text(batter, R.id.tvBall) + " "
                + text(batter, R.id.tvFours) + " " + text(batter, R.id.tvSixes) + " " + text(batter, R.id.tvSR));
        View bowler = row(first, R.id.listOvers);
        // Bowling row fields in order: name, overs, maidens, runs, wickets, no-balls, wides,
        // economy.
        assertEquals("AUS Two 50.0 1 250 10 1 2 4.5", text(bowler, R.id.tvPlayerName) + " " + text(bowler, R.id.tvPlayerOver) + " "
                + text(bowler, R.id.tvMaiden) + " " + text(bowler, R.id.tvRun) + " " + text(bowler, R.id.tvWicket) + " "
                + text(bowler, R.id.tvNoBall) + " " + text(bowler, R.id.tvWideBall) + " " + text(bowler, R.id.tvER));

        View second = page(activity, 1, ScoreFragment.class);
        assertEquals("AUS(Batting)", text(second, R.id.tvTeamBat));
        assertEquals("TOTAL: 251/5(45.0)", text(second, R.id.tvTotal));
        assertEquals("AUS One", text(row(second, R.id.listScore), R.id.tvPlayerName));
        assertEquals("IND Two", text(row(second, R.id.listOvers), R.id.tvPlayerName));
    }

    @Test
    public void testWithFollowOnShowsEachOfFourInnings() throws Exception {
        // Four innings: page 0 shows the fourth entry (IND 400/10) and page 3 the first (IND
        // 31/0), so the order is fully reversed.
        serve("{'Scorecard':[" + scorecard("301", "1st Test", IND, AUS, "{'win':'1','bat':'1'}", "["
                + won("1", innings("1", "2", "31", "0", "5.0", "")) + "," + innings("2", "1", "280", "10", "90.0", "") + ","
                + innings("2", "1", "150", "10", "60.0", "") + "," + innings("1", "2", "400", "10", "120.0", "") + "]") + "]}");
        FullScoreActivity activity = open("test");
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.inningsPager)).getAdapter().getCount());
        View first = page(activity, 0, ScorecardFragment2.class);
        assertEquals("IND(Batting) TOTAL:400/10(120.0)", text(first, R.id.tvTeamBat) + " " + text(first, R.id.tvTotal));
        View second = page(activity, 1, ScoreFragment.class);
        assertEquals("AUS(Batting) TOTAL: 150/10(60.0)", text(second, R.id.tvTeamBat) + " " + text(second, R.id.tvTotal));
        View third = page(activity, 2, ScrollScoreFragment.class);
        assertEquals("AUS(Batting) TOTAL: 280/10(90.0)", text(third, R.id.tvTeamBat) + " " + text(third, R.id.tvTotal));
        View fourth = page(activity, 3, ScorecardFragment.class);
        assertEquals("IND(Batting) TOTAL: 31/0(5.0)", text(fourth, R.id.tvTeamBat) + " " + text(fourth, R.id.tvTotal));
        assertEquals("IND One", text(row(fourth, R.id.listScore), R.id.tvPlayerName));
    }

    /** The names on a page's two batting rows and bowling row; the second batting row reuses the first's view. */
    private static String namesOnRecycledRows(View page) {
        ListView list = (ListView) page.findViewById(R.id.listScore);
        View first = list.getAdapter().getView(0, null, list);
        String firstName = text(first, R.id.tvPlayerName);
        // Passing the first row as convertView makes the adapter reuse it, as a ListView does when
        // it recycles rows while scrolling.
        View second = list.getAdapter().getView(1, first, list);
        // the second batter is out: the row must not keep the not-out colour of the first
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) second.getBackground()).getColor());
        return firstName + "," + text(second, R.id.tvPlayerName) + "," + text(row(page, R.id.listOvers), R.id.tvPlayerName);
    }

    @Test
    public void squadsOfUnequalSizeNameEachPlayerOnEveryPage() throws Exception {
        String ind = team("1", "India", "IND");
        String aus = "{'i':'2','fn':'Australia','sn':'AUS','squad':[{'i':'21','short':'AUS One'}]}";
        String innings = "[" + innings("1", "2", "31", "0", "5.0", "") + "," + innings("2", "1", "280", "10", "90.0", "") + ","
                + innings("1", "2", "150", "10", "60.0", "") + "," + innings("2", "1", "400", "10", "120.0", "") + "]";
        // AUS's squad is the smaller, second in match 301 and first in 302, and lacks player 22, who bats and bowls
        serve("{'Scorecard':[" + scorecard("301", "1st Test", ind, aus, "{'win':'1','bat':'1'}", innings) + ","
                + scorecard("302", "2nd Test", aus, ind, "{'win':'1','bat':'1'}", innings) + "]}");
        // Matches 301 and 302 swap which team comes first, so the missing-player lookup is tried
        // with the short squad on each side. Each assertion message carries the match id, to show
        // which match failed.
        for (String matchId : new String[] {"301", "302"}) {
            FullScoreActivity activity = open(matchId, "test");
            // Page 0 has AUS batting and IND bowling, so AUS's missing player 22 leaves the second
            // batter blank. On page 1, IND bats, and the blank moves to the bowler, AUS's player
            // 22.
            assertEquals(matchId, "AUS One,,IND Two", namesOnRecycledRows(page(activity, 0, ScorecardFragment2.class)));
            assertEquals(matchId, "IND One,IND Two,", namesOnRecycledRows(page(activity, 1, ScoreFragment.class)));
            assertEquals(matchId, "AUS One,,IND Two", namesOnRecycledRows(page(activity, 2, ScrollScoreFragment.class)));
            assertEquals(matchId, "IND One,IND Two,", namesOnRecycledRows(page(activity, 3, ScorecardFragment.class)));
        }
    }

    @Test
    public void withoutNetworkPagesSayUnreachable() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity's connectivity check report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        FullScoreActivity activity = open("odi");
        assertEquals("Network Unreachable!", ShadowToast.getTextOfLatestToast());
        // The pager still builds page 0, but its total text stays empty.
        assertEquals("", text(page(activity, 0, ScorecardFragment2.class), R.id.tvTotal));
    }
}
