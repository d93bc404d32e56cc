// Stand-in for the AdMob SDK's ad error (obfuscated name c.b.b.a.a.a_2): the error code.
package c.b.b.a.a;

public class a_2 {
	public final int a;

	public a_2(int code) {
		this.a = code;
	}
}
