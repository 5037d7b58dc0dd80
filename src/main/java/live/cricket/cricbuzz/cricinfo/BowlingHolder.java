/*
 * Caches the eight TextViews of one bowling row so BowlingAdapter finds them once per inflated
 * view instead of on every bind.
 */
package live.cricket.cricbuzz.cricinfo;

import android.widget.TextView;

class BowlingHolder {
    final BowlingAdapter adapter;
    TextView playerName;
    TextView over;
    TextView maiden;
    TextView runs;
    TextView wickets;
    TextView noBalls;
    TextView wideBalls;
    TextView economy;

    BowlingHolder(BowlingAdapter mAdapter) {
        adapter = mAdapter;
    }
}
