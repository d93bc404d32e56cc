/*
 * Robolectric tests of how interstitial ads are loaded and shown. The first launch skips the ad, a
 * primary unit falls back to a second one when it gets no fill, shows are spaced by an
 * eight-minute interval measured on a hand-driven clock, and an unlocked app loads and shows
 * nothing. Each test resets the manager singleton, the fill of both units and the online and
 * auto-load flags, and swaps GameDateText.instance for a clock the test advances itself; the real
 * clock is restored afterwards.
 */
package ads.admob.interstitial;

import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.CheckboxSink;
import app.game.host.SavedGameDialog;
import app.util.Callback;
import app.util.GameDateText;
import app.util.AppUtil;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import elmelio.zalnovio.AppBGActivity;
import elmelio.zalnovio.R;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    static final String PRIMARY = "ca-app-pub-0000000000000000/1111111111";
    static final String FALLBACK = "ca-app-pub-0000000000000000/2222222222";
    /**
     * 480 seconds in milliseconds, the spacing the tests expect between ads.
     */
    static final long INTERVAL = 480 * 1000L;
    /**
     * Static, so the time keeps growing across tests; each test only adds to it and compares
     * against its current value.
     */
    static long clock = 1600000000000L;
    final GameDateText realClock = GameDateText.instance;
    /**
     * A one-slot array lets the anonymous callback count its calls.
     */
    final int[] fired = new int[1];
    final Callback count = new Callback() {
        @Override public void onResult(Object r) { fired[0]++; }
    };

    @Before
    public void reset() {
        // Dropping the singleton makes AppUtil.interstitialManager() build a fresh manager for
        // each test.
        InterstitialManager.instance = null;
        SavedGameDialog.autoLoad = false;
        CheckboxSink.onlineMode = false;
        // Both units start with no fill, and each test turns on the ones it needs.
        InterstitialAd.setFill(PRIMARY, false);
        InterstitialAd.setFill(FALLBACK, false);
        GameDateText.instance = new GameDateText(0) {
            @Override public long now() { return clock; }
        };
    }

    @After
    public void restoreClock() {
        GameDateText.instance = realClock;
    }

    AppBGActivity launchAfterFirstLaunch() {
        AppBGActivity activity = Robolectric.setupActivity(AppBGActivity.class);
        // Marks the first launch as over once the activity is up, so later new-game taps take the
        // ad path.
        activity.boardConfig.prefs.edit().putBoolean("IsFirstLounching", false).commit();
        return activity;
    }

    @Test
    public void newGameShowsAdThenNewGameDialog() {
        InterstitialAd.setFill(PRIMARY, true);
        AppBGActivity activity = Robolectric.setupActivity(AppBGActivity.class);
        View newGame = activity.findViewById(R.id.btnNewGame);
        // First launch: the new-game dialog at once, no ad.
        newGame.performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertNotNull(first.findViewById(R.id.radioComputer));
        first.dismiss();
        // No show time is stored, because no ad was shown.
        assertFalse(activity.boardConfig.prefs.contains("IsFullAdShownNowKey"));

        // One second more than the interval, so the gate is open.
        clock += INTERVAL + 1000;
        newGame.performClick();
        // The show stores the fake clock's time under this key.
        assertEquals(clock, activity.boardConfig.prefs.getLong("IsFullAdShownNowKey", 0));
        Dialog next = ShadowDialog.getLatestDialog();
        // The dialog after the ad is a new one, not the first one again.
        assertNotSame(first, next);
        assertTrue(next.isShowing());
        assertNotNull(next.findViewById(R.id.radioComputer));
        // A new ad has been loaded for the next show.
        assertNotNull(AppUtil.interstitialManager().interstitialAd);
    }

    @Test
    public void fallsBackOnceOnNoFillAndReloadsFromPrimary() {
        InterstitialAd.setFill(FALLBACK, true);
        AppBGActivity activity = launchAfterFirstLaunch();
        InterstitialManager m = AppUtil.interstitialManager();
        // With no fill on the primary unit, the load fell back to the second unit without marking
        // a failure.
        assertEquals(FALLBACK, m.interstitialAd.getAdUnitId());
        assertFalse(m.adFailed);

        InterstitialAd.setFill(PRIMARY, true);
        clock += INTERVAL + 1000;
        // Showing the fallback ad reloads from the primary unit, not from the unit just shown.
        assertTrue(m.showAd(null));
        assertEquals(PRIMARY, m.interstitialAd.getAdUnitId());

        InterstitialAd.setFill(PRIMARY, false);
        InterstitialAd.setFill(FALLBACK, false);
        InterstitialManager.instance = null;
        m = AppUtil.interstitialManager();
        // With both units empty the load ends with no ad and the failure flag set.
        m.load(activity, PRIMARY, FALLBACK);
        assertNull(m.interstitialAd);
        assertTrue(m.adFailed);
    }

    @Test
    public void intervalGatesAndCallbackFiresOnce() {
        InterstitialAd.setFill(PRIMARY, true);
        launchAfterFirstLaunch();
        InterstitialManager m = AppUtil.interstitialManager();
        InterstitialAd used = m.interstitialAd;
        // Interval since the load not passed: nothing shown, the callback fires at once.
        clock += INTERVAL;
        // At exactly INTERVAL the show is refused, so the wait must exceed it by at least 1 ms.
        assertFalse(m.showAd(count));
        assertEquals(1, fired[0]);
        // Passed: shown, the callback fires once on dismiss, a new ad is loaded.
        clock += 1;
        assertTrue(m.showAd(count));
        assertEquals(2, fired[0]);
        // The shown ad is replaced after the show.
        assertNotSame(used, m.interstitialAd);
        // Interval since the last show not passed.
        clock += INTERVAL - 1;
        // The clock now stands at INTERVAL - 1 after the show, one short of the gate.
        assertFalse(m.showAd(count));
        assertEquals(3, fired[0]);
        // A show error (the used ad again) fires the callback once and drops the ad.
        clock += 1;
        // Putting back the ad already shown makes this show fail.
        m.interstitialAd = used;
        m.showAd(count);
        assertEquals(4, fired[0]);
        assertNull(m.interstitialAd);
    }

    @Test
    public void unlockedAppShowsNoAd() {
        InterstitialAd.setFill(PRIMARY, true);
        AppBGActivity activity = launchAfterFirstLaunch();
        // Unlocking turns ads off even though the interval passes before the show.
        activity.boardConfig.unlockApp();
        InterstitialManager m = AppUtil.interstitialManager();
        clock += INTERVAL + 1000;
        assertFalse(m.showAd(count));
        // A refused show still fires the callback once, so the caller can go on.
        assertEquals(1, fired[0]);
        InterstitialManager.instance = null;
        m = AppUtil.interstitialManager();
        m.load(activity, PRIMARY, FALLBACK);
        // A fresh manager loads nothing once the app is unlocked.
        assertNull(m.interstitialAd);
    }
}
