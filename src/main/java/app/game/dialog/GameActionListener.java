package app.game.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import app.base.R;
import app.base.menu.ItemClickListener;
import app.common.CheckboxSink;
import app.game2.ComposeActivity;
import app.game2.GameEventListener;
import app.game2.GameManager;
import app.game2.ReviewActivity;
import app.game2.SavedGame;

import java.util.List;

import elmelio.zalnovio.AppBGActivity;

/**
 * Runs the item picked in a game's action menu. actionId is the string resource that the item was
 * added with.
 */
public final class GameActionListener implements ItemClickListener {
    public final GameEventListener host;
    public final SavedGame game;
    public final LoadGameDialog dialog;
    public final GameManager session;
    public final Context context;
    public final Button button;
    public final List games;
    public final LinearLayout rowLayout;
    public final LinearLayout rowContainer;

    public GameActionListener(GameEventListener host, SavedGame game, LoadGameDialog dialog, GameManager session, Context context, Button button, List games, LinearLayout rowLayout, LinearLayout rowContainer) {
        this.host = host;
        this.game = game;
        this.dialog = dialog;
        this.session = session;
        this.context = context;
        this.button = button;
        this.games = games;
        this.rowLayout = rowLayout;
        this.rowContainer = rowContainer;
    }

    @Override
    public void onItemAction(int id, final int actionId) {
        // Play loads the game only when a host is given, and that host must be a GameLoader. The
        // dialog closes either way.
        if (actionId == R.string.term_button_play) {
            if (host != null) {
                ((AppBGActivity.GameLoader) host).loadGame(game);
            }
            dialog.dismiss();
        } else if (actionId == R.string.term_button_analyse) {
            // The game is handed over through session.currentGame, which must be set before
            // ReviewActivity starts.
            session.currentGame = game;
            final Intent playIntent = new Intent(context, ReviewActivity.class);
            context.startActivity(playIntent);
            dialog.dismiss();
        } else if (actionId == R.string.term_button_rename) {
            // Rename leaves the load dialog open.
            LoadGameDialog.showRenameDialog(context, session, game, button);
        } else if (actionId == R.string.term_menu_my_game_position) {
            ((GameManager) CheckboxSink.instance).saveComposedGame(game);
            // The game is stored through the shared CheckboxSink.instance, which must be a
            // GameManager, before ComposeActivity starts.
            Intent intent = new Intent(context, ComposeActivity.class);
            context.startActivity(intent);
            dialog.dismiss();
        } else if (actionId == R.string.term_button_export_to_pdn) {
            LoadGameDialog.exportPdn(game, session, context);
            throw null;
        } else if (actionId == R.string.term_button_export_to_pgn) {
            LoadGameDialog.exportPgn(game, session, context);
            throw null;
        } else if (actionId == R.string.term_button_remove) {
            // Removes the game from the list and its row from the view, then saves the whole
            // saved-games list.
            games.remove(game);
            rowLayout.removeView(rowContainer);
            session.saveSavedGames();
        }
    }
}
