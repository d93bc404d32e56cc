// Stand-in for the AdMob SDK's ad request (obfuscated name c.b.b.a.a.e) and its builder (e.a_2).
package c.b.b.a.a;

public class e {
	public e(a_2 builder) {
	}

	public static class a_2 {
	}
}
