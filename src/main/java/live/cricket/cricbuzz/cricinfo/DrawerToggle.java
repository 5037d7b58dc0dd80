/*
 * ActionBarDrawerToggle subclass that links a DrawerLayout to the action bar's drawer icon; its
 * open and closed callbacks only delegate to the base class.
 */
package live.cricket.cricbuzz.cricinfo;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    /**
     * The base toggle works against activity, while mainActivity is only kept in the field; the
     * two resource ids are the accessibility descriptions announced when the drawer opens and when
     * it closes.
     */
    DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

}
