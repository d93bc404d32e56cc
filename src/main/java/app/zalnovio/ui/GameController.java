/*
 * Drives a dice board game on screen: it builds a ZalnovioGame from a fresh or saved board,
 * registers itself as that game's listener and observer, and turns board taps into moves. Taps go
 * through onPointClicked, which selects a source point, highlights its targets and plays a single
 * move or starts a chain of moves. onMoveAnimated and onTurnEnded then redraw scores, dice and
 * highlights. Dice reach the game through showDiceRoll or tryRollAnimation, which apply a roll
 * only after its animation or dialog completes. In network games each local move is also sent to
 * the host, and the build...Table methods turn each side's dice statistics into display tables.
 */
package app.zalnovio.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.common.GameCallback;
import app.common.SoundIds;
import app.common.SoundPlayer;
import app.game2.GameHelper;
import app.game2.GameManager;
import app.game2.GameStateObserver;
import app.game2.SavedGame;
import app.game2.Table;
import app.common.net.NetworkListener;
import app.game.base.Color;
import app.game.base.GameObserver;
import app.game.base.GameStatus;
import app.game.engine.ZalnovioGame;
import app.game.Board;
import app.game.ComputerPlayer;
import app.game.Dice;
import app.game.DiceRoll;
import app.game.ExternalPlayer;
import app.game.GameRef;
import app.game.GameRules;
import app.game.Move;
import app.game.MoveList;
import app.game.MoveListener;
import app.game.MoveSequence;
import app.game.Player;
import app.game.host.GameCallbacks;
import app.game.host.GameHost;
import app.game.host.SavedGameDialog;
import app.games.online.host.GameActivityHost;
import app.util.Callback;
import app.util.CoinFlip;
import app.util.NetworkUtil;
import app.util.StringUtil;
import app.util.UiUtil;
import elmelio.zalnovio.AppBGActivity;
import app.util.AppUtil;
import elmelio.zalnovio.R;
import elmelio.ui.zalnovio.BGView;

import java.util.ArrayList;
import java.util.List;

public class GameController extends GameHelper implements GameStateObserver, NetworkListener, MoveListener, GameObserver, GameCallbacks {
    public BGView boardView = null;
    public GameManager manager = null;
    public GameHost host = null;
    public TextView countdownView = null;
    public Player firstPlayer, secondPlayer;
    public ZalnovioGame state;
    public Board board;
    /**
     * Holds the game and the moves still to play in a long-move chain; the first move is removed
     * before it is played, and ChainStepCallback plays the rest one by one.
     */
    public GameRef pendingChain = new GameRef();
    public ExternalPlayer aiOpponent = null;
    /**
     * False while the dice-choice dialog from tryRollAnimation is open; set true again when the
     * chosen dice are applied.
     */
    public boolean inputReady = true;
    /**
     * Point the player has picked as the move source, or -1 when none is picked.
     */
    public int selectedPoint = -1;
    public boolean humanWon = false;
    public boolean pendingAnimation = false;

    public GameController(Activity context, BGView view, final GameManager manager, GameHost host,
                          GameCallback engine, TextView countdownView) {
        this.sounds = new SoundPlayer(context, manager);
        this.manager = manager;
        this.context = context;
        this.boardView = view;
        this.boardView.controller = this;
        this.host = host;
        this.engine = engine;
        this.countdownView = countdownView;
    }

    /**
     * True only when a started game has recorded more than index moves; for example, with three
     * moves made, indexes 0 to 2 give true and 3 gives false.
     */
    public boolean hasHistoryEntry(int index) {
        if (state == null) {
            return false;
        }
        if (!isGameStarted())
            return false;

        if (state.movesMade == null)
            return false;

        if (state.movesMade.moves.size() <= index)
            return false;

        return true;
    }

    public SavedGame getSessionInfo() {
        return null;
    }

    public void playRoll(int die1, int die2) {
        showDiceRoll(new DiceRoll(die1, die2));
    }

    /**
     * Returns the first legal move sequence that starts at from and ends at to, checking only its
     * first and last moves; returns null when no game is running or none matches.
     */
    public final MoveSequence findMoveChain(int from, int to) {
        if (state == null || state.status != GameStatus.Started)
            return null;

        for (MoveSequence seq : state.legalOutcomes) {
            Move m1 = seq.get(0);
            if (m1.from == from) {
                Move m2 = seq.get(seq.size() - 1);
                if (m2.to == to)
                    return seq;
            }
        }

        return null;
    }

    public boolean isRemoteGame() {
        return manager.isRemoteGame();
    }

    public boolean isLocalNetworkGame() {
        return manager.isLocalNetworkGame();
    }

    /**
     * True in single-player and in both network modes, where only one side is played by the person
     * at this device.
     */
    public boolean isComputerInvolved() {
        return singlePlayer || manager.isRemoteGame() || manager.isLocalNetworkGame();
    }

    /**
     * Treats the first player as human unless it is a ComputerPlayer, in which case the second is;
     * returns null until both players exist.
     */
    public Player getHumanPlayer() {
        if (firstPlayer == null || secondPlayer == null)
            return null;

        Player humanPlayer = null;

        if ((firstPlayer instanceof ComputerPlayer))
            humanPlayer = secondPlayer;
        else
            humanPlayer = firstPlayer;

        return humanPlayer;
    }

    /**
     * Redraws source and target marks for the point from, or for every movable point when from is
     * negative. With the HighlightCells preference on, targets and sources are both marked; with
     * it off, only the chosen source is marked.
     */
    public void highlightMoves(int from) {
        if (state == null) {
            return;
        }
        boolean highlight = manager.prefs.getBoolean("HighlightCells", true);

        if (highlight) {
            boardView.clearTargets(false);

            if (from >= 0) {
                // In long-move mode every landing point of every sequence that starts at from
                // counts as a target, so the intermediate points of a chain are marked too.
                if (manager.isLongMoves()) {
                    List<Integer> target = new ArrayList<>();

                    for (MoveSequence seq : state.legalOutcomes) {
                        Move m1 = seq.get(0);
                        if (m1.from == from) {
                            for (Move m : seq) {
                                target.add(m.to);
                            }
                        }
                    }

                    for (Integer i : target) {
                        // Target 24 is drawn as the tray, in the colour of the first legal move.
                        if (i == 24) {
                            boardView.markTray(state.legalMoves.get(0).color);
                        } else {
                            boardView.markTarget(i, false);
                        }
                    }
                } else {
                    for (Move m : state.legalMoves) {
                        if (m.from == from && m.to == 24) {
                            boardView.markTray(m.color);
                        } else if (m.from == from) {
                            boardView.markTarget(m.to, false);
                        }
                    }
                }
            }

            boardView.clearSources(false);
            for (Move m : state.legalMoves) {
                if (from >= 0 && from != m.from)
                    continue;

                boardView.markSource(m.from, m.color, false);
            }
        } else {
            boardView.clearSources(false);

            if (from >= 0) {
                for (Move m : state.legalMoves) {
                    if (from == m.from)
                        boardView.markSource(m.from, m.color, false);
                }
            }
        }

        boardView.postInvalidate();
    }

    /**
     * Handles a tap on a board point, where -1 clears the selection. A first tap selects a point
     * that can move, a second tap on a target plays the move or starts a chain, and tapping the
     * selected point again deselects it.
     */
    @Override
    public void onPointClicked(int point) {
        try {
            ((AppBGActivity) context).btnHideToolbar_Click(null);

            // With no running game the toolbar is shown again; when the host is not playing and
            // the device is offline, SavedGameDialog is opened through startGameOrResume(true).
            if (state == null || state.status == GameStatus.Ended || state.status == GameStatus.NotStarted) {
                ((AppBGActivity) context).updateButtons();
                ((AppBGActivity) context).btnShowToolbar_Click(null);

                if (((GameActivityHost) host).isPlaying())
                    return;

                if (!NetworkUtil.isOnline(context)) {
                    startGameOrResume(true);
                }
            }

            // When input is not ready and the dice-dialog mode applies, the tap reopens that
            // dialog and goes no further.
            if (!inputReady && tryRollAnimation())
                return;

            if (point == -1) {
                selectedPoint = -1;
                refreshBoard();
                return;
            }

            Player humanPlayer = getHumanPlayer();

            if (humanPlayer == null)
                return;

            // In games with a computer or a remote side, taps during the other side's turn only
            // give an error sound and a toast.
            if (getHumanPlayer() != null && state.currentPlayer != getHumanPlayer() && isComputerInvolved() && isGameStarted()) {
                sounds.play(sounds.errorSound(), 1.0f);
                Toast.makeText(context, R.string.term_toast_not_your_turn, Toast.LENGTH_SHORT).show();
                return;
            }

            // With exactly one legal move its source is forced as the selection, so a tap on its
            // target plays it; otherwise a second tap on the selected point clears the selection.
            if (state.legalMoves.size() == 1)
                selectedPoint = state.legalMoves.get(0).from;
            else {
                if (selectedPoint == point) {
                    selectedPoint = -1;
                    refreshBoard();
                    return;
                }
            }

            if (selectedPoint == -1) {
                // Without a selection, a point with no legal move is ignored; a movable one falls
                // through to be selected and highlighted below.
                if (!state.canMoveFrom(point))
                    return;

            } else {
                // A chain found for this source and target is stored in pendingChain without its
                // first move, which is played now; the rest follow from onMoveAnimated.
                if (manager.isLongMoves() && findMoveChain(selectedPoint, point) != null) {
                    boardView.clearTargets(true);
                    boardView.clearSources(true);

                    MoveSequence moves = findMoveChain(selectedPoint, point);
                    pendingChain.game = state;
                    pendingChain.result = moves.copy();

                    Move firstMove = moves.get(0);
                    pendingChain.result.remove(0);
                    applyMove(firstMove);
                    return;
                } else if (state.isLegalMove(selectedPoint, point)) {
                    boardView.clearTargets(true);
                    boardView.clearSources(true);

                    if (manager.isRemoteGame()) {
                        host.sendMove(state.findMove(selectedPoint, point).toString());
                    } else if (manager.isLocalNetworkGame()) {
                        host.sendMove(state.findMove(selectedPoint, point).toString());
                    }

                    state.currentPlayer.finished = false;
                    state.playMove(selectedPoint, point);
                    selectedPoint = -1;
                    return;
                } else if (!state.canMoveFrom(point)) {
                    return;
                }
            }

            selectedPoint = point;

            highlightMoves(point);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates pip scores, sound and animation for a played move. Then, on the local player's turn,
     * it schedules the next chain step 700 ms later if that step is legal, or otherwise refreshes
     * the highlights.
     */
    public void onMoveAnimated(Move move, Player p, String soundId) {
        boardView.setScore(Color.WHITE, AppUtil.pipText(board.whiteScore));
        boardView.setScore(Color.BLACK, AppUtil.pipText(board.blackScore));

        if (move.hit) {
            sounds.play(sounds.soundId(SoundIds.sound_break), 0.5f);
            // A hit also animates the struck checker from its point to 25 in the opponent's
            // colour.
            boardView.animateMove(move.to, 25, move.color.opposite());
        } else {
            sounds.play(sounds.soundId(SoundIds.sound_wooden_figure_2), 2.0f);
        }

        boardView.animateMove(move.from, move.to, move.color);
        boardView.useDice(move.color, move.value);

        if (state.currentPlayer == getHumanPlayer() || !isComputerInvolved()) {
            if (manager.isLongMoves() && pendingChain.game != null && pendingChain.result != null && pendingChain.result.size() > 0 && pendingChain.game.isLegalMove(pendingChain.result.get(0).from, pendingChain.result.get(0).to)) {
                ChainStepCallback callback = new ChainStepCallback(this);
                UiUtil.runDelayed((Activity) context, 700, callback);
            } else {
                int selected = -1;
                boolean samePoint = true;
                // auto-select the point when every legal move starts from it
                for (Move m : state.legalMoves) {
                    if (selected == -1)
                        selected = m.from;
                    else if (selected != m.from) {
                        samePoint = false;
                        break;
                    }
                }

                // No legal moves, or moves from several points, leave nothing selected; for
                // example, sources 6 and 8 give plain highlights, while moves only from 6 select
                // point 6.
                if (selected == -1 || !samePoint)
                    highlightMoves(-1);
                else {
                    selectedPoint = state.legalMoves.get(0).from;
                    highlightMoves(selectedPoint);
                }
            }
        }
    }

    /**
     * After a turn, resyncs the view with the game's board, scores and new dice, then redraws the
     * highlights.
     */
    @Override
    public void onTurnEnded(Move move, Player p, String soundId) {
        try {
            sounds.play(sounds.soundId(SoundIds.sound_figure_shift), 1.0f);
            boardView.setBoard(state.board);
            boardView.setScore(Color.WHITE, AppUtil.pipText(state.board.whiteScore));
            boardView.setScore(Color.BLACK, AppUtil.pipText(state.board.blackScore));
            boardView.rollDice(state.currentRoll, state.turn);
            refreshBoard();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the remaining seconds only from 1 to 15; 0 or more than 15 clears the text. For
     * example, 20 shows nothing and 12 shows 12, in red with a tick sound when the local player's
     * finished flag is set, and in green otherwise.
     */
    public void showCountdown(int timeLeft) {
        if (timeLeft == 0 || timeLeft > 15)
            countdownView.setText("");
        else {
            if (getHumanPlayer().finished) {
                countdownView.setTextColor(android.graphics.Color.RED);
                sounds.play(sounds.soundId(SoundIds.sound_tick), 3.0f);
            } else
                countdownView.setTextColor(android.graphics.Color.GREEN);

            countdownView.setText("" + timeLeft);
        }
    }

    /**
     * Does nothing when both the saved board and the saved dice are empty; otherwise it resumes
     * through startNewGame(false), which still starts fresh if the board data alone is empty.
     */
    public void restoreSavedGame() {
        try {
            boolean newGame = StringUtil.isEmpty(manager.getSavedBoardData()) && StringUtil.isEmpty(manager.getSavedDiceData());
            if (newGame)
                return;
            else
                startNewGame(newGame);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds a game from a SavedGame model: the board text, the single-player flag, the local
     * player's colour and which colour moved first, with dice parsed from historyData and an empty
     * move list.
     */
    public void restoreRemoteGame(SavedGame model) throws Exception {
        Color humanColor = Color.WHITE;

        if (model.myWhite)
            humanColor = Color.WHITE;
        else
            humanColor = Color.BLACK;

        Color first = Color.WHITE;

        if (model.beginWhite)
            first = Color.WHITE;
        else
            first = Color.BLACK;

        board = new Board(model.boardData);

        singlePlayer = model.singlePlayer;

        this.firstPlayer = new Player();

        if (singlePlayer) {
            aiOpponent = new ExternalPlayer(null, manager.getDifficulty());

            secondPlayer = new ComputerPlayer(aiOpponent);
        } else {
            secondPlayer = new Player();
        }

        resetBoard();

        state = new ZalnovioGame(board, firstPlayer, secondPlayer);
        state.listener = this;
        state.observer = this;

        if (aiOpponent != null)
            aiOpponent.controller = state;

        boolean flip = humanColor == Color.WHITE;

        boardView.setFlipped(flip);
        boardView.setBoard(board);

        boardView.setScore(Color.WHITE, AppUtil.pipText(board.whiteScore));
        boardView.setScore(Color.BLACK, AppUtil.pipText(board.blackScore));

        state.movesMade = new MoveList();

        String data = model.historyData;

        state.currentRoll = DiceRoll.parse(data);

        state.startGame(humanColor, first);

        // dice used up ("0"): the side to move is rolling, and that roll shows its own dice
        if (state.currentRoll.total() > 0)
            boardView.rollDice(state.currentRoll, first);

        // Highlights are drawn now only when the local player's finished flag is set or the game
        // is not single-player.
        if (getHumanPlayer().finished || !singlePlayer) {
            highlightMoves(-1);
        }

        updateStatus();

        Toast.makeText(context, R.string.term_toast_game_started, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens SavedGameDialog when a new game is forced or when either the saved board or the saved
     * dice is empty; only with both present is the saved game resumed directly.
     */
    public void startGameOrResume(boolean enforceNew) throws Exception {
        boolean newGame = enforceNew;

        if (!newGame)
            newGame = StringUtil.isEmpty(manager.getSavedBoardData()) || StringUtil.isEmpty(manager.getSavedDiceData());

        if (newGame) {
            SavedGameDialog.show(context, manager, host);
        } else {
            startNewGame(newGame);
        }
    }

    /**
     * Redraws highlights on the local player's turn, or at any time when no computer or remote
     * side is involved.
     */
    public void refreshBoard() {
        if (state == null)
            return;

        if (state.currentPlayer == getHumanPlayer() || !isComputerInvolved()) {
            try {
                highlightMoves(-1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Creates the board from scratch or from saved prefs, picks the opponent type, applies a dice
     * handicap, builds the game and starts it, either fresh or from saved history and dice. A
     * caller's false is overridden when no board is saved.
     */
    public void startNewGame(boolean newGame) throws Exception {
        final Color myColor = manager.prefs.getBoolean("MyCheckersAreWhites", true) ? Color.WHITE : Color.BLACK;
        final Color first = CoinFlip.flip() ? Color.WHITE : Color.BLACK;

        newGame = newGame || StringUtil.isEmpty(manager.getSavedBoardData());

        if (newGame) {
            board = new Board();

            singlePlayer = manager.isSinglePlayer();
        } else {
            board = new Board(manager.getSavedBoardData());

            singlePlayer = manager.prefs.getBoolean("SavedGameIsSinglePlayer", true);
        }

        this.firstPlayer = new Player();

        // Network games face a MatchmakingHandler; otherwise single-player gets a computer
        // opponent and two-player a second local Player.
        if (manager.isRemoteGame() || manager.isLocalNetworkGame()) {
            secondPlayer = new MatchmakingHandler(host);
        } else if (singlePlayer) {
            aiOpponent = new ExternalPlayer(null, manager.getDifficulty());

            secondPlayer = new ComputerPlayer(aiOpponent);
        } else {
            secondPlayer = new Player();
        }

        Dice.reset();

        GameManager.BalanceHistory history = manager.getBalanceHistory();

        // The balance is twice the positives minus the rolls: 10 positives over 12 rolls give 8,
        // which is above 5, so the handicap goes to the opponent's colour; 2 over 12 give -8,
        // which is below -5, so it goes to the local colour.
        int balance = history.positives - history.rolls + history.positives;

        // apply a handicap once the balance leaves the -5..5 range
        if (isComputerInvolved() && manager.getRandomType() != 4) {
            if (balance > 5) {
                GameRules.applyHandicap(myColor.opposite());
            } else if (balance < -5) {
                GameRules.applyHandicap(myColor);
            }
        }

        // Ends the old game and resets the host view before state is replaced.
        resetBoard();

        state = new ZalnovioGame(board, firstPlayer, secondPlayer);
        state.listener = this;
        state.observer = this;

        if (aiOpponent != null)
            aiOpponent.controller = state;

        boolean flip = myColor == Color.WHITE;

        boardView.setFlipped(flip);
        boardView.setBoard(board);

        boardView.setScore(Color.WHITE, AppUtil.pipText(board.whiteScore));
        boardView.setScore(Color.BLACK, AppUtil.pipText(board.blackScore));

        // A fresh remote game that is not a local network game always starts with white; other
        // fresh games use the coin flip.
        if (newGame)
            if (manager.isRemoteGame() && !manager.isLocalNetworkGame()) {
                state.startGame(myColor, Color.WHITE);
            } else
                state.startGame(myColor, first);
        else {
            // Resuming restores the move history, the dice and both saved colour choices from
            // prefs before starting.
            String data = manager.prefs.getString("ExtentedSavedGameHistory", "");

            if (!StringUtil.isEmpty(data))
                state.movesMade = MoveList.parse(data);

            data = manager.getSavedDiceData();

            state.currentRoll = DiceRoll.parse(data);

            state.startGame(manager.prefs.getBoolean("SavedGameMyCheckersAreWhites", true) ? Color.WHITE : Color.BLACK,
                    manager.prefs.getBoolean("SavedGameBeginWhites", true) ? Color.WHITE : Color.BLACK);

            // dice used up ("0"): the side to move is rolling, and that roll shows its own dice
            if (state.currentRoll.total() > 0)
                boardView.showDice(state.currentRoll, manager.prefs.getBoolean("SavedGameBeginWhites", true) ? Color.WHITE : Color.BLACK);
        }

        // Highlights are drawn now when the local player's finished flag is set, or in a
        // two-player game on this device.
        if (getHumanPlayer().finished || !singlePlayer && !manager.isRemoteGame() && !manager.isLocalNetworkGame()) {
            highlightMoves(-1);
        }

        updateStatus();

        Toast.makeText(context, R.string.term_toast_game_started, Toast.LENGTH_SHORT).show();
    }

    /**
     * Works only when random type 5 is set and the game is not networked: it blocks input,
     * computes a roll and posts a dialog showing it. When the dialog reports back, input reopens
     * and the dice read from ChooseDiceDialog are animated and applied. Returns whether the dialog
     * path was taken.
     */
    public final boolean tryRollAnimation() {
        if (manager.getRandomType() == 5 && !isRemoteGame() && !manager.isLocalNetworkGame()) {
            inputReady = false;

            DiceRoll roll = GameRules.computeRoll(3, state.turn, true, false);

            Runnable showDice = ChooseDiceDialog.createShowAction(context, roll.die1, roll.die2, new Callback() {
                @Override
                public void onResult(Object status) {
                    inputReady = true;

                    DiceRoll r = new DiceRoll(ChooseDiceDialog.dice1Face, ChooseDiceDialog.dice2Face);

                    boardView.rollDice(r, state.turn);

                    state.applyRoll(r, true);
                }
            });

            boardView.post(showDice);

            return true;
        }

        return false;
    }

    /**
     * With AutoDiceKey on, the roll animates at once and is applied when the animation ends; with
     * it off, a roll button appears and HintClickListener does the same after a tap.
     */
    public void showDiceRoll(DiceRoll roll) {
        if (state == null)
            return;

        if (manager.prefs.getBoolean("AutoDiceKey", true)) {
            sounds.play(sounds.buttonSound(), 1.0f);

            Callback callback = new Callback() {
                @Override
                public void onResult(Object status) {
                    state.applyRoll(roll, true);
                }
            };

            boardView.rollDice(roll, state.turn, callback);
        } else {
            boardView.rollButton.setVisibility(View.VISIBLE);
            boardView.rollButton.setOnClickListener(new HintClickListener(this, roll));
        }
    }

    /**
     * Resets the host view, ends any running game and refreshes the activity's buttons; the setup
     * methods call it before creating a new game.
     */
    public void resetBoard() {
        if (host != null)
            host.resetView();

        if (state != null)
            state.endGame();

        updateStatus();
    }

    /**
     * A finished game is not resumed: the saved board and dice are cleared.
     */
    public void clearState() {
        manager.setSavedBoardData("");
        manager.prefs.edit().putString("SavedGameDiceData", "").commit();
    }

    public void updateStatus() {
        ((AppBGActivity) context).updateButtons();
    }

    public boolean isGameStarted() {
        return state != null && state.status == GameStatus.Started;
    }

    /**
     * Builds a table with a header row, then a white label row, a row of white's dice pairs, a
     * black label row and a row of black's pairs.
     */
    public Table buildHistoryTable() {
        if (state == null) {
            return null;
        }
        Table table = new Table(5);

        List<String> rows = new ArrayList<>();
        rows.add(manager.getString(R.string.term_stats_dice_score));
        table.setValues(rows);

        rows = new ArrayList<>();
        rows.add(manager.getString(R.string.term_new_game_white));

        table.rows.add(rows);

        String row = "";

        // The index advances by two per pass, joining entries i and i+1 as "a:b;". With five
        // rolled values the pairs are 0-1 and 2-3 and the fifth is left out; with fewer than two
        // values the row is empty.
        for (int i = 0; i < state.whiteClock.rolledDice.size() - 1; i++) {
            row += (state.whiteClock.rolledDice.get(i) + ":" + state.whiteClock.rolledDice.get(i + 1) + ";");
            i++;
        }

        rows = new ArrayList<>();
        rows.add(row);

        table.rows.add(rows);

        rows = new ArrayList<>();
        rows.add(manager.getString(R.string.term_new_game_black));

        table.rows.add(rows);

        row = "";

        for (int i = 0; i < state.blackClock.rolledDice.size() - 1; i++) {
            row += (state.blackClock.rolledDice.get(i) + ":" + state.blackClock.rolledDice.get(i + 1) + ";");
            i++;
        }

        rows = new ArrayList<>();
        rows.add(row);

        table.rows.add(rows);

        return table;
    }

    /**
     * Has one row per die face from 1 to 6, each cell a count and a percentage to one decimal
     * place, for black and then white, with the 2x columns counting doubles; a rate of 0.25 shows
     * as 25.0%.
     */
    public Table buildPointStatsTable() {
        if (state == null) {
            return null;
        }
        Table table = new Table(5);

        List<String> rows = new ArrayList<>();

        rows.add("");
        rows.add(manager.getString(R.string.term_new_game_black));
        rows.add("2x");
        rows.add(manager.getString(R.string.term_new_game_white));
        rows.add("2x");

        table.setValues(rows);

        for (int i = 0; i < 6; i++) {
            rows = new ArrayList<>();
            rows.add("#" + (i + 1));
            rows.add(state.blackClock.faceCounts[i] + "/" + String.format("%.1f", state.blackClock.rate(i) * 100) + "%");
            rows.add(state.blackClock.doublesPerFace[i] + "/" + String.format("%.1f", state.blackClock.faceDoublesRate(i) * 100) + "%");

            rows.add(state.whiteClock.faceCounts[i] + "/" + String.format("%.1f", state.whiteClock.rate(i) * 100) + "%");
            rows.add(state.whiteClock.doublesPerFace[i] + "/" + String.format("%.1f", state.whiteClock.faceDoublesRate(i) * 100) + "%");

            table.rows.add(rows);
        }

        return table;
    }

    /**
     * Has three columns (label, black, white) with rows for debut moves, dice score, average
     * score, skipped rolls and doubles.
     */
    public Table buildGameStatsTable() {
        if (state == null) {
            return null;
        }
        Table table = new Table(3);

        List<String> rows = new ArrayList<>();
        rows.add("");
        rows.add(manager.getString(R.string.term_new_game_black));
        rows.add(manager.getString(R.string.term_new_game_white));
        table.setValues(rows);

        rows = new ArrayList<>();
        rows.add(manager.getString(R.string.term_debutes_moves));

        rows.add("" + state.blackClock.debutMoves());
        rows.add("" + state.whiteClock.debutMoves());

        table.rows.add(rows);

        rows = new ArrayList<>();
        rows.add(manager.getString(R.string.term_stats_dice_score));

        rows.add("" + state.blackClock.diceScore());
        rows.add("" + state.whiteClock.diceScore());

        table.rows.add(rows);

        rows = new ArrayList<>();
        rows.add(manager.getString(R.string.term_stats_average));

        rows.add(String.format("%.1f", state.blackClock.averageScore()));
        rows.add(String.format("%.1f", state.whiteClock.averageScore()));

        table.rows.add(rows);

        rows = new ArrayList<>();
        rows.add(manager.getString(R.string.term_stats_skipped));

        rows.add("" + state.blackClock.passedRolls);
        rows.add("" + state.whiteClock.passedRolls);

        table.rows.add(rows);

        rows = new ArrayList<>();
        rows.add(manager.getString(R.string.term_stats_dice_doubles));

        rows.add(state.blackClock.doublesCount() + "/" + String.format("%.1f", state.blackClock.doublesRate() * 100) + "%");
        rows.add(state.whiteClock.doublesCount() + "/" + String.format("%.1f", state.whiteClock.doublesRate() * 100) + "%");

        table.rows.add(rows);

        return table;
    }

    /**
     * Plays move only if the game accepts it as legal: it forwards the move to the host in network
     * games, clears the current player's finished flag, plays it and drops the selection. An
     * illegal move changes nothing and returns false.
     */
    public final boolean applyMove(Move move) {
        if (state.isLegalMove(move.from, move.to)) {
            if (manager.isRemoteGame()) {
                host.sendMove(move.toString());
            } else if (manager.isLocalNetworkGame()) {
                host.sendMove(move.toString());
            }

            state.currentPlayer.finished = false;
            state.playMove(move.from, move.to);
            selectedPoint = -1;
            return true;
        }

        return false;
    }
}
