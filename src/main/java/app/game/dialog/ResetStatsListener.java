/*
 * Reset button handler for the load dialog. It asks for confirmation first, and on yes it empties
 * every saved game and category, saves the emptied lists and closes the dialog.
 */
package app.game.dialog;

import android.view.View;

import app.base.R;
import app.game2.GameManager;

public final class ResetStatsListener implements View.OnClickListener {

    /**
     * An inner class, so that it can reach the outer session and dialog fields.
     */
    final class ConfirmResetListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The games list and the per-category map are cleared before saving the games. The
            // categories are then cleared, the last category unset, and the category list saved.
            session.getSavedGames().clear();
            session.gamesByCategory.clear();
            session.saveSavedGames();
            session.getCategories().clear();
            session.saveLastCategory(null);
            session.saveCategories();
            dialog.dismiss();
        }
    }

    public final LoadGameDialog dialog;
    public final GameManager session;

    public ResetStatsListener(final LoadGameDialog dialog, GameManager session) {
        this.dialog = dialog;
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog.showConfirm(dialog.getContext(), R.string.term_button_stats_reset, new ConfirmResetListener());
    }
}
