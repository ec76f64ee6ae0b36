/*
 * Runs one driving level as a full-screen Activity. A SurfaceView thread simulates and draws every
 * frame, while the UI thread only records touches. onCreate reads the chosen car and song from
 * shared preferences and the car's engine, brake and nitro levels from the SQLite table cars, then
 * loads sounds and bitmaps scaled to fractions of the screen. onTouch stores the touch target and
 * release height in activity fields, which DrawGraphic.run reads each frame to steer, brake, use
 * nitro, pause or quit. The loop scrolls the road by v, adds enemy cars over time, scores coins,
 * bonuses and hit pedestrians, and after a crash saves the score and opens the game-over screen.
 */
package com.weldemex.speeding.car.adam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Random;

/**
 * Fields below are read and written by both the UI thread (lifecycle callbacks, onTouch) and the
 * DrawGraphic thread. The sound helpers' methods are synchronized; the other fields are plain.
 */
public class ALev1 extends Activity implements View.OnTouchListener {
	
	/**
	 * Opened in onCreate and closed in onDestroy; readFromDatabase needs it open.
	 */
	SQLiteDatabase database;
	
	/**
	 * The game view. resume() starts its thread from onResume and pause() stops it from onPause.
	 */
	DrawGraphic animacja;
	
	/**
	 * Default shared preferences: sel_song, pr_sel_car and pr_gold_pack are read in onCreate, and
	 * act_score is written at game over or when quitting from the pause screen.
	 */
	SharedPreferences getPrefs;
	
	///OBIEKTY AUDIO
	SoundHelper game_scream_a;
	SoundHelper so_game_coin;
	SoundHelper so_game_double;
	/**
	 * Engine loop. It is released for good with ByeSong on the first crash, so it only plays
	 * before one.
	 */
	SoundHelper soSelCarRun;
	SoundHelper game_crash;
	SoundHelper so_env_back;
	SoundHelper so_game_leve_plane;
	SoundHelper so_car_skid;
	SoundHelper so_sel_song;
	SoundHelper so_nitro_start;
	SoundHelper so_nitro_work;
	
	//obiekty graficzne tła
	BitmapHelper game_road;
	BitmapHelper game_lev1_lamp;
	BitmapHelper game_lev1_lamp_des;
	BitmapHelper game_leve_plane;
	BitmapHelper game_lev1_platform;
	BitmapHelper game_lev1_rock;
	BitmapHelper game_smoke;
	
	//obiekty pieszych
	BitmapHelper game_lev_ped_a_a;
	BitmapHelper game_lev_ped_a_b;

	BitmapHelper game_lev_ped_b_a;
	BitmapHelper game_lev_ped_b_b;

	BitmapHelper game_lev_ped_c_a;
	BitmapHelper game_lev_ped_c_b;

	BitmapHelper game_lev_ped_d_a;
	BitmapHelper game_lev_ped_d_b;

	
	//obiekty graficzne aut przeciwników
	BitmapHelper game_car_warning;
	
	BitmapHelper game_car_a;
	BitmapHelper game_car_des_a;
	
	BitmapHelper game_car_b;
	BitmapHelper game_car_des_b;
	
	BitmapHelper game_car_c;
	BitmapHelper game_car_des_c;
	BitmapHelper game_car_c_s;
	BitmapHelper game_car_c_sb;
	
	BitmapHelper game_car_d;
	BitmapHelper game_car_des_d;
	BitmapHelper game_car_d_s;
	BitmapHelper game_car_d_sb;
	
	BitmapHelper game_car_e;
	BitmapHelper game_car_des_e;
	BitmapHelper game_car_e_s;
	
	BitmapHelper game_player_car_s;
	BitmapHelper game_player_car_part;
	BitmapHelper game_player_car_part_b;
	BitmapHelper game_player_car;
	BitmapHelper game_player_car_des;
	
	//obiekty graficzne punktów
	BitmapHelper game_num_zero;
	BitmapHelper game_num_one;
	BitmapHelper game_num_two;
	BitmapHelper game_num_three;
	BitmapHelper game_num_four;
	BitmapHelper game_num_five;
	BitmapHelper game_num_six;
	BitmapHelper game_num_seven;
	BitmapHelper game_num_eight;
	BitmapHelper game_num_nine;
	
	BitmapHelper game_ped_pts;
	BitmapHelper game_coin_pts;
	BitmapHelper game_coin;
	BitmapHelper game_coin_double;
	
	//obiekty graficzne nitro i hamulca
	BitmapHelper game_bike_nitro;
	BitmapHelper game_car_nitro;
	
	BitmapHelper game_brake_warn;
	BitmapHelper game_brake;
	
	BitmapHelper menu_tun_nitro;
	
	BitmapHelper game_pause_butt;
	BitmapHelper game_pause;
	
	/**
	 * Set once the nitro start sound has played for the current press; onTouch clears it on
	 * release while the nitro loop is playing, so the next press plays it again.
	 */
	boolean nitro_start = false;
	/**
	 * While true, the run loop draws the pause screen instead of a game frame; it is set when a
	 * release lands in the top tenth of the screen.
	 */
	boolean pause_switch;
	/**
	 * Last touch. x is the steering target (0 on the left part of the screen, width on the right,
	 * the raw x in the middle band), and y above 0.9*height selects the bottom-strip controls;
	 * onTouch resets both on release.
	 */
	float x, y;  
	/**
	 * World objects are drawn at their x minus pX, so the player car stays centred and the scenery
	 * shifts. run keeps pX at or below 0.75*width, and going under 0.1*width counts as leaving the
	 * road.
	 */
	float pX;  // Zmienna na pozycję gracza
	float x1, y1;
	/**
	 * Scroll speed in pixels per frame, added to ekran_pos_y in run; it starts at 0 and climbs
	 * toward vmax.
	 */
	float v;
	/**
	 * Target speed from setVmax, raised by 0.004*height while nitro is held.
	 */
	float vmax;
	/**
	 * Height of the last touch release, which run uses to open, resume or leave the pause screen.
	 * The start value 1000 opens the pause screen only if 0.1*height is above 1000.
	 */
	float pause_y = 1000;
	/**
	 * Brake budget in frames. Each braking frame uses one, and run refills it to
	 * pr_tuning_brakes*20+50 at intervals once it reaches 0.
	 */
	int tuning_brakes;
	
	int width;
	int height;
	
	/**
	 * Degrees the player sprite is rotated in drawPlayer: 20, -20 or 0.
	 */
	int angle = 0; // Zmienna na kąt skrętu
	/**
	 * Score shown on screen and saved under act_score; run recomputes it every frame from
	 * distance, pedestrians, coins and double_bonus.
	 */
	int act_score = 0;
	int pr_gold_pack = 0;
	/**
	 * 0 while driving and 1 after any crash. Nothing in this class sets it back to 0, so a crash
	 * always ends the level.
	 */
	int col = 0; // Zmienna na testowanie kolizji
	/**
	 * 1 and 2 select the first two songs and any other value the third. A value above 3 means no
	 * song is ever started.
	 */
	int sel_song = 0;
	
	/**
	 * Tuning levels from columns 2 to 4 of the chosen car's row. The engine level feeds setVmax;
	 * the brake and nitro levels size their budgets.
	 */
	int pr_tuning_engine = 0; // Pobranie parametrów tuningu
	int pr_tuning_brakes = 0;
	int pr_tuning_nitro = 0;

	/**
	 * Nitro frames left in the current bar; pr_tuning_nitro counts the bars left.
	 */
	int tuning_nitro = 0;
	/**
	 * 0 to 4 picks the player's sprites in onCreate. Index 3 also changes the sprite offsets in
	 * drawPlayer and the nitro flame.
	 */
	int pr_sel_car = 0; // Zmienna na wybraną przez gracza kategorię wozu
	
	
	/*------------------------------------------------------------------------------------------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
//******************* ZMIENNE PRZECHOWUJĄCE PARAMETRY GRY, KTÓRE GRACZ WYBRAŁ (SHARED PREFERENCES)  ***/
	super.onCreate(savedInstanceState);
	
	// Requests a garbage collection before the many bitmaps below are decoded.
	System.gc();	
	
	/*Pozyskiwanie informacji o poprzednim piosence oraz aucie z jakim gracz zagrał w tą misję (shared)*/
	getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	sel_song = getPrefs.getInt("sel_song", 1);
	pr_sel_car = getPrefs.getInt("pr_sel_car", 0);
	
	// Private database file alldata, created if absent. It must already hold a cars table before
	// readFromDatabase queries it.
	database = openOrCreateDatabase("alldata", Context.MODE_PRIVATE, null);
	
	
	pr_tuning_engine = readFromDatabase(pr_sel_car, 2); // Pobranie parametrów tuningu
	pr_tuning_brakes = readFromDatabase(pr_sel_car, 3);
	pr_tuning_nitro = readFromDatabase(pr_sel_car, 4);
	
	// Brake frames, for example level 2 gives 2*20+50 = 90 frames of braking before the budget is
	// empty.
	tuning_brakes = (pr_tuning_brakes * 20) + 50;
	// Frames in the first nitro bar, for example level 3 gives 300. Later bars are refilled with
	// 80 frames per bar left in run.
	tuning_nitro = pr_tuning_nitro * 100;
	
	pr_gold_pack = getPrefs.getInt("pr_gold_pack", 0);
	
/*********************** ZDEFINIOWANIE ULTRA PELNEGO EKRANU - RESOLUTION AUTOMATIC  **********************/


	requestWindowFeature(Window.FEATURE_NO_TITLE);
   	// These window settings and the requestWindowFeature call above come before setContentView, as
   	// Android requires for window features.
   	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                          WindowManager.LayoutParams.FLAG_FULLSCREEN);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
//*****************************	
	
	//Function to get Display width and height --- in order for resolution
	DisplayMetrics dm = new DisplayMetrics();
	// Screen size in pixels. Almost every size, position and speed in the level is a fraction of
	// width or height.
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	height = dm.heightPixels;
	width = dm.widthPixels;

	
/****************************** INICJALIZACJA OBIEKTOW AUDIO GRY ****************************************/
	
	game_crash = new SoundHelper(R.raw.so_game_crash);
	so_env_back = new SoundHelper(R.raw.so_env_back);
	so_game_leve_plane = new SoundHelper(R.raw.so_game_leve_plane);
	so_car_skid = new SoundHelper(R.raw.socarskid);
	soSelCarRun = new SoundHelper(R.raw.socarruna);
	
//******************** INICJACJA GRAFIKI *************************/
	
	game_road = new BitmapHelper(R.drawable.game_lev1_road, (int) (1.85*width), height);
	// Each BitmapHelper decodes its resource and scales it to the given fraction of the screen,
	// for example a lamp on a 1080x1920 screen becomes 183x249 px. The road above is 1.85*width
	// wide so it can slide sideways with pX.
	game_lev1_lamp = new BitmapHelper(R.drawable.game_lev1_lamp, (int) (0.17*width), (int) (0.13*height));
	game_lev1_lamp_des = new BitmapHelper(R.drawable.game_lev1_lamp_des, (int) (0.17*width), (int) (0.13*height));
	game_lev1_platform = new BitmapHelper(R.drawable.game_lev1_platform, (int) (0.2*width), (int) (0.3*height));	
	game_lev1_rock = new BitmapHelper(R.drawable.game_lev1_rock, (int) (0.1*width), (int) (0.1*height));
	game_smoke = new BitmapHelper(R.drawable.game_smoke, (int) (0.09*width), (int) (0.05*height));
	game_leve_plane = new BitmapHelper(R.drawable.game_leve_plane, (int) (0.11*width), (int) (0.25*height));
	
	// Pedestrian frames come in pairs (a, b) that drawPeds alternates. The size of
	// game_lev_ped_a_a also sets the hit box of every pedestrian, coin and double bonus.
	game_lev_ped_a_a = new BitmapHelper(R.drawable.game_lev_ped_a_a, (int) (0.09*width), (int) (0.06*height));
	game_lev_ped_a_b = new BitmapHelper(R.drawable.game_lev_ped_a_b, (int) (0.09*width), (int) (0.06*height));

	game_lev_ped_b_a = new BitmapHelper(R.drawable.game_lev_ped_b_a, (int) (0.09*width), (int) (0.06*height));
	game_lev_ped_b_b = new BitmapHelper(R.drawable.game_lev_ped_b_b, (int) (0.09*width), (int) (0.06*height));

	game_lev_ped_c_a = new BitmapHelper(R.drawable.game_lev_ped_c_a, (int) (0.09*width), (int) (0.06*height));
	game_lev_ped_c_b = new BitmapHelper(R.drawable.game_lev_ped_c_b, (int) (0.09*width), (int) (0.06*height));

	game_lev_ped_d_a = new BitmapHelper(R.drawable.game_lev_ped_d_a, (int) (0.09*width), (int) (0.06*height));
	game_lev_ped_d_b = new BitmapHelper(R.drawable.game_lev_ped_d_b, (int) (0.09*width), (int) (0.06*height));
	
	game_car_warning = new BitmapHelper(R.drawable.game_car_warning, (int) (0.1*width), (int) (0.12*height));
	
	game_player_car_part_b = new BitmapHelper(R.drawable.game_player_car_part_b, (int) (0.06*width), (int) (0.06*height));
	game_player_car_part = new BitmapHelper(R.drawable.game_player_car_part, (int) (0.04*width), (int) (0.033*height));
	
	// Both nitro flames use the same image at different sizes; the small one is drawn for car
	// index 3.
	game_car_nitro = new BitmapHelper(R.drawable.game_player_car_nitro_a, (int) (0.12*width), (int) (0.03*height));
	game_bike_nitro = new BitmapHelper(R.drawable.game_player_car_nitro_a,  (int) (0.035*width), (int) (0.025*height));
		
	// These helpers are shared. onCreate points the player fields at some of them, and
	// chooseRandCar reuses them for enemy cars (except index 0, which loads its own each time).
	game_car_a = new BitmapHelper(R.drawable.game_car_a, (int) (0.1*width), (int) (0.12*height));	
	game_car_des_a = new BitmapHelper(R.drawable.game_car_des_a, (int) (0.1*width), (int) (0.12*height));
	
	game_car_b = new BitmapHelper(R.drawable.game_car_b, (int) (0.1*width), (int) (0.11*height));
	game_car_des_b = new BitmapHelper(R.drawable.game_car_des_b, (int) (0.1*width), (int) (0.11*height));
	
	game_car_c = new BitmapHelper(R.drawable.game_car_c, (int) (0.1*width), (int) (0.12*height));	
	game_car_des_c = new BitmapHelper(R.drawable.game_car_des_c, (int) (0.1*width), (int) (0.12*height));
	game_car_c_sb = new BitmapHelper(R.drawable.game_car_c_sb, (int) (0.12*width), (int) (0.13*height));
	game_car_c_s = new BitmapHelper(R.drawable.game_car_c_s, (int) (0.12*width), (int) (0.13*height));
	
	game_car_d = new BitmapHelper(R.drawable.game_car_d, (int) (0.055*width), (int) (0.065*height));	
	game_car_des_d = new BitmapHelper(R.drawable.game_car_des_d, (int) (0.083*width), (int) (0.07*height));
	game_car_d_s = new BitmapHelper(R.drawable.game_car_d_s, (int) (0.09*width), (int) (0.065*height));
	game_car_d_sb = new BitmapHelper(R.drawable.game_car_d_sb, (int) (0.09*width), (int) (0.065*height));
	
	game_car_e = new BitmapHelper(R.drawable.game_car_e, (int) (0.1*width), (int) (0.12*height));	
	game_car_des_e = new BitmapHelper(R.drawable.game_car_des_e, (int) (0.1*width), (int) (0.12*height));
	game_car_e_s = new BitmapHelper(R.drawable.game_car_e_s, (int) (0.12*width), (int) (0.13*height));
	
	// Digit sprites for draw_score, each 0.05*width wide, the same as the digit spacing there.
	game_num_zero = new BitmapHelper(R.drawable.game_num_zero, (int) (0.05*width), (int) (0.06*height));
	game_num_one = new BitmapHelper(R.drawable.game_num_one, (int) (0.05*width), (int) (0.06*height));
	game_num_two = new BitmapHelper(R.drawable.game_num_two, (int) (0.05*width), (int) (0.06*height));
	game_num_three = new BitmapHelper(R.drawable.game_num_three, (int) (0.05*width), (int) (0.06*height));
	game_num_four = new BitmapHelper(R.drawable.game_num_four, (int) (0.05*width), (int) (0.06*height));
	game_num_five = new BitmapHelper(R.drawable.game_num_five, (int) (0.05*width), (int) (0.06*height));
	game_num_six = new BitmapHelper(R.drawable.game_num_six, (int) (0.05*width), (int) (0.06*height));
	game_num_seven = new BitmapHelper(R.drawable.game_num_seven, (int) (0.05*width), (int) (0.06*height));
	game_num_eight = new BitmapHelper(R.drawable.game_num_eight, (int) (0.05*width), (int) (0.06*height));
	game_num_nine = new BitmapHelper(R.drawable.game_num_nine, (int) (0.05*width), (int) (0.06*height));
	
	game_ped_pts = new BitmapHelper(R.drawable.game_ped_pts, (int) (0.13*width), (int) (0.06*height));
	game_coin_pts = new BitmapHelper(R.drawable.game_coin_pts, (int) (0.11*width), (int) (0.06*height));
	game_coin = new BitmapHelper(R.drawable.game_coin, (int) (0.05*width), (int) (0.04*height));
	game_coin_double = new BitmapHelper(R.drawable.game_coin_double, (int) (0.09*width), (int) (0.06*height));
	
	game_brake_warn = new BitmapHelper(R.drawable.game_brake_warn, (int) (0.2*width), (int) (0.1*height));
	game_brake = new BitmapHelper(R.drawable.game_brake, (int) (0.2*width), (int) (0.1*height));
	
	menu_tun_nitro = new BitmapHelper(R.drawable.menu_tun_nitro, (int) (0.08*width), (int) (0.1*height));
	// Full-width bar drawn at the top, 0.09*height tall; a release inside the top 0.1*height opens
	// the pause screen.
	game_pause_butt = new BitmapHelper(R.drawable.game_pause_butt, width, (int) (0.09*height));
	game_pause = new BitmapHelper(R.drawable.game_pause, width, height);
	
	
	// Points the player fields at shared helpers (references, not copies), so releasing either
	// name releases the same bitmap.
	switch (pr_sel_car)
	{
		case 0:
			game_player_car_s = game_car_c_s; // Kształt cienia
			game_player_car = game_car_a; // Kształt auta
			game_player_car_des = game_car_des_a; // Kształt po kolizji
			vmax = setVmax(pr_sel_car);
			break;
		case 1:
			game_player_car_s = game_car_c_s; // Kształt cienia
			game_player_car = game_car_b; // Kształt auta
			game_player_car_des = game_car_des_b; // Kształt po kolizji
			vmax = setVmax(pr_sel_car);
			break;
		case 2:
			game_player_car_s = game_car_c_s; // Kształt cienia
			game_player_car = game_car_c; // Kształt auta
			game_player_car_des = game_car_des_c; // Kształt po kolizji
			vmax = setVmax(pr_sel_car);
			break;
		case 3:
			game_player_car_s = game_car_d_s; // Kształt cienia
			game_player_car = game_car_d; // Kształt auta
			game_player_car_des = game_car_des_d; // Kształt po kolizji
			vmax = setVmax(pr_sel_car);
			break;
		case 4:
			game_player_car_s = game_car_e_s; // Kształt cienia
			game_player_car = game_car_e; // Kształt auta
			game_player_car_des = game_car_des_e; // Kształt po kolizji
			vmax = setVmax(pr_sel_car);
			break;
		// Any other stored index uses car 0's sprites but still passes that index to setVmax.
		default:
			game_player_car_s = game_car_c_s; // Kształt cienia
			game_player_car = game_car_a; // Kształt auta
			game_player_car_des = game_car_des_a; // Kształt po kolizji
			vmax = setVmax(pr_sel_car);
			break;
	}
	
	// The steering target starts equal to pX (0.5*width), so the car does not move until touched.
	x = (float) (0.5 * width);
	animacja = new DrawGraphic(this);
	// onTouch uses so_nitro_work, which the DrawGraphic constructor creates, so the listener is
	// attached only after construction.
	animacja.setOnTouchListener(this);
	setContentView(animacja);
	}
	
	/**
	 * Base top speed in pixels per frame: 0.0105*height, plus 0.0015*height per engine level, plus
	 * 0.0015 per car index. For example height 1000, engine level 2, car 1 gives 10.5 + 3 + 0.0015
	 * = 13.5015. The car term is not scaled by height.
	 */
	private float setVmax(int selCar) {
		return (float) ((0.0105 * height) + ((height * 0.0015) * pr_tuning_engine) + (selCar * 0.0015));
	}

	@Override
	protected void onPause() {
		super.onPause();
		animacja.pause(); // Zawieszenie wątku
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		animacja.resume(); // Wznowienie wątku
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The run loop may already have released everything after a crash or quit. The created
		// flags make the second call a no-op for each helper.
		animacja.releaseMemory(); // Zwolnienie dźwięków i bitmap
		database.close();
	}
	/*Obsługa dotyku*/
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}// Spowolnienie obsługi dotyku
		
		// Only ACTION_DOWN and ACTION_UP are handled. Moves are ignored, so the target is fixed
		// where the finger first lands.
		switch (event.getAction()) {
		// Naciśnięcie na ekran i trzymanie
		case MotionEvent.ACTION_DOWN:
			
			x = event.getX(0); // Ustawienie pozycji X
			y = event.getY(0);
			
			// Left of 0.45*width steers fully left. The skid sound plays for a steering touch
			// above 0.9*height, or in the nitro strip only while nitro frames remain, and never
			// after a crash.
			if (x < (0.45*width)) {
				// Lewa strona ekranu
				if (col != 1) {
					if (y > (height * 0.9) && tuning_nitro > 0) {
						so_car_skid.Start();
					} else if (y < (height * 0.9)) {
						so_car_skid.Start();
					}
				}
				x = 0;
			}
			
			// Right of 0.55*width steers fully right; in the bottom strip this is the brake side,
			// which skids only while brake frames remain. Touches between 0.45 and 0.55*width keep
			// the raw x, so run steers only as far as that point.
			if (x > (0.55*width)) {
				// Prawa strona ekranu
				x = width;
				
				if (col != 1) {
					if (y > (height * 0.9) && tuning_brakes > 0) {
						so_car_skid.Start();
					} else if (y < (height * 0.9)) {
						so_car_skid.Start();
					}
				}
			}
			break;
		// Jeśli puścimy ekran
		case MotionEvent.ACTION_UP:
			// Releasing ends nitro. Reset rebuilds both nitro players so the next press starts
			// them from the beginning, and clearing nitro_start lets the start sound play again.
			if (so_nitro_work.IsPlaying()) {
				so_nitro_work.Reset();
				so_nitro_start.Reset();
				nitro_start = false;
			}
			// Setting x back to pX makes the steering tests in run fail, so the car straightens; y
			// 0 releases the bottom-strip controls.
			y = 0;
			x = pX;
			angle = 0; // Jedź prosto
			// run uses this release height. Below 0.1*height it pauses; while paused, 0.1 to
			// 0.9*height resumes and above 0.9*height quits.
			pause_y = event.getY();
			if (so_car_skid.IsPlaying()) {
				so_car_skid.Reset();
			}
			break;
		}
		
		return true;
	}
	
	/************** FUNKCJA DO WYCIAGANIA INFORMACJI Z BAZY ************************************/
	public int readFromDatabase (int car, int column) {
		
		// Scans every row of cars. Column 1 holds the car index and the given column the requested
		// value.
		// The result is -1 only for an empty table. When no row matches, the result is column 1 of
		// the last row.
		Cursor c = database.rawQuery("SELECT * FROM cars;" , null);
		
		int check = -1;
		
		for (int i=0; i<c.getCount(); i++)
		{
			c.moveToNext();
			check = c.getInt(1);
			// The whole table is read on every call, and onCreate calls this three times.
			if (c.getInt(1) == car) {
				check = c.getInt(column);
				break; // Zakonczenie petli
			} 
		}
		c.close();
		return check;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens Game_Restart and then passes the key on to the default Activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, Game_Restart.class));
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// Właśnie klasa Bitmaphelper!
    public class BitmapHelper {
    	
    	/**
    	 * The bitmap already scaled to its on-screen size; it is null after ByeBitmap.
    	 */
    	private Bitmap holded_bitmap;
    	/**
    	 * False after ByeBitmap. Drawing then does nothing and the size getters report 0, so
    	 * frames drawn after a release skip this sprite.
    	 */
    	private boolean created = false;
    	
    	BitmapHelper (int bitmap_id, int width, int height)
    	{
    		// The width and height parameters shadow the activity's screen-size fields. Only the
    		// copy scaled to those pixel sizes is kept.
    		holded_bitmap = BitmapFactory.decodeResource(getResources(), bitmap_id);
    		holded_bitmap = Bitmap.createScaledBitmap(holded_bitmap, width, height, true);
    		created = true;
    	}
    	
    	public void DrawWithMatrix(Canvas canvas, Matrix matrix) // rysowanie z macierzą
    	{
    		if (created)
    			canvas.drawBitmap(holded_bitmap, matrix, null);
    	}
    	
    	public void Draw(Canvas canvas, float pos_x, float pos_y) // rysowanie w podanej pozycji
    	{
    		if (created){
    			canvas.drawBitmap(holded_bitmap, pos_x, pos_y, null);
    		}
    	}
    	
    	public int getWidth()
    	{
    	    return (created ? holded_bitmap.getWidth() : 0);
    	}
    	
    	public int getHeight()
    	{
    	    return (created ? holded_bitmap.getHeight() : 0);
    	}
    	
    	/**
    	 * Recycles only once; later calls see created false and do nothing. This matters because
    	 * several fields point at the same helper.
    	 */
    	public void ByeBitmap() {
    		if (created) {
    			holded_bitmap.recycle();
    			holded_bitmap = null;
    			created = false;

    		}
    	}
    	
    }
    
	// Klasa odpowiedzialna za pieszych
	public class pedestrian {
		int choice = 1;
		/**
		 * Pixels the pedestrian has walked up from its spawn point; set back to 0 on respawn.
		 */
		int pos = 0;
		/**
		 * 0 to 3, picks which sprite pair drawPeds uses; a new value is rolled on each respawn.
		 */
		int outfit = 0;
		/**
		 * Cleared when the player hits the pedestrian, so a hit scores once until the pedestrian
		 * respawns off screen.
		 */
		boolean alive = true;
		Random los = new Random();
		
		pedestrian() {}
	}
	// Klasa odpowiedzialna za podwójne punkty
	public class Double_Points {
		int choice = 1;
		/**
		 * drawDouble never moves this from 0; the bonus moves only with the road.
		 */
		int pos = 0;
		int outfit = 0;
		boolean alive = true;
	}
	
	// Klasa odpowiedzialna za monety
	public class Coin {
		int choice = 1;
		int pos = 0;
		int outfit = 0;
		/**
		 * False after pickup; drawCoins then shows the coin points sprite until the coin leaves
		 * the screen.
		 */
		boolean alive = true;
	}
	
	// Klasa odpowiedzialna za dźwięk
	public class SoundHelper {
		/**
		 * The current player. Reset swaps in a new one, so callers go through this helper rather
		 * than keep the MediaPlayer.
		 */
		MediaPlayer sound;
		boolean created = false;
		/**
		 * Resource id kept so Reset can build a new player.
		 */
		int saved_path;
		
		/**
		 * A NullPointerException while creating the player leaves created false and shows a toast;
		 * every method then does nothing.
		 */
		SoundHelper (int path) // Konstruktor dźwięku
		{ 
			saved_path = path;
			try
			{
				sound = MediaPlayer.create(ALev1.this, path);
				created = true;
			}
			catch (NullPointerException e)
			{
				created = false;
				Toast.makeText(ALev1.this, "Cannot create sound!", Toast.LENGTH_SHORT).show();
			}
		}
		
		/**
		 * The methods are synchronized because onTouch on the UI thread and the render thread both
		 * call them.
		 */
		synchronized void Start() {
			if (created) 
				sound.start();
		}
		synchronized void Pause() {
			if (created) 
				sound.pause();
		}
		
		synchronized void Looping(boolean state) {
			if (created) 
				sound.setLooping(state);
		}
		
		/**
		 * Rebuilds the player from saved_path, so the sound can be started again from its
		 * beginning. The new player does not loop until Looping is called again.
		 */
		synchronized void Reset() {
			if (created) {
				sound.reset();
				sound.release();
				sound = MediaPlayer.create(ALev1.this, saved_path);
			}
		}
		
		synchronized boolean IsPlaying() {
			return (created ? sound.isPlaying() : false);
		}
		
		/**
		 * Stops and releases the player for good: created stays false, so later Start, Reset and
		 * Looping calls do nothing and IsPlaying reports false.
		 */
		synchronized void ByeSong() {
			if (created) {
				sound.stop();
				sound.reset();
				sound.release();
			}
			created = false;
		}
	}
	
	// Klasa odpowiedzialna za AutA
	public class envCar {		
		/**
		 * chooseRandCar assigns these sprites; they may be the same helpers the player uses.
		 */
		BitmapHelper game_car;
		BitmapHelper car_shadow;
		BitmapHelper game_car_des;
		BitmapHelper game_car_warning;
		BitmapHelper game_car_part_a, game_car_part_b, game_car_part_c;
		
		/**
		 * 1 makes carFunctions roll a new random car on the next frame. It is set when the car
		 * leaves the screen or after a bot crash clears.
		 */
		int goA = 1;
		/**
		 * Sprite choice 0 to 4 from chooseRandCar. Index 4 gets its own offsets in drawEnvCar, and
		 * index 3 its own in drawEnvCarCrash.
		 */
		int car = 0;
		/**
		 * Lane 0 to 3. Lanes 0 and 1 are drawn rotated 180 degrees (zwrot 1); lanes 2 and 3 face
		 * the same way as the player (zwrot 0).
		 */
		int pas = 0;
		int zwrot = 0;
		
		/**
		 * Fraction of vmax added to vA each frame: in [0, 1) for lanes 0 and 1, negated for lanes
		 * 2 and 3.
		 */
		float vincA = 0.0f;
		/**
		 * Pixel offset the car has moved relative to the road since it spawned; its screen y is
		 * ekran_pos_y - pos + vA.
		 */
		float vA = 0.0f;
		/**
		 * poscA is a screen x that each collision test recomputes. pos is ekran_pos_y at spawn, so
		 * a new car starts at the top edge.
		 */
		float poscA, pos = 0.0f;
		/**
		 * Incremented by calculateEnvAngle while the wreck is low on the screen.
		 */
		int angleA = 1;
		int colXA = 0;
		int colYA = 0;
		/**
		 * 1 once the car has hit the player or another car; it is then drawn as a wreck.
		 */
		int colA = 0;
		/**
		 * Offset used while wrecked: a snapshot of vA taken at the crash, later pushed up by
		 * calculateEnvCar.
		 */
		int posColA = 0;
	}
	
	public class score {
		int fin_score = 0;
		
		score() {}
		
		/**
		 * Plain running total; minusPts can take it below zero.
		 */
		public void minusPts(int how_much) {
			fin_score = fin_score - how_much;
			
		}
		public void plusPts(int how_much) {
			fin_score = fin_score + how_much;
		}
		public int getPts() {
			return fin_score;
		}
	}
	
	
	//Klasa odpowiedzialna za rysowanie animacji
	public class DrawGraphic extends SurfaceView implements Runnable {
		
		/**
		 * Render thread. resume replaces it each time; pause joins it and clears it.
		 */
		Thread watek = null;
		SurfaceHolder ourHolder;
		Matrix matrix;
		
		/**
		 * A false written by pause on the UI thread ends the loop; releaseMemory also clears it
		 * from the render thread.
		 */
		volatile boolean is_running = true; // Zmienna na wątek gry
		/**
		 * Lets the plane sound play only once per level.
		 */
		boolean game_plane_play = false;
		
		/**
		 * Frame counter that drives time_s, the pedestrian walk animation and the nitro shake.
		 */
		int klatka = 0;
		/**
		 * Goes up by one every 30 frames (see calculateTime). It gates enemy cars, blinking
		 * warnings and the early engine sound.
		 */
		int time_s = 0;
		/**
		 * Pedestrians hit; each costs 10 points in act_score.
		 */
		int minus_points =	0;
		/**
		 * Coins picked up; each adds 5 points before the multiplier.
		 */
		int coins_points = 0;
		/**
		 * Score multiplier. It starts at 1 and grows by 1 per double bonus, so three pickups give
		 * x4.
		 */
		int double_bonus = 1;
		
		/**
		 * Total distance scrolled in pixels. Every scenery position is taken from it with a
		 * modulo, so objects repeat at fixed intervals.
		 */
		float ekran_pos_y = 0; // Zmienna odpowiadająca za pozycję ekranu
		
		// Auta przeciwników
		envCar AutoA = new envCar(); 
		/**
		 * Four enemy slots that are re-rolled instead of recreated. The first is active from
		 * time_s 4, and B, C and D join once time_s passes 60, 160 and 300.
		 */
		envCar AutoB = new envCar();
		envCar AutoC = new envCar();
		envCar AutoD = new envCar();
		
		/**
		 * Six pedestrians, each tied to one fixed spot and period in draw_static_objects_down.
		 */
		pedestrian ped_a = new pedestrian();
		pedestrian ped_b = new pedestrian();
		pedestrian ped_c = new pedestrian();
		pedestrian ped_d = new pedestrian();
		pedestrian ped_e = new pedestrian();
		pedestrian ped_f = new pedestrian();
		
		Coin coin_a = new Coin();
		Coin coin_b = new Coin();
		Coin coin_c = new Coin();
		Coin coin_d = new Coin();
		Coin coin_e = new Coin();
		
		Double_Points double_a = new Double_Points();	
		Double_Points double_b = new Double_Points();
		Double_Points double_c = new Double_Points();
		Double_Points double_d = new Double_Points();
         
        /**
         * Shared source for car, lane, speed and sprite choices.
         */
        Random los = new Random();
		
		public DrawGraphic(Context context) {
			super(context);
			ourHolder = getHolder();
			matrix = new Matrix();
			// Centres the player; x starts at the same value, so no steering happens before a
			// touch.
			pX = (float)(0.5 * width);
			
			game_scream_a = new SoundHelper(R.raw.game_scream_a);
			so_game_coin = new SoundHelper(R.raw.so_game_coin);
			so_game_double = new SoundHelper(R.raw.so_game_double);
			
			switch (sel_song)
			{
				case 1: so_sel_song = new SoundHelper(R.raw.so_game_song_a); break;
				case 2: so_sel_song = new SoundHelper(R.raw.so_game_song_b); break;
				case 3: so_sel_song = new SoundHelper(R.raw.so_game_song_c); break;
				default: so_sel_song = new SoundHelper(R.raw.so_game_song_c); break;
			}
			
			so_nitro_start = new SoundHelper(R.raw.so_nitro_start);
			so_nitro_work = new SoundHelper(R.raw.so_nitro_work);
		}
		
		public void pause() {
			// join waits for the current frame to finish, so no frame draws after onPause returns
			// and the loop cannot start the sounds again once they are paused below.
			is_running = false;
			try {
				watek.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			watek = null;
			// Wstrzymanie dźwięku. After a crash the music plays on until game over, so it is
			// paused too; a sound the crash has released ignores Pause.
			so_sel_song.Pause();
			so_env_back.Pause();
			soSelCarRun.Pause();
		}
		
		public void resume() {
			if (sel_song < 4) {
				so_sel_song.Start();
			}
			// After a crash playSounds no longer runs, so the background sound is started here.
			if (col == 1) {
				so_env_back.Start();
			}
			
			// is_running must be true before the thread starts, because run tests it first and
			// would end at once after a pause left it false.
			is_running = true;
			watek = new Thread(this);
			watek.start();
		}
		
		@Override
		public void run() {
			// Each pass draws one frame. While the surface is not valid, the loop keeps spinning
			// without drawing.
			while (is_running) {
				
				if (ourHolder.getSurface().isValid()){ // powierzchnia widoczna
					
					Canvas canvas = ourHolder.lockCanvas(); // zablokuj pole do rysowania
					
					// Pause screen: entered when the last release was in the top tenth, and held
					// by pause_switch until a release lands lower. For example with height 1000, a
					// release at 50 pauses, one at 500 resumes, and one at 950 saves act_score and
					// opens Game_End.
					if (pause_y < 0.1*height || pause_switch == true) {

							pause_switch = true;
							
							// The engine and song are paused together only while the engine is
							// playing. The background sound is paused on every pause frame.
							if (soSelCarRun.IsPlaying()) {
								soSelCarRun.Pause();
								so_sel_song.Pause();
							}
								so_env_back.Pause();
								
							game_pause.Draw(canvas, 0, 0);

							if (pause_y > 0.1*height && pause_y < 0.9*height) { // Rozpocznij grę na nowo							
								
								soSelCarRun.Start();
								so_env_back.Start();
								so_sel_song.Start();
								
								pause_switch = false;
							}
								
							if (pause_y > 0.9*height) { // Idź do strony głównej
								// releaseMemory also clears is_running, so this is the loop's last
								// frame.
								releaseMemory();
								try {
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// Zapisywanie ostatniego swojego wyscigu
								getPrefs.edit().putInt("act_score", act_score).commit();
								startActivity(new Intent(ALev1.this, Game_End.class));
								ALev1.this.finish();
							}
	
							}
							
					else { // Jeżeli nie jest włączona pauza
						// Frames and counted seconds advance only while not paused, so pausing
						// freezes spawn timers, the plane and animations.
						calculateTime();
						
						// v > 0.1 holds once the car moves. time_s < 3 covers the first frames,
						// because speed only builds after time_s passes 1.
						if (v > 0.1 || time_s < 3) {
							draw_static_objects_down(canvas);
						}
						
						// After a crash the road stops scrolling, because ekran_pos_y grows only
						// while col is 0. v still decays by 1.05 per frame to time the end and
						// spread the debris; for example, v 13.5 falls below 0.1 after 101 frames.
						if (col == 1) { // Jeśli kolizja
							if (so_nitro_work.IsPlaying()) {
								so_nitro_work.ByeSong();
							}
							if (soSelCarRun.IsPlaying()) {
								soSelCarRun.ByeSong();
							}
							v = (float) (v / 1.05);// Coraz wolniej...
							if (v < 0.1)// Gdy ekran praktycznie przestał się przesuwać
							{
								// Zapisywanie ostatniego swojego wyscigu
								getPrefs.edit().putInt("act_score", act_score).commit();
								
								// releaseMemory clears is_running, so the loop ends after this
								// frame. The rest of the frame still runs, but released helpers
								// skip drawing.
								releaseMemory();
								startActivity(new Intent(ALev1.this, Game_Over.class)); // Pokaż ekran przegranej
								try {
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								ALev1.this.finish();
								try {
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								
							}
						}
						else { 
							// Keeps the loops going; only reached before a crash.
							playSounds(soSelCarRun, so_env_back, so_sel_song);
							}
						
						// Enemy cars are neither moved nor drawn until time_s passes 3, or while v
						// is 0.1 or less.
						if (v > 0.1 && time_s > 3) {
							
							carFunctions(AutoA, canvas);
							
							if (time_s > 60) {
								carFunctions(AutoB, canvas);
							}
							
							if (time_s > 160) {
								carFunctions(AutoC, canvas);
							}
							
							if (time_s > 300) {
								carFunctions(AutoD, canvas);
							}
							
							// collideDetect only ever sets col to 1 and returns its current value,
							// so later assignments cannot clear a crash found with an earlier car.
							col = collideDetect(AutoA);
							
							// Each newly active car is also tested against every earlier one, with
							// the older car passed first.
							if (time_s > 60) {
								col = collideDetect(AutoB);
								collideBotsDetect(AutoA, AutoB);
							}
							
							if (time_s > 160) {
								col = collideDetect(AutoC);
								collideBotsDetect(AutoA, AutoC);
								collideBotsDetect(AutoB, AutoC);
							}
							
							if (time_s > 300) {
								col = collideDetect(AutoD);
								collideBotsDetect(AutoA, AutoD);
								collideBotsDetect(AutoB, AutoD);
								collideBotsDetect(AutoC, AutoD);
							}
							
						}
						
						// The player is drawn after enemy cars and before the lamps, rocks and
						// plane, which are drawn over it.
						if (v > 0.1 || time_s < 3) {
							drawPlayer(canvas, matrix);
						}
						
						if (v > 0.1 || time_s < 3) {
							draw_static_objects_top(canvas);
						}

							/*Wyświetlanie śledzenie punktów zdobytych przez gracza w czasie gry*/
							if (v > 0.1) {
								// Wyświetlanie punktów
								draw_score(act_score, canvas);
							}
							
							// Driving logic. It starts once time_s passes 1 (after 60 frames);
							// before that v stays 0 and the car cannot steer.
							if (time_s > 1) {
								
								if (col == 0) {
									ekran_pos_y += v;
								}
								
								// Score is int(distance/100 - 10*pedestrians + 5*coins) *
								// double_bonus. For example, ekran_pos_y 25000, 1 pedestrian, 4
								// coins and bonus 2 give (250 - 10 + 20) * 2 = 520. It can go
								// negative.
								act_score = (int) (ekran_pos_y / 100 - (minus_points * 10) + (coins_points * 5)) * double_bonus;
	
								//pX = zmienna na pozycję gracza
								
								if (((pX < 0.75*width)) &&
									(pX + (0.011*width) < x) &&
									(col == 0) &&
									(y < (0.9*height))) 
								{
									// Steers right by 0.01*width per frame while the target is
									// more than 0.011*width away, up to 0.75*width, and not while
									// a bottom-strip control is held. For example with width 1000,
									// pX 500 and target 1000, pX rises 10 per frame and stops at
									// 750.
									pX = (float) (pX + (0.01 * width));
									angle = 20; // Skręt w prawo
									game_smoke.Draw(canvas, (float) (0.5*width) + game_player_car.getWidth()/2, (float) (ekran_pos_y % (0.3*height) / 3 + (0.9*height)));
								} 
								else if (((pX - (0.011*width) > x) && 
										(pX > (0.01*width)) &&
										(col == 0) &&
										(y < (0.9*height)))
								)
								{
									// Steers left the same way, and pX dropping below 0.1*width
									// counts as leaving the road. For example with width 1000 and
									// target 0, pX goes 490, ..., 100, 90, and at 90 the crash
									// starts.
									pX = (float) (pX - (0.01 * width));
									angle = -20; // Skręt w lewo
									
									if (pX < 0.1*width) 
									{
										/// Zjazd z drogi powoduje kolizję
										if (col == 0) {
											// The sound starts only on the first crash frame.
											game_crash.Start(); // Uruchom dźwięk
										}
										col = 1;
									}
									game_smoke.Draw(canvas, (float) (0.5*width) - game_player_car.getWidth(), (float) (ekran_pos_y % (0.3*height) / 3 + (0.9*height)));
								} 
								else 
								{
									angle = 0; // Jedź prosto
								}
								
								//drift
								if (((pX > (0.68*width) && v > (0.01*height)) || (pX < (0.3*width) && v > (0.01*height)))) {
									v = (float) (v - (0.0022 * height));
									game_smoke.Draw(canvas, (float) (0.45 * width), (float) (ekran_pos_y % (0.5 * height) / 5 + (0.9 * height))); 
									game_smoke.Draw(canvas, (float) (0.5 * width), (float) (ekran_pos_y % (0.5 * height) / 5 + (0.9 * height))); 
								}
								
								//HAMOWANIE
								if (y >	(0.9*height) && x > (0.6*width) && v > (0.003*height) && tuning_brakes > 0) {
									// Brake: the right side of the bottom strip takes 0.003*height
									// per frame while brake frames remain. After the acceleration
									// below, the net loss is 0.001*height per frame.
									v = (float) (v - (0.003 * height));
									if (v > (0.005*height)) {
										game_smoke.Draw(canvas, (float) (0.45 * width), (float) (-(ekran_pos_y % (0.3*height)) / 4 + (0.87 * height))); 
										game_smoke.Draw(canvas, (float) (0.5 * width), (float) (-(ekran_pos_y % (0.3*height)) / 4 + (0.86 * height)));
									}
									if (tuning_brakes > 0)
									{
										tuning_brakes--;
									}
								}
								
								// NITRO
								if (y > (0.9*height) && x < (0.4*width) && tuning_nitro >= 0 && pr_tuning_nitro > 0 && col == 0)
								{
									
									// Nitro from the left side of the bottom strip. The start
									// sound plays once per press, and the work sound loops until
									// release.
									if (nitro_start == false) {
										so_nitro_start.Start(); 
										nitro_start = true;
									}
									
									if (!so_nitro_work.IsPlaying()) {
										so_nitro_work.Start();
										so_nitro_work.Looping(true);
									}		
									
									// The target speed is raised only while nitro is held. The
									// else branch restores it, and the v > vmax step then brings
									// speed down by 0.001*height per frame.
									vmax = (float) (setVmax(pr_sel_car) + (0.004 * height)); // Przyspieszenie na vmax
									if (pr_sel_car != 3)
									{
										game_car_nitro.Draw(canvas, (float) (0.51 * width - game_player_car.getWidth()/2), (float)(0.975 * height));
										
									} 
									else 
									{
										game_bike_nitro.Draw(canvas, (float) (0.53 * width - game_player_car.getWidth()/2), (float)(0.915 * height));
									}
	
									// Shakes the car by moving it 0.005*width left and right on
									// alternate frames.
									if (klatka % 2 == 0) {
										pX = (float) (pX - (0.005*width));
									} else pX = (float) (pX + (0.005*width));
									
									// Dym
									if (v < (vmax - (0.002*height))) {
										game_smoke.Draw(canvas, (float) (0.45 * width), (float) (-(ekran_pos_y % (0.3*height)) / 4 + (0.87 * height))); 
										game_smoke.Draw(canvas, (float) (0.5 * width), (float) (-(ekran_pos_y % (0.3*height)) / 4 + (0.86 * height)));
									}
									
									// Spends one frame per pass. When a bar is empty, one bar is
									// removed and the budget refilled to 80 frames per bar left.
									// For example 3 bars give 300, then 160, then 80 frames; with
									// the three refill frames that is 543 nitro frames in all.
									if (tuning_nitro > 0)
									{
										tuning_nitro--;
									}
									else 
									{
										pr_tuning_nitro--;
										tuning_nitro = pr_tuning_nitro * 80;
									}
								}
								else 
								{
									vmax = setVmax(pr_sel_car);
								}
								
								
								// Wyświetlenie i symulacja pasków do nitro
								for (int i = 0; i < pr_tuning_nitro; i++)
								{
									// One gauge icon per nitro bar left, 0.09*width apart along
									// the bottom strip.
									menu_tun_nitro.Draw(canvas, (float) (i * (0.09*width)), (float) (0.9*height));
								}
								
								// Wyświetlenie przycisku hamulec
								game_brake.Draw(canvas, 0.8f*width, 0.9f*height);
								
								// The warning shows while the brake budget is empty.
								if (tuning_brakes <= 0){
									game_brake_warn.Draw(canvas, 0.8f*width, 0.15f*height); // Zwykły czerwony
								}
								
								// Jeśli v jest mniejsze od maksymalnego - przyspieszanie
								if (v < vmax && col == 0) {
									// Accelerates by 0.002*height per frame; together with the
									// decrease below, speed settles around vmax. For example with
									// height 1000 and vmax 13.5, from 12 the end-of-frame values
									// go 13, 14, 13, 14.
									v += (0.002 * height);
								}
								if (v>=vmax) {
									// Brake refill happens only when the budget is empty, at top
									// speed, and when the distance modulo 10*height/(level+1)
									// (integer division) is below 0.02*height. For example with
									// height 1000 and level 1, that is the first 20 px of every
									// 5000 px scrolled.
									if (ekran_pos_y % (10 * height /(pr_tuning_brakes + 1)) < (0.02*height) && tuning_brakes == 0) 
									{
										tuning_brakes = (pr_tuning_brakes * 20) + 50;
									}
								}
								// Jeśli v jest większe od maksymalnego - zwalnianie
								if (v > vmax && col == 0) {
									v = (float) (v - (0.001 * height));
								}				
							}
		
					if (v > 0.1 || time_s < 3) {		
							
							game_pause_butt.Draw(canvas, 0, 0);
						}
				}	
				
				ourHolder.unlockCanvasAndPost(canvas); // Odblokuj pole do rysowania		
			}
		}
	}
		
		/**
		 * Draws the score with its units digit at 0.9*width and each higher place 0.05*width
		 * further left. Each pass finds the leading digit of what remains, draws it at its place
		 * and subtracts it. When the remainder has two or more fewer digits, the skipped places
		 * are filled with zeros. For example 305 draws 3 at place 2, leaves 5, puts 0 at place 1,
		 * then draws 5. A negative score matches no digit and draws nothing.
		 */
		private void draw_score(int act_score, Canvas canvas) {
			boolean wynik_end = false;
			int i_old = 0;
			while (wynik_end == false)
			{
					int tmp_score = act_score;
					
					// A remainder of 0 still runs one more pass. For example 300 becomes 0 after
					// its 3, so this pass fills places 1 and 0 with zeros and then stops.
					if (tmp_score == 0) 
					{
						wynik_end = true;
					}
					
					int i = 0;
					// Divides down to the leading digit; i ends as that digit's place.
					while (tmp_score > 9)
					{
						tmp_score /= 10;
						i++;
					}
					
					if ((i_old - i) > 1)
					{
						for (int j = 1; j < i_old - i; j++) 
						{
							game_num_zero.Draw(canvas, (float) (0.9*width) - (float) ((0.05 * width) * (i_old - j)), (float) (0.08*height));
						}
					}
					
					i_old = i;

					if (act_score > 9) 
					{
						// Removes the leading digit, for example 305 - 3*100 = 5.
						act_score = act_score - pow(10, i) * tmp_score;
					}
					else 
					{
						wynik_end = true;
					}
					
					switch (tmp_score)
					{
						case 0: game_num_zero.Draw(canvas, (float) (0.9*width) - (float) ((0.05 * width) * i), (float) (0.08*height)); break;
						case 1: game_num_one.Draw(canvas, (float) (0.9*width) - (float) ((0.05 * width) * i), (float) (0.08*height)); break;
						case 2: game_num_two.Draw(canvas, (float) (0.9*width) - (float) ((0.05 * width) * i), (float) (0.08*height)); break;
						case 3: game_num_three.Draw(canvas, (float) (0.9*width) - (float) ((0.05 * width) * i), (float) (0.08*height)); break;
						case 4: game_num_four.Draw(canvas, (float) (0.9*width) - (float) ((0.05 * width) * i), (float) (0.08*height)); break;
						case 5: game_num_five.Draw(canvas, (float) (0.9*width) - (float) ((0.05 * width) * i), (float) (0.08*height)); break;
						case 6: game_num_six.Draw(canvas, (float) (0.9*width) - (float) ((0.05 * width) * i), (float) (0.08*height)); break;
						case 7: game_num_seven.Draw(canvas, (float) (0.9*width) - (float) ((0.05 * width) * i), (float) (0.08*height)); break;
						case 8: game_num_eight.Draw(canvas, (float) (0.9*width) - (float) ((0.05 * width) * i), (float) (0.08*height)); break;
						case 9: game_num_nine.Draw(canvas, (float) (0.9*width) - (float) ((0.05 * width) * i), (float) (0.08*height)); break;
					}
			}
		}
		
		/**
		 * Returns x times 10^(y-1) for y of 1 or more, and 1 for y 0. With x = 10, as in
		 * draw_score, that is 10^y.
		 */
		private int pow(int x, int y) { // Prosta funkcja podnoszenia do potęgi
		    for (int i = 1; i < y; i++) {
		        x = x * 10;
		    }
		    return (y==0) ? 1 : x;
		}
		
		/**
		 * Ends the loop and releases every sound, then, after 300 ms, every level bitmap. Several
		 * names refer to one helper (the player fields share enemy sprites, and game_leve_plane is
		 * listed twice); the created flags turn the repeated calls into no-ops.
		 */
		private void releaseMemory () {
			is_running = false;
			game_scream_a.ByeSong();
			so_game_coin.ByeSong();
			so_game_double.ByeSong();
			soSelCarRun.ByeSong();
			game_crash.ByeSong();
			so_env_back.ByeSong();
			so_game_leve_plane.ByeSong();
			so_car_skid.ByeSong();
			so_sel_song.ByeSong();
			so_nitro_start.ByeSong();
			so_nitro_work.ByeSong();
//zwolnienie 			
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			game_leve_plane.ByeBitmap();
			
			game_car_a.ByeBitmap();	
			game_car_des_a.ByeBitmap();
			
			game_car_b.ByeBitmap();
			game_car_des_b.ByeBitmap();
			
			game_car_c.ByeBitmap();
			game_car_des_c.ByeBitmap();
			game_car_c_s.ByeBitmap();
			game_car_c_sb.ByeBitmap();
			
			game_car_d.ByeBitmap();	
			game_car_des_d.ByeBitmap();
			game_car_d_s.ByeBitmap();
			game_car_d_sb.ByeBitmap();
			
			game_car_e.ByeBitmap();	
			game_car_des_e.ByeBitmap();
			game_car_e_s.ByeBitmap();
			
			game_player_car_part_b.ByeBitmap();
			game_player_car_part.ByeBitmap();
			game_player_car.ByeBitmap();
			game_player_car_des.ByeBitmap();
			game_player_car_s.ByeBitmap();
			game_car_warning.ByeBitmap();
			
			game_car_nitro.ByeBitmap();
			game_bike_nitro.ByeBitmap();
			
			game_road.ByeBitmap(); 
			game_lev1_lamp.ByeBitmap();
			game_lev1_lamp_des.ByeBitmap();
			game_leve_plane.ByeBitmap();
			game_lev1_platform.ByeBitmap();
			game_lev1_rock.ByeBitmap();
			game_smoke.ByeBitmap();
			
			game_lev_ped_a_a.ByeBitmap();
			game_lev_ped_a_b.ByeBitmap();

			game_lev_ped_b_a.ByeBitmap();
			game_lev_ped_b_b.ByeBitmap();

			game_lev_ped_c_a.ByeBitmap();
			game_lev_ped_c_b.ByeBitmap();

			game_lev_ped_d_a.ByeBitmap();
			game_lev_ped_d_b.ByeBitmap();
			
			game_num_zero.ByeBitmap();
			game_num_one.ByeBitmap();
			game_num_two.ByeBitmap();
			game_num_three.ByeBitmap();
			game_num_four.ByeBitmap();
			game_num_five.ByeBitmap();
			game_num_six.ByeBitmap();
			game_num_seven.ByeBitmap();
			game_num_eight.ByeBitmap();
			game_num_nine.ByeBitmap();
			
			game_coin.ByeBitmap();
			game_ped_pts.ByeBitmap();
			game_coin_pts.ByeBitmap();
			game_coin_double.ByeBitmap();

			game_brake_warn.ByeBitmap();
			game_brake.ByeBitmap();
			
			menu_tun_nitro.ByeBitmap();
			game_pause.ByeBitmap();
			game_pause_butt.ByeBitmap();
			
		}

		
		/**
		 * Rotates the sprite by angle about a point 70% down its height, then places it at
		 * 0.87*height centred on 0.5*width (index 3 is shifted a further half width left). The
		 * shadow is drawn first, then the same matrix moves right and up for the body, so the
		 * shadow shows below and to the left.
		 */
		private void drawPlayer(Canvas canvas, Matrix matrix) {
			matrix.setRotate(angle, game_player_car.getWidth()/2, (float)(game_player_car.getHeight()*0.7));
			if (pr_sel_car != 3)
			{
				matrix.postTranslate((float) (0.5 * width - game_player_car.getWidth()/2), (float) (0.87 * height)); /*Auto*/
			}
			else
			{
				matrix.postTranslate((float) (0.5 * width - game_player_car.getWidth()), (float) (0.87 * height)); /*Motocykl*/
			}
			
			game_player_car_s.DrawWithMatrix(canvas, matrix);
			
			if (pr_sel_car != 3)
			{
				matrix.postTranslate((float) (0.02 * width), (float) (-0.01 * height)); /*Auto*/
			}
			else
			{
				matrix.postTranslate((float) (0.05 * width), (float) (-0.01 * height)); /*Motocykl*/
			}
			
			if (col == 0) {
				game_player_car.DrawWithMatrix(canvas, matrix);
			}
			else
			{
				// PELNA "KOLIZJA"			
				game_player_car_part.Draw(canvas, (float) (0.5 * width - (vmax*2) + (v*2)), (float) (0.85 * height - (vmax*5) + (v*5)));
				// Debris offsets scale with vmax - v, which grows as v decays after the crash, so
				// the parts fly apart. For example, vmax 13.5 and v 3.5 put this part 10 px right
				// of the car's edge and 90 px higher.
				game_player_car_part.Draw(canvas, (float) (0.5 * width + vmax - v + game_player_car.getWidth()), (float) (0.85 * height - (vmax*9) + (v*9)));	
				game_player_car_des.DrawWithMatrix(canvas, matrix);
	 			game_player_car_part_b.Draw(canvas, (float) (0.46*width), (float) (0.85 * height - (vmax*5) + (v*5)));
	 			
	 			// The warning blinks on even counted seconds (30 frames on, 30 off), except for
	 			// index 3.
	 			if (pr_sel_car != 3 && time_s % 2 == 0)
	 				game_car_warning.DrawWithMatrix(canvas, matrix);
			}
			
		}


		/**
		 * Draws the layers under the car. Each object's y is ekran_pos_y modulo its own period
		 * minus an offset, so it scrolls down and reappears above the screen once per period.
		 */
		private void draw_static_objects_down(Canvas canvas) {
			// Two copies of the road one screen apart fill the view. For example with height 1000
			// and ekran_pos_y 2500, they sit at 500 and -500.
			game_road.Draw(canvas, (float) (-0.03*width - pX), ekran_pos_y % height);
			game_road.Draw(canvas, (float) (-0.03*width - pX), ekran_pos_y % height - height);
			
			game_lev1_platform.Draw(canvas, (float) (0.32*width - pX), ekran_pos_y % (height * 3) - (height * 2));
			
			// Pedestrians on both roadsides; periods of 2 to 6 screens keep them apart.
			drawPeds(ped_a, (float) (0.6*width), (float) (ekran_pos_y % (height*2) - (0.1 * height)), canvas);
			drawPeds(ped_b, (float) (0.62*width), (float) (ekran_pos_y % (height*4) - (height * 0.8)), canvas);
			
			drawPeds(ped_c, (float) (0.61*width), (float) ((ekran_pos_y+height) % (height*3) - (height * 1.2)), canvas);
			drawPeds(ped_d, (float) (0.63*width), (float) ((ekran_pos_y+height) % (height*6) - (height * 1.9)), canvas);
			
			drawPeds(ped_f, (float) (1.25*width), (float) (ekran_pos_y % (height*2) - (height * 0.7)), canvas);
			drawPeds(ped_e, (float) (1.24*width), (float) ((ekran_pos_y+height) % (height*4) - (height * 1.4)), canvas);
			
			drawCoins(coin_a, (float) (0.7*width), (float) ((ekran_pos_y+height) % (height*4) - (height * 1.4)), canvas);
			drawCoins(coin_b, (float) (0.8*width), (ekran_pos_y+height) % (height*3) - (height * 2), canvas);
			
			drawCoins(coin_c, (float) (0.9*width), (float) ((ekran_pos_y+height) % (height*7) - (height * 3.2)), canvas);
			drawCoins(coin_d, 1*width, (float) ((ekran_pos_y+height) % (height*4) - (height * 2.5)), canvas);
			
			drawCoins(coin_e, (float) (1.1*width), (float) ((ekran_pos_y+height) % (height*6) - (height * 0.8)), canvas);
			
			// Double bonuses have long periods of 25 to 31 screens, so each one appears rarely.
			drawDouble(double_a, (float) (1.05*width), (float) ((ekran_pos_y+height) % (height*31) - (height * 1.8)), canvas);
			drawDouble(double_c, (float) (0.72*width), (float) ((ekran_pos_y+height) % (height*29) - (height * 14.5)), canvas);
			drawDouble(double_d, (float) (0.92*width), (float) ((ekran_pos_y+height) % (height*29) - (height * 10.5)), canvas);
			drawDouble(double_b, (float) (0.88*width), (float) ((ekran_pos_y+height) % (height*25) - (height * 20.8)), canvas);
		}
		
		/**
		 * Respawns the bonus whenever its y is outside 0 to height, so a collected bonus returns
		 * on its next pass. The hit test uses the pedestrian sprite size against the player box at
		 * 0.85*height.
		 */
		private void drawDouble (Double_Points doublep, float pos_x, float pos_y, Canvas canvas) {
			// Poza ekranem - odnowienie bonusu
			if (!(((pos_y - doublep.pos) < height) && ((pos_y - doublep.pos) > 0 )))
			{
				doublep.outfit = los.nextInt(4);
				doublep.pos = 0;
				doublep.alive = true;
			}
			
			Rect rect_double = new Rect(((int) (pos_x - pX)), (int) (pos_y - doublep.pos), (int) ((pos_x - pX) + game_lev_ped_a_a.getWidth()), (int) ((pos_y - doublep.pos) + game_lev_ped_a_a.getHeight()));
			Rect rect_player = new Rect((int) (0.5*width - game_player_car.getWidth()/2), (int) (0.85*height), (int) (0.5*width + game_player_car.getWidth()/2), (int) (0.85*height + game_player_car.getHeight()));
		
			// alive makes each pass count once; each pickup raises the score multiplier by one.
			if (rect_double.intersect(rect_player) && doublep.alive == true)
			{
				doublep.alive = false;
				double_bonus++;
				so_game_double.Start();
			}
			
			if (doublep.alive == true)
			{
				game_coin_double.Draw(canvas, pos_x - pX, pos_y - doublep.pos);
			}
			
		}

		/**
		 * Same respawn and hit rules as drawDouble. A picked coin adds one to coins_points and
		 * shows the coin points sprite 0.3*height above it until it leaves the screen.
		 */
		private void drawCoins(Coin coin, float pos_x, float pos_y, Canvas canvas) {
			// Poza ekranem - odnowienie monety
			if (!(((pos_y - coin.pos) < height) && ((pos_y - coin.pos) > 0 )))
			{
				coin.outfit = los.nextInt(4);
				coin.pos = 0;
				coin.alive = true;
			}
			
			Rect rect_coin = new Rect(((int) (pos_x - pX)), (int) (pos_y - coin.pos), (int) ((pos_x - pX) + game_lev_ped_a_a.getWidth()), (int) ((pos_y - coin.pos) + game_lev_ped_a_a.getHeight()));
			Rect rect_player = new Rect((int) (0.5*width - game_player_car.getWidth()/2), (int) (0.85*height), (int) (0.5*width + game_player_car.getWidth()/2), (int) (0.85*height + game_player_car.getHeight()));
		
			if (rect_coin.intersect(rect_player) && coin.alive == true)
			{
				coin.alive = false;
				coins_points++;
				so_game_coin.Start();
			}
			
			if (coin.alive == true)
			{
				game_coin.Draw(canvas, pos_x - pX, pos_y - coin.pos);
			}
			else
			{
				game_coin_pts.Draw(canvas, (float) (0.9*width - pX), (float) (pos_y - (0.3*height)));
			}
			
			
		}

		/**
		 * While on screen the pedestrian walks up 0.001*height per frame, truncated to whole
		 * pixels (height 1920 gives 1 px, height 720 gives 0). Off screen it respawns with a new
		 * outfit, pos 0 and alive set again.
		 */
		private void drawPeds(pedestrian ped, float pos_x, float pos_y, Canvas canvas) {
			if (((pos_y - ped.pos) < height) && ((pos_y - ped.pos) > 0 ))
			{
				ped.pos= (int) (ped.pos + (0.001*height));
			}
			else
			{
				ped.outfit = los.nextInt(4);
				ped.pos= 0;
				ped.alive = true;
			}
			
			Rect rect_ped = new Rect(((int) (pos_x - pX)), (int) (pos_y - ped.pos), (int) ((pos_x - pX) + game_lev_ped_a_a.getWidth()), (int) ((pos_y - ped.pos) + game_lev_ped_a_a.getHeight()));
			Rect rect_player = new Rect((int) (0.5*width - game_player_car.getWidth()/2), (int) (0.85*height), (int) (0.5*width + game_player_car.getWidth()/2), (int) (0.85*height + game_player_car.getHeight()));
		
			// Hitting a pedestrian costs points but is not a crash: minus_points rises once per
			// pass and a scream plays.
			if (rect_ped.intersect(rect_player) && ped.alive == true)
			{
				ped.alive = false;
				minus_points++;
				game_scream_a.Start();
			}
			
			// outfit picks the sprite pair. A live pedestrian shows frame a for 12 of every 25
			// frames and b for the rest. A hit one is drawn with its b frame at pos_y without the
			// walk offset, with the points sprite 0.3*height above.
			switch (ped.outfit)
			{
				case 0: 
					if (klatka % 25 < 12 && ped.alive == true) {game_lev_ped_a_a.Draw(canvas, pos_x - pX, pos_y - ped.pos);}
					else 
						{ 	if (ped.alive == true) game_lev_ped_a_b.Draw(canvas, pos_x - pX, pos_y - ped.pos);
							else
							{
								game_lev_ped_a_b.Draw(canvas,pos_x - pX, pos_y);
								game_ped_pts.Draw(canvas, pos_x - pX, (float) (pos_y - (0.3*height)));
							}
						} break;
				case 1: 
					if (klatka % 25 < 12 && ped.alive == true) {game_lev_ped_b_a.Draw(canvas, pos_x - pX, pos_y - ped.pos);}
					else 
						{ 	if (ped.alive == true) game_lev_ped_b_b.Draw(canvas, pos_x - pX, pos_y - ped.pos);
							else 
							{
								game_lev_ped_b_b.Draw(canvas, pos_x - pX, pos_y);
								game_ped_pts.Draw(canvas, pos_x - pX, (float) (pos_y - (0.3*height)));
							}
						} break;
				case 2: 
					if (klatka % 25 < 12 && ped.alive == true) {game_lev_ped_c_a.Draw(canvas, pos_x - pX, pos_y - ped.pos);}
					else 
						{ 	if (ped.alive == true) game_lev_ped_c_b.Draw(canvas, pos_x - pX, pos_y - ped.pos);
							else 
							{
							game_lev_ped_c_b.Draw(canvas, pos_x - pX, pos_y);
							game_ped_pts.Draw(canvas, pos_x - pX, (float) (pos_y - (0.3*height)));
							}
						} break;
				case 3: 
					if (klatka % 25 < 12 && ped.alive == true) {game_lev_ped_d_a.Draw(canvas, pos_x - pX, pos_y - ped.pos);}
				else 
					{ 	if (ped.alive == true)game_lev_ped_d_b.Draw(canvas, pos_x - pX, pos_y - ped.pos);
						else 
						{
						game_lev_ped_d_b.Draw(canvas,pos_x - pX, pos_y);
						game_ped_pts.Draw(canvas, pos_x - pX, (float) (pos_y - (0.3*height)));
						}
					} break;
			}
		}

		/**
		 * Layers drawn over the car: lamps, rocks and the plane. Touching a lamp or rock crashes
		 * the car.
		 */
		private void draw_static_objects_top(Canvas canvas) {
			// Both lamps share one period of two screens.
			drawLamp((float) (1.12*width), ekran_pos_y % (height * 2) - (1 * height), canvas);
			drawLamp((float) (0.72*width), ekran_pos_y % (height * 2) - (1 * height), canvas);
			
			drawRock((float) (0.65*width), (float) (ekran_pos_y % (height * 3) - (0.1 * height)), canvas);
			drawRock((float) (1.25*width), (float) (ekran_pos_y % (height * 4) - (0.6 * height)), canvas);
			
			// The plane starts 7 screens down and rises 0.013*height per frame, reaching y 0 after
			// about 538 frames. The sound test uses its own formula, which holds from frame 26 on,
			// and game_plane_play makes the sound play once.
			game_leve_plane.Draw(canvas, (float) ((0.12*width) - pX), (float)(height*7 - (klatka*height*0.013)));
			if ((float)(height*2 - (klatka*height*0.02)) < (float)(height*1.5) && game_plane_play == false) 
			{
				game_plane_play = true;
				so_game_leve_plane.Start();
			}
		}
		
		/**
		 * The hit box is a strip inside the rock image, from 0.01 to 0.08*width across and 0.02 to
		 * 0.045*height down. Any overlap with the player box sets col to 1, and the crash sound is
		 * started on every overlapping frame.
		 */
		private void drawRock(float pos_x, float pos_y, Canvas canvas) {
			Rect rect_rock = new Rect(((int) (pos_x - pX + (0.01*width))), (int) (0.02 * height + pos_y), (int) ((pos_x - pX +(0.08*width))), (int) (0.045*height + pos_y));
			Rect rect_player = new Rect((int) (0.5*width - game_player_car.getWidth()/2), (int) (0.85*height), (int) (0.5*width + game_player_car.getWidth()/2), (int) (0.85*height + game_player_car.getHeight()));
		
			if (rect_rock.intersect(rect_player))
			{
				col = 1;
				game_crash.Start();
			}
			
			game_lev1_rock.Draw(canvas, pos_x - pX, pos_y);
		}

		/**
		 * The hit box is a strip 0.005*width wide, 0.1*width in from the lamp's left, from 0.06 to
		 * 0.074*height down. While it overlaps the player, the broken lamp is drawn and col
		 * becomes 1.
		 */
		private void drawLamp(float lamp_pos_x, float lamp_pos_y, Canvas canvas) {
			
			Rect rect_lamp = new Rect(((int) (lamp_pos_x - pX + (0.1*width))), (int) (0.06 * height + lamp_pos_y), (int) ((lamp_pos_x - pX +(0.105*width))), (int) (0.074*height + lamp_pos_y));
			Rect rect_player = new Rect((int) (0.5*width - game_player_car.getWidth()/2), (int) (0.85*height), (int) (0.5*width + game_player_car.getWidth()/2), (int) (0.85*height + game_player_car.getHeight()));
		
			if (rect_lamp.intersect(rect_player))
			{
				col = 1;
				game_lev1_lamp_des.Draw(canvas, lamp_pos_x - pX, lamp_pos_y);
				game_crash.Start();
			}
			
			else
			{
				game_lev1_lamp.Draw(canvas, lamp_pos_x - pX, lamp_pos_y);
			}
		}

		/**
		 * Tests one enemy against the player. Its x is the lane position minus pX, the same as in
		 * drawEnvCar; its box runs down from the anchor for zwrot 0 and up from it for rotated
		 * cars.
		 */
		private int collideDetect(envCar Auto) {
			Rect rect1, rect2;
			
			Auto.poscA = (float)((0.74*width) + (0.12*width) * Auto.pas + ((0.11*width)/2) - Auto.game_car.getWidth()/2 - pX);			
			
			// While driving, posColA follows vA, so after the crash the wreck keeps the offset it
			// had.
			if (col == 0) {
				Auto.posColA = (int) Auto.vA;
			}
			
			if (Auto.zwrot == 1) {
				rect1 = new Rect((int) Auto.poscA, (int) (ekran_pos_y - Auto.pos + Auto.vA - Auto.game_car.getHeight()), (int) (Auto.poscA + Auto.game_car.getWidth()), (int) (ekran_pos_y - Auto.pos + Auto.vA));
			} else {
				rect1 = new Rect((int) Auto.poscA, (int) (ekran_pos_y - Auto.pos + Auto.vA), (int) (Auto.poscA + Auto.game_car.getWidth()), (int) (ekran_pos_y - Auto.pos + Auto.vA + Auto.game_car.getHeight()));
			}
					
			// Player box at 0.87*height, reaching width/2.3 of the car to the left of 0.51*width
			// and width/2.1 to the right.
			rect2 = new Rect((int) (width*0.51 - game_player_car.getWidth()/2.3), (int) (height*0.87), (int) (width*0.51 + game_player_car.getWidth()/2.1), (int) (height*0.87 + game_player_car.getHeight()));
			
			if(rect1.intersect(rect2)){
				Auto.colA = 1;
				col = 1;
				// Only while the engine is still playing, which this ByeSong ends, is the crash
				// sound rebuilt by Reset so it plays from its start.
				if (soSelCarRun.IsPlaying()) {
					soSelCarRun.ByeSong();
					game_crash.Reset();
				}
				game_crash.Start();
			}
			
			// Returns the shared col, not just this car's result.
			return col;
		}
		
		/**
		 * Tests two enemy cars against each other. Their x uses 0.15*width plus 0.11*width per
		 * lane and ignores pX; with 0.1*width sprites, neighbouring lanes are 0.01*width apart, so
		 * only cars in the same lane meet. poscA is overwritten here, and collideDetect recomputes
		 * it before its next use.
		 */
		private void collideBotsDetect(envCar Auto, envCar Auto2) {
			Rect rect1, rect2;
			
			Auto.poscA = (float)((0.15*width) + (0.11*width) * Auto.pas + ((0.11*width)/2) - Auto.game_car.getWidth()/2);
			Auto2.poscA = (float)((0.15*width) + (0.11*width) * Auto2.pas + ((0.11*width)/2) - Auto2.game_car.getWidth()/2);
			
			if (Auto.zwrot == 0) {
				rect1 = new Rect((int) Auto.poscA, (int) (ekran_pos_y - Auto.pos + Auto.vA), (int) (Auto.poscA + Auto.game_car.getWidth()), (int) (ekran_pos_y - Auto.pos + Auto.vA + Auto.game_car.getHeight()));
			} else {
				rect1 = new Rect((int) Auto.poscA, (int) (ekran_pos_y - Auto.pos + Auto.vA - Auto.game_car.getHeight()), (int) (Auto.poscA + Auto.game_car.getWidth()), (int) (ekran_pos_y - Auto.pos + Auto.vA));
			}
			
			if (Auto2.zwrot == 0) {
				rect2 = new Rect((int) Auto2.poscA, (int) (ekran_pos_y - Auto2.pos + Auto2.vA), (int) (Auto2.poscA + Auto2.game_car.getWidth()), (int) (ekran_pos_y - Auto2.pos + Auto2.vA + Auto2.game_car.getHeight()));
			} else {
				rect2 = new Rect((int) Auto2.poscA, (int) (ekran_pos_y - Auto2.pos + Auto2.vA - Auto2.game_car.getHeight()), (int) (Auto2.poscA + Auto2.game_car.getWidth()), (int) (ekran_pos_y - Auto2.pos + Auto2.vA));
			}
					
			if(rect1.intersect(rect2)){
				// On first contact both cars freeze their current vA, so the wrecks stay where
				// they met.
				if (Auto.colA == 0 || Auto2.colA == 0) {
					Auto.posColA = (int) Auto.vA;
					Auto2.posColA = (int) Auto2.vA;
				}
				
				if (Auto.colA == 0) {
					game_crash.Start();
				}
				
				Auto.colA = 1;
				Auto2.colA = 1;
				
				// The wrecks stay until the crash sound stops; then, if the player has not
				// crashed, both cars are flagged for new random cars. Start was just called, so
				// this normally happens on a later frame, while the frozen wrecks still overlap.
				if (!game_crash.IsPlaying() && col != 1) {
					Auto.goA = 1;
					Auto.colA = 0;
					
					Auto2.goA = 1;
					Auto2.colA = 0;
				}

			}
		}

		/**
		 * Wreck step: adjust posColA, turn angleA, draw the wreck. drawEnvCarCrash returns 0 for
		 * goA, so a wreck is never respawned for leaving the screen.
		 */
		private void computColis(envCar Auto, Canvas canvas) {
			Auto.posColA = calculateEnvCar(Auto.zwrot, Auto.pos, Auto.posColA, Auto.game_car, Auto.pas);
			Auto.angleA = calculateEnvAngle(Auto.angleA, Auto.zwrot, Auto.posColA, Auto.pos, Auto.game_car);
			Auto.goA = drawEnvCarCrash(canvas, Auto.goA, Auto.posColA, Auto.pas, Auto.zwrot, Auto.pos, Auto);
		}

		private void computNoColis(envCar Auto, Canvas canvas) {
			// The car's screen speed is v + vincA*vmax. For example vincA 0.4 and vmax 13.5 add
			// 5.4 px per frame; lanes 2 and 3, with a negative fraction, move down more slowly
			// than the road.
			Auto.vA = Auto.vA + (Auto.vincA * vmax);
			Auto.goA = drawEnvCar(canvas, ekran_pos_y, Auto.goA, Auto.vA, Auto.pas, Auto.zwrot, Auto.game_car, Auto.pos, Auto);
		}

		/**
		 * Order matters: a car flagged on the last frame is re-rolled first, then moved or drawn
		 * as a wreck depending on colA.
		 */
		private void carFunctions(envCar Auto, Canvas canvas) {
			
			if (Auto.goA == 1) {
				chooseRandCar(Auto);
			}
			
			if (Auto.colA == 0) {
				computNoColis(Auto, canvas);
			}

			if (Auto.colA == 1) {
				computColis(Auto, canvas);
			}
		}
		
		/**
		 * Draws the shadow, then the body, with one matrix; zwrot 1 rotates 180 degrees about the
		 * sprite's top centre, so the sprite hangs above its anchor. Returns 1 once the car is
		 * more than a screen beyond either edge after taking off two sprite widths. For example
		 * with height 1000 and sprite width 100, that is when ekranPosY - pos + vA passes 1200 or
		 * drops below -800.
		 */
		private int drawEnvCar(Canvas canvas, float ekranPosY, int go, float vA, int pas, int zwrot, BitmapHelper game_car, float pos, envCar Auto)
		{
			float posX = (float)((0.74*width) + (0.12*width) * pas + ((0.11*width)/2) - game_car.getWidth()/2 -pX);
			Matrix matrix = new Matrix();
			matrix.setRotate(zwrot*180, game_car.getWidth()/2,0);
			
			// Index 4, the narrow d sprite, uses its own shadow and body offsets.
			if (Auto.car != 4)
			{
				if (zwrot == 1) matrix.postTranslate((float)(posX - 0.03*width), (float)(ekranPosY - pos - game_car.getWidth() + vA + 0.02*height)); // Cień
				else matrix.postTranslate((float)(posX - 0.04*width), (float)(ekranPosY - pos - game_car.getWidth() + vA + 0.01*height)); // Cień
				Auto.car_shadow.DrawWithMatrix(canvas, matrix);
				
				if (zwrot == 1) matrix.postTranslate((float)(0.03*width), -(float)(0.02*height)); // Auto
				else matrix.postTranslate((float)(0.04*width), -(float)(0.01*height)); // Auto
				Auto.game_car.DrawWithMatrix(canvas, matrix);				
			}
			else
			{
				if (zwrot == 1) matrix.postTranslate((float)(posX - 0.045*width), (float)(ekranPosY - pos - game_car.getWidth() + vA + 0.005*height)); // Cień
				else matrix.postTranslate((float)(posX - 0.07*width), (float)(ekranPosY - pos - game_car.getWidth() + vA + 0.005*height)); // Cień
				Auto.car_shadow.DrawWithMatrix(canvas, matrix);
				
				if (zwrot == 1) matrix.postTranslate((float)(0.045*width), -(float)(0.005*height)); // Auto
				else matrix.postTranslate((float)(0.07*width), -(float)(0.005*height)); // Auto
				Auto.game_car.DrawWithMatrix(canvas, matrix);					
			}
			// Auto poza ekranem - losowanie nowego
			if (ekranPosY - Auto.pos - (Auto.game_car.getWidth() * 2) + vA > height || ekranPosY - Auto.pos - ((Auto.game_car.getWidth() * 2)) + vA < -height)
			{
				go = 1;
			}
			else
			{
				go = 0;
			}
			
			return go;
		}
		
		/**
		 * Draws the wreck at ekran_pos_y - pos + posCol. Only index 3 also draws a shadow. The
		 * warning blinks on even counted seconds and sits above the anchor for rotated cars.
		 */
		private int drawEnvCarCrash(Canvas canvas, int go, float posCol, int pas, int zwrot, float pos, envCar Auto)
		{
			float posX = (float)((0.74*width) + (0.12*width) * pas + ((0.11*width)/2) - Auto.game_car.getWidth()/2 -pX);
			Matrix matrix = new Matrix();
			matrix.setRotate(zwrot*180, Auto.game_car.getWidth()/2,0);
			if (Auto.car != 3)
			{
				matrix.postTranslate(posX, ekran_pos_y - pos + posCol);
				Auto.game_car_des.DrawWithMatrix(canvas, matrix);
			}
			else
			{
				if (zwrot == 1) matrix.postTranslate((float)(posX - 0.03*width), (float)(ekran_pos_y - pos + posCol + 0.02*height)); // Cień
				else matrix.postTranslate((float)(posX - 0.04*width), (float)(ekran_pos_y - pos + posCol + 0.01*height)); // Cień
				Auto.car_shadow.DrawWithMatrix(canvas, matrix);
				if (zwrot == 1) matrix.postTranslate((float)(0.03*width), -(float)(0.02*height));
				else matrix.postTranslate((float)(0.04*width), -(float)(0.01*height));
				Auto.game_car_des.DrawWithMatrix(canvas, matrix);		
			}
			
			
			if (time_s % 2 == 0 && zwrot == 1) {
				Auto.game_car_warning.Draw(canvas, (float) (posX - (0.022 * width)), (float) (ekran_pos_y - pos - Auto.game_car.getHeight() + posCol - (0.01 * height)));
			} else if (time_s % 2 == 0) {
				Auto.game_car_warning.Draw(canvas, (float) (posX - (0.022 * width)), (float) (ekran_pos_y - pos + posCol - (0.01 * height)));
			}			
			
			return 0;
		}
		
		// Jeżeli kolizja - przesuwanie pozycji rozbitego auta
		private int calculateEnvCar(int zwrot, float pos, int posCol, BitmapHelper gamecar, int pas)
		{
			// Lane x without pX, compared with the range from pX to pX plus the player's width.
			float poscA = (float)((0.74*width) + (0.12*width) * pas + ((0.11*width)/2) - gamecar.getWidth()/2);
			
			// When that range overlaps, the player has crashed and the wreck's top edge is below
			// 0.9*height, the wreck is pushed up by v + 0.004*height per frame. For example with
			// height 1000 and v 5, that is 9 px per frame.
			if (gamecar.getWidth() + poscA >= pX && poscA <= pX + game_player_car.getWidth()) { 
				if (zwrot == 0 && col == 1 &&
						(int) (ekran_pos_y - pos + posCol) > (int) (0.9*height)) {
					posCol = (int) (posCol - v - (0.004 * height));
				}

				if (zwrot == 1 && col == 1 &&
						(int) (ekran_pos_y - pos - gamecar.getHeight() + posCol) > (int) (0.9*height)) {
					posCol = (int) (posCol - v - (0.004 * height));
				}
			}
			return posCol;
		}
		
		/**
		 * Adds one degree per frame while the wreck's top edge is below 0.9*height; the caller
		 * stores the result in angleA.
		 */
		private int calculateEnvAngle(int angle, int zwrot, int posCol, float pos, BitmapHelper gamecar)
		{
			
				if (zwrot == 0 &&
						(int) (ekran_pos_y - pos + posCol) > (int) (height * 0.9)) {
					angle += 1;
				}
				if (zwrot == 1 &&
						(int) (ekran_pos_y - pos - gamecar.getHeight() + posCol) > (int) (height * 0.9)) {
					angle += 1;
				}
			
			return angle;
		}

		/**
		 * Rolls a new car: sprite 0 to 4, speed fraction in [0, 1) and lane 0 to 3. It is spawned
		 * at the current distance, so it enters at the top of the screen.
		 */
		private void chooseRandCar(envCar Auto) {
			Auto.vA = 0.0f;
			Auto.car = los.nextInt(5);
			Auto.vincA = los.nextFloat();
			Auto.pas = los.nextInt(4);
			// Lanes 2 and 3 face the same way as the player and get a negative fraction; lanes 0
			// and 1 are rotated and keep it positive.
			if (Auto.pas > 1) {
				Auto.zwrot = 0;
				Auto.vincA = -Auto.vincA;
			} else {
				Auto.zwrot = 1;
			}
			Auto.pos= ekran_pos_y;
			// Wybór samochodu na ekranie
			switch (Auto.car)
			{
				// Index 0 decodes new helpers on every spawn; the other indexes reuse the helpers
				// loaded in onCreate. Rotated cars get the sb shadows.
				case 0: Auto.game_car = new BitmapHelper(R.drawable.game_car_a, (int) (width*0.1), (int) (0.11*height));
						Auto.game_car_des = new BitmapHelper(R.drawable.game_car_des_a, (int) (width*0.1), (int) (0.11*height));
						if (Auto.zwrot == 1) { Auto.car_shadow = game_car_c_sb; } else { Auto.car_shadow = game_car_c_s; }
						Auto.game_car_warning  = new BitmapHelper(R.drawable.game_car_warning, (int) (width*0.1), (int) (0.088*height));
						break;
				case 1: Auto.game_car = game_car_a; 
						Auto.game_car_des = game_car_des_a;
						if (Auto.zwrot == 1) { Auto.car_shadow = game_car_c_sb; } else { Auto.car_shadow = game_car_c_s; }
						Auto.game_car_warning  = new BitmapHelper(R.drawable.game_car_warning, (int) (width*0.12), (int) (height*0.14));
						break;
				case 2: Auto.game_car = game_car_b;
						Auto.game_car_des = game_car_des_b;
						if (Auto.zwrot == 1) { Auto.car_shadow = game_car_c_sb; } else { Auto.car_shadow = game_car_c_s; }
						Auto.game_car_warning  = new BitmapHelper(R.drawable.game_car_warning, (int) (width*0.12), (int) (height*0.14));
						break;
				case 3: Auto.game_car = game_car_c;
						Auto.game_car_des = game_car_des_c;
						if (Auto.zwrot == 1) { Auto.car_shadow = game_car_c_sb; } else { Auto.car_shadow = game_car_c_s; }
						Auto.game_car_warning  = new BitmapHelper(R.drawable.game_car_warning, (int) (width*0.12), (int) (height*0.14));
						break;
				case 4: Auto.game_car = game_car_d;
						Auto.game_car_des = game_car_des_d;
						if (Auto.zwrot == 1) { Auto.car_shadow = game_car_d_sb; } else { Auto.car_shadow = game_car_d_s; }
						// The d car's warning is 1 by 1 pixel.
						Auto.game_car_warning  = new BitmapHelper(R.drawable.game_car_warning, 1, 1);
						break;
			}
		}

		/**
		 * The parameters shadow the fields of the same names. The engine loop is started only
		 * while time_s is below 8. The background sound, and the song for sel_song of 3 or less,
		 * are restarted with looping whenever they are not playing.
		 */
		private void playSounds(SoundHelper soSelCarRun, SoundHelper envBack,
				SoundHelper soSelSong) {
			if (col == 1) {
				soSelCarRun.Looping(false);
				soSelCarRun.ByeSong();
			}
			if (!soSelCarRun.IsPlaying() && col != 1 && time_s < 8) {
				soSelCarRun.Start();
				soSelCarRun.Looping(true); 
			}
			
			if (!envBack.IsPlaying()) {
				envBack.Start();
				envBack.Looping(true);
			}
			
			if (!soSelSong.IsPlaying() && sel_song <= 3) {
				soSelSong.Start();
				soSelSong.Looping(true);
			}
		}

		/**
		 * One counted second per 30 frames: klatka 30 sets time_s to 1, and klatka 60 sets it to
		 * 2.
		 */
		private void calculateTime() {
			klatka++;
			if (klatka % 30 == 0) {
				time_s++;
			}
		}
	}


}
