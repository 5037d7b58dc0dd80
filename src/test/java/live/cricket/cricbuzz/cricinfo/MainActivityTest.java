/*
 * Robolectric tests of MainActivity's drawer, its exit dialog and a start without a network.
 * Drawer rows are read by child index, following the order of MainActivity's titles array. Entry 0
 * keeps the live score fragment and closes the drawer; 1 and 2 start the past and upcoming match
 * activities; 3 opens a store search with ACTION_VIEW; 4 is share, which here only shows a toast
 * because the target app is absent. Dialogs are fetched with ShadowAlertDialog and driven through
 * their buttons.
 */
package live.cricket.cricbuzz.cricinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends StandInTestCase {

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertEquals("Live Score", activity.getSupportActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment) instanceof LiveScoreFragment);
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.drawerList);
        assertEquals("Past Matches", text(drawer.getChildAt(1), R.id.drawerText));

        // The drawer is opened first, so the check after the tap proves that the live score entry
        // closes it.
        activity.drawerLayout.openDrawer(Gravity.START);
        drawer.getChildAt(0).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment) instanceof LiveScoreFragment);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));

        drawer.getChildAt(1).performClick();
        // getNextStartedActivity returns and removes the oldest recorded intent, so each check
        // sees only the intent of the click just made.
        assertEquals(RecentMatchesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawer.getChildAt(2).performClick();
        assertEquals(UpcomingMatchesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawer.getChildAt(3).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pub:Example+Studio", market.getDataString());
        drawer.getChildAt(4).performClick();
        assertEquals("WhatsApp is not Installed in your Phone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // onBackPressed is overridden, so back only shows the dialog, and the activity keeps
        // running until Yes is pressed.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Each back press builds a new dialog, so the latest one is fetched again before Yes is
        // pressed.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startingWithoutNetworkSaysSoAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, MainActivity takes its no-connection branch during onCreate.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle());
        // That branch commits no fragment, so the container stays empty.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment));
        // The dialog can't be cancelled, so OK is its only way out, and pressing it finishes the
        // activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
