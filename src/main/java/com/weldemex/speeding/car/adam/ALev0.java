/*
 * Runs one level of a top-down driving game. onCreate reads the chosen car, song and upgrade
 * levels from shared preferences and the cars table, scales every sprite to fractions of the
 * screen, and installs a DrawGraphic surface whose own thread renders every frame. onTouch only
 * records a steering target (x, y) and the release height pause_y; the render loop reads those
 * fields to move the scroll offset pX, brake, fire nitro, pause or quit. The shared flag col
 * switches the loop from driving to crash mode. releaseMemory stops the loop and frees every sound
 * and bitmap before the next screen is started.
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

public class ALev0 extends Activity implements View.OnTouchListener {
	/**
	 * Screen size in pixels, read once in onCreate. Nearly every position, sprite size and speed
	 * below is a fraction of these.
	 */
	int width;
	int height;
	/**
	 * Steering target and last touch height. onTouch snaps x to 0 or width for touches in the
	 * outer 45% bands and resets it to pX on release so the car stops turning; y is 0 while no
	 * finger is down.
	 */
	float x;
	float y;
	/**
	 * Horizontal scroll offset of the world: the player is drawn at a fixed screen centre and
	 * everything else at its own x minus pX. It starts at 0.5*width and the steering code keeps it
	 * between about 0.01*width and 0.8*width.
	 */
	float pX;
	/**
	 * Current speed and its cap, both in pixels of scroll per frame.
	 */
	float v;
	float vmax;
	/**
	 * Set once per nitro press so the start sound plays only once; cleared on touch release.
	 */
	boolean nitro_start=false;
	/**
	 * Height of the last touch release, read by the loop to open, close or leave the pause screen.
	 * The start value 1000 lies below the top 10% band on any screen under 10000 px tall, so the
	 * game does not start paused.
	 */
	float pause_y=1000;
	/**
	 * Frames of braking left. It is filled with level*20+50, so brake level 2 gives 90 frames, and
	 * one is spent per braking frame.
	 */
	int tuning_brakes;
	/**
	 * Shared decode options for every BitmapHelper; inSampleSize 2 decodes each resource at half
	 * width and half height before it is scaled.
	 */
	BitmapFactory.Options options = new BitmapFactory.Options();
	/**
	 * Sprite holders. game_player_car, game_player_car_des and game_player_car_s load nothing
	 * themselves: onCreate points them at traffic car sprites, so one helper can sit under two
	 * names.
	 */
	BitmapHelper game_car_a,game_car_b,game_car_c,game_car_d,game_car_e,
	game_car_des_a,game_car_des_b,game_car_des_c,game_car_des_d,game_car_des_e,
	game_car_c_s,game_car_c_sb,game_car_d_s,game_car_d_sb,game_car_e_s,
	game_player_car,game_player_car_des,game_player_car_part,game_player_car_part_b,
	game_num_zero,game_num_one,game_num_two,game_num_three,game_num_four,game_num_five,
	game_num_six,game_num_seven,game_num_eight,game_num_nine,game_ped_pts,game_coin_pts,
	game_player_car_s,game_road,game_lev_crossroad,game_lev_pool,game_leve_plane,
	game_car_warning,game_car_nitro,game_bike_nitro,menu_tun_nitro,game_brake_warn,
	game_lev_ped_a_a,game_lev_ped_a_b,game_lev_ped_b_a,game_lev_ped_b_b,game_lev_ped_c_b,
	game_lev_ped_c_a,game_lev_ped_d_a,game_lev_ped_d_b,game_smoke,game_coin,game_coin_double,
	game_lev_building_a,game_lev_building_b,game_lev_building_c,game_brake,
	game_lev_gangway,game_lev_palm,game_lev_palm_des,game_pause_butt,game_pause;
	int angle=0;
	int act_score=0;
	int pr_gold_pack=0;
	/**
	 * Collision flag: 0 while driving, 1 once the player hits a car, palm or gangway. Nothing in
	 * this class sets it back to 0; in crash mode the loop slows the car and ends the game.
	 */
	int col = 0;
	int sel_song = 0;
	int pr_tuning_engine = 0;
	int pr_tuning_brakes = 0;
	int pr_tuning_nitro = 0;
	/**
	 * Nitro frames left in the current charge; pr_tuning_nitro counts the charges still shown as
	 * icons.
	 */
	int tuning_nitro = 0;
	/**
	 * Selected car index; index 3 gets its own offsets for the player sprite and the small nitro
	 * flame.
	 */
	int pr_sel_car=0;
	SharedPreferences getPrefs;
	SQLiteDatabase database;
	DrawGraphic animacja;
	boolean pause_switch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		// get all preferences data
		getPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		sel_song=getPrefs.getInt("sel_song", 1);
		pr_sel_car=getPrefs.getInt("pr_sel_car", 0);
		
		// The database stays open for the life of the activity and is closed in onDestroy. Columns
		// 2, 3 and 4 of the selected car's row are read into the engine, brake and nitro levels.
		database =openOrCreateDatabase("alldata",MODE_PRIVATE,null);
		pr_tuning_engine=readFromDatabase(pr_sel_car,2);
		pr_tuning_brakes=readFromDatabase(pr_sel_car,3);
		pr_tuning_nitro=readFromDatabase(pr_sel_car,4);
		tuning_brakes=pr_tuning_brakes*20+50;
		// First nitro charge lasts level*100 frames, e.g. 200 for level 2.
		tuning_nitro=pr_tuning_nitro*100;
		
		pr_gold_pack = getPrefs.getInt("pr_gold_pack", 0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		width = metrics.widthPixels;
		// These five sounds are made here and five more in the DrawGraphic constructor;
		// releaseMemory calls into all ten, so both places must have run first.
		game_crash=new SoundHelper(R.raw.so_game_crash);
		so_env_back= new SoundHelper(R.raw.so_env_back);
		so_game_leve_plane=new SoundHelper(R.raw.so_game_leve_plane);
		so_car_skid=new SoundHelper(R.raw.socarskid);
		soSelCarRun=new SoundHelper(R.raw.socarruna);
		// Must be set before any BitmapHelper is built, because each constructor decodes with
		// these options.
		options.inSampleSize = 2;
		// The road is 1.85 screens wide so it still covers the view while pX shifts it sideways.
		game_road = new BitmapHelper(R.drawable.game_lev_road,(int)(1.85*width),height);
		game_lev_gangway = new BitmapHelper(R.drawable.game_lev_gangway,(int)(0.6*width),(int)(0.12*height));
		game_lev_palm = new BitmapHelper(R.drawable.game_lev_palm,(int)(0.17*width),(int)(0.16*height));
		game_lev_palm_des = new BitmapHelper(R.drawable.game_lev_palm_des,(int)(0.17*width),(int)(0.16*height));
		game_lev_building_a=new BitmapHelper(R.drawable.game_lev_building_a,(int)(0.55*width),(int)(0.49*height));
		game_lev_building_b=new BitmapHelper(R.drawable.game_lev_building_b,(int)(0.6*width),(int)(0.9*height));
		game_lev_building_c=new BitmapHelper(R.drawable.game_lev_building_c,(int)(0.55*width),(int)(0.49*height));
		game_lev_crossroad=new BitmapHelper(R.drawable.game_lev_crossroad,width,(int)(0.3*height));
		game_lev_pool=new BitmapHelper(R.drawable.game_lev_pool,(int)(0.55*width),(int)(0.27*height));
		game_smoke= new BitmapHelper(R.drawable.game_smoke,(int)(0.09*width),(int)(0.05*height));
		game_leve_plane=new BitmapHelper(R.drawable.game_leve_plane,(int)(0.11*width),(int)(0.25*height));
		game_lev_ped_a_a= new BitmapHelper(R.drawable.game_lev_ped_a_a,(int)(0.09*width),(int)(0.06*height));
		game_lev_ped_a_b= new BitmapHelper(R.drawable.game_lev_ped_a_b,(int)(0.09*width),(int)(0.06*height));
		game_lev_ped_b_a= new BitmapHelper(R.drawable.game_lev_ped_b_a,(int)(0.09*width),(int)(0.06*height));
		game_lev_ped_b_b= new BitmapHelper(R.drawable.game_lev_ped_b_b,(int)(0.09*width),(int)(0.06*height));
		game_lev_ped_c_a= new BitmapHelper(R.drawable.game_lev_ped_c_a,(int)(0.09*width),(int)(0.06*height));
		game_lev_ped_c_b= new BitmapHelper(R.drawable.game_lev_ped_c_b,(int)(0.09*width),(int)(0.06*height));
		game_lev_ped_d_a= new BitmapHelper(R.drawable.game_lev_ped_d_a,(int)(0.09*width),(int)(0.06*height));
		game_lev_ped_d_b= new BitmapHelper(R.drawable.game_lev_ped_d_b,(int)(0.09*width),(int)(0.06*height));
		game_car_warning= new BitmapHelper(R.drawable.game_car_warning,(int)(0.1*width),(int)(0.12*height));
		game_player_car_part_b= new BitmapHelper(R.drawable.game_player_car_part_b,(int)(0.06*width),(int)(0.06*height));
		game_player_car_part= new BitmapHelper(R.drawable.game_player_car_part,(int)(0.04*width),(int)(0.033*height));
		game_car_nitro=new BitmapHelper(R.drawable.game_player_car_nitro_a,(int)(0.12*width),(int)(0.03*height));
		game_bike_nitro=new BitmapHelper(R.drawable.game_player_car_nitro_a,(int)(0.035*width),(int)(0.025*height));
		game_car_a = new BitmapHelper(R.drawable.game_car_a,(int)(0.1*width),(int)(0.12*height));
		game_car_des_a = new BitmapHelper(R.drawable.game_car_des_a,(int)(0.1*width),(int)(0.12*height));
		game_car_b = new BitmapHelper(R.drawable.game_car_b,(int)(0.1*width),(int)(0.11*height));
		game_car_des_b = new BitmapHelper(R.drawable.game_car_des_b,(int)(0.1*width),(int)(0.11*height));
		game_car_c = new BitmapHelper(R.drawable.game_car_c,(int)(0.1*width),(int)(0.12*height));
		game_car_des_c = new BitmapHelper(R.drawable.game_car_des_c,(int)(0.1*width),(int)(0.12*height));
		game_car_c_sb = new BitmapHelper(R.drawable.game_car_c_sb,(int)(0.12*width),(int)(0.13*height));
		game_car_c_s = new BitmapHelper(R.drawable.game_car_c_s,(int)(0.12*width),(int)(0.13*height));
		game_car_d = new BitmapHelper(R.drawable.game_car_d,(int)(0.055*width),(int)(0.065*height));
		game_car_des_d = new BitmapHelper(R.drawable.game_car_des_d,(int)(0.083*width),(int)(0.07*height));
		game_car_d_s = new BitmapHelper(R.drawable.game_car_d_s,(int)(0.09*width),(int)(0.065*height));
		game_car_d_sb = new BitmapHelper(R.drawable.game_car_d_sb,(int)(0.09*width),(int)(0.065*height));
		game_car_e = new BitmapHelper(R.drawable.game_car_e,(int)(0.1*width),(int)(0.12*height));
		game_car_des_e = new BitmapHelper(R.drawable.game_car_des_e,(int)(0.1*width),(int)(0.12*height));
		game_car_e_s = new BitmapHelper(R.drawable.game_car_e_s,(int)(0.12*width),(int)(0.13*height));
		game_num_zero= new BitmapHelper(R.drawable.game_num_zero,(int)(0.05*width),(int)(0.06*height));
		game_num_one= new BitmapHelper(R.drawable.game_num_one,(int)(0.05*width),(int)(0.06*height));
		game_num_two= new BitmapHelper(R.drawable.game_num_two,(int)(0.05*width),(int)(0.06*height));
		game_num_three= new BitmapHelper(R.drawable.game_num_three,(int)(0.05*width),(int)(0.06*height));
		game_num_four= new BitmapHelper(R.drawable.game_num_four,(int)(0.05*width),(int)(0.06*height));
		game_num_five= new BitmapHelper(R.drawable.game_num_five,(int)(0.05*width),(int)(0.06*height));
		game_num_six= new BitmapHelper(R.drawable.game_num_six,(int)(0.05*width),(int)(0.06*height));
		game_num_seven= new BitmapHelper(R.drawable.game_num_seven,(int)(0.05*width),(int)(0.06*height));
		game_num_eight= new BitmapHelper(R.drawable.game_num_eight,(int)(0.05*width),(int)(0.06*height));
		game_num_nine= new BitmapHelper(R.drawable.game_num_nine,(int)(0.05*width),(int)(0.06*height));
		game_ped_pts= new BitmapHelper(R.drawable.game_ped_pts,(int)(0.13*width),(int)(0.06*height));
		game_coin_pts= new BitmapHelper(R.drawable.game_coin_pts,(int)(0.11*width),(int)(0.06*height));
		game_coin= new BitmapHelper(R.drawable.game_coin,(int)(0.05*width),(int)(0.04*height));
		game_coin_double= new BitmapHelper(R.drawable.game_coin_double,(int)(0.09*width),(int)(0.06*height));
		game_brake_warn= new BitmapHelper(R.drawable.game_brake_warn,(int)(0.2*width),(int)(0.1*height));
		game_brake= new BitmapHelper(R.drawable.game_brake,(int)(0.2*width),(int)(0.1*height));
		menu_tun_nitro= new BitmapHelper(R.drawable.menu_tun_nitro,(int)(0.08*width),(int)(0.1*height));
		game_pause_butt= new BitmapHelper(R.drawable.game_pause_butt,width,(int)(0.09*height));
		game_pause= new BitmapHelper(R.drawable.game_pause,width,height);
		// switch car to choose
		switch (pr_sel_car) {
		case 0:
			game_player_car_s=game_car_c_s;
			game_player_car= game_car_a;
			game_player_car_des=game_car_des_a;
			vmax=setVmax(pr_sel_car);
			break;
		case 1:
			game_player_car_s=game_car_c_s;
			game_player_car= game_car_b;
			game_player_car_des=game_car_des_b;
			vmax=setVmax(pr_sel_car);
			break;
		case 2:
			game_player_car_s=game_car_c_s;
			game_player_car= game_car_c;
			game_player_car_des=game_car_des_c;
			vmax=setVmax(pr_sel_car);
			break;
		case 3:
			game_player_car_s=game_car_d_s;
			game_player_car= game_car_d;
			game_player_car_des=game_car_des_d;
			vmax=setVmax(pr_sel_car);
			break;
		case 4:
			game_player_car_s=game_car_e_s;
			game_player_car= game_car_e;
			game_player_car_des=game_car_des_e;
			vmax=setVmax(pr_sel_car);
			break;
		default:
			game_player_car_s=game_car_c_s;
			game_player_car= game_car_a;
			game_player_car_des=game_car_des_a;
			vmax=setVmax(pr_sel_car);
			break;
		}
		// switch songs
		switch (sel_song) {
		case 1:
			so_sel_song= new SoundHelper(R.raw.so_game_song_a);
			break;
		case 2:
			so_sel_song= new SoundHelper(R.raw.so_game_song_b);
			break;
		case 3:
			so_sel_song= new SoundHelper(R.raw.so_game_song_c);
			break;
		default:
			so_sel_song= new SoundHelper(R.raw.so_game_song_c);
			break;
		}
		x=0.5f*width;

		// The surface's thread is not started here; onResume, which follows onCreate, starts it.
		animacja = new DrawGraphic(this);
		animacja.setOnTouchListener(this);
		setContentView(animacja);
	}
	// set max player speed
	private float setVmax(int sel_car) {
		// Base cap 0.0105*height, plus 0.0015*height per engine level, plus 0.0015 per car index.
		// With height 1280, engine level 2 and car 1: 13.44 + 3.84 + 0.0015 ≈ 17.28 px per frame.
		return (float) (0.0105D*height+(0.0015D*height*pr_tuning_engine)+(0.0015D*sel_car));
	}
	@Override
	protected void onPause() {
		super.onPause();
		// pause() joins the render thread, so onPause blocks until the current frame is posted,
		// and the loop cannot start the sounds again once they are paused here.
		animacja.pause();
		so_sel_song.Pause();
		so_env_back.Pause();
		soSelCarRun.Pause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clear all memory
		releaseMemory();
		database.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new render thread is built each time, since pause() drops the old one.
		animacja.resume();
	}

	//
	// Kontrola dotyku
	//
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		switch (event.getAction()) {
		// Touch down sets the steering target and, when not crashed, starts the skid sound. In the
		// bottom 10% strip the sound needs nitro frames (left side) or brake frames (right side)
		// left; above that strip it always plays.
		case MotionEvent.ACTION_DOWN:
			// control of touching
			x = event.getX();
			y = event.getY();
			// Left 45% aims at x=0, so the loop keeps moving pX left to its lower bound. A touch
			// in the middle 10% keeps its raw x as the target.
			if (x < 0.45 * width) {
				if(col!=1){
					if(y>height*0.9 && tuning_nitro>0){
						so_car_skid.Start();
					}else{
						if(y<height*0.9){
							so_car_skid.Start();
						}
					}
				}
				x = 0;
			}
			// Right 45% aims at width, so pX moves right until 0.8*width.
			if (x > 0.55 * width) {
				x = width;
				if(col!=1){
					if(y>height*0.9 && tuning_brakes>0){
						so_car_skid.Start();
					}else{
						if(y<height*0.9){
							so_car_skid.Start();
						}
					}
				}
			}
			break;
		// On release the nitro and skid sounds are reset to fresh players, the target becomes the
		// current pX so steering stops, and the release height is handed to the loop as pause_y.
		case MotionEvent.ACTION_UP:
			if (so_nitro_work.IsPlaying()) {
				so_nitro_work.Reset();
				so_nitro_start.Reset();
				nitro_start=false;
			}
			y = 0;
			x = pX;
			angle = 0;
			pause_y=event.getY();
			
			if (so_car_skid.IsPlaying()) {
				so_car_skid.Reset();
			}
			
			break;
		}
		return true;
	}
	//
	// Stop game and clean memory
	//
	void releaseMemory() {
		// stop the render loop, so an end screen is started once
		animacja.is_running=false;
		// release all sounds
		game_scream_a.ByeSong();
		// ByeSong frees a player for good; later Start, Pause or IsPlaying calls on that helper do
		// nothing or return false, so the loop can finish its current frame after this.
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

		// wait for closing mediaplayer for fast
		// close recycles
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// release all bitmaps
		game_leve_plane.ByeBitmap();
		// Helpers reachable under two names, such as game_player_car and a traffic sprite, reach
		// ByeBitmap twice; the created flag skips the second call.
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
	// read a column value of the given car from database
	public int readFromDatabase(int car, int column){
		// Scans every row of cars and returns the requested column of the first row whose column 1
		// equals car. An empty table gives -1; if no row matches, the result is column 1 of the
		// last row.
		int check = -1;
		Cursor c = database.rawQuery("SELECT * FROM cars;", null);
		for(int i = 0; i < c.getCount(); i++) {
			c.moveToNext();
			check= c.getInt(1);
			if(c.getInt(1)==car){
				 check= c.getInt(column);
				 break;
			}
		}
		
		 c.close();
		 return check;
    }
	/**
	 * Surface whose thread runs the game loop. It owns the frame counter, distance, score counters
	 * and the fixed sets of traffic cars, pedestrians, coins and bonuses, which are reset and
	 * reused rather than replaced.
	 */
	public class DrawGraphic extends SurfaceView implements Runnable {

		SurfaceHolder ourHolder;
		Thread watek = null;
		/**
		 * Cleared by pause() and releaseMemory to end the loop; volatile so the render thread sees
		 * writes made on the UI thread.
		 */
		volatile boolean is_running = true;
		boolean game_plane_play = false;
		boolean paused = false;
		/**
		 * Frame counter; time_s ticks once per 30 frames and gates when each traffic car joins.
		 */
		int klatka = 0;
		int time_s = 0;
		/**
		 * Pedestrians hit and coins taken; each hit costs 10 score points and each coin adds 5,
		 * before the multiplier.
		 */
		int minus_points = 0;
		int coins_points = 0;
		/**
		 * Score multiplier, starting at 1 and raised by one per 2x pickup.
		 */
		int double_bonus = 1;
		/**
		 * Total distance scrolled; each scenery position is this value modulo a repeat period.
		 */
		float ekran_pos_y = 0;
		Matrix matrix = new Matrix();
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
		Random los = new Random();

		public DrawGraphic(Context context) {
			super(context);

			ourHolder = getHolder();
			pX = (float) (0.5 * width);
			// create sounds
			game_scream_a = new SoundHelper(R.raw.game_scream_a);
			so_game_coin=new SoundHelper(R.raw.so_game_coin);
			so_game_double=new SoundHelper(R.raw.so_game_double);
			so_nitro_start=new SoundHelper(R.raw.so_nitro_start);
			so_nitro_work=new SoundHelper(R.raw.so_nitro_work);
		}

		// definiuj co się dzieje podczas
		// pauzowania activity
		public void pause() {
			// paused keeps the loop from calling playSounds again while it finishes the frame it
			// is in.
			paused = true;
			is_running = false;
			try {
				watek.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			watek = null;
		}

		// definiuj co się dzieje podczas
		// wznawiania activity
		public void resume() {
			paused = false;
			is_running = true;
			watek = new Thread(this);// inicjalizacja watku, podpięcie go do
										// objektu DrawGraphic
										// (SurfaceView)
			watek.start();// start watka
		}

		@Override
		public void run() {
			// One iteration per frame with no fixed frame rate; drawing happens only while the
			// surface is valid, and each locked canvas is posted at the end of the iteration.
			while (is_running) {
				if (ourHolder.getSurface().isValid()) {
					Canvas canvas = ourHolder.lockCanvas();
					// A release in the top 10%, where the pause bar is drawn, opens the pause
					// screen; pause_switch keeps it open on later frames while pause_y is
					// unchanged.
					if(pause_y<0.1*height || pause_switch){
						pause_switch=true;
						if(soSelCarRun.IsPlaying()){
							soSelCarRun.Pause();
							so_sel_song.Pause();
						}
						so_env_back.Pause();
						game_pause.Draw(canvas, 0, 0);
						// While paused, a release in the middle band resumes. Starting a helper
						// that a crash has already freed does nothing.
						if(pause_y>0.1*height && pause_y<0.9*height){
							soSelCarRun.Start();
							so_env_back.Start();
							so_sel_song.Start();
							pause_switch=false;
						}
						// A release in the bottom 10% quits: releaseMemory runs first so the loop
						// exits after this frame, then the score is stored for the next screen and
						// Game_End starts.
						if(pause_y>0.9*height){
							releaseMemory();
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							getPrefs.edit().putInt("act_score", act_score).commit();
							startActivity(new Intent(ALev0.this, Game_End.class));
							finish();
						}
					}else{
						// Driving frame: tick the clock, draw scenery, traffic, player, overlays
						// and HUD, then update speed and position.
						calculateTime();
						// draw static objects
						if(v>0.1 || time_s<3)draw_static_objects_down(canvas);
						//
						// check colision and make Manual actions
						//
						if (col == 1) {
							if (so_nitro_work.IsPlaying()) {
								so_nitro_work.ByeSong();
							}
							if (soSelCarRun.IsPlaying()) {
								soSelCarRun.ByeSong();
							}
							v = (float) (v / 1.05);
							// check speed for finish game
							if (v < 0.1) {
								getPrefs.edit().putInt("act_score", act_score).commit();
								// The rest of this frame still runs after releaseMemory; released
								// bitmaps draw nothing and report size 0, and is_running ends the
								// loop afterwards.
								releaseMemory();
								startActivity(new Intent(ALev0.this, Game_Over.class));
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
							if(!paused){
							playSounds(soSelCarRun, so_env_back, so_sel_song);
							}
						}
						//
						// after 3 sec start car functions
						//
						if (v > 0.1 && time_s > 3){
							carFunctions(AutoA, canvas);
							if (time_s > 60)carFunctions(AutoB, canvas);
							if (time_s > 160)carFunctions(AutoC, canvas);
							if (time_s > 300)carFunctions(AutoD, canvas);
							// col is reassigned from each test, but collideDetect returns the
							// shared flag, so a hit found by an earlier test is kept.
							col = collideDetect(AutoA);
							if(time_s>60){
								col = collideDetect(AutoB);
								collideBotsDetect(AutoA, AutoB);
							}
							if(time_s>160){
								col = collideDetect(AutoC);
								collideBotsDetect(AutoA, AutoC);
								collideBotsDetect(AutoB, AutoC);
							}
							if(time_s>300){
								col = collideDetect(AutoD);
								collideBotsDetect(AutoA, AutoD);
								collideBotsDetect(AutoB, AutoD);
								collideBotsDetect(AutoC, AutoD);
							}
						}
						if(v>0.1 || time_s<3) drawPlayer(canvas,matrix);
						// draw static objects over player
						if(v>0.1 || time_s<3) draw_static_objects_top(canvas);
						if (v > 0.1) draw_score(act_score, canvas);
						//
						// after 1 sec check cordinates and make action
						//
						if (time_s > 1) {
							if (col == 0) {
								ekran_pos_y = ekran_pos_y + v;
							}
							// Example: distance 25000, one pedestrian, three coins, multiplier 2
							// gives (250 - 10 + 15) * 2 = 510.
							act_score = (int) ((ekran_pos_y / 100) - (minus_points * 10)+ (coins_points * 5))*double_bonus;
							// check colision with other objects and make Manual
							// actions for player car
							if (pX < 0.8 * width
								&& pX + (0.011 * width) < x && col == 0 && y < 0.9 * height) {
								pX = (float) (pX + (0.01 * width));
								angle = 20;
								game_smoke.Draw(canvas, (float) (0.5 * width + game_player_car.getWidth() / 2),
												(float) (ekran_pos_y % 0.3 * height / 3 + 0.9 * height));
							} else if (pX - (0.011 * width) > x && pX > 0.01*width
								&& col == 0 && y < 0.9 * height) {
								pX = (float) (pX - (0.01 * width));
								angle = -20;
								game_smoke.Draw(canvas, (float) (0.5 * width - game_player_car.getWidth()),
												(float) (ekran_pos_y % 0.3 * height / 3 + 0.9 * height));
							} else {
								angle = 0;
							}
							// Right of 0.68*width the car loses 0.0022*height of speed per frame,
							// as long as it is above 0.01*height.
							if (pX > 0.68 * width && v > 0.01 * height) {
								v = (float) (v - (0.0022 * height));
								game_smoke.Draw(canvas, (float) (0.45 * width),
										(float) (ekran_pos_y % 0.5 * height / 5 + 0.9 * height));
								game_smoke.Draw(canvas, (float) (0.5 * width),
										(float) (ekran_pos_y % 0.5 * height / 5 + 0.9 * height));
							}
							// Bottom-right brake: takes 0.003*height off the speed per frame while
							// brake frames remain, spending one each frame.
							if (y > 0.9 * height && x > 0.6 * width && v > 0.003*height && tuning_brakes>0) {
								v = (float) (v - (0.003 * height));
								if(v>0.005*height){
									game_smoke.Draw(canvas, (float) (0.45 * width),
										(float) (-(ekran_pos_y % 0.3 * height) / 4 + 0.87 * height));
									game_smoke.Draw(canvas, (float) (0.5 * width),
										(float) (-(ekran_pos_y % 0.3 * height) / 4 + 0.86 * height));
								}
								if(tuning_brakes>0){
									tuning_brakes--;
								}else{
									game_coin.Draw(canvas, 0, 0);
								}
							}
							// Bottom-left nitro: raises the cap by 0.004*height, shows the flame,
							// shakes pX by 0.005*width on alternate frames and spends one frame of
							// the charge.
							if (y > 0.9 * height && x < 0.4 * width && tuning_nitro>=0 && pr_tuning_nitro>0 && col==0) {
								if(!nitro_start){
									// nitro start effect
									so_nitro_start.Start();
									nitro_start=true;
								}
								if (!so_nitro_work.IsPlaying()) {
									so_nitro_work.Start();
									so_nitro_work.Looping(true);
								}
								
								vmax = (float) (setVmax(pr_sel_car)+(0.004*height));
								
								if (pr_sel_car!=3){
									game_car_nitro.Draw(canvas,(float) (0.51 * width - game_player_car.getWidth() / 2), (float) (0.975 * height));
								}else{
									game_bike_nitro.Draw(canvas,(float) (0.53 * width - game_player_car.getWidth() / 2), (float) (0.915 * height));
								}
								if (klatka % 2 == 0) {
									pX = (float) (pX - (0.005 * width));
								} else {
									pX = (float) (pX + (0.005 * width));
								}
								if (v < vmax-(0.002*height)) {
									game_smoke.Draw(canvas, (float) (0.45 * width),
											(float) (-(ekran_pos_y % 0.3 * height) / 4 + 0.87 * height));
									game_smoke.Draw(canvas, (float) (0.5 * width),
											(float) (-(ekran_pos_y % 0.3 * height) / 4 + 0.86 * height));
								}
								// An empty charge drops one nitro level and refills with level*80
								// frames: level 2 runs 200 frames, then 80 at level 1, then both
								// reach 0 and the nitro condition fails.
								if(tuning_nitro>0){
									tuning_nitro--;
								}else{
									pr_tuning_nitro--;
									tuning_nitro=pr_tuning_nitro*80;
								}
							} else {
								// Without nitro the cap returns to its base value, and the step
								// below lowers v by 0.001*height per frame until it is back under
								// the cap.
								vmax = setVmax(pr_sel_car);
							}
							// One nitro icon per remaining level along the bottom left.
							for(int i=0;i<pr_tuning_nitro;i++){
								menu_tun_nitro.Draw(canvas, (float)(i*0.09*width),(float)(0.9*height));
							}
							game_brake.Draw(canvas, 0.8f*width, 0.9f*height);
							if(tuning_brakes<=0){
								game_brake_warn.Draw(canvas, 0.8f*width, 0.15f*height);
							}
							// Accelerates by 0.002*height per frame below the cap; from 0, a base
							// cap of 0.0105*height is reached in 6 frames.
							if (v < vmax && col == 0) {
								v = (float) (v + (0.002 * height));
							}
							// Empty brakes refill at full speed when the distance enters the first
							// 0.02*height of a period of 10*height/(level+1). With height 1000 and
							// level 1 the period is 5000 px, so a frame has to land in that 20 px
							// window.
							if (v >= vmax && (ekran_pos_y % ((10 * height)/(pr_tuning_brakes+1))) < 0.02*height &&  tuning_brakes==0) {
								tuning_brakes=pr_tuning_brakes*20+50;
							}
							if (v > vmax && col == 0) {
								v = (float) (v - (0.001 * height));
							}
						}
						if(v>0.1 || time_s<3)game_pause_butt.Draw(canvas, 0, 0);
					}
					ourHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
		//
		//display score
		//
		private void draw_score(int n, Canvas canvas) {
			// Draws n leading digit first, right-aligned so the ones digit sits at 0.9*width and
			// each higher digit 0.05*width further left; negative n draws nothing. For 305, 3 is
			// drawn at position 2, the remainder 5 is at position 0, so a zero fills position 1
			// before 5 is drawn.
			int tmp;
			int i_old= 0;
			while(n>=0) {
				// n==0 draws a single zero and ends the loop; this also covers a remainder of 0,
				// as with 300.
				if(n==0) {
					n=-1;
					tmp= 0;
				}else{
					tmp=n;
				}
				// position of the leading digit
				int how_much_digits=0;
				while(tmp>9){
					tmp=tmp/10;
					how_much_digits++;
				}
				// fill skipped positions with zeros
				if((i_old-how_much_digits)>1){
					for(int j=1;j<(i_old-how_much_digits);j++){
						game_num_zero.Draw(canvas, (float)(0.9*width-(0.05*width*(i_old-j))), (float)(0.08*height));
					}
				}
				i_old=how_much_digits;
				if(n>9) {
					// Removes the leading digit: pow(10,2)*3 = 300 taken from 305.
					n=n-(pow(10,how_much_digits)*tmp);
				}else{
					n=-1;
				}
				switch(tmp) {
				case 0: game_num_zero.Draw(canvas, (float)(0.9*width-(0.05*width*how_much_digits)), (float)(0.08*height));break;
				case 1: game_num_one.Draw(canvas, (float)(0.9*width-(0.05*width*how_much_digits)), (float)(0.08*height));break;
				case 2: game_num_two.Draw(canvas, (float)(0.9*width-(0.05*width*how_much_digits)), (float)(0.08*height));break;
				case 3: game_num_three.Draw(canvas, (float)(0.9*width-(0.05*width*how_much_digits)), (float)(0.08*height));break;
				case 4: game_num_four.Draw(canvas, (float)(0.9*width-(0.05*width*how_much_digits)), (float)(0.08*height));break;
				case 5: game_num_five.Draw(canvas, (float)(0.9*width-(0.05*width*how_much_digits)), (float)(0.08*height));break;
				case 6: game_num_six.Draw(canvas, (float)(0.9*width-(0.05*width*how_much_digits)), (float)(0.08*height));break;
				case 7: game_num_seven.Draw(canvas, (float)(0.9*width-(0.05*width*how_much_digits)), (float)(0.08*height));break;
				case 8: game_num_eight.Draw(canvas, (float)(0.9*width-(0.05*width*how_much_digits)), (float)(0.08*height));break;
				case 9: game_num_nine.Draw(canvas, (float)(0.9*width-(0.05*width*how_much_digits)), (float)(0.08*height));break;
				default: break;}
			}
		}
		//
		//potegowanie
		//
		private int pow(int i, int power_to){
			// Multiplies i by 10 (power_to - 1) times and returns 1 for power_to 0; with i=10 this
			// is 10 to power_to, e.g. pow(10,3) = 1000.
			int tmp=i;
			for(int j=1;j<power_to;j++){
				tmp=tmp*10;
			}
			if(power_to==0){
				tmp=1;
			}
			return tmp;
		}
		//
		// all functions of enviorment car
		//
		private void carFunctions(envCar Auto, Canvas canvas) {
			// goA=1 respawns the car first, then a moving car is advanced and drawn, or a wreck is
			// pushed and drawn. The first call always spawns because goA starts at 1.
			if (Auto.goA == 1){chooseRandCar(Auto);}
			if (Auto.colA == 0){computNoColis(Auto, canvas);}
			if(Auto.colA==1){computColis(Auto, canvas);}
		}
		//
		// draw all static objects under player car
		//
		private void draw_static_objects_down(Canvas canvas) {
			//draw road and markings
			game_road.Draw(canvas,(float)(-(0.03*width)-pX),0+((ekran_pos_y)%height));
			game_road.Draw(canvas,(float)(-(0.03*width)-pX),0+((ekran_pos_y)%height)-height);
			//draw crossroads
			game_lev_crossroad.Draw(canvas,(float)(-(0.29*width)-pX),0+((ekran_pos_y)%(height*3))-(2*height));
			//draw buildings
			game_lev_building_a.Draw(canvas,(float)(-(0.3*width)-pX),(float)(0+((ekran_pos_y)%(height*6))-(4.4*height)));
			game_lev_building_b.Draw(canvas,(float)(-(0.08*width)-pX),(float)(0+((ekran_pos_y)%(height*6))-(0.9*height)));
			game_lev_building_a.Draw(canvas,(float)(-(0.05*width)-pX),(float)(0+((ekran_pos_y)%(height*6))-(3.5*height)));
			game_lev_building_a.Draw(canvas,(float)(-(0.05*width)-pX),0+((ekran_pos_y+height)%(height*6))-height);
			game_lev_building_c.Draw(canvas,(float)(-(0.1*width)-pX),(float)(0+((ekran_pos_y)%(height*6))-(1.5*height)));
			game_lev_pool.Draw(canvas,(float)(-(0.08*width)-pX),(float)(0+((ekran_pos_y)%(height*6))-(2.5*height)));
			game_lev_building_a.Draw(canvas,(float)(-(0.05*width)-pX),(0+((ekran_pos_y)%(height*6))-3*(height)));
			game_lev_pool.Draw(canvas,(float)(-(0.19*width)-pX),(float)(0+((ekran_pos_y)%(height*6))-(3.9*height)));
			game_lev_building_c.Draw(canvas,(float)(-(0.15*width)-pX),(float)(0+((ekran_pos_y)%(height*6))-(4.8*height)));
			game_lev_building_a.Draw(canvas,(float)(-(0.05*width)-pX),(float)(0+((ekran_pos_y+height)%(height*6))-(0.5*height)));
			//draw peditrasts
			drawPeds(ped_a,(float)(0.45*width),(float)(0+((ekran_pos_y)%(height*2))-(0.1*height)),canvas);
			drawPeds(ped_b,(float)(0.47*width),(float)(0+((ekran_pos_y)%(height*4))-(0.8*height)),canvas);
			drawPeds(ped_c,(float)(0.46*width),(float)(0+((ekran_pos_y+height)%(height*3))-(1.2*height)),canvas);
			drawPeds(ped_d,(float)(0.48*width),(float)(0+((ekran_pos_y+height)%(height*6))-(1.9*height)),canvas);
			drawPeds(ped_f,(float)(1.24*width),(float)(0+((ekran_pos_y)%(height*2))-(0.7*height)),canvas);
			drawPeds(ped_e,(float)(1.23*width),(float)(0+((ekran_pos_y+height)%(height*4))-(1.4*height)),canvas);
			//draw coins
			drawCoins(coin_a,(float)(0.7*width),(float)(0+((ekran_pos_y+height)%(height*4))-(1.4*height)),canvas);
			drawCoins(coin_b,(float)(0.8*width),((0+ekran_pos_y+height)%(height*3))-(2*height),canvas);
			drawCoins(coin_c,(float)(0.9*width),(float) (0+((ekran_pos_y+height)%(height*7))-(3.2*height)),canvas);
			drawCoins(coin_d,1*width,(float) (0+((ekran_pos_y+height)%(height*4))-(2.5*height)),canvas);
			drawCoins(coin_e,(float)(1.1*width),(float) (0+((ekran_pos_y+height)%(height*6))-(0.8*height)),canvas);
			//draw 2x bonus
			drawDouble(double_a,(float)(1.05*width),(float) (0+((ekran_pos_y+height)%(height*31))-(1.8*height)),canvas);
			drawDouble(double_c,(float)(0.72*width),(float) (0+((ekran_pos_y+height)%(height*29))-(14.5*height)),canvas);
			drawDouble(double_b,(float)(0.88*width),(float) (0+((ekran_pos_y+height)%(height*25))-(20.8*height)),canvas);
		}
		//
		// manage bonus 2x collision
		//
		private void drawDouble(Double_Points doublep,float pos_x, float pos_y,Canvas canvas) {
			// Outside the visible band the bonus is reset to a random outfit, pos 0 and alive, so
			// a taken bonus returns on its next pass; inside the band nothing changes.
			if(pos_y-doublep.pos<height && pos_y-doublep.pos>0){
			}else{
				doublep.outfit=los.nextInt(4);
				doublep.pos=0;
				doublep.alive=true;
			}
			// The bonus box uses the pedestrian sprite's size; the player box is the player sprite
			// placed at 0.85*height.
			Rect rect_double = new Rect((int)(pos_x-pX),(int)(pos_y-doublep.pos),(int)(pos_x-pX+game_lev_ped_a_a.getWidth()),(int)(pos_y-doublep.pos+game_lev_ped_a_a.getHeight()));
			Rect rect_player = new Rect((int) (0.5 * width - game_player_car.getWidth() / 2),(int)(0.85*height),(int)(0.5 * width + game_player_car.getWidth() / 2),(int)((0.85*height)+game_player_car.getHeight()));
			// Rect.intersect also shrinks rect_double to the overlap on a hit, which has no effect
			// here since both boxes are rebuilt every frame.
			if (rect_double.intersect(rect_player) && doublep.alive) {
				doublep.alive=false;
				double_bonus++;
				so_game_double.Start();
			}
			if (doublep.alive) {
				game_coin_double.Draw(canvas, pos_x-pX,pos_y-doublep.pos);
			}
		}
		//
		// manage bonus coin collision
		//
		private void drawCoins(Coin coin,float pos_x, float pos_y,Canvas canvas) {
			// Same reset rule as the bonuses; coins never move relative to the road because pos
			// stays 0.
			if(pos_y-coin.pos<height && pos_y-coin.pos>0){
			}else{
				coin.outfit=los.nextInt(4);
				coin.pos=0;
				coin.alive=true;
			}
			Rect rect_coin = new Rect((int)(pos_x-pX),(int)(pos_y-coin.pos),(int)(pos_x-pX+game_lev_ped_a_a.getWidth()),(int)(pos_y-coin.pos+game_lev_ped_a_a.getHeight()));
			Rect rect_player = new Rect((int) (0.5 * width - game_player_car.getWidth() / 2),(int)(0.85*height),(int)(0.5 * width + game_player_car.getWidth() / 2),(int)((0.85*height)+game_player_car.getHeight()));
			if (rect_coin.intersect(rect_player) && coin.alive) {
				coin.alive=false;
				coins_points++;
				so_game_coin.Start();
			}
			// A taken coin shows the coin points label instead, 0.3*height above its spot.
			if (coin.alive) {
				game_coin.Draw(canvas, pos_x-pX,pos_y-coin.pos);
			} else {
				game_coin_pts.Draw(canvas, (float) (0.9*width-pX), (float) ((pos_y)-(0.3*height)));
			}
		}
		//
		// manage pedestrians collision
		//
		private void drawPeds(pedestrian ped,float pos_x, float pos_y,Canvas canvas) {
			// While on screen a pedestrian walks up by 0.001*height per frame, cast to int, e.g. 1
			// px at height 1280; leaving the band resets outfit, position and alive.
			if(pos_y-ped.pos<height && pos_y-ped.pos>0){
				ped.pos=(int)(ped.pos+(0.001*height));
			}else{
				ped.outfit=los.nextInt(4);
				ped.pos=0;
				ped.alive=true;
			}
			Rect rect_ped = new Rect((int)(pos_x-pX),(int)(pos_y-ped.pos),(int)(pos_x-pX+game_lev_ped_a_a.getWidth()),(int)(pos_y-(ped.pos)+game_lev_ped_a_a.getHeight()));
			Rect rect_player = new Rect((int) (0.5 * width - game_player_car.getWidth() / 2),(int)(0.85*height),(int)(0.5 * width + game_player_car.getWidth() / 2),(int)((0.85*height)+game_player_car.getHeight()));
			// Each hit costs 10 score points through minus_points; alive keeps the same pedestrian
			// from counting twice.
			if (rect_ped.intersect(rect_player) && ped.alive) {
				ped.alive=false;
				minus_points++;
				game_scream_a.Start();
			}
			// switch outfit of pedestrian
			switch(ped.outfit) {
			case 0:if((klatka%25)<12 && ped.alive){game_lev_ped_a_a.Draw(canvas, pos_x-pX, pos_y-ped.pos);
					 }else{if(ped.alive){game_lev_ped_a_b.Draw(canvas, pos_x-pX, pos_y-ped.pos);
					 }else{
					game_lev_ped_a_b.Draw(canvas, pos_x-pX, pos_y);
					game_ped_pts.Draw(canvas, pos_x-pX, (float) (pos_y-(0.3*height)));
					}}break;
			case 1:if((klatka%25)<12 && ped.alive){game_lev_ped_b_a.Draw(canvas, pos_x-pX, pos_y-ped.pos);
			 }else{if(ped.alive){game_lev_ped_b_b.Draw(canvas, pos_x-pX, pos_y-ped.pos);
			 }else{
			 game_lev_ped_b_b.Draw(canvas, pos_x-pX, pos_y);
			 game_ped_pts.Draw(canvas, pos_x-pX, (float) (pos_y-(0.3*height)));
			 }}break;
			case 2:if((klatka%25)<12 && ped.alive){game_lev_ped_c_a.Draw(canvas, pos_x-pX, pos_y-ped.pos);
			 }else{if(ped.alive){game_lev_ped_c_b.Draw(canvas, pos_x-pX, pos_y-ped.pos);
			 }else{
			 game_lev_ped_c_b.Draw(canvas, pos_x-pX, pos_y);
			 game_ped_pts.Draw(canvas, pos_x-pX, (float) (pos_y-(0.3*height)));
			 }}break;
			case 3:if((klatka%25)<12 && ped.alive){game_lev_ped_d_a.Draw(canvas, pos_x-pX, pos_y-ped.pos);
			 }else{if(ped.alive){game_lev_ped_d_b.Draw(canvas, pos_x-pX, pos_y-ped.pos);
			 }else{
			 game_lev_ped_d_b.Draw(canvas, pos_x-pX, pos_y);
			 game_ped_pts.Draw(canvas, pos_x-pX, (float) (pos_y-(0.3*height)));
			 }}break;
			
			}
			
		}
		//
		// draw all static objects over player car
		//
		private void draw_static_objects_top(Canvas canvas) {
			//draw gangways
			drawGangway((float)(width*0.65),0+((ekran_pos_y)%(height*12))-(1*height),canvas);
			drawGangway((float)(width*0.65),0+((ekran_pos_y)%(height*12))-(3*height),canvas);
			drawGangway((float)(width*0.65),0+((ekran_pos_y)%(height*12))-(6*height),canvas);
			drawGangway((float)(width*0.65),(float)(0+((ekran_pos_y)%(height*12))-(7.5*height)),canvas);
			drawGangway((float)(width*0.65),(float)(0+((ekran_pos_y)%(height*12))-(10.5*height)),canvas);
			//draw palms
			drawPalm((float)(width*0.51),(float)(0+((ekran_pos_y)%(height*2))-(height*0.1)),canvas);
			drawPalm((float)(0.52*width),(float)(0+((ekran_pos_y)%(height*2))-(0.8*height)),canvas);
			drawPalm((float)(0.5*width),(float)(0+((ekran_pos_y+height)%(height*2))-(height*0.1)),canvas);
			drawPalm((float)(0.53*width),(float)(0+((ekran_pos_y+height)%(height*2))-(0.4*height)),canvas);
			drawPalm((float)(width*0.51),(float)(0+((ekran_pos_y+height)%(height*2))-(0.7*height)),canvas);
			drawPalm((float)(1.25*width),0+((ekran_pos_y)%(height*2))-(height),canvas);
			//draw flyer over the water
			game_leve_plane.Draw(canvas,(float)(1.6*width-pX),(float)(0+(height*7)-(klatka*height*0.013)));
			// The plane sound plays once, when the frame count passes 25 (2h - 0.02h*klatka drops
			// below 1.5h); game_plane_play blocks repeats.
			if ((float)(0+(height*2)-(klatka*height*0.02))<(float)(height*1.5) && game_plane_play==false){
				game_plane_play = true;
				so_game_leve_plane.Start();
			}
		}
		//
		// manage gangway colision
		//
		private void drawGangway(float pos_x,float pos_y, Canvas canvas) {
			game_lev_gangway.Draw(canvas, pos_x-pX, pos_y);
			// Only two small boxes near the left and right ends of the gangway crash the car; the
			// span between them can be driven under.
			Rect rect_gang_left = new Rect((int)(pos_x-pX+(0.015*width)),(int)((0.045*height)+pos_y),(int)(pos_x-pX+(0.04*width)),(int)((0.08*height)+pos_y));
			Rect rect_gang_right = new Rect((int)(pos_x-pX+(0.57*width)),(int)((0.045*height)+pos_y),(int)(pos_x-pX+(0.59*width)),(int)((0.06*height)+pos_y));
			Rect rect_player = new Rect((int) (0.5 * width - game_player_car.getWidth() / 2),(int)(0.85*height),(int)(0.5 * width + game_player_car.getWidth() / 2),(int)((0.85*height)+game_player_car.getHeight()));
			if (rect_gang_left.intersect(rect_player) || rect_gang_right.intersect(rect_player)) {
				col=1;
				game_crash.Start();
			}
		}
		//
		// manage palm colision
		//
		private void drawPalm(float palm_pos_x, float palm_pos_y, Canvas canvas) {
			// The box covers only an inner part of the palm sprite; on a hit the damaged sprite is
			// drawn and col is set.
			Rect rect_palm = new Rect((int)(palm_pos_x-pX+(0.07*width)),(int)((0.06*height)+palm_pos_y),(int)(palm_pos_x-pX+(0.155*width)),(int)((0.1*height)+palm_pos_y));
			Rect rect_player = new Rect((int) (0.5 * width - game_player_car.getWidth() / 2),(int)(0.85*height),(int)(0.5 * width + game_player_car.getWidth() / 2),(int)((0.85*height)+game_player_car.getHeight()));
			if (rect_palm.intersect(rect_player)) {
				col=1;
				game_lev_palm_des.Draw(canvas, palm_pos_x-pX, palm_pos_y);
				game_crash.Start();
			} else {
				game_lev_palm.Draw(canvas, palm_pos_x-pX, palm_pos_y);
			}
		}
		//
		// check colision of player with enviorment car
		//
		private int collideDetect(envCar Auto) {
			// Lane x on screen: 0.74*width plus 0.12*width per lane, centred in a 0.11*width slot,
			// minus pX. posColA follows vA until a crash, so a wreck starts where the car was.
			Auto.poscA = (float) (0.74 * width + (0.12 * width * Auto.pas) + 0.11 * width / 2 - Auto.game_car.getWidth() / 2 - pX);
			if (col == 0) Auto.posColA = (int) Auto.vA;
			Rect rect1;
			// Cars drawn rotated 180° (zwrot 1) extend upward from their anchor, so their box
			// spans one car height above it.
			if (Auto.zwrot == 1) {
				rect1 = new Rect((int) Auto.poscA, (int) (ekran_pos_y - Auto.pos + Auto.vA - Auto.game_car.getHeight()),
						(int) (Auto.poscA + Auto.game_car.getWidth()),(int) (ekran_pos_y - Auto.pos + Auto.vA));
			} else {
				rect1 = new Rect((int) Auto.poscA, (int) (ekran_pos_y - Auto.pos + Auto.vA),
						(int) (Auto.poscA + Auto.game_car.getWidth()),(int) (ekran_pos_y - Auto.pos + Auto.vA + Auto.game_car.getHeight()));
			}

			Rect rect_player;
			// The player box is a little narrower than the sprite (width/2.3 left and width/2.1
			// right of 0.51*width) and starts at 0.87*height.
			rect_player = new Rect(
					(int) ((width * 0.51) - game_player_car.getWidth() / 2.3),
					(int) (height * 0.87), (int) ((width * 0.51)+ (game_player_car.getWidth() / 2.1)),
					(int) ((height * 0.87) + game_player_car.getHeight()));
			// A hit turns this car into a wreck and sets the shared crash flag; the engine loop is
			// freed and the crash sound restarted.
			if (rect1.intersect(rect_player)) {
				Auto.colA = 1;
				col = 1;
				if (soSelCarRun.IsPlaying()) {
					soSelCarRun.ByeSong();
				game_crash.Reset();
				}
				game_crash.Start();
			}
			return col;
		}
		//
		// check colision of enviorment car with enviorment car
		//
		private void collideBotsDetect(envCar Auto,envCar Auto2) {
			// Uses its own lane formula without pX; both cars share it, so the overlap test holds,
			// and collideDetect recomputes poscA on its next call.
			Auto.poscA = (float) (0.15 * width + (0.11 * width * Auto.pas) + 0.11 * width / 2 - Auto.game_car.getWidth() / 2);
			Auto2.poscA = (float) (0.15 * width + (0.11 * width * Auto2.pas) + 0.11 * width / 2 - Auto2.game_car.getWidth() / 2);
			Rect rect1,rect2;
			
			if (Auto.zwrot == 0) {
				rect1 = new Rect((int) Auto.poscA, (int) (ekran_pos_y - Auto.pos + Auto.vA),
						(int) (Auto.poscA + Auto.game_car.getWidth()),(int) (ekran_pos_y - Auto.pos + Auto.vA + Auto.game_car.getHeight()));
			} else {
				rect1 = new Rect((int) Auto.poscA, (int) (ekran_pos_y - Auto.pos + Auto.vA - Auto.game_car.getHeight()),
						(int) (Auto.poscA + Auto.game_car.getWidth()),(int) (ekran_pos_y - Auto.pos + Auto.vA));
			}
			if (Auto2.zwrot == 0) {
			rect2 = new Rect((int) Auto2.poscA,(int) (ekran_pos_y - Auto2.pos + Auto2.vA),
						(int) (Auto2.poscA + Auto2.game_car.getWidth()),(int) (ekran_pos_y - Auto2.pos + Auto2.vA + Auto2.game_car.getHeight()));
			} else {
				rect2 = new Rect((int) Auto2.poscA,(int) (ekran_pos_y - Auto2.pos + Auto2.vA - Auto2.game_car.getHeight()),
						(int) (Auto2.poscA + Auto2.game_car.getWidth()),(int) (ekran_pos_y - Auto2.pos + Auto2.vA));
			}
			// Both cars freeze at their current vA and become wrecks; the crash sound starts once
			// per new wreck. Once it has ended and the player is still driving, both respawn on
			// the next carFunctions call.
			if (rect1.intersect(rect2)) {
				if(Auto.colA==0||Auto2.colA==0) {
					Auto.posColA = (int) Auto.vA;
					Auto2.posColA = (int) Auto2.vA;
				}
				if(Auto.colA==0)game_crash.Start();
				Auto.colA = 1;
				Auto2.colA = 1;
				if(!game_crash.IsPlaying() && col!=1){
					Auto.goA=1;
					Auto.colA = 0;
					Auto2.goA=1;
					Auto2.colA = 0;
				}
			}
		}
		//
		// calculate enviormant car after catching player car
		//
		private void computColis(envCar Auto, Canvas canvas) {
			// Wreck update: calculateEnvCar may pull it back, calculateEnvAngle counts its angle,
			// and drawEnvCarCrash returns 0 so goA stays 0 while colA is 1.
			Auto.posColA=calculateEnvCar(Auto.zwrot,Auto.pos,Auto.posColA,Auto.game_car,Auto.pas);
			Auto.angleA=calculateEnvAngle(Auto.angleA,Auto.zwrot,Auto.posColA,Auto.pos,Auto.game_car);
			Auto.goA=drawEnvCarCrash(canvas,Auto.goA,Auto.posColA,Auto.pas,Auto.zwrot,Auto.pos,Auto);
		}
		//
		// calculate enviormant car for move-mode
		//
		private void computNoColis(envCar Auto, Canvas canvas) {
			// vA grows by vincA*vmax each frame. With v and vmax 13 and vincA 0.5, a lane 0–1 car
			// moves down the screen 19.5 px per frame; in lanes 2–3 vincA is negative, so it moves
			// down only 6.5 px.
			Auto.vA = Auto.vA + (Auto.vincA*vmax);
			Auto.goA=drawEnvCar(canvas,ekran_pos_y,Auto.goA,Auto.vA,Auto.pas,Auto.zwrot,Auto.game_car,Auto.pos,Auto);
		}
		//
		// choose random enviorment car
		//
		private void chooseRandCar(envCar Auto) {
			// Random respawn: model 0–4, speed factor in [0,1), lane 0–3. Lanes 2 and 3 get zwrot
			// 0 and a negative factor; lanes 0 and 1 are drawn rotated. pos stores the distance at
			// spawn so the car starts relative to the current view.
			Auto.vA = 0;
			Auto.car=los.nextInt(5);
			Auto.vincA = los.nextFloat();
			Auto.pas=los.nextInt(4);
			if(Auto.pas>1) {
				Auto.zwrot=0;
				Auto.vincA=-Auto.vincA;
			}else{
				Auto.zwrot=1;
			}
			Auto.pos=ekran_pos_y;
			switch(Auto.car) {
			// Model 0 builds its own sprites at 0.11*height on each spawn; models 1 to 4 reuse the
			// shared sprites, and model 4's warning sprite is 1×1 px.
			case 0: Auto.game_car= new BitmapHelper(R.drawable.game_car_a,(int) (width * 0.1), (int) (0.11*height));
					Auto.game_car_des=new BitmapHelper(R.drawable.game_car_des_a,(int) (width * 0.1), (int) (0.11*height));
					if(Auto.zwrot==1){
						Auto.car_shadow=game_car_c_sb;
					}else{
						Auto.car_shadow=game_car_c_s;
					}
					Auto.game_car_warning= new BitmapHelper(R.drawable.game_car_warning,(int) (width * 0.1), (int) (0.088*height));
					break;
			case 1: Auto.game_car=game_car_a;
					Auto.game_car_des=game_car_des_a;
					if(Auto.zwrot==1){
						Auto.car_shadow=game_car_c_sb;
					}else{
						Auto.car_shadow=game_car_c_s;
					}
					Auto.game_car_warning= new BitmapHelper(R.drawable.game_car_warning,(int) (width * 0.12), (int) (height * 0.14));
					break;
			case 2: Auto.game_car=game_car_b;
					Auto.game_car_des=game_car_des_b;
					if(Auto.zwrot==1){
						Auto.car_shadow=game_car_c_sb;
					}else{
						Auto.car_shadow=game_car_c_s;
					}
					Auto.game_car_warning= new BitmapHelper(R.drawable.game_car_warning,(int) (width * 0.12), (int) (height * 0.14));
					break;
			case 3: Auto.game_car=game_car_c;
					Auto.game_car_des=game_car_des_c;
					if(Auto.zwrot==1){
						Auto.car_shadow=game_car_c_sb;
					}else{
						Auto.car_shadow=game_car_c_s;
					}
					Auto.game_car_warning= new BitmapHelper(R.drawable.game_car_warning,(int) (width * 0.12), (int) (height * 0.14));
					break;
			case 4: Auto.game_car=game_car_d;
					Auto.game_car_des=game_car_des_d;
					if(Auto.zwrot==1){
						Auto.car_shadow=game_car_d_sb;
					}else{
						Auto.car_shadow=game_car_d_s;
					}
					Auto.game_car_warning= new BitmapHelper(R.drawable.game_car_warning,1, 1);
					break;
			}
		}
		//
		// method calculate enviormant car angle
		//
		private int calculateEnvAngle(int angle, int zwrot,int posCol, float pos,BitmapHelper gamecar) {
			// Adds one to the angle for each frame the wreck's leading edge is below 0.9*height.
			if(zwrot==0 && (int)((ekran_pos_y-pos+posCol))>(int)(height*0.9)){
				angle=angle+1;
			}
			if(zwrot==1 && (int)((ekran_pos_y-pos-gamecar.getHeight()+posCol))>(int)(height*0.9)){
			angle=angle+1;
			}
			return angle;
		}
		//
		// method catch enviorment car
		//
		private int calculateEnvCar(int zwrot, float pos,int posCol,BitmapHelper gamecar,int pas) {
			// When a wreck's lane overlaps pX and the player has crashed, a wreck below 0.9*height
			// moves up by v+0.004*height per frame.
			float poscA = (float) (0.74*width + (0.12*width*pas) + 0.11*width/2 - gamecar.getWidth()/2);
			if (gamecar.getWidth()     + poscA      >= pX  && poscA <= pX + game_player_car.getWidth()) {
				if(zwrot==0 && col==1 && (int)((ekran_pos_y-pos+posCol))>(int)(0.9*height)){
					posCol=(int) (posCol-v-(0.004*height));
				}
			if(zwrot==1 && col==1 && (int)((ekran_pos_y-pos-gamecar.getHeight()+posCol))>(int)(0.9*height)){
				posCol=(int) (posCol-v-(0.004*height));
			}
			}
			return posCol;
		}
		//
		// method for start all song
		// and manage looping songs
		//
		private void playSounds(SoundHelper soSelCarRun,SoundHelper so_env_back,SoundHelper so_sel_song) {
			// Each loop starts only when not already playing, so calling this every frame keeps a
			// single instance running; after a crash the engine loop is freed instead, and
			// sel_song above 3 leaves the song silent.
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
			if (!so_sel_song.IsPlaying() && sel_song<=3) {
				so_sel_song.Start();
				so_sel_song.Looping(true);
				}
		}
		//
		// draw enviorement car after removing 
		// him from road
		//
		private int drawEnvCarCrash(Canvas canvas,int go, float posCol,
				int pas, int zwrot, float pos, envCar Auto) {
			// Same lane x as collideDetect. The matrix turns the sprite 180° about its top centre
			// for zwrot 1 and then moves it to the wreck's screen position.
			float iks =(float)(0.74*width+(0.12*width*pas)+0.11*width/2-Auto.game_car.getWidth()/2-pX);
			
			Matrix matrix = new Matrix();
				matrix.setRotate(zwrot*180,Auto.game_car.getWidth()/2,0);
				// Model 3 gets its shadow drawn first; the second translate moves from the shadow
				// spot to the car spot.
				if(Auto.car==3){
					if(zwrot==1){
						matrix.postTranslate((float)(iks-(0.03*width)), (float)((ekran_pos_y-pos+posCol)+(0.02*height)));
					}else{
						matrix.postTranslate((float)(iks-(0.04*width)), (float)((ekran_pos_y-pos+posCol)+(0.01*height)));
					}
				Auto.car_shadow.DrawWithMatrix(canvas, matrix);
				if(zwrot==1){
					matrix.postTranslate((float)(0.03*width), (float)(-0.02*height));
				}else{
					matrix.postTranslate((float)(0.04*width), (float)(-0.01*height));
				}
				Auto.game_car_des.DrawWithMatrix(canvas, matrix);
				}else{
				matrix.postTranslate(iks,(ekran_pos_y-pos+posCol));
				Auto.game_car_des.DrawWithMatrix(canvas, matrix);
				}
				// The warning sprite shows on even ticks only; for zwrot 1 it sits one car height
				// higher.
				if(time_s%2==0 && zwrot==1){
				Auto.game_car_warning.Draw(canvas,(float)(iks-(0.022*width)),(float) (ekran_pos_y-pos-Auto.game_car.getHeight()+posCol-(0.01*height)));
				}else{
				if(time_s%2==0)Auto.game_car_warning.Draw(canvas,(float)(iks-(0.022*width)),(float) (ekran_pos_y-pos+posCol-(0.01*height)));
				}
				// Always 0: a wreck is never respawned by leaving the screen.
				return 0;
		}
		private int drawEnvCar(Canvas canvas,float ekranPosY, int go, float vA,
				int pas, int zwrot,BitmapHelper game_car, float pos,envCar Auto) {
			// Screen y is the distance since spawn minus the car width plus vA; model 4 uses its
			// own shadow offsets.
			float iks =(float)(0.74*width+(0.12*width*pas)+0.11*width/2-game_car.getWidth()/2-pX);
				
				Matrix matrix = new Matrix();
					matrix.setRotate(zwrot*180,game_car.getWidth()/2,0);
					if(Auto.car==4){
						if(zwrot==1){
							matrix.postTranslate((float)(iks-(0.045*width)), (float)((ekranPosY-pos-game_car.getWidth()+vA)+(0.005*height)));
						}else{
							matrix.postTranslate((float)(iks-(0.07*width)), (float)((ekranPosY-pos-game_car.getWidth()+vA)+(0.005*height)));
						}
					Auto.car_shadow.DrawWithMatrix(canvas, matrix);
					if(zwrot==1){
						matrix.postTranslate((float)(0.045*width), (float)(-0.005*height));
					}else{
						matrix.postTranslate((float)(0.07*width), (float)(-0.005*height));
					}
					Auto.game_car.DrawWithMatrix(canvas, matrix);
					}else{
					if(zwrot==1){
						matrix.postTranslate((float)(iks-(0.03*width)), (float)((ekranPosY-pos-game_car.getWidth()+vA)+(0.02*height)));
					}else{
						matrix.postTranslate((float)(iks-(0.04*width)), (float)((ekranPosY-pos-game_car.getWidth()+vA)+(0.01*height)));
					}
					Auto.car_shadow.DrawWithMatrix(canvas, matrix);
					if(zwrot==1){
						matrix.postTranslate((float)(0.03*width), (float)(-0.02*height));
					}else{
						matrix.postTranslate((float)(0.04*width), (float)(-0.01*height));
					}
					Auto.game_car.DrawWithMatrix(canvas, matrix);
					}
					// car left the visible area: request a new one
					if((ekranPosY-Auto.pos-Auto.game_car.getWidth()*2+vA)>height || (ekranPosY-(Auto.pos)-Auto.game_car.getWidth()*2+vA)<(-height)){
						return 1;
					}
					else
						return 0;
		}
		//
		// functions of player car
		//
		private void drawPlayer(Canvas canvas,Matrix matrix) {
			// Tilts by angle (±20 while steering) around a point 70% down the sprite and places it
			// at 0.87*height; car 3 sits one full sprite width left of centre instead of half.
			matrix.setRotate(angle,game_player_car.getWidth()/2,(float) (game_player_car.getHeight()*0.7));
			if (pr_sel_car!=3){
				matrix.postTranslate((float)(0.5*width - game_player_car.getWidth()/2),(float) (0.87 * height));
			}else{
				matrix.postTranslate((float)(0.5*width - game_player_car.getWidth()),(float) (0.87 * height));
			}
			// Shadow first, then a further shift draws the car over it.
			game_player_car_s.DrawWithMatrix(canvas,matrix);
			if (pr_sel_car!=3){
				matrix.postTranslate((float)(0.02*width), (float)(-0.01*height));
			}else{
				matrix.postTranslate((float)(0.05*width), (float)(-0.01*height));
			}
			if (col == 0) {
				game_player_car.DrawWithMatrix(canvas,matrix);
			} else {
				// After a crash the debris spreads as v falls: at v = vmax the pieces sit at their
				// start, and at v = 0 the first is 2*vmax left and 5*vmax up, 26 px and 65 px for
				// vmax 13.
				game_player_car_part.Draw(canvas,
						(float) (0.5 * width- vmax*2+v*2),
						(float) (0.85 * height- vmax*5+v*5));
				game_player_car_part.Draw(canvas,
						(float) (0.5 * width+ vmax-v+ game_player_car.getWidth()),
						(float) (0.85 * height- vmax*9+v*9));
				game_player_car_des.DrawWithMatrix(canvas,matrix);
				game_player_car_part_b.Draw(canvas,(float) (0.46 * width), (float) (0.85 * height- vmax*5+v*5));
				if (pr_sel_car!=3){
				if(time_s%2==0) game_car_warning.DrawWithMatrix(canvas, matrix);
				}
			}
		}
		//
		// advanced time calculating
		//
		private void calculateTime() {
			// Example: klatka 90 gives time_s 3, the tick after which traffic may start.
			klatka++;
			if (klatka % 30 == 0)
				time_s++;
		}
	}
	//
	// Bitmap helper class
	//
	public class BitmapHelper {
		// bitmap
		private Bitmap holded_bitmap;
		// flag
		private boolean created = false;

		// konstruktor ustawiajacy bitmape na podana
		BitmapHelper(int path, int x, int y) {
			// Whatever the source size, the stored bitmap ends up exactly x by y pixels.
			holded_bitmap = BitmapFactory.decodeResource(getResources(), path, options);
			holded_bitmap = Bitmap.createScaledBitmap(holded_bitmap, x, y, true);
			created = true;
		}

		public void DrawWithMatrix(Canvas canvas, Matrix matrix) {
			// Draws nothing once ByeBitmap has run.
			if (created)
				canvas.drawBitmap(holded_bitmap, matrix, null);
		}
		// narysuj bitmape na wskazanych
		// współrzędnych
		public void Draw(Canvas canvas, float x, float y) {
			if (created)
				canvas.drawBitmap(holded_bitmap, x, y, null);
		}

		// szerokość bitmapy
		public int getWidth() {
			// Returns 0 after release, so size-based positions still compute.
			if (created)
				return holded_bitmap.getWidth();
			else
				return 0;
		}

		// wysokość bitmapy
		public int getHeight() {
			if (created)
				return holded_bitmap.getHeight();
			else
				return 0;
		}

		// usuń bitmape
		public void ByeBitmap() {
			// Repeat calls do nothing.
			if (created) {
				holded_bitmap.recycle();
				holded_bitmap = null;
				created = false;
			}
		}
	}
	//
	// return score
	//
	public class score{
		/**
		 * Running total changed by plusPts and minusPts and read by getPts.
		 */
		int fin_score=0;
		score(){}
		public void minusPts(int how_much){
			fin_score-=how_much;
		}
		public void plusPts(int how_much){
			fin_score+=how_much;
		}
		public int getPts(){
			return fin_score;
		}
	}
	//
	// class enviorment car
	//
	public class envCar {
		/**
		 * State of one traffic car: goA asks for a respawn, car is the model 0–4, pas the lane
		 * 0–3, zwrot 1 for rotated cars, colA the wreck flag, vA the offset from spawn distance
		 * pos, vincA the per-frame factor of vmax, posColA the wreck offset and poscA the last
		 * lane x.
		 */
		BitmapHelper game_car, game_car_des, game_car_part_a, game_car_part_b,
				game_car_part_c, car_shadow,game_car_warning;
		int goA = 1,car = 0, pas = 0, zwrot = 0, colXA = 0,
				colYA = 0, colA = 0, angleA = 1, posColA = 0;
		float vincA = 0, vA = 0,poscA,pos = 0;
	}
	//
	// class pedestrian and bonuses
	//
	public class pedestrian {
		/**
		 * pos is the walked offset in px, outfit picks one of four sprite pairs, and alive goes
		 * false when hit.
		 */
		int choice = 1,pos=0,outfit=0;
		boolean alive=true;
		Random los = new Random();
		pedestrian(){}
	}
	public class Coin {
		/**
		 * alive is false after pickup until the coin is reset off screen.
		 */
		int choice = 1,pos=0,outfit=0;
		boolean alive=true;
	}
	public class Double_Points {
		/**
		 * alive is false after pickup until the bonus is reset off screen.
		 */
		int choice = 1,pos=0,outfit=0;
		boolean alive=true;
	}
	//
	// All sounds at One Class xD
	//
	@SuppressWarnings("deprecation")
	public class SoundHelper {
		MediaPlayer sound;
		boolean created = false;
		int saved_path;

		SoundHelper(int path) {

			// saved_path lets Reset build a new player for the same resource.
			saved_path = path;
			try {
				sound = MediaPlayer.create(ALev0.this, path);
				created = true;
			} catch (NullPointerException err) {
				// If creation throws, the helper is disabled and every method below does nothing
				// or returns false.
				created = false;
				Toast.makeText(ALev0.this, "Cannot create sound!",
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * The methods are synchronized because the UI thread (touch, onPause) and the render
		 * thread call the same helpers.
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
		 * Reset leaves a fresh, stopped, non-looping player; unlike ByeSong the helper stays
		 * usable.
		 */
		synchronized void Reset() {
			if (created){
				sound.reset();
				sound.release();
				sound = MediaPlayer.create(ALev0.this, saved_path);
			}
		}

		synchronized boolean IsPlaying() {
			if (created)
				return sound.isPlaying();
			else
				return false;
		}

		/**
		 * created stays false afterwards, so the helper never plays again.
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
	//
	// sounds below //
	//
	// utworzenia pozostałych dźwięków
	SoundHelper game_scream_a; // scream
	/**
	 * Five of these are made in onCreate and five in the DrawGraphic constructor.
	 */
	SoundHelper so_sel_song, so_env_back, so_car_skid,soSelCarRun,
	so_game_leve_plane, game_crash, so_game_double,so_game_coin,
	so_nitro_start, so_nitro_work;
	//
	// back to menu after pressing back key
	//
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts Game_Restart, and the key event still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(ALev0.this, Game_Restart.class));
		}
		return super.onKeyDown(keyCode, event);
	}
}
