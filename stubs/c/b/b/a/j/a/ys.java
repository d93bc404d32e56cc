// Stand-in for the AdMob SDK's initialiser (obfuscated name c.b.b.a.j.a.ys): one instance;
// initialising reports completion to the listener.
package c.b.b.a.j.a;

import android.content.Context;

import c.b.b.a.a.v.b_2;
import c.b.b.a.a.v.c_2;

public class ys {
	private static ys instance;

	public static ys c() {
		if (instance == null) {
			instance = new ys();
		}
		return instance;
	}

	public void a(Context context, String appId, c_2 listener) {
		listener.a(new b_2());
	}
}
