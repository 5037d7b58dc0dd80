/*
 * Keeps the eight TextViews of one bowling row, filled by BowlingCardAdapter.getView, plus a link
 * back to that adapter; the holder becomes the row view's tag.
 */
package live.cricket.cricbuzz.cricinfo;

import android.widget.TextView;

class BowlingCardViewHolder {
    final BowlingCardAdapter adapter;
    TextView playerName;
    TextView over;
    TextView maiden;
    TextView runs;
    TextView wickets;
    TextView noBalls;
    TextView wideBalls;
    TextView economy;

    BowlingCardViewHolder(BowlingCardAdapter adapter) {
        this.adapter = adapter;
    }
}
