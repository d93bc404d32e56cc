/*
 * A callback pair that receives the move, its player and the board text.
 */
package app.game;

/**
 * Told about each played move and about a turn that is shown again (undo).
 */
public interface MoveListener
{
	void onMoveAnimated(Move move, Player player, String boardText);

	void onTurnEnded(Move move, Player player, String boardText);
}
