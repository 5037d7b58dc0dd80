/*
 * Feeds the navigation drawer list, where row i shows titles[i] and icons[i]. The row holders call
 * back into this adapter for the selected index, the host activity, and the package and network
 * checks.
 */
package live.cricket.cricbuzz.cricinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerViewHolder> {

    private Context context;
    private int[] icons;
    /**
     * Parallel to icons. Its length sets the row count, so icons must be at least as long.
     */
    String[] titles;
    /**
     * Index of the last chosen drawer entry. DrawerViewHolder sets it and uses it to pick the
     * toolbar title from titles.
     */
    int selectedPosition = 0;
    final MainActivity activity;

    DrawerAdapter(MainActivity activity, Context ctx, String titles[], int icons[]) {
        this.activity = activity;
        context = ctx;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * Asks the package manager for the package's info. NameNotFoundException means the package is
     * absent, so the result is false.
     */
    boolean isPackageInstalled(String packagename) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDrawerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        bindDrawerItem(holder, position);
    }

    public DrawerViewHolder createDrawerViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_singledraweritem,
                parent, false);
        return new DrawerViewHolder(this, v);
    }

    public void bindDrawerItem(DrawerViewHolder drawerViewHolder, int position) {
        drawerViewHolder.titleText.setText(titles[position]);
        drawerViewHolder.iconImage.setImageResource(icons[position]);
    }

    /**
     * Counts any active network as connected; only a null network info yields false.
     */
    final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null);
    }
}
