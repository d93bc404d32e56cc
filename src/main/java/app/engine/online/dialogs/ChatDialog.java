/*
 * Shows the chat with the online opponent: the log is the host's chat list joined one message per
 * line, and Send trims the input, passes it to GameActivityHost.sendChat, clears the field and
 * redraws the log.
 */
package app.engine.online.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseDialog;
import app.game2.GameManager;
import app.games.online.host.GameActivityHost;
import elmelio.zalnovio.R;

/**
 * The chat with the opponent: the messages so far, and a line to send while chat is on and an
 * opponent is there.
 */
public class ChatDialog extends BaseDialog {
	public ChatDialog(Context context) {
		super(context, R.layout.chat_dialog, BaseDialog.defaultBackground);
	}

	public static void show(Context context, GameManager settings, final GameActivityHost online) {
		final ChatDialog dlg = new ChatDialog(context);
		final TextView log = (TextView) dlg.findViewById(R.id.chatLog);
		final EditText input = (EditText) dlg.findViewById(R.id.chatInput);
		View send = dlg.findViewById(R.id.dialogButtonOK);
		log.setText(TextUtils.join("\n", online.chat));
		// Decided once when the dialog opens; an opponent arriving or leaving later does not
		// change it.
		send.setEnabled(settings.isChatEnabled() && online.opponent != null);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				// Blank or whitespace-only input sends nothing and leaves the field as it was.
				if (text.length() == 0)
					return;
				online.sendChat(text);
				input.setText("");
				// The log is rebuilt from online.chat rather than appended to, so it shows
				// whatever list sendChat leaves.
				log.setText(TextUtils.join("\n", online.chat));
			}
		});
		dlg.findViewById(R.id.dialogButtonCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		BaseDialog.show(context, dlg);
	}
}
