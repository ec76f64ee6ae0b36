/*
 * Splash screen: plays the intro sound, checks once for the gold pack, then after 800 ms opens
 * Menu and finishes. The gold pack counts only when the named package is installed and signed with
 * the same key as this app. The first time it is found, 1,000,000 is added to game_score and
 * pr_gold_pack is set to 1. Leaving the screen in onPause also finishes it.
 */
package com.weldemex.speeding.car.adam;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity {
	
	MediaPlayer intro;
	//Create shared preferences object
	SharedPreferences getPrefs;
	
	int pr_gold_pack=0;
	int game_score=0;
	
    //Called when the activity is first created.
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    	WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        //Set layout
        setContentView(R.layout.activity_main);
        
        //Get voice
        intro = MediaPlayer.create(this, R.raw.so_intro);
        // The intro may play on into the menu, so its player is released once it has played.
        intro.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        intro.start();
        
        //Create shared preferences object
        getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        
		//Get shared preference
		pr_gold_pack = getPrefs.getInt("pr_gold_pack",0);
				
		//Gold pack
		if(pr_gold_pack == 0) {
			game_score = getPrefs.getInt("game_score",0);
			// Both checks must pass. A package of that name signed with a different key yields
			// false.
			boolean installed = appInstalledOrNot("com.weldemex.gold.pack.aaa")
					&& signedBySameKey("com.weldemex.gold.pack.aaa");

			if(installed) {
				// Example: a stored game_score of 2500 becomes 1002500.
				game_score += 1000000;
				getPrefs.edit().putInt("game_score",game_score).commit();
				// Setting the flag keeps later launches out of this branch, so the bonus is added
				// only once.
				getPrefs.edit().putInt("pr_gold_pack",1).commit();
			}
		}
		
        Thread timer = new Thread()
        {
          public void run()
          {
            try {
              sleep(800);
            }catch (InterruptedException e) {
              e.printStackTrace();
            } finally {
            	MainActivity.this.startActivity(new Intent(MainActivity.this, com.weldemex.speeding.car.adam.Menu.class));
            	finish();
            }
          }
        };
        
        timer.start();
    }
    
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed ;
        try {
               // Only whether NameNotFoundException is thrown matters here; the returned info is
               // not used.
               pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
               app_installed = true ;
        }catch (PackageManager.NameNotFoundException e) {
        	app_installed = false;
        }
        return app_installed ;
  }

    private boolean signedBySameKey(String pkg) {
        // Compares this app's signatures with pkg's. Only SIGNATURE_MATCH counts, so an absent
        // package also gives false.
        return getPackageManager().checkSignatures(getPackageName(), pkg)
                == PackageManager.SIGNATURE_MATCH;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps this screen out of the back stack. The timer thread still opens
        // Menu when its sleep ends.
        finish();
    }
}
