/*
 * Click handler that dismisses the load-game dialog it was built with.
 */
package app.game.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final LoadGameDialog dialog;

    public CloseClickListener(LoadGameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
