/*
 * Outcome values; MoveEngine.checkResult returns Undefined until a side has borne off all 15.
 */
package app.game.base;

public enum GameResult
{
	Undefined, Draw, BlacksWin, WhitesWin
}
