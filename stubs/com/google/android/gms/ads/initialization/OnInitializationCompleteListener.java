// Stand-in for the AdMob SDK's initialisation-complete listener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus status);
}
