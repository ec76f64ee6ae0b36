/*
 * Shows the result of a finished race and adds this race's act_score to the running game_score in
 * the default shared preferences. onCreate reads act_score, pos and game_score, and writes the new
 * total on a fresh start. It then builds the place text from pos and the selected level
 * pr_sel_lev. One button leaves through Game_Release_Memory, and the other opens Game_Start_Level
 * for another race.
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
import android.widget.TextView;

public class Game_Fin extends Activity implements View.OnClickListener {
	
	//Create shared preferences
	SharedPreferences getPrefs;
	
	Button b_ov_cont, b_ov_menu;
	int act_score, pos, game_score;
	
	TextView gf_b_info_a,gf_b_info_b,  gf_b_info_c;
	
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
        setContentView(R.layout.game_fin);
        
        //Create shared preferences object
        getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		//Load info
		act_score = getPrefs.getInt("act_score",0);
		// Defaults to 4 when no position was stored.
		pos = getPrefs.getInt("pos",4);
		
		game_score = getPrefs.getInt("game_score",0);
		// Example: a saved total of 1200 and an act_score of 300 gives 1500. commit() writes it
		// before the next screen reads it. A screen re-created from its saved state has added it
		// already.
		if(savedInstanceState == null) {
			game_score += act_score;
			getPrefs.edit().putInt("game_score", game_score).commit();
		}
        
        //Initialize
        initialize();
        
        // The text views can be set here only because initialize has just looked them up from the
        // layout.
        gf_b_info_a.setText("Race finished!");
		// The branches below append a suffix to this sentence. For example, pos 2 with pr_sel_lev
		// 0 reads "You finished in 2nd place - +300 coins!".
		gf_b_info_b.setText("You finished in " + pos);
		
		int pr_sel_lev = getPrefs.getInt("pr_sel_lev", 0);
		// pr_sel_lev picks which coin table is shown: 0, 1, or any other value, which takes the
		// last branch. These branches only change the text, and game_score grows by act_score
		// alone.
		if(pr_sel_lev == 0) {
			//Set proper text
			switch(pos) {
				case 1:
					gf_b_info_b.setText(gf_b_info_b.getText()+"st place - +900 coins!");
					break;
				case 2:
					gf_b_info_b.setText(gf_b_info_b.getText()+"nd place - +300 coins!");
					break;
				case 3:
					gf_b_info_b.setText(gf_b_info_b.getText()+"rd place - +100 coins.");
					break;
				case 4:
					gf_b_info_b.setText(gf_b_info_b.getText()+"th place.");
					break;
			}
		} else if(pr_sel_lev == 1) {
			//Set proper text
			switch(pos) {
				case 1:
					gf_b_info_b.setText(gf_b_info_b.getText()+"st place - +1300 coins!");
					break;
				case 2:
					gf_b_info_b.setText(gf_b_info_b.getText()+"nd place - +600 coins!");
					break;
				// In this table third place names no coins, and pos 4 matches no case. A fourth
				// place therefore reads just "You finished in 4".
				case 3:
					gf_b_info_b.setText(gf_b_info_b.getText()+"rd place.");
					break;
			}
		} else {
			//Set proper text
			switch(pos) {
				case 1:
					gf_b_info_b.setText(gf_b_info_b.getText()+"st place - +1600 coins!");
					break;
				case 2:
					gf_b_info_b.setText(gf_b_info_b.getText()+"nd place - +900 coins!");
					break;
				case 3:
					gf_b_info_b.setText(gf_b_info_b.getText()+"rd place - +300 coins.");
					break;
				case 4:
					gf_b_info_b.setText(gf_b_info_b.getText()+"th place.");
					break;
			}
		}
		// act_score is the whole amount added to game_score above, shown here as one figure.
		gf_b_info_c.setText("+ crystals and collected gold = " + act_score + " coins!");
    }
    
    /**
     * Looks up the two buttons and the three text views, and routes both button clicks to onClick.
     */
    private void initialize() {
		//Get buttons
		b_ov_menu = (Button)findViewById(R.id.b_ov_menu);
		b_ov_cont = (Button)findViewById(R.id.b_ov_cont);
		
		//Register click listener
		b_ov_menu.setOnClickListener(this);
		b_ov_cont.setOnClickListener(this);
		
		//Get text views
		gf_b_info_a = (TextView)findViewById(R.id.gf_b_info_a);
		gf_b_info_b= (TextView)findViewById(R.id.gf_b_info_b);
		gf_b_info_c= (TextView)findViewById(R.id.gf_b_info_c);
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
	        	startActivity(new Intent(this, Game_Release_Memory.class));
	            finish();
	            break;

	        case R.id.b_ov_cont:
	        	startActivity(new Intent(Game_Fin.this, Game_Start_Level.class));
	    		finish();
				break;
	    }
	}
}
