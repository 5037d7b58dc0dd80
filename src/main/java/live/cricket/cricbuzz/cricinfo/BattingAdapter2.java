/*
 * Fills a ListView with one batting row per map in the list it is given. Each row reads fixed
 * string keys from its map into the text views of the inflated row layout. The owning fragment
 * supplies the resources for the row background colour, which marks batters whose status text
 * contains "not".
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

class BattingAdapter2 extends BaseAdapter
{
	Context context;
	ArrayList<HashMap<String, String>> rows;
	LayoutInflater inflater;
	final ScoreFragment scoreFragment;
	public BattingAdapter2(ScoreFragment scoreFragment,Context context,ArrayList<HashMap<String, String>> arr)
	{
		this.scoreFragment=scoreFragment;
		this.context=context;
		this.rows=arr;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return rows.size();
	}
	@Override
	public Object getItem(int pos) {
		return rows.get(pos);
	}
	@Override
	public long getItemId(int pos) {
		return pos;
	}
	@Override
	public View getView(int pos, View row, ViewGroup parentgroup) {
		// A recycled row is reused with its existing layout; only a null row is inflated, with
		// attachToRoot false so that the list adds the row itself.
		if(row==null)
		{
			row=inflater.inflate(R.layout.layout_singlelist, parentgroup, false);
		}
		// A holder is built and filled on each call and stored as the row's tag before the row is
		// returned.
		BattingHolder2 holder=new BattingHolder2(this);
		holder.nameView=(TextView)row.findViewById(R.id.tvPlayerName);
		holder.statusView=(TextView)row.findViewById(R.id.tvPlayerStatus);
		holder.runView=(TextView)row.findViewById(R.id.tvRun);
		holder.ballView=(TextView)row.findViewById(R.id.tvBall);
		holder.foursView=(TextView)row.findViewById(R.id.tvFours);
		holder.sixesView=(TextView)row.findViewById(R.id.tvSixes);
		holder.strikeRateView=(TextView)row.findViewById(R.id.tvSR);
		holder.nameView.setText(rows.get(pos).get("playername"));
		// When the status is the literal text "null", an empty string is shown in its place.
		if(rows.get(pos).get("status").equals("null")){
			holder.statusView.setText("");
		}
		else holder.statusView.setText(rows.get(pos).get("status"));
		// Any status containing "not", such as "not out", gets the not-out colour. Every other row
		// is set back to transparent, because a recycled row may still carry the colour from an
		// earlier position.
		if(rows.get(pos).get("status").contains("not")){
			row.setBackgroundColor(scoreFragment.getResources().getColor(R.color.colorNotOut));
		}
		else row.setBackgroundColor(scoreFragment.getResources().getColor(android.R.color.transparent));
		holder.runView.setText(rows.get(pos).get("run"));
		holder.ballView.setText(rows.get(pos).get("balls"));
		holder.foursView.setText(rows.get(pos).get("fours"));
		holder.sixesView.setText(rows.get(pos).get("sixes"));
		// The "##.##" pattern keeps at most two decimals and drops trailing zeros. For example, "
		// 133.3333 " trims and parses to 133.3333 and shows "133.33", while "150.0" shows "150".
		// The trimmed "sr" text must parse as a double.
		DecimalFormat df2 = new DecimalFormat("##.##");
		holder.strikeRateView.setText(df2.format(Double.parseDouble(rows.get(pos).get("sr").trim())));
		
		row.setTag(holder);
		return row;
	}
}
