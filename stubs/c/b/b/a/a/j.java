// Stand-in for the AdMob SDK's full-screen content callback (obfuscated name c.b.b.a.a.j).
package c.b.b.a.a;

public abstract class j {
	/** Clicked. */
	public void a() {
	}

	/** Dismissed. */
	public void b() {
	}

	/** Failed to show. */
	public void a(c.b.b.a.a.a_2 error) {
	}

	/** Impression recorded. */
	public void c() {
	}

	/** Shown. */
	public void d() {
	}
}
