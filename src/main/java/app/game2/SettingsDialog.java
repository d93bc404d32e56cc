/*
 * Inflates the settings layout and maps the static randomType to a display name. finishSetup
 * labels the difficulty bar from 1 up to the number of levels, maxDifficulty - minDifficulty + 1,
 * so min 2 and max 6 give 5.
 */
package app.game2;

import android.app.Activity;
import android.widget.TextView;

import app.base.BaseDialog;

/**
 * The options dialog. AppBGActivity.btnSettings_Click fills its views from the settings, and its OK
 * button (SettingsOkListener) stores them.
 */
public class SettingsDialog extends BaseDialog {
	// The random type picked in the open dialog, 0 (default) to 5; OK stores it.
	public static int randomType;

	public SettingsDialog(Activity activity) {
		super(activity, R.layout.settings_dialog, BaseDialog.defaultBackground);
	}

	/**
	 * Any value outside 1 to 5, including 0 and negatives, falls to "Default".
	 */
	public static String getRandomTypeName(GameManager manager) {
		switch (randomType) {
			case 1: return "Standard";
			case 2: return "Mersenne";
			case 3: return "Balanced Mersenne";
			case 4: return "Freedom";
			case 5: return "Manual";
			default: return "Default";
		}
	}

	// Labels the ends of the two seek bars.
	public static void finishSetup(GameManager manager, SettingsDialog dlg) {
		((TextView) dlg.findViewById(R.id.difficultyMinValue)).setText("1");
		((TextView) dlg.findViewById(R.id.difficultyMaxValue)).setText("" + (manager.maxDifficulty - manager.minDifficulty + 1));
		((TextView) dlg.findViewById(R.id.boardSizeMinValue)).setText("0");
		((TextView) dlg.findViewById(R.id.boardSizeMaxValue)).setText("" + manager.maxBoardSize);
	}
}
