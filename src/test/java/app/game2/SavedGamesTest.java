/*
 * Exercises saved games through AppBGActivity's menu dialogs under Robolectric: saving, listing by
 * category, renaming, loading, reviewing in ReviewActivity, editing in ComposeActivity, exporting,
 * and restoring after the activity stops. The helpers find views by their visible text, click
 * them, advance the main looper two seconds and return the newest dialog, so a chain of dialogs is
 * walked the way a user would. add writes a SavedGame straight into boardConfig, indexes it and
 * stores it, so a fresh activity from start reads it back. Many assertions build such a second
 * activity to prove a change was stored.
 */
package app.game2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.game.Board;
import app.game.base.Color;
import app.game.engine.ZalnovioGame;
import elmelio.zalnovio.AppBGActivity;
import elmelio.zalnovio.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {
	// white: 14 borne off, one checker on its last point; black at the opening
	static final String END = "w:" + "0,".repeat(23) + "1,14,0:2,0,0,0,0,0,0,0,0,0,0,5,0,0,0,0,3,0,5,0,0,0,0,0,0,0";

	static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }

	static View byText(View v, String text) {
		// contentEquals compares the text as a CharSequence. The search is depth-first and returns
		// the first match in child order, or null.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = byText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	static Dialog click(Dialog d, String text) {
		// A text that no view shows makes byText return null, and the click then throws a
		// NullPointerException.
		byText(d.getWindow().getDecorView(), text).performClick();
		idle();
		// This is whatever dialog was shown last, which is still d when the click opened none.
		return ShadowDialog.getLatestDialog();
	}

	// picks an item of the main menu; gives the dialog shown last
	static Dialog menu(AppBGActivity a, int item) {
		a.findViewById(R.id.btnMenu).performClick();
		// The item is found by its title from getString, so the test follows the string resource
		// rather than a view id.
		return click(ShadowDialog.getLatestDialog(), a.getString(item));
	}

	static AppBGActivity twoPlayerGame(AppBGActivity a) {
		a.findViewById(R.id.btnNewGame).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioButton) d.findViewById(R.id.radioTwoPlayers)).setChecked(true);
		d.findViewById(R.id.dialogButtonOK).performClick();
		idle();
		return a;
	}

	// plays the first legal move until the dice are used; the next roll is left pending
	static void playTurn(AppBGActivity a) {
		ZalnovioGame s = a.game.state;
		// The loop watches turn, not the moves left; playMove must accept each first legal move,
		// and the loop stops once the turn changes hands.
		for (Color side = s.turn; s.turn == side; )
			assertTrue(s.playMove(s.legalMoves.get(0).from, s.legalMoves.get(0).to));
	}

	static SavedGame add(AppBGActivity a, String title, String category, String board, String dice, boolean whiteToMove) {
		SavedGame g = new SavedGame();
		g.info = GameNames.info(title, category);
		g.boardData = board;
		g.historyData = dice;
		g.beginWhite = whiteToMove;
		g.myWhite = true;
		// Inserting at index 0 puts the game first in the list, where a new save also goes.
		// indexGame adds it to gamesByCategory, and saveSavedGames stores the list so start() can
		// read it.
		a.boardConfig.getSavedGames().add(0, g);
		a.boardConfig.indexGame(g);
		a.boardConfig.saveSavedGames();
		return g;
	}

	static AppBGActivity start() { return Robolectric.setupActivity(AppBGActivity.class); }

	static String play(AppBGActivity a) { return a.getString(R.string.term_button_play) + "..."; }

	static LinearLayout rows(Dialog d) { return (LinearLayout) d.findViewById(R.id.LoadGamePanel); }

	/**
	 * substring(1) drops the leading side-to-move letter, so positions compare by their checkers
	 * alone.
	 */
	static String checkers(Board b) { return b.toString().substring(1); }

	@Test
	public void saveGameGoesFirstWithToastAndSurvivesRestart() {
		// saved games that can't be read are kept aside, not lost with the next save
		RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0).edit().putString("SavedGames2", "unreadable").commit();
		AppBGActivity a = start();
		a.boardConfig.prefs.edit().putBoolean("AutoDiceKey", false).commit();
		// Saving before the dice are rolled stores empty dice data, which is checked later through
		// games.get(1).historyData.
		menu(twoPlayerGame(a), R.string.term_menu_save_game); // the dice wait for a tap
		a.boardView.rollButton.performClick();
		idle();
		playTurn(a);
		menu(a, R.string.term_menu_save_game);
		assertEquals(a.getString(R.string.term_toast_game_stored), ShadowToast.getTextOfLatestToast());
		List<SavedGame> games = a.boardConfig.getSavedGames();
		assertEquals(2, games.size());
		assertEquals(a.game.board.toString(), games.get(0).boardData);
		assertEquals(a.game.state.movesMade.toString(), games.get(0).movesText);
		assertNotEquals(games.get(0).boardData, games.get(1).boardData);
		assertEquals("", games.get(1).historyData);

		// start() builds a new activity that reads the list from the preferences, not from memory.
		assertEquals(games.get(0).boardData, start().boardConfig.getSavedGames().get(0).boardData);
		assertEquals("unreadable", a.boardConfig.prefs.getString("SavedGames2Unreadable", null));
	}

	@Test
	public void loadGameListsByCategoryPlaysResetsAndCloses() {
		AppBGActivity a = start();
		SavedGame loose = add(a, "", null, new Board().toString(), "0", false);
		SavedGame club = add(a, "Final", "Club", END, "6100", true);
		Dialog d = menu(a, R.string.term_menu_load_game);
		LinearLayout rows = rows(d);
		// The four rows are the "Club" header, the "Final" game, the no-category header and the
		// loose game, so category groups come before games without one.
		assertEquals(4, rows.getChildCount());
		assertNotNull(byText(rows.getChildAt(0), "Club"));
		assertTrue(((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).getText().toString().contains("Final"));
		assertNotNull(byText(rows.getChildAt(2), a.getString(R.string.term_menu_no_category)));
		// the first game's action panel is open, the other's is not built
		assertEquals(View.VISIBLE, ((ViewGroup) rows.getChildAt(1)).getChildAt(1).getVisibility());
		ViewGroup looseRow = (ViewGroup) rows.getChildAt(3);
		assertEquals(1, looseRow.getChildCount());
		// Opening the loose game's row closes the panel of the "Final" game.
		looseRow.getChildAt(0).performClick();
		assertEquals(View.GONE, ((ViewGroup) rows.getChildAt(1)).getChildAt(1).getVisibility());

		// Play a game stopped between turns (dice "0"): black rolls anew on its position
		byText(looseRow, play(a)).performClick();
		// "Play..." only asks for confirmation; the game is loaded when the dialog's own Play
		// button is clicked, and the list dialog closes.
		click(ShadowDialog.getLatestDialog(), a.getString(R.string.term_button_play));
		assertFalse(d.isShowing());
		assertEquals(loose.boardData.substring(1), checkers(a.game.board));
		assertEquals(Color.BLACK, a.game.state.turn);
		// The loose game was stored with dice "0" and whiteToMove false, so black is on turn and
		// rolls fresh dice.
		assertTrue(a.game.state.currentRoll.total() > 0);

		d = menu(a, R.string.term_menu_load_game);
		// The first "Play..." found is the "Final" game's, whose panel is open again; its roll
		// "6100" is restored along with the board.
		click(click(d, play(a)), a.getString(R.string.term_button_play));
		assertEquals(club.boardData, a.game.board.toString());
		assertEquals("6100", a.game.state.currentRoll.toString());

		d = menu(a, R.string.term_menu_load_game);
		d.findViewById(R.id.dialogButtonCancel).performClick();
		assertFalse(d.isShowing());
		d = menu(a, R.string.term_menu_load_game);
		// Reset only opens a confirmation; the two games stay until dialogButtonA is pressed, and
		// afterwards a new activity finds the list empty.
		d.findViewById(R.id.dialogButtonReset).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(2, a.boardConfig.getSavedGames().size());
		confirm.findViewById(R.id.dialogButtonA).performClick();
		assertFalse(d.isShowing());
		assertTrue(start().boardConfig.getSavedGames().isEmpty());
	}

	@Test
	public void renameMovesGameToNewCategoryAndRemovingLastGameDropsCategory() {
		AppBGActivity a = start();
		// "Club" is stored as a category beforehand, so the spinner starts on it.
		a.boardConfig.getCategories().add("Club");
		a.boardConfig.saveCategories();
		SavedGame g = add(a, "Old", "Club", END, "6100", true);
		Dialog d = menu(a, R.string.term_menu_load_game);
		ViewGroup row = (ViewGroup) rows(d).getChildAt(1);
		Dialog rename = click(d, a.getString(R.string.term_button_rename));
		assertEquals("Old", ((EditText) rename.findViewById(R.id.message)).getText().toString());
		Spinner spinner = (Spinner) rename.findViewById(R.id.spinnerCategory);
		assertEquals("Club", spinner.getSelectedItem());
		((EditText) rename.findViewById(R.id.message)).setText("Final");
		// Choosing entry 1 opens a dialog asking for a new category name; once confirmed, the
		// spinner selects the new name.
		spinner.setSelection(1);
		idle();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.message)).setText("Openings");
		ask.findViewById(R.id.dialogButtonA).performClick();
		idle();
		assertEquals("Openings", spinner.getSelectedItem());
		rename.findViewById(R.id.dialogButtonA).performClick();

		assertEquals("Final", GameNames.getTitle(g.info));
		assertTrue(((TextView) row.getChildAt(0)).getText().toString().contains("Final"));
		// The game leaves Club's list, while "Club" stays among the categories, as the new
		// activity shows.
		assertFalse(a.boardConfig.gamesByCategory.get("Club").contains(g));
		AppBGActivity b = start();
		GameManager m = b.boardConfig;
		assertEquals(1, m.getSavedGames().size());
		assertEquals("[Club, Openings]", m.getCategories().toString());
		assertEquals("Openings", GameNames.getCategory(m.gamesByCategory.get("Openings").get(0).info));

		// removing the last game of a category drops the category
		d = menu(b, R.string.term_menu_load_game);
		click(d, b.getString(R.string.term_button_remove));
		assertEquals(2, rows(d).getChildCount());
		// "Openings" is dropped with its only game, while "Club", stored on its own, is kept.
		assertEquals("[Club]", start().boardConfig.getCategories().toString());
		assertTrue(m.getSavedGames().isEmpty());
	}

	@Test
	public void analyseStepsThroughTheGameCyclesAndRemoves() {
		AppBGActivity a = twoPlayerGame(start());
		SavedGame other = add(a, "Other", null, END, "6100", true);
		playTurn(a);
		idle();
		playTurn(a);
		menu(a, R.string.term_menu_save_game);
		SavedGame played = a.boardConfig.getSavedGames().get(0);
		click(menu(a, R.string.term_menu_load_game), a.getString(R.string.term_button_analyse));
		Intent intent = shadowOf(a).getNextStartedActivity();
		ReviewActivity r = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();

		assertSame(played, r.currentGame);
		// Bare W or B tokens, such as "W," or a final "B", are stripped before counting; positions
		// holds one entry more than the remaining moves because it starts with the opening
		// position.
		assertEquals(played.movesText.replaceAll("[WB],|[WB]$", "").split(",").length + 1, r.positions.size());
		assertEquals(checkers(new Board()), checkers(r.positions.get(r.step)));
		assertFalse(r.previousButton.isEnabled());
		r.nextButton.performClick();
		assertEquals(1, r.step);
		// onClickStart jumps to the last position, which equals the saved board, and next is
		// disabled there.
		r.onClickStart(null);
		assertEquals(played.boardData.substring(1), checkers(r.positions.get(r.step)));
		assertFalse(r.nextButton.isEnabled());
		r.previousButton.performClick();
		// previousButton from the last position moves back one step, to index size - 2.
		assertEquals(r.positions.size() - 2, r.step);
		r.onClickGoToStart(null);
		assertEquals(0, r.step);

		// "Other" has no moves, so its review has a single position.
		r.onClickNextGame(null);
		assertSame(other, r.currentGame);
		assertEquals(1, r.positions.size());
		r.onClickPreviousGame(null);
		assertSame(played, r.currentGame);
		// Removing the shown game switches to a remaining one; removing the last finishes the
		// activity and leaves the stored list empty.
		r.onClickRemoveGame(null);
		assertSame(other, r.currentGame);
		assertEquals(1, a.boardConfig.getSavedGames().size());
		r.onClickRemoveGame(null);
		assertTrue(r.isFinishing());
		assertTrue(start().boardConfig.getSavedGames().isEmpty());
	}

	@Test
	public void editPositionActsOnTapsRefreshesAndStartsAGame() {
		AppBGActivity a = start();
		SavedGame g = add(a, "Start", null, new Board().toString(), "3100", true);
		click(menu(a, R.string.term_menu_load_game), a.getString(R.string.term_menu_my_game_position));
		ComposeActivity c = Robolectric.buildActivity(ComposeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals(g.boardData, c.board.toString());
		elmelio.ui.zalnovio.BGView view = c.findViewById(R.id.gameBoard);

		// Each tool button sets what the following point taps do; the expected string checks the
		// combined effect of all four tools.
		c.findViewById(R.id.btnRemove).performClick();
		for (int p : new int[] { 0, 0, 23, 23 }) view.controller.onPointClicked(p);
		c.findViewById(R.id.btnCopy).performClick();
		for (int p : new int[] { 16, 3 }) view.controller.onPointClicked(p);
		c.findViewById(R.id.btnMove).performClick();
		for (int p : new int[] { 11, 4, 11, 4, 11, 12 }) view.controller.onPointClicked(p); // 12 is black's
		c.findViewById(R.id.btnChangeFigure).performClick();
		for (int p : new int[] { 4, 18 }) view.controller.onPointClicked(p); // black's tray lacks 5 for 18
		assertEquals("w:0,0,0,1,0,0,0,0,0,0,0,3,0,0,0,0,3,0,5,0,0,0,0,0,3,0:"
				+ "0,0,0,0,0,0,0,0,0,0,0,5,0,0,0,0,3,0,5,2,0,0,0,0,0,0", c.board.toString());

		// Refresh brings back the board of the saved game, undoing the edits above.
		c.onClickRefresh(null);
		assertEquals(g.boardData, c.board.toString());
		c.findViewById(R.id.btnRemove).performClick();
		view.controller.onPointClicked(18);
		String composed = c.board.toString();
		// Start finishes ComposeActivity and plays the composed board with the stored roll "3100",
		// while the saved entry keeps its original board.
		c.onClickStart(null);
		assertTrue(c.isFinishing());
		assertEquals(composed, a.game.board.toString());
		assertEquals("3100", a.game.state.currentRoll.toString());
		assertEquals(new Board().toString(), a.boardConfig.getSavedGames().get(0).boardData);
	}

	@Test
	public void exportSharesTheGameTextAndRemoveDeletesTheRow() {
		AppBGActivity a = start();
		a.boardConfig.getOnlineInfo().playerName = "Ann";
		SavedGame g = add(a, "", null, END, "6100", true);
		// Set after add, this text exists only in memory; the export reads it from the same
		// object.
		g.movesText = "W0-3,W0-1,B0-4,B0-5,W3-5";
		Dialog d = menu(a, R.string.term_menu_load_game);
		click(click(d, play(a)), a.getString(R.string.term_button_export_to_pdn));
		// The started activity is a chooser, and its EXTRA_INTENT holds the send intent with the
		// text.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("[White \"Ann\"]\n[Black \"" + a.getString(R.string.term_new_game_black) + "\"]\n\n"
				+ "1. W0-3 W0-1 2. B0-4 B0-5 3. W3-5", send.getStringExtra(Intent.EXTRA_TEXT));

		click(click(d, play(a)), a.getString(R.string.term_button_remove));
		// One row is left, and the removal holds across a new activity.
		assertEquals(1, rows(d).getChildCount());
		assertTrue(start().boardConfig.getSavedGames().isEmpty());
	}

	@Test
	public void resumeRestoresPositionDiceAndSideButNotAFinishedGame() {
		// stopped between turns: the used dice are stored as "0"
		ActivityController<AppBGActivity> ca = Robolectric.buildActivity(AppBGActivity.class).setup();
		AppBGActivity a = twoPlayerGame(ca.get());
		playTurn(a);
		String board = checkers(a.game.board);
		Color side = a.game.state.turn;
		ca.pause().stop();
		// The stored dice data "0" makes the restarted game roll again for the side on turn.
		assertEquals("0", a.boardConfig.getSavedDiceData());
		ActivityController<AppBGActivity> cb = Robolectric.buildActivity(AppBGActivity.class).setup();
		AppBGActivity b = cb.get();
		idle();
		assertEquals(board, checkers(b.game.board));
		assertEquals(side, b.game.state.turn);
		assertTrue(b.game.state.currentRoll.total() > 0);

		// stopped with the dice rolled
		add(b, "", null, END, "6100", true);
		click(click(menu(b, R.string.term_menu_load_game), play(b)),
				b.getString(R.string.term_button_play));
		cb.pause().stop();
		ActivityController<AppBGActivity> cd = Robolectric.buildActivity(AppBGActivity.class).setup();
		AppBGActivity d = cd.get();
		// Board, roll and side come back exactly as they were when the activity stopped.
		assertEquals(END, d.game.board.toString());
		assertEquals("6100", d.game.state.currentRoll.toString());
		assertEquals(Color.WHITE, d.game.state.turn);

		// the game ends: the next start has nothing to resume
		assertTrue(d.game.state.playMove(23, 24));
		idle();
		cd.pause().stop();
		assertNull(start().game.state);
	}
}
