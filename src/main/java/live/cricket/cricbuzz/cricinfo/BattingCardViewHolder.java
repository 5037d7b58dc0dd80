/*
 * Holds the seven TextViews of one batting row, looked up by BattingCardAdapter.getView, along
 * with the adapter that built it; it is stored as the row's tag.
 */
package live.cricket.cricbuzz.cricinfo;

import android.widget.TextView;

class BattingCardViewHolder {
    final BattingCardAdapter adapter;
    TextView playerName;
    TextView status;
    TextView runs;
    TextView balls;
    TextView fours;
    TextView sixes;
    TextView strikeRate;

    BattingCardViewHolder(BattingCardAdapter adapter) {
        this.adapter = adapter;
    }
}
