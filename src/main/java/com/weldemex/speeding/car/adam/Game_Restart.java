/*
 * Reuses the loading layout as a pause screen: the button reads "Continue game", the text reads
 * "Pause", and the progress bar is hidden at once. Clicking the button only finishes this
 * activity, which brings back the screen beneath it. As on the other loading screens, a
 * pr_gold_pack of 1 in the default shared preferences shows a thanks toast.
 */
package com.weldemex.speeding.car.adam;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class Game_Restart extends Activity implements View.OnClickListener {
	
	//Create buttons and shared preferences
	Button b_game_start;
	SharedPreferences getPrefs;
	
	ProgressBar pbLoad;
	TextView tv_loading;
	int pr_gold_pack=0;
  
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Request garbage collection
        System.gc();

		//Create shared preferences object
		getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		pr_gold_pack = getPrefs.getInt("pr_gold_pack", 0);
        
        //Set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    	WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        //Set layout
        setContentView(R.layout.loading);
        
        //Initialize
        initialize();
        
        b_game_start.setText("Continue game");

        if(pr_gold_pack ==1) {
    		Toast.makeText(Game_Restart.this, "Thanks for buying Glod Pack!", Toast.LENGTH_SHORT).show();
    	}

        //Show text
        tv_loading.setText("Pause");   
        // Unlike the other loading screens, nothing here is delayed: the bar is hidden immediately
        // and the button stays visible from the start.
        pbLoad.setVisibility(android.view.View.INVISIBLE);
    }
	
	private void initialize() {
		//Get buttons
		b_game_start = (Button)findViewById(R.id.b_game_start);
		
		//Register click listener
		b_game_start.setOnClickListener(this);
		
		pbLoad = (ProgressBar)findViewById(R.id.pbLoad);
		tv_loading = (TextView)findViewById(R.id.tv_loading);
	}

	@Override
    protected void onPause() {
        super.onPause();      
    }
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.b_game_start) {
			// No new activity is started, so the previous activity on the back stack resumes.
			finish();
		}
	}
}
