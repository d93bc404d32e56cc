// Stand-in for Google Play Games services (sign-in, leaderboards, achievements). Sign-in always
// succeeds as a local player; scores and achievements are kept in memory for this process.
package gameservices;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlayGames {
	private static int players;

	public final String clientId;
	public final String playerName;
	public final Map<String, Long> scores = new HashMap<String, Long>();
	public final Set<String> achievements = new HashSet<String>();

	private PlayGames(String clientId, String playerName) {
		this.clientId = clientId;
		this.playerName = playerName;
	}

	public static synchronized PlayGames signIn(String clientId) {
		return new PlayGames(clientId, "Player" + (++players));
	}

	// A leaderboard keeps the best score submitted to it.
	public synchronized void submitScore(String leaderboardId, long score) {
		Long best = scores.get(leaderboardId);
		if (best == null || score > best)
			scores.put(leaderboardId, score);
	}

	public synchronized void unlock(String achievementId) {
		achievements.add(achievementId);
	}
}
