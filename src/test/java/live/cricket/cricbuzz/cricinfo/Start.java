/*
 * Runs the main screen once against the stub data instead of checking anything. The app finds the
 * server through the yql.host property. The finally block stops the server even when opening the
 * activity throws.
 */
package live.cricket.cricbuzz.cricinfo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import yql.YqlServer;

/**
 * The app's start, not one of the tests: serves stubs/data/yql.json through the YQL stand-in,
 * opens MainActivity under Robolectric, lets its loads finish and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        YqlServer server = YqlServer.start(new File("stubs/data/yql.json"));
        System.setProperty("yql.host", server.host());
        // Background work then runs inline when a task starts, and the idle() that follows
        // delivers the results before anything is printed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getSupportActionBar().getTitle());
            print(activity.findViewById(R.id.contentFragment));
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first, parents before children, printing each non-empty TextView text;
     * any view that is not VISIBLE is skipped along with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
