/*
 * Opens each screen shown between races under Robolectric, as a player reaches it, and checks its
 * text, what it adds to game_score and which screen its buttons start. open builds a screen
 * through setup. reopen also re-creates the screen, so the score is checked to be added only once
 * across both creations. click presses a button, requires the screen to finish and returns the
 * class started next. After every test, nothingCrashed fails if any thread threw.
 */
package com.weldemex.speeding.car.adam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The screens between the races, each reached and used as a player would. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private List<Throwable> thrown;

	@Before
	public void watch() {
		thrown = Play.watchThreads();
	}

	@After
	public void nothingCrashed() {
		// The message lists every throwable the watched threads raised.
		assertTrue("threads threw: " + thrown, thrown.isEmpty());
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Opens a screen, then re-creates it from its saved state as the system does. */
	private static <T extends Activity> T reopen(Class<T> screen) {
		// recreate passes through the saved state, as a rotation or a process restore would.
		return Robolectric.buildActivity(screen).setup().recreate().get();
	}

	/** Clicks a button and returns the screen it started. */
	private static Class<?> click(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		assertTrue(screen.isFinishing());
		// Returns null if nothing was started within 1 s.
		return started(1000);
	}

	private static Class<?> started(long ms) throws Exception {
		Intent next = Play.nextStarted(ms);
		// initialize false loads the class without running its static initializers.
		return next == null ? null : Class.forName(next.getComponent().getClassName(), false,
				ScreensTest.class.getClassLoader());
	}

	/** finish() follows the start on the loader's own thread, so give it a moment. */
	private static boolean finishes(Activity screen) throws InterruptedException {
		// Up to 250 checks at 20 ms, about 5 s.
		for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
			Thread.sleep(20);
		}
		return screen.isFinishing();
	}

	private static void score(int total, int race) {
		Play.prefs().edit().putInt("game_score", total).putInt("act_score", race).commit();
	}

	private static int total() {
		return Play.prefs().getInt("game_score", -1);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void clueContinueStoresUnllevAndLoadsLevel_menuOpensMenu() throws Exception {
		assertEquals(Game_Start_Level.class, click(open(Game_Clue.class), R.id.b_cl_cont));
		// Continue must also store unllev as 1.
		assertEquals(1, Play.prefs().getInt("unllev", 0));
		assertEquals(Menu.class, click(open(Game_Clue.class), R.id.b_cl_menu));
	}

	@Test
	public void startLevelOpensALevInMode0AndBLevOtherwise() throws Exception {
		Play.prefs().edit().putInt("gameMode", 0).putInt("pr_sel_lev", 2).commit();
		Game_Start_Level loading = open(Game_Start_Level.class);
		// Nothing starts within the first second; ALev2 for mode 0 and map 2 must then start
		// within 15 s.
		assertNull(started(1000));
		assertEquals(ALev2.class, started(15000));
		assertTrue(finishes(loading));

		Play.prefs().edit().putInt("gameMode", 1).putInt("pr_sel_lev", 1).commit();
		loading = open(Game_Start_Level.class);
		assertEquals(BLev1.class, started(15000));
		assertTrue(finishes(loading));
	}

	@Test
	public void overAddsScoreOnce_menuViaReleaseMemory_retryLoadsLevel() throws Exception {
		score(800, 150);
		Game_Over over = open(Game_Over.class);
		// 800 + 150 = 950: the race score is added once, in creation.
		assertEquals(950, total());
		// Menu is reached through Game_Release_Memory, not directly.
		assertEquals(Game_Release_Memory.class, click(over, R.id.b_ov_menu));
		assertEquals(Game_Start_Level.class, click(open(Game_Over.class), R.id.b_ov_cont));
	}

	@Test
	public void finAddsScoreOnce_showsResult_menuViaReleaseMemory_continueLoadsLevel() throws Exception {
		score(1200, 300);
		Game_Fin fin = reopen(Game_Fin.class);
		// 1200 + 300 = 1500 after the re-creation shows that the second creation added nothing.
		assertEquals(1500, total());
		assertEquals("Race finished!", text(fin, R.id.gf_b_info_a));
		assertEquals("+ crystals and collected gold = 300 coins!", text(fin, R.id.gf_b_info_c));
		assertEquals(Game_Release_Memory.class, click(fin, R.id.b_ov_menu));
		assertEquals(Game_Start_Level.class, click(open(Game_Fin.class), R.id.b_ov_cont));
	}

	@Test
	public void finPlaceTextFollowsLevelAndPosition() {
		// Each row holds the map, the place and the expected text; place 5 gets neither a suffix
		// nor coins.
		Object[][] cases = {
			{0, 2, "You finished in 2nd place - +300 coins!"},
			{1, 1, "You finished in 1st place - +1300 coins!"},
			{2, 3, "You finished in 3rd place - +300 coins."},
			{0, 5, "You finished in 5"},
		};
		for (Object[] c : cases) {
			Play.prefs().edit().putInt("pr_sel_lev", (Integer) c[0]).putInt("pos", (Integer) c[1]).commit();
			assertEquals(c[2], text(open(Game_Fin.class), R.id.gf_b_info_b));
		}
	}

	/** The button is hidden until ms have passed, then shown. */
	private static void appearsAfter(Activity screen, long ms) {
		View button = screen.findViewById(R.id.b_game_start);
		// Runs the main looper to one millisecond before the delay and then one more, pinning the
		// exact moment the button shows.
		ShadowLooper.idleMainLooper(ms - 1, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, button.getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	@Test
	public void endAddsScoreOnce_buttonAfter2666msOpensMenu() throws Exception {
		score(5000, 900);
		Game_End end = reopen(Game_End.class);
		// 5000 + 900 = 5900, added once across the re-creation.
		assertEquals(5900, total());
		appearsAfter(end, 2666);
		assertEquals(Menu.class, click(end, R.id.b_game_start));
	}

	@Test
	public void releaseMemoryButtonAfter2800msOpensMenu() throws Exception {
		Game_Release_Memory release = open(Game_Release_Memory.class);
		appearsAfter(release, 2800);
		assertEquals(Menu.class, click(release, R.id.b_game_start));
	}

	@Test
	public void restartShowsPauseAndContinueGameClosesIt() throws Exception {
		Game_Restart pause = open(Game_Restart.class);
		assertEquals("Pause", text(pause, R.id.tv_loading));
		Button resume = (Button) pause.findViewById(R.id.b_game_start);
		assertEquals(View.VISIBLE, resume.getVisibility());
		assertEquals("Continue game", resume.getText().toString());
		resume.performClick();
		assertTrue(pause.isFinishing());
		// Continue only finishes the pause screen and starts no other screen.
		assertNull(started(0));
	}
}
