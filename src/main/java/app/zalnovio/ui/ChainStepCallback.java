/*
 * Plays the next step of a long-move chain after a delay: it reads the first move left in the
 * controller's pendingChain, stops when none remain, removes that move when the game accepts it as
 * legal, and passes it to applyMove.
 */
package app.zalnovio.ui;

import app.game.GameRef;
import app.game.Move;
import app.util.Callback;

public class ChainStepCallback implements Callback {
    public final GameController owner;

    @Override
    public void onResult(Object status) {
        GameRef ref = owner.pendingChain;
        Move nextMove = ref.result.size() == 0 ? null : ref.result.get(0);
        if (nextMove == null)
            return;

        if (owner.state.isLegalMove(nextMove.from, nextMove.to))
            owner.pendingChain.result.remove(0);

        owner.applyMove(nextMove);
    }

    public ChainStepCallback(GameController owner) {
        this.owner = owner;
    }
}
