package ads.admob.interstitial;

import c.b.b.a.a.j;

public class AdListenerAdapter extends j
{
	public final InterstitialManager manager;

	public AdListenerAdapter(InterstitialManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void b() {
		// Must be cleared before load, since load returns early while an ad is held.
		manager.interstitialAd = null;

		manager.load(manager.activity, manager.adUnitId, manager.fallbackAdUnitId);
		
		if (manager.callback != null) {
			manager.callback.onResult(null);
			// Cleared so the pending callback fires at most once.
			manager.callback = null;
		}
	}
	
	@Override
	public void a(final c.b.b.a.a.a_2 errorCode) {
		manager.interstitialAd = null;
		
		// Still deliver the pending callback when the ad reports an error
		if (manager.callback != null) {
			manager.callback.onResult(null);
			manager.callback = null;
		}
	}

	@Override 
	public void a() {
	}
		
	@Override 
	public void c() {
	}
	
	@Override  
	public void d() {
		manager.adSettings.onFullAdShown();
	}
}
