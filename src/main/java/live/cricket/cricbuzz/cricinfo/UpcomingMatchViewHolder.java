/*
 * Holds the six text views of one upcoming-match row; UpcomingMatchesAdapter fills them in getView
 * and saves the holder as the row's tag.
 */
package live.cricket.cricbuzz.cricinfo;

import android.widget.TextView;

class UpcomingMatchViewHolder {
    TextView team1View;
    TextView team2View;
    TextView cityView;
    TextView matchTypeView;
    TextView dateView;
    TextView timeView;
    final UpcomingMatchesAdapter adapter;

    UpcomingMatchViewHolder(UpcomingMatchesAdapter pUpcomingMatchesAdapter)
    {
        adapter = pUpcomingMatchesAdapter;
    }
}
