/*
 * Records each roll of one colour as two dice plus per-face and doubles tallies, then derives the
 * rates and pip totals the stats show. reset clears it all for a new game.
 */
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
	public List<Integer> rolledDice = new ArrayList<Integer>();
	/** How often each face (index = face - 1) was rolled. */
	public int[] faceCounts = new int[6];
	/** Doubles rolled per face. */
	public int[] doublesPerFace = new int[6];
	/** Rolls that could not be played. */
	public int passedRolls;

	public void addRoll(int die1, int die2, boolean passed)
	{
		rolledDice.add(die1);
		rolledDice.add(die2);
		// Faces must be 1 to 6; any other value throws ArrayIndexOutOfBoundsException.
		faceCounts[die1 - 1]++;
		faceCounts[die2 - 1]++;
		if (die1 == die2) doublesPerFace[die1 - 1]++;
		if (passed) passedRolls++;
	}

	public void reset()
	{
		time = 0;
		rolledDice.clear();
		// New arrays are made, so an array fetched before reset keeps the old counts.
		faceCounts = new int[6];
		doublesPerFace = new int[6];
		passedRolls = 0;
	}

	/** Number of rolls. */
	public int getTotal()
	{
		return rolledDice.size() / 2;
	}

	public int getTime()
	{
		return time;
	}

	/** Share of all dice that showed the face. */
	public double rate(int face)
	{
		// Here face is the 0-based index: 10 rolls with faceCounts[0] = 4 give 4 / 20 = 0.2.
		return getTotal() == 0 ? 0 : faceCounts[face] / (2.0 * getTotal());
	}

	/** Share of rolls that were doubles of the face. */
	public double faceDoublesRate(int face)
	{
		return getTotal() == 0 ? 0 : doublesPerFace[face] / (double) getTotal();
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
			int a = rolledDice.get(2 * i);
			int b = rolledDice.get(2 * i + 1);
			// A double counts four times: 6-6 adds 24, while 3-1 adds 4.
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
		for (int n : doublesPerFace) count += n;
		return count;
	}

	public double doublesRate()
	{
		// Example: 3 doubles in 18 rolls give about 0.167.
		return getTotal() == 0 ? 0 : doublesCount() / (double) getTotal();
	}
}
