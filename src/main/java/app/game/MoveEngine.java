/*
 * Generates and applies backgammon moves. plays() runs compute(), which walks the dice orders
 * through expand() and singleMoves() and keeps the plays that use the most dice. The result is
 * cached under the board and roll text. legalMoves() derives the first moves a play may start
 * with, outcomesFor() gives one-checker chains, and apply() changes a board. Moves carry points in
 * white's frame, while the generators work in the mover's own frame and convert with Board.frame.
 */
package app.game;

import app.game.base.Color;
import app.game.base.GameResult;
import app.game.zalnovio.moves.MoveCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules: the side to move is board.whiteTurn. Checkers on the bar enter first, a point held by
 * two or more opposing checkers is closed, a lone one is hit to the bar, bearing off needs all 15
 * home, and as many dice as possible must be used (the larger one when only one can be).
 */
public class MoveEngine
{
	public static MoveEngine instance;

	/**
	 * Holds one entry only, for the last board and roll; a call with a different key replaces it.
	 */
	private final MoveCache cache = new MoveCache();

	/**
	 * Every move that a legal play of the whole roll can start with, one per from/to pair (callers
	 * pass false). Doubles are expanded in one order only, so their other first moves are checked
	 * by what the rest of the roll can still do after them.
	 */
	public List<Move> legalMoves(Board board, DiceRoll roll, boolean anyOrder)
	{
		List<MoveSequence> plays = plays(board, roll);
		List<Move> moves = new ArrayList<Move>();
		Set<String> seen = new HashSet<String>();

		for (MoveSequence seq : plays)
		{
			Move m = seq.get(0);
			if (seen.add(m.from + "-" + m.to)) moves.add(m);
		}

		// All kept plays have the same length, so the first one gives the most dice that can be
		// used.
		int most = plays.isEmpty() ? 0 : plays.get(0).size();
		if (roll.doubles && most > 1)
		{
			for (Move m : singleMoves(board, roll.die1))
			{
				if (seen.contains(m.from + "-" + m.to)) continue;

				Board next = board.copy();
				apply(next, m);
				DiceRoll rest = roll.copy();
				rest.consume(m.value);
				// This calls compute rather than plays, so the cache keeps the outer board's
				// entry. Example with 3-3 and checkers on 0 and 5: expand moves 0 before 5, so
				// leading with 5 appears only here. It is kept if three more 3s can still be
				// played after it.
				List<MoveSequence> after = compute(next, rest);
				if (!after.isEmpty() && after.get(0).size() == most - 1 && seen.add(m.from + "-" + m.to)) moves.add(m);
			}
		}
		return moves;
	}

	/**
	 * The long moves: every path of one checker that can be played step by step, each step legal
	 * after the ones before it, as a tap on its end plays it.
	 */
	public List<MoveSequence> outcomesFor(Board board, DiceRoll roll)
	{
		List<MoveSequence> chains = new ArrayList<MoveSequence>();
		addChains(board, roll, new MoveSequence(), chains);
		return chains;
	}

	private void addChains(Board board, DiceRoll roll, MoveSequence seq, List<MoveSequence> out)
	{
		for (Move m : legalMoves(board, roll, false))
		{
			// Only a move that continues the same checker from where the last step ended extends a
			// chain. Every prefix is kept, so a two-step chain also yields its one-step start.
			if (seq.size() > 0 && m.from != seq.get(seq.size() - 1).to) continue;

			MoveSequence longer = seq.copy();
			longer.add(m);
			out.add(longer);

			Board next = board.copy();
			apply(next, m);
			DiceRoll rest = roll.copy();
			rest.consume(m.value);
			addChains(next, rest, longer, out);
		}
	}

	/**
	 * Every way to play the whole roll: as many dice as can be used, the larger die when only one
	 * can; one per end position and first move.
	 */
	public List<MoveSequence> plays(Board board, DiceRoll roll)
	{
		String key = board + "/" + roll;

		if (!key.equals(cache.key))
		{
			cache.outcomes = compute(board, roll);
			cache.key = key;
		}
		// Returns a new list, so callers may reorder or remove entries; the MoveSequence objects
		// inside are shared with the cache.
		return new ArrayList<MoveSequence>(cache.outcomes);
	}

	private List<MoveSequence> compute(Board board, DiceRoll roll)
	{
		List<MoveSequence> all = new ArrayList<MoveSequence>();
		List<String> ends = new ArrayList<String>();
		expand(board, dice(roll), new MoveSequence(), -1, roll.doubles, all, ends);

		int most = 0;
		int largest = 0;
		for (MoveSequence seq : all) most = Math.max(most, seq.size());
		for (MoveSequence seq : all) if (seq.size() == most) largest = Math.max(largest, seq.get(0).value);

		List<MoveSequence> kept = new ArrayList<MoveSequence>();
		Set<String> seen = new HashSet<String>();

		for (int i = 0; i < all.size(); i++)
		{
			MoveSequence seq = all.get(i);
			// When only one die can be used, plays with the smaller die are dropped. On 6-2, with
			// a 6 and a 2 each possible but never both, only the 6 plays are kept.
			if (seq.size() < most || (most == 1 && seq.get(0).value < largest)) continue;
			// Keeps one play per end position and first move. Keeping different first moves lets
			// legalMoves list each of them. With no legal move at all, both all and kept are
			// empty.
			if (seen.add(ends.get(i) + seq.get(0).from + ">" + seq.get(0).to)) kept.add(seq);
		}
		return kept;
	}

	/**
	 * Doubles are tried in order of the source point (the bar first), which reaches every position
	 * once; two different dice are tried both ways round.
	 */
	private void expand(Board board, List<Integer> dice, MoveSequence seq, int lastSource, boolean doubles,
						List<MoveSequence> out, List<String> ends)
	{
		boolean moved = false;

		for (int i = 0; i < dice.size(); i++)
		{
			// Skips repeated values, so doubles try one die per level and 5-5-5-5 does not branch
			// fourfold.
			if (dice.indexOf(dice.get(i)) < i) continue;

			for (Move m : singleMoves(board, dice.get(i)))
			{
				int source = Board.frame(m.color, m.from);
				// The bar maps to -1 so it sorts before point 0.
				if (source == 25) source = -1;
				if (doubles && source < lastSource) continue;

				Board next = board.copy();
				apply(next, m);
				List<Integer> rest = new ArrayList<Integer>(dice);
				rest.remove(i);
				MoveSequence longer = seq.copy();
				longer.add(m);
				moved = true;
				expand(next, rest, longer, source, doubles, out, ends);
			}
		}

		// A play is recorded only where no further die can be played.
		if (!moved && seq.size() > 0)
		{
			out.add(seq);
			ends.add(board.toString());
		}
	}

	private static List<Integer> dice(DiceRoll roll)
	{
		List<Integer> dice = new ArrayList<Integer>();
		for (int d : new int[] { roll.die1, roll.die2, roll.die3, roll.die4 })
		{
			if (d > 0) dice.add(d);
		}
		return dice;
	}

	/** The moves of one die for the side to move. */
	private List<Move> singleMoves(Board board, int die)
	{
		Color color = board.whiteTurn ? Color.WHITE : Color.BLACK;
		int[] me = board.pointsFor(color).checkers;
		int[] op = board.pointsFor(color.opposite()).checkers;
		List<Move> moves = new ArrayList<Move>();

		if (me[25] > 0)
		{
			// Entering lands on own index die - 1, so a 1 enters on 0. Nothing else moves while a
			// checker is on the bar.
			add(moves, color, op, 25, die - 1, die);
			return moves;
		}

		// Borne-off checkers count as home, so bearing off continues after the first one leaves.
		int home = me[24];
		for (int i = 18; i < 24; i++) home += me[i];

		for (int k = 0; k < 24; k++)
		{
			if (me[k] == 0) continue;
			int to = k + die;

			if (to < 24)
			{
				add(moves, color, op, k, to, die);
			}
			else if (home == 15 && (to == 24 || noneBehind(me, k)))
			{
				// Example: a 6 from point 20 bears off only if points 18 and 19 are empty.
				moves.add(new Move(color, Board.frame(color, k), 24, die));
			}
		}
		return moves;
	}

	/** A die larger than needed bears off only from the rearmost point. */
	private static boolean noneBehind(int[] me, int k)
	{
		for (int i = 18; i < k; i++)
		{
			if (me[i] > 0) return false;
		}
		return true;
	}

	private static void add(List<Move> moves, Color color, int[] op, int from, int to, int die)
	{
		if (op[23 - to] >= 2) return;

		Move m = new Move(color, Board.frame(color, from), Board.frame(color, to), die);
		m.hit = op[23 - to] == 1;
		moves.add(m);
	}

	/** Plays the move on the board, sending a lone opposing checker on the target to the bar. */
	public void apply(Board board, Move move)
	{
		int[] me = board.pointsFor(move.color).checkers;
		int[] op = board.pointsFor(move.color.opposite()).checkers;
		int from = Board.frame(move.color, move.from);
		int to = Board.frame(move.color, move.to);

		me[from]--;
		me[to]++;
		// The to < 24 test keeps a bear-off from reading op[-1]. hit is set again here, so a Move
		// built elsewhere need not carry it.
		move.hit = to < 24 && op[23 - to] == 1;

		if (move.hit)
		{
			op[23 - to] = 0;
			op[25]++;
		}

		// A zero value is derived from the distance, with the bar counting as -1. Bar to 2 gives
		// 3, and 22 to 24 (off) gives 2 whatever die was used.
		if (move.value == 0) move.value = to - (from == 25 ? -1 : from);
		board.prepareTurn();
	}

	/** A side with all 15 checkers borne off has won; nothing is decided before the first move. */
	public GameResult checkResult(Board board, int moveCount)
	{
		if (moveCount == 0) return GameResult.Undefined;
		if (board.white.checkers[24] == 15) return GameResult.WhitesWin;
		if (board.black.checkers[24] == 15) return GameResult.BlacksWin;
		return GameResult.Undefined;
	}
}
