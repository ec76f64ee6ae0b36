/*
 * Drives each distance level, ALev0, ALev1 and ALev2, under Robolectric and checks how runs end
 * and how the controls act, by reading and writing the level's private fields through reflection
 * on dotted paths such as animacja.ekran_pos_y. Every test first calls drive, which builds a menu
 * so the cars table exists, writes car 0's tuning into the database, selects car 0 and starts the
 * level. The level runs on its own render thread, so checks poll with waitFor, and frames are
 * counted by the posted counter of the level's surface. Each run ends in stop, directly or through
 * assertLoopEndsWithNoOtherScreen, which fails if any thread threw.
 */
package com.weldemex.speeding.car.adam;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The distance levels driven to their ends: crash, pause and quit, Back, brake, nitro, pickups, steering. */
@RunWith(RobolectricTestRunner.class)
public class DistanceLevelsTest {
	/**
	 * The tests loop over these classes, so waitFor's timeout message names the level that failed.
	 */
	private static final List<Class<? extends Activity>> LEVELS = Arrays.asList(ALev0.class, ALev1.class, ALev2.class);
	// screen 320x470: top tenth below 47, bottom tenth above 423
	private static final float MID_X = 160, TOP_Y = 10, MID_Y = 235, LOW_Y = 460;

	/**
	 * Installed as the default uncaught-exception handler when the test instance is built, so a
	 * throw on the render thread lands here and makes stop fail.
	 */
	private final List<Throwable> thrown = Play.watchThreads();
	private ActivityController<? extends Activity> level;
	private View view;

	@Test
	public void crashEndsInOneGameOverWithScoreSaved() throws Exception {
		for (Class<? extends Activity> lev : LEVELS) {
			drive(lev, 0, 0, 0);
			// Waits for a first score so the crash comes mid-run; setting col to 1 then stands in
			// for a collision.
			waitFor(() -> (int) get("act_score") > 0);
			set("col", 1);
			assertNext(Game_Over.class);
			// The score the level saved to prefs must equal its own act_score when Game_Over is
			// started.
			assertEquals(get("act_score"), Play.prefs().getInt("act_score", -1));
			assertLoopEndsWithNoOtherScreen();
		}
	}

	@Test
	public void releaseOnTopPausesMiddleResumesBottomQuitsToOneGameEnd() throws Exception {
		for (Class<? extends Activity> lev : LEVELS) {
			drive(lev, 0, 0, 0);
			waitFor(() -> num("animacja.ekran_pos_y") > 0);
			Play.tap(view, MID_X, TOP_Y);
			waitFor(() -> (boolean) get("pause_switch"));
			float at = num("animacja.ekran_pos_y");
			// Ten more frames posted while paused with ekran_pos_y unmoved shows that the loop
			// still draws but does not scroll.
			int posted = Play.screen(level.get()).posted();
			waitFor(() -> Play.screen(level.get()).posted() > posted + 10);
			assertEquals(at, num("animacja.ekran_pos_y"), 0);
			Play.tap(view, MID_X, MID_Y);
			waitFor(() -> num("animacja.ekran_pos_y") > at);
			Play.tap(view, MID_X, TOP_Y);
			waitFor(() -> (boolean) get("pause_switch"));
			// The total before quitting, so that building and tearing down Game_End can be checked
			// to add this run's score exactly once.
			int total = Play.prefs().getInt("game_score", 0);
			Play.tap(view, MID_X, LOW_Y);
			Intent end = assertNext(Game_End.class);
			int score = (int) get("act_score");
			assertEquals(score, Play.prefs().getInt("act_score", -1));
			assertLoopEndsWithNoOtherScreen();
			Robolectric.buildActivity(Game_End.class, end).setup().pause().stop().destroy();
			// For example, a total of 1000 and a run of 240 must give 1240.
			assertEquals(total + score, Play.prefs().getInt("game_score", 0));
		}
	}

	@Test
	public void backOpensPauseScreenAndContinueResumesTheLevel() throws Exception {
		for (Class<? extends Activity> lev : LEVELS) {
			drive(lev, 0, 0, 0);
			// Back is sent straight to onKeyDown; the level must answer by starting the
			// Game_Restart pause screen.
			level.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			Intent pause = assertNext(Game_Restart.class);
			// The level is paused as if covered by the pause screen, then resumed after Continue
			// finishes that screen, and scrolling must start again.
			level.pause();
			Activity restart = Robolectric.buildActivity(Game_Restart.class, pause).setup().get();
			((Button) restart.findViewById(R.id.b_game_start)).performClick();
			assertTrue(restart.isFinishing());
			level.resume();
			waitFor(() -> num("animacja.ekran_pos_y") > 0);
			stop();
		}
	}

	@Test
	public void brakeBudgetIsLevelTimes20Plus50FramesThenBrakeStops() throws Exception {
		for (Class<? extends Activity> lev : LEVELS) {
			drive(lev, 0, 2, 0);
			// Brake level 2 gives 2 * 20 + 50 = 90 frames of braking.
			assertEquals(90, (int) get("tuning_brakes"));
			waitFor(() -> (int) get("animacja.time_s") > 1);
			waitFor(() -> num("v") >= num("vmax"));
			int from = Play.screen(level.get()).posted();
			// Holding near the right edge in the bottom tenth brakes; speed must drop below half
			// of vmax.
			Play.touch(view, MotionEvent.ACTION_DOWN, 310, LOW_Y);
			waitFor(() -> num("v") < num("vmax") / 2);
			waitFor(() -> (int) get("tuning_brakes") == 0);
			// By the time the budget reaches 0, at least 89 of the 90 frames must have been posted
			// since the press.
			assertTrue(Play.screen(level.get()).posted() - from >= 89);
			// still held: the car gets back to top speed
			waitFor(() -> num("v") >= num("vmax"));
			Play.touch(view, MotionEvent.ACTION_UP, 310, LOW_Y);
			stop();
		}
	}

	@Test
	public void nitroLevel2Gives200Then80FramesThenNeverFires() throws Exception {
		for (Class<? extends Activity> lev : LEVELS) {
			drive(lev, 0, 0, 2);
			// Nitro level 2 first loads 200 frames.
			assertEquals(200, (int) get("tuning_nitro"));
			waitFor(() -> (int) get("animacja.time_s") > 1);
			waitFor(() -> num("v") >= num("vmax"));
			float top = num("vmax");
			// the first charge cut to 20 frames, to keep the run short
			set("tuning_nitro", 20);
			int from = Play.screen(level.get()).posted();
			Play.touch(view, MotionEvent.ACTION_DOWN, 10, LOW_Y);
			waitFor(() -> Play.screen(level.get()).posted() > from + 10);
			// nitroUsed adds the frames posted since the press to the frames left, so while the
			// cut 20-frame charge burns it stays at 20, give or take one.
			assertEquals(20, nitroUsed(from), 1);
			waitFor(() -> (int) get("pr_tuning_nitro") == 1);
			// When pr_tuning_nitro falls to 1, the next charge has been loaded; the 20 spent
			// frames plus the 80-frame charge named in the test read as 101, give or take one.
			assertEquals(101, nitroUsed(from), 1);
			waitFor(() -> (int) get("pr_tuning_nitro") == 0);
			// After the last level is spent, vmax must return to the top speed recorded before
			// nitro, and v must not exceed it.
			waitFor(() -> num("vmax") == top && num("v") <= top);
			Play.touch(view, MotionEvent.ACTION_UP, 10, LOW_Y);
			// no levels left: pressing again does nothing
			Play.touch(view, MotionEvent.ACTION_DOWN, 10, LOW_Y);
			int again = Play.screen(level.get()).posted();
			waitFor(() -> Play.screen(level.get()).posted() > again + 10);
			// A second press with no levels left must neither start nitro nor raise vmax.
			assertFalse((boolean) get("nitro_start"));
			assertEquals(top, num("vmax"), 0);
			Play.touch(view, MotionEvent.ACTION_UP, 10, LOW_Y);
			stop();
		}
	}

	@Test
	public void lev1DoublePointsCountOncePerPass() throws Exception {
		drive(ALev1.class, 0, 0, 0);
		// the second 2x spot (0.92 of the width, 10.5 screens on) half a screen above the car
		set("animacja.ekran_pos_y", 10f * 470);
		// Scrolling 0.6 screens on carries the car past the spot; double_bonus must read exactly
		// 2.
		waitFor(() -> num("animacja.ekran_pos_y") > 10.6f * 470);
		assertEquals(2, (int) get("animacja.double_bonus"));
		stop();
	}

	@Test
	public void touchLeftOrRightSteersTheCarThatWay() throws Exception {
		for (Class<? extends Activity> lev : LEVELS) {
			drive(lev, 0, 0, 0);
			waitFor(() -> (int) get("animacja.time_s") > 1);
			// Left must bring pX under 0.42 of the 320-pixel width (134.4 px); right must then
			// move it more than 3 px past that point.
			steer(-1, () -> num("pX") < 0.42f * 320);
			float at = num("pX");
			steer(1, () -> num("pX") > at + 3);
			stop();
		}
	}

	private void steer(float side, Cond until) throws Exception {
		// 10 and 310 lie near the edges of the 320-pixel width, and MID_Y keeps the touch out of
		// the top and bottom tenths.
		float x = side < 0 ? 10 : 310;
		Play.touch(view, MotionEvent.ACTION_DOWN, x, MID_Y);
		waitFor(until);
		// Read while the finger is still down, so the check below applies to the player that
		// sounded during the steer.
		MediaPlayer skid = (MediaPlayer) get("so_car_skid.sound");
		Play.touch(view, MotionEvent.ACTION_UP, x, MID_Y);
		// the lift resets the skid sound: its playing player is released, not left behind
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(skid).getState());
	}

	/** Starts a level with car 0 tuned to these levels, traffic kept to the far lane. */
	private void drive(Class<? extends Activity> lev, int engine, int brakes, int nitro) throws Exception {
		// Building a Menu creates the alldata cars table with rows for cars 0 to 4, which the
		// update below needs.
		Robolectric.buildActivity(Menu.class).setup().pause().stop().destroy();
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("alldata", 0, null);
		// Writes the tuning straight into car 0's row before the level is built, because the
		// levels read the cars table in onCreate.
		db.execSQL("UPDATE cars SET engine = ?, brakes = ?, nitro = ? WHERE car = 0;", new Object[] {engine, brakes, nitro});
		db.close();
		Play.prefs().edit().putInt("pr_sel_car", 0).commit();
		level = Robolectric.buildActivity(lev).setup();
		view = Play.content(level.get());
		set("animacja.los", new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		});
	}

	/** Frames of nitro used since the press, read between two frames. */
	private int nitroUsed(int from) throws Exception {
		// Reads posted, then tuning_nitro, then posted again; equal counts mean no frame ran in
		// between, so both values belong to the same frame. Otherwise it reads again.
		while (true) {
			int posted = Play.screen(level.get()).posted();
			int left = (int) get("tuning_nitro");
			if (posted == Play.screen(level.get()).posted()) {
				return posted - from + left;
			}
		}
	}

	private Intent assertNext(Class<?> screen) throws Exception {
		// Waits up to 20 s, since the next screen is started from the render thread or a timer.
		Intent next = Play.nextStarted(20000);
		assertNotNull("no next screen", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The render thread ends by itself and starts nothing more. */
	private void assertLoopEndsWithNoOtherScreen() throws Exception {
		// The render thread is given 10 s to end by itself; a live thread, or any screen started
		// after the expected one, fails.
		Thread loop = (Thread) get("animacja.watek");
		loop.join(10000);
		assertFalse("render loop still running", loop.isAlive());
		assertNull(Play.nextStarted(0));
		stop();
	}

	private void stop() {
		level.pause().stop().destroy();
		// Each test gets its own instance, so thrown holds only what threads threw during this
		// test.
		assertEquals(Arrays.asList(), thrown);
	}

	interface Cond {
		boolean ok() throws Exception;
	}

	private void waitFor(Cond cond) throws Exception {
		// Polls every 10 ms for up to 30 s.
		long end = System.currentTimeMillis() + 30000;
		while (!cond.ok()) {
			assertTrue(level.get().getClass().getSimpleName() + " timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	private Object get(String path) throws Exception {
		Object o = level.get();
		// Walks declared fields from the level; animacja.ekran_pos_y reads animacja, then its
		// ekran_pos_y.
		for (String name : path.split("\\.")) {
			o = field(o, name).get(o);
		}
		return o;
	}

	private float num(String path) throws Exception {
		return ((Number) get(path)).floatValue();
	}

	private void set(String path, Object value) throws Exception {
		int dot = path.lastIndexOf('.');
		// For a path with no dot, lastIndexOf gives -1, so the field is written on the level
		// itself and substring(0) keeps the whole name.
		Object o = dot < 0 ? level.get() : get(path.substring(0, dot));
		field(o, path.substring(dot + 1)).set(o, value);
	}

	private static Field field(Object o, String name) throws NoSuchFieldException {
		// getDeclaredField looks only in the object's own class, so each name must be declared
		// there and not in a superclass.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
