/*
 * Holds two dice values and, when called back with any result, passes them to the host's sendRoll.
 * That sends them as one ROLL message and restarts the turn timer.
 */
package app.game.ui.network;

import app.games.online.host.GameActivityHost;
import app.util.Callback;

/**
 * Sends this side's roll to the other player of a local network game, shortly after it is shown.
 */
public class DelayedMove implements Callback {
	public final GameActivityHost host;
	public final int die1, die2;

	public DelayedMove(GameActivityHost host, int die1, int die2) {
		this.host = host;
		this.die1 = die1;
		this.die2 = die2;
	}

	@Override
	public void onResult(Object result) {
		host.sendRoll(die1, die2);
	}
}
