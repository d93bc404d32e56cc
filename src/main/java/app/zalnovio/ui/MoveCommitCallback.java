/*
 * Sends a dice roll to the host, then shows it on this device through the controller's
 * showDiceRoll, so the remote side and this screen get the same dice.
 */
package app.zalnovio.ui;

import app.game.DiceRoll;
import app.util.Callback;

public class MoveCommitCallback implements Callback {
    public final GameController owner;
    public final DiceRoll roll;

    @Override
    public void onResult(Object status) {
        owner.host.sendRoll(roll.die1, roll.die2);

        owner.showDiceRoll(roll);
    }

    public MoveCommitCallback(GameController owner, DiceRoll roll) {
        this.owner = owner;
        this.roll = roll;
    }
}
