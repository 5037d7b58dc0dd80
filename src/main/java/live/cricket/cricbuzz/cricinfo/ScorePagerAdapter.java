/*
 * Pager adapter that turns the fragment's list of match maps into one page per match, filling team
 * names, flags, venue and the score button from each map's string keys. The type string picks the
 * mode: "live" pages also show the toss text, target and power play, while any other type (the
 * load task passes "recent") turns the live badge into a plain "vs" label. Each page is recreated
 * on notifyDataSetChanged because every item reports POSITION_NONE. The count is read from the
 * fragment's itemList rather than the items field, so both are expected to be the same list.
 */
package live.cricket.cricbuzz.cricinfo;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

class ScorePagerAdapter extends PagerAdapter {

    final LiveScoreFragment screen;
    /**
     * The same list object the fragment holds, not a copy, as passed in by the load task.
     */
    ArrayList<HashMap<String, String>> items;

    private String type;
    /**
     * Flags are cached in memory and on disk, each image view is cleared before loading so a
     * reused page doesn't briefly show the previous flag, and images fade in over 1000 ms.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading().displayer(new FadeInBitmapDisplayer(1000)).build();

    public ScorePagerAdapter(LiveScoreFragment liveScoreFragment, ArrayList<HashMap<String, String>> itemList, String type) {
        super();
        screen = liveScoreFragment;
        items = itemList;
        this.type = type;
        // The shared image loader is set up here, before instantiateItem calls
        // ImageLoader.getInstance().displayImage.
        CricketApplication.initImageLoader(screen.getActivity());
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload views when notifyDataSetChanged is called
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = screen.layoutInflater.inflate(R.layout.layout_pagerlivescore, container, false);

        assert itemView != null;

        ImageView iv1 = (ImageView) itemView.findViewById(R.id.ivTeam1);
        ImageView iv2 = (ImageView) itemView.findViewById(R.id.ivTeam2);

        TextView mNo = (TextView) itemView.findViewById(R.id.tvMatchNo);
        TextView vPlace = (TextView) itemView.findViewById(R.id.tvCity);
        TextView firstTeam = (TextView) itemView.findViewById(R.id.tvTeam1);
        TextView secondTeam = (TextView) itemView.findViewById(R.id.tvTeam2);
        TextView desc = (TextView) itemView.findViewById(R.id.tvToss);
        TextView target = (TextView) itemView.findViewById(R.id.tvTarget);
        TextView power = (TextView) itemView.findViewById(R.id.tvPowerPlay);

        Button score = (Button) itemView.findViewById(R.id.btnScore);

        Button live = (Button) itemView.findViewById(R.id.btnLive);

        // Each page gets its own listener bound to this position, so the score button opens the
        // full scorecard of this page's match.
        score.setOnClickListener(new ScoreClickListener(this, position));

        ImageLoader.getInstance().displayImage(items.get(position).get("flag1"), iv1, options);
        ImageLoader.getInstance().displayImage(items.get(position).get("flag2"), iv2, options);

        mNo.setText(items.get(position).get("mn"));
        vPlace.setText(items.get(position).get("city"));
        firstTeam.setText(items.get(position).get("team1"));
        secondTeam.setText(items.get(position).get("team2"));
        // For recent matches this key holds the result text, so the button shows the result
        // instead of a run line.
        score.setText(items.get(position).get("score"));

        if (type.equals("live")) {
            try {
                String targ = items.get(position).get("TARGET");

                // The check is against the text "null"; a missing key gives a null reference
                // instead, which throws here and is only logged by the catch, leaving the target
                // view as inflated.
                if (targ.equals("null")) {
                    target.setText("");
                } else {
                    target.setText("" + targ);
                }
            } catch (Exception e) {
                Log.e("_LOG", "Error.: " + e.getMessage());
            }

            String pow = items.get(position).get("POWER");

            desc.setText(items.get(position).get("desc"));

            // The value "null" as text hides the line; any other value is labelled, e.g. "2" shows
            // as "PowerPlay No. 2".
            if (pow.equals("null")) {
                power.setText("");
            } else {
                power.setText("PowerPlay No. " + items.get(position).get("POWER"));
            }
        } else {
            // Recent pages have no live status, so the badge loses its background and becomes a
            // "vs" separator between the team names.
            live.setBackgroundColor(screen.getResources().getColor(android.R.color.transparent));
            live.setTextColor(screen.getResources().getColor(R.color.colorPrimaryDark));
            live.setText("vs");
        }

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // Counts screen.itemList rather than items; the load task builds the adapter over that
        // same list, so onPreExecute clearing it and calling notifyDataSetChanged empties the
        // pager.
        return screen.itemList.size();
    }

}
