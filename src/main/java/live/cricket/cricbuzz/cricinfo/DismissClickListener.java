/*
 * Dialog button handler that closes the dialog it is attached to, whichever button fired it,
 * without calling into the activity.
 */
package live.cricket.cricbuzz.cricinfo;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
