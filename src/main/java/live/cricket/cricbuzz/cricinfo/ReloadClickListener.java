/*
 * Dialog button handler that, like the confirm listener, calls MainActivity.onDialogConfirmed on
 * any button press, whichever button was clicked.
 */
package live.cricket.cricbuzz.cricinfo;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ReloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogConfirmed();
    }

}
