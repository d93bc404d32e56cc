package app.game2;

import android.content.Context;

import java.util.Random;

import app.common.GameCallback;
import app.common.SoundPlayer;

public class GameHelper {

	public GameCallback engine = null;
	public Context context;
	public SoundPlayer settings;
	public boolean ready;
	public boolean started;

	public GameHelper () {
		new Random ();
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
