/*
 * Holds the six text views of one past-match row; PastMatchesAdapter fills it in getView and
 * stores it as the row view's tag.
 */
package live.cricket.cricbuzz.cricinfo;

import android.widget.TextView;

class PastMatchViewHolder {
    TextView team1View;
    TextView team2View;
    TextView cityView;
    TextView matchTypeView;
    TextView descView;
    TextView dateView;
    final PastMatchesAdapter adapter;

    PastMatchViewHolder(PastMatchesAdapter pPastMatchesAdapter)
    {
        adapter = pPastMatchesAdapter;
    }
}
