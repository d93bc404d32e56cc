/*
 * Loads and shows one interstitial ad at a time. load stores the unit ids, requests an ad and, on
 * a load failure with code 3, retries once with the fallback id; each loaded ad gets an
 * AdListenerAdapter, which clears interstitialAd and reloads after dismissal. showAd displays the
 * ad only when the ad-free and blocking settings allow it and enough time has passed. When nothing
 * is shown it completes the caller's callback right away with null; otherwise the adapter
 * completes it after dismissal or a show failure.
 */
package ads.admob.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.util.Callback;
import app.common.CheckboxSink;
import app.util.GameDateText;

public class InterstitialManager {
	public static InterstitialManager instance;
	
	public Activity activity = null;
	
	/**
	 * Minimum gap in seconds (60 * 8 = 480) both between two ads and between SDK initialization
	 * and the first ad.
	 */
	public long minIntervalSeconds = 60 * 8;
	
	public InterstitialAd interstitialAd = null;

	public Callback callback = null;
	
	public String adUnitId = null;
	public String fallbackAdUnitId = null;
	
	public boolean adLoaded = false;
	public boolean adFailed;

	public CheckboxSink adSettings;

	public InterstitialManager()
	{
		adSettings = CheckboxSink.instance;
	}

	public void load(Activity activity, String adUnitId, String fallbackAdUnitId)
	{
		try {
			this.activity = activity;
			
			if (adSettings.isAdFree())
			{
				return;
			}
			
			// A non-null interstitialAd means an ad is already waiting, so no second request is
			// made.
			if (adUnitId == null || adUnitId.length() <= 0 || this.interstitialAd != null)
			{
				return;
			}
			
			// Only the first call stores the ids, so the fallback retry, which passes null as its
			// fallback, does not overwrite them.
			if (this.adUnitId == null)
			{
				this.adUnitId = adUnitId;
				this.fallbackAdUnitId = fallbackAdUnitId;
			}
			
	 		InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback(){
	    		@Override
	            public void onAdLoaded(InterstitialAd ad) {
	                interstitialAd = ad;

	                if (interstitialAd != null) {
	                    interstitialAd.setFullScreenContentCallback(new AdListenerAdapter(InterstitialManager.this));
	                }
	             }
	            
	    	    @Override
	            public void onAdFailedToLoad(final LoadAdError error) {
	                interstitialAd = null;
	    	       
					// Here fallbackAdUnitId is the method parameter, not the field; the retry
					// passes null for it, so a second code-3 failure sets adFailed instead of
					// retrying again.
					if (error.getCode() == 3) {
						if (fallbackAdUnitId != null) {
							load(activity, fallbackAdUnitId, null);
							return;
						}
					}
	    	        
	                adFailed = true;
	    	    }
	    	});
		}
		catch (Exception ex)
		{
		}
	}
	
	public boolean showAd(Callback callback) {
		boolean success = false;
		
		if (!adSettings.isAdFree() && this.interstitialAd != null)
		{
			if (!adSettings.isFullAdBlocked() && !adSettings.isFullAdPostponed())
			{
				if (adUnitId != null)
				{
					long lastAdTime = adSettings.prefs.getLong("IsFullAdShownNowKey", 0);

					long diff = (GameDateText.getInstance().now() - lastAdTime);
					// Example: with 480 seconds, an ad shown at now() = 1,000,000 blocks the next
					// one until now() reaches 1,480,000.
					if (diff >= minIntervalSeconds*1000)
					{
						long loadTime = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getLong("KEY_ADMOB_SKD_LOAD_TIME", 0);
						
						diff = (GameDateText.getInstance().now() - loadTime);
						if (diff > minIntervalSeconds * 1000) {
							this.callback = callback;
							this.interstitialAd.show(activity);
							success = true;		    				     
						}
					}
				}
			}
		}
		
		if (!success && callback != null) {
			callback.onResult(null);
		}

		return success;
	}

	public Callback createCallback()
	{
		// A ready-made callback that tries to show an ad when it fires, with no follow-up callback
		// of its own.
		return new Callback() {
			@Override
			public void onResult(Object result) {
				showAd(null);
			}
		};
	}
}
