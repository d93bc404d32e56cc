/*
 * The two sides; opposite() swaps them and symbol() gives the notation letter.
 */
package app.game.base;

public enum Color
{
	WHITE, BLACK;

	public Color opposite()
	{
		return this == WHITE ? BLACK : WHITE;
	}

	/** The letter that Move notation starts with. */
	public String symbol()
	{
		return this == WHITE ? "W" : "B";
	}
}
