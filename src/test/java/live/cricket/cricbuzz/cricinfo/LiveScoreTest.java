/*
 * Robolectric tests of the live score screen, reached through MainActivity. start launches the
 * activity and returns the LiveScoreFragment placed in its content container; page finds a pager
 * page by the text of its match-number view. liveMatches serves two live scorecards: a 3rd ODI
 * between IND and AUS, whose first innings is the chase passed in, and a 1st T20 between ENG and
 * PAK. The same fixture can then be served again with only the chase changed. The tests cover live
 * and finished match display, the timed refresh, unreadable data, and the score button's intent.
 */
package live.cricket.cricbuzz.cricinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LiveScoreTest extends StandInTestCase {

    private static final String IND = team("1", "India", "IND");
    private static final String AUS = team("2", "Australia", "AUS");

    private LiveScoreFragment start() {
        // setupActivity runs MainActivity through resume, and the fragment is committed only when
        // the network check passes.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return (LiveScoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
    }

    /** The page of the pager whose match number is matchNo. */
    private static View page(LiveScoreFragment screen, String matchNo) {
        // Only pages the ViewPager holds as children are searched; with two matches, both are
        // attached.
        for (int i = 0; i < screen.viewPager.getChildCount(); i++) {
            View page = screen.viewPager.getChildAt(i);
            if (text(page, R.id.tvMatchNo).equals(matchNo))
                return page;
        }
        throw new AssertionError("no page for " + matchNo);
    }

    /**
     * In the toss JSON, win names the tossing team by id. bat '1' shows as choosing to bat and '0'
     * as choosing to field, as the toss assertions below show.
     */
    private String liveMatches(String chase) {
        return "{'Scorecard':["
                + scorecard("101", "3rd ODI", IND, AUS, "{'win':'2','bat':'1'}", "[" + chase + ","
                + innings("2", "1", "300", "7", "50.0", "") + "]")
                + "," + scorecard("102", "1st T20", team("3", "England", "ENG"), team("4", "Pakistan", "PAK"),
                "{'win':'3','bat':'0'}", innings("3", "4", "98", "2", "11.4", ",'pp':'1'")) + "]}";
    }

    @Test
    public void liveMatchesArePagesKeptCurrent() throws Exception {
        serve(liveMatches(innings("1", "2", "245", "4", "42.3", ",'tg':'301'")));
        LiveScoreFragment screen = start();
        assertEquals("Today", screen.todayLabel.getText().toString());
        assertEquals(2, screen.viewPager.getAdapter().getCount());
        View odi = page(screen, "3rd ODI");
        assertEquals("Mumbai,India", text(odi, R.id.tvCity));
        assertEquals("IND", text(odi, R.id.tvTeam1));
        assertEquals("AUS", text(odi, R.id.tvTeam2));
        // The score button shows the first innings in the array, the chase, as short name,
        // runs/wickets(overs).
        assertEquals("IND 245/4(42.3)", text(odi, R.id.btnScore));
        assertEquals("Australia won the toss and choose to bat", text(odi, R.id.tvToss));
        // The target comes from the innings' tg field; the T20 innings has none, so its target
        // text is empty.
        assertEquals("Target 301", text(odi, R.id.tvTarget));
        assertEquals("PowerPlay No. 2", text(odi, R.id.tvPowerPlay));
        View t20 = page(screen, "1st T20");
        assertEquals("ENG 98/2(11.4)", text(t20, R.id.btnScore));
        assertEquals("England won the toss and choose to field", text(t20, R.id.tvToss));
        assertEquals("", text(t20, R.id.tvTarget));
        assertEquals("PowerPlay No. 1", text(t20, R.id.tvPowerPlay));

        // Serving a changed chase and then advancing the main looper by 30 s shows the fragment
        // refreshing itself within that time, without a restart.
        serve(liveMatches(innings("1", "2", "251", "5", "43.1", ",'tg':'301'")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("IND 251/5(43.1)", text(page(screen, "3rd ODI"), R.id.btnScore));
    }

    @Test
    public void withNoLiveMatchRecentResultsAreShown() throws Exception {
        serve("{'Scorecard':["
                + scorecard("201", "1st ODI", IND, AUS, "{'win':'1','bat':'1'}", won("1", innings("2", "1", "200", "10", "45", ""))) + ","
                + scorecard("202", "2nd ODI", AUS, IND, "{'win':'1','bat':'1'}", won("1", innings("1", "2", "200", "10", "45", "")))
                + "],'Match':[" + match("201", "odi", "2015-11-01T09:30:00+05:30", "India", "Australia", "1") + ","
                + match("202", "odi", "2015-11-04T09:30:00+05:30", "India", "Australia", "") + "]}");
        LiveScoreFragment screen = start();
        // Only finished scorecards plus Match entries are served, so the headers switch and the
        // pages are labelled by match id.
        assertEquals("No live match today", screen.todayLabel.getText().toString());
        assertEquals("Recently", screen.dateLabel.getText().toString());
        View first = page(screen, "201");
        assertEquals("India", text(first, R.id.tvTeam1));
        assertEquals("vs", text(first, R.id.btnLive));
        assertEquals("India won by 5 wickets", text(first, R.id.btnScore));
        // Match 201 passes "1" as its last argument and is shown as a win; 202 passes an empty
        // value and is shown as drawn.
        assertEquals("Match drawn", text(page(screen, "202"), R.id.btnScore));
        // each team's flag, whichever order the scorecard lists them in
        assertEquals("flags/IND.png", screen.itemList.get(1).get("flag1"));
        assertEquals("flags/AUS.png", screen.itemList.get(1).get("flag2"));
    }

    @Test
    public void unreadableDataFailsToUpdate() throws Exception {
        // A body that isn't JSON at all must end in the failure toast.
        serve("no records");
        start();
        assertEquals("Failed to update.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scoreButtonOpensTheFullScorecard() throws Exception {
        serve(liveMatches(innings("1", "2", "245", "4", "42.3", "")));
        LiveScoreFragment screen = start();
        page(screen, "3rd ODI").findViewById(R.id.btnScore).performClick();
        Intent intent = shadowOf(screen.getActivity()).getNextStartedActivity();
        assertEquals(FullScoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("matchid"));
        assertEquals("odi", intent.getStringExtra("mtype"));
        // For a live match, mResult carries the toss line, which FullScoreActivity then shows as
        // its title.
        assertEquals("Australia won the toss and choose to bat", intent.getStringExtra("mResult"));
    }
}
