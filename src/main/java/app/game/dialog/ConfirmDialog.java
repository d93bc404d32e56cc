/*
 * Shows a two-button yes/cancel confirmation with a caller-chosen header and a fixed are-you-sure
 * message. Only the yes button runs the caller's listener, and both buttons close the dialog.
 */
package app.game.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.base.R;

public class ConfirmDialog extends DoubleButtonDialog {

    public static void showConfirm(final Context context, int title, View.OnClickListener okListener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        ((TextView) dialog.findViewById(R.id.header)).setText(title);
        ((TextView) dialog.findViewById(R.id.message)).setText(context.getResources().getString(R.string.term_message_are_you_sure) + "\n");
        dialog.bindButton(context, R.id.dialogButtonA, R.string.term_button_yes, okListener);
        // Passing null makes bindButton attach a handler that only dismisses.
        dialog.bindButton(context, R.id.dialogButtonB, R.string.term_button_cancel, null);
        show(context, dialog);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }
}
