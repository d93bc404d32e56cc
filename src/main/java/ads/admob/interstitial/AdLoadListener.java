/*
 * Marks the manager's ads as ready once the ads SDK finishes initializing, and records that moment
 * in the "Preferences" store.
 */
package ads.admob.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.util.GameDateText;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdLoadListener implements OnInitializationCompleteListener {
	public final InterstitialManager manager;
	public final Activity activity;
	
	public AdLoadListener(InterstitialManager manager,Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}
	
	@Override
	public void onInitializationComplete(InitializationStatus status) {
		manager.adLoaded = true;
		
        long loadTime = GameDateText.getInstance().now();
        SharedPreferences sp = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // InterstitialManager.showAd reads this key and refuses to show an ad until
        // minIntervalSeconds, compared in milliseconds, have passed since it; commit() writes
        // synchronously.
        sp.edit().putLong("KEY_ADMOB_SKD_LOAD_TIME", loadTime).commit();
	}
}
