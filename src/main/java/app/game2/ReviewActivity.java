/*
 * Shows the saved games of the GameManager in CheckboxSink.instance one position at a time.
 * showGame rebuilds positions for currentGame and shows the first one. The step buttons move
 * through that list, and showStep enables each button only where a step exists. The game buttons
 * cycle through the manager's saved-game list with wrap-around, and removal goes through the
 * manager.
 */
package app.game2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.CheckboxSink;
import app.common.ImmersiveMode;
import app.game.Board;
import app.game.Move;
import app.game.MoveContext;
import app.game.MoveList;
import app.game.base.Color;
import app.util.AppUtil;
import elmelio.ui.zalnovio.BGView;

public class ReviewActivity extends Activity {

	public View previousButton = null;
	public View nextButton = null;
	public SavedGame currentGame = null;
	public BGView boardView = null;
	// the positions of currentGame, before the first move to after the last
	public List<Board> positions = new ArrayList<Board>();
	public int step = 0;

	public void onClickCancel (View source) { finish (); }

	public void onClickNextGame (View source) {
		GameManager manager = (GameManager)CheckboxSink.instance;

		if (manager != null) {
			int index = manager.getSavedGames().indexOf(currentGame);
			if (index >= 0) {
				++index;
				// Wraps past the end: with 3 games, index 2 leads to 0. A game not in the list
				// gives -1, and nothing changes.
				index %= manager.getSavedGames().size();
			}

			SavedGame game = index >= 0 ? manager.getSavedGames().get(index) : null;

			if (game != null) {
				currentGame = game;
				showGame();
			}
		}
	}

	public void onClickPreviousGame (View source) {
		GameManager manager = (GameManager)CheckboxSink.instance;

		if (manager != null) {
			int index = manager.getSavedGames().indexOf(currentGame);
			if (index >= 0)
				--index;

			// Index 0 wraps to the last game. A currentGame missing from the list also yields -1
			// here, so the last game is shown.
			if (index == -1)
				index = manager.getSavedGames().size() - 1;
			SavedGame game = index >= 0 ? manager.getSavedGames().get(index) : null;

			if (game != null) {
				currentGame = game;
				showGame();
			}
		}
	}

	public void onClickRemoveGame (View source) {
		GameManager manager = (GameManager)CheckboxSink.instance;

		if (manager != null) {
			SavedGame oldGame = currentGame;

			// Moves to the previous game before removing, so the view is not left on the removed
			// game. With a single game this wraps to itself, and the emptied list then closes the
			// activity.
			onClickPreviousGame(null);
			manager.removeGame(oldGame);
			if (manager.getSavedGames().isEmpty())
				finish();
		}
	}

	@Override public void onCreate (Bundle savedInstanceState) {
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		getWindow ().setFlags (LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		ImmersiveMode.apply(getWindow());

		super.onCreate (savedInstanceState);
		setContentView (R.layout.board_game_review);

		GameManager manager = (GameManager)CheckboxSink.instance;

		// Without a manager, nothing is set up or shown.
		if (manager != null) {
			currentGame = manager.currentGame;

			boardView = (BGView) findViewById (R.id.gameBoard);
			previousButton = findViewById (R.id.btnPrevious);
			nextButton = findViewById (R.id.btnNext);
			showGame();
		}
	}

	/**
	 * Replays currentGame's moves from the opening. When they do not lead to the saved position
	 * (a game that went on from a loaded one), only the saved position is shown.
	 */
	public void showGame() {
		positions = new ArrayList<Board>();
		try {
			// positions starts with the saved board alone. That is what stays shown if the replay
			// throws or ends on a different layout.
			Board saved = new Board(currentGame.boardData);
			positions.add(saved);
			List<Board> replayed = new ArrayList<Board>();
			// The replay starts from a fresh Board, and passes add no position.
			MoveContext replay = new MoveContext(new Board(), new MoveList());
			replayed.add(replay.board.copy());
			if (currentGame.movesText != null && currentGame.movesText.length() > 0) {
				for (Move move : MoveList.parse(currentGame.movesText).moves) {
					if (!move.isPass) {
						replay.apply(move);
						replayed.add(replay.board.copy());
					}
				}
			}
			// Only the checker arrays of both colours are compared. A replay that reaches the
			// saved layout supplies every intermediate position.
			if (Arrays.equals(replay.board.pointsFor(Color.WHITE).checkers, saved.pointsFor(Color.WHITE).checkers)
					&& Arrays.equals(replay.board.pointsFor(Color.BLACK).checkers, saved.pointsFor(Color.BLACK).checkers))
				positions = replayed;
		} catch (Exception e) {
			e.printStackTrace();
		}
		boardView.setFlipped(currentGame.myWhite);
		showStep(0);
	}

	public void showStep(int index) {
		// Shows positions[index] with both pip texts, enabling previous only after the first step
		// and next only before the last.
		step = index;
		Board board = positions.get(step);
		boardView.setBoard(board);
		boardView.setScore(Color.WHITE, AppUtil.pipText(board.whiteScore));
		boardView.setScore(Color.BLACK, AppUtil.pipText(board.blackScore));
		previousButton.setEnabled(step > 0);
		nextButton.setEnabled(step < positions.size() - 1);
	}

	public void onClickPrevious(View v) {
		if (step > 0)
			showStep(step - 1);
	}

	public void onClickNext(View v) {
		if (step < positions.size() - 1)
			showStep(step + 1);
	}

	// to the last position
	public void onClickStart(View v) {
		showStep(positions.size() - 1);
	}

	public void onClickGoToStart(View v) {
		showStep(0);
	}
}
