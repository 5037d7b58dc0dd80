/*
 * Supplies bowling rows to a ListView. Each map from ScorecardTask fills a recycled row whose
 * eight TextViews are cached in a BowlingHolder kept as the view's tag. The keys read here
 * ("bowlername", "over", "maiden", "run", "wicket", "nb", "wb", "er") must match what
 * ScorecardTask puts.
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

class BowlingAdapter extends BaseAdapter {
    final ScorecardFragment2 fragment;
    Context context;
    ArrayList<HashMap<String, String>> items;
    LayoutInflater inflater;


    public BowlingAdapter(ScorecardFragment2 scorecardFragment2, Context context, ArrayList<HashMap<String, String>> items) {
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
        BowlingHolder holder;
        // Only a newly inflated row looks up its views; a recycled row gets its holder back from
        // the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_singleover, parent, false);
            holder = new BowlingHolder(this);
            holder.playerName = (TextView) convertView.findViewById(R.id.tvPlayerName);
            holder.over = (TextView) convertView.findViewById(R.id.tvPlayerOver);
            holder.maiden = (TextView) convertView.findViewById(R.id.tvMaiden);
            holder.runs = (TextView) convertView.findViewById(R.id.tvRun);
            holder.wickets = (TextView) convertView.findViewById(R.id.tvWicket);
            holder.noBalls = (TextView) convertView.findViewById(R.id.tvNoBall);
            holder.wideBalls = (TextView) convertView.findViewById(R.id.tvWideBall);
            holder.economy = (TextView) convertView.findViewById(R.id.tvER);
        } else {
            holder = (BowlingHolder) convertView.getTag();
        }
        holder.playerName.setText(items.get(position).get("bowlername"));
        holder.over.setText(items.get(position).get("over"));
        holder.maiden.setText(items.get(position).get("maiden"));
        holder.runs.setText(items.get(position).get("run"));
        holder.wickets.setText(items.get(position).get("wicket"));
        holder.noBalls.setText(items.get(position).get("nb"));
        holder.wideBalls.setText(items.get(position).get("wb"));
        // Economy is trimmed, parsed and cut to at most two decimals, so "4.5833" shows as 4.58
        // and "6.00" as 6. Text that does not parse throws NumberFormatException.
        holder.economy.setText(new DecimalFormat("##.##").format(Double.parseDouble(items.get(position).get("er").trim())));
        // Setting the tag before returning is what lets the recycled branch above cast getTag back
        // to a holder.
        convertView.setTag(holder);
        return convertView;
    }
}
