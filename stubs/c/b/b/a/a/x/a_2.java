// Stand-in for the AdMob SDK's interstitial ad (obfuscated name c.b.b.a.a.x.a_2). Which ad units
// have fill is this stand-in's state, set by setFill; a unit without fill fails to load with code 3.
package c.b.b.a.a.x;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import c.b.b.a.a.e;
import c.b.b.a.a.j;
import c.b.b.a.a.k;

public class a_2 {
	private static final Set<String> filledUnits = new HashSet<String>();

	public final String adUnitId;
	private j callback;
	private boolean shown;

	private a_2(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static void setFill(String adUnitId, boolean fill) {
		if (fill) {
			filledUnits.add(adUnitId);
		} else {
			filledUnits.remove(adUnitId);
		}
	}

	/** Loads an ad for the unit and reports the outcome to the callback. */
	public static void a(Context context, String adUnitId, e request, b_2 loadCallback) {
		if (filledUnits.contains(adUnitId)) {
			loadCallback.a(new a_2(adUnitId));
		} else {
			loadCallback.a(new k(3));
		}
	}

	public void a(j callback) {
		this.callback = callback;
	}

	/** Shows the ad: reports shown then dismissed; an ad shows only once (code 1 after that). */
	public void a(Activity activity) {
		if (callback == null) {
			return;
		}
		if (shown) {
			callback.a(new c.b.b.a.a.a_2(1));
			return;
		}
		shown = true;
		callback.d();
		callback.b();
	}
}
