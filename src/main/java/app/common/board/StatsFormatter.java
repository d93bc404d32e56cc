/*
 * Turns the stored balance history and the running game into a list of integers for the dice
 * chart, with the sign chosen so that a positive entry favours the human player.
 */
package app.common.board;

import java.util.ArrayList;

import app.game.base.Color;
import app.game.base.GameStatus;
import app.game.engine.ZalnovioGame;
import app.game2.GameManager;

/**
 * The chart data of the dice statistics: the dice balance of each finished game against the
 * computer, then the game still being played, seen from the human player's side.
 */
public class StatsFormatter {
	public final GameManager manager;
	public final ZalnovioGame state;

	public StatsFormatter(GameManager manager, ZalnovioGame state) {
		this.manager = manager;
		this.state = state;
	}

	// A positive number is a game in which the player lost fewer pips than the opponent. The stored
	// history (checkGameOver's recordDiceRoll) is already the player's lost pips less the opponent's.
	public ArrayList<Integer> format(Color side) {
		// The colour picks the sign of the live entry: for WHITE it is black's clock time less
		// white's.
		int sign = side == Color.WHITE ? -1 : 1;
		ArrayList<Integer> values = new ArrayList<Integer>();
		String history = manager.getBalanceHistory().history;
		// Needed because splitting an empty string yields one empty element, which parseInt would
		// reject.
		if (history.length() > 0)
			for (String value : history.split(","))
				values.add(-Integer.parseInt(value.trim()));
		if (state != null && state.status == GameStatus.Started)
			values.add(sign * (state.whiteClock.getTime() - state.blackClock.getTime()));
		return values;
	}
}
