/*
 * A one-method listener handing back a single untyped result, which may be null.
 */
package app.util;

public interface Callback {
	void onResult(Object result);
}
