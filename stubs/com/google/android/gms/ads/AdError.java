// Stand-in for the AdMob SDK's ad error: the error code.
package com.google.android.gms.ads;

public class AdError {
	private final int code;

	public AdError(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
