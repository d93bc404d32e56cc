/*
 * Click handler that passes the request straight to GameActivityHost.turnOffTimer; it keeps no
 * state of its own.
 */
package app.engine.online;

import android.view.View;

import app.games.online.host.GameActivityHost;

/**
 * Confirms "turn off the timer": no turn timer runs for the rest of the match, on either side.
 */
public class TurnOffTimerListener implements View.OnClickListener {
	public final GameActivityHost online;

	public TurnOffTimerListener(GameActivityHost online) {
		this.online = online;
	}

	@Override
	public void onClick(View v) {
		online.turnOffTimer();
	}
}
