/*
 * Handles the choice made in a saved game's full action menu, built by
 * LoadGameDialog.showGameActions. Each branch matches one string resource id used as a menu item.
 * Play, Analyse and Position close the load dialog. Rename opens a rename dialog over it, and
 * Remove takes the row out in place. The exports hand text built by LoadGameDialog to a share
 * chooser and leave the dialog open.
 */
package app.game.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import app.base.R;
import app.common.CheckboxSink;
import app.common.menu.MenuItemListener;
import app.game2.ComposeActivity;
import app.game2.GameEventListener;
import app.game2.GameManager;
import app.game2.ReviewActivity;
import app.game2.SavedGame;

import java.util.List;

public final class GameActionListener implements MenuItemListener {
    public final GameEventListener host;
    public final SavedGame game;
    public final LoadGameDialog dialog;
    public final GameManager session;
    public final Context context;
    public final Button button;
    /**
     * The list the game's row belongs to.
     */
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

    /**
     * Dispatch goes by actionId, the string resource id each item was added with, so a new menu
     * item needs a matching branch here. An unmatched id does nothing.
     */
    @Override
    public void onItemSelected(int id, final int actionId) {
        // Play loads the game only when a host is given. The dialog closes either way.
        if (actionId == R.string.term_button_play) {
            if (host != null) {
                host.onSelected(game);
            }
            dialog.dismiss();
        } else if (actionId == R.string.term_button_analyse) {
            // The game is put on the session before the review screen starts, and the dialog
            // closes after the activity is launched.
            session.currentGame = game;
            final Intent playIntent = new Intent(context, ReviewActivity.class);
            context.startActivity(playIntent);
            dialog.dismiss();
        } else if (actionId == R.string.term_button_rename) {
            // The row's button is passed along so that RenameOkCallback can relabel it when the
            // rename is confirmed.
            LoadGameDialog.showRenameDialog(context, session, game, button);
        } else if (actionId == R.string.term_menu_my_game_position) {
            ((GameManager) CheckboxSink.instance).saveComposedGame(game);
            // The game is saved as the composed game before the compose screen starts.
            Intent intent = new Intent(context, ComposeActivity.class);
            context.startActivity(intent);
            dialog.dismiss();
        } else if (actionId == R.string.term_button_export_to_pdn) {
            // The chooser is titled with the same export label that was picked in the menu.
            share(LoadGameDialog.exportPdn(game, session, context), actionId);
        } else if (actionId == R.string.term_button_export_to_pgn) {
            share(LoadGameDialog.exportPgn(game, session, context), actionId);
        } else if (actionId == R.string.term_button_remove) {
            // Removes the game's row from the view and the game from the list and its category,
            // then saves the whole saved-games list.
            rowLayout.removeView(rowContainer);
            session.removeGame(game);
        }
    }

    // Hands the exported text to any app that takes text, as the share button does.
    public void share(String text, int titleId) {
        // A plain-text send intent with the app name as subject, wrapped in a chooser so the user
        // picks the receiving app.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(shareIntent, context.getString(titleId)));
    }
}
