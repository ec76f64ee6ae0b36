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

/**
 * Screen after a lost race. It adds act_score to the saved total, then offers the menu or a retry.
 */
public class Game_Over extends Activity implements View.OnClickListener {
	
	//Create shared preferences
	SharedPreferences getPrefs;
	
	Button b_ov_cont, b_ov_menu;
	int act_score, game_score;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Request garbage collection
        System.gc();

        //Set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    	WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        //Set layout
        setContentView(R.layout.game_over);
        
        //Create shared preferences object
        getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		//Load info
		act_score = getPrefs.getInt("act_score",0);
		
		game_score = getPrefs.getInt("game_score",0);
		// Example: a total of 800 plus an act_score of 150 stores 950. commit() is synchronous, so
		// the next screen sees the new total. A screen re-created from its saved state has added
		// it already.
		if(savedInstanceState == null) {
			game_score += act_score;
			
			getPrefs.edit().putInt("game_score", game_score).commit();
		}
        
        //Initialize
        initialize();
    }
    
    private void initialize() {
		//Get buttons
		b_ov_menu = (Button)findViewById(R.id.b_ov_menu);
		b_ov_cont = (Button)findViewById(R.id.b_ov_cont);
		
		//Register click listener
		b_ov_menu.setOnClickListener(this);
		b_ov_cont.setOnClickListener(this);
	}

	@Override
    protected void onPause() {
        super.onPause();   
    }
	
	@Override
	public void onClick(View v) {
	    switch(v.getId())
	    {
	        case R.id.b_ov_menu:
	        	// The menu is reached through the Game_Release_Memory loading screen.
	        	startActivity(new Intent(this, Game_Release_Memory.class));
	            finish();
	            break;

	        case R.id.b_ov_cont:
	        	// The retry goes through Game_Start_Level, which starts the level stored in
	        	// pr_sel_lev again.
	        	startActivity(new Intent(Game_Over.this, Game_Start_Level.class));
	    		finish();
				break;
	    }
	}
}
