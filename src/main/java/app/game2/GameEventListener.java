/*
 * Receives a saved game chosen to be played on the main board.
 */
package app.game2;

public interface GameEventListener {
	// a saved game was picked to be played on the main board
	void onSelected(SavedGame game);
}
