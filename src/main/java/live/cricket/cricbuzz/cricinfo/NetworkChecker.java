/*
 * Reports whether the device has an active network, by asking the system ConnectivityManager for
 * its active network info.
 */
package live.cricket.cricbuzz.cricinfo;

import android.content.Context;
import android.net.ConnectivityManager;

class NetworkChecker {

    private final Context context;

    NetworkChecker(Context context) {
        this.context = context;
    }

    boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null);
    }
}
