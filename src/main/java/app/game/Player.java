/*
 * Holds a player's color, board and game links, with a flag that finish sets.
 */
package app.game;

import app.game.base.Color;

/**
 * A game player.
 */
public class Player
{
	public Color color;
	public Board board;
	public boolean finished = false;
	public GameController game = null;

    public Player() 
    {
    }

	public void finish()
	{
		finished = true;
	}
}
