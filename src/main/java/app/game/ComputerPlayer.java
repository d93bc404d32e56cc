/*
 * Ties a Player to the ExternalPlayer that chooses its moves.
 */
package app.game;

/**
 * A player whose moves the computer picks; ZalnovioGame plays them.
 */
public class ComputerPlayer extends Player
{
	public ExternalPlayer ai;

	public ComputerPlayer(ExternalPlayer ai)
	{
		this.ai = ai;
	}
}
