/*
 * Shows the loading layout with its start button hidden. After 2800 ms it shows the button and
 * hides the progress bar. A click on the button opens Menu and closes this screen. Before the
 * layout is set, it reads pr_gold_pack from the default shared preferences and shows a thanks
 * toast when the value is 1. Both delayed runnables are posted to views, so they run on the UI
 * thread.
 */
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

public class Game_Release_Memory extends Activity implements View.OnClickListener {
	
	//Create buttons and shared preferences
	Button b_game_start;
	SharedPreferences getPrefs;
	ProgressBar pbLoad;
	
	int pr_gold_pack=0;
  
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Request garbage collection
        System.gc();

		//Create shared preferences object
		getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Gives 0 when the key is absent, in which case no toast is shown.
		pr_gold_pack = getPrefs.getInt("pr_gold_pack", 0);
        
        //Set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    	WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        //Set layout
        setContentView(R.layout.loading);
        
        //Initialize
        initialize();
        
        //Hide start button
        b_game_start.setVisibility(android.view.View.INVISIBLE);
        if(pr_gold_pack ==1) {
    		Toast.makeText(Game_Release_Memory.this, "Thanks for buying Glod Pack!", Toast.LENGTH_SHORT).show();
    	}
        
        //Show play button
        b_game_start.postDelayed(new Runnable() {
            public void run() {
            	b_game_start.setVisibility(android.view.View.VISIBLE);   
            }
        }, 2800 );
        
        // Uses the same 2800 ms delay as the button, so the bar disappears as the button appears.
        pbLoad.postDelayed(new Runnable() {
            public void run() {
    			pbLoad.setVisibility(android.view.View.INVISIBLE);
            }
        }, 2800 );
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
		if(v.getId() == R.id.b_game_start) {
			// Calling finish() after starting Menu keeps this screen out of the back stack.
			startActivity(new Intent(Game_Release_Memory.this, com.weldemex.speeding.car.adam.Menu.class));
    		finish();
		}
	}
}
