/*
 * Click handler that dismisses the given dialog when dismissOnClick is set and does nothing
 * otherwise. DoubleButtonDialog uses it for buttons bound without a listener.
 */
package app.game.dialog;

import android.view.View;

import app.base.BaseDialog;

public class ConditionalDismissListener implements View.OnClickListener {
    public final boolean dismissOnClick;
    public final BaseDialog dialog;

    public ConditionalDismissListener(DoubleButtonDialog target, boolean dismissOnClick, BaseDialog dialog) {
        this.dismissOnClick = dismissOnClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dismissOnClick) {
            dialog.dismiss();
        }
    }
}
