/*
 * Pairs a game with a move sequence; both start null.
 */
package app.game;

public class GameRef
{
	public GameController game = null;
	public MoveSequence result = null;	
}
