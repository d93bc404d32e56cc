/*
 * Checks the board view of AppBGActivity on a fixed 780 by 360 dp landscape screen. It covers taps
 * reaching the controller as point numbers in both colours and both orientations, and the flight
 * of a played checker. It also covers the skin, numbers and figure-size options in the settings
 * dialog, and the dice animation behind the roll button. Taps are built as down and up
 * MotionEvents at positions on a grid of fifteenths of the view's width. Drawing goes into an
 * off-screen Canvas that records the texts drawn. startGame builds one activity per test instance
 * and resets the game options on every call.
 */
package elmelio.ui.zalnovio;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.engine.skin.SkinBase;
import app.game.Board;
import app.game.Move;
import app.game.base.Color;
import app.game.engine.ZalnovioGame;
import app.zalnovio.ui.BoardSkins;
import elmelio.zalnovio.AppBGActivity;
import elmelio.zalnovio.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w780dp-h360dp-land-mdpi")
public class BoardViewTest {
	AppBGActivity activity;
	BGView view;

	@After
	public void resetStatics() {
		// biggerFigures is static and the settings test turns it off through the dialog, so it is
		// set back to true for later tests.
		BGView.biggerFigures = true;
	}

	// The app's start, and a game between two people on its board.
	void startGame(boolean white, boolean autoDice) throws Exception {
		// The activity is built only on the first call. Later calls change options and start a new
		// game on the same view.
		if (activity == null) {
			activity = Robolectric.setupActivity(AppBGActivity.class);
			view = activity.findViewById(R.id.gameBoard);
		}
		activity.boardConfig.setSinglePlayer(false);
		// white sets the colour the tests treat as the bottom player.
		activity.boardConfig.setMyCheckersAreWhites(white);
		activity.boardConfig.prefs.edit().putBoolean("AutoDiceKey", autoDice).commit();
		activity.game.startNewGame(true);
	}

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap. Each event is recycled after
		// dispatch because MotionEvent.obtain takes events from a pool.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	// Taps the middle of point p (white's numbering): the bottom player has his points 13..24 on
	// top from the left and his 12..1 below, home at the bottom right; rotated mirrors left and
	// right. Columns: 0.5 margin, six points, the bar, six points, the trays.
	void tapPoint(int p, Color bottom, boolean rotated) {
		// i from Board.frame chooses the half: 12 and up go to the lower half with col i-12
		// counted from the left, and below 12 col is 11-i. Example: i 17 gives col 5 and grid
		// column 6, the last one left of the bar, while i 18 gives col 6 and grid column 8,
		// skipping the bar at column 7.
		int i = Board.frame(bottom, p), col = i >= 12 ? i - 12 : 11 - i;
		tapColumn(col < 6 ? col + 1 : col + 2, rotated, i >= 12);
	}

	// Taps the middle of a column (in fifteenths of the width) in the lower or upper half.
	void tapColumn(float x, boolean rotated, boolean low) {
		// Column 7 lands at 7/15 of the width, or 8/15 when rotated. The tap's y is 80% of the
		// height for the lower half and 20% for the upper.
		x *= view.getWidth() / 15f;
		tap(rotated ? view.getWidth() - x : x, view.getHeight() * (low ? 0.8f : 0.2f));
	}

	@Test
	public void tapOnPointReachesControllerInBothColoursAndOrientations() throws Exception {
		for (boolean white : new boolean[] { true, false }) {
			startGame(white, true);
			idle(1000); // the opening roll is animated, then applied
			ZalnovioGame state = activity.game.state;
			Color bottom = white ? Color.WHITE : Color.BLACK;
			for (boolean rotated : new boolean[] { false, true }) {
				// The same first legal move must be reachable both unrotated and rotated.
				view.setRotated(rotated);
				Move m = state.legalMoves.get(0);
				tapPoint(m.from, bottom, rotated);
				assertEquals(m.from, activity.game.selectedPoint);
				// sources flags the selected point on the view.
				assertTrue(view.sources[m.from]);
				tapPoint(m.from, bottom, rotated); // the selected point again clears the selection
				assertEquals(-1, activity.game.selectedPoint);

				// The bar and the trays: a tap there reaches the controller as 25 and 24.
				activity.game.selectedPoint = 25;
				// Column 7 is the bar in the lower half, and column 14 is the trays in the upper
				// half. The selection is set to the number each should give, so a matching tap
				// clears it, as the second tap on the point did above.
				tapColumn(7, rotated, true);
				assertEquals(-1, activity.game.selectedPoint);
				activity.game.selectedPoint = 24;
				tapColumn(14, rotated, false);
				assertEquals(-1, activity.game.selectedPoint);
			}
			// A source, then a target: the move is played and its checker flies there.
			Move m = state.legalMoves.get(0);
			int played = state.movesMade.moves.size();
			// These taps use the rotated orientation that the loop left in place.
			tapPoint(m.from, bottom, true);
			tapPoint(m.to, bottom, true);
			assertEquals(played + 1, state.movesMade.moves.size());
			// One flight exists per played move, and it is gone after 500 ms of animation time.
			assertEquals(1, view.flights.size());
			idle(500);
			assertTrue(view.flights.isEmpty());
		}
	}

	// Draws the board, keeping the texts drawn.
	List<String> draw() {
		// The Canvas subclass records each string passed to this drawText overload instead of
		// painting it. Other overloads are not recorded, and all other drawing still goes to the
		// bitmap.
		final List<String> texts = new ArrayList<String>();
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	@Test
	public void settingsDialogChangesSkinFiguresAndNumbers() throws Exception {
		startGame(true, true);
		idle(1000);
		assertSame(BoardSkins.mermaidSkin, SkinBase.config.getSkin()); // the first of the list
		// No point numbers are drawn at first.
		assertFalse(draw().contains("24"));
		// drawables holds the images loaded for the skin, keyed by the skin's image ids.
		assertTrue(view.drawables.indexOfKey(BoardSkins.mermaidSkin.leftBackground) >= 0);
		float size = view.size;

		activity.findViewById(R.id.btnSettings).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.numbersBox)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.boxShowBiggerFigures)).setChecked(false);
		// Turns numbers on and bigger figures off, and steps one skin forward, before OK.
		dialog.findViewById(R.id.btnChangeImageSkin).performClick(); // the skin image: the next skin
		dialog.findViewById(R.id.dialogButtonOK).performClick();

		assertSame(BoardSkins.woodSkin, SkinBase.config.getSkin());
		List<String> texts = draw();
		assertTrue(view.drawables.indexOfKey(BoardSkins.woodSkin.leftBackground) >= 0);
		// Changing skin drops the old skin's images from drawables.
		assertTrue(view.drawables.indexOfKey(BoardSkins.mermaidSkin.leftBackground) < 0);
		assertTrue(texts.contains("1") && texts.contains("24"));
		// Points 1 and 24 are now labelled, and with smaller figures the view's size shrinks.
		assertTrue(view.size < size);

		activity.findViewById(R.id.btnSettings).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnChangeSkinPrev).performClick();
		dialog.findViewById(R.id.btnChangeSkinPrev).performClick(); // before the first: the last one
		dialog.findViewById(R.id.dialogButtonOK).performClick();
		// From woodSkin, one step back reaches mermaidSkin, the first skin. One more step wraps to
		// the last skin, which getSkin reports as 10.
		assertEquals(10, activity.boardConfig.getSkin());
		draw();
		assertTrue(view.drawables.indexOfKey(SkinBase.config.getSkin().boardImage) >= 0);
	}

	@Test
	public void rollButtonAnimatesDiceThenAppliesRoll() throws Exception {
		// Black is at the bottom and auto dice is off, so the roll waits for the button.
		startGame(false, false);
		assertEquals(View.VISIBLE, view.rollButton.getVisibility());
		assertTrue(activity.game.state.legalMoves == null || activity.game.state.legalMoves.isEmpty());

		view.rollButton.performClick();
		// The button hides at once and the dice animate with at least two faces. After 1000 ms the
		// animation has ended.
		assertEquals(View.GONE, view.rollButton.getVisibility());
		assertTrue(view.rolling);
		assertTrue(view.faces.length >= 2);
		idle(1000);
		assertFalse(view.rolling);
		assertNotEquals(0, activity.game.state.legalMoves.size()); // the callback applied the roll
		// The view's turn follows the game's turn once the roll is applied.
		assertEquals(activity.game.state.turn, view.turn);
	}
}
