/*
 * Draws a backgammon board from a Board, a skin and the highlight, dice, score and flight state
 * that callers set, and reports taps to a GameController as slot numbers. Callers set the board,
 * the bottom side and the turn, mark sources and targets, then show, roll or use dice and animate
 * moves; setters either invalidate or leave the redraw to the caller. onDraw picks the skin
 * lazily, then paints the background, points, checkers, checkers in flight, dice, scores and pip
 * numbers, in that order. The layout is a 15-column grid sized in onSizeChanged, and column, colX
 * and spot turn a slot into screen rectangles.
 */
package elmelio.ui.zalnovio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.common.CheckboxSink;
import app.common.GameCallback;
import app.engine.skin.BoardSkin;
import app.engine.skin.SkinBase;
import app.game.Board;
import app.game.DiceRoll;
import app.game.base.Color;
import app.game2.AppSettings;
import app.util.Callback;
import app.zalnovio.ui.BoardSkins;
import app.zalnovio.ui.GameController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The board. Callers name a point as Move does, by white's index 0..23 for both colours; 24 is
 * the given colour's tray, 25 its bar. The Board counts each colour in its own frame (see
 * Board.frame). The bottom player (white when flipped, see setFlipped) has his home at the bottom right,
 * at the bottom left when rotated. Screen columns: 0..11 the points from the left, 12 the bar,
 * 13 the trays.
 */
public class BGView extends View {
	/**
	 * Static, so it applies to every board view; reloadFigures reads it and scales checkers to 85%
	 * when it is false.
	 */
	public static boolean biggerFigures = true;

	public Typeface typeface;
	// The roll button, shown while the dice wait for a tap (auto dice off).
	public View rollButton;
	// Gets every tap on the board.
	public GameController controller;

	Board board;
	BoardSkin skin;
	GameCallback callback;
	/**
	 * bottom chooses which colour is drawn at the bottom; turn chooses which side the dice sit on.
	 */
	Color bottom = Color.BLACK, turn = Color.WHITE;
	/**
	 * rolling makes onDraw show random faces; numbers caches the board-numbers setting and is read
	 * together with the skin.
	 */
	boolean rotated, rolling, numbers;
	// Highlights by key(): sources hold a movable checker, targets can be moved to.
	final boolean[] sources = new boolean[28], targets = new boolean[28];
	/**
	 * Indexed by Color.ordinal().
	 */
	final String[] scores = { "", "" };
	/**
	 * faces and used are parallel arrays, and showDice always replaces them together.
	 */
	int[] faces = new int[0];
	boolean[] used = new boolean[0];
	/**
	 * Flights whose animation is running; onDraw takes each one out of its target slot's count and
	 * draws it between the two slots.
	 */
	final List<Flight> flights = new ArrayList<Flight>();
	/**
	 * Drawables cached by resource id, cleared by refreshSettings when the skin may change.
	 */
	final SparseArray<Drawable> drawables = new SparseArray<Drawable>();
	final Random random = new Random();
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Column width, frame, point height, checker size.
	float colWidth, frame, pointHeight, size;

	// A checker on its way; the board already holds it at to.
	static class Flight {
		Color color;
		int from, to;
		/**
		 * Progress from 0 at from to 1 at to, set by the animator.
		 */
		float t;
	}

	public BGView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(android.graphics.Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// The shared paint draws centred white text with a dark shadow, for scores and pip
		// numbers.
		paint.setShadowLayer(2, 1, 1, android.graphics.Color.BLACK);
	}

	public void setButtons(Button doubleButton, Button rollButton) {
		doubleButton.setVisibility(View.GONE); // no doubling cube in play
		this.rollButton = rollButton;
	}

	public void setCallback(GameCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The callback is released every time the view leaves the window.
		if (callback != null)
			callback.release();
	}

	public void setRotated(boolean rotated) {
		this.rotated = rotated;
		invalidate();
	}

	// The skin and the board numbers setting are read again on the next draw.
	public void refreshSettings() {
		// The cache is cleared as well, because a new skin may use different drawable ids.
		skin = null;
		drawables.clear();
		invalidate();
	}

	public void reloadFigures() {
		// A checker fits both a column and a fifth of a point, so five stack on a point without
		// squeezing; colWidth 60 and pointHeight 240 give 48, or 40.8 with the smaller figures.
		size = Math.min(colWidth, pointHeight / 5) * (biggerFigures ? 1f : 0.85f);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Twelve points, the bar and the tray take fourteen columns; the fifteenth is split into
		// half-column margins at the two outer edges.
		colWidth = w / 15f;
		// The frame takes 4% of the height at top and bottom and each point 40%, leaving 12%
		// between the two rows of points.
		frame = h * 0.04f;
		pointHeight = h * 0.4f;
		reloadFigures();
	}

	// flip: the bottom player is white.
	public void setFlipped(boolean flip) {
		bottom = flip ? Color.WHITE : Color.BLACK;
		invalidate();
	}

	public void setBoard(Board board) {
		this.board = board;
		invalidate();
	}

	// The dice shown are color's.
	public void setTurn(Color color) {
		turn = color;
		invalidate();
	}

	public void setScore(Color color, String score) {
		scores[color.ordinal()] = score;
		invalidate();
	}

	// Clears the targets; redraw now or leave it to the caller.
	public void clearTargets(boolean redraw) {
		Arrays.fill(targets, false);
		if (redraw)
			invalidate();
	}

	// Clears the sources.
	public void clearSources(boolean redraw) {
		Arrays.fill(sources, false);
		if (redraw)
			invalidate();
	}

	// Marks a target point.
	public void markTarget(int point, boolean redraw) {
		// targets is indexed by key, and key leaves points 0..23 unchanged, so a point can be
		// stored as given.
		targets[point] = true;
		if (redraw)
			invalidate();
	}

	// Marks color's bear-off tray as a target.
	public void markTray(Color color) {
		// Does not invalidate, so the highlight shows on the next draw.
		targets[key(color, 24)] = true;
	}

	// Marks a source: color's slot from.
	public void markSource(int from, Color color, boolean redraw) {
		sources[key(color, from)] = true;
		if (redraw)
			invalidate();
	}

	// Shows color's dice at rest.
	public void showDice(DiceRoll roll, Color color) {
		turn = color;
		// Zero dice are dropped so that faces holds only the rolled values, in order; dice 3, 5,
		// 0, 0 give faces {3, 5}.
		int[] all = { roll.die1, roll.die2, roll.die3, roll.die4 };
		int n = 0;
		for (int die : all)
			if (die > 0)
				all[n++] = die;
		faces = Arrays.copyOf(all, n);
		// A new roll resets every die to unused.
		used = new boolean[n];
		invalidate();
	}

	public void rollDice(DiceRoll roll, Color color) {
		rollDice(roll, color, null);
	}

	// Rolls color's dice on screen, then hands the roll to done.
	public void rollDice(final DiceRoll roll, Color color, final Callback done) {
		showDice(roll, color);
		rolling = true;
		// The animator only times half a second of frames; its value is not read, each update just
		// redraws, and onDraw shows random faces while rolling is set.
		ValueAnimator anim = ValueAnimator.ofInt(0, 8).setDuration(500);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				invalidate();
			}
		});
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// rolling is cleared before done runs, so the callback finds the dice at rest.
				rolling = false;
				invalidate();
				if (done != null)
					done.onResult(roll);
			}
		});
		anim.start();
	}

	// color played value pips: fades the die of that value, or the dice that add up to it.
	public void useDice(Color color, int value) {
		turn = color;
		for (int i = 0; i < faces.length; i++)
			if (!used[i] && faces[i] == value) {
				used[i] = true;
				invalidate();
				return;
			}
		// Otherwise fades unused dice from left to right until the value drops to 0 or below;
		// faces {3, 5} with value 8 fade both, and so does value 4.
		for (int i = 0; i < faces.length && value > 0; i++)
			if (!used[i]) {
				used[i] = true;
				value -= faces[i];
			}
		invalidate();
	}

	// Moves a checker of color from one slot to another (a hit checker goes to 25).
	public void animateMove(int from, int to, Color color) {
		// Each call adds its own flight, so several can run at once, even into the same slot.
		final Flight f = new Flight();
		f.color = color;
		f.from = from;
		f.to = to;
		flights.add(f);
		ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame stores the progress and redraws.
				f.t = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Removing the flight puts the checker back into its slot's count on the next
				// draw.
				flights.remove(f);
				invalidate();
			}
		});
		anim.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the lift reports a tap, and -1 is reported off the slots; every event is consumed
		// so that the ACTION_UP arrives at all.
		if (event.getAction() == MotionEvent.ACTION_UP && controller != null)
			controller.onPointClicked(pointAt(event.getX(), event.getY()));
		return true;
	}

	// The slot under (x, y); -1 off the slots.
	int pointAt(float x, float y) {
		// Tests against colX, so rotation is honoured; x in the margins matches no column and
		// falls through to -1.
		for (int col = 0; col < 14; col++) {
			if (x < colX(col) || x >= colX(col) + colWidth)
				continue;
			// The bar and tray columns cover the full height, so y is not used there; they give 25
			// and 24 whatever the colour.
			if (col >= 12)
				return col == 12 ? 25 : 24;
			// In the lower half column c holds the bottom player's index c + 12, in the upper half
			// 11 - c; Board.frame with bottom then gives the slot that is returned.
			return Board.frame(bottom, y > getHeight() / 2f ? col + 12 : 11 - col);
		}
		return -1;
	}

	// The points, then the trays and the bars, white first.
	static int key(Color color, int slot) {
		// Points keep their index; slots 24 and 25 get one key per colour, 24 + ordinal and 26 +
		// ordinal, which fills the 28-entry arrays.
		return slot < 24 ? slot : 24 + (slot - 24) * 2 + color.ordinal();
	}

	int column(int slot) {
		// Trays use column 13 and bars column 12 for both colours; low() decides the half.
		if (slot >= 24)
			return slot == 24 ? 13 : 12;
		int i = Board.frame(bottom, slot);
		// The bottom player's indices 12..23 map to columns 0..11 from the left and his 0..11 to
		// columns 11..0, so index 12 is column 0 and index 0 is column 11.
		return i >= 12 ? i - 12 : 11 - i;
	}

	// In the lower half: the bottom player's points 12..23, bar and tray.
	boolean low(Color color, int slot) {
		// Bars and trays follow the colour, so the bottom player's bar and tray lie in the lower
		// half.
		return slot >= 24 ? color == bottom : Board.frame(bottom, slot) >= 12;
	}

	float colX(int col) {
		// Columns 6..11 skip an extra column for the bar; with colWidth 60, column 5 starts at
		// 330, the bar at 390 and column 6 at 450.
		float x = col < 6 ? colWidth / 2 + col * colWidth : col < 12 ? 1.5f * colWidth + col * colWidth : col == 12 ? 6.5f * colWidth : 13.5f * colWidth;
		// Rotation mirrors the column's left edge across the view and keeps its width.
		return rotated ? getWidth() - x - colWidth : x;
	}

	// Where checker k of n stands in a slot: points stack from the edge, the bar from the middle,
	// borne-off checkers lie flat in the tray.
	RectF spot(Color color, int slot, int k, int n) {
		float x = colX(column(slot)), h = getHeight();
		boolean low = low(color, slot);
		if (slot == 24) {
			// Tray checkers are slices pointHeight/15 tall, stacked from the outer frame toward
			// the middle, so 15 fill the box.
			float t = pointHeight / 15, y = low ? h - frame - (k + 1) * t : frame + k * t;
			return new RectF(x + colWidth * 0.1f, y, x + colWidth * 0.9f, y + t);
		}
		// down means the stack grows downward: true for upper-half points, which grow from the top
		// frame, and for the bar's lower half, which grows from the middle.
		boolean bar = slot == 25, down = bar == low;
		// Up to five checkers stand a full size apart; more are squeezed so the last still ends
		// within len, so pointHeight 240, size 48 and 7 checkers give a step of 32.
		float len = bar ? pointHeight - size : pointHeight, step = n <= 5 ? size : (len - size) / (n - 1);
		// The two bar stacks start half a checker above and below the centre line.
		float base = bar ? h / 2 + (low ? size : -size) / 2 : low ? h - frame : frame;
		float y = down ? base + k * step : base - size - k * step;
		// Centres the checker across its column.
		x += (colWidth - size) / 2;
		return new RectF(x, y, x + size, y + size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (skin == null) {
			// Falls back to the violet skin when no board config has been built.
			skin = SkinBase.config != null ? SkinBase.config.getSkin() : BoardSkins.violetSkin;
			// numbers stays false without a settings sink, and the cast needs that sink to be an
			// AppSettings.
			numbers = CheckboxSink.instance != null && ((AppSettings) CheckboxSink.instance).isBoardNumbers();
		}
		int w = getWidth(), h = getHeight();
		Color top = bottom.opposite();
		float bar = colX(12), tray = colX(13);
		// A skin with a whole-board image uses it; otherwise two halves are drawn, left and right
		// of the bar.
		if (skin.boardImage != 0)
			draw(canvas, skin.boardImage, 0, 0, w, h);
		else {
			draw(canvas, skin.leftBackground, 0, 0, bar, h);
			draw(canvas, skin.rightBackground, bar + colWidth, 0, w, h);
		}
		draw(canvas, skin.separator, bar, 0, bar + colWidth, h);
		// The top player's tray fills the upper point-height box and the bottom player's the lower
		// one; each lights up when its tray key is a target.
		draw(canvas, targets[key(top, 24)] ? skin.secondBoxActive : skin.secondBox, tray, frame, tray + colWidth, frame + pointHeight);
		draw(canvas, targets[key(bottom, 24)] ? skin.firstBoxActive : skin.firstBox, tray, h - frame - pointHeight, tray + colWidth, h - frame);
		for (int i = 0; i < 24; i++) { // by the bottom player's index
			float x = colX(column(Board.frame(bottom, i)));
			// A target point uses the active cell; otherwise every other point uses the light
			// cell, so colours alternate along a row.
			boolean active = targets[Board.frame(bottom, i)], light = i % 2 == 1;
			if (i >= 12)
				draw(canvas, active ? skin.bottomCellActive : light ? skin.bottomCellLight : skin.bottomCell, x, h - frame - pointHeight, x + colWidth, h - frame);
			else
				draw(canvas, active ? skin.topCellActive : light ? skin.topCellLight : skin.topCell, x, frame, x + colWidth, frame + pointHeight);
		}
		// Overlays go on after the points and before the checkers, so checkers cover them.
		draw(canvas, skin.leftOverlay, 0, 0, bar, h);
		draw(canvas, skin.rightOverlay, bar + colWidth, 0, w, h);

		if (board != null) {
			for (Color color : Color.values()) {
				int[] n = board.pointsFor(color).checkers;
				// Slots 0..25 in white's numbering; Board.frame turns each into the colour's own
				// index into checkers.
				for (int s = 0; s < 26; s++) {
					int count = n[Board.frame(color, s)];
					// A checker in flight is already counted at its target, so it is held back
					// there and drawn separately below.
					for (Flight f : flights)
						if (f.color == color && f.to == s)
							count--;
					for (int k = 0; k < count; k++) {
						// Tray checkers lie flat; only the top checker of a marked source slot
						// looks movable.
						int kind = s == 24 ? 3 : sources[key(color, s)] && k == count - 1 ? 1 : 0;
						checker(canvas, color, kind, spot(color, s, k, count));
					}
				}
			}
			for (Flight f : flights) {
				int[] n = board.pointsFor(f.color).checkers;
				// from is the source count after the move, so the flight starts where one more
				// checker would stand; to includes the flight, so it ends on the top spot.
				int from = n[Board.frame(f.color, f.from)], to = n[Board.frame(f.color, f.to)];
				RectF a = spot(f.color, f.from, from, from + 1), b = spot(f.color, f.to, to - 1, to);
				// Moves linearly between the two centres by t.
				float cx = a.centerX() + (b.centerX() - a.centerX()) * f.t, cy = a.centerY() + (b.centerY() - a.centerY()) * f.t;
				checker(canvas, f.color, 2, new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2));
			}
		}

		if (faces.length > 0) {
			// Works on a copy, so the random faces of a roll never overwrite the real ones.
			int[] shown = faces.clone();
			if (rolling)
				for (int i = 0; i < shown.length; i++)
					shown[i] = 1 + random.nextInt(6);
			// The bottom player's dice sit in the right half and the top player's in the left,
			// mirrored when rotated.
			float cx = turn == bottom ? 10.5f * colWidth : 3.5f * colWidth;
			BGDiceDraw.draw(canvas, getContext(), shown, used, rotated ? w - cx : cx, h / 2f, colWidth * 0.8f);
		}

		paint.setTypeface(typeface);
		paint.setTextSize(colWidth * 0.4f);
		// Scores sit in the tray column, the top player's just above the centre line and the
		// bottom player's below it.
		canvas.drawText(scores[top.ordinal()], tray + colWidth / 2, h / 2f - colWidth * 0.2f, paint);
		canvas.drawText(scores[bottom.ordinal()], tray + colWidth / 2, h / 2f + colWidth * 0.5f, paint);
		paint.setTextSize(frame * 0.8f);
		// Numbers run from 24 down to 1 along the bottom player's index i and are drawn in the
		// frame strip of each row.
		for (int i = 0; numbers && i < 24; i++) // the bottom player's pip numbers, in the frame
			canvas.drawText("" + (24 - i), colX(column(Board.frame(bottom, i))) + colWidth / 2, i >= 12 ? h - frame * 0.2f : frame * 0.8f, paint);
	}

	// kind: 0 plain, 1 movable, 2 in flight, 3 borne off (flat, no gadget).
	void checker(Canvas canvas, Color color, int kind, RectF r) {
		boolean white = color == Color.WHITE;
		// kind indexes these four ids, so it must be 0..3.
		int[] ids = white
				? new int[] { skin.whiteChecker, skin.whiteCheckerActive, skin.whiteCheckerLighted, skin.whiteCheckerFlat }
				: new int[] { skin.blackChecker, skin.blackCheckerActive, skin.blackCheckerLighted, skin.blackCheckerFlat };
		draw(canvas, ids[kind], r.left, r.top, r.right, r.bottom);
		// The gadget layer covers every kind except the flat tray checker.
		if (kind != 3)
			draw(canvas, white ? skin.whiteCheckerGadget : skin.blackCheckerGadget, r.left, r.top, r.right, r.bottom);
	}

	// A skin field of 0 draws nothing.
	void draw(Canvas canvas, int id, float left, float top, float right, float bottom) {
		if (id == 0)
			return;
		// Each drawable is loaded once per skin; the shared instance gets new bounds before every
		// draw.
		Drawable d = drawables.get(id);
		if (d == null)
			drawables.put(id, d = getContext().getDrawable(id));
		d.setBounds((int) left, (int) top, (int) right, (int) bottom);
		d.draw(canvas);
	}
}
