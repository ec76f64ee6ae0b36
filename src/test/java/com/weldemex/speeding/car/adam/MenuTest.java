/*
 * Tests the Menu activity under Robolectric by tapping its view at fractions of the screen, then
 * reading the prefs, the menu's fields and the cars table. ALev0 and BLev1 are built afterwards to
 * check that the levels read what the menu wrote. The tap fractions fall inside the touch bands of
 * Menu.onTouch; for example 0.15 is in the car band 0.1 to 0.22, and 0.9 is in the start band 0.86
 * to 0.95.
 */
package com.weldemex.speeding.car.adam;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The menu sets mode, map, car, song and tuning, and starts the race. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void firstMenuCreatesTheCarsThatTheLevelsRead() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		Cursor c = menu.database.rawQuery("SELECT * FROM cars;", null);
		assertEquals(5, c.getCount());
		c.close();
		ActivityController<ALev0> level = Robolectric.buildActivity(ALev0.class).create();
		for (int car = 0; car < 5; car++) {
			// Columns follow the table order id, car, engine, brakes, nitro, so column 1 must echo
			// the car and columns 2 and 4 must be 0 on a fresh table.
			assertEquals(car, level.get().readFromDatabase(car, 1));
			assertEquals(0, level.get().readFromDatabase(car, 2));
			assertEquals(0, level.get().readFromDatabase(car, 4));
		}
		level.destroy();
		// a second menu adds no rows
		Robolectric.buildActivity(Menu.class).setup();
		// Counted through the first menu's open database; the second menu's onCreate found 5 rows
		// and inserted none.
		c = menu.database.rawQuery("SELECT * FROM cars;", null);
		assertEquals(5, c.getCount());
		c.close();
	}

	@Test
	public void raceOnMapOneWithTheThirdCarLeadsToBLev1WithThatCar() throws Exception {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		// Two taps at x 0.9 move the car from 0 to 2, the third car.
		tap(menu, 0.9, 0.15);
		tap(menu, 0.9, 0.15);
		// One tap in the map band moves the map from 0 to 1.
		tap(menu, 0.9, 0.64);
		// x 0.75 is right of 0.5, so gameMode becomes 1, a race.
		tap(menu, 0.75, 0.9);
		assertTrue(menu.isFinishing());
		Intent next = Play.nextStarted(0);
		assertEquals(Game_Clue.class.getName(), next.getComponent().getClassName());
		Activity clue = Robolectric.buildActivity(Game_Clue.class, next).setup().get();
		clue.findViewById(R.id.b_cl_cont).performClick();
		next = Play.nextStarted(0);
		// Continue on Game_Clue leads to Game_Start_Level, which starts the level within 5 s.
		assertEquals(Game_Start_Level.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(Game_Start_Level.class, next).setup();
		next = Play.nextStarted(5000);
		assertEquals(BLev1.class.getName(), next.getComponent().getClassName());
		ActivityController<BLev1> level = Robolectric.buildActivity(BLev1.class, next).create();
		// pr_sel_car 2 in BLev1 shows the level read the car chosen in the menu.
		assertEquals(2, level.get().pr_sel_car);
		level.destroy();
	}

	@Test
	public void choicesCycleAndAreSavedAtOnce() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		// previous from the first car and map wraps to the last
		tap(menu, 0.1, 0.15);
		tap(menu, 0.1, 0.64);
		assertEquals(4, Play.prefs().getInt("pr_sel_car", 0));
		assertEquals(2, Play.prefs().getInt("pr_sel_lev", 0));
		// songs 1, 2, 3, none, then 1 again
		int[] songs = new int[5];
		for (int i = 0; i < 5; i++) {
			// sel_song % 4 + 1 maps 1 to 2, 2 to 3, 3 to 4 and 4 back to 1, starting from the
			// default of 1.
			tap(menu, 0.5, 0.77);
			songs[i] = Play.prefs().getInt("sel_song", 0);
		}
		assertArrayEquals(new int[] {2, 3, 4, 1, 2}, songs);
		// distance runs are gameMode 0
		tap(menu, 0.25, 0.9);
		assertEquals(0, Play.prefs().getInt("gameMode", -1));
	}

	@Test
	public void tuningCostsItsNewLevelTimesAThousandCoinsUpToThree() {
		// Set before the menu is built, since onCreate reads game_score only then.
		Play.prefs().edit().putInt("game_score", 1500).commit();
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		// engine 0 -> 1 for 1000
		tap(menu, 0.2, 0.3);
		assertEquals(500, Play.prefs().getInt("game_score", 0));
		assertEquals(1, menu.tuning[0]);
		assertEquals(1, menu.tuning_info);
		// brakes 0 -> 1 costs 1000: too few coins, nothing changes
		tap(menu, 0.2, 0.38);
		assertEquals(500, Play.prefs().getInt("game_score", 0));
		assertEquals(0, menu.tuning[1]);
		assertEquals(2, menu.tuning_info);
		// nitro stops at 3, after 1000 + 2000 + 3000
		Play.prefs().edit().putInt("game_score", 10000).commit();
		// The earlier menu holds its own game_score, so a new menu is built to load 10000.
		menu = Robolectric.buildActivity(Menu.class).setup().get();
		for (int i = 0; i < 4; i++) {
			// y 0.46 gives row 2, nitro; the fourth tap finds level 3 and spends nothing, leaving
			// 10000 - 6000 = 4000.
			tap(menu, 0.2, 0.46);
		}
		assertEquals(4000, Play.prefs().getInt("game_score", 0));
		ActivityController<ALev0> level = Robolectric.buildActivity(ALev0.class).create();
		// ALev0 reads car 0's row, so these values show that each purchase reached the database.
		assertEquals(1, level.get().pr_tuning_engine);
		assertEquals(0, level.get().pr_tuning_brakes);
		assertEquals(3, level.get().pr_tuning_nitro);
		level.destroy();
	}

	// a tap at a fraction of the screen
	private static void tap(Menu menu, double x, double y) {
		View view = Play.content(menu);
		// Fractions become pixels through the menu's own width and height, taken from its display
		// metrics.
		Play.tap(view, (float) (x * menu.width), (float) (y * menu.height));
	}
}
