/*
 * Keeps the label beside the difficulty seek bar in step with it; it stores nothing.
 */
package app.common.settings;

import android.widget.SeekBar;
import android.widget.TextView;

import app.game2.GameManager;
import elmelio.zalnovio.R;

// Shows the level the difficulty bar points at; SettingsOkListener stores it.
public class DifficultyListener implements SeekBar.OnSeekBarChangeListener {
	public final TextView levelView;
	public final GameManager manager;

	public DifficultyListener(TextView levelView, GameManager manager) {
		this.levelView = levelView;
		this.manager = manager;
	}

	@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The bar counts from 0 and the label from 1: progress 0 reads as the lower-cased level
		// word followed by 1.
		levelView.setText(manager.getString(R.string.term_stats_level).toLowerCase() + " " + (progress + 1));
	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
