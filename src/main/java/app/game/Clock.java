package app.game;

import java.util.ArrayList;
import java.util.List;

/**
 * One colour's dice record for a game: the stats tables read it.
 */
public class Clock
{
	/** Pips lost to passes and to bearing off with more than needed. */
	public int time;
	/** The rolled dice in order, two values per roll. */
	public List<Integer> whiteHistory = new ArrayList<Integer>();
	/** How often each face (index = face - 1) was rolled. */
	public int[] blackHistory = new int[6];
	/** Doubles rolled per face. */
	public int[] blackUndo = new int[6];
	/** Rolls that could not be played. */
	public int whiteUndo;

	public void addRoll(int die1, int die2, boolean passed)
	{
		whiteHistory.add(die1);
		whiteHistory.add(die2);
		blackHistory[die1 - 1]++;
		blackHistory[die2 - 1]++;
		if (die1 == die2) blackUndo[die1 - 1]++;
		if (passed) whiteUndo++;
	}

	public void reset()
	{
		time = 0;
		whiteHistory.clear();
		blackHistory = new int[6];
		blackUndo = new int[6];
		whiteUndo = 0;
	}

	/** Number of rolls. */
	public int getTotal()
	{
		return whiteHistory.size() / 2;
	}

	public int getTime()
	{
		return time;
	}

	/** Share of all dice that showed the face. */
	public double rate(int face)
	{
		return getTotal() == 0 ? 0 : blackHistory[face] / (2.0 * getTotal());
	}

	/** Share of rolls that were doubles of the face. */
	public double undoRate(int face)
	{
		return getTotal() == 0 ? 0 : blackUndo[face] / (double) getTotal();
	}

	/** Pips of the opening, the first four rolls. */
	public int debutMoves()
	{
		return pips(Math.min(getTotal(), 4));
	}

	/** Pips rolled in all, doubles counting four times. */
	public int diceScore()
	{
		return pips(getTotal());
	}

	private int pips(int rolls)
	{
		int sum = 0;
		for (int i = 0; i < rolls; i++)
		{
			int a = whiteHistory.get(2 * i);
			int b = whiteHistory.get(2 * i + 1);
			sum += a == b ? 4 * a : a + b;
		}
		return sum;
	}

	public double averageScore()
	{
		return getTotal() == 0 ? 0 : diceScore() / (double) getTotal();
	}

	public int doublesCount()
	{
		int count = 0;
		for (int n : blackUndo) count += n;
		return count;
	}

	public double doublesRate()
	{
		return getTotal() == 0 ? 0 : doublesCount() / (double) getTotal();
	}
}
