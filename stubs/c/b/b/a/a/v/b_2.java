// Stand-in for the AdMob SDK's initialisation status (obfuscated name c.b.b.a.a.v.b_2).
package c.b.b.a.a.v;

public class b_2 {
}
