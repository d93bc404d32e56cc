/*
 * Holds a single counter, starting at zero, for AppSettings.history entries.
 */
package app.game2;

public class Tally {
	public int count = 0;
}
