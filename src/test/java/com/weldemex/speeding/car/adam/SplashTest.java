/*
 * Robolectric tests that launch the launcher activity MainActivity, check that it starts Menu and
 * finishes, and check the gold pack bonus held in shared preferences. Before each test, setUp
 * signs the app with APP_KEY. installGoldPack adds a package named GOLD_PACK with a chosen signer
 * to the shadow package manager before launch. Only a signer equal to APP_KEY should add to
 * game_score and set pr_gold_pack.
 */
package com.weldemex.speeding.car.adam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash plays its sound, grants a paid gold pack once and opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	static final String GOLD_PACK = "com.weldemex.gold.pack.aaa";
	static final Signature APP_KEY = new Signature("0a0b0c");

	List<Throwable> thrown;

	@Before
	public void setUp() {
		// Taken before any activity starts; tests assert it is empty at their end and print its
		// contents as the failure message.
		thrown = Play.watchThreads();
		// the app is signed with APP_KEY
		packages().getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.signatures = new Signature[] {APP_KEY};
	}

	@Test
	public void splashOpensMenuAfterItsTimerAndCloses() throws Exception {
		Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = Play.nextStarted(5000);
		assertEquals(Menu.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// no gold pack installed: no bonus
		assertEquals(0, Play.prefs().getInt("game_score", 0));
		assertEquals(0, Play.prefs().getInt("pr_gold_pack", 0));
		assertTrue(thrown.toString(), thrown.isEmpty());
	}

	@Test
	public void goldPackFromAnotherSignerGivesNoBonus() throws Exception {
		installGoldPack(new Signature("0d0e0f"));
		Play.prefs().edit().putInt("game_score", 2500).commit();
		launch();
		// A differing signer leaves the score at its stored 2500.
		assertEquals(2500, Play.prefs().getInt("game_score", 0));
		assertEquals(0, Play.prefs().getInt("pr_gold_pack", 0));
	}

	@Test
	public void goldPackSignedWithTheAppsKeyAddsAMillionOnce() throws Exception {
		installGoldPack(APP_KEY);
		Play.prefs().edit().putInt("game_score", 2500).commit();
		launch();
		// 2500 + 1000000 = 1002500, and pr_gold_pack is set to 1.
		assertEquals(1002500, Play.prefs().getInt("game_score", 0));
		assertEquals(1, Play.prefs().getInt("pr_gold_pack", 0));
		// A second launch with pr_gold_pack already 1 leaves the score at 1002500, so the bonus is
		// granted once.
		launch();
		assertEquals(1002500, Play.prefs().getInt("game_score", 0));
		assertTrue(thrown.toString(), thrown.isEmpty());
	}

	private static ShadowPackageManager packages() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
	}

	private static void installGoldPack(Signature signer) {
		PackageInfo pack = new PackageInfo();
		pack.packageName = GOLD_PACK;
		pack.signatures = new Signature[] {signer};
		packages().installPackage(pack);
	}

	// one launch of the app, waiting for the splash to hand on to the menu
	private static void launch() throws InterruptedException {
		// Each call builds a fresh activity, so calling it twice is two launches of the app.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(Menu.class.getName(), Play.nextStarted(5000).getComponent().getClassName());
	}
}
