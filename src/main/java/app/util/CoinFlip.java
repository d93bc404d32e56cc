/*
 * One shared Random for coin flips; start in GameActivityHost replaces it with a seeded one, so
 * both sides flip alike.
 */
package app.util;

import java.util.Random;

public class CoinFlip {
	public static Random random = new Random();

	public static boolean flip() { return random.nextBoolean(); }
}
