/*
 * Two-button dialog on a shared layout with a header, a message and buttons A and B. bindButton
 * gives each button a title and a click handler that always dismisses the dialog, then runs the
 * caller's listener if one was given. The static helpers fill in the texts from string resources,
 * bind both buttons and show the dialog through BaseDialog.show. The checkbox variant also shows a
 * "don't show again" box that writes its state into a CheckboxSink under a caller-given key.
 */
package app.game.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.base.BaseDialog;
import app.base.R;
import app.common.CheckboxSink;

public class DoubleButtonDialog extends BaseDialog {

    /**
     * Every bound button dismisses the dialog. A null listener gets a dismiss-only handler, and
     * any other listener runs after the dismissal.
     */
    public void bindButton(final Context context, int buttonId, int title, View.OnClickListener okListener) {
        Button btn = (Button) findViewById(buttonId);
        btn.setText(title);
        btn.setOnClickListener(okListener == null ? new ConditionalDismissListener(this, true, this) :
                new DismissThenClickListener(this, true, this, okListener));
    }

    public DoubleButtonDialog(Context context) {
        super(context, R.layout.double_button_dialog, BaseDialog.defaultBackground);
    }

    /**
     * Returns the shown dialog so that the caller can keep a reference to it. Button A is the
     * accept button and B the reject button.
     */
    public static DoubleButtonDialog showDoubleButton(Context context, int title, int message, int okTitle, int rejectTitle, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        DoubleButtonDialog dialog = new DoubleButtonDialog(context);
        ((TextView) dialog.findViewById(R.id.header)).setText(title);
        ((TextView) dialog.findViewById(R.id.message)).setText(context.getResources().getString(message) + "\n");
        dialog.bindButton(context, R.id.dialogButtonA, okTitle, okListener);
        dialog.bindButton(context, R.id.dialogButtonB, rejectTitle, cancelListener);
        BaseDialog.show(context, dialog);
        return dialog;
    }

    public static void showDoubleButtonWithCheckbox(Context context, int title, int message, int okTitle, int rejectTitle, View.OnClickListener okListener, View.OnClickListener cancelListener, final CheckboxSink checkboxSink, final String key, boolean checkboxValue) {
        DoubleButtonDialog dialog = new DoubleButtonDialog(context);
        ((TextView) dialog.findViewById(R.id.header)).setText(title);
        ((TextView) dialog.findViewById(R.id.message)).setText(context.getResources().getString(message) + "\n");
        dialog.bindButton(context, R.id.dialogButtonA, okTitle, okListener);
        dialog.bindButton(context, R.id.dialogButtonB, rejectTitle, cancelListener);
        // Of the two helpers, only this one touches the checkbox and makes it visible.
        CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.boxDontShowAgain);
        checkBox.setText(R.string.term_message_dont_show_again);
        // The initial checked state comes straight from checkboxValue.
        checkBox.setChecked(checkboxValue);
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored value is the opposite of the box. Ticking "don't show again" writes
                // false under key, and unticking it writes true.
                checkboxSink.setBoolean(key, !isChecked);
            }
        });
        BaseDialog.show(context, dialog);
    }
}
