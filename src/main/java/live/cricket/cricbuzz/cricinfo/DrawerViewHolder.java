/*
 * Holds one drawer row and handles its taps. The row's adapter position picks the action: swapping
 * in the live score fragment, opening the recent or upcoming matches screen, opening a store
 * search, or sharing the app through the com.whatsapp package. The drawer is closed afterwards,
 * and only the fragment case also sets the toolbar title.
 */
package live.cricket.cricbuzz.cricinfo;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class DrawerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleText;
    public ImageView iconImage;
    final DrawerAdapter drawerAdapter;

    public DrawerViewHolder(DrawerAdapter adapter, View itemView) {
        super(itemView);
        this.drawerAdapter = adapter;
        titleText = (TextView) itemView.findViewById(R.id.drawerText);
        iconImage = (ImageView) itemView.findViewById(R.id.drawerIcon);
        // The holder itself is the click listener, so onClick reads this row's position at tap
        // time.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LiveScoreFragment fragment = null;
        // getAdapterPosition can return NO_POSITION (-1) while the list is being updated. That
        // falls to default, which only closes the drawer.
        switch (getAdapterPosition()) {
            case 0:
                drawerAdapter.selectedPosition = 0;
                fragment = new LiveScoreFragment();
                break;
            case 1:
                drawerAdapter.selectedPosition = 1;
                Intent recentIntent = new Intent(drawerAdapter.activity.getApplicationContext(), RecentMatchesActivity.class);
                drawerAdapter.activity.startActivity(recentIntent);
                break;
            case 2:
                drawerAdapter.selectedPosition = 2;
                Intent intent = new Intent(drawerAdapter.activity.getApplicationContext(), UpcomingMatchesActivity.class);
                drawerAdapter.activity.startActivity(intent);
                break;
            case 3:
                // Opening the store needs a network; without one, a short toast is shown instead.
                if (drawerAdapter.isNetworkConnected()) {
                    Intent playIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Example+Studio"));
                    drawerAdapter.activity.startActivity(playIntent);
                } else
                    Toast.makeText(drawerAdapter.activity, "Please Connect with Internet...", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // The share intent names an explicit component in com.whatsapp, so it is only sent
                // when that package is installed. Otherwise a long toast is shown.
                if (drawerAdapter.isPackageInstalled("com.whatsapp")) {
                    ComponentName cName = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
                    Intent whatsappIntent = new Intent();
                    whatsappIntent.setComponent(cName);
                    // A text MIME type plus EXTRA_TEXT carries the share message, which ends with
                    // a store link built from this app's package name.
                    whatsappIntent.setType("text/*");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Download This app and Get each and every update about cricket within your phone \n\nhttps://play.google.com/store/apps/details?id=" + drawerAdapter.activity.getPackageName());
                    drawerAdapter.activity.startActivity(whatsappIntent);
                } else {
                    Toast.makeText(drawerAdapter.activity, "WhatsApp is not Installed in your Phone", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
        // Only case 0 sets fragment. It replaces the contentFragment container, and the title
        // comes from titles[selectedPosition], which is 0 here.
        if (fragment != null) {
            drawerAdapter.activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentFragment, fragment).commit();
            drawerAdapter.activity.getSupportActionBar().setTitle(drawerAdapter.titles[drawerAdapter.selectedPosition]);
            drawerAdapter.activity.drawerLayout.closeDrawer(drawerAdapter.activity.drawerGravity);
        } else {
            drawerAdapter.activity.drawerLayout.closeDrawer(drawerAdapter.activity.drawerGravity);
            Log.e("_LOG", "Error in fragment transaction.");
        }
    }
}
