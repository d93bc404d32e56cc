// Stand-in for the obfuscated library precondition helper b.b.k.v: b() is a not-null check.
package b.b.k;

public final class v {
	public static <T> T b(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}
}
