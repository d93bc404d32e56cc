/*
 * Click handler that first dismisses the dialog when dismissOnClick is set, then forwards the
 * click to the delegate, so the delegate runs after the dialog has closed.
 */
package app.game.dialog;

import android.view.View;

import app.base.BaseDialog;

public class DismissThenClickListener implements View.OnClickListener {
    public final boolean dismissOnClick;
    public final View.OnClickListener delegate;
    public final BaseDialog dialog;

    public DismissThenClickListener(DoubleButtonDialog target, boolean dismissOnClick, BaseDialog dialog, View.OnClickListener delegate) {
        this.dismissOnClick = dismissOnClick;
        this.dialog = dialog;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (dismissOnClick) {
            dialog.dismiss();
        }
        // The delegate has to be non-null, and bindButton builds this listener only for a non-null
        // listener.
        delegate.onClick(v);
    }
}
