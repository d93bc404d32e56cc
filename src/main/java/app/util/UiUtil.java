/*
 * Schedules work on the main thread's looper, so callers may use it from any thread.
 */
package app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UiUtil {
	// Calls back on the UI thread after delayMs, unless the activity is finishing by then.
	public static void runDelayed(final Activity activity, long delayMs, final Callback callback) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override public void run() {
				if (!activity.isFinishing())
					callback.onResult(null);
			}
		}, delayMs);
	}
}
