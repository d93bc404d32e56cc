/*
 * Bundles a view, a text and a duration into a Runnable, so a toast can be raised later from a
 * posted task.
 */
package app.util;

import android.view.View;
import android.widget.Toast;

// Shows a toast when posted to the view's thread.
public class ToastMessage implements Runnable {
	public final View view;
	public final String text;
	public final int duration;

	public ToastMessage(View view, String text, int duration) {
		this.view = view;
		this.text = text;
		this.duration = duration;
	}

	@Override public void run() {
		// The view serves only for its context; duration goes straight to Toast, so it takes
		// Toast's length values.
		Toast.makeText(view.getContext(), text, duration).show();
	}
}
