/*
 * Supplies the innings pages for the full-score screen. getCount and getPageTitle give four pages
 * when the match type is exactly "test" and two otherwise, including when the type is null, while
 * getItem builds a new fragment for each page. Every fragment gets the same arguments, the
 * activity's match id and result, copied into its Bundle when the page is created, so later
 * changes to those activity fields do not reach pages already built.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class InningsPagerAdapter extends FragmentStatePagerAdapter {
    final FullScoreActivity activity;
    /**
     * Titles are indexed by page position, so each array's length is also the page count.
     */
    private String twoInningsTitles[] = new String[] { "1st INNING", "2nd INNING" };
    private String fourInningsTitles[] = new String[] { "1st INNING",
            "2nd INNING", "3rd INNING", "4th INNING" };

    public InningsPagerAdapter(FullScoreActivity pFullScoreActivity, FragmentManager fm) {
        super(fm);
        activity = pFullScoreActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 3; the pager only asks for positions below
        // getCount, which is at most 4.
        Fragment f=null;
        Bundle args;
        switch (position) {
            case 0:
                args = new Bundle();
                args.putString("matchid", activity.matchId);
                args.putString("mResult", activity.matchResult);

                f = new ScorecardFragment2();
                f.setArguments(args);

                break;
            case 1:
                args = new Bundle();
                args.putString("matchid", activity.matchId);
                args.putString("mResult", activity.matchResult);
                f = new ScoreFragment();
                f.setArguments(args);

                break;
            // Positions 2 and 3 are reached only when getCount returns 4, that is for test
            // matches.
            case 2:
                args = new Bundle();
                args.putString("matchid", activity.matchId);
                args.putString("mResult", activity.matchResult);
                f = new ScrollScoreFragment();
                f.setArguments(args);

                break;
            case 3:
                args = new Bundle();
                args.putString("matchid", activity.matchId);
                args.putString("mResult", activity.matchResult);

                f = new ScorecardFragment();
                f.setArguments(args);
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        if(activity.matchType!=null)
        {
            // The comparison is case-sensitive, so a type such as "Test" gets two pages.
            if(activity.matchType.equals("test"))
                return fourInningsTitles.length;
            else
                return twoInningsTitles.length;
        }
        else {
            return twoInningsTitles.length;
        }
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        if(activity.matchType!=null)
        {
            if(activity.matchType.equals("test"))
                return fourInningsTitles[position];
            else
                return twoInningsTitles[position];
        }
        else {
            return twoInningsTitles[position];
        }
    }
}
