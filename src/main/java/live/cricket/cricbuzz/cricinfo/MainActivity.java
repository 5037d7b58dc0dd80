/*
 * Hosts the home screen: a navigation drawer built from the parallel titles and icons arrays, and
 * a content container. The container gets a LiveScoreFragment when NetworkChecker reports a
 * connection. Without one, a dialog is shown and the container stays empty. DrawerToggle serves
 * both as the drawer's listener and as the handler for the action bar's home button. Back opens a
 * yes/no exit dialog, and onDialogConfirmed finishes the activity. Resume and pause update the
 * shared CricketApplication.paused flag.
 */
package live.cricket.cricbuzz.cricinfo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;

public class MainActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    int drawerGravity = Gravity.START;
    private DrawerToggle drawerToggle;
    /**
     * Drawer entries by position; titles[i] goes with icons[i], so both arrays must keep the same
     * length and order, and the tests address entries by these indexes.
     */
    private String titles[] = {"Live Score", "Past Matches", "Upcoming Matches", "More Apps", "Share"};
    private int icons[] = {R.drawable.ic_live_score, R.drawable.ic_past_matches, R.drawable.ic_upcoming_matches,
            R.drawable.ic_more_apps, R.drawable.ic_share};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        RecyclerView drawerList = (RecyclerView) findViewById(R.id.drawerList);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(new DrawerAdapter(this, this, titles, icons));

        drawerToggle = new DrawerToggle(this, this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // syncState runs after the listener and home-as-up are set, so the toggle's indicator
        // matches the drawer's current open or closed state.
        drawerToggle.syncState();

        if (new NetworkChecker(this).isConnected()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFragment, new LiveScoreFragment()).commit();
            // Index 0 is "Live Score", the entry whose fragment was just committed.
            getSupportActionBar().setTitle(titles[0]);
        } else {
            // setCancelable(false) keeps this dialog up until OK is pressed; no fragment was
            // committed, so the screen behind it is empty.
            new AlertDialog.Builder(this)
                    .setTitle("No Internet Connection")
                    .setMessage("Please connect to the Internet and start the app again.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new ReloadClickListener(this))
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle sees each item first; only items it doesn't consume reach the default
        // handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new ConfirmClickListener(this))
                .setNegativeButton("No", new DismissClickListener(this))
                .show();
    }

    void onDialogConfirmed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each activity sets the flag to false on resume and to true on pause. The leaving
        // activity pauses before the next one resumes, so the flag is false while any of these
        // screens is in front.
        CricketApplication.paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        CricketApplication.paused = true;
    }
}
