/*
 * Cycles the board skin backward through NextSkinListener's helpers.
 */
package app.common.settings;

import android.view.View;
import android.widget.ImageButton;

import app.game2.GameManager;

// Picks the previous board skin (before the first comes the last).
public class PrevSkinListener implements View.OnClickListener {
	public final GameManager manager;
	public final ImageButton button;

	public PrevSkinListener(GameManager manager, ImageButton button) {
		this.manager = manager;
		this.button = button;
	}

	@Override public void onClick(View v) {
		int count = NextSkinListener.skinCount();
		// With 3 skins, skin 1 gives (1 + 3 - 2) % 3 + 1 = 3 and skin 3 gives 2; adding count
		// keeps the left side from going negative.
		NextSkinListener.select(manager, button, (manager.getSkin() + count - 2) % count + 1);
	}
}
