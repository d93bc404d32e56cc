/*
 * Drives the main board screen of a dice board game. onCreate builds a GameManager (boardConfig),
 * the BGView board, an online-game host and a GameController, then routes toolbar and menu taps to
 * handlers that open the stats, settings, load-game, share and unlock dialogs. The GameController
 * in game holds the live ZalnovioGame in game.state, which most handlers read first and treat as
 * absent when null. Games are saved two ways: the menu stores SavedGame entries through the
 * manager, while onStop writes the in-progress game into preferences for onCreate to restore.
 * Lifecycle callbacks keep immersive mode applied and disconnect or release the online session
 * when no game is running.
 */
package elmelio.zalnovio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ads.admob.interstitial.AdLoadListener;
import ads.admob.interstitial.InterstitialManager;

import app.zalnovio.ZalnovioManager;
import app.zalnovio.ui.OnlineZalnovioGame;
import app.zalnovio.ui.GameController;
import app.zalnovio.ui.ButtonClickListener;
import app.game.dialog.MessageDialog;
import app.common.GameCallback;
import app.common.ImmersiveMode;
import app.common.board.StatsFormatter;
import app.common.menu.MenuDialog;
import app.common.menu.MenuItemListener;
import app.game2.AppSettings;
import app.common.settings.DifficultyListener;
import app.game2.GameManager;
import app.game2.GameNames;
import app.game2.GameRecord;
import app.game2.GameEventListener;
import app.common.settings.NextSkinListener;
import app.common.settings.ParentalControlListener;
import app.common.settings.PrevSkinListener;
import app.common.settings.RandomTypeListener;
import app.game2.SavedGame;
import app.game2.SettingsDialog;
import app.common.settings.SettingsOkListener;
import app.common.settings.StatisticsDialog;
import app.game2.Table;
import app.game.dialog.CloseClickListener;
import app.game.dialog.DoubleButtonDialog;
import app.game.dialog.LoadGameDialog;
import app.game.dialog.ResetStatsListener;
import app.game.dialog.StatsDialog;
import app.game.base.GameStatus;
import app.game.base.Color;
import app.games.online.host.GameActivityHost;
import app.engine.online.TurnOffTimerListener;
import app.engine.online.base.BGBaseActivity;
import app.engine.online.dialogs.ChatDialog;
import app.engine.online.dialogs.GamesHistoryDialog;
import app.zalnovio.ui.MatchmakingHandler;
import app.engine.skin.SkinBase;
import app.game.ComputerPlayer;
import app.game.engine.ZalnovioGame;
import app.game.MoveHistory;
import app.game.Player;
import app.common.CheckboxSink;
import app.util.Callback;
import app.util.CodeUtil;
import app.util.PrefsUtil;
import app.util.StringUtil;
import app.game.dialog.InputDialog;
import app.game.dialog.OkCallback;
import app.util.GameDateText;

import app.util.AppUtil;
import com.google.android.gms.ads.MobileAds;

import java.util.List;
import java.util.Map;

import elmelio.ui.zalnovio.BGView;

public class AppBGActivity extends BGBaseActivity implements GameCallback {

    /**
     * Toolbar button ids that onCreate wires to one shared ButtonClickListener; every id must
     * exist in the main layout, because the findViewById result is used without a null check.
     */
    public static final int[] buttonIds = new int[] {
            R.id.btnNewGame,
            R.id.btnRematch,
            R.id.btnSurrender,
            R.id.btnProposeDraw,
            R.id.btnChat,
            R.id.btnUndo,
            R.id.btnSettings,
            R.id.btnReview,
            R.id.btnMenu,
            R.id.btnDice,
            R.id.btnDisconnect,
            R.id.btnShowToolbar
    };

    /**
     * Controller for the current match, created once in onCreate and also stored in the inherited
     * activeGame; its state field is null until a game exists, which is why handlers check it
     * first.
     */
    public GameController game;

	/**
	 * Board view from the layout; when settings change, new figure sizes and options are pushed
	 * into it.
	 */
	public BGView boardView;

    public boolean paused = false;

    /**
     * Shows the statistics dialog: a header line with coins, random generator, colour, network
     * role and a check code, followed by the game, point and history tables. Any exception while
     * building is printed, and the dialog is then not shown.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void btnDice_Click(View v) {
    	try {

	        Table tblStatsGame = game.buildGameStatsTable();
	        Table tblStatsPoint = game.buildPointStatsTable();
	        Table tblHistory = game.buildHistoryTable();
	        Table[] tables = new Table[] { 
	        		tblStatsGame, tblStatsPoint, tblHistory};
	        
	        StatsFormatter statsFormatter = new StatsFormatter(this.boardConfig, game.state);
	        GameManager.BalanceHistory counters = this.boardConfig.getBalanceHistory();

	        // The dialog opens only when a game-stats table was built; a null table means nothing
	        // is shown.
	        if (tblStatsGame != null) {
	            GameManager manager = this.boardConfig;
	            // Shown coins include a bonus of 100 once the app is purchased, so 250 stored
	            // coins display as "350C".
	            StringBuilder header = new StringBuilder()
	                    .append(this.boardConfig.getString(R.string.term_stats_coins)).append(": ")
	                    .append(this.boardConfig.getOnlineInfo().coins + (this.boardConfig.isPurchased() ? 100 : 0))
	                    .append("C, ");
	            int randomType = this.boardConfig.getRandomType();
	            // Maps the random type to a label: 1 Standard, 2 Mersenne, 3 Balanced Mersenne, 4
	            // Freedom, 5 Manual, and any other value Default; for example type 3 yields
	            // "[Balanced Mersenne]".
	            String randomName = randomType != 1
	                    ? randomType != 2
	                    ? randomType != 3 ? randomType != 4 ? randomType != 5 ? "[Default]" : "[Manual]" : "[Freedom]" : "[Balanced Mersenne]"
	                    : "[Mersenne]" : "[Standard]";
	            // The colour is that of firstPlayer. The role reads client only for a
	            // local-network game whose second player, a MatchmakingHandler, is not the server;
	            // every other case, offline games included, reads server.
	            header.append(randomName).append(", ")
	                    .append(game.firstPlayer.color == Color.WHITE
	                            ? this.boardConfig.getString(R.string.term_new_game_white)
	                            : this.boardConfig.getString(R.string.term_new_game_black)).append(", ")
	                    .append(game.isLocalNetworkGame() && !((MatchmakingHandler) game.secondPlayer).host.isServer
	                            ? this.boardConfig.getString(R.string.term_button_client)
	                            : this.boardConfig.getString(R.string.term_button_server)).append(",#");

	            // check code derived from the counters
	            int total = counters.positives;
	            // The encoded value equals 2*positives - rolls: with 10 positives and 4 rolls,
	            // CodeUtil.encode receives 16, and its result follows the "#" that ends the
	            // header.
	            StatsDialog.showStats(this,
					manager,
					header.append(CodeUtil.encode(total - counters.rolls + total)).toString(),
					tables, 
					statsFormatter.format(game.firstPlayer.color),
					false);
	        }
    	}
        catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    /**
     * Starts a game from the play button. The very first launch skips the interstitial ad; later
     * launches show the ad and restart the game from its callback.
     */
    public void btnPlay_Click(View v) {
        CheckboxSink settings = this.boardConfig;
        // The stored flag defaults to true, so a fresh install reads as a first launch. It is
        // written false and committed before the game starts, so a failure in startGameOrResume
        // cannot grant a second ad-free start.
        boolean firstLaunch = settings.prefs.getBoolean("IsFirstLounching", true);
        if (firstLaunch) {
            settings.prefs.edit().putBoolean("IsFirstLounching", false).commit();
        }
        if (firstLaunch) {
            try {
                game.startGameOrResume(true);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // restartGame runs only when the interstitial manager invokes this callback; the
        // first-launch path above calls startGameOrResume directly instead.
        AppUtil.interstitialManager().showAd(new Callback() {
            @Override
            public void onResult(Object t) {
                AppBGActivity.this.restartGame();
            }
        });
    }

    /**
     * Builds and shows the settings dialog. Each checkbox is preset from the manager or
     * preferences and hidden when the manager reports its feature unsupported. Saving is done by
     * SettingsOkListener, which receives onSettingsApplied to push the new values into the running
     * game and the view.
     */
    public void btnSettings_Click(View v) {
            final GameManager manager = this.boardConfig;
            // Runs after settings are applied. It copies a changed difficulty into the AI opponent
            // with a toast, reloads figures only when the bigger-figures flag changed, refreshes
            // the board, and resets the system UI flags when immersive mode was switched off.
            final Callback onSettingsApplied = new Callback() {
                @Override
                public void onResult(Object t) {
                    GameController controller = game;
                    // Only games with an aiOpponent get the new difficulty; games without one are
                    // left untouched.
                    if (controller.aiOpponent != null) {
                        if (controller.aiOpponent.difficulty != controller.manager.getDifficulty()) {
                            controller.aiOpponent.difficulty = controller.manager.getDifficulty();
                            Toast.makeText(controller.context,
                                R.string.term_toast_difficulty_changed, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // BGView.biggerFigures is static and shared by every board view; comparing it
                    // first avoids reloading the figures when nothing changed.
                    if (BGView.biggerFigures != boardConfig.isBiggerFigures()) {
                        BGView.biggerFigures = boardConfig.isBiggerFigures();
                        boardView.reloadFigures();
                    }
                    boardView.refreshSettings();

                    Window w = getWindow();

                    // Immersive handling needs API 19 (KitKat). When the preference is now off,
                    // the decor view gets a stable fullscreen layout without the immersive flags,
                    // so the system bars can show.
                    if (ImmersiveMode.enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ImmersiveMode.active = PrefsUtil.isImmersiveMode(w.getContext());
                        if (!ImmersiveMode.active) {
                            w.getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                }
            };

            final SettingsDialog dlg = new SettingsDialog(this);

            // This box is looked up again below as chkChildLock; both variables refer to the same
            // view, which gets its listener here and its checked state there.
            CheckBox parentalControl = (CheckBox)dlg.findViewById(R.id.parentalControlBox);
            parentalControl.setOnClickListener(new ParentalControlListener(parentalControl, this,
                    manager, dlg));

            final Button btnOK = (Button)dlg.findViewById(R.id.dialogButtonOK);
            btnOK.setOnClickListener(new SettingsOkListener(manager, dlg, this, onSettingsApplied));

            CheckBox chkDarkCells = (CheckBox) dlg.findViewById(R.id.boxDarkCells);
            // When no preference exists yet, the dark-cells box takes manager.darkCellsDefault.
            if (manager.darkCellsSupported) {
                chkDarkCells.setChecked(manager.prefs.getBoolean("DarkCellsKey", manager.darkCellsDefault));
            }
            else {
                chkDarkCells.setVisibility(View.GONE);
            }
            CheckBox chkImmersiveMode = (CheckBox) dlg.findViewById(R.id.immersiveModeBox);
            if (CheckboxSink.immersiveModeSupported) {
                chkImmersiveMode.setChecked(PrefsUtil.isImmersiveMode(this));
            }
            else {
                chkImmersiveMode.setVisibility(View.GONE);
            }

            CheckBox chkRandom = (CheckBox) dlg.findViewById(R.id.randomBox);
            // With the random choice enabled, the box is always shown checked and its text names
            // the current generator. SettingsDialog.randomType is static and is seeded with the
            // stored type before the label is built; RandomTypeListener updates it on taps.
            if (AppSettings.showRandomChoice) {
                chkRandom.setVisibility(View.VISIBLE);
                chkRandom.setChecked(true);
                SettingsDialog.randomType = manager.getRandomType();
                chkRandom.setText(SettingsDialog.getRandomTypeName(manager));
                chkRandom.setOnClickListener(new RandomTypeListener(chkRandom, manager));
            }
            else {
                chkRandom.setVisibility(View.GONE);
            }

            CheckBox chkRandomizeOnPlay = (CheckBox) dlg.findViewById(R.id.chooseRulesBox);
            if (chkRandomizeOnPlay != null) {
                chkRandomizeOnPlay.setVisibility(View.GONE);
            }

            CheckBox chkChildLock = (CheckBox) dlg.findViewById(R.id.parentalControlBox);
            if (manager.parentalControlSupported) {
                // Checked exactly when a parental password is stored; an empty or missing password
                // leaves it unchecked.
                chkChildLock.setChecked(!StringUtil.isEmpty(manager.getParentalPassword()));
            }
            else {
                chkChildLock.setVisibility(View.GONE);
            }

            // Several boxes from here on are preset from preferences but always hidden in this
            // game, so the user cannot toggle them in this dialog.
            CheckBox chkMandatoryJumps = (CheckBox) dlg.findViewById(R.id.boxMandatoryJumps);
            chkMandatoryJumps.setVisibility(View.GONE);
            
            CheckBox chkNumbers = (CheckBox) dlg.findViewById(R.id.numbersBox);
            chkNumbers.setChecked(manager.isBoardNumbers());
            if (!manager.numbersSupported) {
                chkNumbers.setVisibility(View.GONE);
            }

            CheckBox chkShowBiggerFigures = (CheckBox) dlg.findViewById(R.id.boxShowBiggerFigures);
            chkShowBiggerFigures.setChecked(manager.isBiggerFigures());
            if (!manager.biggerFiguresSupported) {
                chkShowBiggerFigures.setVisibility(View.GONE);
            }

            CheckBox chkFlipHorizontally = (CheckBox) dlg.findViewById(R.id.boxFlipHorizontally);
            chkFlipHorizontally.setChecked(PrefsUtil.getBoolean(this, "FlipBoardHorizontally", false));
            chkFlipHorizontally.setVisibility(View.GONE);

            CheckBox chkFlipVertically = (CheckBox) dlg.findViewById(R.id.boxFlipVertically);
            chkFlipVertically.setChecked(manager.prefs.getBoolean("FlipBoardVerticallyKey", false));
            chkFlipVertically.setVisibility(View.GONE);

            CheckBox chkAutoDice = (CheckBox) dlg.findViewById(R.id.autoDiceBox);
            chkAutoDice.setChecked(manager.isAutoDice());
            if (!manager.autoDiceSupported) {
                chkAutoDice.setVisibility(View.GONE);
            }

            CheckBox chkLongMoves = (CheckBox) dlg.findViewById(R.id.longMovesBox);
            chkLongMoves.setChecked(manager.isLongMoves());
            if (!manager.longMovesSupported) {
                chkLongMoves.setVisibility(View.GONE);
            }

            CheckBox chkQuickMoves = (CheckBox) dlg.findViewById(R.id.quickMovesBox);
            chkQuickMoves.setChecked(manager.prefs.getBoolean("QuickMovesKey", false));
            chkQuickMoves.setVisibility(View.GONE);

            CheckBox chkTalkBack = (CheckBox) dlg.findViewById(R.id.boxTalkBack);
            chkTalkBack.setChecked(manager.prefs.getBoolean("TalkBackKey", false));
            chkTalkBack.setVisibility(View.GONE);

            CheckBox chkMaxCapturing = (CheckBox) dlg.findViewById(R.id.maxCapturingBox);
            chkMaxCapturing.setChecked(manager.prefs.getBoolean("MaxCapturingKey", true));
            chkMaxCapturing.setVisibility(View.GONE);

            CheckBox chkDoublingCube = (CheckBox) dlg.findViewById(R.id.doublingCubeBox);
            chkDoublingCube.setChecked(manager.prefs.getBoolean("DoublingCubeKey", false));
            if (!manager.doublingCubeSupported) {
                chkDoublingCube.setVisibility(View.GONE);
            }

            CheckBox chkPlaySounds = (CheckBox) dlg.findViewById(R.id.playSoundsBox);
            chkPlaySounds.setChecked(manager.isPlaySounds());

            CheckBox chkHighlightCells = (CheckBox) dlg.findViewById(R.id.highlightCellsBox);
            chkHighlightCells.setChecked(manager.isHighlightCells());
            if (!manager.highlightCellsSupported) {
                chkHighlightCells.setVisibility(View.GONE);
            }

            CheckBox chkHighlightHome = (CheckBox) dlg.findViewById(R.id.highlightHome);
            chkHighlightHome.setChecked(manager.prefs.getBoolean("HighlightHome", false));
            if (!manager.highlightHomeSupported) {
                chkHighlightHome.setVisibility(View.GONE);
            }

            CheckBox chkSinglePlayer = (CheckBox) dlg.findViewById(R.id.isSinglePlayerBox);
            chkSinglePlayer.setChecked(manager.isSinglePlayer());

            // The frame box and the single-player box are tied. When the frame option is
            // supported, the single-player box is hidden; hideSinglePlayer hides it too. It shows
            // only when neither holds.
            CheckBox chkShowBoardFrame = (CheckBox) dlg.findViewById(R.id.showBoardFrameBox);
            chkShowBoardFrame.setChecked(manager.prefs.getBoolean("ShowBoardFrame", true));
            if (!manager.boardFrameSupported) {
                chkShowBoardFrame.setVisibility(View.GONE);
            }
            else {
                chkSinglePlayer.setVisibility(View.GONE);
            }

            if (manager.hideSinglePlayer) {
                chkSinglePlayer.setVisibility(View.GONE);
            }

            CheckBox chkUseMarkLastMove = (CheckBox) dlg.findViewById(R.id.markLastMoveBox);
            chkUseMarkLastMove.setChecked(manager.prefs.getBoolean("UseMarkLastMove", true));
            if (!manager.markLastMoveSupported) {
                chkUseMarkLastMove.setVisibility(View.GONE);
            }

            CheckBox chkUseShowAttackedPieces = (CheckBox) dlg.findViewById(R.id.showAttackedPiecesBox);
            chkUseShowAttackedPieces.setChecked(manager.prefs.getBoolean("UseShowAttackedPiecesKey", manager.attackedPiecesDefault));
            if (!manager.attackedPiecesSupported) {
                chkUseShowAttackedPieces.setVisibility(View.GONE);
            }

            CheckBox chkEnableHint = (CheckBox) dlg.findViewById(R.id.enableHintBox);
            chkEnableHint.setChecked(manager.prefs.getBoolean("EnableHintKey", false));
            if (!manager.hintSupported) {
                chkEnableHint.setVisibility(View.GONE);
            }
    		
            CheckBox chkEnableUndo = (CheckBox) dlg.findViewById(R.id.enableUndoBox);
            chkEnableUndo.setChecked(!manager.prefs.getBoolean("DisableUndoMove", false));
            chkEnableUndo.setVisibility(View.GONE);

            final SeekBar difficultySeekBar = (SeekBar) dlg.findViewById(R.id.difficultySeekBar);

            if (!manager.difficultySupported) {
                dlg.findViewById(R.id.difficultyDesc).setVisibility(View.INVISIBLE);
                dlg.findViewById(R.id.difficultySeekBar).setVisibility(View.GONE);
                dlg.findViewById(R.id.difficultyMinValue).setVisibility(View.GONE);
                dlg.findViewById(R.id.difficultyMaxValue).setVisibility(View.GONE);
                dlg.findViewById(R.id.difficultyLevel).setVisibility(View.GONE);
            }
            else {
                // The seek bar is zero-based, so its range and position are shifted by
                // minDifficulty: with min 1, max 5 and difficulty 3, the bar's max is 4, its
                // progress is 2 and the label reads "level 3".
                difficultySeekBar.setMax(manager.maxDifficulty - manager.minDifficulty);
                difficultySeekBar.setProgress(manager.getDifficulty() - manager.minDifficulty);

                final TextView difficultyLevel = (TextView) dlg
                        .findViewById(R.id.difficultyLevel);
                // The label counts levels from 1 whatever minDifficulty is.
                difficultyLevel.setText(manager.getString(R.string.term_stats_level).toLowerCase() + " " + (manager.getDifficulty() + 1 - manager.minDifficulty));

                difficultySeekBar
                        .setOnSeekBarChangeListener(new DifficultyListener(difficultyLevel, manager));
            }

            final TextView boardSizeDesc = (TextView) dlg.findViewById(R.id.boardSizeDesc);
            final SeekBar boardSizeSeekBar = (SeekBar) dlg.findViewById(R.id.boardSizeSeekBar);
            final TextView boardSizeMinValue = (TextView) dlg.findViewById(R.id.boardSizeMinValue);
            final TextView boardSizeMaxValue = (TextView) dlg.findViewById(R.id.boardSizeMaxValue);

            if (!manager.boardSizeSupported) {
                boardSizeDesc.setVisibility(View.GONE);
                boardSizeSeekBar.setVisibility(View.GONE);
                boardSizeMinValue.setVisibility(View.GONE);
                boardSizeMaxValue.setVisibility(View.GONE);

            }
            else {
                // Unlike the difficulty bar, the board-size bar starts at zero with no offset; its
                // position comes from the "BoardSizeValue" preference or, when that is absent,
                // defaultBoardSize.
                boardSizeSeekBar.setMax(manager.maxBoardSize);
                boardSizeSeekBar.setProgress(manager.prefs.getInt("BoardSizeValue",
                        manager.defaultBoardSize));
            }

            final ImageButton btnChangeSkin = (ImageButton) dlg
                    .findViewById(R.id.btnChangeImageSkin);
            final ImageButton btnChangeSkinPrev = (ImageButton) dlg
                    .findViewById(R.id.btnChangeSkinPrev);
            final ImageButton btnChangeSkinNext = (ImageButton) dlg
                    .findViewById(R.id.btnChangeSkinNext);
            if (manager.skinsSupported) {
                NextSkinListener nextSkinListener = new NextSkinListener(manager,
                        btnChangeSkin);
                PrevSkinListener prevSkinListener = new PrevSkinListener(
                        manager, btnChangeSkin);

                btnChangeSkin.setVisibility(View.VISIBLE);
                // Skin numbers are 1-based while the skins list is 0-based, hence the minus one:
                // skin 1 shows the drawable of the list's first entry.
                btnChangeSkin.setImageResource(SkinBase.config.skins.get(manager.getSkin() - 1).drawableId);
                // Tapping the preview image advances just like the next button, because both share
                // one NextSkinListener.
                btnChangeSkin.setOnClickListener(nextSkinListener);

                btnChangeSkinPrev.setVisibility(View.VISIBLE);
                btnChangeSkinPrev.setOnClickListener(prevSkinListener);

                btnChangeSkinNext.setVisibility(View.VISIBLE);
                btnChangeSkinNext.setOnClickListener(nextSkinListener);
            }
            else {
                btnChangeSkin.setVisibility(View.GONE);
                btnChangeSkinPrev.setVisibility(View.GONE);
                btnChangeSkinNext.setVisibility(View.GONE);
            }

            // finishSetup runs only after every control above is configured, just before the
            // dialog is shown.
            SettingsDialog.finishSetup(manager, dlg);
            dlg.show();
    }
    
    /**
     * Shows saved games grouped by category, then a "no category" section. Picking a row restores
     * that game through the controller; a failed restore shows an error message instead of
     * propagating the exception.
     */
    public void showLoadGameDialog() {
        // rowHeight is static and shared by every LoadGameDialog, so it is set before any rows are
        // added.
        LoadGameDialog.rowHeight = 140;
        final GameManager manager = this.boardConfig;

        final GameEventListener bootAction = new GameEventListener() {
        	@Override
            public void onSelected(SavedGame item) {
                try {
                    game.restoreRemoteGame(item);
                }
                catch (Exception ex) {
                    MessageDialog.showMessage(AppBGActivity.this, getString(R.string.term_error_header),
                            getString(R.string.term_error_message_imposible_load_game));
                    ex.printStackTrace();
                }
            }
        };

        final List<SavedGame> storage = manager.getSavedGames();

        final LoadGameDialog loadGameDlg = new LoadGameDialog(this);
        
        LinearLayout panel = (LinearLayout)loadGameDlg.findViewById(R.id.LoadGamePanel);
        
        // With no saved games, only a single notice label is added, and no category or "no
        // category" headers appear.
        if (storage.size() == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView label = new TextView(this);
            label.setLayoutParams(layoutParams);
            label.setTextColor(0xff481313);
            label.setBackgroundColor(0x22000000);
            int padding = (int) AppUtil.dpToPx(3f, this);
            label.setPadding(padding, padding, padding, padding);
            label.setText(R.string.term_choose_game_no_games);
            panel.addView(label);
        }
        else {
	        // A category header is added only when its list is non-null and non-empty, so empty
	        // categories leave no stray header.
	        for (Map.Entry<String, List<SavedGame>> category : manager.gamesByCategory.entrySet()) {
	        	if (category.getValue() != null && category.getValue().size() > 0) {
		            LoadGameDialog.addInfoRow(this, panel, category.getKey());
	                for (SavedGame item: category.getValue()) {
	                    LoadGameDialog.addGameRow(
	                        this,
	                        this,
	                        manager, 
	                        storage,
	                        item,
	                        loadGameDlg,
	                        panel, 
	                        bootAction);
	                }
	        	}
	        }
	
	        // The "no category" header is added even when every game has a category; in that case
	        // it stands with no rows under it.
	        LoadGameDialog.addInfoRow(this, panel, manager.getString(R.string.term_menu_no_category));
	        // Only games for which GameNames.hasCategory is false are listed in this section.
	        for (SavedGame item : storage) {
	            if (!GameNames.hasCategory(item)) {
	                LoadGameDialog.addGameRow(
	                    this,
	                    this,
	                    manager, 
	                    storage,
	                    item,
	                    loadGameDlg, 
	                    panel, 
	                    bootAction);
	            }
	        }
        }

        TextView title = (TextView) loadGameDlg.findViewById(R.id.title);
        // The title shows the total number of saved games, for example "(7)".
        title.setText(manager.getString(R.string.term_choose_game_header) + " (" + storage.size() + ")");

        Button btnCancel = (Button) loadGameDlg
                .findViewById(R.id.dialogButtonCancel);
        btnCancel.setOnClickListener(new CloseClickListener(loadGameDlg));

        Button btnReset = (Button) loadGameDlg
                .findViewById(R.id.dialogButtonReset);
        btnReset.setOnClickListener(new ResetStatsListener(loadGameDlg, manager));

        loadGameDlg.show();
    }
    
    /**
     * Opens the system share chooser with a recommendation text and the app's store page. In debug
     * mode the moves and the game-stats table are appended. Does nothing when no game exists.
     */
    public void btnShare_Click(View v) {
        try {
            if(game.state == null) {
                return;
            }
        
            Table tblStatsGame = game.buildGameStatsTable();

            String extraMessage = this.boardConfig.getString(R.string.term_text_try_app);
            extraMessage += "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";

            String text = extraMessage;
            
            if(this.boardConfig.isDebugMode()) {
                String moves = game.state.movesMade.toString();

                // tblStatsGame is joined by string conversion, so a null table appears as the text
                // "null".
                text += "Moves: \n" + moves + "\n" +
                        "Stats: \n" + tblStatsGame; 
            }
            
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");
	        shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.boardConfig.getString(R.string.app_name));
	        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
	        startActivity(Intent.createChooser(shareIntent, this.boardConfig.getString(R.string.term_menu_recommend_friend)));
        }
        catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    /**
     * Shows the full toolbar and hides the small toggle button; btnHideToolbar_Click does the
     * reverse.
     */
    public void btnShowToolbar_Click(View v) {
        View smallButton = this.findViewById(R.id.btnShowToolbar);
        smallButton.setVisibility(View.INVISIBLE);
        View toolbar = this.findViewById(R.id.toolbarInnerContainer);
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void btnStats_Click(final View v) {
        // Nothing needs to happen when the statistics dialog closes, so the callback is empty.
        final Callback onStatsClosed = new Callback() {
            @Override
            public void onResult(Object t) {}
        };
        
		StatisticsDialog.show(this, boardConfig, onStatsClosed);
    }
    
    /**
     * Undoes the last move unless no game exists or no moves were made. In a single-player game it
     * also refuses while the current player is not the human, so undo cannot act during the
     * computer's turn.
     */
    public void btnUndo_Click(View v) {
        if(game.state == null ||
            game.state.movesMade.moves.size() <= 0 ||
            (game.state.currentPlayer != game.getHumanPlayer() && game.singlePlayer)) {
                return;
        }
        try {
            game.state.undo();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Opens the address held in the app_rules string resource in whichever app handles ACTION_VIEW
     * for it.
     */
    public void showRules() {
		String loc = getString(R.string.app_rules);
		Intent itn = new Intent(Intent.ACTION_VIEW);
		itn.setData(Uri.parse(loc));
		startActivity(itn);
	}
    
    /**
     * Compares the entered text to a fixed code. A match unlocks the app, hides the ad view if
     * there is one and shows a confirmation; any other text reports an incorrect code. A null code
     * would throw, since equals is called on it.
     */
    public final void checkUnlockCode(String code) {
        if (code.equals("1983")) {
            this.boardConfig.unlockApp();

            if (this.getAdView() != null) {
                this.getAdView().setVisibility(View.GONE);
            }

            String message = this.boardConfig.getString(R.string.term_message_app_unlocked);
            MessageDialog.showMessage(this,
                    this.boardConfig.getString(R.string.term_notification_header),
                    message);
        }
        else {
            MessageDialog.showMessage(this,
                    getString(R.string.term_notification_header),
                    getString(R.string.term_message_incorrect_code));
        }
    }

    /**
     * Starts a new game or resumes one, printing any failure rather than propagating it.
     */
    public final void restartGame() {
        try {
            game.startGameOrResume(true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When OK is pressed, the typed text goes straight to checkUnlockCode; no cancel callback is
     * passed.
     */
    public void showUnlockCodeDialog() {
        InputDialog.show(this, R.string.term_message_enter_unlock_code,
                R.string.term_button_ok, R.string.term_button_cancel,
        new OkCallback() {
            @Override
            public void onText(String value) {
                AppBGActivity.this.checkUnlockCode(value);
            }
        }, null);
    }
    
    @Override
    public void updateButtons() {

        updateNewGameButton(R.id.btnNewGame);
        updateUndoButton(R.id.btnUndo);
        updateSurrenderButton(R.id.btnSurrender);
        updateRematchButton(R.id.btnRematch);
        updateChatButton(R.id.btnChat);
        updateSettingsButton(R.id.btnSettings);
        updateMenuButton(R.id.btnMenu);
        updateDisconnectButton(R.id.btnDisconnect);
    }
    
    @Override
    public void showMainMenu() {
    	// When the manager reports the menu as locked, no menu appears at all.
    	if(boardConfig.isMenuLocked()) {
    		return;
    	}
    	
        MenuDialog menu = new MenuDialog(this);

        View.OnClickListener helpButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRules();
            }
        };

        ImageButton showHelpButton = 
                (ImageButton)menu.findViewById(R.id.btnMenuHelp);
        showHelpButton.setOnClickListener(helpButtonListener);
        showHelpButton.setVisibility(View.VISIBLE);

        // There are two item sets. During an active remote game, only online items and settings
        // are offered. Otherwise the menu offers local save/load, rules, stats, settings and
        // sharing, plus the unlock-code entry until the app is purchased.
        menu.columns = 4;
        if (boardConfig.isRemoteGame() && onlineGame.isPlaying()) {

            if (onlineGame.isSignedIn()) {
                menu.addItem(R.string.term_menu_games_history);
            }
            
            menu.addItem(R.string.term_online_about_me);
            menu.addItem(R.string.term_online_about_opponent);
            menu.addItem(R.string.term_menu_turn_off_timer);
            menu.addItem(R.string.term_button_chat);
            menu.addItem(R.string.term_button_settings);
        }
        else {

            if (onlineGame.isSignedIn()) {
                menu.addItem(R.string.term_button_chat);
                menu.addItem(R.string.term_menu_games_history);
            }

            menu.addItem(R.string.term_menu_save_game);
            menu.addItem(R.string.term_menu_load_game);
            menu.addItem(R.string.term_info_game_rules);
            menu.addItem(R.string.term_menu_stats);
            menu.addItem(R.string.term_button_settings);
            menu.addItem(R.string.term_menu_recommend_friend);

            if(!this.boardConfig.isPurchased()) {
            	menu.addItem(R.string.term_message_enter_unlock_code);
            }
        }

        if (menu.itemCount == 0) {
            return;
        }
        			
        menu.setOnItemSelected(new MenuItemListener() {
            @Override
            public void onItemSelected(int pos, int itemId) {
                // Chat and history open their dialogs and then fall through to the promo handling
                // and the second chain below. The unlock and rules items return early and skip
                // both.
                if (itemId == R.string.term_menu_games_history) {
                    GamesHistoryDialog.show(AppBGActivity.this, boardConfig, false);
                }
                else if (itemId == R.string.term_button_chat) {
                    ChatDialog.show(AppBGActivity.this,
                        boardConfig,
                        onlineGame);
                }
                else if (itemId == R.string.term_message_enter_unlock_code) {
                    showUnlockCodeDialog();
                    return;
                }

                if (itemId == R.string.term_info_game_rules) {
                    showRules();
                    return;
                }

                // handlePromoMenu receives every selected id that reaches this point, together
                // with these names.
                String[] promoNames = new String[] { "APPGRATUITA", "APPOFTHEDAY", "APPGRATIS" };
                handlePromoMenu(promoNames, itemId);
                
                if (itemId == R.string.term_menu_stats) {
                    btnStats_Click(null);
                }
                else if (itemId == R.string.term_button_settings) {
                    btnSettings_Click(null);
                }
                else if (itemId == R.string.term_menu_save_game) {
					// Saving is skipped when no game exists or the game is remote.
					if (game.state != null && !game.manager.isRemoteGame()) {
						SavedGame savedGame = new SavedGame();
						savedGame.boardData = game.board.toString();
						// beginWhite records whose turn it is right now; myWhite records the
						// colour of firstPlayer.
						savedGame.beginWhite = game.state.currentPlayer.color == Color.WHITE;
						savedGame.myWhite = game.firstPlayer.color == Color.WHITE;
						ComputerPlayer computerPlayer = null;
						Player first = game.firstPlayer;
						Player second = game.secondPlayer;
						// The game counts as single-player when either side is a ComputerPlayer;
						// if either player is null, it is saved as two-player.
						if (first != null && second != null) {
							if (first instanceof ComputerPlayer) { 
								computerPlayer = (ComputerPlayer)first; 
							}
							else if (second instanceof ComputerPlayer) {
								computerPlayer = (ComputerPlayer)second; 
							}
						}
						savedGame.singlePlayer = computerPlayer != null;
						// no roll yet (the dice wait for a tap): the side to move rolls when it is loaded
						savedGame.historyData = game.state.currentRoll == null ? "" : game.state.currentRoll.toString();
						savedGame.movesText = game.state.movesMade.toString();
						// Each save is inserted at index 0, so the newest is listed first; the
						// whole list is then persisted.
						game.manager.getSavedGames().add(0, savedGame);
						game.manager.saveSavedGames();
						Toast.makeText(game.context, 
							R.string.term_toast_game_stored, 
							Toast.LENGTH_LONG).show();
					}
                }
                else if (itemId == R.string.term_menu_load_game) {
                	showLoadGameDialog();
                }
                else if (itemId == R.string.term_menu_turn_off_timer) {
                    if (onlineGame != null) {
                        GameActivityHost online = onlineGame;
                        // Confirmation is asked only while the timer is still on;
                        // TurnOffTimerListener acts when the yes button is pressed.
                        if (!online.timerDisabled) {
                            DoubleButtonDialog.showDoubleButton(online.activity, R.string.term_menu_turn_off_timer,
                                    R.string.term_message_approve_turn_off_timer,
                                    R.string.term_button_yes, R.string.term_button_cancel,
                                    new TurnOffTimerListener(online), null);
                        }
                    }
                }
                else if (itemId == R.string.term_menu_enable_chat) {
                    boardConfig.enableChat();
                    updateButtons();
                }
                else if (itemId == R.string.term_menu_disable_chat) {
                    boardConfig.disableChat();
                    updateButtons();
                }
            }
        });
        menu.show();
    }
    
	/**
	 * Called when the activity is first created.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // Window preparation and immersive mode are applied before super.onCreate and
	    // setContentView, so they are in place before any content is laid out.
	    this.prepareWindow();

        ImmersiveMode.enabled = true;
        ImmersiveMode.apply(getWindow());
        
        this.setWebClientId(getString(R.string.default_web_client_id));
        
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

	    // The manager is created after the layout is set, and it must exist before the board-view
	    // options and the controller below read it.
	    this.boardConfig = new ZalnovioManager(this);

        TextView txtTimemout = (TextView)findViewById(R.id.txtTimemout);
        this.boardView = (BGView) findViewById(R.id.gameBoard);

        Typeface typeface = Typeface.createFromAsset(this.getAssets(),"csmb.ttf");

        Button rollButton = (Button) findViewById(R.id.btnRoll);
        Button doubleButton = (Button) findViewById(R.id.btnDouble);

        boardView.typeface = typeface;
        // The static figure-size flag is set before the board view draws anything.
        BGView.biggerFigures = boardConfig.isBiggerFigures();
        boardView.setButtons(doubleButton, rollButton);

        boardView.setCallback(this);

        boardView.setRotated(false);


        this.initGameServices();

        // The online host and the controller reference each other. The controller takes onlineGame
        // in its constructor, and onlineGame.host is assigned right after, so that link is null
        // only between these two statements.
        this.onlineGame = new OnlineZalnovioGame(this, this.boardConfig);
        
        activeGame = game = 
            new GameController(this,
        		this.boardView, 
        		this.boardConfig, 
        		this.onlineGame, 
        		this, 
        		txtTimemout);
        
        onlineGame.host = game;

        if(this.boardConfig.isOnlineGameEscaped()) {
            Toast.makeText(this, "Online game escape is applied. Don't cheat!", Toast.LENGTH_LONG).show();
        }

        // The game that onStop saved is restored only when autologin is off.
        if(!this.boardConfig.prefs.getBoolean("AutologinKey", false)) {
        	((GameController)activeGame).restoreSavedGame();
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        for (int buttonId : buttonIds) {
            findViewById(buttonId).setOnClickListener(
            		new ButtonClickListener(this));
        }
        
        this.updateButtons();

        View btnFrame = findViewById(R.id.toolbarContainer);

        // 42 is a width in dp; it is converted to pixels for the comparison below.
        float defaultButtonWidth = 42;
        float defaultButtonWidthPx = AppUtil.dpToPx(defaultButtonWidth, btnFrame.getContext());
        
	    Display disp = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    disp.getSize(size);

	    // the toolbar takes at least 1/18 of the screen width
	    int width = Math.max(size.x / 18, (int)defaultButtonWidthPx);

	    // The frame width is overridden only when the 1/18 share exceeds the dp default. A 2560 px
	    // wide screen at density 2 gives 142 against 84, so the frame becomes 142 px; a 1080 px
	    // screen at density 2.625 gives 60 against 110 and keeps the layout's width.
	    if((int)defaultButtonWidthPx != width) {
	    	btnFrame.getLayoutParams().width = width;
	    }

        // Debug logging and tracing stay on only in debug mode.
        if (!this.boardConfig.isDebugMode()) {
            setDebugLogging(false);
            setDebugTracing(false);
        }
        
        // The interstitial manager is shared through AppUtil. It gets this activity before
        // MobileAds is initialized, the load listener receives the same manager, and ads are then
        // loaded for the two unit ids.
        InterstitialManager adService = AppUtil.interstitialManager();
        adService.activity = this;
        AdLoadListener adLoadListener = new AdLoadListener(adService, this);
        MobileAds.initialize(this, adLoadListener);
        AppUtil.interstitialManager().load(this, "ca-app-pub-0000000000000000/1111111111", "ca-app-pub-0000000000000000/2222222222");
        
        GameManager manager = this.boardConfig;
        // A leftover escape flag from an abandoned online game costs a penalty once. The flag is
        // cleared and saved together with a game record (result -2, points -1) holding the current
        // score and time, so the next start does not apply the penalty again.
        if(manager.isOnlineGameEscaped()) {
        
            manager.getOnlineInfo().applyEscapePenalty();
            manager.setOnlineGameEscaped(false);
    		
    		GameRecord escapeRecord = new GameRecord();
    		
    		escapeRecord.title = "[" + manager.getString(R.string.term_message_escape) + "]";
    		escapeRecord.type = GameActivityHost.RECORD_TYPE;
    		escapeRecord.result = -2;
    		escapeRecord.score = manager.getOnlineInfo().score;
    		escapeRecord.time = GameDateText.getInstance().now();
    		escapeRecord.points = -1;
    		
    		manager.getGameRecords().add(escapeRecord);
            manager.saveGameRecords();
            manager.saveStats();
            manager.saveOnlineInfo();
    		
            // The second warning toast is skipped on API 25 (Android 7.1).
            if(Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) { 
            	Toast.makeText(this, "Online game escape is applied. Don't cheet!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
	public void onStart() {

		super.onStart();
 	}
	
    public void btnHideToolbar_Click(View v) {
    	View smallButton = this.findViewById(R.id.btnShowToolbar);
    	smallButton.setVisibility(View.VISIBLE);
        View toolbar = this.findViewById(R.id.toolbarInnerContainer);
        toolbar.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves an in-progress game to preferences only when it is started, a roll exists and move
     * history is present. Otherwise it clears the saved board data and disconnects any online
     * session. The online host is released in both cases.
     */
    @Override
    public void onStop() {
        super.onStop();
        
        ZalnovioGame state;
        if(game != null && 
        	(state = game.state) != null && 
        	state.status == GameStatus.Started &&
        	state.currentRoll != null &&
        	state.history != null) { 
    		
    		MoveHistory gameData = game.state.history;
            // Each value is committed on its own; commitSavedGame runs last, after the board,
            // dice, history text, turn and colour are written.
            this.boardConfig.prefs.edit().putBoolean("SavedGameIsSinglePlayer", game.singlePlayer).commit();

            this.boardConfig.setSavedBoardData(game.state.board.toString());
		    
	        this.boardConfig.prefs.edit().putString("SavedGameDiceData", game.state.currentRoll.toString()).commit();
			
	        this.boardConfig.prefs.edit().putString("ExtentedSavedGameHistory", gameData.movesText).commit();

	        // The turn comes from board.whiteTurn and the player's colour from the history's
	        // color, whereas the menu save reads currentPlayer and firstPlayer.
	        this.boardConfig.prefs.edit().putBoolean("SavedGameBeginWhites", game.state.board.whiteTurn).commit();

	        this.boardConfig.prefs.edit().putBoolean("SavedGameMyCheckersAreWhites", 
	        	gameData.color == Color.WHITE).commit();

            this.boardConfig.commitSavedGame();
        }
        else { 
            // An empty board string marks that no game is saved.
            this.boardConfig.setSavedBoardData("" );

            if(onlineGame != null) {
                onlineGame.disconnect(false);
                updateButtons();
            }
        }
        
        if(onlineGame != null) {
        	onlineGame.release();
        }
    }

    /**
     * Marks the activity paused. When no game is started, it also drops the online connection and
     * refreshes the buttons; a running game keeps its connection across the pause.
     */
    @Override
    public void onPause() {
    	
        this.paused = true;
        
        super.onPause();

        ZalnovioGame state;
        if (activeGame == null ||
        	(state = game.state) == null || 
        	state.status != GameStatus.Started) {
            if(onlineGame != null) { 
            	onlineGame.disconnect(false);
            	updateButtons();
			}
        }
    }
    
    @Override
    public void onResume() {
        
        super.onResume();
        
        // Immersive mode is re-applied on every resume, because the system bars can return while
        // the activity is in the background.
        ImmersiveMode.apply(getWindow());
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus) {
		    // Regaining focus, for example after a dialog or the notification shade closes, can
		    // bring the system bars back, so immersive mode is applied again.
		    ImmersiveMode.apply(getWindow());
		}
	}
}
