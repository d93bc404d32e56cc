package app.zalnovio.ui;

import app.game.DiceRoll;
import app.util.Callback;

/**
 * Sends the roll to the host first, then shows and applies it locally.
 */
public class MoveCommitCallback implements Callback {
    public final GameController owner;
    public final DiceRoll move;

    @Override
    public void onResult(Object status) {
        owner.host.sendRoll(move.die1, move.die2);

        owner.showDiceRoll(move);
    }

    public MoveCommitCallback(GameController owner, DiceRoll move) {
        this.owner = owner;
        this.move = move;
    }
}
