/*
 * Plain public fields with starting values (not started, no result, white to move), which callers
 * update directly.
 */
package app.game.base;

import app.game.MoveHistory;
import app.game.Player;

/**
 * The state every game has: status, result, the two players, whose turn it is and the last
 * synced snapshot.
 */
public class GameBase
{
	public GameStatus status = GameStatus.NotStarted;
	public GameResult result = GameResult.Undefined;
	public Player firstPlayer;
	public Player secondPlayer;
	public Player currentPlayer;
	public Color turn = Color.WHITE;
	public MoveHistory history;
}
