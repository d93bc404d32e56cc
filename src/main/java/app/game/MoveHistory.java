/*
 * Plain holder for the board, roll and moves as text, plus the first player's colour.
 */
package app.game;

import app.game.base.Color;

/**
 * A text snapshot of a game, taken by syncState(): what onStop saves.
 */
public class MoveHistory
{
	public String boardText;
	public String rollText;
	public String movesText;
	/** The first player's colour. */
	public Color color;
}
