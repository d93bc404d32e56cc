/*
 * Makes a check code from the sign letter, the base-36 value and a trailing check digit taken from
 * that text.
 */
package app.util;

/**
 * The check code shown after '#' in the dice statistics header: the value in base 36 behind a sign
 * letter, closed by a check character, so a copied code can be verified.
 */
public class CodeUtil {
	public static String encode(int value) {
		// The value is widened to long before abs, so the most negative int still gives a positive
		// body. Example: 5 gives body "P5"; the sum is 80%36 = 8, then (8*31+53)%36 = 13, so the
		// code is "P5D".
		String body = (value < 0 ? "N" : "P") + Long.toString(Math.abs((long) value), 36).toUpperCase();
		int sum = 0;
		for (int i = 0; i < body.length(); i++)
			sum = (sum * 31 + body.charAt(i)) % 36;
		return body + Character.toUpperCase(Character.forDigit(sum, 36));
	}
}
