/*
 * Keeps the dice state for both colors in static fields, so every caller shares it: a random
 * source per color, undo and history clocks, counters, and each side's last roll. pickDie draws
 * one die, and on every eighth recorded roll it returns the value missing longest instead. rollFor
 * reshapes a two-die roll so it does not repeat either side's last roll and, if asked, is not
 * doubles. reset zeroes the counters and resets the sources and clocks.
 */
package app.game;

import app.game.base.Color;
import app.game.base.RandomSource;

public class Dice
{
	public static RandomSource whiteRandom = new RandomSource(RandomSource.Algorithm.MersenneTwister);
	public static RandomSource blackRandom = new RandomSource(RandomSource.Algorithm.MersenneTwister);
	
	public static Clock whiteUndo = new Clock();
	public static Clock blackUndo = new Clock();
	public static Clock whiteHistory = new Clock();
	public static Clock blackHistory = new Clock();
	public static int whiteRolls;
	public static int blackRolls;
	public static int whiteDoubles;
	public static int blackDoubles;
	public static int whiteMoves;
	public static int blackMoves;
	public static int whiteHits;
	public static int blackHits;
	/**
	 * rollFor compares each new roll with these; reset leaves both as they are.
	 */
	public static DiceRoll lastWhiteRoll;
	public static DiceRoll lastBlackRoll;
	
	public static int cubeValue;

	/**
	 * The forced pick applies only once the history holds at least repeatLimit entries and its
	 * size is a multiple of 8. Example: 16 entries, repeatLimit 3, and no 6 among them: lookback
	 * ends at 17, so 6 scores 17 and wins. Ties go to the lower value because only a strictly
	 * greater lookback replaces the best.
	 */
	public static int pickDie(Color color, int repeatLimit) 
	{
		RandomSource rs = null;

		if (color == Color.WHITE)
		{
			rs = whiteRandom;
		}
		else
		{
			rs = blackRandom;
		}

		// Index is die value - 1, value is how many rolls back that die was last seen
		int[] lastSeen = { 0, 0, 0, 0, 0, 0 };
		// Ends one past the number of rolls scanned, at most 21.
		int lookback = 1;

		if (rs.history.size() >= repeatLimit)
		{
			if (rs.history.size() % 8 == 0)
			{
				for (int p = rs.history.size() - 1; p >= 0 && lookback < 21; p--, lookback++)
				{
					// History values are taken as 1 to 6, and each slot keeps only its most recent
					// sighting.
					int index = rs.history.get(p) - 1;
					if (lastSeen[index] == 0) lastSeen[index] = lookback;
				}
				
				int maxLookback = 0;
				int curLookback = 0;
				int bestDie = 0;

				for (int p = 0; p < lastSeen.length; p++)
				{
					// A die not seen at all is the longest missing: one more than the rolls scanned.
					curLookback = lastSeen[p] == 0 ? lookback : lastSeen[p];
					if (curLookback >= repeatLimit || curLookback == 0)
					{
						if (curLookback > maxLookback)
						{
							maxLookback = curLookback;
							bestDie = p + 1; // die number
						}
					}
				}

				// Recorded like a drawn die, or the history would stay at this size and repeat it.
				if (bestDie > 0)
				{
					rs.history.add(bestDie);
					return bestDie;
				}
			}
		}

		return rs.next(false, false);
	}

	/**
	 * Mutates and returns the given roll, and doubles pass through untouched. A roll equal to a
	 * side's last roll in the same order is nudged: die1 goes down by one if above 1, else die2
	 * goes up if below 6. So 3:5 after a last 3:5 becomes 2:5, while 1:6 stays. The white check
	 * runs first, so the nudged roll still meets the black check.
	 */
	public static DiceRoll rollFor(Color color, DiceRoll dice, boolean doublesAllowed) 
	{
		if (dice.doubles) return dice;

		if (Dice.lastWhiteRoll != null
			&& Dice.lastWhiteRoll.die1 == dice.die1
			&& Dice.lastWhiteRoll.die2 == dice.die2)
		{
			if (dice.die1 > 1) 
			{
				dice.die1--;
			} 
			else if (dice.die2 < 6)
			{
				dice.die2++;
			}
		}

		if (Dice.lastBlackRoll != null 
			&& Dice.lastBlackRoll.die1 == dice.die1
            && Dice.lastBlackRoll.die2 == dice.die2) 
		{
            if (dice.die1 > 1) 
			{
                dice.die1--;
			}
            else if (dice.die2 < 6)
			{
                dice.die2++;
			}
        }

		// Only die2 is redrawn, from the rolling color's source, until it differs from die1.
		while (doublesAllowed == false && dice.die1 == dice.die2)
		{
			if (color == Color.WHITE) dice.die2 = whiteRandom.nextDie();
			else dice.die2 = blackRandom.nextDie();
		}
		
		// Recomputed because a nudge can create doubles, e.g. 2:1 becomes 1:1, which fill all four dice.
		dice.doubles = dice.die1 == dice.die2;
		if (dice.doubles) dice.die3 = dice.die4 = dice.die1;

		return dice;
	}
		
	/**
	 * lastWhiteRoll, lastBlackRoll and cubeValue are not touched.
	 */
	public static void reset() 
	{
		whiteRolls = 0;
		blackRolls = 0;
		whiteDoubles = 0;
		blackDoubles = 0;
		whiteMoves = 0;
		blackMoves = 0;
		whiteHits = 0;
		blackHits = 0;
		whiteRandom.reset();
		blackRandom.reset();
		Dice.whiteUndo.reset();
		Dice.blackUndo.reset();
		Dice.whiteHistory.reset();
		Dice.blackHistory.reset();
	}
}
