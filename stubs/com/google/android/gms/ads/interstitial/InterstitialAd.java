// Stand-in for the AdMob SDK's interstitial ad. Which ad units have fill is this stand-in's state,
// set by setFill; a unit without fill fails to load with code 3.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
	private static final Set<String> filledUnits = new HashSet<String>();

	private final String adUnitId;
	private FullScreenContentCallback callback;
	private boolean shown;

	private InterstitialAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public static void setFill(String adUnitId, boolean fill) {
		if (fill) {
			filledUnits.add(adUnitId);
		} else {
			filledUnits.remove(adUnitId);
		}
	}

	/** Loads an ad for the unit and reports the outcome to the callback. */
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
		// Answers at once from setFill; the SDK loads over the network, calling back later.
		if (filledUnits.contains(adUnitId)) {
			loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
		} else {
			loadCallback.onAdFailedToLoad(new LoadAdError(3));
		}
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/** Shows the ad: reports shown then dismissed; an ad shows only once (code 1 after that). */
	public void show(Activity activity) {
		if (callback == null) {
			return;
		}
		if (shown) {
			callback.onAdFailedToShowFullScreenContent(new AdError(1));
			return;
		}
		shown = true;
		callback.onAdShowedFullScreenContent();
		// Dismissed at once; the SDK waits until the user closes it.
		callback.onAdDismissedFullScreenContent();
	}
}
