/*
 * One release() hook, called once the board is gone.
 */
package app.common;

public interface GameCallback {
	void release();
}
