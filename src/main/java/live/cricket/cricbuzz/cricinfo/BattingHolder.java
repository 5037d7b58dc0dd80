/*
 * Caches the seven TextViews of one batting row so BattingAdapter looks them up once per inflated
 * view.
 */
package live.cricket.cricbuzz.cricinfo;

import android.widget.TextView;

class BattingHolder {
    final BattingAdapter adapter;
    TextView playerName;
    TextView status;
    TextView runs;
    TextView balls;
    TextView fours;
    TextView sixes;
    TextView strikeRate;

    BattingHolder(BattingAdapter mAdapter) {
        adapter = mAdapter;
    }
}
