package app.game.dialog;

import android.widget.Button;

import app.game2.GameManager;
import app.game2.GameNames;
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

    /**
     * The typed title and the category picked in the dialog become the game's info. A game whose
     * category changed moves to the new category's list.
     */
    @Override
    public void onText(String value) {
        String oldCategory = GameNames.getCategory(game.info);
        String category = InputDialog.selectedCategory;
        game.info = GameNames.info(value.trim(), category);
        if (oldCategory == null ? category != null : !oldCategory.equals(category)) {
            session.replaceGameInCategory(game, oldCategory);
        }
        session.saveSavedGames();
        button.setText(LoadGameDialog.describeGame(session, game));
    }
}
