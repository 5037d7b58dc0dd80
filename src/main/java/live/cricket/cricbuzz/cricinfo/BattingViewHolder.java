/*
 * Holds one row's text views for BattingAdapter3, plus a link back to the adapter.
 */
package live.cricket.cricbuzz.cricinfo;

import android.widget.TextView;

class BattingViewHolder {

    final BattingAdapter3 adapter;
    TextView playerName, runs, playerStatus, balls, fours, sixes, strikeRate;
    BattingViewHolder(BattingAdapter3 adapter) {this.adapter=adapter;}
}
