/*
 * Fills a ListView with one bowling row per map, copying the name, overs, maidens, runs, wickets,
 * no-ball and wide strings into the row's text views as they come. Only the economy value is
 * parsed and reformatted before it is shown.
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

class BowlingAdapter2 extends BaseAdapter
{
	Context context;
	ArrayList<HashMap<String, String>> rows;
	LayoutInflater inflater;
	final ScoreFragment scoreFragment;
	
	public BowlingAdapter2(ScoreFragment scoreFragment,Context context,ArrayList<HashMap<String, String>> arr)
	{
		this.scoreFragment=scoreFragment;
		this.context=context;
		this.rows=arr;
		inflater=LayoutInflater.from(this.context);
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
	public View getView(int pos, View row, ViewGroup parent) { 
		BowlingHolder2 holder;
		// Inflation happens only when no recycled row is passed in. A reused row keeps its layout,
		// and every field is overwritten below.
		if(row==null)
		{
			row=inflater.inflate(R.layout.layout_singleover, parent, false);
		}
		holder=new BowlingHolder2(this);
		holder.nameView=(TextView)row.findViewById(R.id.tvPlayerName);
		holder.overView=(TextView)row.findViewById(R.id.tvPlayerOver);
		holder.maidenView=(TextView)row.findViewById(R.id.tvMaiden);
		holder.runView=(TextView)row.findViewById(R.id.tvRun);
		holder.wicketView=(TextView)row.findViewById(R.id.tvWicket);
		holder.noBallView=(TextView)row.findViewById(R.id.tvNoBall);
		holder.wideBallView=(TextView)row.findViewById(R.id.tvWideBall);
		holder.economyView=(TextView)row.findViewById(R.id.tvER);
		
		
		// The keys read here must match the ones ScorecardLoadTask2 puts into each bowling map.
		holder.nameView.setText(rows.get(pos).get("bowlername"));
		holder.overView.setText(rows.get(pos).get("over"));
		holder.maidenView.setText(rows.get(pos).get("maiden"));
		holder.runView.setText(rows.get(pos).get("run"));
		holder.wicketView.setText(rows.get(pos).get("wicket"));
		holder.noBallView.setText(rows.get(pos).get("nb"));
		holder.wideBallView.setText(rows.get(pos).get("wb"));
		// The economy value keeps at most two decimals with no trailing zeros. For example, "6.5"
		// stays "6.5", "7.1234" shows "7.12" and "8.00" shows "8". The "er" text must be numeric
		// once trimmed.
		DecimalFormat df2 = new DecimalFormat("##.##");
		holder.economyView.setText(df2.format(Double.parseDouble(rows.get(pos).get("er").trim())));
		
		row.setTag(holder);
		return row;
	}

}
