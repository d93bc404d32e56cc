/*
 * Builds a text-input dialog from R.layout.input_dialog. show() fills the header, hides the
 * category spinner and binds buttons A and B. Each button dismisses the dialog and passes the
 * field's current text to its own callback, so cancel also receives the text.
 */
package app.game.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseDialog;
import app.base.R;

/**
 * A dialog with a text field (message), an optional category spinner and two buttons that hand the
 * field's text on.
 */
public class InputDialog extends BaseDialog {

    // The rename dialog's category choice, shared with its spinner listener.
    public static String selectedCategory;
    public static int selectionCount;

    public InputDialog(Context context) {
        super(context, R.layout.input_dialog, BaseDialog.defaultBackground);
    }

    // The button closes the dialog, then passes the text to callback when there is one.
    public void bindButton(int buttonId, int title, final OkCallback callback) {
        Button button = (Button) findViewById(buttonId);
        button.setText(title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With a null callback the button only closes the dialog.
                if (callback != null) {
                    // The field is read at click time, after dismiss, from this dialog's view.
                    callback.onText(((EditText) findViewById(R.id.message)).getText().toString());
                }
            }
        });
    }

    // Asks for one line of text, without the category spinner.
    public static InputDialog show(Context context, int title, int okTitle, int cancelTitle, OkCallback okCallback, OkCallback cancelCallback) {
        InputDialog dialog = new InputDialog(context);
        ((TextView) dialog.findViewById(R.id.header)).setText(title);
        dialog.findViewById(R.id.spinnerCategory).setVisibility(View.GONE);
        dialog.bindButton(R.id.dialogButtonA, okTitle, okCallback);
        dialog.bindButton(R.id.dialogButtonB, cancelTitle, cancelCallback);
        BaseDialog.show(context, dialog);
        // Returned so the caller can reach the dialog after it is shown.
        return dialog;
    }
}
