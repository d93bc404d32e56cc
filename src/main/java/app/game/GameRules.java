/*
 * Makes each roll for one colour. It picks that colour's RandomSource and algorithm from the
 * settings, then draws plain or balanced dice. It may swap them for a lower handicap roll, hands
 * the roll to Dice.rollFor, rerolls a double when doubles are not allowed and stores the result as
 * that colour's last roll.
 */
package app.game;

import app.common.CheckboxSink;
import app.game.base.Color;
import app.game.base.RandomSource;
import app.game2.AppSettings;

/**
 * Rolls the dice by the random type of the settings: 1 Standard, 2 Mersenne, 3 (and 0, the
 * default) Balanced Mersenne, 4 Freedom (plain dice, no nudges, no handicap), 5 Manual (this roll
 * only seeds the dice chooser).
 */
public class GameRules
{
	/** The colour whose next rolls are made worse, and how many are left. */
	public static Color handicap = null;
	public static int handicapRolls = 0;

	/** For the next ten rolls of the colour, the lower of two rolls is kept. */
	public static void applyHandicap(Color color)
	{
		handicap = color;
		handicapRolls = 10;
	}

	/**
	 * doublesAllowed is false for the first roll of a game. In the balanced type, a higher
	 * difficulty needs a die to be missing longer before it is forced, and bearing off is left
	 * plain.
	 */
	public static DiceRoll computeRoll(int difficulty, Color color, boolean doublesAllowed, boolean bearingOff)
	{
		int type = ((AppSettings) CheckboxSink.instance).getRandomType();
		RandomSource rs = color == Color.WHITE ? Dice.whiteRandom : Dice.blackRandom;
		rs.algorithm = type == 1 || type == 4 ? RandomSource.Algorithm.Standard : RandomSource.Algorithm.MersenneTwister;

		// The repeat limit is difficulty + 3, for example 5 at difficulty 2.
		DiceRoll roll = draw(rs, color, (type == 0 || type == 3) && !bearingOff, difficulty + 3);

		if (type != 4)
		{
			// The count falls only on the handicapped colour's rolls. Once it reaches 0, handicap
			// stays set but no longer applies.
			if (color == handicap && handicapRolls > 0)
			{
				handicapRolls--;
				DiceRoll other = draw(rs, color, false, 0);
				// A tie keeps the first roll.
				if (other.total() < roll.total()) roll = other;
			}
			Dice.rollFor(color, roll, doublesAllowed);
		}

		while (!doublesAllowed && roll.die1 == roll.die2) roll.die2 = rs.nextDie();

		// The reroll above changes die2 only, so the roll is rebuilt to fill die3 and die4 right.
		roll = new DiceRoll(roll.die1, roll.die2);

		// The roll is stored after the reroll and the rebuild, so the stored roll matches the one
		// returned.
		if (color == Color.WHITE) Dice.lastWhiteRoll = roll.copy();
		else Dice.lastBlackRoll = roll.copy();

		return roll;
	}

	private static DiceRoll draw(RandomSource rs, Color color, boolean balanced, int repeatLimit)
	{
		if (balanced) return new DiceRoll(Dice.pickDie(color, repeatLimit), Dice.pickDie(color, repeatLimit));
		return new DiceRoll(rs.nextDie(), rs.nextDie());
	}
}
