/*
 * Abstract base of the game screen, leaving menus, statistics and sharing to subclasses. It holds
 * the board configuration, the online game and the active local game, and its toolbar handlers
 * mostly forward to the online game. The update...Button methods decide each toolbar button's
 * visibility from those three. Game services stay null until initGameServices signs in, and score
 * and achievement calls are dropped until then.
 */
package app.engine.online.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.engine.online.dialogs.ChatDialog;
import app.game.dialog.ConfirmDialog;
import app.game.host.GameCallbacks;
import app.game2.ReviewActivity;
import app.zalnovio.ZalnovioManager;
import app.zalnovio.ui.OnlineZalnovioGame;
import elmelio.zalnovio.R;
import gameservices.PlayGames;

/**
 * The base of the game activity: the window, the game services (sign-in, leaderboards,
 * achievements), the toolbar's online buttons and which toolbar buttons fit the current state.
 */
public abstract class BGBaseActivity extends Activity {
	public ZalnovioManager boardConfig;
	public OnlineZalnovioGame onlineGame;
	public GameCallbacks activeGame;
	/** The signed-in player's game services; null until signed in. */
	public PlayGames gameServices;
	public String webClientId;
	public boolean debugLogging = true;
	public boolean debugTracing = true;
	public View adView;

	public abstract void updateButtons();

	public abstract void showMainMenu();

	public abstract void btnStats_Click(View v);

	public abstract void btnShare_Click(View v);

	public void prepareWindow() {
		// Window features must be requested before the content view is set, so this must run
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void setWebClientId(String clientId) {
		webClientId = clientId;
	}

	public void initGameServices() {
		// Passes whatever setWebClientId stored, which is null if it was never called.
		gameServices = PlayGames.signIn(webClientId);
	}

	/** Logs every message sent to or received from the opponent. */
	public void setDebugLogging(boolean value) {
		debugLogging = value;
	}

	/** Logs the online match's steps: search, start, end, lost connection. */
	public void setDebugTracing(boolean value) {
		debugTracing = value;
	}

	public boolean isAlive() {
		return !isFinishing() && !isDestroyed();
	}

	public View getAdView() {
		return adView;
	}

	public void reportScore(String leaderboardId, int score) {
		if (gameServices != null)
			gameServices.submitScore(leaderboardId, score);
	}

	public void unlockAchievement(String achievementId) {
		if (gameServices != null)
			gameServices.unlock(achievementId);
	}

	/** The board is gone (GameCallback): the online game lets its link go. */
	public void release() {
		if (onlineGame != null)
			onlineGame.release();
	}

	/** Ends this activity's part in the online game. */
	public void finishGame() {
		// Unlike release, this does not check for null, so an online game must exist.
		onlineGame.release();
	}

	/**
	 * "Recommend to a friend" shares the app and counts the recommendation, except in a copy
	 * given away by one of the promotion sites (its installer's name holds theirs).
	 */
	public void handlePromoMenu(String[] promoNames, int item) {
		// Any other menu item is ignored, so callers can pass every pick through here.
		if (item != R.string.term_menu_recommend_friend)
			return;
		String installer = getPackageManager().getInstallerPackageName(getPackageName());
		// The installer name is upper-cased before matching, so promoNames must be upper case; a
		// null installer matches none and the share goes ahead.
		for (String name : promoNames)
			if (installer != null && installer.toUpperCase().contains(name))
				return;
		// SponsorsCount is read, incremented and committed before the share screen opens; the
		// click handler is reused with no view.
		boardConfig.prefs.edit().putInt("SponsorsCount", boardConfig.prefs.getInt("SponsorsCount", 0) + 1).commit();
		btnShare_Click(null);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Window focus is passed on as visibility, so the online game hears when a dialog or
		// another window takes the focus.
		if (onlineGame != null)
			onlineGame.onWindowVisibilityChanged(hasFocus);
	}

	public void btnMenu_Click(View v) {
		showMainMenu();
	}

	public void btnChat_Click(View v) {
		ChatDialog.show(this, boardConfig, onlineGame);
	}

	public void btnRematch_Click(View v) {
		onlineGame.rematch();
	}

	public void btnProposeDraw_Click(View v) {
		onlineGame.proposeDraw();
	}

	public void btnSurrender_Click(View v) {
		// Surrender only goes through after the confirmation dialog's OK.
		ConfirmDialog.showConfirm(this, R.string.term_button_surrender, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onlineGame.surrender();
			}
		});
	}

	public void btnDisconnect_Click(View v) {
		onlineGame.disconnect(true);
	}

	/** Opens the first saved game in the review screen, which steps through the others. */
	public void btnReview_Click(View v) {
		// The game is handed over through boardConfig.currentGame, set before the activity starts,
		// not through the Intent.
		if (boardConfig.getSavedGames().isEmpty()) {
			Toast.makeText(this, R.string.term_choose_game_no_games, Toast.LENGTH_SHORT).show();
			return;
		}
		boardConfig.currentGame = boardConfig.getSavedGames().get(0);
		startActivity(new Intent(this, ReviewActivity.class));
	}

	/**
	 * True for both remote and local-network games; undo is hidden in either.
	 */
	boolean networkMode() {
		return boardConfig.isRemoteGame() || boardConfig.isLocalNetworkGame();
	}

	boolean gameRunning() {
		return activeGame != null && activeGame.isGameStarted();
	}

	boolean matchRunning() {
		return onlineGame.isPlaying() && gameRunning();
	}

	/**
	 * GONE rather than INVISIBLE, so hidden buttons take no toolbar space.
	 */
	void showButton(int id, boolean visible) {
		findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void updateNewGameButton(int id) {
		showButton(id, !onlineGame.isPlaying());
	}

	public void updateUndoButton(int id) {
		showButton(id, !networkMode() && gameRunning());
	}

	public void updateSurrenderButton(int id) {
		showButton(id, matchRunning());
	}

	/**
	 * Rematch appears once an opponent is known and no game is running, which includes after a
	 * game ends.
	 */
	public void updateRematchButton(int id) {
		showButton(id, onlineGame.opponent != null && !gameRunning());
	}

	public void updateChatButton(int id) {
		showButton(id, onlineGame.opponent != null && boardConfig.isChatEnabled());
	}

	/**
	 * Settings stay reachable except during a running online match.
	 */
	public void updateSettingsButton(int id) {
		showButton(id, !matchRunning());
	}

	public void updateMenuButton(int id) {
		showButton(id, !boardConfig.isMenuLocked());
	}

	public void updateDisconnectButton(int id) {
		showButton(id, onlineGame.isPlaying());
	}
}
