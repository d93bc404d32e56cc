/*
 * Extends GameController to record each roll on the mover's clock and to drive computer turns.
 * applyRoll picks a plan, then playNext posts one move at a time, and each run checks that the
 * plan is still current.
 */
package app.game.engine;

import android.os.Handler;
import android.os.Looper;

import app.game.Board;
import app.game.ComputerPlayer;
import app.game.DiceRoll;
import app.game.ExternalPlayer;
import app.game.GameController;
import app.game.Move;
import app.game.MoveSequence;
import app.game.Player;
import app.game.base.Color;
import app.game.base.GameStatus;

/**
 * The game of this app. When a roll is applied on a ComputerPlayer's turn, its ExternalPlayer
 * picks one of the legal plays, which is played move by move through playMove, one move per
 * STEP_DELAY ms on the main looper, so the screen shows each move as it does a human's.
 */
public class ZalnovioGame extends GameController
{
	/**
	 * A four-move doubles play takes about 2.4 s after the roll.
	 */
	public static final int STEP_DELAY = 600;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public ZalnovioGame(Board board, Player firstPly, Player secondPly)
	{
		super(board, firstPly, secondPly);
	}

	/**
	 * The roll goes on the mover's clock here, marked as passed when it has no legal move; a resumed
	 * roll with a die already used is not recorded.
	 */
	@Override
	public void applyRoll(DiceRoll roll, boolean updateClocks)
	{
		// Legality is checked before the base call, so it uses the roller's turn and board.
		if (updateClocks && roll.die1 > 0 && roll.die2 > 0)
		{
			(turn == Color.WHITE ? whiteClock : blackClock).addRoll(roll.die1, roll.die2, moveContext.legalMoves(roll).isEmpty());
		}

		// Captured before the base call, which may pass the turn on.
		Player player = currentPlayer;
		super.applyRoll(roll, false);

		// After a pass the turn (and maybe further rolls) has already moved on.
		if (player instanceof ComputerPlayer && currentPlayer == player && currentRoll == roll
			&& status == GameStatus.Started)
		{
			ExternalPlayer ai = ((ComputerPlayer) player).ai;
			ai.plan = ai.choose();
			playNext(ai, ai.plan);
		}
	}

	private void playNext(final ExternalPlayer ai, final MoveSequence plan)
	{
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// A plan replaced by choose or cleared by reset makes older posted runs return, so
				// only one chain acts.
				if (ai.plan != plan || status != GameStatus.Started || plan.isEmpty()) return;

				MoveSequence steps = plan;
				if (!isLegalMove(steps.get(0).from, steps.get(0).to))
				{
					// The last move took the other die for the same points: choose again.
					steps = ai.plan = ai.choose();
					if (steps == null) return;
				}

				// Removing from the plan is safe because choose returns a copy.
				Move move = steps.remove(0);
				playMove(move.from, move.to);

				// If playMove led to a new plan, this chain ends and the new plan's own chain
				// continues.
				if (!steps.isEmpty() && ai.plan == steps) playNext(ai, steps);
			}
		}, STEP_DELAY);
	}
}
