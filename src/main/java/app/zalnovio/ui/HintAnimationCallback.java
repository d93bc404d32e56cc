/*
 * Applies the dice roll held by its listener to the controller's game once the roll animation
 * finishes.
 */
package app.zalnovio.ui;

import app.util.Callback;

public class HintAnimationCallback implements Callback {
    public final HintClickListener owner;

    @Override
    public void onResult(Object status) {
        owner.owner.state.applyRoll(owner.roll, true);
    }

    public HintAnimationCallback(HintClickListener owner) {
        this.owner = owner;
    }
}
