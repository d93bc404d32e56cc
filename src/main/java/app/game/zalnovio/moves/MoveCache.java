/*
 * Holds one key string and the move sequences stored with it. It does no lookup itself, so whoever
 * fills it decides when key matches.
 */
package app.game.zalnovio.moves;

import app.game.MoveSequence;

import java.util.List;

/**
 * Remembers the legal plays of the last position and roll asked for, since they are asked for
 * the same position several times in a row.
 */
public class MoveCache
{
	public String key;
	public List<MoveSequence> outcomes;
}
