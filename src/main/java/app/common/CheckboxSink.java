/*
 * Wraps the private "Preferences" file and the app resources; each new instance replaces the
 * static instance, and the ad checks combine a stored purchase flag with the static onlineMode
 * flag.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import app.util.GameDateText;

/**
 * The app's preferences, kept in the "Preferences" file. The latest one built is the shared
 * instance.
 */
public class CheckboxSink {
	public static final String PREFS_NAME = "Preferences";

	/**
	 * Set by every constructor call, so it points at the most recently built one and is null
	 * before any.
	 */
	public static CheckboxSink instance;
	public static boolean onlineMode;
	public static boolean enabled;
	public static boolean immersiveModeSupported;

	public SharedPreferences prefs;
	public Resources resources;

	public CheckboxSink(Activity activity) {
		prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		resources = activity.getResources();
		instance = this;
	}

	public String getString(int id) { return resources.getString(id); }

	/**
	 * commit writes synchronously, so the value is stored when this returns.
	 */
	public void setBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).commit(); }

	// The purchase that unlockApp() records.
	public boolean isPurchased() { return prefs.getBoolean("AppUnlocked", false); }

	// No app store in this build: there is never a subscription.
	public boolean isSubscribed() { return false; }

	public boolean isAdFree() { return isPurchased() || isSubscribed(); }

	// No interstitials during an online game.
	public boolean isFullAdBlocked() { return onlineMode; }

	// The first launch shows no interstitial.
	public boolean isFullAdPostponed() { return prefs.getBoolean("IsFirstLounching", true); }

	/**
	 * Records when an interstitial was last shown, as GameDateText.now() under
	 * IsFullAdShownNowKey.
	 */
	public void onFullAdShown() { prefs.edit().putLong("IsFullAdShownNowKey", GameDateText.getInstance().now()).commit(); }
}
