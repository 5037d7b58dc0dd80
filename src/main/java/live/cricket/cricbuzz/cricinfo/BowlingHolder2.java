/*
 * Holds the eight text views of one bowling row, with a fixed reference to the adapter that
 * created it.
 */
package live.cricket.cricbuzz.cricinfo;

import android.widget.TextView;

class BowlingHolder2 
{
	TextView nameView;
	TextView overView;
	TextView maidenView;
	TextView runView;
	TextView wicketView;
	TextView noBallView;
	TextView wideBallView;
	TextView economyView;
	final BowlingAdapter2 adapter;
	
	BowlingHolder2(BowlingAdapter2 adapter){
		this.adapter=adapter;
	}
}
