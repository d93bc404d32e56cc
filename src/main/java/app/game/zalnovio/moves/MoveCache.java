package app.game.zalnovio.moves;

import app.game.MoveSequence;

import java.util.List;

/**
 * Remembers the outcomes of the last position and roll asked for, since legal moves and outcomes
 * are asked for the same position one after the other.
 */
public class MoveCache
{
	public String key;
	public List<MoveSequence> outcomes;
}
