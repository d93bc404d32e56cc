/*
 * Stores each colour's checker counts in an array of 26, converts points between frames, counts
 * pips and turns a position into text and back. Every way of loading a position (the constructors,
 * set and restore) ends in prepareTurn, so whiteScore and blackScore match the arrays afterwards.
 * Code that edits the arrays directly must call prepareTurn itself, as MoveEngine.apply does.
 */
package app.game;

import app.game.base.Color;

/**
 * Each colour's checkers in its own frame: 0..23 along its path (home is 18..23), 24 borne off,
 * 25 the bar; white index i is black index 23-i. Move.from/to use white's frame for both colours
 * (black runs from 23 down to 0), while 24 and 25 mean off and bar for either.
 */
public class Board
{
	public PointCounts white = new PointCounts();
	public PointCounts black = new PointCounts();
	public boolean whiteTurn = true;
	/** Pip counts, refreshed by prepareTurn(). */
	public int whiteScore;
	public int blackScore;
	/** The position at the last roll, for undo. */
	public Board backup;

	/** The opening position. */
	public Board()
	{
		for (PointCounts pc : new PointCounts[] { white, black })
		{
			pc.checkers[0] = 2;
			pc.checkers[11] = 5;
			pc.checkers[16] = 3;
			pc.checkers[18] = 5;
		}
		prepareTurn();
	}

	/** Parses the text of toString(). */
	public Board(String text)
	{
		// Expects "w" or "b", then 26 comma-separated counts for white and 26 for black. Any first
		// part other than "w" means black to move, and fewer counts throw
		// ArrayIndexOutOfBoundsException.
		String[] parts = text.split(":");
		whiteTurn = parts[0].equals("w");
		String[] w = parts[1].split(",");
		String[] b = parts[2].split(",");

		for (int i = 0; i < 26; i++)
		{
			white.checkers[i] = Integer.parseInt(w[i]);
			black.checkers[i] = Integer.parseInt(b[i]);
		}
		prepareTurn();
	}

	private Board(Board src)
	{
		set(src);
	}

	private void set(Board src)
	{
		System.arraycopy(src.white.checkers, 0, white.checkers, 0, 26);
		System.arraycopy(src.black.checkers, 0, black.checkers, 0, 26);
		whiteTurn = src.whiteTurn;
		prepareTurn();
	}

	public Board copy()
	{
		return new Board(this);
	}

	public void restore()
	{
		if (backup != null) set(backup);
	}

	/** Converts a point between white's frame and the colour's own frame (both ways). */
	public static int frame(Color color, int point)
	{
		return color == Color.WHITE || point > 23 ? point : 23 - point;
	}

	public PointCounts pointsFor(Color color)
	{
		return color == Color.WHITE ? white : black;
	}

	/** The side to move. */
	public PointCounts moverPoints()
	{
		return whiteTurn ? white : black;
	}

	/** The side not to move. */
	public PointCounts opponentPoints()
	{
		return whiteTurn ? black : white;
	}

	/**
	 * Gives the distance left to bear off: a checker at index i needs 24-i pips, one on the bar
	 * needs 25, and a borne-off one needs 0. The opening gives 2*24 + 5*13 + 3*8 + 5*6 = 167.
	 */
	public static int pips(int[] checkers)
	{
		int sum = checkers[25] * 25;
		for (int i = 0; i < 24; i++) sum += checkers[i] * (24 - i);
		return sum;
	}

	public void prepareTurn()
	{
		whiteScore = pips(white.checkers);
		blackScore = pips(black.checkers);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder(whiteTurn ? "w" : "b");
		for (PointCounts pc : new PointCounts[] { white, black })
		{
			sb.append(':');
			for (int i = 0; i < 26; i++) sb.append(i == 0 ? "" : ",").append(pc.checkers[i]);
		}
		return sb.toString();
	}
}
