package com.weldemex.speeding.car.adam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Main menu. It picks the car, the map and the song, sells tuning for coins (game_score) and
 * starts a distance run or a race. Every choice is committed to the prefs at once, so the level
 * loader and the levels read it. Controls are bitmaps found by screen fractions, as in the levels.
 */
public class Menu extends Activity implements View.OnTouchListener {
	int width;
	int height;
	int game_score=0;
	int pr_sel_car=0;
	int pr_sel_lev=0;
	int sel_song=1;
	/** Tuning levels of the selected car, in the order of the cars table: engine, brakes, nitro. */
	int[] tuning = new int[3];
	/** 0 shows no message, 1 the level up, 2 the lack of coins. */
	int tuning_info=0;
	static final String[] tuning_columns = {"engine", "brakes", "nitro"};
	SharedPreferences getPrefs;
	SQLiteDatabase database;
	BitmapHelper menu_back,menu_button_previous,menu_button_next,menu_button_go_dist,
	menu_button_go_race,menu_songs,menu_song_choice,menu_tun_engine_a,menu_tun_brake_a,
	menu_tun_nitro,menu_tuning_stage,menu_tuning_level_up,menu_tuning_no_money;
	BitmapHelper[] menu_car = new BitmapHelper[5];
	BitmapHelper[] menu_map = new BitmapHelper[3];
	MenuView menu_view;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Request garbage collection
		System.gc();

		//Create shared preferences object
		getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		game_score = getPrefs.getInt("game_score", 0);
		pr_sel_car = getPrefs.getInt("pr_sel_car", 0);
		pr_sel_lev = getPrefs.getInt("pr_sel_lev", 0);
		sel_song = getPrefs.getInt("sel_song", 1);

		// The levels read the cars table in onCreate, so it is made here on a fresh install: one
		// row per car 0..4, every tuning level 0. Column 1 holds the car number.
		database = openOrCreateDatabase("alldata", MODE_PRIVATE, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS cars (id INTEGER PRIMARY KEY, car INTEGER, engine INTEGER, brakes INTEGER, nitro INTEGER);");
		if (DatabaseUtils.queryNumEntries(database, "cars") == 0) {
			for (int car = 0; car < 5; car++) {
				database.execSQL("INSERT INTO cars (car, engine, brakes, nitro) VALUES (?, ?, ?, ?);",
						new Object[] {car, 0, 0, 0});
			}
		}
		readTuning();

		//Set full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		width = metrics.widthPixels;

		menu_back = new BitmapHelper(R.drawable.menu_back, width, height);
		menu_car[0] = new BitmapHelper(R.drawable.menu_car_a, (int)(0.48*width), (int)(0.12*height));
		menu_car[1] = new BitmapHelper(R.drawable.menu_car_b, (int)(0.48*width), (int)(0.12*height));
		menu_car[2] = new BitmapHelper(R.drawable.menu_car_c, (int)(0.48*width), (int)(0.12*height));
		menu_car[3] = new BitmapHelper(R.drawable.menu_car_d, (int)(0.48*width), (int)(0.12*height));
		menu_car[4] = new BitmapHelper(R.drawable.menu_car_e, (int)(0.48*width), (int)(0.12*height));
		menu_map[0] = new BitmapHelper(R.drawable.menu_map_a, (int)(0.48*width), (int)(0.12*height));
		menu_map[1] = new BitmapHelper(R.drawable.menu_map_b, (int)(0.48*width), (int)(0.12*height));
		menu_map[2] = new BitmapHelper(R.drawable.menu_map_c, (int)(0.48*width), (int)(0.12*height));
		menu_button_previous = new BitmapHelper(R.drawable.menu_button_previous, (int)(0.22*width), (int)(0.07*height));
		menu_button_next = new BitmapHelper(R.drawable.menu_button_next, (int)(0.22*width), (int)(0.07*height));
		menu_tun_engine_a = new BitmapHelper(R.drawable.menu_tun_engine_a, (int)(0.4*width), (int)(0.07*height));
		menu_tun_brake_a = new BitmapHelper(R.drawable.menu_tun_brake_a, (int)(0.4*width), (int)(0.07*height));
		menu_tun_nitro = new BitmapHelper(R.drawable.menu_tun_nitro, (int)(0.4*width), (int)(0.07*height));
		menu_tuning_stage = new BitmapHelper(R.drawable.menu_tuning_stage, (int)(0.08*width), (int)(0.05*height));
		menu_tuning_level_up = new BitmapHelper(R.drawable.menu_tuning_level_up, (int)(0.8*width), (int)(0.06*height));
		menu_tuning_no_money = new BitmapHelper(R.drawable.menu_tuning_no_money, (int)(0.8*width), (int)(0.06*height));
		menu_songs = new BitmapHelper(R.drawable.menu_songs, (int)(0.8*width), (int)(0.06*height));
		menu_song_choice = new BitmapHelper(R.drawable.menu_song_choice, (int)(0.2*width), (int)(0.06*height));
		menu_button_go_dist = new BitmapHelper(R.drawable.menu_button_go_dist, (int)(0.42*width), (int)(0.09*height));
		menu_button_go_race = new BitmapHelper(R.drawable.menu_button_go_race, (int)(0.42*width), (int)(0.09*height));

		menu_view = new MenuView(this);
		menu_view.setOnTouchListener(this);
		setContentView(menu_view);
	}

	// read the tuning levels of the selected car
	void readTuning() {
		Cursor c = database.rawQuery("SELECT engine, brakes, nitro FROM cars WHERE car = ?;",
				new String[] {String.valueOf(pr_sel_car)});
		if (c.moveToFirst()) {
			for (int i = 0; i < 3; i++) {
				tuning[i] = c.getInt(i);
			}
		}
		c.close();
	}

	// buy the next level of engine (0), brakes (1) or nitro (2) for the selected car
	void buyTuning(int part) {
		if (tuning[part] >= 3) {
			return;
		}
		// The next level n costs n*1000 coins.
		int price = (tuning[part] + 1) * 1000;
		if (game_score < price) {
			tuning_info = 2;
			return;
		}
		tuning[part]++;
		game_score -= price;
		database.execSQL("UPDATE cars SET " + tuning_columns[part] + " = ? WHERE car = ?;",
				new Object[] {tuning[part], pr_sel_car});
		getPrefs.edit().putInt("game_score", game_score).commit();
		tuning_info = 1;
	}

	//
	// Kontrola dotyku
	//
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		float x = event.getX() / width;
		float y = event.getY() / height;
		tuning_info = 0;
		if (y > 0.1 && y < 0.22) {
			// car previous / next
			if (x < 0.25) {
				pr_sel_car = (pr_sel_car + 4) % 5;
			} else if (x > 0.75) {
				pr_sel_car = (pr_sel_car + 1) % 5;
			}
			getPrefs.edit().putInt("pr_sel_car", pr_sel_car).commit();
			readTuning();
		} else if (y > 0.26 && y < 0.5 && x < 0.45) {
			// tuning rows: engine, brakes, nitro
			buyTuning((int) ((y - 0.26) / 0.08));
		} else if (y > 0.58 && y < 0.7) {
			// map previous / next
			if (x < 0.25) {
				pr_sel_lev = (pr_sel_lev + 2) % 3;
			} else if (x > 0.75) {
				pr_sel_lev = (pr_sel_lev + 1) % 3;
			}
			getPrefs.edit().putInt("pr_sel_lev", pr_sel_lev).commit();
		} else if (y > 0.74 && y < 0.8) {
			// songs 1, 2 and 3, then 4 plays none
			sel_song = sel_song % 4 + 1;
			getPrefs.edit().putInt("sel_song", sel_song).commit();
		} else if (y > 0.86 && y < 0.95) {
			// distance run (ALev) on the left, race (BLev) on the right
			getPrefs.edit().putInt("gameMode", x < 0.5 ? 0 : 1).commit();
			startActivity(new Intent(Menu.this, Game_Clue.class));
			finish();
		}
		menu_view.invalidate();
		return true;
	}

	/**
	 * Draws the menu from its bitmaps.
	 */
	public class MenuView extends View {
		Paint paint = new Paint();

		public MenuView(Context context) {
			super(context);
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setTextSize(0.04f * height);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			menu_back.Draw(canvas, 0, 0);
			canvas.drawText("Coins: " + game_score, 0.05f * width, 0.07f * height, paint);
			// car
			menu_button_previous.Draw(canvas, 0.02f * width, 0.125f * height);
			menu_car[pr_sel_car].Draw(canvas, 0.26f * width, 0.1f * height);
			menu_button_next.Draw(canvas, 0.76f * width, 0.125f * height);
			// tuning of the selected car, one stage per level
			menu_tun_engine_a.Draw(canvas, 0.05f * width, 0.26f * height);
			menu_tun_brake_a.Draw(canvas, 0.05f * width, 0.34f * height);
			menu_tun_nitro.Draw(canvas, 0.05f * width, 0.42f * height);
			for (int part = 0; part < 3; part++) {
				for (int i = 0; i < tuning[part]; i++) {
					menu_tuning_stage.Draw(canvas, (0.5f + 0.1f * i) * width, (0.27f + 0.08f * part) * height);
				}
				if (tuning[part] < 3) {
					canvas.drawText(((tuning[part] + 1) * 1000) + "", 0.8f * width, (0.31f + 0.08f * part) * height, paint);
				}
			}
			if (tuning_info == 1) {
				menu_tuning_level_up.Draw(canvas, 0.1f * width, 0.505f * height);
			} else if (tuning_info == 2) {
				menu_tuning_no_money.Draw(canvas, 0.1f * width, 0.505f * height);
			}
			// map
			menu_button_previous.Draw(canvas, 0.02f * width, 0.605f * height);
			menu_map[pr_sel_lev].Draw(canvas, 0.26f * width, 0.58f * height);
			menu_button_next.Draw(canvas, 0.76f * width, 0.605f * height);
			// song
			menu_songs.Draw(canvas, 0.1f * width, 0.74f * height);
			menu_song_choice.Draw(canvas, (0.1f + 0.2f * (sel_song - 1)) * width, 0.74f * height);
			// start
			menu_button_go_dist.Draw(canvas, 0.05f * width, 0.86f * height);
			menu_button_go_race.Draw(canvas, 0.53f * width, 0.86f * height);
		}
	}

	//
	// Bitmap helper class
	//
	public class BitmapHelper {
		private Bitmap holded_bitmap;

		BitmapHelper(int path, int x, int y) {
			holded_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), path), x, y, true);
		}

		// narysuj bitmape na wskazanych
		// współrzędnych
		public void Draw(Canvas canvas, float x, float y) {
			canvas.drawBitmap(holded_bitmap, x, y, null);
		}
	}
}
