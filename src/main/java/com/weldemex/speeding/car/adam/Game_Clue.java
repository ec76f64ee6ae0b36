/*
 * Shows a full-screen clue screen with two buttons. One button returns to Menu. The other stores
 * unllev in the default shared preferences and opens Game_Start_Level. The no-title feature is
 * requested before setContentView, and initialize then wires both buttons to onClick.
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

public class Game_Clue extends Activity implements View.OnClickListener {
	
	//Create shared preferences
	SharedPreferences getPrefs;
	
	Button b_cl_cont, b_cl_menu;
	/**
	 * Always set to 1 in onCreate. onClick writes it under the key "unllev" when the player
	 * continues.
	 */
	int unllev;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Request garbage collection
        System.gc();

		//Create shared preferences object
		getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		//Unllev level
        unllev=1;

        //Set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    	WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        //Set layout
        setContentView(R.layout.game_clue);
        
        //Initialize
        initialize();
    }
    
    private void initialize() {
		//Get buttons
		b_cl_menu = (Button)findViewById(R.id.b_cl_menu);
		b_cl_cont = (Button)findViewById(R.id.b_cl_cont);
		
		//Register click listener
		b_cl_menu.setOnClickListener(this);
		b_cl_cont.setOnClickListener(this);
	}

	@Override
    protected void onPause() {
        super.onPause();   
    }
	
	@Override
	public void onClick(View v) {
	    switch(v.getId())
	    {
	        case R.id.b_cl_menu:
	            finish();
	            startActivity(new Intent(this, Menu.class));
	            break;

	        case R.id.b_cl_cont:
	        	// commit() writes synchronously, so the value is already stored when
	        	// Game_Start_Level starts.
	        	getPrefs.edit().putInt("unllev", unllev).commit();
	        	startActivity(new Intent(Game_Clue.this, Game_Start_Level.class));
	    		finish();
				break;
	    }
	}
}
