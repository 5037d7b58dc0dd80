/*
 * Turns a list of string maps, one per batter, into scorecard rows inflated from layout_singlelist
 * for a ListView. ScorecardLoadTask fills each map with the keys playername, status, run, balls,
 * fours, sixes and sr. getView copies those values into the TextViews it gathers in a
 * BattingCardViewHolder. The ScorecardFragment passed in supplies the resources for the not-out
 * background colour, so it must be attached to an activity while rows are drawn.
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

class BattingCardAdapter extends BaseAdapter {
    final ScorecardFragment fragment;
    Context context;
    ArrayList<HashMap<String, String>> items;
    LayoutInflater inflater;

    public BattingCardAdapter(ScorecardFragment fragment, Context context, ArrayList<HashMap<String, String>> items) {
        this.fragment = fragment;
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BattingCardViewHolder holder = null;
        // Only a null view is inflated. A recycled row is reused, and every text on it is
        // overwritten below.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_singlelist, parent, false);
        }
        // A new holder and new findViewById lookups are made on every call, whether or not the
        // view was recycled.
        holder = new BattingCardViewHolder(this);
        holder.playerName = (TextView) view.findViewById(R.id.tvPlayerName);
        holder.status = (TextView) view.findViewById(R.id.tvPlayerStatus);
        holder.runs = (TextView) view.findViewById(R.id.tvRun);
        holder.balls = (TextView) view.findViewById(R.id.tvBall);
        holder.fours = (TextView) view.findViewById(R.id.tvFours);
        holder.sixes = (TextView) view.findViewById(R.id.tvSixes);
        holder.strikeRate = (TextView) view.findViewById(R.id.tvSR);

        holder.playerName.setText(items.get(position).get("playername"));
        String stat = items.get(position).get("status");

        // The literal text "null" is shown as blank. The status key must be present, because a
        // missing key makes stat null and the equals call throws.
        if (stat.equals("null")) {
            holder.status.setText("");
        } else {
            holder.status.setText(items.get(position).get("status"));
        }

        // Both branches set a colour because a recycled row may still carry the not-out tint from
        // another position. Any status containing "not", such as "not out", gets colorNotOut.
        if (items.get(position).get("status").contains("not"))
            view.setBackgroundColor(fragment.getResources().getColor(R.color.colorNotOut));
        else
            view.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
        holder.runs.setText(items.get(position).get("run"));
        holder.balls.setText(items.get(position).get("balls"));
        holder.fours.setText(items.get(position).get("fours"));
        holder.sixes.setText(items.get(position).get("sixes"));
        // The pattern ##.## keeps at most two decimals and drops trailing zeros. An sr of
        // "133.333" shows as 133.33, and " 50.0 " is trimmed and shows as 50. A missing or
        // non-numeric sr throws out of getView.
        DecimalFormat numberFormat = new DecimalFormat("##.##");
        holder.strikeRate.setText(numberFormat.format(Double.parseDouble(items.get(position).get("sr").trim())));
        view.setTag(holder);

        return (view);
    }
}
