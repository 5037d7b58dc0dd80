/*
 * Shows one list row per map built by UpcomingMatchesLoadTask, reading team1, team2, city, mtype,
 * StartDate and time. The filter listeners and the load task create a new adapter over whichever
 * list is selected; the list is kept by reference, so clearing it and calling notifyDataSetChanged
 * empties the rows.
 */
package live.cricket.cricbuzz.cricinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

class UpcomingMatchesAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> matches;
    LayoutInflater inflater;
    final UpcomingMatchesActivity activity;

    public UpcomingMatchesAdapter(UpcomingMatchesActivity pUpcomingMatchesActivity, Context c, ArrayList<HashMap<String, String>> schedule) {
        activity = pUpcomingMatchesActivity;
        this.matches = schedule;
        this.context = c;
        this.inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object getItem(int i) {
        return matches.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UpcomingMatchViewHolder holder;
		// Reuses the ListView's recycled row when given one; otherwise inflates a new row without
		// attaching it, as the ListView attaches it.
		if (view == null) {
            view = inflater.inflate(R.layout.layout_upcoming_singlelist, viewGroup, false);
        }
        holder = new UpcomingMatchViewHolder(this);
        holder.team1View = (TextView) view.findViewById(R.id.tv_Team1);
        holder.team2View = (TextView) view.findViewById(R.id.tv_Team2);
        holder.cityView = (TextView) view.findViewById(R.id.tv_City);
        holder.matchTypeView = (TextView) view.findViewById(R.id.tv_matchType);
        holder.dateView = (TextView) view.findViewById(R.id.tv_Date);
        holder.timeView = (TextView) view.findViewById(R.id.tv_Time);
        holder.team1View.setText(matches.get(i).get("team1"));
        holder.team2View.setText(matches.get(i).get("team2"));
        holder.cityView.setText(matches.get(i).get("city"));
        String mt = matches.get(i).get("mtype");
        // mtype must be present in every map; the load task always sets it, and "t20" is shown as
        // "T20".
        holder.matchTypeView.setText(mt.toUpperCase());
        // StartDate and time arrive already formatted by the load task, as a day-month string and
        // a 12-hour clock time.
        holder.dateView.setText(matches.get(i).get("StartDate"));
        holder.timeView.setText(matches.get(i).get("time"));
        view.setTag(holder);
        return view;
    }
}
