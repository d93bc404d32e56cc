package app.game.dialog;

import android.widget.Button;

import app.game2.GameManager;
import app.game2.SavedGame;

/**
 * Holds the game, session and list button that the rename dialog's OK acts on.
 */
public final class RenameOkCallback implements OkCallback {
    public final SavedGame game;
    public final GameManager session;
    public final Button button;

    public RenameOkCallback(SavedGame game, GameManager session, Button button) {
        this.game = game;
        this.session = session;
        this.button = button;
    }

}
