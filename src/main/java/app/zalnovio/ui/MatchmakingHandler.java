/*
 * A player that ends its turn by setting itself as the shared host's ready player, and then
 * applies the move the server sends back, which clears that mark.
 */
package app.zalnovio.ui;

import app.game.Move;
import app.game.Player;
import app.game.host.GameHost;
import app.games.online.ServerMessage;

public class MatchmakingHandler extends Player {
    public GameHost host = null;

    @Override
    public void finish() {
        // Registers this player as the match's ready one, so host must be non-null here.
        finished = true;

        host.ready = this;
    }

    public void handleResponse(ServerMessage msg) {
        try {
            host.ready = null;
            Move move = Move.parse(msg.data);

            if (game.isLegalMove(move.from, move.to))
                game.playMove(move.from, move.to);
        } catch (Exception e) {
            // Any failure, such as a malformed move or a null host, is only printed, and the move
            // is skipped.
            e.printStackTrace();
        }
    }

    public MatchmakingHandler(GameHost host) {
        this.host = host;
    }
}
