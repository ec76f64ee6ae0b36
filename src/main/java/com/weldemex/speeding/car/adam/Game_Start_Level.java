/*
 * Shows the loading layout without a button for 1666 ms, then starts a level activity whose class
 * name is built from stored preferences, and closes itself. A background thread does the wait. Its
 * finally block runs even when the sleep is interrupted, so the level starts either way. gameMode
 * selects the ALev or BLev prefix, and pr_sel_lev supplies the number appended to it.
 */
package com.weldemex.speeding.car.adam;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

public class Game_Start_Level extends Activity {
	
	//Create shared preferences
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
		pr_gold_pack = getPrefs.getInt("pr_gold_pack", 0);
        
        //Set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    	WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        //Set layout
        setContentView(R.layout.loading);
        
        //Initialize
        initialize();
        
        if(pr_gold_pack ==1) {
    		Toast.makeText(Game_Start_Level.this, "Thanks for buying Glod Pack!", Toast.LENGTH_SHORT).show();
    	}
        
        // The sleep runs off the UI thread, so the loading layout keeps drawing while it waits.
        Thread timer = new Thread()
        {
          public void run()
          {
            try
            {
              sleep(1666);
            }catch (InterruptedException e) {
              e.printStackTrace();
            } finally {
            	
            	String class_name;
            	
            	//Level activity is looked up by game mode and selected level
            	if(getPrefs.getInt("gameMode", 0) == 0) {
            		// Example: gameMode 0 with pr_sel_lev 2 gives
            		// "com.weldemex.speeding.car.adam.ALev2". Any nonzero gameMode uses the BLev
            		// prefix.
            		class_name = "com.weldemex.speeding.car.adam.ALev"+getPrefs.getInt("pr_sel_lev",0);
            	}else {
            		class_name = "com.weldemex.speeding.car.adam.BLev"+getPrefs.getInt("pr_sel_lev",0);
            	}
            	
                try {
                	// Class.forName resolves the name at run time. If no such class exists, the
                	// exception is printed and no level opens, but finish() below still closes
                	// this screen.
                	startActivity(new Intent(Game_Start_Level.this, Class.forName(class_name)));
                } catch (ClassNotFoundException e) {
                	e.printStackTrace();
                }
                finish();
              
            }
          }
        };
        
        timer.start();
    }
	
	private void initialize() {
		pbLoad = (ProgressBar)findViewById(R.id.pbLoad);
		
		// The shared loading layout contains a start button, hidden here because this screen moves
		// on by itself.
		Button b_game_start = (Button)findViewById(R.id.b_game_start);
		
		b_game_start.setVisibility(android.view.View.INVISIBLE);
	}

	@Override
    protected void onPause() {
        super.onPause();      
    }
	

}
