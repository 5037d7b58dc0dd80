package live.cricket.cricbuzz.cricinfo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import yql.YqlServer;

/** Runs the app against the YQL stand-in, on records that each test writes (JSON with ' for "). */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File data;
    private YqlServer server;

    @Before
    public void startStandIn() throws IOException {
        // The rule deletes the folder after each test.
        data = folder.newFile("yql.json");
        // The file holds valid JSON before the server starts. Subclass @Before methods run after
        // this one, so their serve() calls find the file set and replace this record.
        serve("{}");
        server = YqlServer.start(data);
        System.setProperty("yql.host", server.host());
        // the tasks' background part runs when they are started; their results come with idle()
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopStandIn() {
        server.stop();
        System.clearProperty("yql.host");
    }

    void serve(String records) throws IOException {
        // Every ' becomes ", so no value can contain an apostrophe; e.g. {'a':'b'} is written as
        // {"a":"b"}.
        Files.write(data.toPath(), records.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    static void idle() {
        // Runs what is queued on the main looper, such as the tasks' results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id must name a TextView inside parent, or this throws.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A team whose squad is two players, ids teamId1 and teamId2, named "SN One" and "SN Two". */
    static String team(String id, String name, String shortName) {
        // E.g. team("1", "India", "IND") gives squad ids 11 and 12, named "IND One" and "IND Two".
        return "{'i':'" + id + "','fn':'" + name + "','sn':'" + shortName + "','flag':{'roundlarge':'flags/" + shortName + ".png'},"
                + "'squad':[{'i':'" + id + "1','short':'" + shortName + " One'},{'i':'" + id + "2','short':'" + shortName + " Two'}]}";
    }

    /** An innings of batting team bat against team bowl; extra holds more fields of s.a. */
    static String innings(String bat, String bowl, String r, String w, String o, String extra) {
        // Batter bat1 is not out with all r runs and bat2 is out for 0, bowled by bowl; the one
        // bowler bowl2 gives r runs and takes w wickets. extra must be empty or begin with a
        // comma.
        return "{'s':{'a':{'i':'" + bat + "','r':'" + r + "','w':'" + w + "','o':'" + o + "','pp':'2'" + extra + "}},"
                + "'d':{'a':{'t':[{'i':'" + bat + "1','c':'not out','r':'" + r + "','b':'90','four':'7','six':'2','sr':'91.234'},"
                + "{'i':'" + bat + "2','c':'b " + bowl + "','r':'0','b':'3','four':'0','six':'0','sr':'0'}]},"
                + "'o':{'t':[{'i':'" + bowl + "2','o':'" + o + "','mo':'1','r':'" + r + "','w':'" + w + "','nb':'1','wd':'2','sr':'4.5'}]}}}";
    }

    /** The latest innings of a finished match, which the winner won by 5 wickets. */
    static String won(String winner, String innings) {
        // Works only on text from innings(), which starts with {'s':{; other text is returned
        // unchanged.
        return innings.replace("{'s':{", "{'s':{'result':{'winner':'" + winner + "','by':'5','how':'wickets'},");
    }

    static String scorecard(String mid, String mn, String team1, String team2, String toss, String pastInnings) {
        // toss and pastInnings are put in as raw JSON, e.g. an array of innings() for pastInnings.
        return "{'mid':'" + mid + "','mn':'" + mn + "','teams':[" + team1 + "," + team2 + "],"
                + "'place':{'city':'Mumbai','country':'India'},'toss':" + toss + ",'past_ings':" + pastInnings + "}";
    }

    /** A past match when winner is given ("" for none), else a fixture. */
    static String match(String id, String type, String startDate, String team1, String team2, String winner) {
        // null gives no Result. "" gives a draw with neither team marked as winner. "1" or "2"
        // marks that team as winner.
        String result = winner == null ? "" : ",'Result':{'by':'5','how':'" + (winner.isEmpty() ? "drawn" : "wickets") + "','Team':[{'id':'1','matchwon':'"
                + (winner.equals("1") ? "yes" : "no") + "'},{'id':'2','matchwon':'" + (winner.equals("2") ? "yes" : "no") + "'}]}";
        return "{'MatchNo':'" + id + "','matchid':'" + id + "','mtype':'" + type + "','StartDate':'" + startDate + "',"
                + "'Team':[{'Team':'" + team1 + "'},{'Team':'" + team2 + "'}],'Venue':{'content':'Eden Gardens'}" + result + "}";
    }
}
