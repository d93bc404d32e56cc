/*
 * Drives AppBGActivity under Robolectric the way a user would. Each test opens a game through the
 * New Game dialog and may overwrite the checker arrays before the looper runs. It then taps points
 * through GameController and advances the main looper, so delayed steps such as the computer's
 * turn or a step-by-step move actually run. CoinFlip.random is replaced for every game to fix who
 * moves first. The assertions read controller state, toasts, dialogs, played sounds and private
 * board-view arrays fetched by reflection.
 */
package app.game;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.*;

import app.common.SoundIds;
import app.common.board.StatsFormatter;
import app.game2.AppSettings;
import app.game2.GameManager;
import app.game.base.Color;
import app.util.CoinFlip;
import app.zalnovio.ui.ChooseDiceDialog;
import app.zalnovio.ui.GameController;
import elmelio.zalnovio.AppBGActivity;
import elmelio.zalnovio.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A game against the computer (and two players), played from AppBGActivity by taps. */
@RunWith(RobolectricTestRunner.class)
public class ComputerGameTest {
	ActivityController<AppBGActivity> ctl;
	AppBGActivity activity;
	GameController gc;

	@Before
	public void launch() {
		// Both fields are static and outlive the activity, so a handicap or statistics left by an
		// earlier test would otherwise leak into this one.
		GameRules.handicap = null;
		AppSettings.statsData = null;
		// setup() takes the activity through create, start and resume, so activity.game is built
		// and can be read at once.
		ctl = Robolectric.buildActivity(AppBGActivity.class).setup();
		activity = ctl.get();
		gc = activity.game;
	}

	/** Board text, white to move: pairs of (point, checkers) for white, then black, each in its own frame. */
	static String pos(int[] w, int[] b) {
		// The string has 26 zero counts per side, so every slot is empty before any pair is
		// written; passAndEndOfGame uses slot 25 for a checker on the bar.
		Board board = new Board("w:" + String.join(",", Collections.nCopies(26, "0")) + ":" + String.join(",", Collections.nCopies(26, "0")));
		// Arrays are read as pairs: {23, 1, 24, 14} puts one checker on 23 and fourteen on 24. A
		// later pair for the same point overwrites the earlier one, and an odd-length array throws
		// on the missing count.
		for (int i = 0; i < w.length; i += 2) board.white.checkers[w[i]] = w[i + 1];
		for (int i = 0; i < b.length; i += 2) board.black.checkers[b[i]] = b[i + 1];
		return board.toString();
	}

	static void idle(int ms) {
		// The main looper is paused in these tests, so posted and delayed tasks run only when the
		// clock is moved forward; idleFor runs everything due within ms.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** New Game, the opponent picked in the dialog; the position is set before the first roll lands. */
	void newGame(int radio, final boolean whiteFirst, String position) {
		// nextBoolean always returns whiteFirst, so the opening coin flip is fixed. The field is
		// static, so this Random stays in place until the next newGame replaces it.
		CoinFlip.random = new Random() {
			@Override public boolean nextBoolean() { return whiteFirst; }
		};
		activity.findViewById(R.id.btnNewGame).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioButton) d.findViewById(radio)).setChecked(true);
		d.findViewById(R.id.dialogButtonOK).performClick();
		// The counts are copied into the game's existing arrays instead of swapping the board, so
		// every holder of that board sees them; only the 26 slots change, and the side to move
		// stays as the game set it.
		if (position != null) {
			Board b = new Board(position);
			System.arraycopy(b.white.checkers, 0, gc.state.board.white.checkers, 0, 26);
			System.arraycopy(b.black.checkers, 0, gc.state.board.black.checkers, 0, 26);
		}
		// One second of looper time lets the queued opening roll run, so currentRoll and
		// legalMoves are filled before the test reads them.
		idle(1000);
	}

	/** Taps a source (unless already selected) and a target on the board. */
	void tap(int from, int to) {
		// The source is clicked only when it is not already selectedPoint, so a selection left by
		// an earlier tap is never clicked a second time.
		if (gc.selectedPoint != from) gc.onPointClicked(from);
		gc.onPointClicked(to);
	}

	/** Plays the side's whole turn with taps, the first legal move each time. */
	void playTurn() {
		Player p = gc.state.currentPlayer;
		// legalMoves is read again after each tap because every move changes it. The loop ends
		// once the turn has passed or nothing is left to play, so a double can take up to four
		// taps.
		while (gc.state.currentPlayer == p && !gc.state.legalMoves.isEmpty()) {
			Move m = gc.state.legalMoves.get(0);
			tap(m.from, m.to);
		}
	}

	@Test
	public void gameAgainstComputer() {
		newGame(R.id.radioComputer, true, null);
		assertSame(gc.getHumanPlayer(), gc.state.currentPlayer);
		// sources is a private array of the board view; every from-point of a legal move must be
		// marked in it.
		boolean[] sources = ReflectionHelpers.getField(gc.boardView, "sources");
		for (Move m : gc.state.legalMoves) assertTrue(sources[m.from]);
		playTurn();
		assertTrue(gc.state.currentPlayer instanceof ComputerPlayer);

		// Ten seconds covers the computer's delayed roll and moves; the last recorded move being
		// BLACK shows the computer plays black here.
		idle(10000);
		assertSame(gc.getHumanPlayer(), gc.state.currentPlayer);
		assertEquals(Color.BLACK, gc.state.movesMade.moves.get(gc.state.movesMade.moves.size() - 1).color);
		assertTrue(gc.state.legalMoves.size() > 0);
	}

	@Test
	public void passAndEndOfGame() {
		// White on the bar against a closed home board: no legal move, the turn passes with a toast.
		newGame(R.id.radioComputer, true, pos(new int[] { 25, 1, 12, 14 },
				new int[] { 18, 2, 19, 2, 20, 2, 21, 2, 22, 2, 23, 2, 12, 3 }));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("White passes ("));
		assertTrue(gc.state.currentPlayer instanceof ComputerPlayer);

		// White bears off its last checker while black has none off and 15 in white's home: backgammon.
		newGame(R.id.radioComputer, true, pos(new int[] { 23, 1, 24, 14 }, new int[] { 1, 15 }));
		// White's only move that the test plays is from 23 to 24, which ends the game at once.
		tap(23, 24);
		idle(100);
		assertEquals("+3", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(gc.sounds.pool).wasResourcePlayed(SoundIds.RAW[SoundIds.sound_win]));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("White won", ((TextView) d.findViewById(R.id.title)).getText().toString());
		// launch cleared the statistics, so this single finished game is the only entry and rolls
		// is 1.
		assertEquals(1, activity.boardConfig.getBalanceHistory().rolls);
		// the finished game is in the chart once, from the stored history
		assertEquals(1, new StatsFormatter(activity.boardConfig, gc.state).format(Color.WHITE).size());
	}

	@Test
	public void twoPlayersOnOneDevice() {
		newGame(R.id.radioTwoPlayers, true, null);
		assertEquals("Game started", ShadowToast.getTextOfLatestToast());
		assertFalse(gc.secondPlayer instanceof ComputerPlayer);
		playTurn();
		// The second player is not automated, so idling only lets black's roll arrive; black's
		// moves are then tapped by playTurn.
		idle(1000);
		assertEquals(Color.BLACK, gc.state.turn);
		// made is the index of the first move black will add, so the assertion after the next
		// playTurn checks exactly that move.
		int made = gc.state.movesMade.moves.size();
		playTurn();
		assertEquals(Color.BLACK, gc.state.movesMade.moves.get(made).color);
		idle(1000);
		assertEquals(Color.WHITE, gc.state.turn);
		assertTrue(gc.state.legalMoves.size() > 0);
	}

	@Test
	public void longMovePlaysStepByStep() {
		newGame(R.id.radioComputer, true, pos(new int[] { 1, 1, 14, 1, 23, 13 }, new int[] { 23, 15 }));
		DiceRoll r = gc.state.currentRoll;
		// Selecting the checker on 1 marks each point its chains reach, and only those.
		Set<Integer> reach = new TreeSet<Integer>();
		// For a double the checker on 1 steps by die1 up to four times, keeping points below 24:
		// 3:3 gives 4, 7, 10, 13. For a non-double this loop does nothing and the next line adds
		// each die and their sum, e.g. 2:5 gives 3, 6, 8.
		for (int k = 1; k <= (r.doubles ? 4 : 0); k++) if (1 + k * r.die1 < 24) reach.add(1 + k * r.die1);
		if (!r.doubles) reach.addAll(Arrays.asList(1 + r.die1, 1 + r.die2, 1 + r.die1 + r.die2));
		gc.onPointClicked(1);
		boolean[] targets = ReflectionHelpers.getField(gc.boardView, "targets");
		// Points outside reach must be unmarked too, not just the reached ones marked.
		for (int i = 0; i < 24; i++) assertEquals(reach.contains(i), targets[i]);
		int end = Collections.max(reach);
		// Clicking the farthest point plays the whole chain, yet only one move is recorded
		// straight away; the rest follow during the idle.
		gc.onPointClicked(end);
		assertEquals(1, gc.state.movesMade.moves.size());
		idle(3000);
		assertEquals(0, gc.state.board.white.checkers[1]);
		assertEquals(1, gc.state.board.white.checkers[end]);
		int white = 0;
		for (Move m : gc.state.movesMade.moves) white += m.color == Color.WHITE ? 1 : 0;
		// The expected count is two for a non-double and the number of reached points for a
		// double.
		assertEquals(r.doubles ? reach.size() : 2, white);
	}

	@Test
	public void undoTakesBackThisTurn() {
		newGame(R.id.radioComputer, true, null);
		String before = gc.state.board.toString();
		String roll = gc.state.currentRoll.toString();
		// The same array object is compared before and after, so the view updates its pip texts in
		// place rather than replacing the array.
		String[] pips = ReflectionHelpers.getField(gc.boardView, "scores");
		String shown = Arrays.toString(pips);
		Move m = gc.state.legalMoves.get(0);
		tap(m.from, m.to);
		idle(1000);
		assertNotEquals(before, gc.state.board.toString());
		assertNotEquals(shown, Arrays.toString(pips));
		// Undo has to restore the board, the pip texts and the roll, and empty movesMade, so the
		// first move becomes legal again.
		activity.findViewById(R.id.btnUndo).performClick();
		assertEquals(before, gc.state.board.toString());
		assertEquals(shown, Arrays.toString(pips));
		assertEquals(roll, gc.state.currentRoll.toString());
		assertEquals(0, gc.state.movesMade.moves.size());
		assertTrue(gc.state.isLegalMove(m.from, m.to));
	}

	@Test
	public void manualDice() {
		// With the value 5 stored under RandomAlgorithmKey, the new game shows a ChooseDiceDialog
		// instead of rolling, as the next assertion expects.
		activity.boardConfig.prefs.edit().putInt("RandomAlgorithmKey", 5).commit();
		newGame(R.id.radioComputer, true, null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof ChooseDiceDialog);
		d.findViewById(R.id.dialogButtonDice1).performClick();
		// The faces are read from the dialog's static fields after the first die button is clicked
		// and before OK, so the roll can be compared with what was chosen.
		int face1 = ChooseDiceDialog.dice1Face, face2 = ChooseDiceDialog.dice2Face;
		d.findViewById(R.id.dialogButtonOK).performClick();
		assertEquals(face1 + ":" + face2, gc.state.currentRoll.die1 + ":" + gc.state.currentRoll.die2);
		assertTrue(gc.state.legalMoves.size() > 0);

		// With value 1 and AutoDiceKey off, nothing is rolled until the Roll button is tapped:
		// currentRoll stays null, and the button is visible until the roll and hidden after it.
		activity.boardConfig.prefs.edit().putInt("RandomAlgorithmKey", 1).putBoolean("AutoDiceKey", false).commit();
		newGame(R.id.radioComputer, true, null);
		View roll = activity.findViewById(R.id.btnRoll);
		assertEquals(View.VISIBLE, roll.getVisibility());
		assertNull(gc.state.currentRoll);
		roll.performClick();
		idle(1000);
		assertEquals(View.GONE, roll.getVisibility());
		assertTrue(gc.state.legalMoves.size() > 0);
	}

	@Test
	public void scores() {
		// White bears off its last checker: black with one off loses 1, with none off 2.
		newGame(R.id.radioComputer, true, pos(new int[] { 23, 1, 24, 14 }, new int[] { 24, 1, 12, 14 }));
		tap(23, 24);
		assertEquals("+1", ShadowToast.getTextOfLatestToast());
		newGame(R.id.radioComputer, true, pos(new int[] { 23, 1, 24, 14 }, new int[] { 12, 15 }));
		tap(23, 24);
		assertEquals("+2", ShadowToast.getTextOfLatestToast());
		// The computer bears off its last checker with all white's checkers in its home: -3.
		newGame(R.id.radioComputer, false, pos(new int[] { 2, 15 }, new int[] { 23, 1, 24, 14 }));
		idle(1000);
		assertEquals("-3", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(gc.sounds.pool).wasResourcePlayed(SoundIds.RAW[SoundIds.sound_lose]));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("You lost", ((TextView) d.findViewById(R.id.description)).getText().toString());
		// each game against the computer counts in the statistics of its level
		int level = gc.aiOpponent.difficulty - activity.boardConfig.minDifficulty;
		assertEquals(2, activity.boardConfig.getStats().wins[level]);
		assertEquals(1, activity.boardConfig.getStats().losses[level]);
	}

	@Test
	public void handicapFromBalanceHistory() {
		// The dice favoured the computer in 8 of the last 10 games: its next rolls get the handicap.
		GameManager.BalanceHistory h = activity.boardConfig.getBalanceHistory();
		// These counts are set directly on the stored history before the game starts, so the new
		// game's handicap is computed from them.
		h.rolls = 10;
		h.positives = 8;
		newGame(R.id.radioComputer, true, null);
		assertEquals(Color.BLACK, GameRules.handicap);
		playTurn();
		// After one played turn handicapRolls reads 9.
		assertEquals(9, GameRules.handicapRolls);
		// With only 2 of 10 the handicap moves to white, and handicapRolls again reads 9 at the
		// new game's start.
		h.positives = 2;
		newGame(R.id.radioComputer, true, null);
		assertEquals(Color.WHITE, GameRules.handicap);
		assertEquals(9, GameRules.handicapRolls);
	}

	@Test
	public void resumeBetweenTurns() {
		newGame(R.id.radioComputer, true, null);
		playTurn();
		// Pausing and stopping stores the game; "0" as the dice data means the player's roll was
		// used up and nothing is pending.
		ctl.pause().stop();
		assertEquals("0", activity.boardConfig.getSavedDiceData());
		// A fresh activity reloads the stored game, so gc has to be fetched again from it.
		activity = Robolectric.setupActivity(AppBGActivity.class);
		gc = activity.game;
		idle(15000);
		// The computer rolled and played (no pass), and the player's roll is in; time enough for a
		// second computer turn when a hit checker of the player's can't enter and passes.
		Move last = gc.state.movesMade.moves.get(gc.state.movesMade.moves.size() - 1);
		assertTrue(last.color == Color.BLACK && !last.isPass);
		assertSame(gc.getHumanPlayer(), gc.state.currentPlayer);
		assertTrue(gc.state.legalMoves.size() > 0);
	}

	@Test
	public void dice() {
		// Balanced dice (the default type) keep varying; the first roll of a game is no double.
		Set<String> rolls = new TreeSet<String>();
		// All 40 calls use the same arguments; more than 8 distinct rolls shows the results vary.
		for (int i = 0; i < 40; i++) rolls.add(GameRules.computeRoll(3, Color.WHITE, true, false).toString());
		assertTrue(rolls.size() > 8);
		for (int i = 0; i < 20; i++) assertFalse(GameRules.computeRoll(3, Color.BLACK, false, false).doubles);
		// A nudge that makes doubles gives all four moves: 2:1 after a white 2:1 becomes 1:1.
		Dice.lastWhiteRoll = new DiceRoll(2, 1);
		Dice.lastBlackRoll = null;
		assertEquals("1111", Dice.rollFor(Color.WHITE, new DiceRoll(2, 1), true).toString());
	}
}
