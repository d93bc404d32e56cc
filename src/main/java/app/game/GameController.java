/*
 * Drives one game's turns on a board for two players. startGame assigns colors, builds the
 * MoveContext, and either applies a resumed roll or asks for a new one. applyRoll computes legal
 * moves and snapshots roll, board and moves for undo. playMove applies one move and consumes its
 * dice; once the dice run out it passes the turn, and otherwise it recomputes legal moves and
 * auto-passes when none are left. checkGameOver settles the result and reports score, sounds and
 * statistics. observer and listener are cast to the ui GameController wherever they are used.
 */
package app.game;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.game.base.Color;
import app.game.base.GameBase;
import app.game.base.GameObserver;
import app.game.base.GameResult;
import app.game.base.GameStatus;
import app.game.ui.ResultMessages;
import app.game.ui.network.DelayedMove;
import app.games.online.host.GameActivityHost;
import app.zalnovio.ui.MoveCommitCallback;
import app.util.GameDateText;
import app.util.StringUtil;
import app.util.UiUtil;
import app.common.SoundPlayer;
import app.util.ToastMessage;
import app.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import elmelio.zalnovio.R;

/*
 * Encapsulates the state and the turn flow of a single game.
 */

public class GameController extends GameBase
{
    /**
     * Status stays NotStarted until startGame.
     */
    public GameController(Board board, Player firstPly, Player secondPly) 
    {
		super();

		this.status = GameStatus.NotStarted;
		this.result = GameResult.Undefined;
        this.board = board;
        this.firstPlayer = firstPly; 
        this.firstPlayer.board = board;
        this.firstPlayer.game = this;
        this.secondPlayer = secondPly; 
        this.secondPlayer.board = board;
        this.secondPlayer.game = this;
    }

	/**
	 * Per-color pip totals: applyRoll adds rolled dice, addTime adds passed or unused pips, and
	 * checkGameOver records their difference.
	 */
	public Clock  blackClock = new Clock();
	public Clock  whiteClock = new Clock();
	public Board  board;

	/// <summary>
	/// Notified when the game ends.
	/// </summary>
	public GameObserver listener = null;

	/// <summary>
	/// Notified about moves, passes and turn changes.
	/// </summary>
	public MoveListener observer = null;

	/// <summary>
	/// List of moves that are legal given the current board and dice roll.
	/// </summary>
	public List<Move> legalMoves = new ArrayList<Move>();

	/**
	 * Whole move sequences for the current roll, always recomputed or cleared together with
	 * legalMoves.
	 */
	public List<MoveSequence> legalOutcomes = new ArrayList<MoveSequence>();

	/// <summary>
	/// Moves made so far; restored from its parent on undo.
	/// </summary>
	public MoveList movesMade = new MoveList();

	/**
	 * Created by startGame, which must run before anything that reads legal moves, applies a move
	 * or checks the result.
	 */
	public MoveContext moveContext;

	/**
	 * autoPass sets this to the roll that was passed, for the pass notice.
	 */
	public DiceRoll pendingRoll = null;

    /**
     * Dice left this turn; playMove consumes them, and a total of 0 ends the turn.
     */
    public DiceRoll currentRoll;
	
	/**
	 * Credits the color on turn, so it must run before switchTurn when the mover is meant.
	 */
	public void addTime(int diceValue) 
    {
		Clock clk = null;

		if (turn == Color.WHITE) clk = whiteClock;
		else clk = blackClock;

		clk.time += diceValue;
	}
	
	/// <summary>
	/// Passes the turn when there are no legal moves for the current roll.
	/// </summary>
	public boolean autoPass()
	{
		// A pass is recorded as a color-only move of the side on turn, and the roll's pips go to
		// its clock before the turn switches. Returns true when it passed.
		if (legalMoves == null || legalMoves.size() == 0)
		{
			pendingRoll = currentRoll;
			addTime(currentRoll.total());

			movesMade.moves.add(Move.ofColor(turn));
			switchTurn();
			syncState();

			if (observer != null)
			{
				Player current = null;

				// After switchTurn, the player other than currentPlayer is the one that just
				// passed; its color picks the notice.
				if (currentPlayer == firstPlayer) current = secondPlayer;
				else if (currentPlayer == secondPlayer) current = firstPlayer;

				// The observer must be the ui GameController, or the cast throws ClassCastException.
                app.zalnovio.ui.GameController gc = (app.zalnovio.ui.GameController) observer;

				gc.refreshBoard();

				SoundPlayer sp = gc.sounds;
				sp.play(sp.getPassSound(), 1);

				gc.boardView.setTurn(current.color);

				String notice = null;

				if (current.color == Color.WHITE)
				{
					notice = gc.manager.getString(R.string.term_toast_wpieces_passed);
				}
                else
				{
					notice = gc.manager.getString(R.string.term_toast_bpieces_passed);
				}
                
				// The pending roll is appended in colon notation, e.g. " (6:6:6:6)".
				notice += " (" + gc.state.pendingRoll.toNotation() + ")";

				View board = gc.boardView;
				// View.post runs the toast on the view's thread; with no board view no notice is
				// shown.
				if (board != null) board.post(new ToastMessage(board, notice, Toast.LENGTH_SHORT));
			}

			// The next side's roll is requested even without an observer, but scheduleComputerMove
			// does nothing then.
			scheduleComputerMove();

			return true;
		}

		return false;
	}
	
	public Move findMove(int fromIndex, int toIndex) 
	{
		// Linear search for the first legal move with these endpoints; null if none.
		Move found = null;

		for (Move m : this.legalMoves) 
		{
            if (m.from == fromIndex && m.to == toIndex) 
			{
                found = m;
                break;
            }
        }

		return found;
	}
	
	public boolean canMoveFrom(int pointIndex)
	{
		// False before the game starts or without a move list; otherwise true if any legal move
		// leaves this point.
		if (status != GameStatus.Started) return false;
		if (legalMoves == null) return false;

		for (Move mv : this.legalMoves)
		{
			if (mv.from == pointIndex) return true;
		}

		return false;
	}
	
	public boolean isLegalMove(int src, int dst)
	{
		// Legal only while the game is started and some non-null entry has both endpoints.
		if (status != GameStatus.Started && legalMoves != null) return false;
		if (legalMoves == null) return false;

		for (Move mv : legalMoves)
		{
			if (mv != null && mv.from == src && mv.to == dst) return true;
		}

		return false;
	}
	
	/// <summary>
	/// Applies the legal move between the given points for the current player.
	/// </summary>
	public boolean playMove(int from, int to)
	{
		if (status != GameStatus.Started) return false;

		Move move = findMove(from, to);

		if (move == null) return false;

		// Board text is taken before the move so the observer can animate from the old position.
		String boardText = board.toString();
		moveContext.apply(move);

		int roll = move.value;
		// The full move value is consumed from the dice, even when bearing off needs fewer pips.
		currentRoll.consume(roll);

		// Bearing off only uses the pips actually needed to leave the board
		if (move.to == 24) roll = Math.min(24 - move.from, move.from + 1);
		// Point 24 is off the board, and pips that bearing off did not need go to the mover's
		// clock. From 21 with a 6, roll becomes min(3, 22) = 3, so 3 pips are added; any other
		// move adds 0.
		addTime(move.value - roll);
		movesMade.moves.add(move);
		syncState();

		// With every die spent, the observer gets the player other than the new currentPlayer,
		// i.e. the mover. The next roll is scheduled unless the game ended.
		if (currentRoll.total() == 0)
		{
			switchTurn();
			legalMoves = new ArrayList<Move>();
			legalOutcomes = new ArrayList<MoveSequence>();

			if (observer != null)
			{
				Player current = null;

				if (currentPlayer == firstPlayer) current = secondPlayer;
				else if (currentPlayer == secondPlayer) current = firstPlayer;

				observer.onMoveAnimated(move, current, boardText);
			}

			if (checkGameOver() != GameStatus.Ended) scheduleComputerMove();
		}
		else
		{
			legalMoves = moveContext.legalMoves(currentRoll);
			legalOutcomes = moveContext.outcomesFor(currentRoll);

			if (observer != null)
			{
				observer.onMoveAnimated(move, currentPlayer, boardText);
			}

			if (checkGameOver() != GameStatus.Ended)
			{
				// autoPass ends the turn if the leftover dice cannot be played; Dice.reset runs
				// only when it does not pass.
				if (!autoPass())
				{
					Dice.reset();
				}
			}
		}
		return true;
	}
	
	/// <summary>
	/// Sets the current roll, computes the legal moves for it and keeps
	/// copies of roll, board and moves for undo.
	/// </summary>
	public void applyRoll(DiceRoll roll, boolean updateClocks) 
	{
        // Keeps this very object, so later consume calls change the caller's instance.
        this.currentRoll = roll;
        
		if (updateClocks) 
		{
            Clock clock = null;

			if (turn == Color.WHITE) 
			{
                clock = this.whiteClock;
            } 
            else 
			{
                clock = this.blackClock;
            }
            
            // Clocks count the roll only when updateClocks is set.
            clock.addRoll(currentRoll.die1, currentRoll.die2, false);
        }


        this.legalMoves = this.moveContext.legalMoves(currentRoll);
		this.legalOutcomes = this.moveContext.outcomesFor(currentRoll);

		// Undo snapshots: the roll copy becomes original and the board copy becomes backup.
		this.currentRoll.original = null;
        this.currentRoll.original = this.currentRoll.copy();
        this.board.backup = null;
        this.board.backup = this.board.copy();

		this.movesMade.parent = null;
		// The parent is rebuilt from text, so it holds new Move objects apart from later edits.
		// parse rejects an empty string, hence the separate empty case, and any parse failure is
		// rethrown unchecked.
		String moves = this.movesMade.toString();
		MoveList parent = null;
		
		try
		{
			if (StringUtil.isEmpty(moves)) parent = new MoveList();
			else parent = MoveList.parse(moves);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		
		this.movesMade.parent = parent;
		
		if (observer != null)
		{
			app.zalnovio.ui.GameController gc = (app.zalnovio.ui.GameController)observer;

			// The board is refreshed only when the ui controller already has a state with a roll.
			if (gc.state != null && gc.state.currentRoll != null)
            {
		        gc.refreshBoard();
		    } 
		}
		
		// Passes at once if the roll has no legal moves; otherwise Dice.reset is called.
		if (autoPass() == false) Dice.reset();
	}
	
	public void switchTurn()
	{
		// Flips turn and currentPlayer together and mirrors the turn into board.whiteTurn. A
		// currentPlayer that is neither player becomes firstPlayer.
		turn = turn.opposite();

		if (currentPlayer == firstPlayer) currentPlayer = secondPlayer;
		else currentPlayer = firstPlayer;
		board.whiteTurn = turn == Color.WHITE;
	}

	public void syncState()
	{
		// Each call assigns a fresh history object rather than updating fields in place, and it is
		// built while holding this object's lock.
		synchronized(this)
		{
			history = new MoveHistory();
			history.boardText = board.toString();
			history.rollText = currentRoll != null ? currentRoll.toString() : "";
			history.color = firstPlayer.color;
			if (movesMade != null) history.movesText = movesMade.toString();
		}
	}

	public final void scheduleComputerMove()
	{
		// Without an observer nothing happens. A ui roll animation takes precedence; otherwise a
		// roll is computed from difficulty, the side on turn, whether moves were made, and whether
		// that side is bearing off. Remote games deliver it after 1000 ms, and only when animated.
		// Local network games send it after 200 ms, returning early if the activity is gone or not
		// animated. Other games show it directly.
		if (observer != null)
		{
			board.prepareTurn();

			app.zalnovio.ui.GameController gc = (app.zalnovio.ui.GameController) observer;

			if (gc.tryRollAnimation()) return;

			boolean bearingOff = AppUtil.isBearingOff(gc.state.board.pointsFor(gc.state.turn));
			boolean alreadyHasMoves = gc.state.movesMade.moves.size() > 0;
			int difficulty = gc.manager.getDifficulty();

			DiceRoll newRoll = GameRules.computeRoll(difficulty, gc.state.turn, alreadyHasMoves, bearingOff);

			if (gc.isRemoteGame())
			{
                if (gc.host.options.animated)
				{
					UiUtil.runDelayed((Activity) gc.context, 1000, new MoveCommitCallback(gc, newRoll));
				}
            }
            else if (gc.isLocalNetworkGame())
			{
				GameActivityHost host = (GameActivityHost) gc.host;
				if (host.activity.isAlive() == false || !host.options.animated) return;

				UiUtil.runDelayed(host.activity, 200, new DelayedMove(host, newRoll.die1, newRoll.die2));
				gc.showDiceRoll(newRoll);
			}
            else
			{
				gc.showDiceRoll(newRoll);
			}
		}
	}

	/**
	 * Either branch makes turn equal localColor, since the second player gets
	 * pieceColor.opposite(). A resumed roll with dice left is applied; otherwise the side rolls.
	 */
	public void startGame(Color pieceColor, Color localColor)
	{
        this.currentPlayer = pieceColor == localColor? this.firstPlayer: this.secondPlayer;

		GameDateText.update();

		this.firstPlayer.color = pieceColor;
		this.secondPlayer.color = pieceColor.opposite();

		this.turn = this.currentPlayer.color;

		this.status = GameStatus.Started;
		this.board.whiteTurn = this.turn == Color.WHITE;
		// Must exist before applyRoll or scheduleComputerMove, which read legal moves through it.
		this.moveContext = new MoveContext(this.board, this.movesMade);
		this.syncState();

		if (this.currentRoll != null && this.currentRoll.total() > 0)
		{
			// The roll is added to a clock only while both clocks are still empty.
			boolean isNewGame = this.whiteClock.getTotal() == 0 && this.blackClock.getTotal() == 0;
			this.applyRoll(this.currentRoll, isNewGame);
		}
		else
		{
			this.scheduleComputerMove();
		}
	}
	
	public void endGame() 
	{
		this.status = GameStatus.Ended;
        // With listener and observer dropped, later calls no longer reach the ui.
        this.listener = null;
        this.observer = null;
	}
	
	public GameStatus checkGameOver()
	{
		try
		{
			// The engine judges the board and the number of moves made; on an exception the trace
			// is printed and the previous result is kept.
			result = moveContext.engine.checkResult(moveContext.board, movesMade.moves.size());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		if (result == GameResult.Draw || result == GameResult.BlacksWin || result == GameResult.WhitesWin)
		{
			status = GameStatus.Ended;

			if (listener != null)
			{	
                app.zalnovio.ui.GameController gc = (app.zalnovio.ui.GameController)listener;

				int score = 0;
				Board checkboard = gc.board.copy();

				boolean backgammonWin = false;
				boolean gammonWin = false;
				boolean userLoss = false;

				// Backgammon is checked for the mover on a copy, then for the other side by
				// flipping the copy's whiteTurn, so gc.board's turn is left as it is.
				if (checkboard.moverPoints().checkers[24] == 15 
					&& AppUtil.isBackgammon(checkboard))
				{
					backgammonWin = checkboard.moverPoints().checkers[24] == 15;
				}

				if (backgammonWin == false)
				{
					checkboard.whiteTurn = checkboard.whiteTurn == false;

					if (checkboard.moverPoints().checkers[24] == 15 
						&& AppUtil.isBackgammon(checkboard)) 
					{
                            
						backgammonWin = checkboard.moverPoints().checkers[24] == 15;
					}
				}

				if (backgammonWin == false)
				{
					// Index 24 counts checkers borne off. A gammon is 15 off for one side and none
					// for the other, tried from the mover and then from the opponent.
					gammonWin = gc.board.moverPoints().checkers[24] == 15 
									&& gc.board.opponentPoints().checkers[24] == 0;

					if (gammonWin == false)	
					{
						gammonWin = gc.board.opponentPoints().checkers[24] == 15 
										&& gc.board.moverPoints().checkers[24] == 0;
					}
				}
                
				// gammonWin overrides, so scores are 1, 2 or 3, e.g. 3 for backgammonWin
				// alone.
				score = backgammonWin? 3: 1;
				score = gammonWin? 2: score;

				// Records the human's clock total minus the opponent's, with true for a white
				// human; black 120 against white 100 gives 20 and false.
				if (gc.isComputerInvolved())
				{
					if (gc.getHumanPlayer().color == Color.BLACK)
					{
                        int blackTotal = gc.state.blackClock.getTime();
                        int whiteTotal = gc.state.whiteClock.getTime();
						gc.manager.recordDiceRoll(blackTotal - whiteTotal, false);
                    } 
					else 
					{
						int whiteTotal = gc.state.whiteClock.getTime();
						int blackTotal = gc.state.blackClock.getTime();
						gc.manager.recordDiceRoll(whiteTotal - blackTotal, true);
					}
				}
                
				switch (result) 
				{
					case WhitesWin:
						// humanWon can be true only with the computer involved, and a human loss
						// there negates the score, e.g. a lost gammon gives -2.
						gc.humanWon = gc.getHumanPlayer().color == Color.WHITE && gc.isComputerInvolved();

						userLoss = gc.humanWon == false && gc.isComputerInvolved();
                        
						if (userLoss) score = -score;
						break;
                        
					case BlacksWin:
						gc.humanWon = gc.getHumanPlayer().color == Color.BLACK && gc.isComputerInvolved();

						userLoss = gc.humanWon == false && gc.isComputerInvolved();
                        
						if (userLoss) score = -score;
						break;
				}

				// A game against the computer counts in the statistics of its level.
				if (gc.secondPlayer instanceof ComputerPlayer)
				{
					// Statistics are indexed by difficulty minus the minimum difficulty.
					gc.manager.getStats().addResult(gc.aiOpponent.difficulty - gc.manager.minDifficulty, gc.humanWon);
					gc.manager.saveStats();
				}
                
				// A draw matches neither case, so it gets no score animation, sound or result
				// message.
				switch (result)
				{
					case WhitesWin:

						gc.manager.getAnimator().alpha = 0;

						if (gc.manager.isPlaying() || gc.pendingAnimation) 
						{
                            gc.host.animateScore(false, gc.humanWon, 0, score, 0); 
                        }

						if (gc.isComputerInvolved()) gc.sounds.play(gc.humanWon 
							? gc.sounds.getWinSound() 
							: gc.sounds.getLoseSound(), 1);

						gc.boardView.post(ResultMessages.create(gc.context, gc.host, gc.manager, R.string.term_message_white_won, !gc.humanWon, AppUtil.interstitialManager().createCallback()));

						break;

					case BlacksWin:

						gc.manager.getAnimator().alpha = 0;
                
						if (gc.manager.isPlaying() || gc.pendingAnimation) 
                        {
                            gc.host.animateScore(false, gc.humanWon, 0, score, 0); 
                        }

						if (gc.isComputerInvolved()) gc.sounds.play(gc.humanWon 
							? gc.sounds.getWinSound() 
							: gc.sounds.getLoseSound(), 1);

						gc.boardView.post(ResultMessages.create(gc.context, gc.host, gc.manager, R.string.term_message_black_won, !gc.humanWon, AppUtil.interstitialManager().createCallback()));

						break;
				}

                // Runs for every ended result, draws included.
                gc.clearState();

				if (gc.host != null)
				{
					gc.host.onGameEnded();
				}
	            
				gc.updateStatus();
			}
		}
        
		// Also returned while the game goes on, so callers compare it with Ended.
		return status;
	}
		
	/**
	 * Returns roll, board and moves to the applyRoll snapshot; the restored moves carry value 0.
	 * Between turns (all dice used, the next roll on its way) there is nothing to take back.
	 */
	public void undo() 
	{
		if (currentRoll.total() == 0) return;

		// Restore current dice 
		currentRoll.restore();
		// Restore board
		board.restore();

		// Restore moves made
		movesMade.resetToParent();
		// Legal moves follow the restored roll and board; the observer then gets onTurnEnded with
		// null arguments.
		legalMoves = moveContext.legalMoves(currentRoll);
		legalOutcomes = moveContext.outcomesFor(currentRoll);
		
		if (observer != null)
		{
			observer.onTurnEnded(null, null, null);
		}
	}
}
