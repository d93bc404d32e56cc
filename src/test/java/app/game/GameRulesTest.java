/*
 * Tests MoveEngine's legal-move generation directly on boards built with pos, with no activity or
 * looper involved. The moves helpers turn the engine's list into a sorted set of "from-to"
 * strings, so whole move sets are compared regardless of order and repeats. A position passed as
 * text is parsed; a Board is passed instead when a test must change whiteTurn first.
 */
package app.game;

import org.junit.Test;

import java.util.*;

import static app.game.ComputerGameTest.pos;
import static org.junit.Assert.*;

/** The rules the games rest on (MoveEngine); positions as in ComputerGameTest.pos, white to move. */
public class GameRulesTest {
	final MoveEngine engine = new MoveEngine();

	Set<String> moves(Board board, int die1, int die2) {
		Set<String> set = new TreeSet<String>();
		// A from-to reached in more than one way counts once in the set, e.g. the same move made
		// with either die.
		for (Move m : engine.legalMoves(board, new DiceRoll(die1, die2), false)) set.add(m.from + "-" + m.to);
		return set;
	}

	Set<String> moves(String position, int die1, int die2) { return moves(new Board(position), die1, die2); }

	static Set<String> set(String... moves) { return new TreeSet<String>(Arrays.asList(moves)); }

	@Test
	public void barEntryClosedPointsAndPass() {
		// On the bar only entering moves count; black's point at white 2 (two checkers) is closed.
		String bar = pos(new int[] { 25, 1, 0, 14 }, new int[] { 21, 2, 5, 13 });
		assertEquals(set("25-4"), moves(bar, 3, 5));
		assertEquals(set(), moves(bar, 3, 3));
		Board black = new Board(pos(new int[] { 0, 15 }, new int[] { 25, 1, 5, 14 }));
		// Clearing whiteTurn makes black the side to move on the same layout, so the checker in
		// black's slot 25 enters instead.
		black.whiteTurn = false;
		assertEquals(set("25-21"), moves(black, 3, 3));
		// A closed home board leaves a checker on the bar no move at all: a pass.
		String closed = pos(new int[] { 25, 1, 12, 14 }, new int[] { 18, 2, 19, 2, 20, 2, 21, 2, 22, 2, 23, 2, 12, 3 });
		// d and 7 - d cover 1:6 through 6:1, so every die value appears once, and each roll must
		// give an empty set.
		for (int d = 1; d <= 6; d++) assertEquals(set(), moves(closed, d, 7 - d));
	}

	@Test
	public void hitSendsBlotToBar() {
		Board board = new Board(pos(new int[] { 0, 15 }, new int[] { 20, 1, 5, 14 }));
		Move hit = null;
		for (Move m : engine.legalMoves(board, new DiceRoll(3, 5), false)) if (m.to == 3) hit = m;
		// apply changes the board in place, so the counts checked below are those of this same
		// object.
		engine.apply(board, hit);
		assertTrue(hit.hit);
		assertEquals(1, board.black.checkers[25]);
		assertEquals(0, board.black.checkers[20]);
	}

	@Test
	public void bearOff() {
		// Only with all fifteen home (the 4 bears off only after 17-18); exact, or a larger die
		// from the rearmost point.
		assertEquals(set("17-18", "17-21", "20-21"), moves(pos(new int[] { 17, 1, 20, 14 }, new int[] { 23, 15 }), 4, 1));
		String home = pos(new int[] { 20, 1, 22, 14 }, new int[] { 5, 15 });
		assertEquals(set("20-21", "20-24", "22-23"), moves(home, 4, 1));
		assertEquals(set("20-24"), moves(home, 6, 6));
	}

	@Test
	public void bothDiceOrTheLarger() {
		// Either die alone, never both (black holds white 21): the larger must be played.
		assertEquals(set("10-16"), moves(pos(new int[] { 10, 1, 23, 14 }, new int[] { 2, 2, 23, 13 }), 6, 5));
		// Both dice can be used only by starting with the 5 (white 16 is held).
		assertEquals(set("10-15"), moves(pos(new int[] { 10, 1, 23, 14 }, new int[] { 7, 2, 23, 13 }), 6, 5));
		// Doubles: every first move of a full play counts, in whatever order it comes.
		assertEquals(set("11-16", "16-21"), moves(new Board(), 5, 5));
	}
}
