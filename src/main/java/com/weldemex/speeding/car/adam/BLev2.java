/*
 * Runs one level of a top-down racing game on a SurfaceView. onCreate reads the chosen song, car
 * and tuning levels from shared preferences and the cars table, scales every sprite to fractions
 * of the screen size, then installs DrawGraphic, whose render thread is started in resume and
 * stopped in pause. Each frame of run scrolls the road by the speed v, moves three opponent cars,
 * pedestrians, coins and score multipliers, tests overlaps with the player and applies steering,
 * brake and nitro. onTouch runs on the UI thread and only stores touch coordinates in fields that
 * the render thread reads on its next frame. A level ends by saving act_score to preferences and
 * starting Game_Fin, Game_Over or Game_End.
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
 * The activity is also the view's touch listener; onTouch only sets the steering target x, the
 * control-strip press y and pause_y, and all movement happens later in DrawGraphic.run.
 */
public class BLev2  extends Activity implements View.OnTouchListener{

	DrawGraphic animacja;
	/**
	 * True from the first nitro frame of a press until release, so the start sound plays once per
	 * press while the looping nitro sound keeps running.
	 */
	boolean nitro_start=false;

	int width;
	int height;
	SharedPreferences getPrefs;
	SQLiteDatabase database;
	/**
	 * Finish distance in screen heights: the level ends once ekran_pos_y exceeds finPos*height,
	 * and the second finish marker is placed from the same value.
	 */
	float finPos = 32;
	
	// sound
	SoundHelper game_crash;
	SoundHelper game_scream_a;
	SoundHelper so_game_coin;
	SoundHelper so_game_double;
	SoundHelper soSelCarRun;
	SoundHelper so_env_back;
	SoundHelper so_car_skid;
	SoundHelper so_sel_song;
	SoundHelper so_nitro_work;
	SoundHelper so_nitro_start;
	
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
	BitmapHelper game_player_car_part_b;
	/**
	 * Set in onCreate to one of the car helpers above, not to a new bitmap, as are the shadow and
	 * wreck fields next to it.
	 */
	BitmapHelper game_player_car;
	BitmapHelper game_player_car_s;
	BitmapHelper game_player_car_des;
	BitmapHelper game_car_warning;
	BitmapHelper game_car_nitro;
	BitmapHelper game_bike_nitro;
	BitmapHelper game_road;
	BitmapHelper game_lev2_back;
	BitmapHelper game_barrier;
	BitmapHelper game_bridge_down;
	BitmapHelper game_lev2_lamp;
	BitmapHelper game_lev2_lamp_des;
	BitmapHelper game_smoke;
	BitmapHelper game_lev_fin;
	BitmapHelper game_lev_ped_a_a;
	BitmapHelper game_lev_ped_a_b;
	BitmapHelper game_lev_ped_b_a;
	BitmapHelper game_lev_ped_b_b;
	BitmapHelper game_lev_ped_c_a;
	BitmapHelper game_lev_ped_c_b;
	BitmapHelper game_lev_ped_d_a;
	BitmapHelper game_lev_ped_d_b;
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
	BitmapHelper game_brake;
	BitmapHelper game_brake_warn;
	BitmapHelper menu_tun_nitro;
	BitmapHelper game_pause_butt;
	BitmapHelper game_pause;
	
	
	boolean pause_switch;
	/**
	 * Y of the current press; set to 0 on release so the brake and nitro tests, which need y below
	 * 0.9*height on screen, stop at once, while steering needs y above that line.
	 */
	float y;
	/**
	 * Y of the last release. It starts at 1000 so the first frames do not read as a release in the
	 * top tenth of the screen, which would pause the game; that holds on screens up to 10000
	 * pixels tall.
	 */
	float pause_y=1000;
	/**
	 * Player tilt in degrees for drawPlayer: 20 while steering right, -20 while steering left, 0
	 * otherwise.
	 */
	int angle=0;
	/**
	 * Assigned only at the finish line; the crash and quit paths save it to preferences as it
	 * stands, which is still its initial 0 there.
	 */
	int act_score=0;
	int pr_gold_pack=0;
	/**
	 * Steering target in screen pixels; run moves pX toward it. It starts at 0.67*width, the same
	 * as pX, so the car does not steer before the first touch.
	 */
	float x;
	/**
	 * Player crash flag, 0 or 1. Every assignment in this class sets it to 1, so once the player
	 * crashes it stays crashed until the activity ends.
	 */
	int col=0;
	/**
	 * Song choice from preferences: 1 and 2 pick the first two tracks, any other value the third;
	 * music only starts while it is at most 3.
	 */
	int sel_song=0;
	/**
	 * Order matters here: tuning levels are read before the brake and nitro budgets are derived,
	 * the screen size before any bitmap is scaled, and DrawGraphic is built last because its
	 * constructor reads width, sel_song, pr_sel_car, pr_tuning_engine and the car sprites loaded
	 * below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		System.gc();
		  // zczytanie z SharedPreferences danych
		getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// poprzednio wybrana muzyka
		sel_song=getPrefs.getInt("sel_song", 1);
		
		// poprzednio wybrany pojazd
		pr_sel_car=getPrefs.getInt("pr_sel_car", 0);
		
		// DB
		database = openOrCreateDatabase("alldata", MODE_PRIVATE, null);
		
		// poprzednia wartosc tuningu silnika
		pr_tuning_engine=readFromDatabase(pr_sel_car, 2);
		
		// poprzednia wartosc tuningu hamulcow
		pr_tuning_brakes=readFromDatabase(pr_sel_car, 3);
		
		// poprzednia wartosc tuningu nitro
		pr_tuning_nitro=readFromDatabase(pr_sel_car, 4);
		
		// Braking frames available: level 2 gives 2*20+50 = 90 frames. The nitro value is the
		// frame count of the first charge, e.g. level 3 gives 300.
		tuning_brakes=pr_tuning_brakes*20+50;
		tuning_nitro=pr_tuning_nitro*100;
		
		//poprzednia ilosc zebranych pakietow zlota
		pr_gold_pack=getPrefs.getInt("pr_gold_pack", 0);
		
		// Window features must be requested before setContentView, which is called at the end of
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ukrywanie paska powiadomien
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// ekran zawsze wlaczony
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// szerokosc i wysokosc telefonu
		DisplayMetrics dm = new DisplayMetrics();
		// Screen size in pixels; every sprite size, position and speed below is a fraction of
		// these two values.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		width = dm.widthPixels;
		
		// sound gs_init
		game_crash = new SoundHelper(R.raw.so_game_crash);
		so_env_back = new SoundHelper(R.raw.so_env_back);
		so_car_skid= new SoundHelper(R.raw.socarskid);
		soSelCarRun= new SoundHelper(R.raw.socarruna);
		
		// wczytanie grafiki gs_init
		game_road=new BitmapHelper(R.drawable.game_lev2_road, (int) (0.90*width) , height);
		game_lev2_back=new BitmapHelper(R.drawable.game_lev2_back, 2*width , height);
		game_barrier=new BitmapHelper(R.drawable.game_barrier, (int) (0.06*width) , height);
		game_bridge_down=new BitmapHelper(R.drawable.game_bridge_down, (int) (0.5*width) , height);
		game_lev2_lamp=new BitmapHelper(R.drawable.game_lev2_lamp, (int) (0.17*width) , (int) (0.13*height));
		game_lev2_lamp_des=new BitmapHelper(R.drawable.game_lev2_lamp_des, (int) (0.17*width) , (int) (0.13*height));
		game_smoke=new BitmapHelper(R.drawable.game_smoke, (int) (0.09*width) , (int) (0.05*height));
		game_lev_fin=new BitmapHelper(R.drawable.game_lev_fin, (int) (0.09*width) , (int) (0.07*height));
		game_lev_ped_a_a=new BitmapHelper(R.drawable.game_lev_ped_a_a, (int) (0.09*width) , (int) (0.06*height));
		game_lev_ped_a_b=new BitmapHelper(R.drawable.game_lev_ped_a_b, (int) (0.09*width) , (int) (0.06*height));
		game_lev_ped_b_a=new BitmapHelper(R.drawable.game_lev_ped_b_a, (int) (0.09*width) , (int) (0.06*height));
		game_lev_ped_b_b=new BitmapHelper(R.drawable.game_lev_ped_b_b, (int) (0.09*width) , (int) (0.06*height));
		game_lev_ped_c_a=new BitmapHelper(R.drawable.game_lev_ped_c_a, (int) (0.09*width) , (int) (0.06*height));
		game_lev_ped_c_b=new BitmapHelper(R.drawable.game_lev_ped_c_b, (int) (0.09*width) , (int) (0.06*height));
		game_lev_ped_d_a=new BitmapHelper(R.drawable.game_lev_ped_d_a, (int) (0.09*width) , (int) (0.06*height));
		game_lev_ped_d_b=new BitmapHelper(R.drawable.game_lev_ped_d_b, (int) (0.09*width) , (int) (0.06*height));
		game_car_warning=new BitmapHelper(R.drawable.game_car_warning, (int) (0.10*width) , (int) (0.12*height));
		game_player_car_part_b=new BitmapHelper(R.drawable.game_player_car_part_b, (int) (0.06*width) , (int) (0.06*height));
		game_car_nitro=new BitmapHelper(R.drawable.game_player_car_nitro_a, (int) (0.12*width) , (int) (0.03*height));
		// Same drawable as the car flame, scaled smaller; run draws it instead of the car flame
		// when pr_sel_car is 3.
		game_bike_nitro=new BitmapHelper(R.drawable.game_player_car_nitro_a, (int) (0.035*width) , (int) (0.025*height));
		game_car_a=new BitmapHelper(R.drawable.game_car_a, (int) (0.10*width) , (int) (0.12*height));
		game_car_des_a=new BitmapHelper(R.drawable.game_car_des_a, (int) (0.10*width) , (int) (0.12*height));
		game_car_b=new BitmapHelper(R.drawable.game_car_b, (int) (0.10*width) , (int) (0.11*height));
		game_car_des_b=new BitmapHelper(R.drawable.game_car_des_b, (int) (0.10*width) , (int) (0.11*height));
		game_car_c=new BitmapHelper(R.drawable.game_car_c, (int) (0.10*width) , (int) (0.12*height));
		game_car_des_c=new BitmapHelper(R.drawable.game_car_des_c, (int) (0.10*width) , (int) (0.12*height));
		game_car_c_sb=new BitmapHelper(R.drawable.game_car_c_sb, (int) (0.12*width) , (int) (0.13*height));
		game_car_c_s=new BitmapHelper(R.drawable.game_car_c_s, (int) (0.12*width) , (int) (0.13*height));
		game_car_d=new BitmapHelper(R.drawable.game_car_d, (int) (0.055*width) , (int) (0.065*height));
		game_car_des_d=new BitmapHelper(R.drawable.game_car_des_d, (int) (0.083*width) , (int) (0.07*height));
		game_car_d_s=new BitmapHelper(R.drawable.game_car_d_s, (int) (0.09*width) , (int) (0.065*height));
		game_car_d_sb=new BitmapHelper(R.drawable.game_car_d_sb, (int) (0.09*width) , (int) (0.065*height));
		game_car_e=new BitmapHelper(R.drawable.game_car_e, (int) (0.10*width) , (int) (0.12*height));
		game_car_des_e=new BitmapHelper(R.drawable.game_car_des_e, (int) (0.10*width) , (int) (0.12*height));
		game_car_e_s=new BitmapHelper(R.drawable.game_car_e_s, (int) (0.12*width) , (int) (0.13*height));
		game_num_zero=new BitmapHelper(R.drawable.game_num_zero, (int) (0.05*width) , (int) (0.06*height));
		game_num_one=new BitmapHelper(R.drawable.game_num_one, (int) (0.05*width) , (int) (0.06*height));
		game_num_two=new BitmapHelper(R.drawable.game_num_two, (int) (0.05*width) , (int) (0.06*height));
		game_num_three=new BitmapHelper(R.drawable.game_num_three, (int) (0.05*width) , (int) (0.06*height));
		game_num_four=new BitmapHelper(R.drawable.game_num_four, (int) (0.05*width) , (int) (0.06*height));
		game_num_five=new BitmapHelper(R.drawable.game_num_five, (int) (0.05*width) , (int) (0.06*height));
		game_num_six=new BitmapHelper(R.drawable.game_num_six, (int) (0.05*width) , (int) (0.06*height));
		game_num_seven=new BitmapHelper(R.drawable.game_num_seven, (int) (0.05*width) , (int) (0.06*height));
		game_num_eight=new BitmapHelper(R.drawable.game_num_eight, (int) (0.05*width) , (int) (0.06*height));
		game_num_nine=new BitmapHelper(R.drawable.game_num_nine, (int) (0.05*width) , (int) (0.06*height));
		game_ped_pts=new BitmapHelper(R.drawable.game_ped_pts, (int) (0.13*width) , (int) (0.06*height));
		game_coin_pts=new BitmapHelper(R.drawable.game_coin_pts, (int) (0.11*width) , (int) (0.06*height));
		game_coin=new BitmapHelper(R.drawable.game_coin, (int) (0.05*width) , (int) (0.04*height));
		game_coin_double=new BitmapHelper(R.drawable.game_coin_double, (int) (0.09*width) , (int) (0.06*height));
		game_brake_warn=new BitmapHelper(R.drawable.game_brake_warn, (int) (0.2*width) , (int) (0.1*height));
		game_brake=new BitmapHelper(R.drawable.game_brake, (int) (0.2*width) , (int) (0.1*height));
		menu_tun_nitro=new BitmapHelper(R.drawable.menu_tun_nitro, (int) (0.08*width) , (int) (0.1*height));
		// The pause bar covers the top 9% of the screen; a release with y under 0.1*height pauses
		// the game.
		game_pause_butt=new BitmapHelper(R.drawable.game_pause_butt, width , (int) (0.09*height));
		game_pause=new BitmapHelper(R.drawable.game_pause, width , height);
		
	
		
		

		// Chooses the player's sprite, wreck sprite and shadow by car index; unknown indexes fall
		// back to the case 0 set. Every branch sets vmax the same way, and because the helpers are
		// shared, the player and opponents can draw the very same bitmap objects.
		switch(pr_sel_car){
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
			
		
		}
		x=0.67F*width;
		// The view is built only after every field its constructor reads has been set, and it
		// receives touches through this activity's onTouch.
		animacja = new DrawGraphic(this);
		animacja.setOnTouchListener(this);
		setContentView(animacja);
	}
	// dopasowanie predkosci do typu wybranego silnika
		private float setVmax(int sel_car) {
			return (float) (0.0105*height+height*0.0015*pr_tuning_engine+sel_car*0.0015);
		}
		
	
	/**
	 * Current speed in pixels per frame; run adds it to ekran_pos_y each frame until the player
	 * crashes.
	 */
	float v;
	float vmax;
	/**
	 * Braking frames left; each braking frame uses one, and run refills it to the full budget at
	 * set scroll positions once it reaches 0.
	 */
	int tuning_brakes;
	int pr_tuning_engine=0;
	int pr_tuning_brakes=0;
	int pr_tuning_nitro=0;
	/**
	 * Frames left in the current nitro charge; pr_tuning_nitro counts the charges still held.
	 */
	int tuning_nitro=0;
	int pr_sel_car=0;
	/**
	 * Stops the render loop and waits for its thread to end before the activity is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		animacja.pause();
	
	}

	/**
	 * Android calls this after onCreate as well, so this is where the render thread first starts.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		animacja.resume();
		
	}

	/**
	 * releaseMemory may already have run on the render thread when the level ended; the created
	 * flags in both helpers turn the second round of releases into no-ops. The database is only
	 * read in onCreate, so it is closed here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		animacja.releaseMemory();
		database.close();
	}

	/**
	 * Player's horizontal position in the world. The car itself is always drawn at the screen
	 * centre; road, cars and items are drawn at their x minus pX, so steering shifts the scene
	 * instead.
	 */
	float pX;
	/**
	 * Runs on the UI thread and sleeps 10 ms for every event. Only presses and releases are
	 * handled; moving a held finger changes nothing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		switch (event.getAction()) {
		// A press left of 0.45*width snaps the steering target to 0, right of 0.55*width to width,
		// and the band between keeps the raw x. On either side the bottom tenth is the control
		// strip, nitro on the left and brake on the right, so there the skid sound only starts
		// while that budget remains; higher up every side press starts it, unless the player has
		// crashed.
		case MotionEvent.ACTION_DOWN:
			x=event.getX();
			y=event.getY();
			// lewa strona ekranu
			if(x<0.45*width){
				if(col!=1){
					if(y>height*0.9&&tuning_nitro>0){
						so_car_skid.Start();
					}else if(y<height*0.9){
						so_car_skid.Start();
					}
				}
				// Set after the checks above, which still need the raw x; the right-side test
				// below then fails, so one press never counts for both sides.
				x=0;
			}
			// prawa strona ekranu
			if(x>0.55*width) {
				x=width;
				
				if(col!=1){
					if(y>height*0.9&&tuning_brakes>0){
						so_car_skid.Start();
					}else if(y<height*0.9){
						so_car_skid.Start();
					}
				}
			}
			break;
		// Release: Reset replaces the nitro players, which stops and rewinds them, and clearing
		// nitro_start lets the next press play the start sound again. Setting x to pX removes the
		// steering target, and the release y is kept for the pause logic in run.
		case MotionEvent.ACTION_UP:
			if(so_nitro_work.IsPlaying()){
				so_nitro_work.Reset();
				so_nitro_start.Reset();
				nitro_start=false;
			}
			y=0;
			x=pX;
			angle=0;
			pause_y=event.getY();
			if(so_car_skid.IsPlaying()){
					so_car_skid.Reset();
			}
			break;
		}
		
		// Returning true consumes ACTION_DOWN, which Android requires for the later ACTION_UP of
		// the same gesture to reach this listener.
		return true;
	}
	

	// funkcja produkcji wielu obiektow BitmapHelper
		public class BitmapHelper {
			private boolean created = false;
			private Bitmap  holded_bitmap ;
			
			/**
			 * Decodes at the resource's own size, then replaces it with a copy scaled to exactly
			 * width x height with filtering.
			 */
			BitmapHelper(int resource_id,int width,int height){
				holded_bitmap = BitmapFactory.decodeResource(getResources(),resource_id);
				holded_bitmap  = Bitmap.createScaledBitmap(holded_bitmap,width, height, true);
				created = true;
			}
			
			public void	DrawWithMatrix(Canvas canvas,Matrix matrix){
				if (created)	canvas.drawBitmap(holded_bitmap, matrix,null);
			}
			public void Draw(Canvas canvas,float  x,float y){
				if (created)  canvas.drawBitmap(holded_bitmap,  x, y, null);
			}
			public int getWidth(){
				return (created) ? holded_bitmap.getWidth() : 0;
			}
			public 	int getHeight(){
				return (created) ? holded_bitmap.getHeight() : 0;
			}
			/**
			 * Recycles the bitmap once; later calls, including those made through another field
			 * that holds this same helper, do nothing.
			 */
			public  void ByeBitmap(){
				if (created)
				{
					holded_bitmap.recycle();
					holded_bitmap = null;
					created = false;
				}
			}
		}
	
		
		// funkcja wczytujaca z bazy danych aplikacji
		public int readFromDatabase(int car,int column) {
			// Column 1 holds the car index and column picks the one to return. An empty table
			// returns -1. If no row matches, the result is column 1 of the last row read.
			int check=-1;
			// zapytanie i przygotwanie do uzycia w kursorze
				Cursor c = database.rawQuery("SELECT * FROM cars;", null);
				// dane z bazy
				for( int i=0; i<c.getCount(); i++) {
					// A new cursor sits before the first row, so it is advanced before each read.
					c.moveToNext();
					check=c.getInt(1);
					if(c.getInt(1)==car){
					check=c.getInt(column);
					break;
					}
				}
			c.close();
			return check;
		}

	// klasa rysujaca grafike
	public class DrawGraphic extends SurfaceView implements Runnable{
		
		SurfaceHolder ourHolder;
		/**
		 * Frame counter; calculateTime raises time_s every 30 frames, and the pedestrian walk
		 * cycle and nitro shake also read it.
		 */
		int klatka = 0; 
		int time_s=0;
		/**
		 * Pedestrians hit; at the finish each is worth 10 points before the multiplier.
		 */
		int minus_points=0;
		/**
		 * Coins collected, 5 points each at the finish.
		 */
		int coins_points=0;
		/**
		 * Multiplier for the pedestrian and coin points, not for the place bonus; starts at 1 and
		 * each pickup adds 1, so two pickups triple those points.
		 */
		int double_bonus=1;
		
		/**
		 * Next lane to hand out; chooseRandCar post-increments it, so AutoA, AutoB and AutoC get
		 * lanes 0, 1 and 2.
		 */
		int pas=0;
		/**
		 * Distance scrolled in pixels. World objects take their screen y from it, mostly modulo a
		 * multiple of height so they repeat.
		 */
		float ekran_pos_y=0;
		/**
		 * Reused for the player each frame; drawPlayer's setRotate clears it first.
		 */
		Matrix matrix = new Matrix();
		
		 /**
		  * Opponent cars, each set up by chooseRandCar in the constructor.
		  */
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
		 /**
		  * Shared source for car types, speed factors and item outfits.
		  */
		 Random los=new Random();
		
		

		/**
		 * Must run after onCreate has loaded sprites and read sel_song, pr_sel_car and
		 * pr_tuning_engine. pX starts at the same 0.67*width as the steering target x.
		 */
		public DrawGraphic(Context context) {
			 super(context);
			 
			 ourHolder = getHolder();    // inizjalizacja powierzchni do rysownia
			 pX=(float) (0.67*width);
			 // sound gs_init
			 game_scream_a = new SoundHelper(R.raw.game_scream_a);
			 so_game_coin = new SoundHelper(R.raw.so_game_coin);
			 so_game_double = new SoundHelper(R.raw.so_game_double);
			 switch (sel_song) {
			case 1: so_sel_song = new SoundHelper(R.raw.so_game_song_a ); break;
			case 2: so_sel_song = new SoundHelper(R.raw.so_game_song_b ); break;
			case 3: so_sel_song = new SoundHelper(R.raw.so_game_song_c ); break;
			default: so_sel_song = new SoundHelper(R.raw.so_game_song_c); break;
			}
			 so_nitro_start = new SoundHelper(R.raw.so_nitro_start );
			 so_nitro_work = new SoundHelper(R.raw.so_nitro_work );
			 
			 
			 // losowanie samochodow
			 chooseRandCar(AutoA);
			 chooseRandCar(AutoB);
			 chooseRandCar(AutoC);
			 
		}
		
		// zatrzymanie watku i nadanie wartosci null
		public void pause() {
			is_running = false;
		    try
		    {
		    	// Waits for the render thread to leave its loop, so nothing draws after pause
		    	// returns and the loop cannot start the sounds again once they are paused.
		    	watek.join();
		    }
		    catch(InterruptedException e)
		    {
		        e.printStackTrace();
		    }
		    watek = null;
			// The music plays on after a crash until game over, so it is paused then too.
			so_sel_song.Pause();
			so_env_back.Pause();
			soSelCarRun.Pause();
		}
		
		// wznowienie muzyki i uruchomienie nowego watku
		public void resume() {
			if(sel_song<4)
				so_sel_song.Start();
			// After a crash playSounds no longer runs, so the background sound is started here.
			if(col==1)
				so_env_back.Start();
		    // Set before the thread starts so its loop condition already holds when run begins.
		    is_running = true;
		    watek = new Thread(this);
		    watek.start();
		}
		
		
		/**
		 * Written by pause on the UI thread and by releaseMemory on the render thread, and read by
		 * run's loop; volatile makes each write visible to the other thread.
		 */
		volatile boolean is_running = true;
		boolean game_plane_play=false;
		Thread watek = null;
		/**
		 * Race place, 1 to 4, recomputed each frame from how many opponents are behind the player.
		 */
		int pos;
		/**
		 * One loop pass is one frame: lock the canvas, either draw the pause screen or step the
		 * game and draw it, then post the canvas. The loop ends when is_running turns false, after
		 * the frame in progress is posted.
		 */
		@Override
		public void run() {
			while(is_running) {
				// Frames are skipped until the surface exists, since lockCanvas needs a valid
				// surface.
				if(ourHolder.getSurface().isValid()) {
					Canvas canvas = ourHolder.lockCanvas(); // zablokowanie ekranu do czasu zakonczenia operacji graficznej
					

					// A release in the top tenth pauses; pause_switch keeps the pause through
					// later releases until one lands in the middle band, which resumes the sounds,
					// or in the bottom tenth, which frees everything and opens Game_End. While
					// paused no time passes and nothing moves.
					if(pause_y < 0.1*height || pause_switch){// funkcja pauzy
						pause_switch=true;
						// The engine loop and song are paused only if the engine loop is playing;
						// the background sound is paused on every paused frame.
						if(soSelCarRun.IsPlaying()){
							soSelCarRun.Pause();
						so_sel_song.Pause();}
						so_env_back.Pause();
						game_pause.Draw(canvas, 0, 0);
						if(pause_y > 0.1*height && pause_y < 0.9*height){
							soSelCarRun.Start();
							so_env_back.Start();
							so_sel_song.Start();
							pause_switch=false;
						}
						if(pause_y > 0.9*height){
							// releaseMemory also clears is_running, so this is the last frame; the
							// overlay was drawn before the bitmaps are recycled.
							releaseMemory();
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							getPrefs.edit().putInt("act_score", act_score).commit();
							startActivity(new Intent(BLev2.this, Game_End.class));
							finish();
						}
					}else{
					// Time only advances on frames that are not paused.
					calculateTime();
					
					
					// The scene below the cars is drawn while faster than 0.1 px per frame, or
					// during the first three time_s counts while the car is still at rest.
					if(v > 0.1 || time_s<3){
						draw_static_objects_down(canvas);
					}
					///// po kolizji gracza
					if(col==1){
						if(so_nitro_work.IsPlaying())/// zwolnienie niepotrzebnych dzwiekow
						so_nitro_work.ByeSong();
						if(soSelCarRun.IsPlaying())
							soSelCarRun.ByeSong();
						v=(float) (v/1.05);
						if(v<0.1){
							getPrefs.edit().putInt("act_score", act_score).commit();
							// releaseMemory stops the loop after this frame; the rest of the frame
							// still runs, and the released helpers draw nothing.
							releaseMemory();
							startActivity(new Intent(BLev2.this, Game_Over.class));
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
					}else{
					// Only runs before a crash, so the released players are not started again.
					playSounds(soSelCarRun,so_env_back,so_sel_song);
					}
					// - - - - - - - - - - - - - - - - - - - - - - - - - - -//
					

					carFunctions(AutoA,canvas);
					carFunctions(AutoB,canvas);
					carFunctions(AutoC,canvas);
					// Collisions are only tested while moving and once time_s passes 3, so the
					// inner time_s>0 tests are already met. Each collideDetect returns the shared
					// col, which stays 1 once any car hits.
					if(v > 0.1 && time_s>3){
						col=collideDetect(AutoA);
					
					if(time_s>0){
						col=collideDetect(AutoB);
						// Each of the three opponent pairs is tested once per frame.
						collideBotsDetect(AutoA,AutoB);
					
					}
					
					if(time_s>0){
						col=collideDetect(AutoC);
						collideBotsDetect(AutoA,AutoC);
						collideBotsDetect(AutoB,AutoC);
					
					}
					}
					// beforePlayer is 1 for a car whose screen y is at or below the player's line,
					// so with two cars behind the place is 4-2 = 2; a wrecked car keeps the value
					// it had when it crashed.
					pos=4-AutoA.beforePlayer-AutoB.beforePlayer-AutoC.beforePlayer;
					 draw_score(pos,canvas);
					// Player and lamps are drawn over the cars; drawLamp also tests lamp crashes,
					// so that test shares this condition.
					if(v > 0.1 || time_s<3){
						 drawPlayer(canvas,matrix);
						 draw_static_objects_top(canvas);
					}
					
					// Player controls, speed and the finish test start once time_s exceeds 1, from
					// the 60th frame on.
					if(time_s>1){
						
					
						if(col==0){
						ekran_pos_y +=v;
						}
						// Steering moves pX 0.01*width per frame toward x, with a 0.011*width dead
						// zone larger than the step so it cannot overshoot and swing back: a gap
						// of 0.015*width takes one step and stops at 0.005*width. To the right pX
						// stops moving at 0.75*width; to the left, going under 0.1*width crashes
						// the car.
						if(pX<0.75*width&&pX+0.011*width<x&&col==0&&y<height*0.9){
							pX+=0.01*width;
							angle=20;
							game_smoke.Draw(canvas,(float) (0.5*width+game_player_car.getWidth()/2), (float) (ekran_pos_y%0.3*height/3+0.9*height));
						}else if(pX-0.011*width>x&&pX>0.01*width&&col==0&&y<height*0.9){
							pX-=0.01*width;
							angle=-20;
							if(pX<0.1*width){
							// The crash sound starts only if no crash came before.
							if(col==0)game_crash.Start();
							col=1;
							}
							game_smoke.Draw(canvas,(float) (0.5*width-game_player_car.getWidth()), (float) (ekran_pos_y%0.3*height/3+0.9*height));
						}else{
							angle=0;
						}
						
						// Braking needs a press in the bottom-right strip, speed above
						// 0.003*height and budget left. It removes 0.003*height, and acceleration
						// below adds 0.002*height back in the same frame, so speed under vmax
						// falls by a net 0.001*height per frame: 1 px on a 1000-pixel-tall screen.
						if(y>0.9*height&&x>0.6*width&&v>0.003*height&&tuning_brakes>0){
							v=(float) (v-0.003*height);
							if(v>0.005*height){
							  game_smoke.Draw(canvas,(float) (0.45*width), (float) (-(ekran_pos_y%0.3*height)/4+0.87*height));
							  game_smoke.Draw(canvas,(float) (0.5*width), (float) (-(ekran_pos_y%0.3*height)/4+0.86*height));
							}
							if(tuning_brakes>0)
							tuning_brakes--;
						}
						
						
						// Nitro needs a press in the bottom-left strip, a charge left and no
						// crash. It lifts vmax by 0.004*height for this frame, shakes pX by
						// 0.005*width on alternate frames with no net drift, and draws the flame
						// under the car.
						if(y>0.9*height&&x<0.4*width&&tuning_nitro>=0&&pr_tuning_nitro>0&&col==0){
							if(!nitro_start){
								so_nitro_start.Start();
								nitro_start=true;
							}
							if(!so_nitro_work.IsPlaying()){
								so_nitro_work.Start();
								so_nitro_work.Looping(true);
							}
							vmax=(float) (setVmax(pr_sel_car)+0.004*height);
							if(pr_sel_car!=3){
							game_car_nitro.Draw(canvas,(float) (0.51*width-game_player_car.getWidth()/2),(float) (0.975*height));
							}else{
								game_bike_nitro.Draw(canvas,(float) (0.53*width-game_player_car.getWidth()/2),(float) (0.915*height));	
							}
							if(klatka%2==0){
								pX-=0.005*width;
							  
							}else{
								pX+=0.005*width;
							}
							if(v<vmax-0.002*height){
								game_smoke.Draw(canvas,(float) (0.45*width), (float) (-(ekran_pos_y%0.3*height)/4+0.87*height));
								game_smoke.Draw(canvas,(float) (0.5*width), (float) (-(ekran_pos_y%0.3*height)/4+0.86*height));
							}
							// Each frame uses one unit of the charge; an empty charge costs one
							// charge and refills to 80 frames. Level 2 gives 200 frames, a frame
							// that spends a charge, 80 frames, then a frame that spends the last:
							// 282 frames of nitro, after which pr_tuning_nitro is 0 and this
							// branch no longer runs.
							if(tuning_nitro>0){
							tuning_nitro--;
							}else{
								pr_tuning_nitro--;
								tuning_nitro=pr_tuning_nitro*80;
							}
						}else{
							// Restoring vmax every frame without nitro lets the deceleration below
							// bring the extra speed back down.
							vmax=setVmax(pr_sel_car);
						}
						
						// One icon per nitro charge still held, along the bottom left.
						for (int i = 0; i < pr_tuning_nitro; i++) {
						  menu_tun_nitro.Draw(canvas,(float) (i*0.09*width), (float) (0.9*height));
						}
						
						game_brake.Draw(canvas,0.8F*width, 0.9F*height);
						if(tuning_brakes<=0){
							game_brake_warn.Draw(canvas,0.8F*width, 0.15F*height);
						}
						
						// Speed rises 0.002*height per frame below vmax and falls 0.001*height
						// above it, both in the same frame when a step overshoots. With height
						// 1000 and vmax 10.5: 2, 4, 6, 8, 10, then 10+2-1 = 11, then 10, and it
						// keeps alternating between 11 and 10.
						if(v<vmax&&col==0){
						v=(float) (v+0.002*height);
						}
						// An empty brake budget refills at full speed when the scroll lands in the
						// first 0.02*height of a period of 10*height/(pr_tuning_brakes+1), an int
						// division. Height 1000 and level 1 give a 5000 px period and a 20 px
						// window, which a frame only hits if its position falls inside it.
						if(v >= vmax&&(ekran_pos_y%(10*height/(pr_tuning_brakes+1))) < 0.02*height&&tuning_brakes==0){
							tuning_brakes=pr_tuning_brakes*20+50;
						}
						if(v>vmax&&col==0){
						v=(float) (v-0.001*height);
						}
						
						
						// Finish: score = (pedestrians*10 + coins*5)*multiplier plus a place
						// bonus; 3 pedestrians, 4 coins, multiplier 2 and first place give
						// (30+20)*2+1600 = 1700. Fourth place adds nothing. The place is saved as
						// well.
						if(ekran_pos_y>finPos*height)
						{
							act_score=(minus_points*10+coins_points*5)*double_bonus;
							switch (pos) {
							case 1: act_score+=1600; break;
							case 2: act_score+=900; break;
							case 3: act_score+=300; break;
							}

							getPrefs.edit().putInt("act_score", act_score).commit();
							getPrefs.edit().putInt("pos", pos).commit();
							// Stops the loop after this frame is posted; releaseMemory sets the
							// same flag.
							is_running=false;
							releaseMemory();

							startActivity(new Intent(BLev2.this, Game_Fin.class));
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
					
					// The pause bar is drawn last so it sits over the scene.
					if(v > 0.1 || time_s<3){
						game_pause_butt.Draw(canvas, 0 , 0);

						}
					}
					
					 	// - - - - - - - - - - - - - - - - - - - - - - - - - - - 
					ourHolder.unlockCanvasAndPost(canvas); // uwolnienie ekranu od tzw locka
				}
			}	
		}
		// rysuje liczbe cyfra po cyfrze
		private void draw_score(int score, Canvas canvas) {
			int tmp_score,l,l_old=0;	
			
			
			while(score>=0){
				// A remainder of 0 still draws one zero at power 0, after any zeros between; score
				// becomes -1 so the loop ends.
				if(score==0){
					score=-1;
					tmp_score=0;
				}else{
					tmp_score=score;
				}
				l=0;
				while(tmp_score>9){
					tmp_score=tmp_score/10;
					l++;
				}
				if(l_old-l>1){
					for (int i = 1; i<l_old-l; i++) {
						game_num_zero.Draw(canvas, (float) (0.9*width-0.05*width*(l_old-i)),(float) (0.08*height));
					}
				}
				l_old=l;
				
				if (score>9){
					score=score-pow(10,l)*tmp_score;
				}else{
					score=-1;
				}
				switch (tmp_score) {
				case 0:
					game_num_zero.Draw(canvas, (float) (0.9*width-0.05*width*l),(float) (0.08*height));
					break;
				case 1:
					game_num_one.Draw(canvas, (float) (0.9*width-0.05*width*l),(float) (0.08*height));
					break;
				case 2:
					game_num_two.Draw(canvas, (float) (0.9*width-0.05*width*l),(float) (0.08*height));
					break;
				case 3:
					game_num_three.Draw(canvas, (float) (0.9*width-0.05*width*l),(float) (0.08*height));
					break;
				case 4:
					game_num_four.Draw(canvas, (float) (0.9*width-0.05*width*l),(float) (0.08*height));
					break;
				case 5:
					game_num_five.Draw(canvas, (float) (0.9*width-0.05*width*l),(float) (0.08*height));
					break;
				case 6:
					game_num_six.Draw(canvas, (float) (0.9*width-0.05*width*l),(float) (0.08*height));
					break;
				case 7:
					game_num_seven.Draw(canvas, (float) (0.9*width-0.05*width*l),(float) (0.08*height));
					break;
				case 8:
					game_num_eight.Draw(canvas, (float) (0.9*width-0.05*width*l),(float) (0.08*height));
					break;
				case 9:
					game_num_nine.Draw(canvas, (float) (0.9*width-0.05*width*l),(float) (0.08*height));
					break;
				}
			}
		}
		/**
		 * Returns j*10^(k-1) for k of 1 or more and 1 for k of 0, so it equals 10^k only when j is
		 * 10, as draw_score calls it.
		 */
		private int pow(int j,int k){
			for (int i = 1; i < k; i++) {
				j*=10;
			}
			if(k==0){
				return 1;
			}else{
				return j;
			}
			
		}
		/**
		 * Stops the loop and frees every sound, then after 300 ms recycles the sprites. It runs on
		 * the render thread at each level end and again from onDestroy on the UI thread. The
		 * player fields share helpers with the car fields, so some helpers are released twice and
		 * the second call does nothing.
		 */
		private void releaseMemory() {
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
		// funkcje wybierajece odpowiednie i jadace samochody przeciwne
		private void carFunctions(envCar Auto,Canvas canvas) {
				
				if(Auto.colA==0)
				computNoColis(Auto,canvas);
				if(Auto.colA==1)
				computColis(Auto,canvas);
		}
		
		// rysownie statycznych i ruchomych obiektow najnizej w hierarchii
		private void draw_static_objects_down(Canvas canvas) {
			
			
			// rysowanie mostu w oddali
			game_lev2_back.Draw(canvas, -pX, (ekran_pos_y/2)%height);
				game_lev2_back.Draw(canvas,-pX,(ekran_pos_y/2)%height-height);
			game_bridge_down.Draw(canvas, (float) (1.48*width-pX), ekran_pos_y%(height*3)-height);
			game_road.Draw(canvas,(float) (0.59*width-pX), ekran_pos_y%height);
			game_road.Draw(canvas,(float) (0.59*width-pX), ekran_pos_y%height-height);
			game_barrier.Draw(canvas, (float) (0.53*width-pX),(ekran_pos_y%height-height));
				game_barrier.Draw(canvas, (float) (0.53*width-pX),ekran_pos_y%height);

				
				// Each item's y is the scroll, sometimes shifted by one height, modulo k heights
				// minus an offset, so it comes back every k screen heights; the different k and
				// offsets keep items from lining up.
				drawPeds(ped_a,(float) (0.60*width),(float) (ekran_pos_y%(height*2)-0.1*height),canvas);
				drawPeds(ped_b,(float) (0.59*width),(float) (ekran_pos_y%(height*4)-0.8*height),canvas);
				drawPeds(ped_d,(float) (0.60*width),(float) ((ekran_pos_y+height)%(height*6)-1.9*height),canvas);
				drawPeds(ped_f,(float) (1.30*width),(float) (ekran_pos_y%(height*2)-0.7*height),canvas);
				drawPeds(ped_e,(float) (1.30*width),(float) ((ekran_pos_y+height)%(height*4)-1.4*height),canvas);
				
				drawCoins(coin_a,(float) (0.7*width),(float) ((ekran_pos_y+height)%(height*4)-1.4*height),canvas);
				drawCoins(coin_b,(float) (0.8*width),(ekran_pos_y+height)%(height*3)-height*2,canvas);
				drawCoins(coin_c,(float) (0.9*width),(float) ((ekran_pos_y+height)%(height*7)-3.2*height),canvas);
				drawCoins(coin_d,1*width,(float) ((ekran_pos_y+height)%(height*4)-2.5*height),canvas);
				
				drawDouble(double_a,(float) (1.05*width),(float) ((ekran_pos_y+height)%(height*31)-1.8*height),canvas);
				drawDouble(double_c,(float) (0.72*width),(float) ((ekran_pos_y+height)%(height*29)-12.5*height),canvas);
				drawDouble(double_b,(float) (0.88*width),(float) ((ekran_pos_y+height)%(height*25)-20.8*height),canvas);
				
		
		}
		/**
		 * Whenever the item is outside the 0..height band it is reset and made alive, so a
		 * collected item returns on its next pass. Its box uses the pedestrian sprite's size; the
		 * player box is the car sprite at the screen centre from 0.85*height down. A hit adds to
		 * the multiplier once, because alive turns false.
		 */
		private void drawDouble(Double_Points doublep, float pos_x, float pos_y,
				Canvas canvas) {
		
			if(!(pos_y-doublep.pos<height)||!(pos_y-doublep.pos>0)){
				doublep.outfit=los.nextInt(4);
				doublep.pos=0;
				doublep.alive=true;
			}
			
			Rect rect_double = new Rect((int)(pos_x-pX),(int)(pos_y-doublep.pos), (int)(pos_x -pX+ game_lev_ped_a_a.getWidth()),(int) (pos_y-doublep.pos+game_lev_ped_a_a.getHeight()));
			Rect rect_player = new Rect((int)(0.50*width-game_player_car.getWidth()/2),(int)(0.85*height), (int)(0.50*width+game_player_car.getWidth()/2),(int) (0.85*height+game_player_car.getHeight()));
			if(rect_double.intersect(rect_player)&&doublep.alive){
				doublep.alive=false;
				double_bonus++;
				so_game_double.Start();
			}

			if(doublep.alive)
				game_coin_double.Draw(canvas, pos_x-pX, pos_y-doublep.pos);

			
		}
		/**
		 * Same respawn and hit rules as drawDouble; a collected coin leaves its points label at
		 * 0.9*width, 0.3*height above its spot, until it scrolls off.
		 */
		private void drawCoins(Coin coin, float pos_x, float pos_y,
				Canvas canvas) {
		     
			if(!(pos_y-coin.pos<height)||!(pos_y-coin.pos>0)){
				coin.outfit=los.nextInt(4);
				coin.pos=0;
				coin.alive=true;
			}
			
			Rect rect_coin = new Rect((int)(pos_x-pX),(int)(pos_y-coin.pos), (int)(pos_x -pX+ game_lev_ped_a_a.getWidth()),(int) (pos_y-coin.pos+game_lev_ped_a_a.getHeight()));
			Rect rect_player = new Rect((int)(0.50*width-game_player_car.getWidth()/2),(int)(0.85*height), (int)(0.50*width+game_player_car.getWidth()/2),(int) (0.85*height+game_player_car.getHeight()));
			if(rect_coin.intersect(rect_player)&&coin.alive){
				coin.alive=false;
				coins_points++;
				so_game_coin.Start();
			}

			if(coin.alive){
				game_coin.Draw(canvas, pos_x-pX, pos_y-coin.pos);
			}else{
				game_coin_pts.Draw(canvas, (float) (0.9*width-pX), (float) (pos_y-0.3*height));
			}
			
		}
		
			/**
			 * Unlike coins, a pedestrian on screen walks up by adding to ped.pos each frame.
			 * ped.pos is an int, so the compound add truncates: with height 1920 it gains 1 px per
			 * frame, not 1.92. The walk sprite shows 12 then 13 frames of each 25-frame cycle; a
			 * hit pedestrian is drawn at its base y without the walk offset, with a points label.
			 */
			private void drawPeds(pedestrian ped, float pos_x, float pos_y, Canvas canvas) {
				if(!(pos_y-ped.pos<height&&pos_y-ped.pos>0)){
				ped.outfit=los.nextInt(4);
				ped.pos=0;
				ped.alive=true;
				}else{
				ped.pos+=(0.001*height);
				}
				
				Rect rect_ped = new Rect((int)(pos_x-pX),(int)(pos_y-ped.pos), (int)(pos_x -pX+ game_lev_ped_a_a.getWidth()),(int) (pos_y-ped.pos+game_lev_ped_a_a.getHeight()));
				Rect rect_player = new Rect((int)(0.50*width-game_player_car.getWidth()/2),(int)(0.85*height), (int)(0.50*width+game_player_car.getWidth()/2),(int) (0.85*height+game_player_car.getHeight()));
				if(rect_ped.intersect(rect_player)&&ped.alive){
					ped.alive=false;
					minus_points++;
					game_scream_a.Start();
				}

				// outfit, drawn at random on each respawn, picks one of four sprite pairs.
				switch (ped.outfit) {
				case 0:
					if(klatka%25<12&&ped.alive){
					game_lev_ped_a_a.Draw(canvas, pos_x-pX, pos_y-ped.pos);
					}else if(ped.alive){
					game_lev_ped_a_b.Draw(canvas, pos_x-pX, pos_y-ped.pos);
					}else{
					game_lev_ped_a_b.Draw(canvas, pos_x-pX, pos_y);
					game_ped_pts.Draw(canvas, pos_x-pX, (float) (pos_y-0.3*height));
					}
					break;
				case 1:
					if(klatka%25<12&&ped.alive){
					game_lev_ped_b_a.Draw(canvas, pos_x-pX, pos_y-ped.pos);
					}else if(ped.alive){
					game_lev_ped_b_b.Draw(canvas, pos_x-pX, pos_y-ped.pos);
					}else{
					game_lev_ped_b_b.Draw(canvas,  pos_x-pX, pos_y);
					game_ped_pts.Draw(canvas,  pos_x-pX,(float) (pos_y-0.3*height));
					}
					break;
				case 2:
					if(klatka%25<12&&ped.alive){
					game_lev_ped_c_a.Draw(canvas, pos_x-pX, pos_y-ped.pos);
					}else if(ped.alive){
					game_lev_ped_c_b.Draw(canvas,  pos_x-pX, pos_y-ped.pos);
					}else{
					game_lev_ped_c_b.Draw(canvas,  pos_x-pX, pos_y);
					game_ped_pts.Draw(canvas,  pos_x-pX,(float) (pos_y-0.3*height));
					}
					break;
				case 3:
					if(klatka%25<12&&ped.alive){
					game_lev_ped_d_a.Draw(canvas,  pos_x-pX, pos_y-ped.pos);
					}else if(ped.alive){
					game_lev_ped_d_b.Draw(canvas,  pos_x-pX, pos_y-ped.pos);
					}else{
					game_lev_ped_d_b.Draw(canvas,  pos_x-pX, pos_y);
					game_ped_pts.Draw(canvas, pos_x-pX,(float) (pos_y-0.3*height));
					}
					break;
				}
				
			
		
		}
			/**
			 * Lamps repeat every two heights on both roadsides. One finish marker starts at
			 * 0.82*height and scrolls off; the other sits at ekran_pos_y - 30.9*height when finPos
			 * is 32, passes the player near 31.75 heights and is at 1.1*height when the finish
			 * test fires at 32.
			 */
			private void draw_static_objects_top(Canvas canvas) {
			
					drawLamp((float) (1.2*width),ekran_pos_y%(height*2)-height,canvas);
					drawLamp((float) (0.57*width),ekran_pos_y%(height*2)-height,canvas);
					drawFin((float) (width*0.65),(float) (ekran_pos_y+ 0.82*height),canvas);
					drawFin((float) (width*0.65),(float) (ekran_pos_y-(finPos-1.1)*height ),canvas);
				
			
		}

		/**
		 * Draws a pair of markers 0.52*width apart at the same y.
		 */
		private void drawFin(float pos_x, float pos_y, Canvas canvas) {
			game_lev_fin.Draw(canvas, pos_x-pX, pos_y);
			game_lev_fin.Draw(canvas, (float) (pos_x+0.52*width-pX), pos_y);
			
		}

		// rysuje lampy i wywoluje fukcje kolizji
		private void drawLamp(float lamp_pos_x, float lamp_pos_y, Canvas canvas) {
			
			Rect rect_lamp = new Rect((int)(lamp_pos_x-pX+0.100*width),(int)(0.06*height+lamp_pos_y), (int) (lamp_pos_x -pX+ 0.105*width),(int) (0.074*height+lamp_pos_y));
			Rect rect_player = new Rect((int)(0.50*width-game_player_car.getWidth()/2),(int)(0.85*height), (int)(0.50*width+game_player_car.getWidth()/2),(int) (0.85*height+game_player_car.getHeight()));
			if(rect_lamp.intersect(rect_player)){
				col=1;
				game_lev2_lamp_des.Draw(canvas, lamp_pos_x-pX, lamp_pos_y);
				game_crash.Start();
			}else{
				game_lev2_lamp.Draw(canvas, lamp_pos_x-pX, lamp_pos_y);
			}
			
		}

		// funkcja kolizji
		private int collideDetect(envCar Auto) {
			
			Auto.poscA=(float) (0.74*width+0.14*width*Auto.pas+0.11*width/2-Auto.game_car.getWidth()/2-pX);
			if(col==0)
			Auto.posColA=(int) Auto.vA;
			Rect rect1;
			if(Auto.zwrot==1){
				rect1 = new Rect((int)Auto.poscA, (int)(ekran_pos_y-Auto.pos+Auto.vA-Auto.game_car.getHeight()), (int)( Auto.poscA+ Auto.game_car.getWidth()), (int) (ekran_pos_y-Auto.pos+Auto.vA));
			}else{
			 rect1 = new Rect((int)Auto.poscA, (int)(ekran_pos_y-Auto.pos+Auto.vA), (int)(Auto.poscA + Auto.game_car.getWidth()), (int) (ekran_pos_y-Auto.pos+Auto.vA+Auto.game_car.getHeight()));
			}
			Rect rect_player = new Rect((int)(width*0.51-game_player_car.getWidth()/2.3), (int) (height*0.87), (int) (width*0.51+game_player_car.getWidth()/2.1),(int) (height*0.87+game_player_car.getHeight()));
			  
				// On a hit the car becomes a wreck, the engine loop is released, and the crash
				// sound is rewound before it starts if the engine was still running.
				if(rect1.intersect(rect_player)){
					Auto.colA=1;
					col=1;
					if(soSelCarRun.IsPlaying()){
						soSelCarRun.ByeSong();	
				         game_crash.Reset();
						}
					game_crash.Start();
				     }
				// Returns the shared col, not a per-call result, so a miss still returns 1 after
				// an earlier crash.
				return col;
			}
		
			//sprawdza kolizje z drugim samochodem
			private void collideBotsDetect(envCar Auto,envCar Auto2) {
				Rect rect1,rect2;
				Auto.poscA=(float) (0.15*width+0.11*width*Auto.pas+0.11*width/2-Auto.game_car.getWidth()/2);
				Auto2.poscA=(float) (0.15*width+0.11*width*Auto2.pas+0.11*width/2-Auto2.game_car.getWidth()/2);
				// Each box takes its orientation from its own car's zwrot.
				if(Auto.zwrot==0){
				 rect1 = new Rect((int)Auto.poscA, (int)(ekran_pos_y-Auto.pos+Auto.vA), (int)(Auto.poscA + Auto.game_car.getWidth()), (int) (ekran_pos_y-Auto.pos+Auto.vA+Auto.game_car.getHeight()));
				}else{
				  rect1 = new Rect((int)Auto.poscA, (int)(ekran_pos_y-Auto.pos+Auto.vA-Auto.game_car.getHeight()), (int)(Auto.poscA + Auto.game_car.getWidth()), (int) (ekran_pos_y-Auto.pos+Auto.vA));
				}
				if(Auto2.zwrot==0){
				 rect2 = new Rect((int)Auto2.poscA, (int)(ekran_pos_y-Auto2.pos+Auto2.vA), (int)(Auto2.poscA + Auto2.game_car.getWidth()), (int) (ekran_pos_y-Auto2.pos+Auto2.vA+Auto2.game_car.getHeight()));
				}else{
				  rect2 = new Rect((int)Auto2.poscA, (int)(ekran_pos_y-Auto2.pos+Auto2.vA-Auto2.game_car.getHeight()), (int)(Auto2.poscA + Auto2.game_car.getWidth()), (int) (ekran_pos_y-Auto2.pos+Auto2.vA));
				}
				if(rect1.intersect(rect2)){
					if(Auto.colA==0||Auto2.colA==0){
						Auto.posColA=(int) Auto.vA;
						Auto2.posColA=(int) Auto2.vA;
					}
					if(Auto.colA==0)game_crash.Start();
					Auto.colA=1;
					Auto2.colA=1;
				if(!game_crash.IsPlaying()&&col!=1){
					Auto.goA=1;
					Auto.colA=0;
					Auto2.goA=1;
					Auto2.colA=0;
				}
				}
				
			}

		// kolzja z obiektem w hierarchii do statycznych
		private void computColis(envCar Auto,Canvas canvas) {
			Auto.posColA=calculateEnvCar(Auto.zwrot,Auto.pos,Auto.posColA,Auto.game_car,Auto.pas);
			Auto.angleA=calculateEnvAngle(Auto.angleA,Auto.zwrot,Auto.posColA,Auto.pos,Auto.game_car);
			Auto.goA=drawEnvCarCrash(canvas,Auto.goA,Auto.posColA,Auto.pas,Auto.zwrot,Auto.pos,Auto);
		}
		// niekolzja z obiektem w hierarchii do statycznych
		private void computNoColis(envCar Auto,Canvas canvas) {
			Auto.vA=Auto.vA+Auto.vincA*vmax;
			
			Auto.goA=drawEnvCar(canvas,ekran_pos_y,Auto.goA,Auto.vA,Auto.pas,Auto.zwrot,Auto.game_car,Auto.pos,Auto);
			if(ekran_pos_y-Auto.pos-Auto.game_car.getWidth()+Auto.vA+0.01*height<0.85f*height){
				Auto.beforePlayer=0;
			}else{
				Auto.beforePlayer=1;
			}
		}

	
	
					// losowanie samochodow
		private void chooseRandCar(envCar Auto) {
			Auto.vA=0;
			Auto.car=los.nextInt(5);
			Auto.vincA=-1.23f-los.nextFloat()/7f+pr_sel_car/12f+pr_tuning_engine/100f;
			Auto.pas=pas++;
			Auto.zwrot=0;
			Auto.pos=-0.87f*height;
			
			// Type 0 decodes its own sprites 0.11*height tall instead of sharing game_car_a; type
			// 4 uses the d shadow and the others the c shadow.
			switch(Auto.car){
			case 0:
				Auto.game_car=new BitmapHelper(R.drawable.game_car_a, (int) (width*0.1) , (int) (height*0.11));
				Auto.game_car_des=new BitmapHelper(R.drawable.game_car_des_a, (int) (width*0.1) , (int) (height*0.11));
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
			}
			}

		/**
		 * Adds 1 per frame once the wreck's y passes 0.9*height, taking the upper edge when zwrot
		 * is 1.
		 */
		private int calculateEnvAngle(int angle, int zwrot, int posCol,float pos,BitmapHelper gamecar) {
			if(zwrot==0){
				if((int)(ekran_pos_y-pos+posCol)>(int)(height*0.9))
				angle++;
			}
			if(zwrot==1){
				if((int)(ekran_pos_y-pos-gamecar.getHeight()+posCol)>(int)(height*0.9))
				angle++;
			}	
			return angle;
		}
		
		/**
		 * Only when the player has crashed, the wreck lies below 0.9*height and its lane span
		 * overlaps the player's does posColA drop by v + 0.004*height per frame, moving the wreck
		 * up the screen: 9 px with height 1000 and v 5. The lane x here uses 0.12*width spacing
		 * and is compared to pX directly.
		 */
		private int calculateEnvCar(int zwrot, float pos, int posCol, BitmapHelper gamecar,int pas) {
			float poscA=(float) (0.74*width+0.12*width*pas+0.11*width/2-gamecar.getWidth()/2);
			if(gamecar.getWidth()+poscA>=pX && poscA<=pX+game_player_car.getWidth()){
				if(zwrot==0 && col==1 && (int)(ekran_pos_y-pos+posCol)> (int)(0.9*height)){
					posCol=(int) (posCol-v-0.004*height);
				}
				if(zwrot==1 && col==1 && (int)(ekran_pos_y-pos-gamecar.getHeight()+posCol)> (int)(0.9*height)){
					posCol=(int) (posCol-v-0.004*height);
				}
			}
			return posCol;
		}
		/**
		 * The engine loop only starts during the first 8 time_s counts; the background loop and
		 * song start again whenever they are not playing, such as after a Pause.
		 */
		private void playSounds(SoundHelper soSelCarRun,
				SoundHelper so_env_back,SoundHelper so_sel_song) {
			if(!soSelCarRun.IsPlaying()&&col!=1&& time_s<8){
				soSelCarRun.Start();
				soSelCarRun.Looping(true);
			}
			if(!so_env_back.IsPlaying()){
				so_env_back.Start();
				so_env_back.Looping(true);
			}
			if(!so_sel_song.IsPlaying()&&sel_song<=3){
				so_sel_song.Start();
				so_sel_song.Looping(true);
			}
		
		}

		/**
		 * Rotates 180 degrees about the top centre when zwrot is 1, then places the wreck at
		 * ekran_pos_y - pos + posCol, so it scrolls with the road while the player drives. Type 3
		 * also gets its shadow, drawn first, with the wreck shifted onto it by a second
		 * translation; other types draw no shadow. Always returns 0.
		 */
		private int drawEnvCarCrash(Canvas canvas, int go, float posCol, int pas,
				int zwrot, float pos, envCar Auto) {
			float posX=(float) (0.74*width+0.14*width*pas+0.11*width/2-Auto.game_car.getWidth()/2-pX);
			Matrix matrix = new Matrix();
			matrix.setRotate(zwrot*180, Auto.game_car.getWidth()/2, 0);
				if(Auto.car==3){
					if(zwrot==1){
					matrix.postTranslate((float) (posX-0.03*width),(float) (ekran_pos_y-pos + posCol+0.02*height));
					}else{
					matrix.postTranslate((float) (posX-0.04*width),(float) (ekran_pos_y-pos + posCol+0.01*height));	
					}
					Auto.car_shadow.DrawWithMatrix(canvas,matrix);
					if(zwrot==1){
					matrix.postTranslate((float) (0.03*width),(float) (-0.02*height));
					}else{
					matrix.postTranslate((float) (0.04*width),(float) (-0.01*height));	
					}
					Auto.game_car_des.DrawWithMatrix(canvas, matrix);
				}else{
					matrix.postTranslate(posX,ekran_pos_y-pos + posCol);
					Auto.game_car_des.DrawWithMatrix(canvas, matrix);
				}
				
			
			return 0;
		}
		/**
		 * The shadow is drawn at an offset and a second postTranslate adds the opposite offset, so
		 * the car lands at posX and its y: for zwrot 0 and types other than 4 the shadow sits
		 * 0.04*width left of and 0.01*height below the car. go is 1 once the car is more than one
		 * height off screen, measured with twice the sprite width.
		 */
		private int drawEnvCar(Canvas canvas,float ekranPosY,int go, float vA, int pas, int zwrot,BitmapHelper game_car, float pos,envCar Auto) {
			float posX=(float) (0.74*width+0.14*width*pas+0.11*width/2-game_car.getWidth()/2-pX);
			Matrix matrix = new Matrix();
			matrix.setRotate(zwrot*180, game_car.getWidth()/2, 0);
				if(Auto.car==4){
					if(zwrot==1){
					matrix.postTranslate((float) (posX-0.045*width),(float) (ekranPosY-pos-game_car.getWidth() + vA+0.005*height));
					}else{
					matrix.postTranslate((float) (posX-0.07*width),(float) (ekranPosY-pos-game_car.getWidth() + vA+0.005*height));	
					}
					Auto.car_shadow.DrawWithMatrix(canvas,matrix);
					if(zwrot==1){
					matrix.postTranslate((float) (0.045*width),(float) (-0.005*height));
					}else{
					matrix.postTranslate((float) (0.07*width),(float) (-0.005*height));	
					}
					Auto.game_car.DrawWithMatrix(canvas, matrix);
				}else{
					if(zwrot==1){
					matrix.postTranslate((float) (posX-0.03*width),(float) (ekranPosY-pos-game_car.getWidth() + vA+0.02*height));	
					}else{
					matrix.postTranslate((float) (posX-0.04*width),(float) (ekranPosY-pos-game_car.getWidth() + vA+0.01*height));	
					}
					Auto.car_shadow.DrawWithMatrix(canvas,matrix);
					if(zwrot==1){
					matrix.postTranslate((float) (0.03*width),(float) (-0.02*height));
					}else{
					matrix.postTranslate((float) (0.04*width),(float) (-0.01*height));	
					}
					Auto.game_car.DrawWithMatrix(canvas, matrix);
				}
			
			if(((ekranPosY-Auto.pos-Auto.game_car.getWidth()*2+vA)>height)||((ekranPosY-Auto.pos-Auto.game_car.getWidth()*2+vA)<-height)){
				go=1;
			}else{
				go=0;
			}
			return go;
		}

		/**
		 * The player rotates by angle about a point 70% down the sprite, and the shadow is drawn
		 * before the car is moved onto it. Car 3 is placed a full sprite width left of centre,
		 * hence its larger 0.05*width shift. After a crash the wreck is drawn, a part sprite rises
		 * 5 px for each px of speed lost below vmax, and the warning blinks on even time_s except
		 * for car 3.
		 */
		private void drawPlayer(Canvas canvas, Matrix mat) {
			mat.setRotate(angle, game_player_car.getWidth()/2, (float) (game_player_car.getHeight()*0.7));	
			
			if(pr_sel_car!=3){
			mat.postTranslate((float) (0.5*width-game_player_car.getWidth()/2),(float) (0.87*height));
			}else{
			mat.postTranslate((float)  (0.5*width-game_player_car.getWidth()),(float) (0.87*height));
			}
			game_player_car_s.DrawWithMatrix(canvas, mat);
			
			if(pr_sel_car!=3){
			mat.postTranslate((float) (0.02*width),(float) (-0.01*height));
			}else{
			mat.postTranslate((float) (0.05*width),(float) (-0.01*height));
			}
			if(col==0){
				game_player_car.DrawWithMatrix(canvas, mat);
				}else{
				game_player_car_des.DrawWithMatrix(canvas, mat);
				game_player_car_part_b.Draw(canvas, (float) (0.46*width), (float) (0.85*height-vmax*5+v*5));
				if(pr_sel_car!=3)
				if(time_s%2==0)
				game_car_warning.DrawWithMatrix(canvas, mat);
				

			}
			
		}

		/**
		 * Counts only unpaused frames, so time_s is a count of 30-frame steps rather than clock
		 * time.
		 */
		private void calculateTime() {
			klatka++;
			if(klatka%30==0){
				time_s++;
			}
		}

	}

	// wiele obiektow klasy SoundHelper
	public class SoundHelper {
		MediaPlayer sound ;
		boolean created = false;
		int saved_path;
		SoundHelper(int resource_sound_path){
			saved_path = resource_sound_path;
			try{
			sound  = MediaPlayer.create(BLev2.this,resource_sound_path);
			created = true;
			}
			catch(NullPointerException e) {
				created=false;
				Toast.makeText(BLev2.this, "Cannot create sound!",
						Toast.LENGTH_SHORT).show();
			}
		}

		synchronized void Start(){
			if (created)  sound.start();
		}
		synchronized void Pause(){
			if (created)  sound.pause();
		}
		synchronized void Looping(boolean is_looping){
			if (created)  sound.setLooping(is_looping);
		}
		/**
		 * Releases the player and creates a new one from the same resource; the new one starts
		 * stopped and not looping, so the nitro code calls Looping again after its next Start.
		 */
		synchronized void Reset(){
			if (created) 
			{
				sound.reset();
				sound.release();
				sound = MediaPlayer.create(BLev2.this,saved_path);
			}
		}
		synchronized boolean IsPlaying(){
			return (created) ? sound.isPlaying() : false;
		}
		/**
		 * Final release: created stays false afterwards, so later calls, including a second
		 * ByeSong, do nothing.
		 */
		synchronized void ByeSong(){
			if (created) 
			{
				sound.stop();
				sound.reset();
				sound.release();
			}
			created = false;
		}

	}
	

	/**
	 * State of one opponent: car is the type 0 to 4, pas the lane, zwrot 1 turns it 180 degrees,
	 * vincA its speed factor and vA its accumulated offset, pos its start offset, colA its wreck
	 * flag and posColA the offset frozen at the crash.
	 */
	public class envCar{
		int goA=1;
		int car=0;
		int pas=0;
		int zwrot=0;
		int beforePlayer=0;
		float vincA=0; 
		float vA=0; 
		BitmapHelper car_shadow;
		BitmapHelper game_car;
		BitmapHelper game_car_des;
		BitmapHelper game_car_part_a;
		BitmapHelper game_car_part_b;
		BitmapHelper game_car_part_c;
		float pos=0;
		float poscA;
		int colXA=0;
		int colYA=0;
		int colA=0;
		int angleA=1;
		int posColA=0;
	}
	
	/**
	 * pos is only ever reset to 0 in this code; the item's y comes from the scroll formula in
	 * draw_static_objects_down.
	 */
	public class Double_Points{
		int choice=1;
		int pos=0;
		int outfit=0;
		boolean alive=true;
		
	}
	/**
	 * Same as Double_Points: pos stays 0 and alive marks whether the coin can still be collected
	 * on this pass.
	 */
	public class Coin{
		int choice=1;
		int pos=0;
		int outfit=0;
		boolean alive=true;
		
	}
	/**
	 * pos grows while the pedestrian is on screen and resets on respawn; outfit picks its sprites.
	 */
	public class pedestrian{
		int choice=1;
		int pos=0;
		int outfit=0;
		boolean alive=true;
		Random los=new Random();
		pedestrian(){
		}
	}
	/**
	 * A running total that minusPts lowers and plusPts raises, with no lower bound.
	 */
	public class score{
		int fin_score=0;
		
		score() {
			
		}
		public void minusPts(int how_much){
			fin_score=fin_score-how_much;
		}
		public void plusPts(int how_much){
			fin_score=fin_score+how_much;
		}
		public int getPts(){
			return fin_score;
		}
	}
	/**
	 * Back starts Game_Restart and then still passes the key on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if (keyCode == KeyEvent.KEYCODE_BACK) { 
	    	 startActivity(new Intent(BLev2.this, Game_Restart.class));
	     } 
	     return super.onKeyDown(keyCode, event);
	}
}
