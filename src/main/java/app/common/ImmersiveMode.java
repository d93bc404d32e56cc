/*
 * Applies sticky immersive full screen to a window when the static enabled flag allows it and the
 * stored option is on.
 */
package app.common;

import android.os.Build;
import android.view.View;
import android.view.Window;

import app.util.PrefsUtil;

// Hides the system bars when the feature is on and the user keeps the immersive-mode option.
public class ImmersiveMode {
	public static boolean enabled;
	public static boolean active;

	public static void apply(Window window) {
		// Below KitKat, or when disabled, nothing happens and active keeps its earlier value.
		if (!enabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			return;
		active = PrefsUtil.isImmersiveMode(window.getContext());
		if (active)
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
