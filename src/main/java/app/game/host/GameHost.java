/*
 * The abstract link from a game to its host: sends for moves and rolls, view and score hooks, plus
 * static switches and per-host flags.
 */
package app.game.host;

import app.game.Player;

/**
 * What a game controller sees of the side that hosts a game: the network host sends the local
 * moves and rolls on and shows the end of a game.
 */
public abstract class GameHost {
	public static boolean autoSave;
	/**
	 * When false, SavedGameDialog hides the online and LAN choices.
	 */
	public static boolean onlineEnabled;

	public static class Options {
		/** True while this side rolls the next turn: in a network game a roll goes from its roller to the other side. */
		public boolean animated;
	}

	/**
	 * Final, so the Options object stays fixed while its flag changes.
	 */
	public final Options options = new Options();

	/** The remote player whose move is awaited; its MatchmakingHandler sets and clears it. */
	public Player ready;
	/** True on the side that waited for (or listened for) the other one. */
	public boolean isServer;

	public abstract void sendMove(String notation);

	public abstract void sendRoll(int die1, int die2);

	public abstract void resetView();

	public abstract void animateScore(boolean draw, boolean won, int from, int points, int delay);

	public abstract void onGameEnded();
}
