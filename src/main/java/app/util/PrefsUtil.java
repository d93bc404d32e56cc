/*
 * Reads boolean settings from the app's private preferences file named by CheckboxSink.PREFS_NAME,
 * and keeps immersive mode behind a global switch.
 */
package app.util;

import android.content.Context;

import app.common.CheckboxSink;

public class PrefsUtil {
	public static boolean enabled = false;

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(CheckboxSink.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static boolean isImmersiveMode(Context context) {
		// The switch is checked first, so with enabled false the preferences are never read; a
		// missing key counts as on.
		return enabled && getBoolean(context, "ImmersiveModeKey", true);
	}
}
