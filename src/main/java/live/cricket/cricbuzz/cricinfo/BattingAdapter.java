/*
 * Supplies batting rows to a ListView. Each row is a map of string fields built by ScorecardTask,
 * and getView copies those fields into a recycled row view whose TextViews are cached in a
 * BattingHolder stored as the view's tag. The keys read here must match the ones ScorecardTask
 * puts, and "sr" must parse as a number.
 */
package live.cricket.cricbuzz.cricinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

class BattingAdapter extends BaseAdapter {
    /**
     * Used only to read colour resources in getView, so rows must be bound while the fragment is
     * attached.
     */
    final ScorecardFragment2 fragment;
    Context context;
    ArrayList<HashMap<String, String>> items;
    LayoutInflater inflater;

    public BattingAdapter(ScorecardFragment2 scorecardFragment2, Context context, ArrayList<HashMap<String, String>> items) {
        fragment = scorecardFragment2;
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BattingHolder holder;
        // Only a newly inflated row looks up its seven TextViews; a recycled row gets back the
        // holder that a previous call set as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_singlelist, parent, false);
            holder = new BattingHolder(this);
            holder.playerName = (TextView) convertView.findViewById(R.id.tvPlayerName);
            holder.status = (TextView) convertView.findViewById(R.id.tvPlayerStatus);
            holder.runs = (TextView) convertView.findViewById(R.id.tvRun);
            holder.balls = (TextView) convertView.findViewById(R.id.tvBall);
            holder.fours = (TextView) convertView.findViewById(R.id.tvFours);
            holder.sixes = (TextView) convertView.findViewById(R.id.tvSixes);
            holder.strikeRate = (TextView) convertView.findViewById(R.id.tvSR);
        } else {
            holder = (BattingHolder) convertView.getTag();
        }

        holder.playerName.setText(items.get(position).get("playername"));
        String status = items.get(position).get("status");
        // The literal text "null" is shown as blank, while the "not" test below still checks the
        // raw value.
        if (status.equals("null"))
            holder.status.setText("");
        else
            holder.status.setText(items.get(position).get("status"));
        // A status containing "not", such as "not out", gets the highlight colour. Every other row
        // is reset to transparent because a recycled view keeps the colour of the row it last
        // showed.
        if (status.contains("not"))
            convertView.setBackgroundColor(fragment.getResources().getColor(R.color.colorNotOut));
        else
            convertView.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));

        holder.runs.setText(items.get(position).get("run"));
        holder.balls.setText(items.get(position).get("balls"));
        holder.fours.setText(items.get(position).get("fours"));
        holder.sixes.setText(items.get(position).get("sixes"));
        // The strike rate is trimmed, parsed and shown with at most two decimals, so "133.3333"
        // becomes 133.33 and "50.0" becomes 50. Text that does not parse throws
        // NumberFormatException.
        holder.strikeRate.setText(new DecimalFormat("##.##").format(Double.parseDouble(items.get(position).get("sr").trim())));

        convertView.setTag(holder);
        return convertView;
    }
}
