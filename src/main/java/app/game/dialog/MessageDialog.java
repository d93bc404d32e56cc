/*
 * Simple modal message with an optional title, a description and an OK button that dismisses it.
 * It sets up its own untitled window and does not use BaseDialog.
 */
package app.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.base.R;

public class MessageDialog extends Dialog {

    public static void showMessage(final Context context, CharSequence title, CharSequence message) {
        final MessageDialog dialog = new MessageDialog(context);
        // With a null title, the title view keeps whatever text the layout gives it.
        if (title != null) {
            final TextView titleView = (TextView) dialog.findViewById(R.id.title);
            titleView.setText(title);
        }
        final TextView descView = (TextView) dialog.findViewById(R.id.description);
        descView.setText(message);
        final Button okButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public MessageDialog(Context context) {
        super(context);
        final int layout = R.layout.game_description_dialog;
        final int background = R.drawable.bkg_control_box;
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        getWindow().setBackgroundDrawableResource(background);
    }
}
