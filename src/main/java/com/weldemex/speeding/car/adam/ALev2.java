/*
 * Runs one level of a scrolling car game on Android. onCreate reads the chosen car, music and
 * tuning levels from shared preferences and a SQLite "cars" table, scales every bitmap to the
 * screen, and shows a SurfaceView whose own thread draws one frame per loop pass. Each frame
 * advances the counters, scrolls road, scenery, pedestrians, coins and bonus pickups by the total
 * scroll distance, moves up to four traffic cars and tests collisions. It also applies steering,
 * brake and nitro from the touch state. onTouch runs on the UI thread and writes the shared fields
 * x, y and pause_y, which the render thread reads on every frame. A crash sets col to 1; speed
 * then decays until the score is saved and the game-over screen starts, while the pause overlay
 * can resume the game or end it early.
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
 * Its fields are shared by the UI thread (onTouch and the lifecycle callbacks) and the render
 * thread of DrawGraphic. The only field marked volatile is DrawGraphic.is_running.
 */
public class ALev2 extends Activity implements View.OnTouchListener {

	DrawGraphic animacja;
	/**
	 * Becomes true once the nitro start sound has played during the current hold, so the sound
	 * plays once per press; a finger lift clears it.
	 */
	boolean nitro_start = false;
	/**
	 * x and y hold the steering target and the last touch point. pX is the player's horizontal
	 * camera offset, which every scenery item subtracts from its world x. pause_y holds the y of
	 * the last finger lift. Its start value of 1000 is not below 0.1 * height for any screen up to
	 * 10000 pixels tall, so the pause check cannot fire before the first touch.
	 */
	float x, y, pX, pause_y = 1000;
	int width; 
	int height;
	/**
	 * v is the scroll speed in pixels per frame; vmax is the cap that the render loop accelerates
	 * or slows toward.
	 */
	float v, vmax;
	/**
	 * Tilt of the player car in degrees: 20 while steering right, -20 while steering left,
	 * otherwise 0.
	 */
	int angle = 0;
	int act_score = 0;
	int pr_gold_pack = 0;
	/**
	 * 0 while the player is intact, 1 after any crash; the render thread sets it, and onTouch and
	 * resume read it.
	 */
	int col = 0;
	/**
	 * Preference value that picks the music track; 1 to 3 select a track, and any other value
	 * falls back to the third.
	 */
	int sel_song = 0;
	int pr_tuning_engine = 0;
	int pr_tuning_brakes = 0;
	int pr_tuning_nitro = 0;
	/**
	 * Frames of braking left; it counts down while the brake is held and is refilled to 50 + 20 *
	 * pr_tuning_brakes.
	 */
	int tuning_brakes;
	/**
	 * Frames left in the current nitro charge; pr_tuning_nitro counts the charges still unused.
	 */
	int tuning_nitro = 0;
	/**
	 * Index of the player's car, 0 to 4; index 3 is drawn with separate offsets and its own small
	 * nitro flame.
	 */
	int pr_sel_car = 0;
	/**
	 * Stays true while the pause overlay is shown, so the overlay persists after pause_y changes.
	 */
	boolean pause_switch;

	/**
	 * The game_car_des_* bitmaps are drawn for wrecks, and the _s and _sb bitmaps serve as the
	 * shadows drawn under a car.
	 */
	BitmapHelper game_car_c_s, game_car_c_sb, game_car_d_s, game_car_d_sb,
			game_car_e_s, game_car_a, game_car_des_a, game_car_b, game_car_des_b,
			game_car_c, game_car_des_c, game_car_d, game_car_des_d, game_car_e,
			game_car_des_e;
	/**
	 * Aliases for three of the car bitmaps above, chosen by pr_sel_car in onCreate.
	 */
	BitmapHelper game_player_car_s, game_player_car, game_player_car_des;
	BitmapHelper game_car_warning, game_player_car_part_b, game_car_nitro,
			game_bike_nitro;
	BitmapHelper game_road;
	BitmapHelper game_lev2_back;
	BitmapHelper game_barrier, game_bridge_down;
	BitmapHelper game_lev2_lamp, game_lev2_lamp_des, game_smoke;
	BitmapHelper game_lev_ped_a_a, game_lev_ped_a_b, game_lev_ped_b_a,
			game_lev_ped_b_b;
	BitmapHelper game_lev_ped_c_a, game_lev_ped_c_b, game_lev_ped_d_a,
			game_lev_ped_d_b;
	BitmapHelper game_num_zero, game_num_one, game_num_two, game_num_three,
			game_num_four;
	BitmapHelper game_num_five, game_num_six, game_num_seven, game_num_eight,
			game_num_nine;
	BitmapHelper game_ped_pts, game_coin_pts;
	BitmapHelper game_coin, game_coin_double;
	BitmapHelper game_brake_warn, game_brake;
	BitmapHelper menu_tun_nitro;
	BitmapHelper game_pause, game_pause_butt;
	
	SoundHelper game_scream_a, so_game_coin, so_game_double, soSelCarRun,
			game_crash, so_env_back, so_car_skid, so_sel_song, so_nitro_start,
			so_nitro_work;
	
	SharedPreferences getPrefs;
	/**
	 * Opened in onCreate and closed in onDestroy; readFromDatabase needs it open.
	 */
	SQLiteDatabase database;

	/**************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();

		getPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// Track 1 is used when the key was never saved.
		sel_song = getPrefs.getInt("sel_song", 1);

		pr_sel_car = getPrefs.getInt("pr_sel_car", 0);

		/** tuning **/
		database = ALev2.this.openOrCreateDatabase("alldata",
				Context.MODE_PRIVATE, null);

		// Columns 2, 3 and 4 of this car's row hold the engine, brake and nitro levels. On an
		// empty table readFromDatabase returns -1, which the formulas below take as a level.
		pr_tuning_engine = readFromDatabase(pr_sel_car, 2);

		pr_tuning_brakes = readFromDatabase(pr_sel_car, 3);

		pr_tuning_nitro = readFromDatabase(pr_sel_car, 4);

		// Brake level 2 gives 50 + 40 = 90 frames of braking before the refill rule in the render
		// loop applies.
		tuning_brakes = 50 + 20 * pr_tuning_brakes;
		// The first nitro charge lasts level * 100 frames; for example, level 3 gives 300 frames.
		tuning_nitro = pr_tuning_nitro * 100;

		pr_gold_pack = getPrefs.getInt("pr_gold_pack", 0);

		/***********************************************************************
		 * GRAPHICS && SOUND
		 **********************************************************************/

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request above must come before setContentView, which the end of this method
		// calls.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Raw pixel size of the default display; every bitmap size and position below is a
		// fraction of these two values.
		height = dm.heightPixels;
		width = dm.widthPixels;

		game_crash = new SoundHelper(R.raw.so_game_crash);
		so_env_back = new SoundHelper(R.raw.so_env_back);
		so_car_skid = new SoundHelper(R.raw.socarskid);
		soSelCarRun = new SoundHelper(R.raw.socarruna);

		/************************** START BITMAPs LOADING **********************/

		game_road = new BitmapHelper(R.drawable.game_lev2_road,
				(int) (0.9 * width), height);
		// Twice the screen width, so the background still covers the screen when it is shifted
		// left by pX.
		game_lev2_back = new BitmapHelper(R.drawable.game_lev2_back,
				width * 2, height);
		game_barrier = new BitmapHelper(R.drawable.game_barrier,
				(int) (0.06 * width), height);
		game_bridge_down = new BitmapHelper(R.drawable.game_bridge_down,
				(int) (0.5 * width), height);
		game_lev2_lamp = new BitmapHelper(R.drawable.game_lev2_lamp,
				(int) (0.17 * width), (int) (0.13 * height));
		game_lev2_lamp_des = new BitmapHelper(R.drawable.game_lev2_lamp_des,
				(int) (0.17 * width), (int) (0.13 * height));
		game_smoke = new BitmapHelper(R.drawable.game_smoke,
				(int) (0.09 * width), (int) (0.05 * height));

		game_lev_ped_a_a = new BitmapHelper(R.drawable.game_lev_ped_a_a,
				(int) (0.09 * width), (int) (0.06 * height));
		game_lev_ped_a_b = new BitmapHelper(R.drawable.game_lev_ped_a_b,
				(int) (0.09 * width), (int) (0.06 * height));
		game_lev_ped_b_a = new BitmapHelper(R.drawable.game_lev_ped_b_a,
				(int) (0.09 * width), (int) (0.06 * height));
		game_lev_ped_b_b = new BitmapHelper(R.drawable.game_lev_ped_b_b,
				(int) (0.09 * width), (int) (0.06 * height));

		game_lev_ped_c_a = new BitmapHelper(R.drawable.game_lev_ped_c_a,
				(int) (0.09 * width), (int) (0.06 * height));
		game_lev_ped_c_b = new BitmapHelper(R.drawable.game_lev_ped_c_b,
				(int) (0.09 * width), (int) (0.06 * height));
		game_lev_ped_d_a = new BitmapHelper(R.drawable.game_lev_ped_d_a,
				(int) (0.09 * width), (int) (0.06 * height));
		game_lev_ped_d_b = new BitmapHelper(R.drawable.game_lev_ped_d_b,
				(int) (0.09 * width), (int) (0.06 * height));

		game_car_warning = new BitmapHelper(R.drawable.game_car_warning,
				(int) (0.1 * width), (int) (0.12 * height));
		game_player_car_part_b = new BitmapHelper(
				R.drawable.game_player_car_part_b, (int) (0.06 * width),
				(int) (0.06 * height));
		// The car flame and the bike flame share one drawable at two sizes; the render loop picks
		// one by pr_sel_car.
		game_car_nitro = new BitmapHelper(R.drawable.game_player_car_nitro_a,
				(int) (0.12 * width), (int) (0.03 * height));
		game_bike_nitro = new BitmapHelper(R.drawable.game_player_car_nitro_a,
				(int) (0.035 * width), (int) (0.025 * height));

		/*********************** Environment cars bitmaps **********************/

		game_car_a = new BitmapHelper(R.drawable.game_car_a,
				(int) (0.1 * width), (int) (0.12 * height));
		game_car_des_a = new BitmapHelper(R.drawable.game_car_des_a,
				(int) (0.1 * width), (int) (0.12 * height));

		game_car_b = new BitmapHelper(R.drawable.game_car_b,
				(int) (0.1 * width), (int) (0.11 * height));
		game_car_des_b = new BitmapHelper(R.drawable.game_car_des_b,
				(int) (0.1 * width), (int) (0.11 * height));

		game_car_c = new BitmapHelper(R.drawable.game_car_c,
				(int) (0.1 * width), (int) (0.12 * height));
		game_car_des_c = new BitmapHelper(R.drawable.game_car_des_c,
				(int) (0.1 * width), (int) (0.12 * height));
		game_car_c_sb = new BitmapHelper(R.drawable.game_car_c_sb,
				(int) (0.12 * width), (int) (0.13 * height));
		game_car_c_s = new BitmapHelper(R.drawable.game_car_c_s,
				(int) (0.12 * width), (int) (0.13 * height));

		game_car_d = new BitmapHelper(R.drawable.game_car_d,
				(int) (0.055 * width), (int) (0.065 * height));
		game_car_des_d = new BitmapHelper(R.drawable.game_car_des_d,
				(int) (0.083 * width), (int) (0.07 * height));
		game_car_d_s = new BitmapHelper(R.drawable.game_car_d_s,
				(int) (0.09 * width), (int) (0.065 * height));
		game_car_d_sb = new BitmapHelper(R.drawable.game_car_d_sb,
				(int) (0.09 * width), (int) (0.065 * height));

		game_car_e = new BitmapHelper(R.drawable.game_car_e,
				(int) (0.1 * width), (int) (0.12 * height));
		game_car_des_e = new BitmapHelper(R.drawable.game_car_des_e,
				(int) (0.1 * width), (int) (0.12 * height));
		game_car_e_s = new BitmapHelper(R.drawable.game_car_e_s,
				(int) (0.12 * width), (int) (0.13 * height));

		/*********************** numbers bitmaps *******************************/

		game_num_zero = new BitmapHelper(R.drawable.game_num_zero,
				(int) (0.05 * width), (int) (0.06 * height));
		game_num_one = new BitmapHelper(R.drawable.game_num_one,
				(int) (0.05 * width), (int) (0.06 * height));
		game_num_two = new BitmapHelper(R.drawable.game_num_two,
				(int) (0.05 * width), (int) (0.06 * height));
		game_num_three = new BitmapHelper(R.drawable.game_num_three,
				(int) (0.05 * width), (int) (0.06 * height));
		game_num_four = new BitmapHelper(R.drawable.game_num_four,
				(int) (0.05 * width), (int) (0.06 * height));

		game_num_five = new BitmapHelper(R.drawable.game_num_five,
				(int) (0.05 * width), (int) (0.06 * height));
		game_num_six = new BitmapHelper(R.drawable.game_num_six,
				(int) (0.05 * width), (int) (0.06 * height));
		game_num_seven = new BitmapHelper(R.drawable.game_num_seven,
				(int) (0.05 * width), (int) (0.06 * height));
		game_num_eight = new BitmapHelper(R.drawable.game_num_eight,
				(int) (0.05 * width), (int) (0.06 * height));
		game_num_nine = new BitmapHelper(R.drawable.game_num_nine,
				(int) (0.05 * width), (int) (0.06 * height));

		game_ped_pts = new BitmapHelper(R.drawable.game_ped_pts,
				(int) (0.13 * width), (int) (0.06 * height));
		game_coin_pts = new BitmapHelper(R.drawable.game_coin_pts,
				(int) (0.11 * width), (int) (0.06 * height));

		game_coin = new BitmapHelper(R.drawable.game_coin,
				(int) (0.05 * width), (int) (0.04 * height));
		game_coin_double = new BitmapHelper(R.drawable.game_coin_double,
				(int) (0.09 * width), (int) (0.06 * height));

		game_brake_warn = new BitmapHelper(R.drawable.game_brake_warn,
				(int) (0.2 * width), (int) (0.1 * height));
		game_brake = new BitmapHelper(R.drawable.game_brake,
				(int) (0.2 * width), (int) (0.1 * height));

		menu_tun_nitro = new BitmapHelper(R.drawable.menu_tun_nitro,
				(int) (0.08 * width), (int) (0.1 * height));

		// A full-width strip 9% of the screen tall, drawn at the top, where a finger lift above
		// 0.1 * height opens the pause overlay.
		game_pause_butt = new BitmapHelper(R.drawable.game_pause_butt, width,
				(int) (0.09 * height));
		game_pause = new BitmapHelper(R.drawable.game_pause, width, height);
		
		/*******************************************************************************************************************/
		// select player car in game

		switch (pr_sel_car) {
		// Cars 0 to 2 share one shadow bitmap. The default case matches case 0, so an unknown
		// index still gets valid bitmaps, and vmax is set in every branch.
		case 0:
			game_player_car_s = game_car_c_s;
			game_player_car = game_car_a;
			game_player_car_des = game_car_des_a;
			vmax = setVmax(pr_sel_car);
			break;
		case 1:
			game_player_car_s = game_car_c_s;
			game_player_car = game_car_b;
			game_player_car_des = game_car_des_b;
			vmax = setVmax(pr_sel_car);
			break;
		case 2:
			game_player_car_s = game_car_c_s;
			game_player_car = game_car_c;
			game_player_car_des = game_car_des_c;
			vmax = setVmax(pr_sel_car);
			break;
		case 3:
			game_player_car_s = game_car_d_s;
			game_player_car = game_car_d;
			game_player_car_des = game_car_des_d;
			vmax = setVmax(pr_sel_car);
			break;
		case 4:
			game_player_car_s = game_car_e_s;
			game_player_car = game_car_e;
			game_player_car_des = game_car_des_e;
			vmax = setVmax(pr_sel_car);
			break;

		default:
			game_player_car_s = game_car_c_s;
			game_player_car = game_car_a;
			game_player_car_des = game_car_des_a;
			vmax = setVmax(pr_sel_car);
			break;
		}

		// The steering target starts at the centre, matching the pX that the DrawGraphic
		// constructor sets, so the car does not move sideways at the start.
		x = 0.5f * width;

		animacja = new DrawGraphic(this);
		animacja.setOnTouchListener(this);

		setContentView(animacja);

	}

	/**
	 * Gives the top speed in pixels per frame. With height 1000, engine level 2 and car 1: 10.5 +
	 * 3 + 0.0015 = 13.5015. The car term is not scaled by height, so it adds almost nothing.
	 */
	private float setVmax(int sel_car) {

		return (float) (0.0105 * height + height * 0.0015
				* pr_tuning_engine + sel_car * 0.0015);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the render thread and pauses its sounds, so nothing draws to the surface while the
		// activity is hidden.
		animacja.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		animacja.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// releaseMemory frees every bitmap and sound. The database is closed after it, because
		// nothing past this point reads it.
		animacja.releaseMemory();
		database.close();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// On a press, the screen has three columns. Left of 45% sets the target to 0, right of 55%
		// sets it to width, and the middle keeps the raw x. The bottom 10% is the control strip:
		// its left side is nitro and its right side is the brake.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: /***************************************/

			x = event.getX();
			y = event.getY();

			if (x < 0.45 * width) {

				// The skid sound plays for any press above the strip. In the strip it plays only
				// while nitro or brake frames remain, and never after a crash.
				if (col != 1) {
					if(y > height * 0.9 && tuning_nitro > 0){
						so_car_skid.Start();
					}else if(y < height * 0.9){
						so_car_skid.Start();
					}
				}
				// After this the target is 0, so the check for the right side below cannot also
				// match the same press.
				x = 0;

			}
			if (x > 0.55 * width) {

				x = width;

				if (col != 1) {

					if (y > height * 0.9 && tuning_brakes > 0) {

						so_car_skid.Start();
						
					}else if(y < height * 0.9){
						
						so_car_skid.Start();
					}
				}

			}
			break;
		case MotionEvent.ACTION_UP: /*****************************************/

			// Reset frees and recreates both nitro players, so the next press plays them again
			// from the start.
			if (so_nitro_work.IsPlaying()) {
				so_nitro_work.Reset();
				so_nitro_start.Reset();
				nitro_start = false;
			}

			// Clearing y ends the brake and nitro checks, which need y > 0.9 * height. Setting x
			// to pX makes the steering target equal the current position, so sideways movement
			// stops.
			y = 0;
			x = pX;

			angle = 0;
			
			// The render loop reads this value. A lift in the top 10% opens the pause overlay;
			// while paused, a lift in the middle band resumes and one in the bottom 10% ends the
			// game.
			pause_y = event.getY();

			if (so_car_skid.IsPlaying()) {

				so_car_skid.Reset();
			}
			break;

		default:
			break;

		}

		return true;
	}

	/**
	 * Scans every row of the cars table, comparing column 1 with car, and returns the given column
	 * (zero-based) of the first match. If no row matches, it returns column 1 of the last row. For
	 * an empty table it returns -1.
	 */
	public int readFromDatabase(int car, int column) {
		// SELECT * keeps the table's own column order, so the indexes that onCreate passes in
		// refer to the table layout.
		Cursor c = database.rawQuery("SELECT * FROM cars;", null);

		int check = -1;

		for (int i = 0; i < c.getCount(); i++) {

			c.moveToNext();
			check = c.getInt(1);

			if (c.getInt(1) == car) {
				check = c.getInt(column);
				break;
			}

		}

		c.close();
		return check;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Opens the restart screen, then passes the key to the default handling.
			startActivity(new Intent(this,
					Game_Restart.class));

		}

		return super.onKeyDown(keyCode, event);
	}

	/******************************************************************************************
	 * GRAPHIC CLASS
	 ******************************************************************************************/

	public class DrawGraphic extends SurfaceView implements Runnable {

		/*** GRAPHICS && SOUNDS ***/
		Thread watek = null;
		/**
		 * Holder of this view's surface; run locks it for each frame and posts it again.
		 */
		SurfaceHolder ourHolder;

		/*** flagi ***/
		boolean game_plane_play = false;
		/**
		 * Written by pause and releaseMemory, possibly from another thread, and read by the loop
		 * in run; volatile makes the loop see the change.
		 */
		volatile boolean is_running = true;

		/*** liczniki ***/
		int klatka = 0;
		/**
		 * klatka counts frames; time_s ticks once every 30 frames and gates when traffic cars
		 * appear and how long the engine sound can start.
		 */
		int time_s = 0;

		/**
		 * Pedestrians hit, coins picked up, and the score multiplier, which starts at 1 and grows
		 * by 1 with each bonus taken.
		 */
		int minus_points = 0;
		int coins_points = 0;
		int double_bonus = 1;

		/**
		 * Total distance scrolled, in pixels. Every scrolling item takes its screen y from this
		 * value modulo its own period.
		 */
		float ekran_pos_y = 0;

		/**
		 * Reused by drawPlayer on each frame; setRotate in that method clears the previous
		 * transform.
		 */
		Matrix matrix = new Matrix();
		/**
		 * Four traffic slots, enabled in order after 3, 60, 160 and 300 ticks.
		 */
		envCar AutoA = new envCar();
		envCar AutoB = new envCar();
		envCar AutoC = new envCar();
		envCar AutoD = new envCar();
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

		/**
		 * Shared random source for traffic, pedestrians and pickups; only the render thread uses
		 * it.
		 */
		Random los = new Random();

		public DrawGraphic(Context context) {
			super(context);

			ourHolder = getHolder();

			// The player starts centred, matching the steering target set in onCreate.
			pX = (float) (0.5 * width);
			
			game_scream_a = new SoundHelper(R.raw.game_scream_a);
			so_game_coin = new SoundHelper(R.raw.so_game_coin);
			so_game_double = new SoundHelper(R.raw.so_game_double);

			switch (sel_song) {
			case 1:
				so_sel_song = new SoundHelper(R.raw.so_game_song_a);
				break;
			case 2:
				so_sel_song = new SoundHelper(R.raw.so_game_song_b);
				break;
			case 3:
				so_sel_song = new SoundHelper(R.raw.so_game_song_c);
				break;

			default:
				so_sel_song = new SoundHelper(R.raw.so_game_song_c);
				break;
			}

			so_nitro_start = new SoundHelper(R.raw.so_nitro_start);
			so_nitro_work = new SoundHelper(R.raw.so_nitro_work);

		}

		public void pause() {

			// Clearing the flag ends the while loop in run after its current pass.
			is_running = false;
			try {
				// Blocks until the render thread finishes its current frame, so the loop cannot
				// start the sounds again once they are paused below.
				watek.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// A thread cannot be started twice, so resume creates a new one.
			watek = null;

			// A crash releases only the engine sound, which then ignores Pause. The music and
			// the background sound play on until game over, so they are paused too.
			so_sel_song.Pause();
			so_env_back.Pause();
			soSelCarRun.Pause();
		}

		public void resume() {

			// Music starts here only for values up to 3, the values with their own track.
			if(sel_song < 4){
				
				so_sel_song.Start();
			}

			// After a crash playSounds no longer runs, so the background sound is started here.
			if (col == 1) {
				so_env_back.Start();
			}
			
			// The flag must be true before the thread starts, or run would exit at once.
			is_running = true;
			watek = new Thread(this);
			watek.start();
		}

		@Override
		public void run() {

			// Only pause and releaseMemory clear the flag; while the surface is invalid, the loop
			// keeps spinning without drawing.
			while (is_running) {

				if (ourHolder.getSurface().isValid()) {

					Canvas canvas = ourHolder.lockCanvas();

					// A lift in the top 10% enters pause, and pause_switch keeps the game paused
					// even after pause_y moves on.
					if (pause_y < 0.1 * height || pause_switch) {

						pause_switch = true;

						// The engine and music are paused only if the engine is playing; the
						// background sound is paused on every paused frame.
						if (soSelCarRun.IsPlaying()) {

							soSelCarRun.Pause();
							so_sel_song.Pause();

						}

						so_env_back.Pause();

						game_pause.Draw(canvas, 0, 0);
						
						// A lift in the middle band restarts all three sounds and leaves pause on
						// the next frame.
						if (pause_y > 0.1 * height && pause_y < 0.9 * height) {

							soSelCarRun.Start();
							so_env_back.Start();
							so_sel_song.Start();
							
							pause_switch = false;

						}
						
						// A lift in the bottom 10% ends the game. releaseMemory clears is_running,
						// so this is the last frame drawn.
						if (pause_y > 0.9 * height) {
							
							releaseMemory();
							
							
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
							
							// commit writes the score synchronously, before the end screen starts
							// and can read it.
							getPrefs.edit().putInt("act_score", act_score)
							.commit();
							
							startActivity(new Intent(
									ALev2.this,
									Game_End.class));

							finish();

						}

					} else {

						// Counters advance only while unpaused, so time-based gates do not move
						// during pause.
						calculateTime();

						// Scenery is drawn while the car moves, or during the first 3 ticks when v
						// is still near 0.
						if (v > 0.1 || time_s < 3)
							draw_static_objects_down(canvas);

						if (col == 1) {

							if (so_nitro_work.IsPlaying()) {
								so_nitro_work.ByeSong();
							}

							if (soSelCarRun.IsPlaying()) {

								soSelCarRun.ByeSong();
							}

							// After a crash, speed shrinks by 1/1.05 per frame. From 13.5, it
							// falls below 0.1 after 101 frames, because 1.05^n must exceed 135.
							v = (float) (v / 1.05);

							if(v < 0.1){

								// The score is saved before releaseMemory stops the loop and
								// before the game-over screen starts.
								getPrefs.edit().putInt("act_score", act_score)
												.commit();

								releaseMemory();
								
								ALev2.this

								.startActivity(new Intent(ALev2.this,
												Game_Over.class));
								
								
								try {
									Thread.sleep(300);

								} catch (InterruptedException e) {

									e.printStackTrace();
								}
								
								finish();

								
								try {
									Thread.sleep(300);

								} catch (InterruptedException e) {

									e.printStackTrace();
								}
							}

						} else {

							// Sounds are restarted only while the player is intact; after a crash,
							// resume starts the background sound instead.
							playSounds(soSelCarRun, so_env_back, so_sel_song);

						}

						if (v > 0.1 && time_s > 3) {

							// Slot A runs after tick 3; the later slots join at 60, 160 and 300
							// ticks.
							carFunctions(AutoA, canvas);

							if (time_s > 60)
								carFunctions(AutoB, canvas);
							if (time_s > 160)
								carFunctions(AutoC, canvas);
							if (time_s > 300)
								carFunctions(AutoD, canvas);

							// collideDetect returns the shared col field and only ever sets it to
							// 1, so a crash found earlier in the frame is kept when later cars are
							// tested.
							col = collideDetect(AutoA);

							if (time_s > 60) {

								col = collideDetect(AutoB);
								// Each enabled pair of traffic cars is tested once, so four cars
								// give six pairs.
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

						// The player is drawn after traffic, and the lamps after the player, so
						// both appear on top.
						if (v > 0.1 || time_s < 3)
							drawPlayer(canvas, matrix);
						if (v > 0.1 || time_s < 3)
							draw_static_objects_top(canvas);

						if (v > 0.1)
							draw_score(act_score, canvas);

						// Scrolling, scoring and the controls start only after 1 tick.
						if (time_s > 1) {

							if (col == 0) {

								// Scroll stops at the crash, but the score below is still
								// recomputed from the same value.
								ekran_pos_y += v;
							}
							// For example, 25000 px scrolled, 2 pedestrians and 3 coins give 250 -
							// 20 + 15 = 245; with double_bonus at 2 the score is 490. The
							// multiplier applies to the whole score.
							act_score = (int) ((ekran_pos_y / 100)
									- ((minus_points * 10)) + coins_points * 5);

							act_score *= double_bonus;

							// Steers right while the target is more than 1.1% of the width to the
							// right, pX is under 75% of the width, the player is intact and the
							// finger is above the control strip. Each frame moves pX by 1% of the
							// width.
							if (pX < 0.75 * width && pX + 0.011 * width < x && col == 0 && y < 0.9 * height) {

								pX += 0.01 * width;
								angle = 20;

								game_smoke
										.Draw(canvas,
												(float) (0.5 * width + game_player_car
														.getWidth() / 2),
												(float) (ekran_pos_y % 0.3 * height / 3.0 + 0.9 * height));

								
							} else if (pX - 0.011 * width > x && pX > 0.01 * width && col == 0 && y < 0.9 * height) {

								// Steering left below 10% of the width is a crash: with width
								// 1000, pX under 100. The crash sound starts only on the frame
								// that changes col.
								pX -= 0.01 * width;

								angle = -20;

								if (pX < 0.1 * width) {

									if (col == 0) {

										game_crash.Start();
									}

									col = 1;
								}

								game_smoke
										.Draw(canvas,
												(float) (0.5 * width - game_player_car
														.getWidth()),
												(float) (ekran_pos_y % 0.3 * height / 3.0 + 0.9 * height));

								
							} else {

								angle = 0;
							}

							// The brake needs the finger in the strip right of 60% width, speed
							// above 0.3% of height, and brake frames left. It removes 0.003 *
							// height per frame and shows smoke while the speed is above 0.5% of
							// height.
							if (y > 0.9 * height && x > 0.6 * width	&& v > 0.003 * height && tuning_brakes > 0) {

								v -= 0.003 * height;

								if (v > 0.005 * height) {

									game_smoke
											.Draw(canvas,
													(float) (0.45 * width),
													(float) (-(ekran_pos_y % 0.3 * height)
															/ 4.0 + 0.87 * height));

									game_smoke
											.Draw(canvas,
													(float) (0.5 * width),
													(float) (-(ekran_pos_y % 0.3 * height)
															/ 4.0 + 0.86 * height));

								}
								
								if (tuning_brakes > 0) {
									
									tuning_brakes--;

								}

							}

							// Nitro needs the finger in the strip left of 40% width, at least one
							// charge, and an intact player. It raises vmax by 0.004 * height for
							// as long as it is held.
							if (y > 0.9 * height && x < 0.4 * width
									&& tuning_nitro >= 0
									&& pr_tuning_nitro > 0 && col == 0) {

								if (nitro_start == false) {
									so_nitro_start.Start();
									nitro_start = true;
								}

								// Reset in onTouch recreates the player without looping, so
								// looping is set again after each start.
								if (!so_nitro_work.IsPlaying()) {
									so_nitro_work.Start();
									so_nitro_work.Looping(true);
								}

								vmax = (float) (setVmax(pr_sel_car) + 0.004 * height);

								// Car 3 uses the smaller flame at its own offset.
								if (pr_sel_car != 3) {

									game_car_nitro.Draw(
											canvas,
											(float) (0.51 * width - game_player_car
													.getWidth() / 2),
											(float) (0.975 * height));
								} else {

									game_bike_nitro.Draw(
											canvas,
											(float) (0.53 * width - game_player_car
													.getWidth() / 2),
											(float) (0.915 * height));
								}

								// Shakes the car sideways by 0.5% of the width on alternating
								// frames; the net shift over two frames is zero.
								if (klatka % 2 == 0) {
									pX -= 0.005 * width;
								} else {
									pX += 0.005 * width;
								}

								if (v < vmax - 0.002 * height) {

									game_smoke
											.Draw(canvas,
													(float) (0.45 * width),
													(float) (-(ekran_pos_y % 0.3 * height)
															/ 4.0 + 0.87 * height));

									game_smoke
											.Draw(canvas,
													(float) (0.5 * width),
													(float) (-(ekran_pos_y % 0.3 * height)
															/ 4.0 + 0.86 * height));

								}

								// When a charge runs out, one charge is used and the counter is
								// refilled to charges * 80. Starting at 3: 300 frames, then 160,
								// then 80, then nitro stops because pr_tuning_nitro reaches 0.
								if (tuning_nitro > 0) {

									tuning_nitro--;

								} else {

									pr_tuning_nitro--;
									tuning_nitro = pr_tuning_nitro * 80;

								}

							} else {
								
								// When nitro is not held, vmax returns to the base top speed, and
								// the rule below slows the car.
								vmax = setVmax(pr_sel_car);
							}
							
							// One nitro icon per remaining charge, spaced 9% of the width apart
							// along the bottom left.
							for (int i = 0; i < pr_tuning_nitro; i++) {

								menu_tun_nitro.Draw(canvas, (float) (i * 0.09 * width), (float)(0.9 * height));
								
							}
							
							game_brake.Draw(canvas, 0.8f * width, 0.9f * height);

							if (tuning_brakes <= 0) {
								game_brake_warn.Draw(canvas, 0.8f * width,
										0.15f * height);

							}

							// Acceleration is 0.002 * height per frame: with height 1000, reaching
							// 13.5 from 0 takes 7 frames.
							if (v < vmax && col == 0) {

								v = (float) (v + 0.002 * height);

							}
							// Empty brakes refill when the car is at top speed and the scroll
							// passes the first 2% of height in each interval of 10 * height /
							// (level + 1). That interval uses int division: 10000 / 3 = 3333 px
							// for level 2 on a 1000-px screen.
							if (v >= vmax
									&& ekran_pos_y
											% ((10 * height)/(pr_tuning_brakes + 1)) < 0.02* height
									&& tuning_brakes == 0) {

								tuning_brakes = 50 + 20 * pr_tuning_brakes;

							}
							// Above vmax, after nitro ends, the car slows by 0.001 * height per
							// frame.
							if (v > vmax && col == 0) {

								v = (float) (v - 0.001 * height);

							}
						}
						
						if (v > 0.1 || time_s < 3)
							game_pause_butt.Draw(canvas, 0, 0);

					}

					// Every locked canvas is posted, in every branch, including the frame that
					// ends the game.
					ourHolder.unlockCanvasAndPost(canvas);
				}
			}

		}

		/***********************************************************************************************************
		 * SCORE
		 **********************************************************************************************************/

		private void draw_score(int act_score, Canvas canvas) {

			// Draws digits right to left from 0.9 * width, leading digit first. For 305, it draws
			// 3 at place 2, leaving 5. Then it sees a jump from place 2 to place 0, fills one zero
			// at place 1, and draws 5 at place 0. A negative score draws nothing.
			int i_old = 0;

			while (act_score >= 0) {

				int tmp_score = act_score;
				int i = 0;

				// A remaining value of 0 still draws one zero, then ends the loop through -1. A
				// score of 0, or the tail of 100, is drawn this way.
				if (act_score == 0) {

					tmp_score = 0;
					act_score = -1;

				}

				// Afterwards, tmp_score is the leading digit and i is its place, counted from the
				// right.
				while (tmp_score > 9) {

					tmp_score /= 10;
					i++;
				}

				// fill skipped positions with zeros
				if ((i_old - i) > 1) {

					for (int j = 1; j < (i_old - i); j++) {

						game_num_zero.Draw(canvas, (float) ((0.9 * width)
								- (0.05 * width) * ((i_old) - j)),
								(float) (0.08 * height));
					}
				}

				i_old = i;

				if (act_score > 9) {

					// Removes the leading digit. The parameter shadows the field, so the field's
					// score is not changed.
					act_score -= tmp_score * (pow(10, i));
				} else {

					act_score = -1;
				}

				switch (tmp_score) {

				case 0:

					game_num_zero.Draw(canvas, (float) ((0.9 * width) - (0.05 * width) * i),
							(float) (0.08 * height));

					break;

				case 1:

					game_num_one.Draw(
							canvas,
							(float) ((0.9 * width) - (0.05 * width) * i),
							(float) (0.08 * height));

					break;

				case 2:

					game_num_two.Draw(
							canvas,
							(float) ((0.9 * width) - (0.05 * width) * i),
							(float) (0.08 * height));

					break;

				case 3:

					game_num_three.Draw(
							canvas,
							(float) ((0.9 * width) - (0.05 * width) * i),
							(float) (0.08 * height));

					break;

				case 4:

					game_num_four.Draw(
							canvas,
							(float) ((0.9 * width) - (0.05 * width) * i),
							(float) (0.08 * height));

					break;

				case 5:

					game_num_five.Draw(
							canvas,
							(float) ((0.9 * width) - (0.05 * width) * i),
							(float) (0.08 * height));

					break;

				case 6:

					game_num_six.Draw(
							canvas,
							(float) ((0.9 * width) - (0.05 * width) * i),
							(float) (0.08 * height));

					break;
				case 7:

					game_num_seven.Draw(
							canvas,
							(float) ((0.9 * width) - (0.05 * width) * i),
							(float) (0.08 * height));

					break;
				case 8:

					game_num_eight.Draw(
							canvas,
							(float) ((0.9 * width) - (0.05 * width) * i),
							(float) (0.08 * height));

					break;
				case 9:

					game_num_nine.Draw(
							canvas,
							(float) ((0.9 * width) - (0.05 * width) * i),
							(float) (0.08 * height));

					break;

				default:

					break;
				}
			}
		}

		/******************************************************************************************************
		 * OTHER FUNCTIONS
		 ******************************************************************************************************/

		private int pow(int a, int b) {

			// Returns a * 10^(b - 1) for b of 1 or more, and 1 for b of 0; with the only base
			// passed, 10, this equals 10^b.
			for (int i = 1; i < b; i++) {

				a *= 10;
			}

			if (b == 0)
				a = 1;

			return a;
		}


		private void releaseMemory() {

			// Clears the loop flag first, so no new frame starts. After this, every helper ignores
			// Draw and Start calls, and getWidth returns 0.
			is_running = false;

			game_scream_a.ByeSong();
			so_game_coin.ByeSong();
			so_game_double.ByeSong();

			soSelCarRun.ByeSong();
			game_crash.ByeSong();
			so_env_back.ByeSong();
			so_car_skid.ByeSong();
			so_sel_song.ByeSong();
			so_nitro_start.ByeSong();
			so_nitro_work.ByeSong();

			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// The game_player_car aliases point at bitmaps in this list; the created flag makes
			// their second ByeBitmap do nothing.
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
			game_player_car.ByeBitmap();
			game_player_car_des.ByeBitmap();
			game_player_car_s.ByeBitmap();
			game_car_warning.ByeBitmap();
			game_car_nitro.ByeBitmap();
			game_bike_nitro.ByeBitmap();

			game_road.ByeBitmap();

			game_lev2_back.ByeBitmap();

			game_barrier.ByeBitmap();
			game_bridge_down.ByeBitmap();

			game_lev2_lamp.ByeBitmap();
			game_lev2_lamp_des.ByeBitmap();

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

		/******************************************************************************************************
		 * CALCULATE ENVIRONMENT CARS FUNCTIONS
		 ******************************************************************************************************/

		private void carFunctions(envCar Auto, Canvas canvas) {

			// goA 1 means the slot needs a new random car. colA then picks between normal driving
			// and a wreck.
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

		private void draw_static_objects_down(Canvas canvas) {

			// The background scrolls at half speed. Two copies, one screen height apart, cover the
			// gap when the modulo wraps.
			game_lev2_back.Draw(canvas, -pX, (ekran_pos_y / 2)	% height);
			game_lev2_back.Draw(canvas, -pX, (ekran_pos_y / 2) % height - height);
			
			// The bridge repeats every 3 screen heights, and the road and barrier every height,
			// using the same two-copy pattern.
			game_bridge_down.Draw(canvas, (float) (1.48 * width - pX),	ekran_pos_y % (height * 3) - height);
			game_road.Draw(canvas, (float) (0.59 * width - pX),	ekran_pos_y % (height));
			game_road.Draw(canvas, (float) (0.59 * width - pX),	ekran_pos_y % (height) - height);
			game_barrier.Draw(canvas, (float) (0.53 * width - pX),	ekran_pos_y % (height) - height);
			game_barrier.Draw(canvas, (float) (0.53 * width - pX), ekran_pos_y % (height));
			
			// Each item has its own period and offset. For example, coin_c comes back every 7
			// screen heights, so pickups do not line up.
			drawPeds(ped_a, (float) (0.6 * width), (float) ((ekran_pos_y % (height * 2)) - (0.1 * height)),canvas);
			drawPeds(ped_b, (float) (0.59 * width), (float) ((ekran_pos_y % (height * 4)) - (0.8 * height)),canvas);
			drawPeds(ped_d, (float) (0.6 * width),(float) (((ekran_pos_y + height) % (height * 6)) - (1.9 * height)),canvas);

			drawPeds(ped_f, (float) (1.3 * width),(float) (ekran_pos_y % (height * 2) - (0.7 * height)), canvas);
			drawPeds(ped_e, (float) (1.3 * width),(float) (((ekran_pos_y + height) % (height * 4)) - (1.4 * height)),canvas);
			
			drawCoins(coin_a, (float) (0.7 * width),	(float) (((ekran_pos_y + height) % (height * 4)) - (1.4 * height)),canvas);
			drawCoins(coin_b, (float) (0.8 * width),	((ekran_pos_y + height) %(height * 3)) - height * 2, canvas);
			drawCoins(coin_c, (float) (0.9 * width),	(float) (((ekran_pos_y + height) % (height * 7)) - (3.2 * height)),canvas);
			drawCoins(coin_d, width * 1,		(float) (((ekran_pos_y + height) % (height * 4)) - (2.5 * height)), canvas);
		
			drawDouble(double_a, (float) (1.05 * width),  (float) (((ekran_pos_y + height) % (height * 31)) - (1.8 * height)),canvas);
			drawDouble(double_c, (float) (0.72 * width),  (float) (((ekran_pos_y + height) % (height * 29)) - (12.5 * height)), canvas);
			drawDouble(double_b, (float) (0.88 * width),  (float) (((ekran_pos_y + height) % (height * 25)) - (20.8 * height)), canvas);
		}

		/******************************************************************************************************
		 * DRAW DOUBLE FUNCTION
		 ******************************************************************************************************/

		private void drawDouble(Double_Points doublep, float pos_x, float pos_y,
				Canvas canvas) {

			// A pickup that is off screen, with y outside 0 to height, is reset and made
			// collectable again. pos is only ever set to 0 here, so its screen y is pos_y.
			if (!((pos_y - doublep.pos) < height && (pos_y - doublep.pos) > 0)) {

				doublep.outfit = los.nextInt(4);
				doublep.pos = 0;
				doublep.alive = true;
			}

			// The hit box uses the pedestrian bitmap's size. Rect.intersect shrinks this rect in
			// place, so it is rebuilt on every call.
			Rect rect_double = new Rect((int) (pos_x - pX),
					(int) (pos_y - doublep.pos),
					(int) (pos_x - pX + game_lev_ped_a_a.getWidth()),
					(int) (pos_y - doublep.pos + game_lev_ped_a_a
							.getHeight()));
			Rect rect_player = new Rect(
					(int) (0.5 * width - game_player_car.getWidth() / 2),
					(int) (0.85 * height),
					(int) (0.5 * width + game_player_car.getWidth() / 2),
					(int) (0.85 * height + game_player_car.getHeight()));
			if (rect_double.intersect(rect_player)) {
				// alive lets each pass add at most 1 to the multiplier, however many frames the
				// boxes overlap.
				if (doublep.alive) {

					doublep.alive = false;
					double_bonus++;
					so_game_double.Start();
				}

			}
			if (doublep.alive) {

				game_coin_double.Draw(canvas, pos_x - pX, pos_y
						- doublep.pos);

			}
		}
			
			/******************************************************************************************************
			 * DRAW COINS FUNCTION
			 ******************************************************************************************************/

			private void drawCoins(Coin coin, float pos_x, float pos_y,
					Canvas canvas) {

				// Same respawn rule as drawDouble: leaving the screen makes the coin collectable
				// again.
				if (!((pos_y - coin.pos) < height && (pos_y - coin.pos) > 0)) {

					coin.outfit = los.nextInt(4);
					coin.pos = 0;
					coin.alive = true;
				}

				Rect rect_coin = new Rect((int) (pos_x - pX),
						(int) (pos_y - coin.pos),
						(int) (pos_x - pX + game_lev_ped_a_a.getWidth()),
						(int) (pos_y - coin.pos + game_lev_ped_a_a
								.getHeight()));
				Rect rect_player = new Rect(
						(int) (0.5 * width - game_player_car.getWidth() / 2),
						(int) (0.85 * height),
						(int) (0.5 * width + game_player_car.getWidth() / 2),
						(int) (0.85 * height + game_player_car.getHeight()));
				if (rect_coin.intersect(rect_player)) {
					if (coin.alive) {

						coin.alive = false;
						coins_points++;
						so_game_coin.Start();
					}

				}
				if (coin.alive) {

					game_coin.Draw(canvas, pos_x - pX, pos_y
							- coin.pos);

				} else {

					// A collected coin shows the points label 0.3 * height above its spot until it
					// leaves the screen.
					game_coin_pts.Draw(canvas, (float) (0.9 * width - pX),
							(float) ((pos_y - 0.3 * height)));

				}

			}

			/******************************************************************************************************
			 * DRAW PEDS FUNCTION
			 ******************************************************************************************************/
			private void drawPeds(pedestrian ped, float pos_x, float pos_y,
					Canvas canvas) {

				if (pos_y - ped.pos < height && pos_y - ped.pos > 0) {

					// A visible pedestrian walks up the screen. ped.pos is an int, so the compound
					// add truncates: with height 1920 it gains 1 per frame, and below 1000 pixels
					// it stays at 0.
					ped.pos += 0.001 * height;

				} else {

					ped.outfit = los.nextInt(4);
					ped.pos = 0;
					ped.alive = true;
				}

				Rect rect_ped = new Rect((int) (pos_x - pX),
						(int) (pos_y - ped.pos),
						(int) (pos_x - pX + game_lev_ped_a_a.getWidth()),
						(int) (pos_y - ped.pos + game_lev_ped_a_a
								.getHeight()));
				Rect rect_player = new Rect(
						(int) (0.5 * width - game_player_car.getWidth() / 2),
						(int) (0.85 * height),
						(int) (0.5 * width + game_player_car.getWidth() / 2),
						(int) (0.85 * height + game_player_car.getHeight()));
				if (rect_ped.intersect(rect_player)) {
					// Each pedestrian can cost points only once per pass, since alive stays false
					// until the respawn above.
					if (ped.alive) {

						ped.alive = false;
						minus_points++;
						game_scream_a.Start();
					}

				}

				switch (ped.outfit) {

				case 0: // -----ped_a-----
					// Two walk frames alternate within each 25-frame cycle: the first for 12
					// frames, the second for 13.
					if (klatka % 25 < 12 && ped.alive)
						game_lev_ped_a_a.Draw(canvas, pos_x - pX,
								pos_y - ped.pos);
					else if (ped.alive) {
						game_lev_ped_a_b.Draw(canvas, pos_x - pX,
								pos_y - ped.pos);
					} else {
						// A hit pedestrian is drawn at the base spot without its walk offset, with
						// the points label above it.
						game_lev_ped_a_b.Draw(canvas, pos_x - pX,
								pos_y);
						game_ped_pts.Draw(canvas, pos_x - pX,
								(float) ((pos_y - 0.3 * height)));
					}
					break;
				case 1: // -----ped_b-----
					if (klatka % 25 < 12 && ped.alive)
						game_lev_ped_b_a.Draw(canvas, pos_x - pX,
								pos_y - ped.pos);
					else if (ped.alive) {
						game_lev_ped_b_b.Draw(canvas, pos_x - pX,
								pos_y - ped.pos);
					} else {
						game_lev_ped_b_b.Draw(canvas, pos_x - pX,
								pos_y);
						game_ped_pts.Draw(canvas, pos_x - pX,
								(float) ((pos_y - 0.3 * height)));
					}
					break;
				case 2: // -----ped_c-----
					if (klatka % 25 < 12 && ped.alive)
						game_lev_ped_c_a.Draw(canvas, pos_x - pX,
								pos_y - ped.pos);
					else if (ped.alive) {
						game_lev_ped_c_b.Draw(canvas, pos_x - pX,
								pos_y - ped.pos);
					} else {
						game_lev_ped_c_b.Draw(canvas, pos_x - pX,
								pos_y);
						game_ped_pts.Draw(canvas, pos_x - pX,
								(float) ((pos_y - 0.3 * height)));
					}

					break;

				case 3: // -----ped_d-----
					if (klatka % 25 < 12 && ped.alive)
						game_lev_ped_d_a.Draw(canvas, pos_x - pX,
								pos_y - ped.pos);
					else if (ped.alive) {
						game_lev_ped_d_b.Draw(canvas, pos_x - pX,
								pos_y - ped.pos);
					} else {
						game_lev_ped_d_b.Draw(canvas, pos_x - pX,
								pos_y);
						game_ped_pts.Draw(canvas, pos_x - pX,
								(float) ((pos_y - 0.3 * height)));
					}

					break;

				default:
					break;
				}

			}

			/******************************************************************************************************
			 * DRAW SCENERY FUNCTIONS
			 ******************************************************************************************************/

			private void draw_static_objects_top(Canvas canvas) {

				// Both lamps share one period of 2 screen heights and differ only in x.
				drawLamp((float) (1.2 * width), ekran_pos_y % (height * 2)	- height, canvas);
				drawLamp((float) (0.57 * width), ekran_pos_y % (height * 2) - height, canvas);

			}

			private void drawLamp(float lamp_pos_x, float lamp_pos_y, Canvas canvas) {

				// Only a small part of the lamp, 0.5% of the width by 1.4% of the height, counts
				// as a hit.
				Rect rect_lamp = new Rect((int) (lamp_pos_x - pX + 0.1 * width),	(int) (0.06 * height + lamp_pos_y),
														(int) (lamp_pos_x - pX + 0.105 * width),(int) (0.074 * height + lamp_pos_y));
				Rect rect_player = new Rect(
						(int) (0.5 * width - game_player_car.getWidth() / 2),
						(int) (0.85 * height),
						(int) (0.5 * width + game_player_car.getWidth() / 2),
						(int) (0.85 * height + game_player_car.getHeight()));
				if (rect_lamp.intersect(rect_player)) {

					// Every frame of overlap sets the crash and restarts the crash sound, and
					// draws the broken lamp; after the car passes, the whole lamp is drawn again.
					col = 1;

					game_lev2_lamp_des.Draw(canvas, lamp_pos_x - pX, lamp_pos_y);

					game_crash.Start();

				} else {

					game_lev2_lamp.Draw(canvas, lamp_pos_x - pX, lamp_pos_y);
				}

			}

			/******** ENVIRONMENT CARS COLIS DETECTION *******/

			private int collideDetect(envCar Auto) {

				// Lane x is 0.74 * width + 0.14 * width per lane, centred, minus pX, which is the
				// same formula drawEnvCar uses.
				Auto.poscA = (float) ((0.74 * width)
						+ (0.14 * width * Auto.pas) + (0.11 * width / 2.0)
						- Auto.game_car.getWidth() / 2 - pX);

				// While the player is intact, the wreck offset follows the car, so a crash freezes
				// the wreck where the car was.
				if (col == 0)
					Auto.posColA = (int) Auto.vA;

				Rect rect1, rect_player = null;

				// Cars in lanes 0 and 1 are drawn rotated, so their box extends up from the
				// reference line instead of down.
				if (Auto.zwrot == 1) {
					rect1 = new Rect((int) Auto.poscA, (int) (ekran_pos_y
							- Auto.pos + Auto.vA - Auto.game_car.getHeight()),
							(int) (Auto.poscA + Auto.game_car.getWidth()),
							(int) (ekran_pos_y - Auto.pos + Auto.vA));
				} else {
					rect1 = new Rect((int) Auto.poscA, (int) (ekran_pos_y
							- Auto.pos + Auto.vA),
							(int) (Auto.poscA + Auto.game_car.getWidth()),
							(int) (ekran_pos_y - Auto.pos + Auto.vA + Auto.game_car
									.getHeight()));
				}

				// The player box starts at 0.87 * height and runs slightly further right than left
				// of 0.51 * width.
				rect_player = new Rect(
						(int) (width * 0.51 - game_player_car.getWidth() / 2.3),
						(int) (height * 0.87), (int) (width * 0.51 + game_player_car
								.getWidth() / 2.1),
						(int) (height * 0.87 + game_player_car
								.getHeight()));

				if (rect1.intersect(rect_player)) {

					Auto.colA = 1;

					col = 1;

					// The engine sound is released, so later Start calls do nothing. The crash
					// sound is recreated so it plays from the start.
					if (soSelCarRun.IsPlaying()) {

						soSelCarRun.ByeSong();
						game_crash.Reset();

					}

					game_crash.Start();
				}

				return col;

			}

			private void collideBotsDetect(envCar Auto, envCar Auto2) {

				// This lane formula has no pX term, but both cars use it, so the test compares
				// them in the same frame. It overwrites poscA, which collideDetect recomputes each
				// time it runs.
				Auto.poscA = (float) ((0.15 * width)
						+ (0.11 * width * Auto.pas) + (0.11 * width / 2.0) - Auto.game_car
						.getWidth() / 2);
				Auto2.poscA = (float) ((0.15 * width)
						+ (0.11 * width * Auto2.pas) + (0.11 * width / 2.0) - Auto2.game_car
						.getWidth() / 2);

				Rect rect_auto = null, rect_auto2 = null;

				if (Auto.zwrot == 0) {

					rect_auto = new Rect((int) Auto.poscA, (int) (ekran_pos_y
							- Auto.pos + Auto.vA),
							(int) (Auto.poscA + Auto.game_car.getWidth()),
							(int) (ekran_pos_y - Auto.pos + Auto.vA + Auto.game_car
									.getHeight()));

				} else {

					rect_auto = new Rect((int) Auto.poscA, (int) (ekran_pos_y
							- Auto.pos + Auto.vA - Auto.game_car.getHeight()),
							(int) (Auto.poscA + Auto.game_car.getWidth()),
							(int) (ekran_pos_y - Auto.pos + Auto.vA));

				}

				if (Auto2.zwrot == 0) {

					rect_auto2 = new Rect((int) Auto2.poscA,
							(int) (ekran_pos_y - Auto2.pos + Auto2.vA),
							(int) (Auto2.poscA + Auto2.game_car.getWidth()),
							(int) (ekran_pos_y - Auto2.pos + Auto2.vA + Auto2.game_car
									.getHeight()));

				} else {

					rect_auto2 = new Rect((int) Auto2.poscA,
							(int) (ekran_pos_y - Auto2.pos + Auto2.vA - Auto2.game_car
									.getHeight()),
							(int) (Auto2.poscA + Auto2.game_car.getWidth()),
							(int) (ekran_pos_y - Auto2.pos + Auto2.vA));

				}

				if (rect_auto.intersect(rect_auto2)) {

					// The wreck offsets are recorded only while at least one car is still driving,
					// so an existing wreck does not jump.
					if (Auto.colA == 0 || Auto2.colA == 0) {

						Auto.posColA = (int) Auto.vA;

						Auto2.posColA = (int) Auto2.vA;

					}
					// The crash sound starts only for the first car's first hit.
					if (Auto.colA == 0)
						game_crash.Start();

					Auto.colA = 1;
					Auto2.colA = 1;
					
				// Both wrecks get new random cars once the crash sound has ended, if the player is
				// intact and the boxes still overlap.
				if(!game_crash.IsPlaying() && col != 1){
					
					Auto.goA = 1;
					Auto.colA = 0;
					Auto2.goA = 1;
					Auto2.colA = 0;
				}
				
			}
		}

		/******************************************************************************************************
		 * CALCULATE AI FUNCTIONS
		 ******************************************************************************************************/

		private void computColis(envCar Auto, Canvas canvas) {

			// The wreck can be pushed along by the player, and its angle counter grows once it
			// passes 90% of the height.
			Auto.posColA = calculateEnvCar(Auto.zwrot, Auto.pos, Auto.posColA,
					Auto.game_car, Auto.pas);
			Auto.angleA = calculateEnvAngle(Auto.angleA, Auto.zwrot,
					Auto.posColA, Auto.pos, Auto.game_car);

			// drawEnvCarCrash always returns 0, so carFunctions does not respawn a wreck; only
			// collideBotsDetect resets it.
			Auto.goA = drawEnvCarCrash(canvas, Auto.goA, Auto.posColA,
					Auto.pas, Auto.zwrot, Auto.pos, Auto);

		}

		private void computNoColis(envCar Auto, Canvas canvas) {
	
				// vincA is below 1, so a car gains up to vmax pixels per frame. With vincA 0.5 and
				// vmax 13.5, vA grows by 6.75 per frame. It is negative in lanes 2 and 3.
				Auto.vA += Auto.vincA * vmax;
				Auto.goA = drawEnvCar(canvas, ekran_pos_y, Auto.goA, Auto.vA,
						Auto.pas, Auto.zwrot, Auto.game_car, Auto.pos, Auto);
		
		}

		private void chooseRandCar(envCar Auto) {

			Auto.vA = 0;
			// Car 0 to 4, lane 0 to 3. Lanes 2 and 3 get zwrot 0 and negative speed; lanes 0 and 1
			// get zwrot 1 and are drawn turned by 180 degrees.
			Auto.car = los.nextInt(5);

			Auto.vincA = los.nextFloat();
			Auto.pas = los.nextInt(4);

			if (Auto.pas > 1) {
				Auto.zwrot = 0;
				Auto.vincA = -Auto.vincA;
			} else
				Auto.zwrot = 1;

			// Screen y is ekran_pos_y - pos + vA, so a new car starts at offset vA = 0.
			Auto.pos = ekran_pos_y;

			switch (Auto.car) {
			case 0:
				// Case 0 decodes a fresh bitmap pair each time it is picked, 0.11 * height tall;
				// cases 1 to 4 reuse the shared bitmaps.
				Auto.game_car = new BitmapHelper(R.drawable.game_car_a,
						(int) (width * 0.1), (int) (0.11 * height));
				Auto.game_car_des = new BitmapHelper(R.drawable.game_car_des_a,
						(int) (width * 0.1), (int) (0.11 * height));

				if (Auto.zwrot == 1)
					Auto.car_shadow = game_car_c_sb;
				else
					Auto.car_shadow = game_car_c_s;

				Auto.game_car_warning = new BitmapHelper(
						R.drawable.game_car_warning, (int) (width * 0.1),
						(int) (0.088 * height));
				break;

			case 1:
				Auto.game_car = game_car_a;
				Auto.game_car_des = game_car_des_a;

				if (Auto.zwrot == 1)
					Auto.car_shadow = game_car_c_sb;
				else
					Auto.car_shadow = game_car_c_s;

				Auto.game_car_warning = new BitmapHelper(
						R.drawable.game_car_warning, (int) (width * 0.12),
						(int) (height * 0.14));
				break;
			case 2:
				Auto.game_car = game_car_b;
				Auto.game_car_des = game_car_des_b;

				if (Auto.zwrot == 1)
					Auto.car_shadow = game_car_c_sb;
				else
					Auto.car_shadow = game_car_c_s;

				Auto.game_car_warning = new BitmapHelper(
						R.drawable.game_car_warning, (int) (width * 0.12),
						(int) (height * 0.14));
				break;
			case 3:
				Auto.game_car = game_car_c;
				Auto.game_car_des = game_car_des_c;

				if (Auto.zwrot == 1)
					Auto.car_shadow = game_car_c_sb;
				else
					Auto.car_shadow = game_car_c_s;

				Auto.game_car_warning = new BitmapHelper(
						R.drawable.game_car_warning, (int) (width * 0.12),
						(int) (height * 0.14));
				break;
			case 4:
				Auto.game_car = game_car_d;
				Auto.game_car_des = game_car_des_d;

				if (Auto.zwrot == 1)
					Auto.car_shadow = game_car_d_sb;
				else
					Auto.car_shadow = game_car_d_s;

				// Car 4 gets a 1-by-1 warning bitmap.
				Auto.game_car_warning = new BitmapHelper(
						R.drawable.game_car_warning, 1, 1);
				break;
			default:
				break;
			}
		}

		private int calculateEnvAngle(int angle, int zwrot, int posCol,
				float pos, BitmapHelper gamecar) {

			// Both cases test the wreck's lower edge against 0.9 * height; for zwrot 1 the car
			// height is subtracted first, because the rotated car hangs above its reference line.
			if ((zwrot == 0)
					&& (int) (ekran_pos_y - pos + posCol) > (int) (height * 0.9))
				angle += 1;
			if ((zwrot == 1)
					&& (int) (ekran_pos_y - pos - gamecar.getHeight() + posCol) > (int) (height * 0.9))
				angle += 1;

			return angle;

		}

		private int calculateEnvCar(int zwrot, float pos, int posCol,
				BitmapHelper gamecar, int pas) {

			// If the player's span overlaps this lane after a crash and the wreck is below 90% of
			// the height, the wreck moves up by v + 0.004 * height per frame. With v at 10 and
			// height 1000, that is 14 px per frame.
			float poscA = (float) ((0.74 * width) + (0.12 * width * pas)
					+ (0.11 * width / 2.0) - gamecar.getWidth() / 2);

			if (gamecar.getWidth() + poscA >= pX
					&& poscA <= pX + game_player_car.getWidth()) {

				if (zwrot == 0 && col == 1
						&& (int) ((ekran_pos_y - pos + posCol)) > (int) (0.9 * height)) {
					posCol = (int) (posCol - v - 0.004 * height);
				}
				if (zwrot == 1
						&& col == 1
						&& (int) (ekran_pos_y - pos - gamecar.getHeight() + posCol) > (int) (0.9 * height)) {
					posCol = (int) (posCol - v - 0.004 * height);
				}
			}

			return posCol;
		}

		private void playSounds(SoundHelper soSelCarRun,
				SoundHelper so_env_back, SoundHelper so_sel_song) {

			// The engine loop starts only during the first 8 ticks and never after a crash, so it
			// does not restart once released.
			if (soSelCarRun.IsPlaying() == false && col != 1 && time_s < 8) {

				soSelCarRun.Start();
				soSelCarRun.Looping(true);

			}

			// The background sound and the music restart whenever they are not playing, which
			// keeps them going even if looping was lost.
			if (so_env_back.IsPlaying() == false) {

				so_env_back.Start();
				so_env_back.Looping(true);
			}

			if (so_sel_song.IsPlaying() == false && sel_song <= 3) {

				so_sel_song.Start();
				so_sel_song.Looping(true);
			}
		}

		private int drawEnvCarCrash(Canvas canvas, int go, float posCol, int pas,
				int zwrot, float pos, envCar Auto) {

			float posX = (float) ((0.74 * width) + (0.14 * width * pas)
					+ (0.11 * width / 2.0) - Auto.game_car.getWidth() / 2 - pX);

			Matrix matrix = new Matrix();

			// For zwrot 1, the car is rotated 180 degrees about its top centre, so it points the
			// other way and hangs above its reference line.
			matrix.setRotate(zwrot * 180, Auto.game_car.getWidth() / 2, 0);

			if (Auto.car == 3) {

				if (zwrot == 1) {

					matrix.postTranslate(
							(float) (posX - 0.03 * width),
							(float) (ekran_pos_y - pos + posCol + 0.02 * height));
				} else {

					matrix.postTranslate(
							(float) (posX - 0.04 * width),
							(float) (ekran_pos_y - pos + posCol + 0.01 * height));

				}

				// The shadow is drawn first, and the matrix is shifted back so the wreck lands on
				// top of it.
				Auto.car_shadow.DrawWithMatrix(canvas, matrix);

				if (zwrot == 1) {

					matrix.postTranslate((float) (0.03 * width),
							(float) (-0.02 * height));
				} else {

					matrix.postTranslate((float) (0.04 * width),
							(float) (-0.01 * height));

				}

				Auto.game_car_des.DrawWithMatrix(canvas, matrix);

			} else {

				matrix.postTranslate(posX, ekran_pos_y - pos + posCol);

				Auto.game_car_des.DrawWithMatrix(canvas, matrix);
			}

			// The warning blinks on even ticks, placed above the rotated car or at the top of an
			// unrotated one.
			if (time_s % 2 == 0 && zwrot == 1) {
				Auto.game_car_warning.Draw(
						canvas,
						(float) (posX - 0.022 * width),
						(float) (ekran_pos_y - pos - Auto.game_car.getHeight()
								+ posCol - 0.01 * height));
			} else if (time_s % 2 == 0) {

				Auto.game_car_warning.Draw(canvas,
						(float) (posX - 0.022 * width),
						(float) (ekran_pos_y - pos + posCol - 0.01 * height));
			}

			// Always 0, so the slot keeps its wreck.
			return 0;
		}

		private int drawEnvCar(Canvas canvas, float ekran_pos_y, int go,
				float vA, int pas, int zwrot, BitmapHelper game_car, float pos,
				envCar Auto) {

			float posX = (float) ((0.74 * width) + (0.14 * width * pas)
					+ (0.11 * width / 2.0) - game_car.getWidth() / 2 - pX);

			Matrix matrix = new Matrix();

			// Same rotation rule as drawEnvCarCrash. The vertical position subtracts the car
			// width, not its height.
			matrix.setRotate(zwrot * 180, game_car.getWidth() / 2, 0);

			if (Auto.car == 4) {

				if (zwrot == 1) {

					matrix.postTranslate(
							(float) (posX - 0.045 * width),
							(float) (ekran_pos_y - pos
									- game_car.getWidth() + vA + 0.005 * height));
				} else {

					matrix.postTranslate(
							(float) (posX - 0.07 * width),
							(float) (ekran_pos_y - pos
									- game_car.getWidth() + vA + 0.005 * height));
				}

				// The shadow is drawn, then the matrix moves back by the same offset before the
				// car is drawn on it.
				Auto.car_shadow.DrawWithMatrix(canvas, matrix);

				if (zwrot == 1) {

					matrix.postTranslate((float) (0.045 * width),
							(float) (-0.005 * height));
				} else {

					matrix.postTranslate((float) (0.07 * width),
							(float) (-0.005 * height));
				}

				Auto.game_car.DrawWithMatrix(canvas, matrix);

			} else {

				if (zwrot == 1) {

					matrix.postTranslate(
							(float) (posX - 0.03 * width),
							(float) (ekran_pos_y - pos
									- game_car.getWidth() + vA + 0.02 * height));
				} else {

					matrix.postTranslate(
							(float) (posX - 0.04 * width),
							(float) (ekran_pos_y - pos
									- game_car.getWidth() + vA + 0.01 * height));
				}

				Auto.car_shadow.DrawWithMatrix(canvas, matrix);

				if (zwrot == 1) {

					matrix.postTranslate((float) (0.03 * width),
							(float) (-0.02 * height));
				} else {

					matrix.postTranslate((float) (0.04 * width),
							(float) (-0.01 * height));

				}

				Auto.game_car.DrawWithMatrix(canvas, matrix);

			}

			// 1 = car left the visible area and a new one should be chosen
			if (((ekran_pos_y - Auto.pos - Auto.game_car.getWidth() * 2 + vA) > height)
					|| ((ekran_pos_y - Auto.pos - Auto.game_car.getWidth() * 2 + vA) < -height)) {
				return 1;
			} else
				return 0;
		}

		private void drawPlayer(Canvas canvas, Matrix matrix) {

			// The player tilts about a point 70% down its bitmap; the shadow is drawn, then the
			// car shifted up and right on top of it.
			matrix.setRotate(angle, game_player_car.getWidth() / 2,
					(float) (game_player_car.getHeight() * 0.7));

			if (pr_sel_car != 3) {

				matrix.postTranslate(
						(float) (0.5 * width - game_player_car.getWidth() / 2),
						(float) (0.87 * height));

			} else {
				matrix.postTranslate(
						(float) (0.5 * width - game_player_car.getWidth()),
						(float) (0.87 * height));

			}

			game_player_car_s.DrawWithMatrix(canvas, matrix);

			if (pr_sel_car != 3) {

				matrix.postTranslate((float) (0.02 * width),
						(float) (-0.01 * height));

			} else {

				matrix.postTranslate((float) (0.05 * width),
						(float) (-0.01 * height));

			}

			if (col == 0) {

				game_player_car.DrawWithMatrix(canvas, matrix);

			} else {

				game_player_car_des.DrawWithMatrix(canvas, matrix);
				// The loose part starts 5 * vmax above 0.85 * height and sinks as v decays. With
				// vmax 13.5, it is 67.5 px above at the crash and back at 0.85 * height at rest.
				game_player_car_part_b.Draw(canvas, (float) (0.46 * width),
						(float) (0.85 * height - vmax * 5 + v * 5));

				// After a crash, cars other than index 3 also show a blinking warning on even
				// ticks.
				if (pr_sel_car != 3 && time_s % 2 == 0)
					game_car_warning.DrawWithMatrix(canvas, matrix);

			}
		}

		private void calculateTime() {

			klatka++;

			// One tick every 30 frames; all the tick thresholds in the render loop count these.
			if (klatka % 30 == 0) {

				time_s++;

			}
		}

	}

	/*** ENVIRONMENT CAR TYPE VARIABLES ***/

	public class envCar {

		/**
		 * goA 1 asks for a new random car. pas is the lane, 0 to 3, and zwrot 1 marks lanes 0 and
		 * 1, drawn rotated. colA 1 marks a wreck.
		 */
		int goA = 1, car = 0, pas = 0;
		int zwrot = 0, colXA, colYA, colA = 0, angleA = 1;
		/**
		 * Vertical offset frozen at the crash and then pushed by calculateEnvCar.
		 */
		int posColA = 0;

		/**
		 * vincA is the per-frame speed factor, vA the offset built up since spawn, and pos the
		 * scroll distance at spawn. poscA is the left edge last used in a collision test.
		 */
		float vincA = 0, vA = 0, pos = 0, poscA;

		BitmapHelper game_car, game_car_des, car_shadow;
		BitmapHelper game_car_warning;
		BitmapHelper game_car_part_a, game_car_part_b, game_car_part_c;

	}

	/*** PEDESTRIAN TYPE VARIABLES ***/

	public class pedestrian {
		/**
		 * pos is the walk offset up the screen, outfit (0 to 3) picks the sprite pair, and alive
		 * is false after a hit until the next respawn.
		 */
		int choice = 1, pos = 0, outfit = 0;
		boolean alive = true;

		Random los = new Random();

		pedestrian() {

		}
	}

	/*** COINS TYPE VARIABLES ***/

	public class Coin {
		int choice = 1, pos = 0, outfit = 0;
		boolean alive = true;
	}

	/*** DOUBLE_POINT TYPE VARIABLES ***/
	public class Double_Points {
		int choice = 1, pos = 0, outfit = 0;
		boolean alive = true;
	}

	/*** SCORE TYPE VARIABLES ***/

	public class score {

		/**
		 * Running total that can go below zero; plusPts and minusPts add and subtract.
		 */
		int fin_score;

		score() {

			fin_score = 0;
		}

		public void minusPts(int how_much) {

			fin_score -= how_much;
		}

		public void plusPts(int how_much) {

			fin_score += how_much;
		}

		public int getPts() {

			return fin_score;
		}
	}

	/******************************************************************************************
	 * BITMAP CLASS
	 ******************************************************************************************/

	public class BitmapHelper {

		private Bitmap holded_bitmap;
		private boolean created = false;

		BitmapHelper(int res, int x, int y) {

			// The decoded bitmap is scaled to exactly x by y pixels, so each item's size is fixed
			// by the fractions passed in onCreate.
			holded_bitmap = BitmapFactory.decodeResource(getResources(), res);
			holded_bitmap = Bitmap.createScaledBitmap(holded_bitmap, x, y, true);
			created = true;

		}

		public void DrawWithMatrix(Canvas canvas, Matrix matrix) {

			// After ByeBitmap, created is false, so drawing does nothing and the size getters
			// return 0.
			if (created) {
				canvas.drawBitmap(holded_bitmap, matrix, null);
			}

		}

		public void Draw(Canvas canvas, float x, float y) {

			if (created) {
				canvas.drawBitmap(holded_bitmap, x, y, null);
			}
		}

		public int getWidth() {

			if (created) {
				return holded_bitmap.getWidth();
			} else {
				return 0;
			}

		}

		public int getHeight() {

			if (created) {
				return holded_bitmap.getHeight();
			} else {
				return 0;

			}

		}

		public void ByeBitmap() {

			if (created) {
				// recycle frees the pixel memory; clearing created makes any further call a no-op,
				// including a second ByeBitmap.
				holded_bitmap.recycle();
				holded_bitmap = null;
				created = false;
			}

		}

	}

	/******************************************************************************************
	 * SOUND CLASS
	 ******************************************************************************************/

	public class SoundHelper {

		/**
		 * The resource id is kept so Reset can build a fresh player for the same sound.
		 */
		int saved_path;
		MediaPlayer sound;
		boolean created = false;

		SoundHelper(int path) {

			saved_path = path;
			// If creation throws a NullPointerException, the helper stays disabled and a toast
			// reports it.
			try {
				sound = android.media.MediaPlayer.create(ALev2.this, path);

				created = true;
			} catch (java.lang.NullPointerException e) {
				created = false;

				Toast.makeText(ALev2.this, "Cannot create sound!",
						Toast.LENGTH_SHORT).show();

			}
		}

		/**
		 * Methods are synchronized because the render thread and the UI thread (onTouch, pause,
		 * resume) both call them.
		 */
		synchronized void Start() {

			if (created) {
				sound.start();
			}
		}

		synchronized void Pause() {

			if (created) {
				sound.pause();
			}
		}

		synchronized void Looping(boolean state) {

			if (created) {
				sound.setLooping(state);
			}

		}

		synchronized void Reset() {

			if (created) {
				// Builds a new player in place of the old one, so the next Start plays from the
				// beginning. A new player does not loop, so callers set looping again after
				// starting.
				sound.reset();
				sound.release();
				sound = android.media.MediaPlayer.create(ALev2.this, saved_path);
			}

		}

		synchronized boolean IsPlaying() {

			if (created) {
				return sound.isPlaying();
			} else {
				return false;
			}

		}

		synchronized void ByeSong() {

			if (created) {

				sound.stop();
				sound.reset();
				sound.release();
			}

			// Set false even when the player was already disabled, so every later call does
			// nothing.
			created = false;

		}

	}

}
