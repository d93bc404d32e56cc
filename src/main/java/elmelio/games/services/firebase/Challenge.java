/*
 * A plain holder for an open game request, with public mutable fields filled by its constructor
 * and no checks on them.
 */
package elmelio.games.services.firebase;

/**
 * An open request on the game server: the player pn waits for an opponent in game (the version
 * key both sides must share), playing white or black.
 */
public class Challenge {
	public String pn;
	public String game;
	public long time;
	public boolean white;

	public Challenge(String pn, String game, long time, boolean white) {
		this.pn = pn;
		this.game = game;
		this.time = time;
		this.white = white;
	}
}
