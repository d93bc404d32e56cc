/*
 * Handles a tap on the manual roll button: it hides the button, plays the button sound and
 * animates the stored roll, which HintAnimationCallback then applies to the game.
 */
package app.zalnovio.ui;

import android.view.View;

import app.game.DiceRoll;

public class HintClickListener implements View.OnClickListener {
    public final GameController owner;
    public final DiceRoll roll;

    public HintClickListener(GameController owner, DiceRoll roll) {
        this.owner = owner;
        this.roll = roll;
    }

    @Override
    public void onClick(View view) {
        owner.boardView.rollButton.setVisibility(View.GONE);

        owner.sounds.play(owner.sounds.buttonSound(), 1.0f);

        owner.boardView.rollDice(roll, owner.state.turn, new HintAnimationCallback(this));
    }
}
