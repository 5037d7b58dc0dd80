/*
 * Feeds the oversList of ScorecardFragment, turning each string map in items (one per bowler) into
 * a row inflated from layout_singleover. ScorecardLoadTask supplies the keys bowlername, over,
 * maiden, run, wicket, nb, wb and er. getView writes them into the TextViews of an
 * OversCardViewHolder and formats er through DecimalFormat. Because
 * setListViewHeightBasedOnChildren passes each measured row back as convertView, reusing the given
 * view keeps that measuring pass to one row view.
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

class OversCardAdapter extends BaseAdapter {
    final ScorecardFragment fragment;
    Context context;
    ArrayList<HashMap<String, String>> items;
    LayoutInflater inflater;

    public OversCardAdapter(ScorecardFragment fragment, Context context, ArrayList<HashMap<String, String>> items) {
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
        // Row ids are positions.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OversCardViewHolder holder = null;
        // A recycled row is reused and fully rewritten; only a null view is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_singleover, parent, false);
        }
        // The holder and its findViewById lookups are redone on every call.
        holder = new OversCardViewHolder(this);
        holder.playerName = (TextView) view.findViewById(R.id.tvPlayerName);
        holder.over = (TextView) view.findViewById(R.id.tvPlayerOver);
        holder.maiden = (TextView) view.findViewById(R.id.tvMaiden);
        holder.runs = (TextView) view.findViewById(R.id.tvRun);
        holder.wickets = (TextView) view.findViewById(R.id.tvWicket);
        holder.noBalls = (TextView) view.findViewById(R.id.tvNoBall);
        holder.wideBalls = (TextView) view.findViewById(R.id.tvWideBall);
        holder.economy = (TextView) view.findViewById(R.id.tvER);

        holder.playerName.setText(items.get(position).get("bowlername"));
        holder.over.setText(items.get(position).get("over"));
        holder.maiden.setText(items.get(position).get("maiden"));
        holder.runs.setText(items.get(position).get("run"));
        holder.wickets.setText(items.get(position).get("wicket"));
        holder.noBalls.setText(items.get(position).get("nb"));
        holder.wideBalls.setText(items.get(position).get("wb"));
        // With ##.## an er of "6.6667" shows as 6.67 and "5.0" as 5. The value is trimmed first; a
        // missing or non-numeric er throws out of getView.
        DecimalFormat numberFormat = new DecimalFormat("##.##");
        holder.economy.setText(numberFormat.format(Double.parseDouble(items.get(position).get("er").trim())));

        view.setTag(holder);

        return (view);
    }
}
