/*
 * Models one checker move or a pass. toString writes the color symbol, then "from-to" unless the
 * move is a pass; parse reads that shape, leaving value and hit at their defaults.
 */
package app.game;

import app.game.base.Color;
import app.util.StringUtil;

/*
 * Represents a single checker move, or a pass when isPass is set.
 */
public class Move
{
	public static Move parse(String str) throws Exception
	{
		// Empty input throws. A first character 'W' or 'w' means white, and any other means black.
		// A single character is a pass, and otherwise "w12-16" gives from 12, to 16.
		if (StringUtil.isEmpty(str)) throw new Exception();
		Move mv = new Move();
		char ch = str.charAt(0);
		mv.color = ch == 'W' || ch == 'w' ? Color.WHITE : Color.BLACK;

		if (str.length() == 1)
		{
			mv.isPass = true;
			return mv;
		}

		String[] splitted = str.substring(1).split("-");
		mv.from = Integer.parseInt(splitted[0]);
		mv.to = Integer.parseInt(splitted[1]);
		mv.isPass = false;

		return mv;
	}

	public Move()
	{
		// A default move is a pass.
		isPass = true;	
	}
	
	public Move(Color color, int from, int to, int value)
	{
		this.from = from;
		this.to = to;
		this.color = color;
		this.value = value;	
	}

	public static Move ofColor(Color color)
	{
		Move m = new Move();
		m.color = color;
		return m;
	}

	public int from = 0;
	public int to = 0;
	public int value = 0;
	public boolean hit = false;
	public boolean isPass = false;
	public Color color;

	public String toString()
	{
		return isPass 
				? new StringBuilder().append(color.symbol()).append("").toString() 
				: new StringBuilder("")
					.append(color.symbol()).append(from).append("-").append(to).toString();
	}
}
