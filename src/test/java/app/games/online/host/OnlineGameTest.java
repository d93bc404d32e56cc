/*
 * Runs several copies of the app in one Robolectric process and drives them through the network
 * modes picked in the new-game dialog. It then checks what each side sees: pairing, shared rolls
 * and moves, chat, the turn timer, draws, surrenders, disconnects, blocking, LAN play and stored
 * player data. Every side's ActivityController is kept in sides, so reset can close its online
 * state and then clear the static settings that all sides share. Time moves only when a helper
 * idles the main looper, and waitFor also sleeps in real time for socket threads. In the game
 * records, 1 is a win, 0 a draw, -1 a loss, and -2 a game ended by a lost link.
 */
package app.games.online.host;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.CheckboxSink;
import app.game.Move;
import app.game.base.Color;
import app.game2.AppSettings;
import app.game2.GameRecord;
import app.zalnovio.ui.GameController;
import elmelio.zalnovio.AppBGActivity;
import elmelio.zalnovio.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineGameTest {
	/**
	 * Every activity built through side, in the order built. JUnit makes a fresh test instance per
	 * test, so the list starts empty each time.
	 * lostConnectionForfeitsAndEscapeIsPenalisedAtNextStart uses it to reach the first side's
	 * controller.
	 */
	final List<ActivityController<AppBGActivity>> sides = new ArrayList<ActivityController<AppBGActivity>>();

	/**
	 * Runs both before and after each test. Before a test the list is empty, so only the statics
	 * are cleared. After a test each side's online state is reset first, then 100 ms of looper
	 * time lets the callbacks that follow run before the statics go.
	 */
	@Before
	@After
	public void reset() {
		for (ActivityController<AppBGActivity> c : sides)
			c.get().onlineGame.resetState(); // closes seats and sockets
		idle(100);
		// These statics outlive an activity and would carry one test's network mode, player info
		// or avatar into the next test.
		CheckboxSink.onlineMode = AppSettings.lanMode = false;
		AppSettings.onlineInfo = null;
		AppSettings.customAvatar = null;
	}

	static void idle(long ms) {
		// Posted and delayed work runs only when its time falls inside the span idled here, so a
		// test decides when timers and pairing answers are handled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// Runs the looper until the condition holds (a socket answers on another thread), at most 10 s.
	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// The deadline uses wall-clock time because the looper clock is simulated. Each pass
		// sleeps 20 ms of real time for the socket threads, then advances 50 ms of looper time.
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle(50);
		}
	}

	// An app starts and picks a network game in the new-game dialog.
	AppBGActivity side(int mode) {
		// setup takes the activity through create, start and resume, so its views and game
		// controller exist before the button is clicked.
		ActivityController<AppBGActivity> c = Robolectric.buildActivity(AppBGActivity.class).setup();
		sides.add(c);
		AppBGActivity a = c.get();
		a.boardConfig.prefs.edit().putBoolean("IsFirstLounching", true).commit(); // no interstitial
		a.boardConfig.getGameRecords(); // each side its own list (they share the prefs)
		click(a, R.id.btnNewGame);
		// The new-game click opened this dialog. The radio button with id mode selects the network
		// mode, and OK starts it.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(mode).performClick();
		tap(d.findViewById(R.id.dialogButtonOK));
		return a;
	}

	/**
	 * Builds two online sides, then gives them 3000 ms of looper time to pair. The first side is
	 * already waiting when the second arrives, and the first side plays white, as
	 * onlineMatchPassesMovesRollsAndChat checks.
	 */
	AppBGActivity[] match() {
		AppBGActivity a = side(R.id.radioOnline), b = side(R.id.radioOnline);
		idle(3000);
		return new AppBGActivity[] { a, b };
	}

	static boolean myTurn(AppBGActivity s) {
		// True only while a game runs and the player to move is this side's human player. In a
		// running match exactly one side should return true.
		return s.game.isGameStarted() && s.game.state.currentPlayer == s.game.getHumanPlayer();
	}

	// The side to move plays its turn by tapping the board.
	static void playTurn(AppBGActivity s) {
		GameController g = s.game;
		// Plays at most four moves, each time taking the first legal move. It stops as soon as the
		// turn passes or no legal move is left. The 1500 ms idle after each move lets its handling
		// finish before the legal moves are read again.
		for (int i = 0; i < 4 && myTurn(s) && !g.state.legalMoves.isEmpty(); i++) {
			Move m = g.state.legalMoves.get(0);
			// Two clicks make a move: the source point selects it and the target plays it, the
			// same path BoardViewTest reaches through taps.
			g.onPointClicked(m.from);
			g.onPointClicked(m.to);
			idle(1500);
		}
	}

	static void click(AppBGActivity s, int id) {
		tap(s.findViewById(id));
	}

	static void tap(View v) {
		v.performClick();
		// The 100 ms idle makes sure the dialogs and handlers posted by the click exist before the
		// next lookup.
		idle(100);
	}

	static void yes() {
		// Answers a yes/no prompt with dialogButtonA, which the tests use to accept a draw offer,
		// a surrender or turning the timer off.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA));
	}

	static void menu(AppBGActivity s, int item) {
		click(s, R.id.btnMenu);
		ArrayList<View> found = new ArrayList<View>();
		// The menu entry is found by its shown text, the string for item, and the first match is
		// tapped. An item missing from the menu makes get(0) throw.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, s.getString(item), View.FIND_VIEWS_WITH_TEXT);
		tap(found.get(0));
	}

	static GameRecord last(AppBGActivity s) {
		List<GameRecord> r = s.boardConfig.getGameRecords();
		// The tests read the last record as the game that just ended. An empty list makes get(-1)
		// throw.
		return r.get(r.size() - 1);
	}

	static String text(int id) {
		// ShadowDialog tracks the latest dialog across every activity in the process. After a
		// click on another side, this reads that side's dialog.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void onlineMatchPassesMovesRollsAndChat() {
		AppBGActivity a = side(R.id.radioOnline);
		// a alone is signed in and playing but has no opponent yet. b's arrival and the 3000 ms
		// idle complete the pairing.
		assertTrue(a.onlineGame.isPlaying() && a.onlineGame.isSignedIn() && a.onlineGame.opponent == null);
		AppBGActivity b = side(R.id.radioOnline);
		idle(3000);
		assertEquals(b.gameServices.playerName, a.onlineGame.opponent);
		assertTrue(myTurn(a) && !myTurn(b) && a.game.state.turn == Color.WHITE); // white begins
		assertEquals(a.game.state.currentRoll.toString(), b.game.state.currentRoll.toString());
		// Plays four turns, whoever is to move. Each turn must add moves, hand over the turn so
		// exactly one side may move, and leave both move lists printing alike.
		for (int t = 0; t < 4; t++) {
			AppBGActivity mover = myTurn(a) ? a : b;
			int made = mover.game.state.movesMade.moves.size();
			playTurn(mover);
			idle(3000);
			assertTrue(a.game.state.movesMade.moves.size() > made && myTurn(a) != myTurn(b));
			assertEquals(a.game.state.movesMade.toString(), b.game.state.movesMade.toString());
		}

		// a sends hello through the chat dialog. The sender sees a toast in the form name: hello,
		// and b's chat dialog shows the same line in its log.
		click(a, R.id.btnChat);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.chatInput)).setText("hello");
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK));
		assertEquals(a.gameServices.playerName + ": hello", ShadowToast.getTextOfLatestToast());
		click(b, R.id.btnChat);
		assertEquals(a.gameServices.playerName + ": hello", text(R.id.chatLog));
	}

	@Test
	public void movesWaitUntilTheirRollIsShown() {
		AppBGActivity a = side(R.id.radioOnline);
		a.boardConfig.prefs.edit().putBoolean("AutoDiceKey", false).commit(); // a roll waits for a tap
		AppBGActivity b = side(R.id.radioOnline);
		idle(3000);
		tap(a.boardView.rollButton);
		idle(1000);
		playTurn(a);
		// b has not shown a's roll yet, so a's moves are not applied on b. After b's tap and 1000
		// ms, both lists match.
		assertTrue(b.game.state.movesMade.moves.isEmpty());
		tap(b.boardView.rollButton);
		idle(1000);
		assertEquals(a.game.state.movesMade.toString(), b.game.state.movesMade.toString());
	}

	@Test
	public void turnTimerCountsDownLosesOnTimeAndTurnsOff() {
		AppBGActivity[] s = match();
		AppBGActivity a = s[0], b = s[1];
		TextView countdown = (TextView) a.findViewById(R.id.txtTimemout);
		// No countdown text shows at the start of a turn.
		assertEquals("", countdown.getText().toString());
		idle(28000);
		int left = Integer.parseInt(countdown.getText().toString());
		// At 28 s into white's turn, between 1 and 15 seconds are left, so 15 s more always runs
		// the turn out.
		assertTrue(left > 0 && left <= 15);
		idle(15000); // white lets its time run out
		assertFalse(a.game.isGameStarted() || b.game.isGameStarted());
		// a, playing white, loses on time with -1, and b wins with 1.
		assertEquals(-1, last(a).result);
		assertEquals(1, last(b).result);

		// A rematch starts only once both sides press it. In the new game the colours swap, so b
		// moves first and a plays black.
		click(a, R.id.btnRematch);
		assertFalse(a.game.isGameStarted());
		click(b, R.id.btnRematch);
		idle(3000);
		assertTrue(myTurn(b) && a.game.isGameStarted() && a.game.getHumanPlayer().color == Color.BLACK);

		// Turning the timer off from one side's menu reaches both sides. A minute later neither
		// game has ended and no countdown shows.
		menu(a, R.string.term_menu_turn_off_timer);
		yes();
		idle(60000);
		assertTrue(a.onlineGame.timerDisabled && b.onlineGame.timerDisabled && a.game.isGameStarted() && b.game.isGameStarted());
		assertEquals("", countdown.getText().toString());
		// with no timer a lost link forfeits at once
		a.onlineGame.disconnect(false);
		idle(100);
		assertFalse(b.game.isGameStarted());
		assertEquals(-2, last(b).result);
	}

	@Test
	public void drawSurrenderAndDisconnectAreRecordedAndReported() {
		AppBGActivity[] s = match();
		AppBGActivity a = s[0], b = s[1];
		// a starts with ten wins, so the surrender win below reports 11 to the wins leaderboard.
		a.boardConfig.getOnlineInfo().wins = 10;

		click(a, R.id.btnProposeDraw);
		yes(); // on b
		assertFalse(a.game.isGameStarted() || b.game.isGameStarted());
		assertEquals(0, last(a).result);
		assertEquals(0, last(b).result);
		assertTrue(a.gameServices.achievements.contains(a.getString(R.string.achievement_beginner)));

		click(a, R.id.btnRematch);
		click(b, R.id.btnRematch);
		idle(3000);
		// b surrenders and confirms. a's record shows 1 and b's shows -1, and a reports both its
		// win count and an Elo rating.
		click(b, R.id.btnSurrender);
		yes();
		assertEquals(1, last(a).result);
		assertEquals(-1, last(b).result);
		assertEquals(Long.valueOf(11), a.gameServices.scores.get(a.getString(R.string.leaderboard_wins)));
		assertTrue(a.gameServices.scores.containsKey(a.getString(R.string.leaderboard_elo_rating)));

		// The history lists both finished games with the newest first. Its first row names the
		// opponent and shows 1-0 for the surrender win.
		menu(a, R.string.term_menu_games_history);
		ViewGroup list = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.historyList);
		assertEquals(2, list.getChildCount());
		assertTrue(((TextView) list.getChildAt(0)).getText().toString().contains(b.gameServices.playerName + "  1-0"));

		click(a, R.id.btnRematch);
		click(b, R.id.btnRematch);
		idle(3000);
		// A disconnect in the middle of a game ends play on both sides at once. The side that left
		// gets -1, b gets 1, and b sees the new-game button again.
		click(a, R.id.btnDisconnect);
		assertFalse(a.onlineGame.isPlaying() || b.onlineGame.isPlaying());
		assertEquals(-1, last(a).result);
		assertEquals(1, last(b).result);
		assertEquals(View.VISIBLE, b.findViewById(R.id.btnNewGame).getVisibility());
	}

	@Test
	public void lostConnectionForfeitsAndEscapeIsPenalisedAtNextStart() {
		AppBGActivity b = match()[1];
		// Pausing and stopping a's activity ends its part while b's game keeps running.
		sides.get(0).pause().stop(); // a leaves its running game
		idle(100);
		assertTrue(b.game.isGameStarted()); // more than 10 s left on the turn
		// 32 s later b gives up on the link: its game and online play end, the result is -2, and a
		// dialog titled with the connection-failed message appears.
		idle(32000);
		assertFalse(b.game.isGameStarted() || b.onlineGame.isPlaying());
		assertEquals(-2, last(b).result);
		assertEquals(b.getString(R.string.term_message_connection_failed), text(R.id.title));
		assertEquals(1, b.boardConfig.getOnlineInfo().losses);

		// Starting the app again handles the game a left. Afterwards the escape flag reads false,
		// and the last record's title is the escape message in brackets.
		AppBGActivity next = Robolectric.setupActivity(AppBGActivity.class);
		assertFalse(next.boardConfig.isOnlineGameEscaped());
		assertEquals("[" + next.getString(R.string.term_message_escape) + "]", last(next).title);
		AppSettings.onlineInfo = null; // read back what was stored: one penalty for the escape
		assertEquals(2, next.boardConfig.getOnlineInfo().losses);
	}

	@Test
	public void blockedPlayersAreSkippedAndTheirChatDropped() throws Exception {
		AppBGActivity a = side(R.id.radioOnline);
		AppSettings cfg = a.boardConfig;
		String name = a.gameServices.playerName;
		// Nothing is blocked at first, not even the empty name.
		assertFalse(cfg.isBlocked(name, true) || cfg.isBlocked("", true));
		cfg.prefs.edit().putStringSet("ChatBlackListKey", Collections.singleton(name)).commit();
		// The chat blacklist alone blocks nobody. Once ignorePlayersFromBlackList is set, it
		// blocks only when the second argument is true.
		assertFalse(cfg.isBlocked(name, true));
		cfg.prefs.edit().putBoolean("ignorePlayersFromBlackList", true).commit();
		assertTrue(cfg.isBlocked(name, true) && !cfg.isBlocked(name, false));
		cfg.prefs.edit().remove("ChatBlackListKey").putStringSet("InvisibleBlockedPlayersListKey", Collections.singleton(name)).commit();
		// The invisible list blocks the name even when the second argument is false.
		assertTrue(cfg.isBlocked(name, false));
		cfg.prefs.edit().remove("InvisibleBlockedPlayersListKey").commit();
		cfg.addVisibleBlockedPlayer(name);
		assertTrue(cfg.isBlocked(name, false));
		cfg.addVisibleBlockedPlayer("other"); // the second one reaches the stored file too
		// The prefs XML file in the app's data directory is read directly, so the check covers
		// what reached the file, not only the in-memory prefs.
		assertTrue(new String(Files.readAllBytes(new File(a.getDataDir(), "shared_prefs/Preferences.xml").toPath())).contains("other"));

		// b passes over a's challenge and waits with its own, which c takes
		AppBGActivity b = side(R.id.radioOnline);
		assertTrue(b.onlineGame.compareChallenges(a.onlineGame.challenge, b.onlineGame.challenge) < 0);
		AppBGActivity c = side(R.id.radioOnline);
		idle(3000);
		assertEquals(b.gameServices.playerName, c.onlineGame.opponent);
		// a's challenge was passed over, so a is left without an opponent.
		assertNull(a.onlineGame.opponent);

		// The sides share these prefs, and ignorePlayersFromBlackList is still set. So putting b's
		// name on the chat blacklist makes c drop b's chat line.
		cfg.prefs.edit().putStringSet("ChatBlackListKey", Collections.singleton(b.gameServices.playerName)).commit();
		b.onlineGame.sendChat("spam");
		idle(100);
		assertTrue(c.onlineGame.chat.isEmpty());
	}

	@Test
	public void lanGameOverLoopback() throws InterruptedException {
		final AppBGActivity a = side(R.id.radioLan);
		final GameActivityHost ah = a.onlineGame;
		waitFor(() -> ah.lanServer != null && ah.lanServer.isBound()); // nobody answered: a listens
		final AppBGActivity b = side(R.id.radioLan);
		// When b arrives, it finds a's listening server and both games start. a is the server and
		// b the client, both agree whose turn it is, and they hold opposite colours.
		waitFor(() -> a.game.isGameStarted() && b.game.isGameStarted());
		assertTrue(ah.isServer && !b.onlineGame.isServer && a.game.state.turn == b.game.state.turn);
		assertNotEquals(a.game.getHumanPlayer().color, b.game.getHumanPlayer().color);
		for (int t = 0; t < 3; t++) {
			final AppBGActivity mover = myTurn(a) ? a : b, other = mover == a ? b : a;
			// waitFor is used instead of idle because rolls and moves cross a real loopback
			// socket. The mover plays only once its legal moves exist and both sides show the same
			// roll. Concatenating with an empty string turns a null roll into the text null, so
			// equals never throws.
			waitFor(() -> mover.game.state.legalMoves != null && ("" + mover.game.state.currentRoll).equals("" + other.game.state.currentRoll));
			playTurn(mover);
			// A turn counts as passed once both boards print alike and exactly one side may move.
			waitFor(() -> a.game.state.board.toString().equals(b.game.state.board.toString()) && myTurn(a) != myTurn(b));
		}

		// The dice button opens a message naming each side's role: server for a and client for b.
		click(a, R.id.btnDice);
		assertTrue(text(R.id.message).contains(a.getString(R.string.term_button_server)));
		click(b, R.id.btnDice);
		assertTrue(text(R.id.message).contains(b.getString(R.string.term_button_client)));
	}

	@Test
	public void playerDataIsStoredEncryptedAndReadBack() {
		AppBGActivity a = Robolectric.setupActivity(AppBGActivity.class);
		AppSettings cfg = a.boardConfig;
		cfg.getOnlineInfo().playerName = "Zed";
		cfg.saveOnlineInfo();
		// The stored value must not contain the name in plain text. The default Zed makes a
		// missing key fail the check as well.
		assertFalse(cfg.prefs.getString("myEncryptedOnlineInfo", "Zed").contains("Zed"));
		// Clearing the static cache makes the next getOnlineInfo read the stored value back.
		AppSettings.onlineInfo = null;
		assertEquals("Zed", cfg.getOnlineInfo().playerName);

		cfg.setCustomAvatar(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
		AppSettings.customAvatar = null;
		// With the cache cleared, the 4 by 3 avatar is still found and comes back 4 wide.
		assertTrue(cfg.hasCustomAvatar() && cfg.getCustomAvatar().getWidth() == 4);

		// players with the same private room key meet only each other
		String room = cfg.generatePrivateRoomKey();
		AppBGActivity p = side(R.id.radioOnline);
		// generatePrivateRoomKey left the key in the prefs, so p joins with it. It is then removed
		// for q and put back for r, so p and r share the key and q has none.
		cfg.prefs.edit().remove("PrivateRoomKey").commit();
		AppBGActivity q = side(R.id.radioOnline);
		cfg.prefs.edit().putString("PrivateRoomKey", room).commit();
		AppBGActivity r = side(R.id.radioOnline);
		idle(3000);
		// q has no key and stays unpaired, even though it arrived before r.
		assertNull(q.onlineGame.opponent);
		assertEquals(p.gameServices.playerName, r.onlineGame.opponent);
	}
}
