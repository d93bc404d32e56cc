/*
 * Keeps per-level win and loss counts in two parallel arrays of fixed length. parse and toString
 * round-trip for the same level count.
 */
package app.online.model;

/**
 * Games won and lost against the computer, one entry per difficulty level from the first level
 * on. Stored as "wins:losses" entries joined by commas.
 */
public class Stats {
	public final int[] wins;
	public final int[] losses;

	public Stats(int levels) {
		wins = new int[levels];
		losses = new int[levels];
	}

	public static Stats parse(String text, int levels) {
		Stats stats = new Stats(levels);
		// Null or empty text gives all zeros, entries beyond levels are ignored and missing ones
		// stay 0. Example: "2:1,0:3" with 3 levels gives wins 2,0,0 and losses 1,3,0.
		String[] entries = text == null || text.length() == 0 ? new String[0] : text.split(",");
		for (int i = 0; i < entries.length && i < levels; i++) {
			String[] pair = entries[i].split(":");
			stats.wins[i] = Integer.parseInt(pair[0]);
			stats.losses[i] = Integer.parseInt(pair[1]);
		}
		return stats;
	}

	// index is the level counted from 0.
	public void addResult(int index, boolean won) {
		// index must be below the level count given to the constructor, or the array access
		// throws.
		if (won)
			wins[index]++;
		else
			losses[index]++;
	}

	@Override public String toString() {
		StringBuilder text = new StringBuilder();
		// A comma goes before every entry but the first, the same form parse splits.
		for (int i = 0; i < wins.length; i++)
			text.append(i == 0 ? "" : ",").append(wins[i]).append(':').append(losses[i]);
		return text.toString();
	}
}
