/*
 * Handles the OK button of ChooseDiceDialog: it passes the button to the callback, if one was
 * given, then dismisses the dialog. The chosen faces are left in ChooseDiceDialog's static fields
 * for the callback to read.
 */
package app.zalnovio.ui;

import android.view.View;
import android.widget.Button;

import app.util.Callback;

public final class DialogOkListener implements View.OnClickListener {
	public final Callback callback;
	public final Button button;
	public final ChooseDiceDialog dialog;
	
	public DialogOkListener(Callback callback,
			Button button, ChooseDiceDialog dialog) {
		this.callback = callback;
		this.button = button;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (callback != null)
		{
			callback.onResult(button);
		}
		dialog.dismiss();
	}
}
