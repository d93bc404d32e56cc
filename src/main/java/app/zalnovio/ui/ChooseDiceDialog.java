/*
 * Builds a dialog in which the user picks two dice faces by tapping each die to cycle it. The
 * faces live in static fields shared with Dice1ClickListener and Dice2ClickListener, so only one
 * dialog's choice is held at a time. createShowAction resets them to the given defaults each time
 * the action runs, and DialogOkListener closes the dialog.
 */
package app.zalnovio.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageButton;

import app.base.BaseDialog;
import app.util.Callback;

import elmelio.zalnovio.R;
import elmelio.ui.zalnovio.BGDiceDraw;

public class ChooseDiceDialog extends BaseDialog {
	public static int dice1Face = 1;
	public static int dice2Face = 6;

	public ChooseDiceDialog(android.content.Context context) {
		super(context, R.layout.choose_dice_dialog, R.drawable.message_box);
	}
	
	public static void showDiceFace(ImageButton button, int dice) {
		// dice must be 1 to 6; face 1 maps to index 0 of BGDiceDraw.DiceResources.
		button.setImageResource(BGDiceDraw.DiceResources[dice-1]);
	}
	public static Runnable createShowAction(final Context context, final int defaultDice1Face, final int defaultDice2Face, final Callback callback) {
		return new Runnable() {
			public void run() {
				ChooseDiceDialog dialog = new ChooseDiceDialog(context);

				dice1Face = defaultDice1Face;
				dice2Face = defaultDice2Face;
				
				ImageButton button = (ImageButton)dialog.findViewById(R.id.dialogButtonDice1);
				ChooseDiceDialog.showDiceFace(button, dice1Face);
				button.setOnClickListener(new Dice1ClickListener(button));
				button = (ImageButton)dialog.findViewById(R.id.dialogButtonDice2);
				ChooseDiceDialog.showDiceFace(button, dice2Face);
				button.setOnClickListener(new Dice2ClickListener(button));
				
				final Button okButton = (Button)dialog.findViewById(R.id.dialogButtonOK);
				okButton.setOnClickListener(new DialogOkListener(callback, okButton, dialog));
				
				dialog.show();
			}
		};
	}
}
