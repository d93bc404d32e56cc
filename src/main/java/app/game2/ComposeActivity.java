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
import app.game2.R;
import app.game2.play.BoardHost;
import elmelio.ui.zalnovio.BGView;

public class ComposeActivity extends Activity {

	public void onClickBookmark (View source) {
	}

	public void onClickMessage (View source) {
	}

	// shows the composed position again
	public void onClickRefresh (View source) {
		GameManager manager = (GameManager)CheckboxSink.instance;
		BGView boardView = (BGView)findViewById(R.id.gameBoard);
		boardView.c(manager.composedGame.myWhite);
		boardView.a(new Board(manager.composedGame.boardData));
	}

	// plays a game from the composed position on the main board
	public void onClickStart (View source) {
		GameManager manager = (GameManager)CheckboxSink.instance;
		((BoardHost) manager).onSelected(manager.composedGame);
		finish ();
	}

	public void onClickCancel (View source) {
		finish ();
	}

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

		requestWindowFeature (Window.FEATURE_NO_TITLE);
		getWindow ().setFlags (LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		getWindow ().addFlags (LayoutParams.FLAG_KEEP_SCREEN_ON);

		ImmersiveMode.apply (getWindow ());

		super.onCreate (savedInstanceState);

		setContentView (R.layout.compose_board_game);
		GameManager manager = (GameManager)CheckboxSink.instance;
		if (manager != null && manager.composedGame != null)
			onClickRefresh(null);
	}
}
