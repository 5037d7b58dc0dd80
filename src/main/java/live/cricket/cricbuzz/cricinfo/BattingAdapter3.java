/*
 * Turns a list of batting rows, each a map of string fields, into list item views. Each row's view
 * is inflated from a custom row layout, or a recycled view is reused. The row's text fields are
 * filled from the map. A not-out batter's row is tinted, and the strike rate is reformatted before
 * display.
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

//Adapter for filling the data on Batting details listView with custom row layout
class BattingAdapter3 extends BaseAdapter {

    /**
     * Used only to reach the hosting activity for colour lookups in getView.
     */
    final ScrollScoreFragment fragment;
    ArrayList<HashMap<String, String>> items;
    Context context;
    LayoutInflater inflater;

    public BattingAdapter3(ScrollScoreFragment fragment, Context context, ArrayList<HashMap<String, String>> items) {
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
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just list positions, so they are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BattingViewHolder holder;
        // A non-null convertView is a recycled row from the list, so inflation happens only for
        // brand-new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_singlelist, parent, false);
        }
        // A fresh holder is built on every call and attached as the view's tag at the end; the tag
        // is never read back here.
        holder = new BattingViewHolder(this);
        holder.playerName = (TextView) convertView.findViewById(R.id.tvPlayerName);
        holder.playerStatus = (TextView) convertView.findViewById(R.id.tvPlayerStatus);
        holder.runs = (TextView) convertView.findViewById(R.id.tvRun);
        holder.balls = (TextView) convertView.findViewById(R.id.tvBall);
        holder.fours = (TextView) convertView.findViewById(R.id.tvFours);
        holder.sixes = (TextView) convertView.findViewById(R.id.tvSixes);
        holder.strikeRate = (TextView) convertView.findViewById(R.id.tvSR);
        holder.playerName.setText(items.get(position).get("playername"));
        String status = items.get(position).get("status");
        // The literal text "null" is shown as an empty status.
        if(status.equals("null")){
            holder.playerStatus.setText("");
        } else {
            holder.playerStatus.setText(items.get(position).get("status"));
        }

        // Any status containing "not", such as "not out", gets the highlight colour. Every other
        // row is reset to transparent, so a recycled row does not keep an earlier highlight.
        if(status.contains("not")){
            convertView.setBackgroundColor(fragment.getActivity().getColor(R.color.colorNotOut));
        } else {
            convertView.setBackgroundColor(fragment.getActivity().getColor(android.R.color.transparent));
        }
        holder.runs.setText(items.get(position).get("run"));
        holder.balls.setText(items.get(position).get("balls"));
        holder.fours.setText(items.get(position).get("fours"));
        holder.sixes.setText(items.get(position).get("sixes"));
        // "##.##" keeps at most two fraction digits and drops trailing zeros, so "133.333" shows
        // as "133.33" and "50.00" as "50". A non-numeric "sr" makes parseDouble throw a
        // NumberFormatException.
        DecimalFormat df = new DecimalFormat("##.##");
        String sR = items.get(position).get("sr").trim();
        Double sr = Double.parseDouble(sR);
        holder.strikeRate.setText(df.format(sr));
        convertView.setTag(holder);
        return convertView;
    }
}
