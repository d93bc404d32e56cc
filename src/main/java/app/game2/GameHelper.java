/*
 * Holds a game engine callback with its context and sound player; shutdown releases the engine
 * only when one is set.
 */
package app.game2;

import android.content.Context;

import app.common.GameCallback;
import app.common.SoundPlayer;

public class GameHelper {

	public GameCallback engine = null;
	public Context context;
	public SoundPlayer sounds;
	public boolean singlePlayer;
	public boolean started;

	public GameHelper () {
		started = false;
	}

	public int getIndex () {
		return 0;
	}

	public void shutdown () {
		GameCallback engine = this.engine;
		if (engine != null) {
			engine.release ();
		}
	}
}
