package live.cricket.cricbuzz.cricinfo;

import android.widget.TextView;

/**
 * Groups the TextViews of one overs row, set by OversCardAdapter.getView, together with the
 * adapter that created it; stored as the row's tag.
 */
class OversCardViewHolder {
    final OversCardAdapter adapter;
    TextView playerName;
    TextView over;
    TextView maiden;
    TextView runs;
    TextView wickets;
    TextView noBalls;
    TextView wideBalls;
    TextView economy;

    OversCardViewHolder(OversCardAdapter adapter) {
        this.adapter = adapter;
    }
}
