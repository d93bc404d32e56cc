package app.game;

/**
 * Checker counts for each of the 26 points.
 */
public class PointCounts
{
	/**
	 * One slot per point, indexed 0 to 25.
	 */
	public int[] checkers = new int[26];
}
