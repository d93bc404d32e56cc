/*
 * Couples a board and its move list with one MoveEngine, which the first constructor call creates
 * and every context then shares. Legal moves, outcomes and applied moves for this board all go
 * through that engine.
 */
package app.game;

import app.game.zalnovio.moves.MoveCache;
import java.util.List;

/**
 * Encapsulates move calculation and applying of a single move on a board.
 */
public class MoveContext
{
	public Board board;
	public MoveList moves;
	public MoveCache cache;
	public MoveEngine engine;
	
	public MoveContext(Board board, MoveList moves)
	{
		this.board = board;
		this.moves = moves;
		this.cache = new MoveCache();

		if (MoveEngine.instance == null) {
            MoveEngine.instance = new MoveEngine();
        }
		this.engine = MoveEngine.instance;
	}
	
	public MoveContext copy()
	{
		// The copy gets its own board and list, but it shares the Move objects and the engine and
		// starts with a fresh cache.
		return new MoveContext(this.board.copy(), new MoveList(this.moves.moves));
	}
	
	public List<Move> legalMoves(DiceRoll roll)
	{
		return engine.legalMoves(board, roll, false);
	}
	
	public void apply(Move move)
	{
		engine.apply(this.board, move);
	}

	public List<MoveSequence> outcomesFor(DiceRoll roll)
	{
		return engine.outcomesFor(this.board, roll);
	}
}
