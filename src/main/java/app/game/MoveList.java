/*
 * Keeps an ordered list of moves plus an optional parent snapshot that undo copies back. Its text
 * form joins each move's string with commas, and parse splits it again.
 */
package app.game;

import app.util.StringUtil;
import java.util.ArrayList;
import java.util.List;

public class MoveList
{
	public MoveList parent = null;
	public List<Move> moves = new ArrayList<Move>();
	
	/**
	 * Parses a string that came from MoveList.toString() back into an instance.
	 */
	public static MoveList parse(String val) throws Exception
	{
		// Empty text is rejected, so an empty list must be built directly.
		if (StringUtil.isEmpty(val)) 
        {
            throw new Exception();
        }
        
		MoveList ms = new MoveList();
        String[] mp = val.split(",");

        if (mp.length >= 1) 
		{
            for (int i = 0; i < mp.length; i++)
			{
                ms.moves.add(Move.parse(mp[i]));
            }
        }

		return ms;
	}
	
	public MoveList()
	{
		
	}
	
	public MoveList(List<Move> moves)
	{
		this.moves.addAll(moves);
	}
	
	public void resetToParent()
	{
		// No-op without a parent; otherwise the moves become the parent's, sharing the same Move
		// objects.
		if (this.parent != null)
		{
			this.moves.clear();
			
			for (Move m : this.parent.moves)
			{
				this.moves.add(m);
			}
		}
	}

	@Override
	public String toString()
	{
		String notation = "";

		for (Move move : this.moves)
		{
			notation += move + ",";
		}

		// A comma follows each move, and the last one is dropped.
		return StringUtil.removeTrailing(notation, ',');
	}
}
