/*
 * Advances the first die face one step per tap, wrapping 1 to 6, and redraws its button.
 */
package app.zalnovio.ui;

import android.view.View;
import android.widget.ImageButton;

public final class Dice1ClickListener implements View.OnClickListener {
	public final ImageButton button;

	public Dice1ClickListener(ImageButton button) {
		this.button = button;
	}
	
	public void onClick(View v) {
		// Example: face 6 gives 6 % 6 + 1 = 1; face 3 gives 4.
		ChooseDiceDialog.dice1Face = ChooseDiceDialog.dice1Face%6 + 1;
		
		ChooseDiceDialog.showDiceFace(button, ChooseDiceDialog.dice1Face);
	}
}
