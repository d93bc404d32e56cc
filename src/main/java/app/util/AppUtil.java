/*
 * Collects unrelated static helpers: a unit conversion, a lazily made shared InterstitialManager,
 * tests on checker counts, and pip text.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

import ads.admob.interstitial.InterstitialManager;
import app.game.Board;
import app.game.PointCounts;

/**
 * The program's own static helpers.
 */
public class AppUtil
{
	/** dp to pixels. */
	public static float dpToPx(float dp, Context context)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/** The one InterstitialManager, made on first use. */
	public static InterstitialManager interstitialManager()
	{
		if (InterstitialManager.instance == null) InterstitialManager.instance = new InterstitialManager();
		return InterstitialManager.instance;
	}

	/** True when all of the side's checkers are home or borne off (it is bearing off). */
	public static boolean isBearingOff(PointCounts pc)
	{
		// Index 24 holds borne-off checkers and 18 to 23 the home board; all 15 there means no
		// checker is anywhere else.
		int home = pc.checkers[24];
		for (int i = 18; i < 24; i++) home += pc.checkers[i];
		return home == 15;
	}

	/**
	 * Backgammon test for the side not to move: nothing borne off and a checker on the bar or in
	 * the other side's home board.
	 */
	public static boolean isBackgammon(Board board)
	{
		int[] loser = board.opponentPoints().checkers;
		// One borne-off checker rules out a backgammon at once.
		if (loser[24] > 0) return false;

		// The bar count at index 25 and points 0 to 5 are summed; one checker there is enough.
		int behind = loser[25];
		for (int i = 0; i < 6; i++) behind += loser[i];
		return behind > 0;
	}

	/** The pip count text shown beside the board. */
	public static String pipText(int pips)
	{
		return Integer.toString(pips);
	}
}
