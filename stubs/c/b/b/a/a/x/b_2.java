// Stand-in for the AdMob SDK's interstitial load callback (obfuscated name c.b.b.a.a.x.b_2).
package c.b.b.a.a.x;

import c.b.b.a.a.k;

public abstract class b_2 {
	/** Loaded: the interstitial ad (a_2). */
	public abstract void a(Object ad);

	/** Failed to load. */
	public abstract void a(k error);
}
