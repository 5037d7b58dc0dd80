/*
 * Dialog button handler that forwards any button press to MainActivity.onDialogConfirmed,
 * whichever button was clicked.
 */
package live.cricket.cricbuzz.cricinfo;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogConfirmed();
    }

}
