/*
 * Runs the race levels BLev0, BLev1 and BLev2 under Robolectric and reaches into their fields to
 * jump the scroll to a finish line or a pickup. setUp collects thread throws and builds a Menu
 * first, so the cars table exists before any level is created. Each test waits on conditions that
 * the level's render thread brings about, checks the started screens and prefs, and then tears the
 * level down and requires that nothing was thrown.
 */
package com.weldemex.speeding.car.adam;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The race levels BLev0-2: they run, finish once, count 2x pickups once, quit once. */
@RunWith(RobolectricTestRunner.class)
public class RaceLevelsTest {
	private List<Throwable> thrown;

	@Before
	public void setUp() {
		thrown = Play.watchThreads();
		// Built only for its onCreate, which creates and fills the cars table that the levels
		// read.
		Robolectric.buildActivity(Menu.class).setup();
	}

	@Test
	public void eachRaceLevelRunsFrameAfterFrame() throws Exception {
		for (Class<? extends Activity> level : Arrays.asList(BLev0.class, BLev1.class, BLev2.class)) {
			ActivityController<? extends Activity> race = Robolectric.buildActivity(level).setup();
			// Stops waiting at 45 posted frames or at the first throw, so a crash fails on the
			// assert below instead of timing out.
			waitFor(() -> Play.screen(race.get()).posted() >= 45 || !thrown.isEmpty());
			race.pause().stop().destroy();
			// Compared as a string so that a failure prints the throwables.
			assertEquals(level.getSimpleName() + " threw", "[]", thrown.toString());
		}
	}

	@Test
	public void finishStartsOneGameFinAfterSavingPosAndScore() throws Exception {
		// Both keys start at -1, so the values read later must have been written by the level.
		Play.prefs().edit().putInt("pos", -1).putInt("act_score", -1).commit();
		ActivityController<BLev1> race = Robolectric.buildActivity(BLev1.class).setup();
		BLev1 level = race.get();
		BLev1.DrawGraphic game = level.animacja;
		waitFor(() -> game.time_s > 1);
		Intent next = null;
		for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
			// Set again on every pass to one pixel before finPos screens; the loop ends at the
			// first started screen or after 20 s.
			game.ekran_pos_y = level.finPos * level.height - 1;
			next = Play.nextStarted(300);
		}
		int pos = Play.prefs().getInt("pos", -1), score = Play.prefs().getInt("act_score", -1);
		assertEquals(Game_Fin.class.getName(), next.getComponent().getClassName());
		assertEquals(game.pos, pos);
		// The saved place must equal the level's own pos and be 1, 2 or 3.
		assertTrue("pos " + pos, pos >= 1 && pos <= 3);
		assertEquals(level.act_score, score);
		// Another 1.5 s with nothing started shows the finish fired only once.
		assertNull("a second screen", Play.nextStarted(1500));
		race.pause().stop().destroy();
		assertTrue(thrown.isEmpty());
	}

	@Test
	public void doublePointsPickupCountsOncePerPass() throws Exception {
		ActivityController<BLev1> race = Robolectric.buildActivity(BLev1.class).setup();
		BLev1 level = race.get();
		BLev1.DrawGraphic game = level.animacja;
		waitFor(() -> game.time_s > 1);
		// Steered under the 2x pickup at 0.72 of the width, 0.1 of the height above the car.
		level.pX = level.x = 0.31f * level.width;
		// Starts 14.2 screens in and waits until 14.5 screens or a collision.
		game.ekran_pos_y = 14.2f * level.height;
		waitFor(() -> game.ekran_pos_y > 14.5f * level.height || level.col != 0);
		// col must still be 0, so the wait ended by passing the pickup, and double_bonus must then
		// read 2.
		assertEquals(0, level.col);
		assertEquals(2, game.double_bonus);
		race.pause().stop().destroy();
		assertTrue(thrown.isEmpty());
	}

	@Test
	public void quitFromPauseScreenStartsOneGameEnd() throws Exception {
		ActivityController<BLev0> race = Robolectric.buildActivity(BLev0.class).setup();
		BLev0 level = race.get();
		View view = Play.content(level);
		waitFor(() -> Play.screen(level).posted() >= 3);
		// Both touches are ACTION_UP: at 5% of the height the level pauses, and at 95% it quits.
		Play.touch(view, MotionEvent.ACTION_UP, level.width / 2f, level.height * 0.05f);
		waitFor(() -> level.pause_switch);
		Play.touch(view, MotionEvent.ACTION_UP, level.width / 2f, level.height * 0.95f);
		Intent next = Play.nextStarted(10000);
		assertEquals(Game_End.class.getName(), next.getComponent().getClassName());
		assertNull("a second screen", Play.nextStarted(1500));
		race.pause().stop().destroy();
		assertTrue(thrown.isEmpty());
	}

	@Test
	public void liftAfterSteeringReleasesThePlayingSkidPlayer() throws Exception {
		ActivityController<BLev2> race = Robolectric.buildActivity(BLev2.class).setup();
		BLev2 level = race.get();
		View view = Play.content(level);
		waitFor(() -> Play.screen(level).posted() >= 3);
		// Touching at x 10 steers and starts the skid player; the lift must put that same player
		// in END, the state after release.
		Play.touch(view, MotionEvent.ACTION_DOWN, 10, level.height / 2f);
		MediaPlayer skid = level.so_car_skid.sound;
		assertTrue(skid.isPlaying());
		Play.touch(view, MotionEvent.ACTION_UP, 10, level.height / 2f);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(skid).getState());
		race.pause().stop().destroy();
		assertTrue(thrown.isEmpty());
	}

	/** Waits up to 20 s for a condition the render thread brings about. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 20 s.
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}
}
