/*
 * Lists the stored game records in a plain BaseDialog, optionally only those from today, and puts
 * the count shown in the title.
 */
package app.engine.online.dialogs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import app.base.BaseDialog;
import app.game2.GameManager;
import app.game2.GameRecord;
import app.util.GameDateText;
import elmelio.zalnovio.R;

/**
 * The games history, newest first: date, opponent, result (1-0, ½-½, 0-1) and points.
 */
public class GamesHistoryDialog {
	public static void show(Context context, GameManager manager, boolean todayOnly) {
		BaseDialog dlg = new BaseDialog(context, R.layout.games_history_dialog, BaseDialog.defaultBackground);
		LinearLayout list = (LinearLayout) dlg.findViewById(R.id.historyList);
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		long today = GameDateText.today().getTime();
		List<GameRecord> records = manager.getGameRecords();
		int shown = 0;
		// Walking the list from its end shows the last stored record first.
		for (int i = records.size() - 1; i >= 0; i--) {
			GameRecord r = records.get(i);
			// Records with a time before GameDateText.today() are skipped when todayOnly is set.
			if (todayOnly && r.time < today)
				continue;
			TextView row = new TextView(context);
			// A positive result reads 1-0, zero ½-½, negative 0-1; points get a + only when
			// positive, so 5 shows +5, -3 shows -3 and 0 shows 0.
			row.setText(format.format(new Date(r.time)) + "  " + r.title + "  "
					+ (r.result > 0 ? "1-0" : r.result == 0 ? "½-½" : "0-1") + "  " + (r.points > 0 ? "+" : "") + r.points);
			list.addView(row);
			shown++;
		}
		// An empty list, or none from today, gets a single no-games line, while the title still
		// shows 0.
		if (shown == 0) {
			TextView row = new TextView(context);
			row.setText(R.string.term_choose_game_no_games);
			list.addView(row);
		}
		((TextView) dlg.findViewById(R.id.title)).setText(context.getString(R.string.term_menu_games_history) + " (" + shown + ")");
		dlg.setButton(R.string.term_button_ok, null);
		BaseDialog.show(context, dlg);
	}
}
