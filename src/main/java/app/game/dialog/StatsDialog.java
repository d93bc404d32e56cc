/*
 * Dialog that pages through statistics, one page at a time. A StatsPager collects the pages: a
 * chart of move numbers when given, then one table per non-null Table. render draws the current
 * page into either the chart or the grid. The Next button cycles through the pages and wraps
 * around. With highlightLast, the last page is marked, and the reset button and title swap
 * visibility depending on whether the page shown is that marked one. The reset button asks for
 * confirmation before clearing the stats through AppSettings and closing.
 */
package app.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.base.BaseDialog;
import app.base.R;
import app.game2.AppSettings;
import app.game2.Table;

import java.util.ArrayList;
import java.util.List;

import elmelio.ui.ChartExView;

public class StatsDialog extends BaseDialog {

    /**
     * A public static field read by the constructor, so changing it affects only dialogs created
     * afterwards.
     */
    public static int layoutResId = R.layout.custom_stats_dialog;

    public StatsDialog(Context context) {
        super(context, layoutResId, R.drawable.message_box);
    }

    public static void showStats(final Context context, final AppSettings settings, String title,
                                 Table[] stats, ArrayList<Integer> moveNumbers, final boolean highlightLast) {
        final StatsDialog dialog = new StatsDialog(context);
        final TextView messageView = (TextView) dialog.findViewById(R.id.message);
        messageView.setText(title);
        final Button btnReset = (Button) dialog.findViewById(R.id.btnReset);
        btnReset.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ConfirmDialog.showConfirm(context, R.string.term_button_stats_reset,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        settings.resetStats();
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
        dialog.setButton(R.string.term_button_ok, null);
        // StatsPager is an inner class, so it is created through the dialog instance.
        final StatsPager pager = dialog.new StatsPager(stats, moveNumbers);
        if (highlightLast) {
            ArrayList<StatsEntry> entries = pager.entries;
            // The marked page is the last non-null table, or the chart when there are no tables.
            StatsEntry entry = entries.get(entries.size() - 1);
            entry.highlighted = true;
        }
        final ChartExView chart = (ChartExView) dialog.findViewById(R.id.chartDetails);
        final TableLayout detailsLayout = (TableLayout) dialog.findViewById(R.id.gridStatsDetails);
        // The first page is drawn before the dialog is shown.
        pager.render(detailsLayout, chart);
        final Button btnNext = (Button) dialog.findViewById(R.id.dialogButtonNext);
        // Next appears only with two or more pages. For a single page it is hidden, and the pager
        // never moves.
        if (pager.entries.size() > 1) {
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // advance to the next page, wrapping around at the end
                    if (pager.entries.size() > 1) {
                        // Example: with 3 pages, index goes 0, 1, 2 and then back to 0.
                        pager.index = (pager.index + 1) % pager.entries.size();
                    }
                    pager.current = pager.entries.get(pager.index);
                    pager.render(detailsLayout, chart);
                    // Without highlightLast, the reset button and title keep the visibility they
                    // had when the dialog opened.
                    if (highlightLast) {
                        if (pager.current.highlighted) {
                            btnReset.setVisibility(View.VISIBLE);
                            messageView.setVisibility(View.GONE);
                        } else {
                            btnReset.setVisibility(View.GONE);
                            messageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            btnNext.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Holds the pages and the one on show. current must always be entries.get(index), and the Next
     * handler updates both together.
     */
    public final class StatsPager {
        public ArrayList<StatsEntry> entries;
        public StatsEntry current;
        public int index;

        public StatsPager(Table[] stats, ArrayList<Integer> moveNumbers) {
            entries = new ArrayList<StatsEntry>();
            current = null;
            index = 0;
            if (moveNumbers != null) {
                // The move-number chart, when present, always comes first.
                entries.add(new StatsEntry(moveNumbers));
            }
            for (Table stat : stats) {
                if (stat != null) {
                    entries.add(new StatsEntry(stat));
                }
            }
            // The list must hold at least one page: with no move numbers and no non-null table,
            // get(0) throws IndexOutOfBoundsException.
            current = entries.get(index);
        }

        /**
         * Shows either the chart or the grid, hiding the other, depending on whether the current
         * page holds move numbers.
         */
        public void render(TableLayout gridStatsDetails, ChartExView chart) {
            if (current.moveNumbers != null) {
                gridStatsDetails.setVisibility(View.GONE);
                chart.setVisibility(View.VISIBLE);
                chart.setDrawOnlyXAxis(true);
                chart.setShowBottomText(false);
                chart.setIsTouchable(false);
                chart.setFill(true);
                chart.setReduceYGridCount(true);
                chart.setShowLastValue(true);
                chart.setDrawDotLine(true);
                chart.setShowPopup(2);
                chart.setFlowedXAxis(true);
                // The two series colors are black and green.
                chart.setColorArray(new int[]{
                        Color.BLACK, Color.GREEN
                });
                chart.setDataList(current.moveNumbers);
            } else {
                Table stats = current.game;
                chart.setVisibility(View.GONE);
                gridStatsDetails.setVisibility(View.VISIBLE);
                // Old rows are removed, so drawing another table replaces the previous one.
                gridStatsDetails.removeAllViews();
                Context context = gridStatsDetails.getContext();
                gridStatsDetails.setGravity(Gravity.LEFT);
                gridStatsDetails.setStretchAllColumns(true);
                TableRow titleRow = new TableRow(context);
                titleRow.setGravity(Gravity.LEFT);
                titleRow.setBackgroundColor(0xFF481313);
                ViewGroup.LayoutParams tableRowParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleRow.setLayoutParams(tableRowParams);
                // Header cells come from values, capped at the table's column count. For example,
                // 3 columns with 5 values gives 3 header cells.
                for (int col = 0; col < stats.columns && col < stats.values.size(); col++) {
                    String value = stats.values.get(col);
                    TextView textView = new TextView(context);
                    textView.setGravity(Gravity.LEFT);
                    textView.setText(value);
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setTextColor(-4683);
                    textView.setPadding(2, 2, 2, 2);
                    textView.setTextSize(12.0f);
                    titleRow.addView(textView);
                }
                gridStatsDetails.addView(titleRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // shade every second row, starting with the second one
                boolean flip = true;
                for (List<String> strings : stats.rows) {
                    final TableRow row = new TableRow(context);
                    row.setGravity(Gravity.LEFT);
                    if (!flip) {
                        row.setBackgroundColor(0x11000000);
                    }
                    flip = !flip;
                    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // A row shorter than the column count gets fewer cells, and extra values past
                    // the column count are not shown.
                    for (int col = 0; col < stats.columns && col < strings.size(); col++) {
                        String value = strings.get(col);
                        TextView textView = new TextView(context);
                        textView.setText(value);
                        textView.setTextColor(0xFF481313);
                        textView.setPadding(2, 1, 2, 1);
                        textView.setTextSize(11.0f);
                        row.addView(textView);
                    }
                    gridStatsDetails.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // With all columns stretched, letting column 0 shrink lets its text wrap when the
                // table is too wide.
                gridStatsDetails.setColumnShrinkable(0, true);
            }
        }
    }

    /**
     * One page. Each constructor sets either moveNumbers or game, and render uses moveNumbers
     * being non-null to pick the chart. Only showStats sets highlighted.
     */
    public final class StatsEntry {
        public ArrayList<Integer> moveNumbers;
        public Table game;
        public boolean highlighted;

        public StatsEntry(Table game) {
            highlighted = false;
            this.game = game;
        }

        public StatsEntry(ArrayList<Integer> moveNumbers) {
            highlighted = false;
            this.moveNumbers = moveNumbers;
        }
    }
}
