// Stand-in for the AdMob SDK's load error; code 3 is "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
	public LoadAdError(int code) {
		super(code);
	}
}
