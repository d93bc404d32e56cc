/*
 * Builds a deferred end-of-game dialog. create returns a Runnable, and only running it builds a
 * MessageDialog. The dialog's title comes from the message string id and its description from the
 * lost flag. Closing it with the OK button or in any other way ends in afterClose.
 */
package app.game.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.base.R;
import app.game.dialog.MessageDialog;
import app.game.host.GameHost;
import app.game2.GameManager;
import app.util.Callback;

/**
 * The end-of-game message.
 */
public class ResultMessages
{
	/**
	 * A Runnable that shows who won (and "you lost" after a scored game the player lost); closing
	 * it calls afterClose.
	 */
	public static Runnable create(final Context context, GameHost host, final GameManager manager, final int message,
								  final boolean lost, final Callback afterClose)
	{
		// Nothing is built when create is called. Each run builds and shows a fresh dialog, so the
		// manager's state is read at run time, not at create time.
		return new Runnable()
		{
			@Override
			public void run()
			{
				// The description stays empty unless lost is set and manager.isPlaying() is true
				// when the Runnable runs.
				final MessageDialog dialog = new MessageDialog(context);
				((TextView) dialog.findViewById(R.id.title)).setText(manager.getString(message));
				((TextView) dialog.findViewById(R.id.description))
						.setText(lost && manager.isPlaying() ? manager.getString(R.string.term_message_you_lost) : "");
				((Button) dialog.findViewById(R.id.dialogButtonOK)).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
					}
				});
				// The listener is set on dismiss rather than on the button, so afterClose runs
				// however the dialog closes, and it always gets null as its result.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface d)
					{
						afterClose.onResult(null);
					}
				});
				dialog.show();
			}
		};
	}
}
