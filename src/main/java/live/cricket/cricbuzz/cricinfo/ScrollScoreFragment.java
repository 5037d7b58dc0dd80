/*
 * Shows a scorecard in the layout_pagerscore view and holds the list, text and progress views that
 * a background task fills. It reads the "matchid" and "mResult" arguments and sets up the AES key
 * for decrypt in onCreateView. In onStart it runs a ScorecardTask2 with this fragment when the
 * device is connected, and in onStop it cancels that task. Because the key bytes are set only in
 * onCreateView, decrypt depends on the view having been created first.
 */
package live.cricket.cricbuzz.cricinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ScrollScoreFragment extends Fragment implements BowlingCardHost{
	String matchId;
	/**
	 * Holds the "mResult" argument, which is null when the arguments carry no such key.
	 */
	private String matchResult;
	private byte[] keyBytes;
	private ScrollView scrollView;
	private ScorecardTask2 scorecardTask;
	private NetworkChecker networkChecker;
	ProgressWheel progressWheel;
	ListView scoreListView,oversListView;
	TextView totalText,teamBatText,teamBallText;
	BattingAdapter3 scoreAdapter;
	
	/**
	 * Decodes the Base64 text, decrypts it with AES in the provider's default mode and padding
	 * using the key set in onCreateView, and returns the result as a String in the platform
	 * charset.
	 */
	String decrypt(String encString)
	{
		byte[] decString=null;
		try{
			SecretKeySpec specKey= new SecretKeySpec(keyBytes, 0, keyBytes.length,"AES");
        	Cipher cipherIn = Cipher.getInstance("AES");
        	cipherIn.init(Cipher.DECRYPT_MODE, specKey);
        	byte[] decToBytes= Base64.decode(encString, Base64.DEFAULT);
        	decString=cipherIn.doFinal(decToBytes);}
		catch (Exception e) {}
        String decrypted=new String(decString);
		return decrypted;
	}
	/**
	 * Sets a ListView's height to the total of every row's measured height plus one divider
	 * between each pair of rows. For example, four 50 px rows with a 2 px divider give 200 + 2 * 3
	 * = 206.
	 */
	public static void setListViewHeightToContent(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            // pre-condition 
            return;
        }

        int totalHeight = 0;
        View previousChildView=null;
        int listWidth=listView.getWidth();
        // The spec uses the list's current width with UNSPECIFIED mode. That width is 0 until the
        // list has been laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing back the row measured last lets the adapter reuse a single view for every
            // measurement.
            View listItem = listAdapter.getView(i, previousChildView, listView);
            if (i == 0) {
                listItem.setLayoutParams(new LayoutParams(widthSpec, LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
            previousChildView=listItem;
        }

        LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
	
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
    	// The caller must supply a "matchid" argument; the task builds its request from this
    	// field.
    	matchId=getArguments().getString("matchid");
    	matchResult=getArguments().getString("mResult");
    	View v= inflater.inflate(R.layout.layout_pagerscore, container, false);
    		progressWheel=(ProgressWheel) v.findViewById(R.id.progressWheel);
    		scrollView=(ScrollView) v.findViewById(R.id.scrollView);
    		scoreListView=(ListView) v.findViewById(R.id.listScore);
    		oversListView=(ListView) v.findViewById(R.id.listOvers);
    		totalText=(TextView) v.findViewById(R.id.tvTotal);
    		teamBatText=(TextView) v.findViewById(R.id.tvTeamBat);
    		teamBallText=(TextView) v.findViewById(R.id.tvTeamBall);
    		
    		// The key that decrypt uses is kept as Base64 text and decoded to raw bytes here.
    		String key="D5ERQw/Rj66XcEXOBfcA4A==";
    		keyBytes = Base64.decode(key, Base64.DEFAULT);
    		scoreListView.setOnTouchListener(new ScoreListTouchListener(this));
    		oversListView.setOnTouchListener(new OversListTouchListener(this));
    	// No adapter has been set on the new lists at this point, so both calls return at the
    	// null-adapter check.
    	setListViewHeightToContent(scoreListView);
    	setListViewHeightToContent(oversListView);
        return v;  
    }  
    @Override
    public void onStart() {
    	super.onStart();
    	networkChecker=new NetworkChecker(getActivity());
    	// The task starts only when a connection is reported. Otherwise a toast is shown, and
    	// scorecardTask stays null if it was never set.
    	if(networkChecker.isConnected()){
    		scorecardTask=new ScorecardTask2(this);
    		scorecardTask.execute();}
    	else Toast.makeText(getActivity(),"Network Unreachable!", Toast.LENGTH_SHORT).show();
    }
    @Override
	public void onResume(){
		super.onResume();
	}
	@Override
	public void onStop(){
		super.onStop();
		// no task is started when the network is unreachable
		if(scorecardTask!=null)
			scorecardTask.cancel(true);
	}
}
