/*
 * Implemented by the controller. startNewGame(true) is what SavedGameDialog calls for a local
 * game, and it only prints any exception.
 */
package app.game.host;

/**
 * What the board and the network host call on the game controller.
 */
public interface GameCallbacks {
	/** A tap on the board: the point's index, or -1 for none. */
	void onPointClicked(int point);

	void startNewGame(boolean newGame) throws Exception;

	/** Shows and applies a roll that the other side made. */
	void playRoll(int die1, int die2);

	boolean isGameStarted();

	void showCountdown(int timeLeft);

	void resetBoard();
}
