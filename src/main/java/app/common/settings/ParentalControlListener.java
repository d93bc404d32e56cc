/*
 * Handles the parental-control checkbox in the settings dialog by prompting for a masked password;
 * ParentalControlPsw holds it, and unticking stores an empty string there.
 */
package app.common.settings;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.game.dialog.InputDialog;
import app.game.dialog.MessageDialog;
import app.game.dialog.OkCallback;
import app.game2.GameManager;
import app.game2.SettingsDialog;
import elmelio.zalnovio.R;

/**
 * Ticking the box asks for a new parental password and sets it; unticking asks for the password
 * and clears it only when it matches. Cancelling, an empty password or a wrong one puts the box
 * back.
 */
public class ParentalControlListener implements View.OnClickListener {
	public final CheckBox box;
	public final Activity activity;
	public final GameManager manager;
	public final SettingsDialog dlg;

	public ParentalControlListener(CheckBox box, Activity activity, GameManager manager, SettingsDialog dlg) {
		this.box = box;
		this.activity = activity;
		this.manager = manager;
		this.dlg = dlg;
	}

	@Override public void onClick(View v) {
		// Read after the click has already toggled the box, so true means the user has just ticked
		// it.
		final boolean setting = box.isChecked();
		OkCallback revert = new OkCallback() {
			@Override public void onText(String value) {
				// Cancel restores the state from before the click.
				box.setChecked(!setting);
			}
		};
		OkCallback ok = new OkCallback() {
			@Override public void onText(String value) {
				if (setting && value.length() > 0) {
					manager.prefs.edit().putString("ParentalControlPsw", value).commit();
				} else if (!setting && value.equals(manager.getParentalPassword())) {
					manager.prefs.edit().putString("ParentalControlPsw", "").commit();
				} else {
					// An empty new password or a mismatch lands here; only a mismatch while
					// unticking shows the wrong-code message.
					box.setChecked(!setting);
					if (!setting)
						MessageDialog.showMessage(activity, manager.getString(R.string.term_notification_header),
								manager.getString(R.string.term_message_incorrect_code));
				}
			}
		};
		// The field is switched to password input after InputDialog.show has built it.
		InputDialog prompt = InputDialog.show(activity, R.string.term_message_parental_password,
				R.string.term_button_ok, R.string.term_button_cancel, ok, revert);
		((EditText) prompt.findViewById(R.id.message)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
}
