/*
 * Keeps the player's profile and match totals, and converts them to a semicolon-separated line and
 * back. Names are URL-encoded, so a ';' in them cannot split fields. getRating drops fractions:
 * elo 1450 gives 250/100 = 2.
 */
package app.online.model;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The player's profile and online record. toString() gives the stored text that parse() reads
 * back; unlocked is not stored, the settings set it from the purchase at every start.
 */
public class OnlineInfo {
	public String playerName = "";
	public String country = "";
	public int coins = 100;
	public float elo = 1200;
	public int wins = 0;
	public int losses = 0;
	public int draws = 0;
	public float score = 0;
	public boolean unlocked = false;

	public int getGames() { return wins + losses + draws; }

	/**
	 * Rounds the fractional score to the nearest whole point.
	 */
	public int getScore() { return Math.round(score); }

	// 0 up to elo 1300, then one step per 100 points (1500 and up is 3).
	public int getRating() { return Math.max(0, (int) ((elo - 1200) / 100)); }

	// Leaving an online game counts as a lost game: a loss, one point and ten coins off.
	public void applyEscapePenalty() {
		losses++;
		score -= 1;
		elo -= 16;
		coins = Math.max(0, coins - 10);
	}

	public static OnlineInfo parse(String text) {
		OnlineInfo info = new OnlineInfo();
		if (text == null)
			return info;
		// Limit -1 keeps trailing empty fields, so a blank last field still counts.
		String[] f = text.split(";", -1);
		try {
			// Fields are read in the order toString writes them. Example: a text holding only a
			// name and a country leaves coins at 100 and elo at 1200.
			info.playerName = URLDecoder.decode(f[0], "UTF-8");
			info.country = URLDecoder.decode(f[1], "UTF-8");
			info.coins = Integer.parseInt(f[2]);
			info.elo = Float.parseFloat(f[3]);
			info.wins = Integer.parseInt(f[4]);
			info.losses = Integer.parseInt(f[5]);
			info.draws = Integer.parseInt(f[6]);
			info.score = Float.parseFloat(f[7]);
		} catch (Exception e) {
			// a short or damaged text keeps the defaults of the fields it lacks
		}
		return info;
	}

	@Override public String toString() {
		try {
			// Floats print in Java form, such as 1200.0, which Float.parseFloat reads back.
			return URLEncoder.encode(playerName, "UTF-8") + ";" + URLEncoder.encode(country, "UTF-8") + ";" + coins + ";" + elo
					+ ";" + wins + ";" + losses + ";" + draws + ";" + score;
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
