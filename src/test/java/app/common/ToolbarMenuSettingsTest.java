/*
 * Robolectric tests that drive the main activity through its toolbar, main menu and settings
 * dialogs and check what they show and store. Before each test the static settings and mode flags
 * are reset and the preferences are seeded with dice-balance histories and per-level statistics;
 * only then is the activity built. Helpers start a computer game, pick menu items by label, type
 * into input dialogs and read texts, and the paused main looper is advanced by hand so that posted
 * work runs.
 */
package app.common;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.common.board.StatsFormatter;
import app.common.menu.MenuDialog;
import app.common.settings.NextSkinListener;
import app.common.settings.StatisticsDialog;
import app.game.base.Color;
import app.game.dialog.InputDialog;
import app.game.dialog.MessageDialog;
import app.game.dialog.StatsDialog;
import app.game2.AppSettings;
import app.game2.SettingsDialog;
import app.util.CodeUtil;
import elmelio.ui.zalnovio.BGView;
import elmelio.zalnovio.AppBGActivity;
import elmelio.zalnovio.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolbarMenuSettingsTest {
	AppBGActivity a;

	@Before
	public void start() {
		// Static state would carry over between tests, so it is reset before the activity reads
		// it.
		AppSettings.statsData = null;
		AppSettings.onlineInfo = null;
		CheckboxSink.onlineMode = AppSettings.lanMode = false;
		BGView.biggerFigures = true;
		// an earlier session's record: three games' dice balance, the wins and losses of two levels
		RuntimeEnvironment.getApplication().getSharedPreferences(CheckboxSink.PREFS_NAME, 0).edit()
				.putString("DiceBalanceHistoryKey6", "3;5;2;1").putString("DiceBalanceHistoryKey7", "4,-1,2")
				.putString("StatsData", "2:1,0:3").commit();
		// Built after the seeding, so the activity loads the seeded record.
		a = Robolectric.setupActivity(AppBGActivity.class);
	}

	Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	void idle(int seconds) {
		// Advances the paused main looper's clock, running every task due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	// The new-game button, then OK in the new-game dialog: a game against the computer.
	void newGame() {
		a.findViewById(R.id.btnNewGame).performClick();
		latest().findViewById(R.id.dialogButtonOK).performClick();
		// Five seconds of looper time let the new game's posted tasks run before the test goes on.
		idle(5);
	}

	// Opens the main menu with the toolbar button and picks the item with this string.
	void pick(int item) {
		a.findViewById(R.id.btnMenu).performClick();
		// Menu items are buttons in table rows; matching by label keeps the test independent of
		// their order.
		TableLayout table = (TableLayout) latest().findViewById(R.id.menuItems);
		for (int r = 0; r < table.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) table.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++)
				if (((Button) row.getChildAt(c)).getText().toString().equals(a.getString(item))) {
					row.getChildAt(c).performClick();
					return;
				}
		}
		// Fails when no button carries the label.
		fail("no menu item " + a.getString(item));
	}

	void type(Dialog input, String text) {
		((EditText) input.findViewById(R.id.message)).setText(text);
		// Confirms the typed text.
		input.findViewById(R.id.dialogButtonA).performClick();
	}

	String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void diceButtonShowsChartAndPagesThroughTheTables() {
		newGame();
		a.findViewById(R.id.btnDice).performClick();
		StatsDialog d = (StatsDialog) latest();
		String header = text(d, R.id.message);
		// positives 2, rolls 3: the check code encodes 2 - 3 + 2
		assertEquals("Coins: 100C, [Default], White, Server,#" + CodeUtil.encode(1), header);
		View chart = d.findViewById(R.id.chartDetails), grid = d.findViewById(R.id.gridStatsDetails);
		assertEquals(View.VISIBLE, chart.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		int[] rows = { 6, 7, 5 };	// header and rows: game stats, per face, history
		// Three taps on Next step through the three tables with the chart hidden; the fourth tap
		// brings the chart back, so the pages cycle.
		for (int page = 0; page < 3; page++) {
			d.findViewById(R.id.dialogButtonNext).performClick();
			assertEquals(View.GONE, chart.getVisibility());
			assertEquals(rows[page], ((TableLayout) grid).getChildCount());
		}
		d.findViewById(R.id.dialogButtonNext).performClick();
		assertEquals(View.VISIBLE, chart.getVisibility());

		// the chart: the stored games (the player's lost pips less the computer's) turned so that
		// a good game is positive, whatever the colour, then the running game's balance
		int white = a.game.state.whiteClock.getTime(), black = a.game.state.blackClock.getTime();
		StatsFormatter chartData = new StatsFormatter(a.boardConfig, a.game.state);
		// The stored history 4,-1,2 comes back negated, the same for both colours; only the
		// running game's entry, the difference of the two clocks, changes sign with the colour.
		assertEquals(Arrays.asList(-4, 1, -2, black - white), chartData.format(Color.WHITE));
		assertEquals(Arrays.asList(-4, 1, -2, white - black), chartData.format(Color.BLACK));
	}

	@Test
	public void settingsButtonShowsOptionsAndOkAppliesThem() {
		newGame();
		a.findViewById(R.id.btnSettings).performClick();
		SettingsDialog d = (SettingsDialog) latest();
		// the options ZalnovioManager supports, and none of the others
		for (int id : new int[] { R.id.parentalControlBox, R.id.immersiveModeBox, R.id.randomBox, R.id.numbersBox,
				R.id.boxShowBiggerFigures, R.id.longMovesBox, R.id.difficultySeekBar, R.id.btnChangeSkinNext })
			assertEquals(View.VISIBLE, d.findViewById(id).getVisibility());
		for (int id : new int[] { R.id.boxDarkCells, R.id.isSinglePlayerBox, R.id.boardSizeSeekBar })
			assertEquals(View.GONE, d.findViewById(id).getVisibility());

		SeekBar difficulty = (SeekBar) d.findViewById(R.id.difficultySeekBar);
		// Progress 0..6 shows levels 1..7, so progress 5 is level 6.
		assertEquals(6, difficulty.getMax());
		assertEquals("level 3", text(d, R.id.difficultyLevel));
		difficulty.setProgress(5);
		assertEquals("level 6", text(d, R.id.difficultyLevel));

		// The skin number wraps: next from 1 gives 2, and two steps back pass 1 and wrap to the
		// last skin, skinCount().
		d.findViewById(R.id.btnChangeSkinNext).performClick();
		assertEquals(2, a.boardConfig.getSkin());
		d.findViewById(R.id.btnChangeSkinPrev).performClick();
		d.findViewById(R.id.btnChangeSkinPrev).performClick();
		assertEquals(NextSkinListener.skinCount(), a.boardConfig.getSkin());

		CheckBox random = (CheckBox) d.findViewById(R.id.randomBox);
		// One tap checks the box and relabels it Standard; OK then stores random type 1.
		random.performClick();
		assertTrue(random.isChecked() && random.getText().toString().equals("Standard"));

		((CheckBox) d.findViewById(R.id.boxShowBiggerFigures)).setChecked(false);
		((CheckBox) d.findViewById(R.id.immersiveModeBox)).setChecked(false);
		// The settings apply only on OK; the asserts below read them back from the config, the AI
		// opponent, the static flag and the window.
		d.findViewById(R.id.dialogButtonOK).performClick();

		assertEquals(6, a.boardConfig.getDifficulty());
		assertEquals(6, a.game.aiOpponent.difficulty);
		// A changed difficulty raises a toast.
		assertEquals("Difficulty changed", ShadowToast.getTextOfLatestToast());
		assertEquals(1, a.boardConfig.getRandomType());
		assertFalse(BGView.biggerFigures);
		assertFalse(ImmersiveMode.active);
		// With immersive mode off, only the two layout flags remain on the decor view.
		assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
				a.getWindow().getDecorView().getSystemUiVisibility());
		// the next start draws the checkers at the stored size
		BGView.biggerFigures = true;
		// The static flag is forced true before the restart, so false afterwards can only come
		// from the stored setting.
		a = Robolectric.setupActivity(AppBGActivity.class);
		assertFalse(BGView.biggerFigures);
	}

	// Options saved by OK come back in the dialog, here opened from the main menu.
	@Test
	public void settingsSaveAndLoadRoundTrip() {
		a.findViewById(R.id.btnSettings).performClick();
		Dialog d = latest();
		int[] boxes = { R.id.autoDiceBox, R.id.longMovesBox, R.id.playSoundsBox, R.id.highlightCellsBox,
				R.id.boxShowBiggerFigures, R.id.immersiveModeBox };
		for (int id : boxes) {
			// Every one of these boxes starts checked on a clean install.
			assertTrue(((CheckBox) d.findViewById(id)).isChecked());
			((CheckBox) d.findViewById(id)).setChecked(false);
		}
		((SeekBar) d.findViewById(R.id.difficultySeekBar)).setProgress(0);
		d.findViewById(R.id.randomBox).performClick();
		// Two taps step the random box twice; the reopened dialog shows Mersenne, and the stored
		// random type is 2.
		d.findViewById(R.id.randomBox).performClick();
		d.findViewById(R.id.dialogButtonOK).performClick();

		pick(R.string.term_button_settings);
		d = (SettingsDialog) latest();
		for (int id : boxes)
			assertFalse(((CheckBox) d.findViewById(id)).isChecked());
		assertEquals(0, ((SeekBar) d.findViewById(R.id.difficultySeekBar)).getProgress());
		// Progress 0 is level 1.
		assertEquals("level 1", text(d, R.id.difficultyLevel));
		assertEquals("Mersenne", ((CheckBox) d.findViewById(R.id.randomBox)).getText().toString());
		assertEquals(2, a.boardConfig.getRandomType());
	}

	// A parental password locks the main menu; a wrong password does not clear it, the right one does.
	@Test
	public void parentalControlLocksTheMenu() {
		a.findViewById(R.id.btnSettings).performClick();
		Dialog d = latest();
		CheckBox box = (CheckBox) d.findViewById(R.id.parentalControlBox);
		assertFalse(box.isChecked());
		box.performClick();
		// Checking the box asks for a password, and typing one keeps the box checked.
		type(latest(), "7x");
		assertTrue(box.isChecked());
		d.findViewById(R.id.dialogButtonOK).performClick();
		assertTrue(a.boardConfig.isMenuLocked());
		a.findViewById(R.id.btnMenu).performClick();
		// While the menu is locked, the menu button opens something other than the main menu.
		assertFalse(latest() instanceof MenuDialog);
		a.game.onPointClicked(-1);	// a tap on the idle board refreshes the toolbar
		// The locked menu's button is hidden from the toolbar.
		assertEquals(View.GONE, shown(R.id.btnMenu));

		a.findViewById(R.id.btnSettings).performClick();
		d = latest();
		box = (CheckBox) d.findViewById(R.id.parentalControlBox);
		assertTrue(box.isChecked());
		box.performClick();
		// A wrong password leaves both the box and the lock as they were.
		type(latest(), "wrong");
		assertEquals("Incorrect code", text(latest(), R.id.description));
		assertTrue(box.isChecked());
		assertTrue(a.boardConfig.isMenuLocked());
		box.performClick();
		// The same password as before clears the lock.
		type(latest(), "7x");
		assertFalse(box.isChecked());
		assertFalse(a.boardConfig.isMenuLocked());
		a.findViewById(R.id.btnMenu).performClick();
		assertTrue(latest() instanceof MenuDialog);
	}

	// At the app's landscape size the menu's window holds every item, where a tap reaches it.
	@Test
	@Config(qualifiers = "w780dp-h360dp-land-mdpi")
	public void menuRulesOpensTheRulesAddress() {
		pick(R.string.term_info_game_rules);
		// The rules item opens the rules address in a VIEW intent.
		Intent rules = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rules.getAction());
		assertEquals(a.getString(R.string.app_rules), rules.getDataString());
		a.findViewById(R.id.btnMenu).performClick();
		// Idling lays out the menu window, so the item positions are real.
		shadowOf(Looper.getMainLooper()).idle();
		int width = latest().getWindow().getDecorView().getWidth(), items = 0;
		TableLayout table = (TableLayout) latest().findViewById(R.id.menuItems);
		int[] at = new int[2];
		for (int r = 0; r < table.getChildCount(); r++)
			for (int c = 0; c < ((ViewGroup) table.getChildAt(r)).getChildCount(); c++, items++) {
				View item = ((ViewGroup) table.getChildAt(r)).getChildAt(c);
				item.getLocationInWindow(at);
				// Each item must have a width and lie inside the window's width.
				assertTrue(at[0] >= 0 && item.getWidth() > 0 && at[0] + item.getWidth() <= width);
			}
		// Nine items in all, across the rows.
		assertEquals(9, items);
		// The help button inside the menu opens the same address.
		latest().findViewById(R.id.btnMenuHelp).performClick();
		assertEquals(a.getString(R.string.app_rules), shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void menuStatisticsShowsTheRecordAndResets() {
		pick(R.string.term_menu_stats);
		StatisticsDialog d = (StatisticsDialog) latest();
		TableLayout grid = (TableLayout) d.findViewById(R.id.gridStats);
		assertEquals(2 + 7, grid.getChildCount());	// coins, column heads, one row a level
		// The seeded "2:1,0:3" gives level 1 two wins, one loss and 66 (2 of 3), and level 2 none
		// and three with 0; level 3 has no games and an empty percentage.
		assertEquals("1 2 1 66|2 0 3 0|3 0 0 ", row(grid, 2) + "|" + row(grid, 3) + "|" + row(grid, 4));
		d.findViewById(R.id.btnReset).performClick();
		// Confirms the reset in the question dialog.
		latest().findViewById(R.id.dialogButtonA).performClick();
		assertEquals("1 0 0 |2 0 0 ", row(grid, 2) + "|" + row(grid, 3));
		// The reset stores zeros for all seven levels in the same wins:losses list format.
		assertEquals("0:0,0:0,0:0,0:0,0:0,0:0,0:0", a.boardConfig.prefs.getString("StatsData", null));
	}

	String row(TableLayout grid, int index) {
		ViewGroup row = (ViewGroup) grid.getChildAt(index);
		StringBuilder text = new StringBuilder();
		for (int c = 0; c < row.getChildCount(); c++)
			text.append(c == 0 ? "" : " ").append(((TextView) row.getChildAt(c)).getText());
		return text.toString();
	}

	String share() {
		pick(R.string.term_menu_recommend_friend);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// Sharing wraps the SEND intent in a chooser, and the shared text is that intent's
		// EXTRA_TEXT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		return share.getStringExtra(Intent.EXTRA_TEXT);
	}

	// Recommending shares the running game's app link; a debug build adds its moves and stats.
	@Test
	public void menuRecommendSharesTheApp() {
		newGame();
		String text = share();
		assertTrue(text, text.contains("details?id=elmelio.zalnovio") && !text.contains("Moves:"));
		// One recommendation counts as one sponsor in the config.
		assertEquals(1, a.boardConfig.getSponsors());

		// Setting the debuggable flag before the restart makes the next activity behave as a debug
		// build.
		a.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		a = Robolectric.setupActivity(AppBGActivity.class);
		newGame();
		text = share();
		assertTrue(text, text.contains("Moves:") && text.contains("Stats:"));
	}

	// The check stays as written: only a wrong code is tried.
	@Test
	public void menuWrongUnlockCodeIsRefused() {
		pick(R.string.term_message_enter_unlock_code);
		assertTrue(latest() instanceof InputDialog);
		type(latest(), "0000");
		// A wrong code replaces the input dialog with a message dialog and leaves the app
		// unpurchased.
		assertTrue(latest() instanceof MessageDialog);
		assertEquals("Incorrect code", text(latest(), R.id.description));
		assertFalse(a.boardConfig.isPurchased());
	}

	int shown(int id) {
		return a.findViewById(id).getVisibility();
	}

	// The buttons fit the state (idle, game running); a tap on the board hides the toolbar during
	// a game and the small button brings it back.
	@Test
	public void toolbarButtonsHideAndShow() {
		for (int id : new int[] { R.id.btnNewGame, R.id.btnSettings, R.id.btnMenu })
			assertEquals(View.VISIBLE, shown(id));
		// The game-only buttons stay hidden while no game runs.
		for (int id : new int[] { R.id.btnUndo, R.id.btnSurrender, R.id.btnRematch, R.id.btnChat, R.id.btnDisconnect })
			assertEquals(View.GONE, shown(id));
		newGame();
		// Undo appears once a game is running.
		assertEquals(View.VISIBLE, shown(R.id.btnUndo));

		a.game.onPointClicked(-1);
		// A tap off the slots hides the toolbar's inner container, which keeps its space, and
		// shows the small show-toolbar button.
		assertEquals(View.INVISIBLE, shown(R.id.toolbarInnerContainer));
		assertEquals(View.VISIBLE, shown(R.id.btnShowToolbar));
		a.findViewById(R.id.btnShowToolbar).performClick();
		// The small button swaps the two back.
		assertEquals(View.VISIBLE, shown(R.id.toolbarInnerContainer));
		assertEquals(View.INVISIBLE, shown(R.id.btnShowToolbar));
	}
}
