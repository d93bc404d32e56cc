/*
 * A game's stages; ZalnovioGame plays computer moves only while Started.
 */
package app.game.base;

public enum GameStatus
{
	NotStarted, Started, Ended
}
