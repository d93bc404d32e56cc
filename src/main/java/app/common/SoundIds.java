/*
 * Numbers the game's sounds; each constant is the index of its res/raw resource in RAW, which
 * SoundPlayer loads in order.
 */
package app.common;

import elmelio.zalnovio.R;

// The game's sounds: each id indexes RAW, the matching res/raw file.
public class SoundIds {
	public static final int sound_break = 0;
	public static final int sound_wooden_figure_2 = 1;
	public static final int sound_figure_shift = 2;
	public static final int sound_tick = 3;
	public static final int sound_error = 4;
	public static final int sound_button = 5;
	public static final int sound_pass = 6;
	public static final int sound_win = 7;
	public static final int sound_lose = 8;

	/**
	 * Order must follow the constants above: RAW[sound_win] must be the win sound, and so on.
	 */
	public static final int[] RAW = {
			R.raw.sound_break, R.raw.sound_wooden_figure_2, R.raw.sound_figure_shift, R.raw.sound_tick,
			R.raw.sound_error, R.raw.sound_button, R.raw.sound_pass, R.raw.sound_win, R.raw.sound_lose
	};
}
