/*
 * Shows the new-game choices preset from the current settings and writes the chosen mode and
 * colour back on OK. It then either connects for a network game or starts a local one at once;
 * with autoLoad the dialog is skipped.
 */
package app.game.host;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import app.base.BaseDialog;
import app.game2.GameManager;
import app.games.online.host.GameActivityHost;
import elmelio.zalnovio.R;

/**
 * The new-game dialog: against the computer, two players on this device, online or on the local
 * network, and the player's colour. A network game starts once an opponent is found.
 */
public class SavedGameDialog extends BaseDialog {
	/** Skips the dialog: a new game starts at once with the last choices. */
	public static boolean autoLoad;

	public SavedGameDialog(Context context) {
		super(context, R.layout.new_game_dialog, BaseDialog.defaultBackground);
	}

	public static void show(Context context, final GameManager settings, GameHost host) {
		// The host must be a GameActivityHost, or this cast throws ClassCastException.
		final GameActivityHost online = (GameActivityHost) host;
		if (autoLoad) {
			start(settings, online);
			return;
		}
		final SavedGameDialog dlg = new SavedGameDialog(context);
		final RadioButton computer = (RadioButton) dlg.findViewById(R.id.radioComputer);
		final RadioButton twoPlayers = (RadioButton) dlg.findViewById(R.id.radioTwoPlayers);
		final RadioButton remote = (RadioButton) dlg.findViewById(R.id.radioOnline);
		final RadioButton lan = (RadioButton) dlg.findViewById(R.id.radioLan);
		final CheckBox white = (CheckBox) dlg.findViewById(R.id.boxWhite);

		remote.setVisibility(GameHost.onlineEnabled ? View.VISIBLE : View.GONE);
		lan.setVisibility(GameHost.onlineEnabled ? View.VISIBLE : View.GONE);
		// Presets the choice in priority order: online, then LAN, then single player, else two
		// players.
		if (settings.isRemoteGame())
			remote.setChecked(true);
		else if (settings.isLocalNetworkGame())
			lan.setChecked(true);
		else if (settings.isSinglePlayer())
			computer.setChecked(true);
		else
			twoPlayers.setChecked(true);
		// Defaults to white when the preference has never been saved.
		white.setChecked(settings.prefs.getBoolean("MyCheckersAreWhites", true));

		dlg.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				settings.setMyCheckersAreWhites(white.isChecked());
				// Only one mode setter runs: online, LAN, or single player versus two players.
				if (remote.isChecked())
					settings.setOnlineMode(true);
				else if (lan.isChecked())
					settings.setLanMode(true);
				else
					settings.setSinglePlayer(computer.isChecked());
				start(settings, online);
			}
		});
		dlg.findViewById(R.id.dialogButtonCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel changes no settings.
				dlg.dismiss();
			}
		});
		BaseDialog.show(context, dlg);
	}

	static void start(GameManager settings, GameActivityHost online) {
		if (settings.isRemoteGame() || settings.isLocalNetworkGame()) {
			// There is no startNewGame call on this path.
			online.connect();
			return;
		}
		try {
			online.host.startNewGame(true);
		} catch (Exception e) {
			// A failed start is only printed; the user sees no message from here.
			e.printStackTrace();
		}
	}
}
