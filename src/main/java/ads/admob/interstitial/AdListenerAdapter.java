/*
 * Reacts to full-screen events of an interstitial owned by an InterstitialManager, editing that
 * manager's public fields directly. Dismissal and show failure both clear the spent ad and fire
 * the pending callback once with null, then clear it so it cannot fire twice.
 */
package ads.admob.interstitial;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdListenerAdapter extends FullScreenContentCallback
{
	public final InterstitialManager manager;

	public AdListenerAdapter(InterstitialManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void onAdDismissedFullScreenContent() {
		manager.interstitialAd = null;

		// Only dismissal requests a replacement ad, reusing the unit ids stored by the first load
		// call.
		manager.load(manager.activity, manager.adUnitId, manager.fallbackAdUnitId);
		
		if (manager.callback != null) {
			manager.callback.onResult(null);
			manager.callback = null;
		}
	}
	
	@Override
	public void onAdFailedToShowFullScreenContent(final AdError error) {
		manager.interstitialAd = null;
		
		// Still deliver the pending callback when the ad reports an error
		if (manager.callback != null) {
			manager.callback.onResult(null);
			manager.callback = null;
		}
	}

	@Override 
	public void onAdClicked() {
	}
		
	@Override 
	public void onAdImpression() {
	}
	
	@Override  
	public void onAdShowedFullScreenContent() {
		manager.adSettings.onFullAdShown();
	}
}
