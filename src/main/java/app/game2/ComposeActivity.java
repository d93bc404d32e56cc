/*
 * Edits a board position for the composedGame of the GameManager held in CheckboxSink.instance.
 * Taps on the board view reach onPointTapped through a GameController subclass, the toggle buttons
 * pick what a tap does, and showBoard redraws after every change. onClickRefresh reloads the
 * stored position and discards edits. onClickStart hands a new SavedGame built from the edited
 * board to the manager, which must also be a BoardHost. The checker arrays use slots 0 to 23 for
 * points and slot 24 for the tray.
 */
package app.game2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ToggleButton;

import app.common.CheckboxSink;
import app.common.ImmersiveMode;
import app.game.Board;
import app.game.base.Color;
import app.game2.play.BoardHost;
import app.zalnovio.ui.GameController;
import app.util.AppUtil;
import elmelio.ui.zalnovio.BGView;

public class ComposeActivity extends Activity {

	// the position being composed, and the point picked for a move or copy (-1: none)
	public Board board = null;
	public int source = -1;

	public void onClickBookmark (View source) {
	}

	public void onClickMessage (View source) {
	}

	// shows the saved position again
	public void onClickRefresh (View source) {
		GameManager manager = (GameManager)CheckboxSink.instance;
		board = new Board(manager.composedGame.boardData);
		// this. is needed: the View parameter named source hides the field.
		this.source = -1;
		((BGView)findViewById(R.id.gameBoard)).setFlipped(manager.composedGame.myWhite);
		showBoard();
	}

	// plays a game from the composed position on the main board; the saved game stays as it was
	public void onClickStart (View source) {
		GameManager manager = (GameManager)CheckboxSink.instance;
		SavedGame saved = manager.composedGame;
		SavedGame game = new SavedGame();
		game.boardData = board.toString();
		game.historyData = saved.historyData;
		game.beginWhite = saved.beginWhite;
		game.myWhite = saved.myWhite;
		game.singlePlayer = saved.singlePlayer;
		((BoardHost) manager).onSelected(game);
		finish ();
	}

	public void showBoard () {
		BGView boardView = (BGView)findViewById(R.id.gameBoard);
		board.prepareTurn();
		boardView.setBoard(board);
		boardView.setScore(Color.WHITE, AppUtil.pipText(board.whiteScore));
		boardView.setScore(Color.BLACK, AppUtil.pipText(board.blackScore));
	}

	// The colour on a point (white's frame), or null when it is empty.
	Color owner (int point) {
		// Black keeps its checkers in its own frame, so point p in white's frame is black's slot
		// 23 - p; white's point 0 is black's slot 23.
		return board.white.checkers[point] > 0 ? Color.WHITE : board.black.checkers[23 - point] > 0 ? Color.BLACK : null;
	}

	// Moves one checker of color between slots of white's frame (24: its tray), never onto the other colour.
	boolean shift (Color color, int from, int to) {
		int[] own = board.pointsFor(color).checkers;
		// Refuses when the colour has no checker at from, or when to is a board point held by the
		// other colour. The tray, 24, accepts checkers from any point.
		if (own[Board.frame(color, from)] == 0 || to < 24 && owner(to) == color.opposite())
			return false;
		own[Board.frame(color, from)]--;
		own[Board.frame(color, to)]++;
		return true;
	}

	/**
	 * A tap on a point: remove sends one checker to its tray, change-figure turns the point's checkers
	 * to the other colour (from that colour's tray), move and copy take a second tap for the target
	 * (copy takes the new checker from the tray).
	 */
	public void onPointTapped (int point) {
		if (point < 0 || point > 23)
			return;
		Color color = owner(point);
		if (((ToggleButton)findViewById(R.id.btnRemove)).isChecked()) {
			if (color != null)
				shift(color, point, 24);
		} else if (((ToggleButton)findViewById(R.id.btnChangeFigure)).isChecked()) {
			int count = color == null ? 0 : board.pointsFor(color).checkers[Board.frame(color, point)];
			// Runs only when the other colour's tray holds at least as many checkers as the point.
			// The first count shifts empty the point into its colour's tray, then the next count
			// bring the other colour from its tray. The order matters because shift refuses to
			// land on a point the other colour still holds. With 3 white checkers, steps 0 to 2
			// move white to the tray and steps 3 to 5 put 3 black on the point.
			if (count > 0 && board.pointsFor(color.opposite()).checkers[24] >= count)
				for (int i = 0; i < 2 * count; i++)
					shift(i < count ? color : color.opposite(), i < count ? point : 24, i < count ? 24 : point);
		} else if (source < 0) {
			// First tap of a move or copy: only an occupied point is kept, and nothing is redrawn.
			if (color != null)
				source = point;
			return;
		} else {
			// Second tap: the colour comes from the source point. Copy takes the checker from that
			// colour's tray, while move takes it from the source. A refused shift leaves the board
			// unchanged but still clears source.
			color = owner(source);
			shift(color, ((ToggleButton)findViewById(R.id.btnCopy)).isChecked() ? 24 : source, point);
			source = -1;
		}
		showBoard();
	}

	public void onClickCancel (View source) {
		finish ();
	}

	/**
	 * Keeps at most one mode toggle checked by unchecking the others; a view with any other id
	 * changes nothing.
	 */
	public void onClickOperation (View source) {
		ToggleButton btnMove = (ToggleButton)findViewById(R.id.btnMove);
		ToggleButton btnCopy = (ToggleButton)findViewById(R.id.btnCopy);
		ToggleButton btnRemove = (ToggleButton)findViewById(R.id.btnRemove);
		ToggleButton btnChangeFigure = (ToggleButton)findViewById(R.id.btnChangeFigure);

		if (source.getId() == R.id.btnChangeFigure) {
			btnCopy.setChecked(false);
			btnRemove.setChecked(false);
			btnMove.setChecked(false);

		} else {
			if (source.getId() == R.id.btnMove) {
				btnCopy.setChecked(false);
				btnRemove.setChecked(false);

			} else if (source.getId() == R.id.btnCopy) {
				btnMove.setChecked(false);
				btnRemove.setChecked(false);

			} else if (source.getId() == R.id.btnRemove) {
				btnMove.setChecked(false);
				btnCopy.setChecked(false);

			} else {
				return;
			}

			btnChangeFigure.setChecked(false);
		}
	}

	@Override public void onCreate (Bundle savedInstanceState) {

		// Window features must be requested before setContentView, so the no-title and fullscreen
		// settings come before the layout.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		getWindow ().setFlags (LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		getWindow ().addFlags (LayoutParams.FLAG_KEEP_SCREEN_ON);

		ImmersiveMode.apply (getWindow ());

		super.onCreate (savedInstanceState);

		setContentView (R.layout.compose_board_game);
		GameManager manager = (GameManager)CheckboxSink.instance;
		// the board's taps go to onPointTapped
		new GameController(this, (BGView)findViewById(R.id.gameBoard), manager, null, null, null) {
			@Override public void onPointClicked (int point) {
				onPointTapped(point);
			}
		};
		// Loads the stored position so that board is set before any tap or showBoard uses it.
		onClickRefresh(null);
	}
}
