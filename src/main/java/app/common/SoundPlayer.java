/*
 * Builds one SoundPool for up to four simultaneous game sounds, loads RAW into it at construction,
 * and plays by pool id; callers turn a SoundIds constant into that id with soundId() or the named
 * getters.
 */
package app.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import app.game2.GameManager;

/**
 * Loads every SoundIds sound into a SoundPool and plays them while sounds are on, both for the
 * app (enabled) and in the player's settings.
 */
public class SoundPlayer {
	public static boolean enabled;

	public final GameManager settings;
	public final SoundPool pool;
	/**
	 * Pool ids returned by load, indexed by SoundIds constants; these, not the constants, are what
	 * play expects.
	 */
	public final int[] loaded = new int[SoundIds.RAW.length];

	public SoundPlayer(Context context, GameManager settings) {
		this.settings = settings;
		pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
		for (int i = 0; i < loaded.length; i++)
			loaded[i] = pool.load(context, SoundIds.RAW[i], 1);
	}

	// Plays a loaded sound at the given playback rate (the pool keeps it within 0.5..2).
	public void play(int soundId, float rate) {
		// Both the static switch and the player's sound setting must be on; example:
		// play(getWinSound(), 1f) plays the win sound at normal speed.
		if (enabled && settings.isPlaySounds())
			pool.play(soundId, 1f, 1f, 1, 0, rate);
	}

	public int soundId(int id) { return loaded[id]; }

	public int errorSound() { return loaded[SoundIds.sound_error]; }
	public int buttonSound() { return loaded[SoundIds.sound_button]; }
	public int getPassSound() { return loaded[SoundIds.sound_pass]; }
	public int getWinSound() { return loaded[SoundIds.sound_win]; }
	public int getLoseSound() { return loaded[SoundIds.sound_lose]; }
}
