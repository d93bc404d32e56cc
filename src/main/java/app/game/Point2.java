/*
 * Holds a row and column pair given to its constructor.
 */
package app.game;

public class Point2
{
	public int row = 0;
	public int column = 0;
	
	public Point2(int row, int column)
	{
		this.row = row;
		this.column = column;
	}
}
