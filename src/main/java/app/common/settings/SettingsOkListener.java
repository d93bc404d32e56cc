/*
 * Runs when the settings dialog's OK is pressed: every checkbox value is written in one editor and
 * committed together, then the dialog closes, the window's immersive mode is reapplied and the
 * callback is told with a null result.
 */
package app.common.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import app.common.ImmersiveMode;
import app.game2.AppSettings;
import app.game2.GameManager;
import app.game2.SettingsDialog;
import app.util.Callback;
import elmelio.zalnovio.R;

/**
 * Stores every option of the settings dialog, closes it, applies the window mode and lets the
 * callback apply the rest. The parental-control box and the skin buttons store their own choice.
 */
public class SettingsOkListener implements View.OnClickListener {
	public final GameManager manager;
	public final SettingsDialog dlg;
	public final Activity activity;
	public final Callback callback;

	public SettingsOkListener(GameManager manager, SettingsDialog dlg, Activity activity, Callback callback) {
		this.manager = manager;
		this.dlg = dlg;
		this.activity = activity;
		this.callback = callback;
	}

	@Override public void onClick(View v) {
		// One editor for all keys means a single commit writes them together.
		SharedPreferences.Editor edit = manager.prefs.edit();
		edit.putBoolean("DarkCellsKey", checked(R.id.boxDarkCells));
		edit.putBoolean("ImmersiveModeKey", checked(R.id.immersiveModeBox));
		edit.putBoolean("BoardNumbersKey", checked(R.id.numbersBox));
		edit.putBoolean("ShowBiggerFigures", checked(R.id.boxShowBiggerFigures));
		edit.putBoolean("FlipBoardHorizontally", checked(R.id.boxFlipHorizontally));
		edit.putBoolean("FlipBoardVerticallyKey", checked(R.id.boxFlipVertically));
		edit.putBoolean("AutoDiceKey", checked(R.id.autoDiceBox));
		edit.putBoolean("LongMovesKey", checked(R.id.longMovesBox));
		edit.putBoolean("QuickMovesKey", checked(R.id.quickMovesBox));
		edit.putBoolean("TalkBackKey", checked(R.id.boxTalkBack));
		edit.putBoolean("MaxCapturingKey", checked(R.id.maxCapturingBox));
		edit.putBoolean("DoublingCubeKey", checked(R.id.doublingCubeBox));
		edit.putBoolean("PlaySoundsKey", checked(R.id.playSoundsBox));
		edit.putBoolean("HighlightCells", checked(R.id.highlightCellsBox));
		edit.putBoolean("HighlightHome", checked(R.id.highlightHome));
		edit.putBoolean("IsSinglePlayer", checked(R.id.isSinglePlayerBox));
		edit.putBoolean("ShowBoardFrame", checked(R.id.showBoardFrameBox));
		edit.putBoolean("UseMarkLastMove", checked(R.id.markLastMoveBox));
		edit.putBoolean("UseShowAttackedPiecesKey", checked(R.id.showAttackedPiecesBox));
		edit.putBoolean("EnableHintKey", checked(R.id.enableHintBox));
		// The box enables undo but the stored key disables it, so the value is inverted: a ticked
		// box stores false.
		edit.putBoolean("DisableUndoMove", !checked(R.id.enableUndoBox));
		// Stored only when the random choice is offered; randomType is the dialog's static value
		// that RandomTypeListener changes, not a view on the dialog.
		if (AppSettings.showRandomChoice)
			edit.putInt("RandomAlgorithmKey", SettingsDialog.randomType);
		// The bar starts at 0, so minDifficulty is added: with minDifficulty 1, progress 4 stores
		// 5.
		if (manager.difficultySupported)
			edit.putInt("DifficultyValue", ((SeekBar) dlg.findViewById(R.id.difficultySeekBar)).getProgress() + manager.minDifficulty);
		// Unlike difficulty, board size is stored as the raw bar position.
		if (manager.boardSizeSupported)
			edit.putInt("BoardSizeValue", ((SeekBar) dlg.findViewById(R.id.boardSizeSeekBar)).getProgress());
		// commit is synchronous, so the new values are written before immersive mode is reapplied
		// and the callback runs.
		edit.commit();

		dlg.dismiss();
		ImmersiveMode.apply(activity.getWindow());
		callback.onResult(null);
	}

	public boolean checked(int id) {
		// Every id passed must name a CheckBox in the dialog's layout, or the lookup or cast
		// fails.
		return ((CheckBox) dlg.findViewById(id)).isChecked();
	}
}
