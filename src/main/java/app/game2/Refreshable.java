/*
 * Declares no methods, so implementing it only marks a class.
 */
package app.game2;

public interface Refreshable {
}
