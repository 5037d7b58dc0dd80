/*
 * Holds the seven text views of one batting row, with a fixed reference to the adapter that
 * created it.
 */
package live.cricket.cricbuzz.cricinfo;

import android.widget.TextView;

class BattingHolder2 
{
	TextView nameView;
	TextView statusView;
	TextView runView;
	TextView ballView;
	TextView foursView;
	TextView sixesView;
	TextView strikeRateView;
	final BattingAdapter2 adapter;
	
	BattingHolder2(BattingAdapter2 adapter)
	{
		this.adapter=adapter;
	}
}
