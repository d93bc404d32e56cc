// Stand-in for the AdMob SDK's initialisation-complete listener (obfuscated name c.b.b.a.a.v.c_2).
package c.b.b.a.a.v;

public interface c_2 {
	void a(b_2 status);
}
