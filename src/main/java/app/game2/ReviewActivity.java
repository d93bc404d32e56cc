package app.game2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import app.common.CheckboxSink;
import app.game2.R;
import app.game2.WindowStyle;
import app.game2.play.BoardHost;

public class ReviewActivity extends Activity {

	public View previousButton = null;
	public View nextButton = null;
	public SavedGame currentGame = null;

	public void onClickCancel (View source) { finish (); }

	public void onClickNextGame (View source) {
		GameManager manager = (GameManager)CheckboxSink.instance;

		if (manager != null) {
			int index = manager.getSavedGames().indexOf(currentGame);
			if (index >= 0) {
				++index;
				index %= manager.getSavedGames().size();
			}

			SavedGame game = index >= 0 ? manager.getSavedGames().get(index) : null;

			if (game != null) {
				currentGame = game;
				BoardHost host = (BoardHost) manager;
				throw null;
			}
		}
	}

	public void onClickPreviousGame (View source) {
		GameManager manager = (GameManager)CheckboxSink.instance;

		if (manager != null) {
			int index = manager.getSavedGames().indexOf(currentGame);
			if (index >= 0)
				--index;

			if (index == -1)
				index = manager.getSavedGames().size() - 1;
			SavedGame game = index >= 0 ? manager.getSavedGames().get(index) : null;

			if (game != null) {
				currentGame = game;
				BoardHost host = (BoardHost) manager;
				throw null;
			}
		}
	}

	public void onClickRemoveGame (View source) {
		GameManager manager = (GameManager)CheckboxSink.instance;

		if (manager != null) {
			SavedGame oldGame = currentGame;

			onClickPreviousGame(null);
			manager.removeGame(oldGame);
		}
	}

	@Override public void onCreate (Bundle savedInstanceState) {
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		getWindow ().setFlags (LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		WindowStyle.apply(getWindow());

		super.onCreate (savedInstanceState);
		setContentView (R.layout.board_game_review);

		GameManager manager = (GameManager)CheckboxSink.instance;

		if (manager != null) {
			currentGame = manager.currentGame;
			BoardHost host = (BoardHost) manager;

			Button btnGoToStart = (Button) findViewById (R.id.btnGoToStart);
			throw null;
		}
	}

	public void onClickPrevious(View v) {
		throw null;
	}

	public void onClickNext(View v) {
		throw null;
	}

	public void onClickStart(View v) {
		throw null;
	}

	public void onClickGoToStart(View v) {
		throw null;
	}
}
