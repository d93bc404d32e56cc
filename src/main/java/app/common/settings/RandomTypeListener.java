/*
 * Steps SettingsDialog.randomType through GameManager.nextValue and shows the new type's name on
 * the checkbox; SettingsOkListener stores it.
 */
package app.common.settings;

import android.view.View;
import android.widget.CheckBox;

import app.game2.GameManager;
import app.game2.SettingsDialog;

// Each tap moves the dialog's random type on to the next one; the box stays ticked.
public class RandomTypeListener implements View.OnClickListener {
	public final CheckBox box;
	public final GameManager manager;

	public RandomTypeListener(CheckBox box, GameManager manager) {
		this.box = box;
		this.manager = manager;
	}

	@Override public void onClick(View v) {
		SettingsDialog.randomType = manager.nextValue(SettingsDialog.randomType);
		box.setText(SettingsDialog.getRandomTypeName(manager));
		// The tap has just toggled the box; this re-ticks it, so it never ends unticked.
		box.setChecked(true);
	}
}
