/*
 * Configures the shared game manager for this app. The constructor builds the skinned board
 * configuration and then turns on the option flags that the settings dialog shows. Two callbacks
 * handle saved games: one names an opponent that has no name, and the other restores the picked
 * game into the activity's running game, showing an error dialog if that fails.
 */
package app.zalnovio;

import android.app.Activity;

import app.common.CheckboxSink;
import app.game.dialog.MessageDialog;
import app.game2.GameManager;
import app.game2.SavedGame;
import app.game2.play.BoardHost;
import app.zalnovio.ui.SkinnedBoardConfig;
import elmelio.zalnovio.AppBGActivity;
import elmelio.zalnovio.R;

/**
 * The settings and saved games of this backgammon app: it switches on the options the game
 * honours, builds the board skins, and plays picked games on the main board.
 */
public class ZalnovioManager extends GameManager implements BoardHost {
	public final Activity activity;

	public ZalnovioManager(Activity activity) {
		// The superclass is built first, so the flags set below override whatever values it
		// assigns.
		super(activity);
		this.activity = activity;
		// the board options and skins; it becomes SkinBase.config
		new SkinnedBoardConfig(activity);

		// A static flag, so it holds for every settings screen once a manager has been built.
		CheckboxSink.immersiveModeSupported = true;
		showRandomChoice = true;
		parentalControlSupported = true;
		numbersSupported = true;
		biggerFiguresSupported = true;
		autoDiceSupported = true;
		longMovesSupported = true;
		highlightCellsSupported = true;
		hideSinglePlayer = true;
		skinsSupported = true;
		difficultySupported = true;
		// the levels the statistics count, from statsStart to statsWindow
		minDifficulty = statsStart;
		maxDifficulty = statsWindow;
	}

	// A game saved without an opponent's name is named after the opponent's colour.
	@Override
	public void onGameSelected(SavedGame game) {
		if (game.opponentName == null)
			game.opponentName = getString(game.myWhite ? R.string.term_new_game_black : R.string.term_new_game_white);
	}

	@Override
	public void onSelected(SavedGame game) {
		try {
			((AppBGActivity) activity).game.restoreRemoteGame(game);
		} catch (Exception ex) {
			// The stack trace goes to the error stream, and the user sees only the generic
			// load-error dialog.
			ex.printStackTrace();
			MessageDialog.showMessage(activity, getString(R.string.term_error_header),
					getString(R.string.term_error_message_imposible_load_game));
		}
	}
}
