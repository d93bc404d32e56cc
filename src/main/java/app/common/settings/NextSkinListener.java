/*
 * Cycles the board skin forward and holds the shared helpers: skinCount bounds the choice, and
 * select both stores ChosenSkin and updates the button image; PrevSkinListener uses both.
 */
package app.common.settings;

import android.view.View;
import android.widget.ImageButton;

import app.engine.skin.SkinBase;
import app.game2.GameManager;

// Picks the next board skin (after the last comes the first) and shows its image on the button.
public class NextSkinListener implements View.OnClickListener {
	public final GameManager manager;
	public final ImageButton button;

	public NextSkinListener(GameManager manager, ImageButton button) {
		this.manager = manager;
		this.button = button;
	}

	@Override public void onClick(View v) {
		// With 3 skins, skin 3 gives 3 % 3 + 1 = 1 and skin 1 gives 2.
		select(manager, button, manager.getSkin() % skinCount() + 1);
	}

	// Skins are counted from 1; only the first maxSkins of the board's list can be picked.
	public static int skinCount() {
		return Math.min(SkinBase.config.maxSkins, SkinBase.config.skins.size());
	}

	public static void select(GameManager manager, ImageButton button, int skin) {
		manager.prefs.edit().putInt("ChosenSkin", skin).commit();
		button.setImageResource(SkinBase.config.skins.get(skin - 1).drawableId);
	}
}
