/*
 * Runs one racing level: onCreate loads the chosen car, song and tuning levels from default
 * preferences and the cars table, scales every sprite to the screen and installs a DrawGraphic
 * surface. DrawGraphic.run, on a thread started by onResume and joined by onPause, draws one frame
 * per pass. Each pass advances the scroll offset by speed v, moves three bots, pedestrians, coins
 * and bonuses, and tests rectangle overlaps. onTouch on the UI thread writes x, y and pause_y,
 * which the loop reads as plain shared fields. The loop ends the level by saving act_score,
 * calling releaseMemory and starting Game_Over, Game_Fin or Game_End.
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
 * The activity listens to touches on its own surface view. Sizes, positions and speeds are
 * fractions of the screen size read in onCreate, so width*0.10 is 108 px on a 1080-px-wide
 * display.
 */
public class BLev0 extends Activity implements View.OnTouchListener {

	DrawGraphic animacja;
	/**
	 * v is the distance added to ekran_pos_y each frame, in pixels. pX is the player's horizontal
	 * offset, subtracted from every world x. x is the steering target and y the last touch height.
	 * vmax caps v.
	 */
	float v, pX, x, y, vmax;
	BitmapFactory.Options options = new BitmapFactory.Options();
	/**
	 * col becomes 1 once the player crashes, and nothing in the class sets it back to 0.
	 * tuning_brakes and tuning_nitro are budgets in frames, counted down while braking or
	 * boosting; the pr_ fields hold the stored levels.
	 */
	int height, width, angle = 0, act_score = 0, pr_gold_pack = 0, col = 0,
			sel_song = 0, pr_tuning_engine = 0, pr_tuning_brakes = 0,
			pr_tuning_nitro = 0, tuning_brakes, tuning_nitro = 0,
			pr_sel_car = 0;
	/**
	 * finPos is the level length in screen heights. pause_y is the y of the last finger lift; a
	 * value in the top tenth of the screen pauses the loop, so its start value of 1000 keeps the
	 * game running on screens under 10000 px tall.
	 */
	float finPos = 20, pause_y = 1000;
	BitmapHelper game_player_car, game_player_car_des, game_player_car_part,
			game_player_car_part_b, game_car_a, game_car_des_a, game_car_b,
			game_car_des_b, game_car_c, game_car_des_c, game_car_c_sb,
			game_car_c_s, game_car_d, game_car_des_d, game_car_d_sb,
			game_car_d_s, game_car_e, game_car_des_e, game_car_e_s,
			game_player_car_s, game_car_warning, game_car_nitro, game_bike_nitro,
			game_road, game_lev_palm, game_lev_palm_des, game_leve_plane,
            game_lev_gangway, game_lev_building_a, game_lev_building_b,
            game_lev_crossroad, game_lev_pool, game_lev_building_c, game_smoke,
            game_lev_ped_a_a, game_lev_ped_a_b, game_lev_ped_b_a,
            game_lev_ped_b_b, game_num_zero, game_num_one, game_num_two,
            game_num_three, game_num_four, game_num_five, game_num_six,
            game_num_seven, game_num_eight, game_num_nine, game_coin,
            game_lev_ped_c_a, game_lev_ped_c_b, game_lev_ped_d_a,
            game_lev_ped_d_b, game_ped_pts, game_coin_pts, game_coin_double,
            game_brake_warn, game_brake, menu_tun_nitro, game_pause,game_pause_butt,game_lev_fin;
	/**
	 * nitro_start lets the nitro start sound play once per press. pause_switch keeps the pause
	 * screen up after pause_y has left the top band.
	 */
	boolean nitro_start=false,pause_switch=false;
	SoundHelper game_scream_a, game_crash, so_env_back, so_game_coin,
			so_game_leve_plane, so_sel_song, soSelCarRun, so_car_skid, so_game_double,so_nitro_start,so_nitro_work;

	SQLiteDatabase database;
	SharedPreferences getPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();

		getPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		sel_song = getPrefs.getInt("sel_song", 1);
		pr_sel_car = getPrefs.getInt("pr_sel_car", 0);
		database = openOrCreateDatabase("alldata", MODE_PRIVATE, null);
		// pr_sel_car must be loaded first, because it picks the row. Columns 2, 3 and 4 of the row
		// whose column 1 matches it hold the engine, brake and nitro levels.
		pr_tuning_engine = readFromDatabase(pr_sel_car, 2);
		pr_tuning_brakes = readFromDatabase(pr_sel_car, 3);
		pr_tuning_nitro = readFromDatabase(pr_sel_car, 4);
		// Budgets are counted in frames: brake level 2 gives 2*20+50 = 90 frames of braking, and
		// nitro level 3 gives 300 frames of boost.
		tuning_brakes = pr_tuning_brakes * 20 + 50;
		tuning_nitro = pr_tuning_nitro * 100;
		pr_gold_pack = getPrefs.getInt("pr_gold_pack", 0);

		// requestWindowFeature must run before setContentView, which comes last in this method;
		// Android rejects it afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		DisplayMetrics metrics = new DisplayMetrics();
		// width and height drive every size, position and speed in the loop, so they are read
		// before any sprite is built.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		height = metrics.heightPixels;
		width = metrics.widthPixels;

		game_crash = new SoundHelper(R.raw.so_game_crash);
		so_env_back = new SoundHelper(R.raw.so_env_back);
		so_game_leve_plane = new SoundHelper(R.raw.so_game_leve_plane);
		so_car_skid = new SoundHelper(R.raw.socarskid);
		soSelCarRun = new SoundHelper(R.raw.socarruna);

		// Every BitmapHelper decodes with these options at half resolution before it is scaled to
		// its exact size. That includes the ones built later in chooseRandCar.
		options.inSampleSize = 2;

		// The road is 1.85 screen widths wide and is drawn at -0.03w - pX. While pX stays near its
		// steering range of 0.01w to 0.8w, the left edge is at or left of -0.04w and the right
		// edge reaches about 1.02w, so the screen stays covered.
		game_road = new BitmapHelper(R.drawable.game_lev_road,
				(int) (width * 1.85), height);
		game_lev_gangway = new BitmapHelper(R.drawable.game_lev_gangway,
				(int) (width * 0.6), (int) (height * 0.12));
		game_lev_palm = new BitmapHelper(R.drawable.game_lev_palm,
				(int) (width * 0.17), (int) (height * 0.16));
		game_lev_palm_des = new BitmapHelper(R.drawable.game_lev_palm_des,
				(int) (width * 0.17), (int) (height * 0.16));
		game_lev_building_a = new BitmapHelper(R.drawable.game_lev_building_a,
				(int) (width * 0.55), (int) (height * 0.49));
		game_lev_building_b = new BitmapHelper(R.drawable.game_lev_building_b,
				(int) (width * 0.60), (int) (height * 0.90));
		game_lev_building_c = new BitmapHelper(R.drawable.game_lev_building_c,
				(int) (width * 0.55), (int) (height * 0.49));
		game_lev_crossroad = new BitmapHelper(R.drawable.game_lev_crossroad,
				width, (int) (height * 0.30));
		game_lev_pool = new BitmapHelper(R.drawable.game_lev_pool,
				(int) (width * 0.55), (int) (height * 0.27));
		game_smoke = new BitmapHelper(R.drawable.game_smoke,
				(int) (width * 0.09), (int) (height * 0.05));
		game_lev_fin = new BitmapHelper(R.drawable.game_lev_fin,
				(int) (width * 0.09), (int) (height * 0.07));
		game_leve_plane = new BitmapHelper(R.drawable.game_leve_plane,
				(int) (width * 0.11), (int) (height * 0.25));
		game_lev_ped_a_a = new BitmapHelper(R.drawable.game_lev_ped_a_a,
				(int) (width * 0.09), (int) (height * 0.06));
		game_lev_ped_a_b = new BitmapHelper(R.drawable.game_lev_ped_a_b,
				(int) (width * 0.09), (int) (height * 0.06));
		game_lev_ped_b_a = new BitmapHelper(R.drawable.game_lev_ped_b_a,
				(int) (width * 0.09), (int) (height * 0.06));
		game_lev_ped_b_b = new BitmapHelper(R.drawable.game_lev_ped_b_b,
				(int) (width * 0.09), (int) (height * 0.06));
		game_lev_ped_c_a = new BitmapHelper(R.drawable.game_lev_ped_c_a,
				(int) (width * 0.09), (int) (height * 0.06));
		game_lev_ped_c_b = new BitmapHelper(R.drawable.game_lev_ped_c_b,
				(int) (width * 0.09), (int) (height * 0.06));
		game_lev_ped_d_a = new BitmapHelper(R.drawable.game_lev_ped_d_a,
				(int) (width * 0.09), (int) (height * 0.06));
		game_lev_ped_d_b = new BitmapHelper(R.drawable.game_lev_ped_d_b,
				(int) (width * 0.09), (int) (height * 0.06));
		game_car_warning = new BitmapHelper(R.drawable.game_car_warning,
				(int) (width * 0.1), (int) (height * 0.12));
		game_player_car_part_b = new BitmapHelper(
				R.drawable.game_player_car_part_b, (int) (width * 0.06),
				(int) (height * 0.06));
		game_player_car_part = new BitmapHelper(R.drawable.game_player_car_part,
				(int) (width * 0.04), (int) (height * 0.033));
		// The same flame drawable is loaded at two sizes: the small one is drawn for car 3 and the
		// wide one for every other car.
		game_car_nitro = new BitmapHelper(R.drawable.game_player_car_nitro_a,
				(int) (width * 0.12), (int) (height * 0.03));
		game_bike_nitro = new BitmapHelper(R.drawable.game_player_car_nitro_a,
				(int) (width * 0.035), (int) (height * 0.025));
		// These sprites double as bot cars in chooseRandCar and, through the switch below, as the
		// player's car.
		game_car_a = new BitmapHelper(R.drawable.game_car_a,
				(int) (width * 0.10), (int) (height * 0.12));
		game_car_des_a = new BitmapHelper(R.drawable.game_car_des_a,
				(int) (width * 0.10), (int) (height * 0.12));
		game_car_b = new BitmapHelper(R.drawable.game_car_b,
				(int) (width * 0.10), (int) (height * 0.11));
		game_car_des_b = new BitmapHelper(R.drawable.game_car_des_b,
				(int) (width * 0.10), (int) (height * 0.11));
		game_car_c = new BitmapHelper(R.drawable.game_car_c,
				(int) (width * 0.10), (int) (height * 0.12));
		game_car_des_c = new BitmapHelper(R.drawable.game_car_des_c,
				(int) (width * 0.10), (int) (height * 0.12));
		game_car_c_sb = new BitmapHelper(R.drawable.game_car_c_sb,
				(int) (width * 0.12), (int) (height * 0.13));
		game_car_c_s = new BitmapHelper(R.drawable.game_car_c_s,
				(int) (width * 0.12), (int) (height * 0.13));
		game_car_d = new BitmapHelper(R.drawable.game_car_d,
				(int) (width * 0.055), (int) (height * 0.065));
		game_car_des_d = new BitmapHelper(R.drawable.game_car_des_d,
				(int) (width * 0.083), (int) (height * 0.07));
		game_car_d_sb = new BitmapHelper(R.drawable.game_car_d_sb,
				(int) (width * 0.09), (int) (height * 0.065));
		game_car_d_s = new BitmapHelper(R.drawable.game_car_d_s,
				(int) (width * 0.09), (int) (height * 0.065));
		game_car_e = new BitmapHelper(R.drawable.game_car_e,
				(int) (width * 0.10), (int) (height * 0.12));
		game_car_des_e = new BitmapHelper(R.drawable.game_car_des_e,
				(int) (width * 0.10), (int) (height * 0.12));
		game_car_e_s = new BitmapHelper(R.drawable.game_car_e_s,
				(int) (width * 0.12), (int) (height * 0.13));
		// Digit sprites used by draw_score, one for each decimal digit.
		game_num_zero = new BitmapHelper(R.drawable.game_num_zero,
				(int) (width * 0.05), (int) (height * 0.06));
		game_num_one = new BitmapHelper(R.drawable.game_num_one,
				(int) (width * 0.05), (int) (height * 0.06));
		game_num_two = new BitmapHelper(R.drawable.game_num_two,
				(int) (width * 0.05), (int) (height * 0.06));
		game_num_three = new BitmapHelper(R.drawable.game_num_three,
				(int) (width * 0.05), (int) (height * 0.06));
		game_num_four = new BitmapHelper(R.drawable.game_num_four,
				(int) (width * 0.05), (int) (height * 0.06));
		game_num_five = new BitmapHelper(R.drawable.game_num_five,
				(int) (width * 0.05), (int) (height * 0.06));
		game_num_six = new BitmapHelper(R.drawable.game_num_six,
				(int) (width * 0.05), (int) (height * 0.06));
		game_num_seven = new BitmapHelper(R.drawable.game_num_seven,
				(int) (width * 0.05), (int) (height * 0.06));
		game_num_eight = new BitmapHelper(R.drawable.game_num_eight,
				(int) (width * 0.05), (int) (height * 0.06));
		game_num_nine = new BitmapHelper(R.drawable.game_num_nine,
				(int) (width * 0.05), (int) (height * 0.06));
		game_ped_pts = new BitmapHelper(R.drawable.game_ped_pts,
				(int) (width * 0.13), (int) (height * 0.06));
		game_coin_pts = new BitmapHelper(R.drawable.game_coin_pts,
				(int) (width * 0.11), (int) (height * 0.06));
		game_coin = new BitmapHelper(R.drawable.game_coin,
				(int) (width * 0.05), (int) (height * 0.04));
		game_coin_double = new BitmapHelper(R.drawable.game_coin_double,
				(int) (width * 0.09), (int) (height * 0.06));
		game_brake_warn = new BitmapHelper(R.drawable.game_brake_warn,
				(int) (width * 0.20), (int) (height * 0.1));
		game_brake = new BitmapHelper(R.drawable.game_brake,
				(int) (width * 0.20), (int) (height * 0.1));
		menu_tun_nitro = new BitmapHelper(R.drawable.menu_tun_nitro,
				(int) (width * 0.08), (int) (height * 0.1));
		game_pause_butt = new BitmapHelper(R.drawable.game_pause_butt,
				width,(int) (height * 0.09));
		game_pause = new BitmapHelper(R.drawable.game_pause,
				width, height);
		
		// Maps the stored car index to the player's sprite, wreck and shadow. Index 3 takes the
		// smaller d sprites, and drawPlayer and the nitro drawing place that car differently.
		// Unknown indexes fall back to car 0's sprites, although setVmax still receives the raw
		// index.
		switch (pr_sel_car) {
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
		// sel_song defaults to 1; any value other than 1, 2 or 3 plays song c.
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
		// x starts at the same value, 0.64 of the width, that the DrawGraphic constructor gives
		// pX. The steering test in run then sees no gap, so the car holds still until touched.
		x = 0.64f * width;
		// DrawGraphic's constructor reads width, height and the bot car sprites, so it must be
		// created after all of them are set.
		animacja = new DrawGraphic(this);
		animacja.setOnTouchListener(this);
		setContentView(animacja);
	}

	/**
	 * Returns the top speed in pixels per frame. With height 1000, engine level 2 and car 1 this
	 * is 10.5 + 3 + 0.0015 = 13.5015. The car index term is not multiplied by height.
	 */
	private float setVmax(int pr_sel_car) {
		return (float) (height * 0.0105 + height * 0.0015
				* pr_tuning_engine + 0.0015 * pr_sel_car);
	}

	/**
	 * animacja.pause() blocks until the render thread has exited, so no frame is drawn after this
	 * returns, and the loop cannot start the sounds again once they are paused.
	 */
	protected void onPause() {
		super.onPause();
		animacja.pause();
		// The sounds are only paused. After onResume clears paused, the loop's playSounds call
		// starts any sound that is not playing.
		so_sel_song.Pause();
		so_env_back.Pause();
		soSelCarRun.Pause();
	}

	protected void onDestroy() {
		super.onDestroy();
		// releaseMemory may already have run from the loop; its created flags turn the second pass
		// into no-ops before the database closes.
		releaseMemory();
		database.close();
	}

	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate on first start, so this is where the render thread first
		// starts; DrawGraphic never starts one itself.
		animacja.resume();
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			// Sleeps the UI thread for 10 ms on every touch event, including moves, before
			// handling it.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Only ACTION_DOWN and ACTION_UP are handled, so dragging does not change the target; it
		// stays where the finger first landed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();
			// A touch in the left 45% snaps x to 0 and one in the right 45% snaps it to width, so
			// the car steers to its limit; the middle tenth keeps the raw x. In the bottom tenth,
			// the skid sound plays only while nitro (left) or brake (right) budget remains.
			// Elsewhere it plays unless the car has crashed.
			if (x < 0.45 * width) {
				if (col != 1) {
					if (y > height * 0.9 && tuning_nitro > 0) {
						so_car_skid.Start();
					} else if (y < height * 0.9) {
						so_car_skid.Start();
					}
				}
				x = 0;
			}
			// When the left branch ran, x is already 0, which is never greater than 0.55w, so at
			// most one branch applies.
			if (x > 0.55 * width) {
				x = width;
				if (col != 1) {
					if (y > height * 0.9 && tuning_brakes > 0) {
						so_car_skid.Start();
					} else if (y < height * 0.9) {
						so_car_skid.Start();
					}
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			// Lifting the finger ends nitro. Reset rebuilds both nitro sounds, and clearing
			// nitro_start lets the next press play the start sound again.
			if (so_nitro_work.IsPlaying()) {
				so_nitro_work.Reset();
				so_nitro_start.Reset();
				nitro_start=false;
			}
			// Setting y to 0 leaves the bottom control band, and setting x to pX removes the
			// steering gap. A lift in the top tenth pauses the loop; while paused, a lift in the
			// middle resumes play and one in the bottom tenth quits.
			y = 0;
			x = pX;
			angle = 0;
			pause_y = event.getY();
			if (so_car_skid.IsPlaying())
				so_car_skid.Reset();
			break;
		}
		// Returning true consumes ACTION_DOWN, which is needed for the matching ACTION_UP to
		// arrive.
		return true;
	}

	/**
	 * Stops and frees every sound, then recycles every bitmap. Several fields point at the same
	 * helper: the player car fields alias bot car sprites, and game_leve_plane is listed twice. The
	 * created flags make the second release a no-op. The render loop stops first, so an end
	 * screen is started once.
	 */
	void releaseMemory() {
		animacja.is_running = false;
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

		try {
			// When called from the UI thread, the pause gives a frame that the render thread is
			// drawing time to finish before its bitmaps are recycled. When called from the render
			// thread, it only adds a delay.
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
		game_lev_palm.ByeBitmap();
		game_lev_palm_des.ByeBitmap();
		game_leve_plane.ByeBitmap();
		game_lev_gangway.ByeBitmap();
		game_lev_building_a.ByeBitmap();
		game_lev_building_b.ByeBitmap();
		game_lev_crossroad.ByeBitmap();
		game_lev_pool.ByeBitmap();
		game_lev_building_c.ByeBitmap();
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
	 * Wraps one MediaPlayer made from a raw resource. Every method is synchronized because both
	 * the UI thread's onTouch and the render thread call them, and each does nothing once created
	 * is false.
	 */
	public class SoundHelper {
		int saved_path;
		MediaPlayer sound;
		boolean created = false;

		SoundHelper(int path) {
			saved_path = path;

			try {
				// A NullPointerException here leaves created false and shows a toast, so this
				// sound stays silent for the life of the activity.
				sound = MediaPlayer.create(BLev0.this, path);
				created = true;

			} catch (NullPointerException e) {
				created = false;

				Toast.makeText(BLev0.this, "Cannot create sound!",

				Toast.LENGTH_SHORT).show();

			}

		}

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

		/**
		 * Replaces the player with a fresh one from the same resource, so the next Start plays
		 * from the beginning. Looping reverts to off, which is why callers set Looping again after
		 * Start.
		 */
		synchronized void Reset() {

			if (created) {
				sound.reset();
				sound.release();
				sound = MediaPlayer.create(BLev0.this, saved_path);

			}
		}

		/**
		 * Returns false for a sound that was never created or has been freed. Start then does
		 * nothing, so the loop's restart checks have no effect after a crash.
		 */
		synchronized boolean IsPlaying() {
			return created ? sound.isPlaying() : false;

		}

		/**
		 * Frees the player for good: created stays false, so later Start, Reset and Looping calls
		 * are ignored. The loop relies on this to keep the engine sound off after a crash.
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

	/**
	 * Holds one decoded, scaled bitmap. After ByeBitmap, Draw and DrawWithMatrix paint nothing and
	 * getWidth and getHeight return 0, so layout math that uses a freed sprite's size treats it as
	 * empty.
	 */
	public class BitmapHelper {
		private Bitmap holded_bitmap;
		private boolean created = false;

		BitmapHelper(int res, int x, int y) {
			// The shared options decode at half resolution first, which keeps the unscaled bitmap
			// small; createScaledBitmap then produces exactly x by y pixels.
			holded_bitmap = BitmapFactory.decodeResource(getResources(), res,
					options);
			holded_bitmap = Bitmap.createScaledBitmap(holded_bitmap, x, y, true);
			created = true;

		}

		public void DrawWithMatrix(Canvas canvas, Matrix matrix) {
			if (created)
				canvas.drawBitmap(holded_bitmap, matrix, null);
		}

		public void Draw(Canvas canvas, float x, float y) {
			if (created)
				canvas.drawBitmap(holded_bitmap, x, y, null);
		}

		public int getWidth() {
			return created ? holded_bitmap.getWidth() : 0;
		}

		public int getHeight() {
			return created ? holded_bitmap.getHeight() : 0;
		}

		public void ByeBitmap() {
			if (created) {
				holded_bitmap.recycle();
				holded_bitmap = null;
				created = false;
			}
		}
	}

	/**
	 * The game surface. Its run method is the only game loop, and it holds all per-level state
	 * that the touch handler does not need.
	 */
	public class DrawGraphic extends SurfaceView implements Runnable {
		SurfaceHolder ourHolder;
		Thread watek = null;
		/**
		 * Volatile because pause and resume write these flags on the UI thread while run reads
		 * them. is_running ends the loop, game_plane_play lets the plane sound start once, and
		 * paused stops playSounds from restarting sounds.
		 */
		volatile boolean is_running = true, game_plane_play = false, paused = false;
		/**
		 * klatka counts frames and time_s counts 30-frame blocks. minus_points counts pedestrians
		 * hit and coins_points counts coins taken. double_bonus multiplies the score and starts at
		 * 1. pos is the player's place from 1 to 4, and pas hands out bot lanes 0, 1 and 2.
		 */
		int klatka = 0, time_s = 0, minus_points = 0, coins_points = 0,
				double_bonus = 1, pos, pas = 0;
		/**
		 * Total distance scrolled, in pixels. Every world object's screen y comes from it, mostly
		 * taken modulo a multiple of the height.
		 */
		float ekran_pos_y = 0;
		Matrix matrix = new Matrix();
		envCar AutoA = new envCar();
		envCar AutoB = new envCar();
		envCar AutoC = new envCar();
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
		Random los = new Random();

		public void pause() {
			paused = true;
			is_running = false;
			try {
				// Waits for run to return, so no loop code is running once pause() returns. It
				// must be called from a thread other than the loop's own.
				watek.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			watek = null;
		}

		public void resume() {
			paused = false;
			is_running = true;
			// A finished Thread cannot be restarted, so each resume builds a new one over the same
			// surface view.
			watek = new Thread(this);
			watek.start();
		}

		public DrawGraphic(Context context) {
			super(context);

			ourHolder = getHolder();
			// Uses the same start value that onCreate gives x.
			pX = (float) (0.64 * width);
			game_scream_a = new SoundHelper(R.raw.game_scream_a);
			so_game_coin = new SoundHelper(R.raw.so_game_coin);
			so_game_double = new SoundHelper(R.raw.so_game_double);
			so_nitro_start = new SoundHelper(R.raw.so_nitro_start);
			so_nitro_work = new SoundHelper(R.raw.so_nitro_work);
			// Each call takes the next value of pas, so the three bots get lanes 0, 1 and 2.
			chooseRandCar(AutoA);
			chooseRandCar(AutoB);
			chooseRandCar(AutoC);
			

		}

		@Override
		public void run() {
			while (is_running) {
				// Until the surface exists, the loop retries at once without sleeping.
				if (!ourHolder.getSurface().isValid())
					continue;
				Canvas canvas = ourHolder.lockCanvas();

				// The game runs unless pause_y sits in the top tenth or pause_switch is set; in
				// that case the else branch draws the pause screen.
				if (!(pause_y < (0.1 * height) || pause_switch)) {

					// Frames are counted only while the game runs, so time_s stands still while
					// paused.
					calculateTime();

					// After 3 time units the world is repainted only while v exceeds 0.1. Once a
					// wreck has nearly stopped, the scene is no longer redrawn before the level
					// exits.
					if (v > 0.1 || time_s < 3) {
						draw_static_objects_down(canvas);
					}
					// After a crash the engine and nitro sounds are freed and v is divided by 1.05
					// each frame. Starting from v = 13, it drops below 0.1 after 100 frames, which
					// ends the level.
					if (col == 1) {
						if (so_nitro_work.IsPlaying()) {
							so_nitro_work.ByeSong();
						}
						if (soSelCarRun.IsPlaying()) {
							soSelCarRun.ByeSong();
						}
						v = (float) (v / 1.05);

						if (v < 0.1) {
							// act_score is computed only at the finish line, so a crash stores its
							// starting value of 0.
							getPrefs.edit().putInt("act_score", act_score)
									.commit();
							// releaseMemory clears is_running, so this is the last pass. The rest
							// of the pass runs with recycled sprites, which BitmapHelper skips.
							releaseMemory();
							startActivity(new Intent(BLev0.this, Game_Over.class));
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
						if (!paused) {
							// Restarts the engine, ambient and song sounds whenever one has
							// stopped, unless the activity is paused.
							playSounds(soSelCarRun, so_env_back, so_sel_song);
						}
					}
					// Bots are moved and drawn before the player, so the player's car and the top
					// scenery paint over them.
					carFunctions(AutoA, canvas);
					carFunctions(AutoB, canvas);
					carFunctions(AutoC, canvas);

					// Collisions with bots count only after 3 time units and while moving.
					// collideDetect returns the shared col, which it only ever raises to 1, so a
					// hit found by an earlier call survives the later assignments.
					if (v > 0.1 && (time_s > 3)) {
						col = collideDetect(AutoA);

						if (time_s > 0) {
							col = collideDetect(AutoB);
							collideBotsDetect(AutoA, AutoB);
						}
						if (time_s > 0) {
							col = collideDetect(AutoC);
							collideBotsDetect(AutoA, AutoC);
							collideBotsDetect(AutoB, AutoC);
						}

					}

					// beforePlayer is 1 for a bot at or below the player's row, so the place is 4
					// minus the bots behind. All three behind gives 1st place, none gives 4th. A
					// crashed bot keeps its last value.
					pos = 4 - AutoA.beforePlayer - AutoB.beforePlayer
							- AutoC.beforePlayer;

					// draw_score receives the place, not the points, so the digits on screen show
					// the race position.
					draw_score(pos, canvas);

					if (v > 0.1 || time_s < 3) {
						drawPlayer(canvas, matrix);
						draw_static_objects_top(canvas);
					}
					// Steering, speed changes, brakes and nitro start after the first time unit.
					if (time_s > 1) {

						if (col == 0)
							ekran_pos_y += v;

						// Steering moves pX by 0.01w per frame toward x while the gap exceeds
						// 0.011w, keeps pX between 0.01w and 0.8w, and works only outside the
						// bottom control band. From 0.64w toward a right-edge target, pX reaches
						// 0.8w in about 16 frames, with the car tilted 20 degrees and smoke drawn.
						if (pX < 0.80 * width && pX + (0.011 * width) < x
								&& col == 0 && y < 0.9 * height) {
							pX += 0.01 * width;
							angle = 20;
							game_smoke
									.Draw(canvas,
											(float) (0.5 * width + game_player_car
													.getWidth() / 2),
											(float) (0.9 * height + (ekran_pos_y % 0.3 * height) / 3));
						} else if (pX - 0.011 * width > x && pX > 0.01 * width
								&& col == 0 && y < 0.9 * height) {
							pX -= 0.01 * width;
							angle = -20;
							game_smoke
									.Draw(canvas,
											(float) (0.5 * width - game_player_car
													.getWidth()),
											(float) (0.9 * height + (ekran_pos_y % 0.3 * height) / 3));
						} else {
							angle = 0;
						}

						// Right of 0.68w the car loses 0.0022h per frame while it is faster than
						// 0.01h. Combined with the 0.002h gain below, the net result is a slowdown
						// of 0.0002h per frame.
						if (pX > (0.68 * width) && v > 0.01 * height) {
							v -= 0.0022 * height;
							game_smoke
									.Draw(canvas,
											(float) (0.45 * width),
											(float) (0.9 * height + (ekran_pos_y % 0.5 * height) / 5));
							game_smoke
									.Draw(canvas,
											(float) (0.5 * width),
											(float) (0.9 * height + (ekran_pos_y % 0.5 * height) / 5));
						}

						// Braking: a finger in the bottom tenth and right of 0.6w removes 0.003h
						// per frame and spends one frame of brake budget. Tyre smoke is drawn
						// while v stays above 0.005h.
						if (y > (0.9 * height) && x > (0.6 * width)
								&& v > 0.003 * height && tuning_brakes > 0) {
							v -= 0.003 * height;
							if (v > 0.005 * height) {
								game_smoke
										.Draw(canvas,
												(float) (0.45 * width),
												(float) (0.87 * height - (ekran_pos_y % 0.3 * height) / 4));
								game_smoke
										.Draw(canvas,
												(float) (0.5 * width),
												(float) (0.86 * height - (ekran_pos_y % 0.3 * height) / 4));
							}
							if (tuning_brakes > 0)
								tuning_brakes--;
							else
								game_coin.Draw(canvas, 0, 0);
						}
						// Nitro: a finger in the bottom tenth and left of 0.4w raises vmax by
						// 0.004h for that frame and moves pX 0.005w left and right on alternate
						// frames. At 0 the budget spends a level and refills 80 frames per level
						// left: level 2 with 200 frames lasts 201 frames, then 81 more, then
						// stops.
						if (y > (0.9 * height) && x < (0.4 * width)
								&& tuning_nitro >= 0 && pr_tuning_nitro>0 && col == 0) {

							if (!nitro_start) {
								so_nitro_start.Start();
								nitro_start=true;
							}
							if (!so_nitro_work.IsPlaying()) {
								so_nitro_work.Start();
								so_nitro_work.Looping(true);
							}
							vmax = (float) (setVmax(pr_sel_car) + 0.004
									* height);
							if (pr_sel_car != 3)
								game_car_nitro
										.Draw(canvas,
												(float) (0.51 * width - game_player_car
														.getWidth() / 2),
												(float) (0.975 * height));
							else
								game_bike_nitro
										.Draw(canvas,
												(float) (0.53 * width - game_player_car
														.getWidth() / 2),
												(float) (0.915 * height));
							if (klatka % 2 == 0)
								pX -= 0.005 * width;
							else
								pX += 0.005 * width;
							if (v < vmax - 0.002 * height) {
								game_smoke
										.Draw(canvas,
												(float) (0.45 * width),
												(float) (0.87 * height - (ekran_pos_y % 0.3 * height) / 4));
								game_smoke
										.Draw(canvas,
												(float) (0.5 * width),
												(float) (0.86 * height - (ekran_pos_y % 0.3 * height) / 4));
							}
							if (tuning_nitro > 0) {
								tuning_nitro--;
							} else {
								pr_tuning_nitro--;
								tuning_nitro = pr_tuning_nitro * 80;
							}
						} else
							vmax = setVmax(pr_sel_car);
						// Draws one nitro icon per remaining level, left to right along the
						// bottom.
						for (int i = 0; i < pr_tuning_nitro; i++) {
							menu_tun_nitro.Draw(canvas, (float) (i * 0.09
									* width), (float) (0.9 * height));
						}

						game_brake.Draw(canvas, 0.8f * width, 0.9f * height);
						if (tuning_brakes <= 0) {
							game_brake_warn.Draw(canvas, 0.8f * width,
									0.15f * height);
						}

						// Acceleration is 0.002h per frame. At height 1000 that is 2 px per frame,
						// so a car at rest reaches a vmax of 13.5 in 7 frames.
						if (v < vmax && col == 0)
							v += 0.002 * height;
						// The brake budget refills only when it is empty, at top speed, and while
						// ekran_pos_y modulo 10h/(level+1) lies within 0.02h. At height 1000 and
						// brake level 1 the window is 20 px wide every 5000 px. At 13.5 px per
						// frame the scroll lands in that window at least once per period.
						if (v >= vmax
								&& (ekran_pos_y % (10 * height / (pr_tuning_brakes + 1))) < (0.02 * height)
								&& tuning_brakes == 0)
							tuning_brakes = (pr_tuning_brakes * 20 + 50);
						// Above vmax, for example after nitro ends, speed drops by 0.001h per
						// frame.
						if (v > vmax && col == 0)
							v -= 0.001 * height;

						// Passing finPos screen heights finishes the level. Score =
						// (pedestrians*10 + coins*5) * double_bonus, plus 900, 300 or 100 for 1st
						// to 3rd place. With 3 pedestrians, 4 coins, one bonus pickup and 1st
						// place: (30+20)*2 + 900 = 1000.
						if (ekran_pos_y > (finPos * height)) {
							act_score = (minus_points * 10 + coins_points * 5)
									* double_bonus;
							switch (pos) {
							case 1:
								act_score += 900;
								break;
							case 2:
								act_score += 300;
								break;
							case 3:
								act_score += 100;
								break;
							default:

								break;
							}
							getPrefs.edit().putInt("act_score", act_score)
									.commit();
							getPrefs.edit().putInt("pos", pos).commit();
							is_running = false;
							releaseMemory();
							startActivity(new Intent(BLev0.this, Game_Fin.class));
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
					}
					// The pause button strip is drawn last, so it sits over the scene.
					if (v > 0.1 || time_s < 3){	
						game_pause_butt.Draw(canvas, 0, 0);
					}
				} else {
					// While paused, pause_y decides what happens. A lift in the middle band
					// restarts the sounds and clears pause_switch. A lift in the bottom tenth
					// frees everything and opens Game_End. A value still in the top tenth keeps
					// the pause screen.
					pause_switch = true;
					if (soSelCarRun.IsPlaying()) {
						soSelCarRun.Pause();
						so_sel_song.Pause();
					}
					so_env_back.Pause();
					game_pause.Draw(canvas, 0, 0);
					if (pause_y > (0.1 * height) && pause_y < (0.9 * height)) {
						soSelCarRun.Start();
						so_env_back.Start();
						so_sel_song.Start();
						pause_switch = false;
					}
					if(pause_y > (0.9 * height)){
						releaseMemory();
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// act_score holds 0 here, since only the finish branch sets it and that
						// branch ends the loop.
						getPrefs.edit().putInt("act_score", act_score).commit();
						startActivity(new Intent(BLev0.this, Game_End.class));
						finish();
					}

				}
				// The canvas is posted on every pass, including the last one after releaseMemory.
				ourHolder.unlockCanvasAndPost(canvas);
			}
		}

		/**
		 * Draws a non-negative number from right to left, placing the digit for 10^i at 0.9w -
		 * 0.05w*i. Each pass strips the leading digit, and when the remainder skips powers, zeros
		 * fill the gap. For 305, the 3 is drawn at i=2; the remainder 5 then draws a zero at i=1
		 * before its own digit at i=0.
		 */
		private void draw_score(int score, Canvas canvas) {
			int tmp_score = 0, i = 0, i_old = 0, j = 0;

			for (; score >= 0;) {
				tmp_score = score;
				i = 0;
				// Zero still draws one digit. Setting score to -1 ends the loop after this
				// pass.
				if (score == 0) {
					tmp_score = 0;
					score = -1;
				}

				for (; tmp_score > 9;) {

					tmp_score /= 10;
					i++;
				}
				if ((i_old - i) > 1) {
					for (j = 1; j < (i_old - i); j++)
						game_num_zero.Draw(
								canvas,
								(float) (0.9 * width - (0.05 * width) * (i_old - j)),
								(float) (0.08 * height));
				}
				i_old = i;
				if (score > 9)
					score -= pow(10, i) * tmp_score;
				else
					score = -1;

				switch (tmp_score) {
				case 0:
					game_num_zero.Draw(canvas,
							(float) (0.9 * width - (0.05 * width) * i),
							(float) (0.08 * height));
					break;
				case 1:
					game_num_one.Draw(canvas,
							(float) (0.9 * width - (0.05 * width) * i),
							(float) (0.08 * height));
					break;
				case 2:
					game_num_two.Draw(canvas,
							(float) (0.9 * width - (0.05 * width) * i),
							(float) (0.08 * height));
					break;
				case 3:
					game_num_three.Draw(canvas,
							(float) (0.9 * width - (0.05 * width) * i),
							(float) (0.08 * height));
					break;
				case 4:
					game_num_four.Draw(canvas,
							(float) (0.9 * width - (0.05 * width) * i),
							(float) (0.08 * height));
					break;
				case 5:
					game_num_five.Draw(canvas,
							(float) (0.9 * width - (0.05 * width) * i),
							(float) (0.08 * height));
					break;
				case 6:
					game_num_six.Draw(canvas,
							(float) (0.9 * width - (0.05 * width) * i),
							(float) (0.08 * height));
					break;
				case 7:
					game_num_seven.Draw(canvas,
							(float) (0.9 * width - (0.05 * width) * i),
							(float) (0.08 * height));
					break;
				case 8:
					game_num_eight.Draw(canvas,
							(float) (0.9 * width - (0.05 * width) * i),
							(float) (0.08 * height));
					break;
				case 9:
					game_num_nine.Draw(canvas,
							(float) (0.9 * width - (0.05 * width) * i),
							(float) (0.08 * height));
					break;
				}
			}
		}

		/**
		 * Returns x*10^(y-1) for y of 1 or more, and 1 for y of 0, so pow(10, i) is 10^i; for
		 * example, pow(10, 2) = 100.
		 */
		private int pow(int x, int y) {
			for (int i = 1; i < y; i++) {
				x *= 10;
			}
			return y == 0 ? 1 : x;
		}

		/**
		 * colA picks the normal path or the wreck path. computNoColis does not change colA, so at
		 * most one of them runs per frame.
		 */
		private void carFunctions(envCar auto, Canvas canvas) {

			if (auto.colA == 0) {
				computNoColis(auto, canvas);
			}

			if (auto.colA == 1) {
				computColis(auto, canvas);
			}
		}

		/**
		 * Each object's y is ekran_pos_y modulo a period minus an offset, so the object scrolls
		 * down and reappears every period; its x is shifted left by pX. The two road copies at s
		 * and s - h, with s = ekran_pos_y mod h, tile the screen with no gap.
		 */
		private void draw_static_objects_down(Canvas canvas) {

			/****************** FLOOR ***************************/
			game_road.Draw(canvas, (float) (-0.03 * width - pX), ekran_pos_y
					% height);
			game_road.Draw(canvas, (float) (-0.03 * width - pX),
					ekran_pos_y % height - height);
			game_lev_crossroad
					.Draw(canvas, (float) (-0.29 * width - pX),
							(ekran_pos_y % (height * 3)) - height * 2);
			game_lev_building_a.Draw(canvas, (float) (-0.3 * width - pX),
					(float) ((ekran_pos_y % (height * 6)) - 4.4 * height));
			game_lev_building_b.Draw(canvas, (float) (-0.08 * width - pX),
					(float) ((ekran_pos_y % (height * 6)) - 0.9 * height));
			game_lev_building_a.Draw(canvas, (float) (-0.05 * width - pX),
					(float) ((ekran_pos_y % (height * 6)) - 3.5 * height));
			game_lev_building_a.Draw(canvas, (float) (-0.05 * width - pX),
					((ekran_pos_y + height) % (height * 6)) - height);
			game_lev_building_c.Draw(canvas, (float) (-0.1 * width - pX),
					(float) (ekran_pos_y % (height * 6) - 1.5 * height));
			game_lev_pool.Draw(canvas, (float) (-0.08 * width - pX),
					(float) (ekran_pos_y % (height * 6) - 2.5 * height));
			game_lev_building_a.Draw(canvas, (float) (-0.05 * width - pX),
					(ekran_pos_y % (height * 6)) - height * 3);
			game_lev_pool.Draw(canvas, (float) (-0.19 * width - pX),
					(float) (ekran_pos_y % (height * 6) - 3.9 * height));
			game_lev_building_c.Draw(canvas, (float) (-0.15 * width - pX),
					(float) (ekran_pos_y % (height * 6) - 4.8 * height));
			game_lev_building_a.Draw(canvas,
					(float) (-0.05 * width - pX),
					(float) (((ekran_pos_y + height) % (height * 6)) - 0.5 * height));
			/******************************** CHARACTERS *******************************************/
			drawPeds(ped_a, (float) (0.45 * width),
					(float) ((ekran_pos_y % (height * 2) - 0.1 * height)),
					canvas);
			drawPeds(ped_b, (float) (0.47 * width),
					(float) ((ekran_pos_y % (height * 4) - 0.8 * height)),
					canvas);
			drawPeds(
					ped_c,
					(float) (0.46 * width),
					(float) (((ekran_pos_y + height) % (height * 3)) - 1.2 * height),
					canvas);
			drawPeds(
					ped_d,
					(float) (0.48 * width),
					(float) (((ekran_pos_y + height) % (height * 6)) - 1.9 * height),
					canvas);
			drawPeds(ped_f, (float) (1.24 * width),
					(float) (ekran_pos_y % (height * 2) - 0.7 * height), canvas);
			drawPeds(ped_e, (float) (1.23 * width),
					(float) (((ekran_pos_y + height) % (height * 4)) - 1.4 * height),
					canvas);
			/******************************** COINS *****************************************************/
			drawCoins(
					coin_a,
					(float) (0.7 * width),
					(float) (((ekran_pos_y + height) % (height * 4)) - 1.4 * height),
					canvas);
			drawCoins(
					coin_b,
					(float) (0.8 * width),
					((ekran_pos_y + height) % (height * 3)) - height * 2,
					canvas);
			drawCoins(
					coin_c,
					(float) (0.9 * width),
					(float) (((ekran_pos_y + height) % (height * 7)) - 3.2 * height),
					canvas);
			drawCoins(
					coin_d,
					1 * width,
					(float) (((ekran_pos_y + height) % (height * 4)) - 2.5 * height),
					canvas);
			drawCoins(
					coin_e,
					(float) (1.1 * width),
					(float) (((ekran_pos_y + height) % (height * 6)) - 0.8 * height),
					canvas);

			/******************************** DOUBLES ****************************************************/
			drawDouble(
					double_a,
					(float) (1.05 * width),
					(float) (((ekran_pos_y + height) % (height * 31)) - 1.8 * height),
					canvas);
			// The periods of 31, 29 and 25 screens are longer than the 20-screen level, so each
			// bonus crosses the screen at most once. double_a sits at y = ekran_pos_y - 0.8h and
			// is visible from 0.8 to 1.8 screens; double_c appears from 13.5 screens and double_b
			// from 19.8.
			drawDouble(
					double_c,
					(float) (0.72 * width),
					(float) (((ekran_pos_y + height) % (height * 29)) - 14.5 * height),
					canvas);
			drawDouble(
					double_b,
					(float) (0.88 * width),
					(float) (((ekran_pos_y + height) % (height * 25)) - 20.8 * height),
					canvas);

		}

		private void drawDouble(Double_Points double_coin, float pos_x,
				float pos_y, Canvas canvas) {

			// An item re-arms whenever its y leaves the screen: outfit is re-rolled, pos is reset
			// and alive is set, so a taken item reappears on its next period. Bonuses never
			// advance pos, so the test only checks whether pos_y lies inside (0, h).
			if (!(((pos_y - double_coin.pos) < height) && ((pos_y - double_coin.pos) > 0))) {
				double_coin.outfit = los.nextInt(4);
				double_coin.pos = 0;
				double_coin.alive = true;
			}
			// The pickup's hitbox uses the pedestrian sprite's size, 0.09w by 0.06h.
			Rect rect_double = new Rect((int) (pos_x - pX), (int) (pos_y
					- double_coin.pos), (int) (pos_x - pX + game_lev_ped_a_a
					.getWidth()), (int) (pos_y - double_coin.pos + game_lev_ped_a_a
					.getHeight()));

			// This is the same player box that coins, pedestrians and scenery use: the car
			// sprite's size, centred at 0.5w and starting at 0.85h.
			Rect rect_player = new Rect(
					(int) ((0.5 * width) - (game_player_car.getWidth() / 2)),
					(int) (0.85 * height), (int) ((0.5 * width) + (game_player_car
							.getWidth() / 2)), (int) ((0.85 * height) + (game_player_car
							.getHeight())));

			// Rect.intersect also shrinks rect_double to the overlap, which is not used
			// afterwards. Each pickup adds one to the multiplier, so two pickups give 3x.
			if (rect_double.intersect(rect_player)) {
				if (double_coin.alive) {
					double_coin.alive = false;
					double_bonus += 1;
					so_game_double.Start();
				}
			}
			if (double_coin.alive) {
				game_coin_double.Draw(canvas, (pos_x - pX),
						pos_y - double_coin.pos);
			}

		}

		/**
		 * Follows the same re-arm rule as drawDouble. A taken coin shows the coin points sign 0.3h
		 * above its y, at a fixed x of 0.9w - pX, until it re-arms.
		 */
		private void drawCoins(Coin coin, float pos_x, float pos_y, Canvas canvas) {
			if (!(((pos_y - coin.pos) < height) && ((pos_y - coin.pos) > 0))) {
				coin.outfit = los.nextInt(4);
				coin.pos = 0;
				coin.alive = true;
			}
			Rect rect_coin = new Rect((int) (pos_x - pX), (int) (pos_y - coin.pos),
					(int) (pos_x - pX + game_lev_ped_a_a.getWidth()),
					(int) (pos_y - coin.pos + game_lev_ped_a_a.getHeight()));

			Rect rect_player = new Rect(
					(int) ((0.5 * width) - (game_player_car.getWidth() / 2)),
					(int) (0.85 * height), (int) ((0.5 * width) + (game_player_car
							.getWidth() / 2)), (int) ((0.85 * height) + (game_player_car
							.getHeight())));
			if (rect_coin.intersect(rect_player)) {
				if (coin.alive) {
					coin.alive = false;
					coins_points += 1;
					so_game_coin.Start();
				}
			}
			if (coin.alive) {
				game_coin.Draw(canvas, (pos_x - pX), pos_y - coin.pos);
			} else {
				game_coin_pts.Draw(
						canvas,
						(float) (0.9 * width - pX),
						(float) (pos_y - 0.3
								* height));
			}

		}

		private void drawPeds(pedestrian ped, float pos_x, float pos_y,
				Canvas canvas) {
			// Pedestrians walk up the screen: pos grows by 0.001h per frame, truncated to an int,
			// so at height 2000 they move 2 px per frame. Leaving the screen re-arms them, as with
			// coins.
			if ((pos_y - ped.pos) < height && (pos_y - ped.pos) > 0)
				ped.pos = (int) (ped.pos + 0.001 * height);
			else {
				ped.outfit = los.nextInt(4);
				ped.pos = 0;
				ped.alive = true;
			}
			Rect rect_ped = new Rect((int) (pos_x - pX),
					(int) (pos_y - ped.pos), (int) (pos_x - pX + game_lev_ped_a_a
							.getWidth()), (int) (pos_y - ped.pos + game_lev_ped_a_a
							.getHeight()));

			Rect rect_player = new Rect(
					(int) ((0.5 * width) - (game_player_car.getWidth() / 2)),
					(int) (0.85 * height), (int) ((0.5 * width) + (game_player_car
							.getWidth() / 2)), (int) ((0.85 * height) + (game_player_car
							.getHeight())));

			// Clearing alive means a hit counts once per pass. At the finish, each count in
			// minus_points adds 10 points.
			if (rect_ped.intersect(rect_player)) {
				if (ped.alive) {
					ped.alive = false;
					minus_points += 1;
					game_scream_a.Start();
				}
			}

			// outfit 0 to 3 picks one of four two-frame walks: klatka % 25 < 12 shows the first
			// image for 12 frames and the second for 13. A pedestrian that was hit is drawn at
			// pos_y without its walk offset, with the points sign above it.
			switch (ped.outfit) {
			case 0:
				if (klatka % 25 < 12 && ped.alive) {
					game_lev_ped_a_a.Draw(canvas, (pos_x - pX), (pos_y
							- ped.pos));
				} else {
					if (ped.alive) {
						game_lev_ped_a_b.Draw(canvas, (pos_x - pX), (pos_y
								- ped.pos));
					} else {
						game_lev_ped_a_b.Draw(canvas, (pos_x - pX), pos_y);
						game_ped_pts.Draw(canvas, (pos_x - pX),
								(float) (pos_y - 0.3 * height));
					}
				}
				break;
			case 1:
				if (klatka % 25 < 12 && ped.alive) {
					game_lev_ped_b_a.Draw(canvas, (pos_x - pX), (pos_y
							- ped.pos));
				} else {
					if (ped.alive) {
						game_lev_ped_b_b.Draw(canvas, (pos_x - pX), (pos_y
								- ped.pos));
					} else {
						game_lev_ped_b_b.Draw(canvas, (pos_x - pX), pos_y);
						game_ped_pts.Draw(canvas, (pos_x - pX),
								(float) (pos_y - 0.3 * height));
					}
				}
				break;
			case 2:
				if (klatka % 25 < 12 && ped.alive) {
					game_lev_ped_c_a.Draw(canvas, (pos_x - pX), (pos_y
							- ped.pos));
				} else {
					if (ped.alive) {
						game_lev_ped_c_b.Draw(canvas, (pos_x - pX), (pos_y
								- ped.pos));
					} else {
						game_lev_ped_c_b.Draw(canvas, (pos_x - pX), pos_y);
						game_ped_pts.Draw(canvas, (pos_x - pX),
								(float) (pos_y - 0.3 * height));
					}
				}
				break;
			case 3:
				if (klatka % 25 < 12 && ped.alive) {
					game_lev_ped_d_a.Draw(canvas, (pos_x - pX), (pos_y
							- ped.pos));
				} else {
					if (ped.alive) {
						game_lev_ped_d_b.Draw(canvas, (pos_x - pX), (pos_y
								- ped.pos));
					} else {
						game_lev_ped_d_b.Draw(canvas, (pos_x - pX), pos_y);
						game_ped_pts.Draw(canvas, (pos_x - pX),
								(float) (pos_y - 0.3 * height));
					}
				}
				break;
			default:
				break;
			}

		}

		/**
		 * Draws scenery that can overlap the player; each piece tests its own collision and sets
		 * col to 1 on contact. Gangways repeat every 12 screens and palms every 2.
		 */
		private void draw_static_objects_top(Canvas canvas) {
			drawGangway((float) (width * 0.65),
					(ekran_pos_y % (height * 12)) - 1 * height,
					canvas);
			drawGangway((float) (width * 0.65),
					(ekran_pos_y % (height * 12)) - 3 * height,
					canvas);
			drawGangway((float) (width * 0.65),
					(ekran_pos_y % (height * 12)) - 6 * height,
					canvas);
			drawGangway((float) (width * 0.65),
					(float) ((ekran_pos_y % (height * 12)) - 7.5 * height),
					canvas);
			drawGangway((float) (width * 0.65),
					(float) ((ekran_pos_y % (height * 12)) - 10.5 * height),
					canvas);

			drawPalm((float) (width * 0.51),
					(float) ((ekran_pos_y % (height * 2)) - 0.1 * height),
					canvas);
			drawPalm((float) (0.52 * width),
					(float) ((ekran_pos_y % (height * 2)) - 0.8 * height),
					canvas);
			drawPalm(
					(float) (0.5 * width),
					(float) ((((ekran_pos_y + height) % (height * 2)) - 0.1 * height)),
					canvas);
			drawPalm(
					(float) (0.53 * width),
					(float) (((ekran_pos_y + height) % (height * 2)) - 0.4 * height),
					canvas);
			drawPalm(
					(float) (width * 0.51),
					(float) (((ekran_pos_y + height) % (height * 2)) - 0.7 * height),
					canvas);

			drawPalm((float) (1.25 * width),
					(ekran_pos_y % (height * 2)) - 1 * height, canvas);

			// The first pair is the start line, at 0.82h when ekran_pos_y is 0. The second pair
			// reaches the top of the screen when ekran_pos_y passes 18.9h, just before finPos.
			drawFin((float) (width * 0.65), (float) (ekran_pos_y + 0.82 * height),
					canvas);
			drawFin((float) (width * 0.65), (float) (ekran_pos_y - (finPos-1.1) * height),
					canvas);

			// The plane moves with the frame count, not the scroll, so it crosses at a fixed pace.
			// Its sound starts once, after frame 25, where 2h - 0.02h*klatka drops below 1.5h.
			game_leve_plane.Draw(canvas, (float) (1.6 * width - pX),
					(float) (7 * height - klatka * height * 0.013));
			if ((float) (2 * height - klatka * height * 0.02) < (float) (1.5 * height)
					&& !game_plane_play) {
				game_plane_play = true;
				so_game_leve_plane.Start();
			}
		}

		/**
		 * Draws two posts 0.52w apart. As in drawGangway, only small boxes near their bases
		 * collide.
		 */
		private void drawFin(float pos_x, float pos_y, Canvas canvas) {
			
			game_lev_fin.Draw(canvas, pos_x - pX, pos_y);
			game_lev_fin.Draw(canvas, (float) (pos_x + 0.52 * width - pX), pos_y);

			Rect rect_fin_left = new Rect(
					(int) (pos_x - pX + (0.015 * width)),
					(int) (0.045 * height + pos_y), (int) (pos_x - pX + (0.04 * width)),
					(int) (0.08 * height + pos_y));

			Rect rect_fin_right = new Rect(
					(int) (pos_x - pX + (0.57 * width)),
					(int) (0.045 * height + pos_y), (int) (pos_x - pX + (0.59 * width)),
					(int) (0.06 * height + pos_y));

			Rect rect_player = new Rect(
					(int) ((0.5 * width) - (game_player_car.getWidth() / 2)),
					(int) (0.85 * height), (int) ((0.5 * width) + (game_player_car
							.getWidth() / 2)), (int) ((0.85 * height) + (game_player_car
							.getHeight())));

			if (rect_fin_left.intersect(rect_player)
					|| rect_fin_right.intersect(rect_player)) {
				col = 1;
				game_crash.Start();
			}
			
		}

		/**
		 * Only the two end boxes collide, at 0.015w to 0.04w and 0.57w to 0.59w from the left
		 * edge, so the player can drive under the middle. A hit sets col and calls Start on the
		 * crash sound on every frame of overlap.
		 */
		private void drawGangway(float pos_x, float pos_y, Canvas canvas) {
			game_lev_gangway.Draw(canvas, (pos_x - pX), pos_y);

			Rect rect_gang_left = new Rect(
					(int) (pos_x - pX + (0.015 * width)),
					(int) (0.045 * height + pos_y), (int) (pos_x - pX + (0.04 * width)),
					(int) (0.08 * height + pos_y));

			Rect rect_gang_right = new Rect(
					(int) (pos_x - pX + (0.57 * width)),
					(int) (0.045 * height + pos_y), (int) (pos_x - pX + (0.59 * width)),
					(int) (0.06 * height + pos_y));

			Rect rect_player = new Rect(
					(int) ((0.5 * width) - (game_player_car.getWidth() / 2)),
					(int) (0.85 * height), (int) ((0.5 * width) + (game_player_car
							.getWidth() / 2)), (int) ((0.85 * height) + (game_player_car
							.getHeight())));

			if (rect_gang_left.intersect(rect_player)
					|| rect_gang_right.intersect(rect_player)) {
				col = 1;
				game_crash.Start();
			}

		}

		/**
		 * The palm's hitbox is a band inside the sprite, 0.07w to 0.155w across and 0.06h to 0.1h
		 * down. On contact, the broken palm is drawn for that frame and col is set.
		 */
		private void drawPalm(float palm_pos_x, float palm_pos_y, Canvas canvas) {
			Rect rect_palm = new Rect(
					(int) (palm_pos_x - pX + (0.07 * width)),
					(int) (0.06 * height + palm_pos_y), (int) (palm_pos_x - pX + (0.155 * width)),
					(int) (0.1 * height + palm_pos_y));
			Rect rect_player = new Rect(
					(int) ((0.5 * width) - (game_player_car.getWidth() / 2)),
					(int) (0.85 * height), (int) ((0.5 * width) + (game_player_car
							.getWidth() / 2)), (int) ((0.85 * height) + (game_player_car
							.getHeight())));
			if (rect_palm.intersect(rect_player)) {
				col = 1;
				game_lev_palm_des.Draw(canvas, (palm_pos_x - pX), palm_pos_y);
				game_crash.Start();
			} else {
				game_lev_palm.Draw(canvas, (palm_pos_x - pX), palm_pos_y);

			}

		}

		/**
		 * A bot's x is its lane slot: 0.74w plus 0.12w per lane, centred in a 0.11w slot, minus
		 * pX. With lane 1, a 0.1w car and pX at 0.64w, that gives 0.225w. While the player is
		 * intact, posColA follows vA, so a crash freezes it.
		 */
		private int collideDetect(envCar auto) {
			auto.poscA = (float) ((0.74 * width)
					+ (0.12 * width * (auto.pas))
					+ ((0.11 * width) / 2) - (auto.game_car.getWidth() / 2) - pX);
			if (col == 0)
				auto.posColA = (int) (auto.vA);

			Rect rect1 = null;
			if (auto.zwrot == 1) {

				rect1 = new Rect((int) auto.poscA, (int) (ekran_pos_y - auto.pos
						+ auto.vA - auto.game_car.getHeight()),
						(int) (auto.poscA + auto.game_car.getWidth()),
						(int) (ekran_pos_y - auto.pos + auto.vA));
			} else {
				rect1 = new Rect((int) (auto.poscA), (int) (ekran_pos_y - auto.pos
						+ auto.vA), (int) (auto.poscA + auto.game_car.getWidth()),
						(int) (ekran_pos_y - auto.pos + auto.vA + auto.game_car
								.getHeight()));
			}
			// The player's box here is slightly narrower on the left than on the right, and it
			// starts at 0.87h.
			Rect rect_player = new Rect((int) (width * 0.51 - game_player_car
					.getWidth() / 2.3), (int) (height * 0.87), (int) (width
					* 0.51 + (game_player_car.getWidth() / 2.1)),
					(int) (height * 0.87 + (game_player_car.getHeight())));
			if (rect1.intersect(rect_player)) {
				auto.colA = 1;
				col = 1;
				// Only the first hit finds the engine sound playing, so the crash sound is reset
				// once; later frames just call Start.
				if (soSelCarRun.IsPlaying()) {
					soSelCarRun.ByeSong();
					game_crash.Reset();
				}
				game_crash.Start();

			}
			return col;

		}

		/**
		 * Places both bots in 0.11w slots starting at 0.15w, without pX, and overwrites their
		 * cached poscA. On overlap, both are marked crashed and their positions frozen. If the
		 * crash sound has ended and the player is intact, both return to normal driving.
		 */
		private void collideBotsDetect(envCar auto, envCar auto2) {
			auto.poscA = (float) ((0.15 * width)
					+ (0.11 * width * (auto.pas))
					+ ((0.11 * width) / 2) - (auto.game_car.getWidth() / 2));
			auto2.poscA = (float) ((0.15 * width)
					+ (0.11 * width * (auto2.pas))
					+ ((0.11 * width) / 2) - (auto2.game_car.getWidth() / 2));
			Rect rect1 = null;
			Rect rect2 = null;
			if (auto.zwrot == 0) {
				rect1 = new Rect((int) auto.poscA, (int) (ekran_pos_y - auto.pos
						+ auto.vA), (int) (auto.poscA + auto.game_car.getWidth()),
						(int) (ekran_pos_y - auto.pos + auto.vA + auto.game_car
								.getHeight()));
			} else {
				rect1 = new Rect((int) (auto.poscA), (int) (ekran_pos_y - auto.pos
						+ auto.vA - auto.game_car.getHeight()), (int) (auto.poscA
						+ auto.game_car.getWidth()), (int) (ekran_pos_y - auto.pos
						+ auto.vA));
			}
			if (auto2.zwrot == 0) {
				rect2 = new Rect((int) (auto2.poscA), (int) (ekran_pos_y - auto2.pos
						+ auto2.vA), (int) (auto2.poscA + auto2.game_car.getWidth()),
						(int) (ekran_pos_y - auto2.pos + auto2.vA + auto2.game_car
								.getHeight()));
			} else {
				rect2 = new Rect((int) (auto2.poscA), (int) (ekran_pos_y - auto2.pos
						+ auto2.vA - auto2.game_car.getHeight()), (int) (auto2.poscA
						+ auto2.game_car.getWidth()), (int) (ekran_pos_y - auto2.pos
						+ auto2.vA));
			}
			if (rect1.intersect(rect2)) {
				if (auto.colA == 0 || auto2.colA == 0) {
					auto.posColA = (int) auto.vA;
					auto2.posColA = (int) auto2.vA;
				}
				if (auto.colA == 0) {
					game_crash.Start();
				}
				auto.colA = 1;
				auto2.colA = 1;
				if (!game_crash.IsPlaying() && col != 1) {
					auto.goA = 1;
					auto.colA = 0;
					auto2.goA = 1;
					auto2.colA = 0;
				}

			}

		}

		private void computColis(envCar auto, Canvas canvas) {

			auto.posColA = calculateEnvCar(auto.zwrot, auto.pos, auto.posColA,
					auto.game_car, auto.pas);
			auto.goA = drawEnvCarCrash(canvas, auto.goA, auto.posColA,
					auto.pas, auto.zwrot, auto.pos, auto);
		}

		/**
		 * After the first time unit, vA changes by vincA*vmax per frame while the scroll adds v.
		 * At top speed a bot's screen y therefore shifts by (1 + vincA)*vmax per frame: with vincA
		 * at -1.07 it moves up 0.07*vmax per frame and pulls ahead.
		 */
		private void computNoColis(envCar auto, Canvas canvas) {
			if (time_s > 1) {
				auto.vA += auto.vincA * vmax;
			}
			auto.goA = drawEnvCar(canvas, ekran_pos_y, auto.goA, auto.vA, auto.pas,
					auto.zwrot, auto.game_car, auto.pos, auto);
			// The row test compares the bot's drawn y plus 0.01h with the player's row at 0.85h.
			if ((ekran_pos_y - auto.pos - auto.game_car.getWidth() + auto.vA + (0.01 * height)) < 0.85f * height)
				auto.beforePlayer = 0;
			else
				auto.beforePlayer = 1;
		}

		/**
		 * vincA is -1, minus a random amount up to 1/7, plus car/12 and engine/100. With car 0 at
		 * engine 0 it lies between -1 and -1.14, so bots outrun the player. With car 2 at engine 3
		 * it lies between about -0.95 and -0.80, so bots fall behind.
		 */
		private void chooseRandCar(envCar auto) {

			auto.vA = 0;
			auto.car = los.nextInt(5);
			auto.vincA = -1 - los.nextFloat() / 7 + (float) (pr_sel_car) / 12 + (float) (pr_tuning_engine) / 100;
			auto.pas = pas++;
			auto.zwrot = 0;
			// The starting offset of -0.87h puts the bot near the player's row when ekran_pos_y is
			// 0.
			auto.pos = -0.87f * height;
			switch (auto.car) {
			// Case 0 builds its own sprites, 0.11h tall; cases 1 to 4 share the level's sprites.
			case 0:
				auto.game_car = new BitmapHelper(R.drawable.game_car_a,
						(int) (width * 0.10), (int) (height * 0.11));
				auto.game_car_des = new BitmapHelper(R.drawable.game_car_des_a,
						(int) (width * 0.10), (int) (height * 0.11));
				auto.car_shadow = game_car_c_s;
				break;

			case 1:
				auto.game_car = game_car_a;
				auto.game_car_des = game_car_des_a;
				auto.car_shadow = game_car_c_s;
				break;
			case 2:
				auto.game_car = game_car_b;
				auto.game_car_des = game_car_des_b;
				auto.car_shadow = game_car_c_s;
				break;
			case 3:
				auto.game_car = game_car_c;
				auto.game_car_des = game_car_des_c;
				auto.car_shadow = game_car_c_s;
				break;
			case 4:
				auto.game_car = game_car_d;
				auto.game_car_des = game_car_des_d;
				auto.car_shadow = game_car_d_s;
				break;
			default:
				break;
			}
		}

		/**
		 * Returns the wreck's offset. After the player crashes, a wreck whose lane overlaps the
		 * player's horizontal range and lies below 0.9h is pushed up by v + 0.004h per frame.
		 */
		private int calculateEnvCar(int zwrot, float pos, int posColA,
				BitmapHelper game_car, int pas) {
			float poscA = (float) ((0.74 * width) + (0.12 * width * pas)
					+ ((0.11 * width) / 2) - (game_car.getWidth() / 2));

			if ((poscA + game_car.getWidth()) >= pX
					&& poscA <= pX + game_player_car.getWidth()) {
				if (zwrot == 0 && col == 1
						&& ((int) (ekran_pos_y - pos + posColA) > (int) (0.9 * height)))
					posColA = (int) (posColA - v - 0.004 * height);

				if (zwrot == 1
						&& col == 1
						&& ((int) (ekran_pos_y - pos - game_car.getHeight() + posColA) > (int) (0.9 * height)))
					posColA = (int) (posColA - v - 0.004 * height);
			}
			return posColA;
		}

		/**
		 * The parameters are the same-named fields passed in. Looping is set after Start because
		 * Reset leaves it off. The song check skips sel_song values above 3.
		 */
		private void playSounds(SoundHelper soSelCarRun,
				SoundHelper so_env_back, SoundHelper so_sel_song) {

			if (col == 1) {
				soSelCarRun.Looping(false);
				soSelCarRun.ByeSong();
			} else {
				if (!soSelCarRun.IsPlaying()) {
					soSelCarRun.Start();
					soSelCarRun.Looping(true);
				}
			}

			if (!so_env_back.IsPlaying()) {
				so_env_back.Start();
				so_env_back.Looping(true);
			}

			if (!so_sel_song.IsPlaying() && sel_song <= 3) {
				so_sel_song.Start();
				so_sel_song.Looping(true);
			}
		}

		/**
		 * Draws a crashed bot with its wreck sprite; for car 3 the shadow is drawn first and the
		 * wreck shifted onto it. It always returns 0, which computColis stores in goA.
		 */
		private int drawEnvCarCrash(Canvas canvas, int go, float posCol, int pas,
				int zwrot, float pos, envCar auto) {
			float poscA = (float) ((0.74 * width) + (0.12 * width * pas)
					+ ((0.11 * width) / 2) - auto.game_car.getWidth() / 2 - pX);

			Matrix matrix = new Matrix();
			// A zwrot of 1 turns the sprite 180 degrees about its top centre.
			matrix.setRotate(zwrot * 180, auto.game_car.getWidth() / 2, 0);
			if (auto.car == 3) {
				if (zwrot == 1) {
					matrix.postTranslate((float) (poscA - (0.03) * width),
							(float) (ekran_pos_y - pos + posCol + (0.02 * height)));
				} else {
					matrix.postTranslate((float) (poscA - (0.04) * width),
							(float) (ekran_pos_y - pos + posCol + (0.01 * height)));
				}
				auto.car_shadow.DrawWithMatrix(canvas, matrix);
				if (zwrot == 1) {
					matrix.postTranslate((float) (0.03 * width),
							(float) (-0.02 * height));
				} else {
					matrix.postTranslate((float) (0.04 * width),
							(float) (-0.01 * height));
				}
				auto.game_car_des.DrawWithMatrix(canvas, matrix);
			} else {
				matrix.postTranslate(poscA, (ekran_pos_y - pos + posCol));
				auto.game_car_des.DrawWithMatrix(canvas, matrix);
			}
			return 0;
		}

		/**
		 * Draws the shadow, then shifts the same matrix by a per-car offset and draws the car on
		 * top; car 4 uses wider offsets. Returns 1 once the bot is more than a screen height above
		 * or below the screen, using twice the sprite width as a margin.
		 */
		private int drawEnvCar(Canvas canvas, float ekranPosY, int go,
				float vA, int pas, int zwrot, BitmapHelper game_car, float pos
				,envCar  auto) {
			float poscA = (float) ((0.74 * width) + (0.12 * width * pas)
					+ ((0.11 * width) / 2) - (game_car.getWidth() / 2) - pX);

			Matrix matrix = new Matrix();
			matrix.setRotate(zwrot * 180, (game_car.getWidth() / 2), 0);

			if (auto.car == 4) {
				if (zwrot == 1) {
					matrix.postTranslate(
							(float) (poscA - 0.045 * width),
							(float) (ekranPosY - pos - game_car.getWidth()
									+ vA + 0.005 * height));
				} else {
					matrix.postTranslate((float) (poscA - 0.07 * width),
							(float) (ekranPosY - pos - game_car.getWidth()
									+ vA + 0.005 * height));
				}
				auto.car_shadow.DrawWithMatrix(canvas, matrix);
				if (zwrot == 1) {
					matrix.postTranslate((float) (0.045 * width),
							(float) (-0.005 * height));
				} else {
					matrix.postTranslate((float) (0.07 * width),
							(float) (-0.005 * height));
				}
				auto.game_car.DrawWithMatrix(canvas, matrix);

			} else {
				if (zwrot == 1) {

					matrix.postTranslate(
							(float) (poscA - 0.03 * width),
							(float) (ekranPosY - pos - game_car.getWidth()
									+ vA + 0.02 * height));
				} else {
					matrix.postTranslate((float) (poscA - 0.04 * width),
							(float) (ekranPosY - pos - game_car.getWidth()
									+ vA + 0.01 * height));
				}
				auto.car_shadow.DrawWithMatrix(canvas, matrix);
				if (zwrot == 1) {
					matrix.postTranslate((float) (0.03 * width),
							(float) (-0.02 * height));
				} else {
					matrix.postTranslate((float) (0.04 * width),
							(float) (-0.01 * height));
				}
				auto.game_car.DrawWithMatrix(canvas, matrix);
			}
			if (((ekranPosY - auto.pos - 2 * auto.game_car.getWidth() + vA) > height)
					|| ((ekranPosY - auto.pos - 2 * auto.game_car.getWidth() + vA) < -height))
				go = 1;
			else
				go = 0;

			return go;
		}

		/**
		 * setRotate resets the shared matrix each frame. The car tilts by angle about a point 70%
		 * down the sprite, and the shadow is drawn first. The car is then drawn 0.02w right and
		 * 0.01h up, or 0.05w right for car 3.
		 */
		private void drawPlayer(Canvas canvas, Matrix matrix) {

			matrix.setRotate(angle, (game_player_car.getWidth() / 2),
					(float) (game_player_car.getHeight() * 0.7));
			if (pr_sel_car != 3)
				matrix.postTranslate(
						(float) ( 0.5 * width - (game_player_car.getWidth() / 2)),
						(float) (0.87 * height));
			else
				matrix.postTranslate(
						(float) (0.5 * width - game_player_car.getWidth()),
						(float) (0.87 * height));
			game_player_car_s.DrawWithMatrix(canvas, matrix);
			if (pr_sel_car != 3)
				matrix.postTranslate((float) ((0.02) * width),
						(float) (-0.01 * height));
			else
				matrix.postTranslate((float) ((0.05) * width),
						(float) (-0.01 * height));
			if (col == 0)
				game_player_car.DrawWithMatrix(canvas, matrix);
			else {
				// Debris spreads as speed falls, because each part is offset by a multiple of vmax
				// - v. At v = vmax a part sits at its base spot; at v = 0 the first part is 2*vmax
				// left and 5*vmax up.
				game_player_car_part.Draw(canvas,
						(float) (0.5 * width - 2 * vmax + 2 * v),
						(float) (0.85 * height - 5 * vmax + 5 * v));
				game_player_car_part.Draw(canvas,
						(float) (0.5 * width + vmax - v + game_player_car.getWidth()),
						(float) (0.85 * height - 9 * vmax + 9 * v));
				game_player_car_des.DrawWithMatrix(canvas, matrix);
				game_player_car_part_b.Draw(canvas, (float) (0.46 * width),
						(float) (0.85 * height - 5 * vmax + 5 * v));
				// The warning blinks: it is drawn on even time units and hidden on odd ones.
				if (pr_sel_car != 3 && time_s % 2 == 0)
					game_car_warning.DrawWithMatrix(canvas, matrix);

			}
		}

		/**
		 * Nothing in the loop waits, so a time unit is 30 frames and lasts as long as those frames
		 * take to render.
		 */
		private void calculateTime() {
			klatka++;
			if (klatka % 30 == 0) {
				time_s++;
			}

		}

	}

	/**
	 * A running total that starts at 0, grows with plusPts, shrinks with minusPts and can go
	 * negative.
	 */
	public class score {
		int fin_score = 0;

		public void minusPts(int minus) {
			fin_score = fin_score - minus;
		}

		public void plusPts(int plus) {
			fin_score = fin_score + plus;
		}

		public int getPts() {
			return fin_score;
		}

	}

	/**
	 * State of one bot: lane pas, facing zwrot, random speed factor vincA, and offset vA
	 * accumulated from start offset pos. It also holds crash flag colA, offset posColA frozen at
	 * impact, off-screen flag goA, and beforePlayer for the place count.
	 */
	public class envCar {

		BitmapHelper game_car_part_a, game_car_part_b, game_car_part_c;
		BitmapHelper game_car, game_car_des, car_shadow;
		float poscA;
		int goA = 1, car = 0, pas = 0, zwrot = 0, beforePlayer = 0;
		float vincA = 0, vA = 0, pos = 0;
		int colXA = 0, colYA = 0, colA = 0, angleA = 1, posColA = 0;

	}

	/**
	 * pos is how far the pedestrian has walked up, outfit picks its sprites, and alive turns false
	 * once it is hit.
	 */
	public class pedestrian {
		Random los = new Random();
		int choice = 1;
		int pos = 0;
		int outfit = 0;
		boolean alive = true;
	}

	/**
	 * Coins and bonus pickups do not move: pos stays 0, and alive tracks whether the item was
	 * taken during this period.
	 */
	public class Coin {
		int choice = 1;
		int pos = 0;
		int outfit = 0;
		boolean alive = true;
	}

	public class Double_Points {
		int choice = 1;
		int pos = 0;
		int outfit = 0;
		boolean alive = true;
	}

	/**
	 * Returns `column` of the first row of cars whose column 1 equals `car`. With no match
	 * it returns column 1 of the last row, and it returns -1 only for an empty table.
	 */
	public int readFromDatabase(int car, int column) {
		Cursor result;
		int check = -1;
		result = database.rawQuery("SELECT * FROM cars;", null);
		for (int i = 0; i < result.getCount(); i++) {
			result.moveToNext();
			check = result.getInt(1);
			// check is overwritten with column 1 on every row, which is why an unmatched car
			// returns the last row's id.
			if (result.getInt(1) == car) {
				check = result.getInt(column);
				break;
			}
		}
		result.close();
		return check;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// The back key opens Game_Restart. super.onKeyDown still runs, so the platform's
			// default back handling applies as well.
			startActivity(new Intent(this, Game_Restart.class));
		}
		}

		return super.onKeyDown(keyCode, event);
	}



}
