/*
 * Plays each legal play of the current roll on a copy of the controller's board and scores the end
 * position for the mover with evaluate. It returns the best play, which ZalnovioGame keeps in plan
 * and plays one move at a time.
 */
package app.game;

import app.game.base.Color;

import java.util.List;
import java.util.Random;

/**
 * The computer opponent: scores the end position of every legal play of the controller's roll
 * and picks the best. Below difficulty 6 the scores get random noise, more at lower difficulty.
 */
public class ExternalPlayer
{
	public GameController controller;
	public int difficulty;
	/** The outcome being played, or null. */
	public MoveSequence plan;

	private final Random random = new Random();

	public ExternalPlayer(GameController controller, int difficulty)
	{
		this.controller = controller;
		this.difficulty = difficulty;
	}

	/** Drops the outcome being played, which stops it. */
	public void reset()
	{
		plan = null;
	}

	/** A copy of the chosen one of the legal plays of the controller's roll, or null if there is none. */
	public MoveSequence choose()
	{
		List<MoveSequence> outcomes = controller.moveContext.engine.plays(controller.board, controller.currentRoll);
		Color color = controller.turn;
		MoveSequence best = null;
		double bestScore = 0;

		for (MoveSequence seq : outcomes)
		{
			Board board = controller.board.copy();
			for (Move m : seq) controller.moveContext.engine.apply(board, m);

			// The noise has a standard deviation of (6 - difficulty) * 2.5: 10 at difficulty 2 and
			// 0 from 6 up. Equal scores keep the earlier play.
			double score = evaluate(board.pointsFor(color).checkers, board.pointsFor(color.opposite()).checkers)
					+ random.nextGaussian() * Math.max(0, 6 - difficulty) * 2.5;

			if (best == null || score > bestScore)
			{
				best = seq;
				bestScore = score;
			}
		}
		// The copy matters because plays() hands out the cached MoveSequence objects, and
		// ZalnovioGame removes moves from the plan.
		return best == null ? null : best.copy();
	}

	/** Higher is better for the side whose checkers are me (both arrays in their own frames). */
	public static double evaluate(int[] me, int[] op)
	{
		double score = Board.pips(op) - Board.pips(me) + 2 * me[24] + 6 * op[25];

		// The rearmost opposing checker, in my frame: behind it no blot can be hit.
		int rearmost = -1;
		for (int j = 0; j < 24; j++)
		{
			if (op[j] > 0) rearmost = Math.max(rearmost, 23 - j);
		}
		// Opposing checkers move toward my index 0, so one at my index p can reach only blots
		// below p. A checker on the opposing bar counts as 24.
		if (op[25] > 0) rearmost = 24;

		int run = 0;
		for (int k = 0; k < 24; k++)
		{
			if (me[k] >= 2)
			{
				// Each held point scores 5 at home, 3 in 12..17 and 2 below that. From the third
				// adjacent held point on, a run bonus adds the run's length. So home points 18, 19
				// and 20, with 17 not held, give 15 + 3 = 18.
				score += k >= 18 ? 5 : k >= 12 ? 3 : 2;
				run++;
				if (run >= 3) score += run;
			}
			else
			{
				run = 0;
			}

			if (me[k] == 1 && k < rearmost)
			{
				// Opposing checkers 1 to 12 pips behind the blot; direct shots count most.
				int shots = 0;
				for (int d = 1; d <= 12; d++)
				{
					int j = 23 - k - d;
					boolean there = j >= 0 ? op[j] > 0 : j == -1 && op[25] > 0;
					if (there) shots += d <= 6 ? 11 : 2;
				}
				// Shots count opposing points, not checkers. A blot at 5 with one direct shot
				// loses 11 / 36 * 15, about 4.6.
				score -= Math.min(shots, 36) / 36.0 * (k + 10);
			}
		}
		return score;
	}
}
