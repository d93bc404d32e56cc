// Stand-in for the AdMob SDK's load error (obfuscated name c.b.b.a.a.k); code 3 is "no fill".
package c.b.b.a.a;

public class k extends a_2 {
	public k(int code) {
		super(code);
	}
}
