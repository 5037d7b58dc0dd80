/*
 * Lets the overs list keep scroll gestures from its scrolling ancestors. On a move it asks the
 * parent chain not to intercept touches, and on finger up it hands interception back. Returning
 * false leaves the ListView's own handling of each event unchanged.
 */
package live.cricket.cricbuzz.cricinfo;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

class OversListTouchListener implements View.OnTouchListener {
    final Fragment fragment;

    OversListTouchListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;

    }
}
