/*
 * Turns die values into drawable faces and lays them out in a centred row, each die size wide with
 * a quarter-size gap between dice.
 */
package elmelio.ui.zalnovio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import elmelio.zalnovio.R;

// The six die faces, and a row of dice drawn from them.
public class BGDiceDraw {
	public static final int[] DiceResources = {
			R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
			R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6 };

	// Draws the faces (1..6) side by side, centred on (cx, cy); a used die is faded.
	public static void draw(Canvas canvas, Context context, int[] faces, boolean[] used, float cx, float cy, float size) {
		// The row spans n dice plus n-1 gaps of 0.25 size; two dice of size 40 span 90, so the row
		// starts 45 left of cx.
		float x = cx - (faces.length * 1.25f - 0.25f) * size / 2;
		for (int i = 0; i < faces.length; i++) {
			// Faces must be 1..6, and used must be at least as long as faces; mutate gives this
			// drawable its own alpha, so fading one die leaves other uses of the resource alone.
			Drawable die = context.getDrawable(DiceResources[faces[i] - 1]).mutate();
			die.setBounds((int) x, (int) (cy - size / 2), (int) (x + size), (int) (cy + size / 2));
			die.setAlpha(used[i] ? 90 : 255);
			die.draw(canvas);
			x += size * 1.25f;
		}
	}
}
