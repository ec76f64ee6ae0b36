/*
 * Runs one level of a top-down racing game as a full-screen Activity. onCreate reads the chosen
 * car and song from shared preferences and the car's tuning levels from the cars table, loads
 * every sound and screen-scaled bitmap, and then installs a SurfaceView whose own thread redraws
 * the scene each frame. Each frame advances a distance counter by the player's speed and draws
 * road, pedestrians, coins and bonuses offset by that distance and by the sideways offset pX. It
 * also moves two computer cars and tests rectangle overlaps that set the shared crash flag col.
 * Touch handling on the UI thread only records a target x, a press y and a release y into Activity
 * fields that the loop reads, so steering, braking, nitro and the pause menu all pass through
 * those fields. The level ends by storing act_score in preferences and starting Game_Over,
 * Game_End or Game_Fin after releaseMemory has freed the sounds and bitmaps.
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
 * Implements OnTouchListener itself so that touches on the game view set in onCreate reach onTouch
 * below.
 */
public class BLev1 extends Activity implements View.OnTouchListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//SYSTEM **************************************************************
		System.gc();
		//getting variables from the preferences
		getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Song 1 and car 0 are the defaults when the keys are absent; resume and playSounds start
		// the music only for sel_song values below 4.
		sel_song = getPrefs.getInt("sel_song", 1);
		pr_sel_car = getPrefs.getInt("pr_sel_car", 0);
		
		//opening database
		database =this.openOrCreateDatabase("alldata",MODE_PRIVATE ,null);
		
		
		//storing variables from the data base
		pr_tuning_engine=readFromDatabase(pr_sel_car,2);
		// Columns 2, 3 and 4 of the selected car's row feed the engine, brake and nitro levels;
		// readFromDatabase needs the database opened above.
		pr_tuning_brakes = readFromDatabase(pr_sel_car,3);
		pr_tuning_nitro = readFromDatabase(pr_sel_car,4);
		// The levels become frame budgets: tuning_brakes counts frames of braking left and
		// tuning_nitro frames of boost. For example, brake level 2 gives 2*20+50 = 90 frames and
		// nitro level 2 gives 200.
		tuning_brakes=pr_tuning_brakes*20+50;
		tuning_nitro=pr_tuning_nitro*100;
		pr_gold_pack = getPrefs.getInt("pr_gold_pack", 0);
		// Window features must be requested before setContentView at the end of onCreate, or
		// Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Every size and position in the game is a fraction of these two pixel counts, so they
		// must be set before any BitmapHelper or setVmax call below.
		height=metrics.heightPixels;
		width =metrics.widthPixels;
		
		//LOAD ALL SOUNDS -----------------------------
		game_crash 		=new SoundHelper(R.raw.so_game_crash);
		so_env_back 	=new SoundHelper(R.raw.so_env_back);
		so_game_leve_plane 	=new SoundHelper(R.raw.so_game_leve_plane);
		so_car_skid 	=new SoundHelper(R.raw.socarskid);
		soSelCarRun=new SoundHelper(R.raw.socarruna);
	
		//LOADING ALL GRAPHIC OBJECT*******************************************
		//ROAD
		game_road = new BitmapHelper(R.drawable.game_lev1_road, (int)(1.85*width), height);
		// Each image is decoded and scaled once to a fraction of the screen. The road is 1.85
		// widths wide, so when it is drawn at -0.03*width-pX it still covers the screen while pX
		// stays between about 0.1 and 0.75 widths.
		game_lev1_lamp = new BitmapHelper(R.drawable.game_lev1_lamp, (int)(0.17*width), (int) (0.13*height));
		game_lev1_lamp_des = new BitmapHelper(R.drawable.game_lev1_lamp_des, (int)(0.17*width), (int) (0.13*height));
		game_lev1_platform  = new BitmapHelper(R.drawable.game_lev1_platform, (int)(0.2*width), (int) (0.3*height));
		game_lev1_rock  = new BitmapHelper(R.drawable.game_lev1_rock, (int)(0.1*width), (int) (0.1*height));
		game_smoke = new BitmapHelper(R.drawable.game_smoke, (int)(0.09*width), (int) (0.05*height));
		game_lev_fin = new BitmapHelper(R.drawable.game_lev_fin, (int)(0.09*width), (int) (0.07*height));
		game_leve_plane  = new BitmapHelper(R.drawable.game_leve_plane, (int)(0.11*width), (int) (0.25*height));
		
		//PEDESTRIANS
		game_lev_ped_a_a  = new BitmapHelper(R.drawable.game_lev_ped_a_a, (int)(0.09*width), (int) (0.06*height));
		// Each pedestrian look has two frames, _a and _b, which drawPeds swaps to make a walk
		// cycle.
		game_lev_ped_a_b  = new BitmapHelper(R.drawable.game_lev_ped_a_b, (int)(0.09*width), (int) (0.06*height));
		game_lev_ped_b_a  = new BitmapHelper(R.drawable.game_lev_ped_b_a, (int)(0.09*width), (int) (0.06*height));
		game_lev_ped_b_b  = new BitmapHelper(R.drawable.game_lev_ped_b_b, (int)(0.09*width), (int) (0.06*height));
		game_lev_ped_c_a  = new BitmapHelper(R.drawable.game_lev_ped_c_a, (int)(0.09*width), (int) (0.06*height));
		game_lev_ped_c_b  = new BitmapHelper(R.drawable.game_lev_ped_c_b, (int)(0.09*width), (int) (0.06*height));
		game_lev_ped_d_a  = new BitmapHelper(R.drawable.game_lev_ped_d_a, (int)(0.09*width), (int) (0.06*height));
		game_lev_ped_d_b  = new BitmapHelper(R.drawable.game_lev_ped_d_b, (int)(0.09*width), (int) (0.06*height));
		
		//PLAYER CAR
		game_car_warning = new BitmapHelper(R.drawable.game_car_warning, (int)(0.1*width), (int) (0.12*height));
		game_player_car_part_b = new BitmapHelper(R.drawable.game_player_car_part_b, (int)(0.06*width), (int) (0.06*height));
		game_player_car_part = new BitmapHelper(R.drawable.game_player_car_part, (int)(0.04*width), (int) (0.033*height));
		// The same flame image is scaled twice: run uses the narrow copy for car 3 and the wide
		// one for every other car.
		game_car_nitro = new BitmapHelper(R.drawable.game_player_car_nitro_a, (int)(0.12*width), (int) (0.03*height));
		game_bike_nitro = new BitmapHelper(R.drawable.game_player_car_nitro_a, (int)(0.035*width), (int) (0.025*height));
		
		//CARS
		game_car_a = new BitmapHelper(R.drawable.game_car_a, (int)(0.1*width), (int) (0.12*height));
		game_car_des_a = new BitmapHelper(R.drawable.game_car_des_a, (int)(0.1*width), (int) (0.12*height));
		
		game_car_b = new BitmapHelper(R.drawable.game_car_b, (int)(0.1*width), (int) (0.11*height));
		game_car_des_b = new BitmapHelper(R.drawable.game_car_des_b, (int)(0.1*width), (int) (0.11*height));
		
		game_car_c = new BitmapHelper(R.drawable.game_car_c, (int)(0.1*width), (int) (0.12*height));
		game_car_des_c = new BitmapHelper(R.drawable.game_car_des_c, (int)(0.1*width), (int) (0.12*height));
		game_car_c_sb = new BitmapHelper(R.drawable.game_car_c_sb, (int)(0.12*width), (int) (0.13*height));
		game_car_c_s = new BitmapHelper(R.drawable.game_car_c_s, (int)(0.12*width), (int) (0.13*height));
		
		game_car_d = new BitmapHelper(R.drawable.game_car_d, (int)(0.055*width), (int) (0.065*height));
		game_car_des_d = new BitmapHelper(R.drawable.game_car_des_d, (int)(0.083*width), (int) (0.07*height));
		game_car_d_s = new BitmapHelper(R.drawable.game_car_d_s, (int)(0.09*width), (int) (0.065*height));
		game_car_d_sb = new BitmapHelper(R.drawable.game_car_d_sb, (int)(0.09*width), (int) (0.065*height));
		
		game_car_e = new BitmapHelper(R.drawable.game_car_e, (int)(0.1*width), (int) (0.12*height));
		game_car_des_e = new BitmapHelper(R.drawable.game_car_des_e, (int)(0.1*width), (int) (0.12*height));
		game_car_e_s = new BitmapHelper(R.drawable.game_car_e_s, (int)(0.12*width), (int) (0.13*height));
		
		//NUMBERS & OTHERS
		game_num_zero = new BitmapHelper(R.drawable.game_num_zero, (int)(0.05*width), (int) (0.06*height));
		// Digits are 0.05 widths wide, the same step draw_score uses between places, so
		// neighbouring digits touch without overlapping.
		game_num_one = new BitmapHelper(R.drawable.game_num_one, (int)(0.05*width), (int) (0.06*height));
		game_num_two = new BitmapHelper(R.drawable.game_num_two, (int)(0.05*width), (int) (0.06*height));
		game_num_three = new BitmapHelper(R.drawable.game_num_three, (int)(0.05*width), (int) (0.06*height));
		game_num_four = new BitmapHelper(R.drawable.game_num_four, (int)(0.05*width), (int) (0.06*height));
		game_num_five = new BitmapHelper(R.drawable.game_num_five, (int)(0.05*width), (int) (0.06*height));
		game_num_six = new BitmapHelper(R.drawable.game_num_six, (int)(0.05*width), (int) (0.06*height));
		game_num_seven = new BitmapHelper(R.drawable.game_num_seven, (int)(0.05*width), (int) (0.06*height));
		game_num_eight = new BitmapHelper(R.drawable.game_num_eight, (int)(0.05*width), (int) (0.06*height));
		game_num_nine = new BitmapHelper(R.drawable.game_num_nine, (int)(0.05*width), (int) (0.06*height));
		game_ped_pts = new BitmapHelper(R.drawable.game_ped_pts, (int)(0.13*width), (int) (0.06*height));
		game_coin_pts = new BitmapHelper(R.drawable.game_coin_pts, (int)(0.11*width), (int) (0.06*height));
		game_coin = new BitmapHelper(R.drawable.game_coin, (int)(0.05*width), (int) (0.04*height));
		game_coin_double = new BitmapHelper(R.drawable.game_coin_double, (int)(0.09*width), (int) (0.06*height));
		game_brake_warn =new BitmapHelper(R.drawable.game_brake_warn, (int)(0.2*width), (int) (0.1*height));
		game_brake =new BitmapHelper(R.drawable.game_brake, (int)(0.2*width), (int) (0.1*height));
		menu_tun_nitro =new BitmapHelper(R.drawable.menu_tun_nitro, (int)(0.08*width), (int) (0.1*height));
		// The pause strip spans the full width across the top 9% of the screen, inside the
		// top-tenth band that run treats as a pause request on release.
		game_pause_butt =new BitmapHelper(R.drawable.game_pause_butt, width, (int) (0.09*height));
		game_pause =new BitmapHelper(R.drawable.game_pause, width, height);
		
		// Car 3 gets its own narrow shadow and elsewhere its own offsets for shadow, body and
		// flame; cars 0 to 2 share the c shadow. Any other stored value falls back to car 0's
		// images, while setVmax still uses the raw number.
		switch (pr_sel_car) {
		case 0:
			game_player_car_s=game_car_c_s;
			game_player_car=game_car_a;
			game_player_car_des=game_car_des_a;
			vmax=setVmax(pr_sel_car);
			break;
		case 1:
			game_player_car_s=game_car_c_s;
			game_player_car=game_car_b;
			game_player_car_des=game_car_des_b;
			vmax=setVmax(pr_sel_car);
			break;
		case 2:
			game_player_car_s=game_car_c_s;
			game_player_car=game_car_c;
			game_player_car_des=game_car_des_c;
			vmax=setVmax(pr_sel_car);
			break;
		case 3:
			game_player_car_s=game_car_d_s;
			game_player_car=game_car_d;
			game_player_car_des=game_car_des_d;
			vmax=setVmax(pr_sel_car);
			break;
		case 4:
			game_player_car_s=game_car_e_s;
			game_player_car=game_car_e;
			game_player_car_des=game_car_des_e;
			vmax=setVmax(pr_sel_car);
			break;
		default:
			game_player_car_s=game_car_c_s;
			game_player_car=game_car_a;
			game_player_car_des=game_car_des_a;
			vmax=setVmax(pr_sel_car);
			break;
		}
		// x is the steering target read by run; starting it equal to pX leaves the car going
		// straight until the first touch.
		x=0.64f*width;
		
		// The view's drawing thread is not started here; Android calls onResume after onCreate,
		// and that starts it through resume.
		animacja = new DrawGraphic(this);  
		animacja.setOnTouchListener((View.OnTouchListener) this); 
		setContentView(animacja);  
	}

	/**
	 * Top speed in pixels per frame grows with screen height and engine level. For example, height
	 * 1000, engine 2 and car 1 give 10.5 + 3 + 0.0015 = 13.5015; the car term is not scaled by
	 * height.
	 */
	private float setVmax(int sel_car) {
		return (float) (0.0105*height+height*0.0015*pr_tuning_engine+sel_car*0.0015);
	}

	/**
	 * Stops the drawing thread and pauses the sounds whenever the Activity leaves the foreground;
	 * onResume restarts both through resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		animacja.pause();
				}
	@Override

	protected void onResume() {
		super.onResume();
		animacja.resume();
			}

	/**
	 * Android calls onPause, which joins the drawing thread, before onDestroy, so no frame is
	 * being drawn while releaseMemory frees images and sounds. The database opened in onCreate is
	 * closed last.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		animacja.releaseMemory();
		database.close();
	}
		
	//CLASS THAT STORES CAR INFOMATION
	public class envCar {
		/**
		 * State for one computer car. It holds lane pas, direction zwrot (1 rotates the sprite 180
		 * degrees), start offset pos, travelled offset vA and its per-frame factor vincA. It also
		 * holds the crash flag colA and the offset posColA frozen when the car crashed.
		 */
		float poscA=0;
		int goA=1;
		int car=0;
		int pas=0;
		int zwrot=0;
		/**
		 * Set to 1 while the car is drawn at or below the player's line and to 0 once it is above;
		 * run counts these flags to get the player's place.
		 */
		int beforePlayer=0;
		float vincA=0;
		float vA=0;
		float pos=0;
		int colXA=0;
		int colYA=0;
		int colA=0;
		int angleA=1;
		int posColA=0;
		BitmapHelper game_car;	
		BitmapHelper game_car_des;	
		BitmapHelper car_shadow;
		BitmapHelper game_car_part_a;
		BitmapHelper game_car_part_b;
		BitmapHelper game_car_part_c;
	}
 
	//GAME VIEW *************************************************************************************
	public class DrawGraphic extends SurfaceView implements Runnable {
		//VARIABLES
		Thread watek = null;
		SurfaceHolder ourHolder ;
		/**
		 * pause writes this on the UI thread and run reads it on the drawing thread, so it is
		 * volatile so that the loop sees the stop.
		 */
		volatile boolean is_running = true;
		boolean game_plane_play = false;
		/**
		 * Counts frames drawn. calculateTime turns every 30 frames into one step of time_s, and
		 * the walk cycle, the plane and the nitro shake are all keyed off this count.
		 */
		int klatka = 0;
		int time_s = 0;
		
		//var cars
		int minus_points=0;
		int coins_points=0;
		/**
		 * Score multiplier that starts at 1 and rises by one per bonus collected, so two bonuses
		 * triple the level score.
		 */
		int double_bonus=1;
		/**
		 * The player's place: 3 minus the number of computer cars at or below the player, so 1
		 * means both are behind.
		 */
		int pos = 0;
		/**
		 * Next lane to hand out; chooseRandCar takes it and then increments it, which gives the
		 * first car lane 1 and the second lane 2.
		 */
		int pas=1;
		/**
		 * Distance travelled in pixels, grown by v each frame while not crashed. Every scrolling
		 * object is placed from it, and the level ends when it passes finPos screen heights.
		 */
		float ekran_pos_y = 0;
		Matrix matrix = new Matrix();
		//cars
		envCar AutoA = new envCar();
		envCar AutoB = new envCar();
		
		//pedestrians
		pedestrian ped_a = new pedestrian();
		pedestrian ped_b = new pedestrian();
		pedestrian ped_c = new pedestrian();
		pedestrian ped_d = new pedestrian();
		pedestrian ped_e = new pedestrian();
		pedestrian ped_f = new pedestrian();

		//coin
		Coin coin_a = new Coin();
		Coin coin_b = new Coin();
		Coin coin_c = new Coin();
		Coin coin_d = new Coin();
		Coin coin_e = new Coin();
		
		//double points
		Double_Points double_a = new Double_Points();
		Double_Points double_b = new Double_Points();
		Double_Points double_c = new Double_Points();
		Double_Points double_d = new Double_Points();
		
		/**
		 * One generator shared by the car, pedestrian, coin and bonus picks.
		 */
		Random los = new Random();
		
		//CONSTRUCTOR
		public DrawGraphic(Context context)
		{
			super(context);

			ourHolder = getHolder();
			// pX is the sideways offset of the whole world: a larger value draws the scenery
			// further left, which moves the car right on the road.
			pX=(float) (0.64*width);
			//LOAD ALL SOUNDS -----------------------------
			game_scream_a 	=new SoundHelper(R.raw.game_scream_a);
			so_game_coin  	=new SoundHelper(R.raw.so_game_coin);
			so_game_double	=new SoundHelper(R.raw.so_game_double);
		
			// Values 1 to 3 pick a track and any other value loads the third track; resume and
			// playSounds still start it only when sel_song is below 4.
			switch (sel_song) {
			case 1:
				so_sel_song=new SoundHelper(R.raw.so_game_song_a);
				break;
			case 2:
				so_sel_song=new SoundHelper(R.raw.so_game_song_b);
				break;
			case 3:
				so_sel_song=new SoundHelper(R.raw.so_game_song_c);
				break;
			default:
				so_sel_song=new SoundHelper(R.raw.so_game_song_c);
				break;
			}
			
			
			so_nitro_start=new SoundHelper(R.raw.so_nitro_start);
			so_nitro_work=new SoundHelper(R.raw.so_nitro_work);
			
			// The cars must be chosen after the shared bitmaps exist, since looks 1 to 4 reuse
			// those helpers; onCreate builds this view only after loading them.
			chooseRandCar(AutoA);
			chooseRandCar(AutoB);
		
		}

		//PAUSE
		public void pause() {
			
			// join waits for run to leave its frame before watek is cleared, so two threads never
			// draw at once, and the loop cannot start the sounds again once they are paused.
			is_running = false;
			try {
				watek.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			watek = null;

			// A crash releases only the engine sound, so the music is paused after one too.
			so_sel_song.Pause();
			so_env_back.Pause();
			soSelCarRun.Pause();
		}

		//RESUME
		public void resume() {
			if (sel_song<4) {
				so_sel_song.Start();
			}
			// After a crash playSounds no longer runs, so the background sound is started here.
			if (col==1) {
				so_env_back.Start();
			}
				
			// A fresh Thread is needed each time because a finished Java thread cannot be started
			// again; pause leaves watek null.
			is_running = true;
			watek = new Thread(this);
			watek.start();
		}

		//MAIN PART
		public void run() {
			// Each pass locks the canvas, draws one whole frame and posts it; while the surface is
			// not yet valid, the loop spins without drawing.
			while (is_running) {
				if (ourHolder.getSurface().isValid()) {
					Canvas canvas = ourHolder.lockCanvas();

					//PAUSE MENU
					if  (pause_y<0.1*height || pause_switch==true) {
						// A release in the top tenth of the screen, recorded by onTouch in
						// pause_y, opens the menu, and pause_switch keeps it open on later frames.
						pause_switch=true;
						if (soSelCarRun.IsPlaying()==true) {
							soSelCarRun.Pause();
							 
							so_sel_song.Pause();
						}
						so_env_back.Pause();
						game_pause.Draw(canvas, 0,0);
						
						// While the menu shows, the next release picks the action. Between 10% and
						// 90% of the height resumes, below 90% quits to Game_End with the current
						// act_score, and another top tap keeps the game paused.
						if (pause_y>0.1*height && pause_y<0.9*height) {
							soSelCarRun.Start();
							so_env_back.Start();
							so_sel_song.Start();
							pause_switch=false;
						}
						if (pause_y>0.9*height) {

							// releaseMemory clears is_running, so this pass is the loop's last.
							releaseMemory();
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							getPrefs.edit().putInt("act_score", act_score).commit();
							startActivity(new Intent(BLev1.this, Game_End.class));
							finish();
						}
					}
					
					//MAIN PART
					else {
						//timer
						calculateTime();

						//grafika tla
						if (v>0.1  || time_s<3) {
							// Scenery is drawn while the car is moving, or during the first 3 time
							// steps while v is still building up from 0.
							draw_static_objects_down(canvas);
						}
						
						//car
						if (col==1) {
							// After a crash the engine and nitro loops are released for good, and
							// v shrinks by a factor of 1.05 each frame. From v = 13.5 it takes 101
							// frames to fall under 0.1, at which point the score is saved and
							// Game_Over starts.
							if (so_nitro_work.IsPlaying()==true) {
								so_nitro_work.ByeSong();
							}
							if (soSelCarRun.IsPlaying()==true){
								soSelCarRun.ByeSong();
							}
							
							v=(float)(v/1.05);
							if (v<0.1) {
								getPrefs.edit().putInt("act_score", act_score).commit();
								releaseMemory();
								startActivity(new Intent(BLev1.this, Game_Over.class));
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
						else playSounds(soSelCarRun,so_env_back,so_sel_song);
						// Both computer cars move and draw every frame before the collision test,
						// so the test sees this frame's vA.
						carFunctions(AutoA,canvas);
						carFunctions(AutoB,canvas);
						
						//COLIIS DETECT
						if (v>0.1 && (time_s>3)) {
							// Collisions are tested only from time step 4 on and only while
							// moving. collideDetect returns the shared col, so the second call
							// keeps a crash found by the first.
							col=collideDetect(AutoA);
							if (time_s>0) {
								col=collideDetect(AutoB);
								collideBotsDetect(AutoA,AutoB);
							}
						}
						
						// For example, one car behind and one ahead gives 3 - 1 = 2; this place is
						// the number draw_score shows at the top right.
						pos=2-(AutoA.beforePlayer)-(AutoB.beforePlayer)+1;
						
						draw_score(pos,canvas);
						
						//car runnning
						if (v>0.1 ||time_s<3) {
							// The player and the top layer (lamps, rocks, finish line and plane)
							// are drawn after the cars, so they cover them.
							drawPlayer(canvas, matrix);
							draw_static_objects_top(canvas);
							
						}
						
						// Steering, braking, nitro and speed changes apply only from time step 2
						// on, and the world scrolls only while col is 0.
						if (time_s>1) {
						
							if (col==0) {
								ekran_pos_y=ekran_pos_y+v;
							}				//sterowanie************************************************************************************{**********************************************************
							// Steering moves pX by 0.01 widths per frame toward the target x until
							// it is within 0.011 widths of it; presses in the bottom tenth are the
							// brake and nitro buttons and do not steer. Right is capped at 0.75
							// widths, while going left below 0.1 widths crashes, which takes about
							// 55 frames of holding left from the start value of 0.64.
							if (pX<(0.75*width) && (pX+0.011*width) < x && col==0 && y<0.9*height) { 
								pX=(float) (pX+(0.01*width));
								angle=20;
								game_smoke.Draw(canvas, (float)(0.5*width+(game_player_car.getWidth()/2)), (float) (((ekran_pos_y%0.3)*height/3) +(0.9*height)));

							} 
							else if ((pX-0.011*width) > x && pX>(0.01*width) && col==0 && y<0.9*height) {
								pX=(float) (pX-(0.01*width));
								angle=-20;
								if (pX<(0.1*width)) {
									if (col==0) {
										game_crash.Start();
									}
									col=1;									
								} 
								game_smoke.Draw(canvas, (float)(0.5*width-(game_player_car.getWidth())), (float) (((ekran_pos_y%0.3)*height/3) +(0.9*height)));
							}
							else {
								angle=0;
							}
							
							//wyrzucenie z drogi **********************************************************************
							if ((pX>(0.68*width) && v>(0.01*height)) || (pX<(0.3*width) && v>(0.01*height))) {
								// Off the road edges (pX above 0.68 or below 0.3 widths) speed
								// drops by 0.0022 heights per frame while it is above 0.01
								// heights. The speed step below adds back 0.002, so the net loss
								// is 0.0002 heights per frame.
								v=(float)(v-(0.0022*height));
								game_smoke.Draw(canvas, (float)(0.45*width), (float) (((ekran_pos_y%0.5)*height/5) +(0.9*height)));
								game_smoke.Draw(canvas, (float)(0.50*width), (float) (((ekran_pos_y%0.5)*height/5) +(0.9*height)));
							} 
							//hamulec************************************************************
							if (y>(0.9*height) && x>(0.6*width) && v>(0.003*height) &&tuning_brakes>0) {
								// Braking needs a press in the bottom-right corner (onTouch maps x
								// beyond 0.55 widths to the full width) and budget left in
								// tuning_brakes. Each frame costs one unit of budget and 0.003
								// heights of speed, a net 0.001 after the acceleration step below.
								v=(float)(v-(0.003*height));
								if (v>(0.005*height)) {
									game_smoke.Draw(canvas, (float)(0.45*width), (float) (-((ekran_pos_y%0.3)*height)/4 +(0.87*height)));
									game_smoke.Draw(canvas, (float)(0.50*width), (float) (-((ekran_pos_y%0.3)*height)/4 +(0.86*height)));
								}
								if (tuning_brakes>0) {
									tuning_brakes--;
								}
							}
							//nitro ****************************************************************************
							if (y>(0.9*height) && x<0.4*width 
									&& tuning_nitro>=0 && pr_tuning_nitro>0 && col==0) {
								// Nitro needs a press in the bottom-left corner, charges left in
								// pr_tuning_nitro and no crash. nitro_start makes the start sound
								// play once per press; onTouch clears it on release.
								if (nitro_start==false) {
									so_nitro_start.Start();
									nitro_start=true;
								}
								if (so_nitro_work.IsPlaying()==false) {
									so_nitro_work.Start();
									so_nitro_work.Looping(true);
								}

								// Nitro raises the cap by 0.004 heights. computNoColis scales each
								// computer car's step by vmax, so their steps grow with the boost
								// too.
								vmax=(float) (setVmax(pr_sel_car)+(0.004*height));
								if (pr_sel_car!=3) {
									game_car_nitro.Draw(canvas, (float)(0.51*width-(game_player_car.getWidth()/2)),(float)(0.975*height));	
								}
								else {
									game_bike_nitro.Draw(canvas, (float)(0.53*width-(game_player_car.getWidth()/2)),(float)(0.915*height));
								}

								// pX alternates by 0.005 widths on even and odd frames, which
								// shakes the car sideways without drifting it.
								if (klatka%2==0) {
									pX=(float) (pX-(0.005*width));
								}
								else {
									pX=(float) (pX+(0.005*width));
								}
								if (v<vmax-(0.002*height)) {
									game_smoke.Draw(canvas, (float)(0.45*width), (float) (-((ekran_pos_y%0.3)*height)/4 +(0.87*height)));
									game_smoke.Draw(canvas, (float)(0.50*width), (float) (-((ekran_pos_y%0.3)*height)/4 +(0.86*height)));
								}
								// The first charge lasts level*100 frames, and each refill spends
								// one level and gives the new level*80. For example, level 2 runs
								// 200 frames, drops to level 1 with 80, then to 0: about 282
								// boosted frames in all.
								if (tuning_nitro>0) {
									tuning_nitro--;
								}else {
									pr_tuning_nitro--;
									tuning_nitro=pr_tuning_nitro*80;
								}
							} 
							else {
								// Without nitro the cap returns to the base value at once; a speed
								// above it then falls by 0.001 heights per frame in the step
								// below.
								vmax=setVmax(pr_sel_car);
							}
							
							//menu nitro                                                                        * 
							for (int i = 0; i < pr_tuning_nitro; i++) {
								menu_tun_nitro.Draw(canvas, (float)(i*0.09*width), (float)(0.9*height));	
							}
							game_brake.Draw(canvas, 0.8f*width, 0.9f*height);
							if (tuning_brakes<=0) {
								game_brake_warn.Draw(canvas, 0.8f*width, 0.15f*height);
							}

							//predkosc
							if (v<vmax && col==0) {
								// Speed rises by 0.002 heights per frame below the cap and falls
								// by 0.001 above it, so it settles around vmax. With height 1000
								// and vmax 13.5, a frame that starts at 13 ends at 15-1 = 14, and
								// the next ends at 13, so v alternates between the two.
								v=(float) (v+(0.002*height));
							}

							// An empty brake budget refills to level*20+50 at full speed whenever
							// the distance enters the first 0.02 heights of a period of
							// 10/(level+1) screens, for example every 5 screens at level 1. At
							// speeds under 0.02 heights per frame, at least one frame lands in
							// that window.
							if (v>=vmax && ekran_pos_y%(10*height/(pr_tuning_brakes+1)) <(0.02*height) && tuning_brakes==0) {
								tuning_brakes=pr_tuning_brakes*20+50;
							}

							if (v>vmax && col==0 ) {
								v=(float) (v-(0.001*height));
							}


							//END ************************************************************************************************************************************
							if (ekran_pos_y > (finPos*height)) {
								// Pedestrians are worth 10 and coins 5, all multiplied by the
								// bonus count; first place then adds 1300 and second adds 600. For
								// example, 2 pedestrians, 3 coins and one bonus give
								// (20+15)*2+1300 = 1370 in first place.
								act_score=(minus_points*10+coins_points*5)*double_bonus;
								switch (pos) {
								case 1:
									act_score=act_score+1300;
									break;
								case 2:
									act_score=act_score+600;
									break;
								default:
									break;
								}
								// Both values are committed synchronously to the default
								// preferences before Game_Fin starts.
								getPrefs.edit().putInt("act_score", act_score).commit();
								getPrefs.edit().putInt("pos",pos).commit();
								//finish

								is_running=false;			
								// Clearing is_running ends the loop after this frame is posted.
								releaseMemory();
								startActivity(new Intent(BLev1.this, Game_Fin.class));
								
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
						// The pause strip is drawn last so it sits over everything, and only while
						// moving or during the first steps.
						if (v>0.1  || time_s<3) {
							game_pause_butt.Draw(canvas,0,0);
						}
					}
					ourHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
		//PRIVATE METHODS *********************************************************************************************************************
		private void draw_score(int score,Canvas canvas) {
			// Draws a non-negative number right-aligned with its last digit at 0.9 widths, most
			// significant digit first. Each pass finds the leading digit and its power i, draws it
			// 0.05*i widths to the left, then subtracts it. For example, 105 draws 1 at i=2 and
			// leaves 5 at i=0, and the gap of 2 fills one zero at i=1; a negative number draws
			// nothing.
			int tmp_score = 0;
			int i=0;
			int i_old=0;
			while (score>=0) {	
				// Reaching 0 after a subtraction means the trailing digits were zeros (for
				// example, 10 leaves 0 after the 1), so one more 0 is drawn at i=0 and -1 ends the
				// loop; a score of 0 itself draws a single zero.
				if (score==0) {
					score=-1;
					tmp_score=0;
				}
				else {
					tmp_score=score;
				}

				i=0;
				while (tmp_score>9) {
					tmp_score=tmp_score/10;
					i++;
				}
				//uzupelnianie w przypadku kiedy i aktualne i poprzednie maja dietki miejsca
				if ((i_old-i)>1) {
					// Zeros skipped between two non-zero digits are filled here, one for each
					// missing power between i_old and i.
					for (int j = 1; j < (i_old-i); j++) {
						game_num_zero.Draw(canvas, (float) ((0.9*width)-(0.05*width*(i_old-j))), (float) (0.08*height));
					}
				}
				i_old=i;

				// A one-digit value ends the loop; for larger values, pow(10, i) gives the 10^i to
				// subtract.
				if (score>9) {
					score=score-(pow(10, i)*(tmp_score));
				}
				else {
					score=-1;
				}
				//wyswietlanie
				switch (tmp_score) {
				case 0:
					game_num_zero.Draw(canvas, (float) ((0.9*width)-(0.05*width*i)), (float) (0.08*height));
					break;
				case 1:
					game_num_one.Draw(canvas, (float) ((0.9*width)-(0.05*width*i)), (float) (0.08*height));
					break;
				case 2:
					game_num_two.Draw(canvas, (float) ((0.9*width)-(0.05*width*i)), (float) (0.08*height));
					break;
				case 3:
					game_num_three.Draw(canvas, (float) ((0.9*width)-(0.05*width*i)), (float) (0.08*height));
					break;
				case 4:
					game_num_four.Draw(canvas, (float) ((0.9*width)-(0.05*width*i)), (float) (0.08*height));
					break;
				case 5:
					game_num_five.Draw(canvas, (float) ((0.9*width)-(0.05*width*i)), (float) (0.08*height));
					break;
				case 6:
					game_num_six.Draw(canvas, (float) ((0.9*width)-(0.05*width*i)), (float) (0.08*height));
					break;
				case 7:
					game_num_seven.Draw(canvas, (float) ((0.9*width)-(0.05*width*i)), (float) (0.08*height));
					break;
				case 8:
					game_num_eight.Draw(canvas, (float) ((0.9*width)-(0.05*width*i)), (float) (0.08*height));
					break;
				case 9:
					game_num_nine.Draw(canvas, (float) ((0.9*width)-(0.05*width*i)), (float) (0.08*height));
					break;
				default:
					break;
				}
			}
		}
		/**
		 * Returns a*10^(b-1) for b of 1 or more and 1 for b of 0, so pow(10, i) is 10^i for every
		 * i from 0 up; for example, pow(10, 3) multiplies twice to give 1000.
		 */
		private int pow(int a, int b) {
			for (int i = 1; i < b; i++) {
				a=a*10;
			}
			if (b==0) {
				a=1;
			}
			return a;
		}
		/**
		 * Several fields point to the same helper: the player car and its shadow are game_car_*
		 * objects, and the plane is listed twice. The created flag turns the repeat calls into
		 * no-ops.
		 */
		private void releaseMemory() {
			// When called from run, clearing the flag first makes the current pass the loop's
			// last.
			is_running=false; 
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
			// After this, every BitmapHelper draws nothing and reports size 0, and every
			// SoundHelper ignores calls, so code later in the same frame touches no released
			// object.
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
		 * Only one branch runs per frame, since computNoColis never changes colA; collideDetect
		 * and collideBotsDetect set it.
		 */
		private void carFunctions(envCar Auto,Canvas canvas) {

	

			if (Auto.colA==0) {
				computNoColis(Auto,canvas);
			}
			
			if (Auto.colA==1) {
				computColis(Auto,canvas);
			}

		}
		/**
		 * Lower layer: the road, drawn twice one screen apart so that ekran_pos_y%height scrolls
		 * it seamlessly, then pedestrians, coins and bonuses. Each object's y is (ekran_pos_y + c)
		 * % (n*height) - d*height, so it repeats every n screens of travel; for example, ped_a
		 * returns every 2 screens and runs from -0.1 to 1.9 heights.
		 */
		private void draw_static_objects_down(Canvas canvas) {
			//LEVEL 1
		

			//Droga
			game_road.Draw(canvas, (float) (-0.03*width-pX), ekran_pos_y%height);
			game_road.Draw(canvas, (float) (-0.03*width-pX), ekran_pos_y%height-height);	

			//platform
			game_lev1_platform.Draw(canvas, (float) (0.32*width-pX), (ekran_pos_y%(height*3))-2*height);	

			//chodzacy
			drawPeds(ped_a,(float)(0.6*width),(float) ((ekran_pos_y%(height*2))-0.1*height),canvas);
			drawPeds(ped_b,(float)(0.62*width),(float) ((ekran_pos_y%(height*4))-0.8*height),canvas);
			drawPeds(ped_c,(float)(0.61*width),(float) (((ekran_pos_y+height)%(height*3))-1.2*height),canvas);
			drawPeds(ped_d,(float)(0.63*width),(float) (((ekran_pos_y+height)%(height*6))-1.9*height),canvas);
			drawPeds(ped_f,(float)(1.25*width),(float) ((ekran_pos_y%(height*2))-0.7*height),canvas);
			drawPeds(ped_e,(float)(1.24*width),(float) (((ekran_pos_y+height)%(height*4))-1.4*height),canvas);

			//coins
			drawCoins(coin_a,(float) (0.7*width), (float)(((ekran_pos_y+height)%(height*4))-1.4*height),canvas);
			drawCoins(coin_b,(float) (0.8*width), ((ekran_pos_y+height)%(height*3))-2*height,canvas);
			drawCoins(coin_c,(float) (0.9*width), (float)(((ekran_pos_y+height)%(height*7))-3.2*height),canvas);
			drawCoins(coin_d,(float) (1.0*width), (float)(((ekran_pos_y+height)%(height*4))-2.5*height),canvas);
			drawCoins(coin_e,(float) (1.1*width), (float)(((ekran_pos_y+height)%(height*6))-0.8*height),canvas);
			
			//double points
			drawDouble(double_a,(float) (1.05*width),(float) ((ekran_pos_y+height)%(height*31)-1.8*height),canvas);
			drawDouble(double_c,(float) (0.72*width), (float)(((ekran_pos_y+height)%(height*29))-14.5*height),canvas);
			drawDouble(double_d,(float) (0.92*width), (float)(((ekran_pos_y+height)%(height*29))-10.5*height),canvas);
			drawDouble(double_b,(float) (0.88*width), (float)(((ekran_pos_y+height)%(height*25))-20.8*height),canvas);
		}
		/**
		 * Whenever the bonus leaves the visible band (0, height), it is reset to alive with a new
		 * random outfit, so each wrap of its cycle brings one fresh bonus. Its hit box uses the
		 * pedestrian frame's size and is tested against the player box centred at 0.5 widths from
		 * 0.85 heights. A hit raises double_bonus once, because alive then blocks repeats.
		 */
		private void drawDouble(Double_Points doublep, float pos_x, float pos_y, Canvas canvas) {
			
			if ((pos_y-doublep.pos)<height && ((pos_y-doublep.pos)>0)){
			}
			else {
				doublep.outfit=los.nextInt(4);
				doublep.pos=0;
				doublep.alive=true;
			}
			Rect rect_double = new Rect((int)(pos_x-pX), (int)(pos_y-doublep.pos), (int)(pos_x-pX+game_lev_ped_a_a.getWidth()), (int)(pos_y-doublep.pos+game_lev_ped_a_a.getHeight()));
			Rect rect_player = new Rect((int) ((0.50*width)-(game_player_car.getWidth()/2)), (int)(0.85*height), (int) ((0.50*width)+(game_player_car.getWidth()/2)), (int)((0.85*height)+(game_player_car.getHeight()))); 
			if (rect_double.intersect(rect_player) && doublep.alive) {
				doublep.alive=false;
				double_bonus=double_bonus+1;
				so_game_double.Start();
			}
			
			if (doublep.alive) {
				game_coin_double.Draw(canvas, pos_x-pX, pos_y-doublep.pos);
			}
		}
		/**
		 * Uses the same reset and hit test as drawDouble. A collected coin adds one to
		 * coins_points and, until it respawns, shows the points label 0.3 heights above its spot.
		 */
		private void drawCoins(Coin coin, float pos_x, float pos_y, Canvas canvas) {
			
			if ((pos_y-coin.pos)<height && ((pos_y-coin.pos)>0)){
			}
			else {
				coin.outfit=los.nextInt(4);
				coin.pos=0;
				coin.alive=true;
			}
			Rect rect_coin = new Rect((int)(pos_x-pX), (int)(pos_y-coin.pos), (int)(pos_x-pX+game_lev_ped_a_a.getWidth()), (int)(pos_y-coin.pos+game_lev_ped_a_a.getHeight()));
			Rect rect_player = new Rect((int) ((0.50*width)-(game_player_car.getWidth()/2)), (int)(0.85*height), (int) ((0.50*width)+(game_player_car.getWidth()/2)), (int)((0.85*height)+(game_player_car.getHeight()))); 
			if (rect_coin.intersect(rect_player) && coin.alive) {
				coin.alive=false;
				coins_points++;
				so_game_coin.Start();
			}
			
			if (coin.alive) {
				game_coin.Draw(canvas, pos_x-pX, pos_y-coin.pos);
			}
			else {
				game_coin_pts.Draw(canvas, (float)(0.9*width-pX), (float)(pos_y-(0.3*height)));
			}
		}
		/**
		 * On screen, a pedestrian walks up by (int)(0.001*height) pixels per frame added to pos;
		 * for heights under 1000 the added part is below 1 and the int cast drops it. Off screen,
		 * it respawns alive with a random outfit from 0 to 3. A hit counts once in minus_points
		 * and plays the scream.
		 */
		private void drawPeds(pedestrian ped, float pos_x, float pos_y,Canvas canvas) {
			
			
			//wskrzeszanie
			if ((pos_y-ped.pos)<height && ((pos_y-ped.pos)>0)){
				ped.pos=(int) (ped.pos+(0.001*height));
			}
			else {
				ped.outfit=los.nextInt(4);
				ped.pos=0;
				ped.alive=true;
			}
			Rect rect_ped = new Rect((int)(pos_x-pX), (int)(pos_y-ped.pos), (int)(pos_x-pX+game_lev_ped_a_a.getWidth()), (int)(pos_y-ped.pos+game_lev_ped_a_a.getHeight()));
			Rect rect_player = new Rect((int) ((0.50*width)-(game_player_car.getWidth()/2)), (int)(0.85*height), (int) ((0.50*width)+(game_player_car.getWidth()/2)), (int)((0.85*height)+(game_player_car.getHeight()))); 
			if (rect_ped.intersect(rect_player) && ped.alive) {
				ped.alive=false;
				minus_points++;
				game_scream_a.Start();
			}
			// When klatka%25 is below 12 the first frame shows, and from 12 to 24 the second. A
			// hit pedestrian stays on the second frame at pos_y, without its walk offset, under
			// the points label.
			switch (ped.outfit) {
			case 0:
				if (((klatka%25)<12)&&(ped.alive)) {
					game_lev_ped_a_a.Draw(canvas, pos_x-pX, pos_y-ped.pos);
				}
				else {
					if (ped.alive ) {
						game_lev_ped_a_b.Draw(canvas, pos_x-pX, pos_y-ped.pos);	
					}
					else  {
						game_lev_ped_a_b.Draw(canvas, pos_x-pX, pos_y);	
						game_ped_pts.Draw(canvas, pos_x-pX, (float)(pos_y-(0.3*height)));
					}
				}
				break;
			case 1:
				if ((klatka%25)<12&&(ped.alive )) {
					game_lev_ped_b_a.Draw(canvas, pos_x-pX, pos_y-ped.pos);
				}
				else {
					if (ped.alive) {
						game_lev_ped_b_b.Draw(canvas, pos_x-pX, pos_y-ped.pos);
					}
					else {
						game_lev_ped_b_b.Draw(canvas, pos_x-pX, pos_y);
						game_ped_pts.Draw(canvas, pos_x-pX, (float)(pos_y-(0.3*height)));
					}
				}
				break;
			case 2:
				if (((klatka%25)<12) && (ped.alive)) {
					game_lev_ped_c_a.Draw(canvas, pos_x-pX, pos_y-ped.pos);

				}
				else {
					if (ped.alive ) {
						game_lev_ped_c_b.Draw(canvas, pos_x-pX, pos_y-ped.pos);

					}
					else {
						game_lev_ped_c_b.Draw(canvas, pos_x-pX, pos_y);
						game_ped_pts.Draw(canvas, pos_x-pX, (float)(pos_y-(0.3*height)));
					}

				}
				break;
			case 3:
				if ((klatka%25)<12&&(ped.alive)) {
					game_lev_ped_d_a.Draw(canvas, pos_x-pX, pos_y-ped.pos);
				}
				else {
					if (ped.alive ) {
						game_lev_ped_d_b.Draw(canvas, pos_x-pX, pos_y-ped.pos);
					}
					else {
						game_lev_ped_d_b.Draw(canvas, pos_x-pX, pos_y);
						game_ped_pts.Draw(canvas, pos_x-pX, (float)(pos_y-(0.3*height)));
					}
				}

				break;
			default:
				break;
			}
		
		}
		/**
		 * Upper layer, drawn over the cars and the player: lamps and rocks repeating every 2, 3 or
		 * 4 screens, the start and finish lines, and the plane. A lamp, rock or finish line sets
		 * col and plays the crash sound when its box meets the player's.
		 */
		private void draw_static_objects_top(Canvas canvas) {
			
			//lamp
			drawLamp((float) (1.12*width), (ekran_pos_y%(height*2))-height, canvas);
			drawLamp((float) (0.72*width), (ekran_pos_y%(height*2))-height, canvas);


			//ROCK
			drawRock((float)(0.65*width), (float)((ekran_pos_y%(height*3))-0.1*height),canvas);
			drawRock((float)(1.25*width), (float)((ekran_pos_y%(height*4))-0.6*height),canvas);

			//META
			drawFin((float)(0.65*width),(float) (ekran_pos_y+0.82*height),canvas);
			// The first call is the start line, which leaves the bottom as soon as the car moves.
			// The second sits (finPos-1.1) screens ahead and reaches the player's line at 0.85
			// heights when ekran_pos_y is 24.75 heights for finPos 25, just before the level ends
			// at 25.
			drawFin((float)(0.65*width),(float) (ekran_pos_y-(finPos-1.1)*height),canvas);


			// The plane rises 0.013 heights per frame from 7 heights down and enters from the
			// bottom after about 462 frames. Its sound starts once, on frame 26, when
			// 2h-0.02h*klatka falls under 1.5 heights.
			game_leve_plane.Draw(canvas, (float) (0.12*width-pX), (float) ((7*height-(klatka*height*0.013))));
			if ((float) (2*height-(klatka*height*0.02))<(float) (1.5*height) && game_plane_play==false){
				game_plane_play=true;
				so_game_leve_plane.Start();
			}

	
		}
		/**
		 * Only the right-hand marker has a hit box, a small strip from 0.57 to 0.59 widths in; a
		 * hit does not change how the markers are drawn.
		 */
		private void drawFin(float pos_x, float pos_y,Canvas canvas) {
			
			game_lev_fin.Draw(canvas, (float) (pos_x+0.12*width-pX), pos_y);
			game_lev_fin.Draw(canvas, (float) (pos_x+0.52*width-pX), pos_y);
			Rect rect_fin_right = new Rect((int) (pos_x-pX+(0.57*width)), (int)(pos_y+(0.045*height)), (int) (pos_x-pX+(0.59*width)), (int)(pos_y+(0.06*height))); 
			Rect rect_player = new Rect((int) ((0.50*width)-(game_player_car.getWidth()/2)), (int)(0.85*height), (int) ((0.50*width)+(game_player_car.getWidth()/2)), (int)((0.85*height)+(game_player_car.getHeight()))); 
			if (rect_fin_right.intersect(rect_player)) {
				col=1;
				game_crash.Start();
			}
		}
		/**
		 * The hit box covers only the middle of the rock image (0.01 to 0.08 widths across, 0.02
		 * to 0.045 heights down), so grazing its edges does not crash.
		 */
		private void drawRock(float pos_x, float pos_y,Canvas canvas) {
			
			//ROCK
			Rect rect_rock = new Rect((int) (pos_x-pX+(0.01*width)), (int)(pos_y+(0.02*height)), (int) (pos_x-pX+(0.08*width)), (int)(pos_y+(0.045*height))); 
			Rect rect_player = new Rect((int) ((0.50*width)-(game_player_car.getWidth()/2)), (int)(0.85*height), (int) ((0.50*width)+(game_player_car.getWidth()/2)), (int)((0.85*height)+(game_player_car.getHeight()))); 
			if (rect_rock.intersect(rect_player)) {
				col=1;
				game_crash.Start();
			}
			game_lev1_rock.Draw(canvas, pos_x-pX, pos_y);
		}
		/**
		 * The lamp's hit box is a small patch 0.005 widths by 0.014 heights near its base; on a
		 * hit, the broken lamp image is drawn in its place for that frame.
		 */
		private void drawLamp(float lamp_pos_x, float lamp_pos_y, Canvas canvas) {
			
			//lamp
			Rect rect_lamp = new Rect((int) (lamp_pos_x-pX+(0.10*width)), (int)(lamp_pos_y+(0.06*height)), (int) (lamp_pos_x-pX+(0.105*width)), (int)(lamp_pos_y+(0.074*height))); 
			Rect rect_player = new Rect((int) ((0.50*width)-(game_player_car.getWidth()/2)), (int)(0.85*height), (int) ((0.50*width)+(game_player_car.getWidth()/2)), (int)((0.85*height)+(game_player_car.getHeight()))); 
			if (rect_lamp.intersect(rect_player)) {
				col=1;
				game_lev1_lamp_des.Draw(canvas, lamp_pos_x-pX, lamp_pos_y);
				game_crash.Start();
			}
			else game_lev1_lamp.Draw(canvas, lamp_pos_x-pX, lamp_pos_y);
			}
		
		/**
		 * Tests one computer car against a player box centred at 0.51 widths from 0.87 heights and
		 * returns the shared crash flag. Lanes are 0.12 widths apart starting at 0.74 widths and
		 * shift with pX like the scenery. While the player is not crashed posColA tracks vA, so a
		 * crash freezes the car's offset where it was hit, and computColis draws it there.
		 */
		private int collideDetect(envCar Auto) {
			Auto.poscA = (float) ((0.74*width)+((0.12*width)*Auto.pas)+(0.11*width/2)-((Auto.game_car.getWidth()/2))-pX);

			if (col == 0) {
				Auto.posColA=(int) Auto.vA;
			}
			Rect rect1;
			if (Auto.zwrot == 1) {
				rect1 = new Rect((int)(Auto.poscA), (int)((ekran_pos_y-Auto.pos)+Auto.vA-Auto.game_car.getHeight()), (int)(Auto.poscA + Auto.game_car.getWidth()), (int)((ekran_pos_y-Auto.pos)+Auto.vA));
			} 
			else{
				rect1 = new Rect((int) (Auto.poscA), (int)((ekran_pos_y-Auto.pos)+Auto.vA), (int)(Auto.poscA + Auto.game_car.getWidth()), (int)((ekran_pos_y-Auto.pos)+Auto.vA+Auto.game_car.getHeight()));
			
			}	
			
			Rect rect_player = new Rect((int) ((width*0.51)-((game_player_car.getWidth()/2.3))), (int)(height*0.87), (int) ((width*0.51)+(game_player_car.getWidth()/2.1)), (int)((height*0.87)+(game_player_car.getHeight()))); 
			if (rect1.intersect(rect_player)){
				Auto.colA = 1;
				col = 1;
				if (soSelCarRun.IsPlaying()==true){
					// The engine loop is released for good, and game_crash gets a fresh player
					// through Reset before it starts.
					soSelCarRun.ByeSong();
					game_crash.Reset();

				}
				
				game_crash.Start();
				

			}
			
			return col;

		}

		/**
		 * Tests the two computer cars against each other using lane spacing of 0.11 widths and no
		 * pX term; both boxes use the same formula, so only their relative position matters. On
		 * overlap both become crashed, and while crashed their vA stops changing, so the boxes
		 * keep overlapping. On the first later frame where the crash sound has ended and the
		 * player has not crashed, both are cleared and drive on.
		 */
		private void collideBotsDetect(envCar Auto,envCar Auto2) {

			Auto.poscA = (float) ((0.15*width)+((0.11*width)*Auto.pas)+(0.11*width/2)-((Auto.game_car.getWidth()/2)));
			Auto2.poscA = (float) ((0.15*width)+((0.11*width)*Auto2.pas)+(0.11*width/2)-((Auto2.game_car.getWidth()/2)));

				Rect rect1;
				if (Auto.zwrot == 0) {
					rect1 = new Rect((int) (Auto.poscA), (int)((ekran_pos_y-Auto.pos)+Auto.vA), (int)(Auto.poscA + Auto.game_car.getWidth()), (int)((ekran_pos_y-Auto.pos)+Auto.vA+Auto.game_car.getHeight()));		
				} 
				else {
					rect1 = new Rect((int)(Auto.poscA), (int)((ekran_pos_y-Auto.pos)+Auto.vA-Auto.game_car.getHeight()), (int)(Auto.poscA + Auto.game_car.getWidth()), (int)((ekran_pos_y-Auto.pos)+Auto.vA));	
				}
				

				Rect rect2;
				if (Auto2.zwrot == 0) {
					rect2 = new Rect((int) (Auto2.poscA), (int)((ekran_pos_y-Auto2.pos)+Auto2.vA), (int)(Auto2.poscA + Auto2.game_car.getWidth()), (int)((ekran_pos_y-Auto2.pos)+Auto2.vA+Auto2.game_car.getHeight()));		
				} 
				else {
					rect2 = new Rect((int)(Auto2.poscA), (int)((ekran_pos_y-Auto2.pos)+Auto2.vA-Auto2.game_car.getHeight()), (int)(Auto2.poscA + Auto2.game_car.getWidth()), (int)((ekran_pos_y-Auto2.pos)+Auto2.vA));	
				}

				if (rect1.intersect(rect2)){
					
					// posColA is taken from vA only on the frame the pair first crashes, so later
					// overlap frames keep the frozen offset.
					if (Auto.colA == 0||Auto2.colA == 0) {
						Auto.posColA=(int) Auto.vA;
						Auto2.posColA=(int) Auto2.vA;
					}
					if (Auto.colA == 0) {
							game_crash.Start();
					}
			
					Auto.colA = 1;
					Auto2.colA = 1;
					if (game_crash.IsPlaying()==false && col!=1) {
						Auto.goA = 1;
						Auto.colA = 0;
						Auto2.goA = 1;
						Auto2.colA = 0;
					}
	
				}

		}


		/**
		 * For a crashed car, calculateEnvCar may push posColA up the screen and calculateEnvAngle
		 * counts angleA; the broken image is then drawn at the frozen offset, and goA becomes the
		 * 0 that drawEnvCarCrash returns.
		 */
		private void computColis(envCar Auto, Canvas canvas) {
			Auto.posColA=calculateEnvCar(Auto.zwrot, Auto.pos, Auto.posColA,Auto.game_car,Auto.pas);
			Auto.angleA=calculateEnvAngle(Auto.angleA,Auto.zwrot,Auto.posColA,Auto.pos,Auto.game_car);		
			Auto.goA=drawEnvCarCrash(canvas,Auto.goA,Auto.posColA,Auto.pas,Auto.zwrot,Auto.pos,Auto);
			
			
		}


		/**
		 * vA gains vincA*vmax each frame, so the car's screen y changes by v + vincA*vmax. With
		 * vincA near -1.2 the car climbs away from the player even at top speed, and only values
		 * above -1 let the player catch it. beforePlayer becomes 1 once the car's drawn y plus
		 * 0.01 heights reaches 0.85 heights.
		 */
		private void computNoColis(envCar Auto, Canvas canvas) {
			
			Auto.vA=Auto.vA+(Auto.vincA*vmax);
			
			Auto.goA=drawEnvCar(canvas,ekran_pos_y,Auto.goA,Auto.vA,Auto.pas,Auto.zwrot,Auto.game_car,Auto.pos,Auto);
			
			if ((ekran_pos_y-Auto.pos-Auto.game_car.getWidth()+Auto.vA+(0.01*height))<(0.85f*height)) {
				Auto.beforePlayer=0;
			}else {
				Auto.beforePlayer=1;
			}
			
		}


		/**
		 * Gives a car one of five looks, the next lane and a start offset of -0.87 heights, which
		 * puts it near the player's line at the start. Look 0 loads its own bitmaps at 0.11
		 * heights tall; the other looks reuse the shared helpers.
		 */
		private void chooseRandCar(envCar Auto) {
			Auto.vA=0.0f;
			Auto.car=los.nextInt(5);
			// vincA = -1.18 - r/7 + car/12 + engine/100, with r in [0, 1) and car and engine taken
			// from the player's choice. For example, player car 2, engine 1 and r 0.5 give about
			// -1.075.
			Auto.vincA=-1.18f-(los.nextFloat()/7)+(pr_sel_car/12f)+(pr_tuning_engine/100f);
			Auto.pas = pas++;
			Auto.zwrot=0;
			Auto.pos=-0.87f*height;
			switch (Auto.car) {
			case 0:
				Auto.game_car=new BitmapHelper(R.drawable.game_car_a, (int)(width*0.1), (int) (height*0.11));
				Auto.game_car_des=new BitmapHelper(R.drawable.game_car_des_a, (int)(width*0.1), (int) (height*0.11));
				Auto.car_shadow=game_car_c_s;
				break;
			case 1:
				Auto.game_car=game_car_a;
				Auto.game_car_des=game_car_des_a;
				Auto.car_shadow=game_car_c_s;
				break;
			case 2:
				Auto.game_car=game_car_b;
				Auto.game_car_des=game_car_des_b;
				Auto.car_shadow=game_car_c_s;
				break;
			case 3:
				Auto.game_car=game_car_c;
				Auto.game_car_des=game_car_des_c;
				Auto.car_shadow=game_car_c_s;
				break;
			case 4:
				Auto.game_car=game_car_d;
				Auto.game_car_des=game_car_des_d;
				Auto.car_shadow=game_car_d_s;
				break;

			default:
				break;
			}
		}


		/**
		 * Adds one for a forward-facing car once its offset y passes 0.9 heights, or for a
		 * reversed car once its top does; otherwise it returns angle unchanged.
		 */
		private int calculateEnvAngle(int angle, int zwrot,int posCol,float pos,BitmapHelper gamecar) {

			if (zwrot==0 && (int)(ekran_pos_y-pos+posCol)>(int)(height*0.9)) {
				angle++;
			}
			 if (zwrot==1 && (int)(ekran_pos_y-pos-gamecar.getHeight()+posCol)>(int)(height*0.9)) {
				angle++;
			}
			return angle;
		}


		/**
		 * When the player has crashed and this car's lane overlaps the player's horizontally, a
		 * car drawn below 0.9 heights is moved up by v + 0.004 heights each frame; otherwise
		 * posCol is returned unchanged.
		 */
		private int calculateEnvCar(int zwrot,float pos,int posCol,BitmapHelper gamecar,int pas) {
			float posA =(float) ((0.74*width)+((0.12*width)*pas)+(0.11*width/2)-((gamecar.getWidth()/2)));

			
			if (gamecar.getWidth()+posA>=pX && posA<=pX+game_player_car.getWidth()) {
				if (zwrot==0 && col==1 && (int)(ekran_pos_y-pos+posCol)>(int)(0.9*height)) {
					posCol=(int) (posCol-v-(0.004*height));
				}
				if (zwrot==1  && col==1 && (int)(ekran_pos_y-pos-gamecar.getHeight()+posCol)>(int)(0.9*height)) {
					posCol=(int) (posCol-v-(0.004*height));
				}
			}

			return posCol;
		}

		/**
		 * run calls this each frame while not crashed. The engine loop is restarted only during
		 * the first 8 time steps, while the background loop and a music track of 1 to 3 are
		 * restarted whenever they are not playing.
		 */
		private void playSounds(SoundHelper soSelCarRun, SoundHelper so_env_back, SoundHelper so_sel_song) {
			if (col==1){
				soSelCarRun.Looping(false);
				soSelCarRun.ByeSong();
			}
			if (!(soSelCarRun.IsPlaying())&& col!=1 && time_s<8) {
				soSelCarRun.Start();
				soSelCarRun.Looping(true);
			}
			if(so_env_back.IsPlaying()==false){
				so_env_back.Start();	
				so_env_back.Looping(true);
			}
			if(so_sel_song.IsPlaying()==false&& sel_song<=3){
				so_sel_song.Start();	
				so_sel_song.Looping(true);
			}
		}

		/**
		 * Draws the broken image at the offset frozen in posColA, rotated about its top centre by
		 * 180 degrees when zwrot is 1. For look 3 the shadow is drawn first and the matrix is then
		 * shifted back by the opposite amount, so the body lands at posX.
		 */
		private int drawEnvCarCrash(Canvas canvas, int go, float posCol, int pas, int zwrot, float pos, envCar Auto) {



			float posX =(float) ((0.74*width)+((0.12*width)*pas)+(0.11*width/2)-((Auto.game_car.getWidth()/2))-pX);
			Matrix matrix = new Matrix();
			matrix.setRotate(zwrot*180,Auto.game_car.getWidth()/2,0);
			
				if (Auto.car==3) {
					if (zwrot==1) {
						matrix.postTranslate((float)(posX-(0.03*width)), (float)(ekran_pos_y-pos+posCol+(0.02*height)));
					}
					else  matrix.postTranslate((float)(posX-(0.04*width)), (float)(ekran_pos_y-pos+posCol+(0.01*height)));
					Auto.car_shadow.DrawWithMatrix(canvas, matrix);
					if (zwrot==1) {
						matrix.postTranslate((float)((0.03*width)), (float)((-0.02*height)));
								
					}
					else matrix.postTranslate((float)((0.04*width)), (float)((-0.01*height)));
					Auto.game_car_des.DrawWithMatrix(canvas, matrix);
				}
				else{
					matrix.postTranslate(posX, ekran_pos_y-pos+posCol);
					Auto.game_car_des.DrawWithMatrix(canvas, matrix);
				}
			
			return 0;
		}

		/**
		 * Draws an uncrashed car with its shadow first, offset left and slightly down; a second
		 * postTranslate on the same matrix undoes that offset for the body, and look 4 uses larger
		 * offsets. goA becomes 0 while the body's y minus one more image width lies between
		 * -height and height.
		 */
		private int drawEnvCar(Canvas canvas, float ekranPosY, int go, float vA, int pas, int zwrot, BitmapHelper game_car, float pos, envCar Auto) {

			
			float posX =(float) ((0.74*width)+((0.12*width)*pas)+(0.11*width/2)-((game_car.getWidth()/2))-pX);
			Matrix matrix = new Matrix();
			matrix.setRotate(zwrot*180,game_car.getWidth()/2,0);
			
			if (Auto.car==4) {
				if (zwrot==1) {
					matrix.postTranslate((float)(posX-(0.045*width)), (float)(ekranPosY-pos-game_car.getWidth()+vA+(0.005*height)));
				}
				else matrix.postTranslate((float)(posX-(0.07*width)), (float)(ekranPosY-pos-game_car.getWidth()+vA+(0.005*height)));
				Auto.car_shadow.DrawWithMatrix(canvas, matrix);
				if (zwrot==1) {
					matrix.postTranslate((float)((0.045*width)), (float)((-0.005*height)));
				}
				else matrix.postTranslate((float)((0.07*width)), (float)((-0.005*height)));
				Auto.game_car.DrawWithMatrix(canvas, matrix);
			}
			else{
				if (zwrot==1) {
					matrix.postTranslate((float)(posX-(0.03*width)), (float)(ekranPosY-pos-game_car.getWidth()+vA+(0.02*height)));
				}
				else  matrix.postTranslate((float)(posX-(0.04*width)), (float)(ekranPosY-pos-game_car.getWidth()+vA+(0.01*height)));
				Auto.car_shadow.DrawWithMatrix(canvas, matrix);
				if (zwrot==1) {
					matrix.postTranslate((float)((0.03*width)), (float)((-0.02*height)));
							
				}
				else matrix.postTranslate((float)((0.04*width)), (float)((-0.01*height)));
				Auto.game_car.DrawWithMatrix(canvas, matrix);
			}
			
			if ((ekranPosY-Auto.pos-Auto.game_car.getWidth()*2+vA<height) && (ekranPosY-Auto.pos-Auto.game_car.getWidth()*2+vA>-height)) {
				go=0;
			} else {
				go=1;
			}

			return go;
		}

		/**
		 * Rotates by the steering angle about a point 70% of the way down the car and places the
		 * shadow centred at 0.87 heights. It then shifts 0.02 widths right and 0.01 heights up for
		 * the body; car 3 shifts 0.05 widths and is placed half its width further left.
		 */
		private void drawPlayer(Canvas canvas, Matrix matrix) {

			
			matrix.setRotate(angle, game_player_car.getWidth()/2, (float)((game_player_car.getHeight()*0.7)));
			if (pr_sel_car!=3) {
				matrix.postTranslate((float)((0.50*width)-(game_player_car.getWidth()/2)), (float)(0.87*height));
			}
			else {
				matrix.postTranslate((float)((0.50*width)-(game_player_car.getWidth())), (float)(0.87*height));
			}
			game_player_car_s.DrawWithMatrix(canvas, matrix);
			if (pr_sel_car!=3) {
				matrix.postTranslate((float)(0.02*width), (float)(-0.01*height));
			}
			else {
				matrix.postTranslate((float)(0.05*width), (float)(-0.01*height));
			}
			
			if (col==0) {
				game_player_car.DrawWithMatrix(canvas, matrix);
			}
			else {
				
				// After a crash, the loose parts drift outward as v falls, since their offsets
				// scale with vmax - v. For example, vmax 13.5 and v 0 put the first part 27 pixels
				// left of and 67.5 pixels above its start.
				game_player_car_part.Draw(canvas, (float) (0.50*width-(vmax*2)+(v*2)), (float)((0.85*height-(vmax*5)+(v*5))));
				game_player_car_part.Draw(canvas, (float) (0.50*width+vmax-v+game_player_car.getWidth()), (float)((0.85*height-(vmax*9)+(v*9))));
				
				game_player_car_des.DrawWithMatrix(canvas, matrix);
				
				game_player_car_part_b.Draw(canvas, (float) (0.46*width), (float)(0.85*height-(vmax*5)+(v*5)));
			
					
				if (pr_sel_car!=3) {
					// The warning sign blinks, showing on even time steps; car 3 never shows it.
					if  (time_s%2==0) {
						game_car_warning.DrawWithMatrix(canvas, matrix);
					}
				}
			}

			
				
			
		}
		/**
		 * time_s counts blocks of 30 frames rather than clock time.
		 */
		private void calculateTime() {
			klatka++;
			if (klatka%30==0) {
				time_s++;
			}
		}

	}
	/**
	 * pos is the walk offset subtracted from the spawn y, outfit picks one of four looks, and
	 * alive is cleared once the pedestrian is hit.
	 */
	public class pedestrian {
		int choice = 1;
		int pos = 0;
		int outfit=0;
		boolean alive=true;
		Random los = new Random();
		pedestrian(){
		}
	}
	/**
	 * Has the same fields as pedestrian; drawDouble never changes pos, so a bonus stays where its
	 * cycle puts it.
	 */
	public class Double_Points {
		int choice = 1;
		int pos = 0;
		int outfit=0;
		boolean alive=true;
		Double_Points(){
		}
	}

	/**
	 * drawCoins never changes pos, so a coin stays where its cycle puts it.
	 */
	public class Coin {
		int choice = 1;
		int pos = 0;
		int outfit=0;
		boolean alive=true;
		Coin(){
			
		}
	}
	//LOADING BITMAP *********************************************************************************************************************
	public class BitmapHelper {
		/**
		 * Holds one screen-scaled image. created goes false in ByeBitmap, after which Draw and
		 * DrawWithMatrix do nothing and both sizes read 0.
		 */
		private Bitmap holded_bitmap;
		private boolean created = false;
		BitmapHelper(int path, int width, int height){

			holded_bitmap = BitmapFactory.decodeResource(getResources(), path);
			holded_bitmap = Bitmap.createScaledBitmap(holded_bitmap, width, height, true);
			created = true;
		}
		public void DrawWithMatrix(Canvas canvas,Matrix matrix) {
			if (created) canvas.drawBitmap(holded_bitmap, matrix, null);
		}
		public void Draw(Canvas canvas, float x, float y) {
			if (created) canvas.drawBitmap(holded_bitmap, x, y, null);
		}
		public int getWidth()  {  return ((created)? (holded_bitmap.getWidth()) : 0); }
		public int getHeight() {  return ((created)? (holded_bitmap.getHeight()): 0); }
		public void ByeBitmap() {
			if (created) {
				// recycle frees the pixel memory at once; because of the created check, repeat
				// calls do nothing.
				holded_bitmap.recycle();
				holded_bitmap = null;
				created = false;
			}
		}
	}

	//LOADING SOUND *********************************************************************************************************************
	public class SoundHelper {
		/**
		 * Wraps one MediaPlayer for a raw resource. Every method is synchronized because onTouch
		 * on the UI thread and run on the drawing thread both call these helpers.
		 */
		MediaPlayer sound;
		int saved_path;
		boolean created = false;
		SoundHelper(int path){
			this.saved_path = path;
			try {
				// MediaPlayer.create returns a prepared player, so start can be called right away.
				sound = MediaPlayer.create(BLev1.this, path);
				created = true;
			}
			catch (NullPointerException e) { created = false; Toast.makeText(BLev1.this, "Cannot create sound!", Toast.LENGTH_SHORT).show();}
		}
		synchronized void Start()   { if (created) sound.start(); }
		synchronized void Pause()   { if (created) sound.pause(); }
		synchronized void Looping(boolean state)   { if (created) sound.setLooping(state); }
		/**
		 * A released MediaPlayer cannot be used again, so Reset builds a new one from saved_path;
		 * created stays true, and the sound can start again from the beginning.
		 */
		synchronized void Reset() {  
			if (created) {
				sound.reset();
				sound.release();
				sound = MediaPlayer.create(BLev1.this, saved_path);
			} 
		}
		synchronized boolean IsPlaying() { return ((created)? ( sound.isPlaying() ): false ); }
		/**
		 * Unlike Reset, this leaves no player behind: created goes false, and from then on Start,
		 * Pause and Looping do nothing and IsPlaying returns false.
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
	//TOUCH SCREEN *********************************************************************************************************************

	public boolean onTouch(View v, MotionEvent event) {  
		// Runs on the UI thread and only writes fields the drawing loop reads: x and y on press
		// and pause_y on release. The 10 ms sleep delays the handling of every touch event on that
		// thread.
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		switch(event.getAction())  
		{     case MotionEvent.ACTION_DOWN:  
		//JOYSTICK- poruszanie 
		x=(event.getX(0));
		y=(event.getY(0));
		// A press in the left 45% becomes target 0 and one in the right 45% becomes the full
		// width, so run steers to its limit; a press in the middle 10% keeps its raw x and plays
		// no skid. In the bottom tenth the two sides act as nitro and brake, and the skid sound
		// plays there only while that budget lasts.
		if (x<(0.45*width)) {
			if (col!=1){
				if (y>(height*0.9)&&tuning_nitro>0){
					so_car_skid.Start();
				}else {
					if (y<(height*0.9)) {
						so_car_skid.Start();
					}

				}

			}
			x=0;
		}
		if (x>(0.55*width)) {
			x=width;
			if (col!=1){
				if (y>(height*0.9)&&tuning_brakes>0){
					so_car_skid.Start();
				}else {
					if (y<(height*0.9)) {
						so_car_skid.Start();
					}
				}
			}
		}

		break;  
		// Releasing clears y, which ends nitro and braking, and sets x to pX, which stops
		// steering; pause_y takes the release height for the pause check in run. Other actions
		// such as moves are ignored, and returning true keeps later events of the gesture coming
		// to this listener.
		case MotionEvent.ACTION_UP:  
			// The nitro sounds are Reset rather than released, so they can play again on the next
			// press.
			if (so_nitro_work.IsPlaying()==true) {
				so_nitro_work.Reset();
				so_nitro_start.Reset();
				nitro_start=false;
			}
			y=0;
			x=pX;
		angle=0;
		pause_y=event.getY();


		if (so_car_skid.IsPlaying()==true) {
			so_car_skid.Reset();
		}

		break;  
		}
		return true;
	} 


	//  CAR TUNING DATA BASE *********************************************************************************************************************

	public int readFromDatabase(int car,int column) {
		// Scans every row of the cars table and returns the given column of the first row whose
		// column 1 equals car. With no match it returns column 1 of the last row read. It returns -1 only
		// when the table is empty.
		Cursor results =database.rawQuery("SELECT * FROM cars;", null);
		int check=-1;
		// Cursor columns are zero-based, so column 1 is the second column of each row.
		for (int k = 0;k<results.getCount(); k++){
			results.moveToNext();
			check=results.getInt(1);
			if (results.getInt(1)==car) {
				check=results.getInt(column);
				break;
			}
		}

		results.close();
		return check;
	}

	//  OTHER **************************************************************************************************************************

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens Game_Restart, and the key is still passed to the default handling afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			startActivity(new Intent(BLev1.this, Game_Restart.class));
		}
		return super.onKeyDown(keyCode, event);

	}
	//  SCORE **************************************************************************************************************************

	public class score {

		/**
		 * A plain running total starting at 0; plusPts adds and minusPts subtracts the given
		 * amount, with no bounds.
		 */
		int fin_score=0;

		score(){

		}
		public void minusPts(int how_much) {
			fin_score=fin_score-how_much;
		}
		public void plusPts(int how_much) {
			fin_score=fin_score+how_much;
		}
		public int getPts() {
			return fin_score;

		}
	}
	//  VARIABLES **************************************************************************************************************************
	BitmapHelper 		game_road;
	BitmapHelper 		game_lev1_lamp;
	BitmapHelper 		game_lev1_lamp_des;
	BitmapHelper 		game_lev1_platform;
	BitmapHelper 		game_leve_plane;
	BitmapHelper 		game_lev1_rock;
	BitmapHelper 		game_lev_fin;
	BitmapHelper 		game_lev_ped_a_a;
	BitmapHelper 		game_lev_ped_a_b;
	BitmapHelper 		game_lev_ped_b_a;
	BitmapHelper 		game_lev_ped_b_b;
	BitmapHelper 		game_lev_ped_c_a;
	BitmapHelper 		game_lev_ped_c_b;
	BitmapHelper 		game_lev_ped_d_a;
	BitmapHelper 		game_lev_ped_d_b;

	BitmapHelper 		game_car_a;
	BitmapHelper 		game_car_des_a;
	BitmapHelper 		game_car_b;
	BitmapHelper 		game_car_des_b;
	BitmapHelper 		game_car_c;
	BitmapHelper 		game_car_des_c;
	BitmapHelper 		game_car_d;
	BitmapHelper 		game_car_des_d;
	BitmapHelper 		game_car_e;
	BitmapHelper 		game_car_des_e;
	
	BitmapHelper 		game_car_c_s;
	BitmapHelper 		game_car_c_sb;
	BitmapHelper 		game_car_d_s;
	BitmapHelper 		game_car_d_sb;
	BitmapHelper 		game_car_e_s;
	
	BitmapHelper 		game_player_car_part;
	BitmapHelper 		game_player_car_part_b;
	BitmapHelper 		game_player_car;
	BitmapHelper 		game_player_car_des;
	BitmapHelper 		game_player_car_s;
	BitmapHelper 		game_car_warning;
	BitmapHelper 		game_car_nitro;
	BitmapHelper 		game_bike_nitro;
	BitmapHelper 		game_smoke;
	BitmapHelper 		game_num_zero;
	BitmapHelper 		game_num_one;
	BitmapHelper 		game_num_two;
	BitmapHelper 		game_num_three;
	BitmapHelper 		game_num_four;
	BitmapHelper 		game_num_five;
	BitmapHelper 		game_num_six;
	BitmapHelper 		game_num_seven;
	BitmapHelper 		game_num_eight;
	BitmapHelper 		game_num_nine;
	BitmapHelper 		game_ped_pts;
	BitmapHelper 		game_coin_pts;
	BitmapHelper 		game_coin;
	BitmapHelper 		game_coin_double;
	BitmapHelper 		game_brake_warn;
	BitmapHelper 		game_brake;
	BitmapHelper 		menu_tun_nitro;
	BitmapHelper 		game_pause;
	BitmapHelper 		game_pause_butt;
	
	SoundHelper 		game_crash;
	SoundHelper 		so_env_back;
	SoundHelper 		so_game_leve_plane;
	SoundHelper 		game_scream_a;
	SoundHelper 		so_game_coin;
	SoundHelper 		so_game_double;
	SoundHelper 		so_sel_song;
	SoundHelper 		so_nitro_start;
	SoundHelper 		so_nitro_work;
	SoundHelper 		soSelCarRun;
	SoundHelper 		so_car_skid;

	DrawGraphic 		animacja; 

	/**
	 * Opened in onCreate, read once for each tuning value and closed in onDestroy.
	 */
	SQLiteDatabase database;
	SharedPreferences getPrefs;
	/**
	 * Height of the last touch release, which run reads for the pause menu. The start value of
	 * 1000 keeps the menu shut before any release on screens under 10000 pixels tall.
	 */
	float pause_y =1000;
	int height;
	int width;
	/**
	 * y is the press height and 0 after release; x is the steering target, set to 0, to the width
	 * or to a raw middle x while pressed, and to pX after release.
	 */
	float y;
	float x;
	int angle =0;
	/**
	 * Player crash flag, 0 or 1. No code here sets it back to 0, and once it is 1 the loop slows v
	 * down until Game_Over starts.
	 */
	int col=0;
	int sel_song=0;
	int pr_sel_car=0;
	int pr_tuning_engine=0;
	int pr_tuning_brakes=0;
	int pr_tuning_nitro=0;
	int pr_gold_pack=0;
	/**
	 * Frames of braking and frames of nitro left in the current charge.
	 */
	int tuning_brakes;
	int tuning_nitro;
	int act_score=0;
	float y1;
	float x1;
	boolean nitro_start=false;
	/**
	 * Speed cap and current speed, both in pixels added to ekran_pos_y per frame.
	 */
	float vmax;
	float v;
	/**
	 * Sideways world offset, starting at 0.64 widths; scenery is drawn at its own x minus pX.
	 */
	float pX;
	/**
	 * Keeps the pause menu open across frames until a release below the top tenth.
	 */
	boolean pause_switch;
	/**
	 * Level length in screen heights of ekran_pos_y; drawFin places the finish line from it, so
	 * the line passes the player just before the end.
	 */
	float finPos = 25;
}
