/*
 * Builds the app's dialogs: the constructor sets a layout and background with no title bar,
 * setButton wires the layout's OK button, and the static show skips a dialog whose activity is
 * finishing.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

// A titleless dialog showing one layout on a background drawable.
public class BaseDialog extends Dialog {
	/**
	 * Background drawable that subclasses pass when they have no other; it is static, so changing
	 * it affects every dialog built afterwards.
	 */
	public static int defaultBackground = R.drawable.message_box;

	public BaseDialog(Context context, int layout, int background) {
		super(context);
		// Title-bar removal must be requested before setContentView, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		getWindow().setBackgroundDrawableResource(background);
	}

	// The OK button gets the title and closes the dialog, then calls listener when there is one.
	public void setButton(int title, final View.OnClickListener listener) {
		Button button = (Button) findViewById(R.id.dialogButtonOK);
		button.setText(title);
		button.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				dismiss();
				if (listener != null)
					listener.onClick(v);
			}
		});
	}

	// Shows the dialog unless its activity is already going away.
	public static void show(Context context, Dialog dialog) {
		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;
		dialog.show();
	}
}
