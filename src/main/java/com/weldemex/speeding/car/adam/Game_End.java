package com.weldemex.speeding.car.adam;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Loading screen shown after a game ends. It adds the last race's score to the saved total, then
 * reveals a button leading to the menu.
 */
public class Game_End extends Activity implements View.OnClickListener {
	
	//Create buttons and shared preferences
	Button b_game_start;
	SharedPreferences getPrefs;
	ProgressBar pbLoad;
	
	int game_score, act_score, pr_gold_pack=0;
  
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Request garbage collection
        System.gc();

		//Create shared preferences object
		getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Holds 1 once MainActivity has detected the gold pack, 0 otherwise.
		pr_gold_pack = getPrefs.getInt("pr_gold_pack", 0);
        
        //Set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    	WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        //Set layout
        setContentView(R.layout.loading);
        
        getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		//Get shared preference
		act_score = getPrefs.getInt("act_score",0);
		game_score = getPrefs.getInt("game_score",0);
		// Example: a saved game_score of 5000 and an act_score of 900 gives 5900, which is written
		// back. A screen re-created from its saved state has added it already.
		if(savedInstanceState == null) {
			game_score += act_score;
			
			getPrefs.edit().putInt("game_score", game_score).commit();
		}
        
        //Initialize
        initialize();
        
        //Hide start button
        b_game_start.setVisibility(android.view.View.INVISIBLE);
        if(pr_gold_pack ==1) {
        	Toast.makeText(Game_End.this, "Thanks for buying Glod Pack!", Toast.LENGTH_SHORT).show();
    	}
        
        //Show play button
        b_game_start.postDelayed(new Runnable() {
            // postDelayed on a view runs the runnable on the UI thread, so changing visibility
            // here is allowed.
            public void run() {
            	b_game_start.setVisibility(android.view.View.VISIBLE);   
            }
        }, 2666 );
        
        // Uses the same 2666 ms delay as the button, so the spinner hides as the button appears.
        pbLoad.postDelayed(new Runnable() {
            public void run() {
    			pbLoad.setVisibility(android.view.View.INVISIBLE);
            }
        }, 2666 );
    }
	
	private void initialize() {
		//Get buttons
		b_game_start = (Button)findViewById(R.id.b_game_start);
		
		//Register click listener
		b_game_start.setOnClickListener(this);
		
		pbLoad = (ProgressBar)findViewById(R.id.pbLoad);
	}

	@Override
    protected void onPause() {
        super.onPause();      
    }
	
	@Override
	public void onClick(View v) {
		// Only the start button is registered with this listener.
		if(v.getId() == R.id.b_game_start) {
			startActivity(new Intent(Game_End.this, com.weldemex.speeding.car.adam.Menu.class));
    		finish();
		}
	}
}
