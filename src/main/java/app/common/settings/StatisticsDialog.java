/*
 * Builds the statistics dialog: show fills it from manager.getStats(), the reset button refills it
 * with what resetStats returns once confirmed, and any way of closing it runs the callback. fill
 * rebuilds the table from scratch each time, with a coins-and-Elo row, a header row and one row
 * per level.
 */
package app.common.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.base.BaseDialog;
import app.game.dialog.ConfirmDialog;
import app.game2.GameManager;
import app.online.model.OnlineInfo;
import app.online.model.Stats;
import app.util.Callback;
import elmelio.zalnovio.R;

/**
 * The player's record: coins and rating, then games won (+) and lost (-) against the computer on
 * each level. Reset empties the level table after a confirmation; closing calls the callback.
 */
public class StatisticsDialog extends BaseDialog {
	public final GameManager manager;

	public StatisticsDialog(Context context, GameManager manager) {
		super(context, R.layout.statistics_dialog, BaseDialog.defaultBackground);
		this.manager = manager;
	}

	public static void show(final Context context, final GameManager manager, final Callback callback) {
		final StatisticsDialog dialog = new StatisticsDialog(context, manager);
		((TextView) dialog.findViewById(R.id.header)).setText(R.string.term_menu_stats);
		dialog.fill(manager.getStats());
		dialog.findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				ConfirmDialog.showConfirm(context, R.string.term_button_stats_reset, new View.OnClickListener() {
					@Override public void onClick(View view) {
						// Refilling in place updates the open dialog without closing it.
						dialog.fill(manager.resetStats());
					}
				});
			}
		});
		dialog.setButton(R.string.term_button_ok, null);
		// The OK button only dismisses, so this listener covers OK, back and any other dismissal
		// alike.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override public void onDismiss(DialogInterface d) {
				callback.onResult(null);
			}
		});
		BaseDialog.show(context, dialog);
	}

	public void fill(Stats stats) {
		TableLayout table = (TableLayout) findViewById(R.id.gridStats);
		table.removeAllViews();
		OnlineInfo info = manager.getOnlineInfo();
		// Elo is rounded to a whole number for display.
		addRow(table, manager.getString(R.string.term_stats_coins), "" + info.coins, "Elo", "" + Math.round(info.elo));
		addRow(table, manager.getString(R.string.term_stats_level), "+", "-", "%");
		for (int i = 0; i < stats.wins.length; i++) {
			// stats.wins and stats.losses are read in parallel, so losses must be at least as long
			// as wins.
			int games = stats.wins[i] + stats.losses[i];
			// Win percentage uses integer division, so 2 wins and 1 loss show 66; a level with no
			// games shows an empty cell instead of dividing by zero.
			addRow(table, "" + (i + 1), "" + stats.wins[i], "" + stats.losses[i],
					games == 0 ? "" : "" + (100 * stats.wins[i] / games));
		}
		table.setStretchAllColumns(true);
	}

	public static void addRow(TableLayout table, String... cells) {
		TableRow row = new TableRow(table.getContext());
		for (String cell : cells) {
			TextView view = new TextView(table.getContext());
			view.setText(cell);
			view.setPadding(4, 2, 4, 2);
			row.addView(view);
		}
		table.addView(row);
	}
}
