/*
 * An ArrayList of Move with a shallow copy, so removing from a copy leaves the original list
 * intact.
 */
package app.game;

import java.util.ArrayList;

/**
 * The moves of one way to play a whole roll, in order.
 */
public class MoveSequence extends ArrayList<Move>
{
	/** A new list holding the same Move objects. */
	public MoveSequence copy()
	{
		MoveSequence seq = new MoveSequence();
		seq.addAll(this);
		return seq;
	}
}
