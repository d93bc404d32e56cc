/*
 * Click handler for a saved game's button that shows or hides a panel of action buttons directly
 * below it, in the same row layout. The first click builds the panel and inserts it right after
 * the button. Later clicks reuse that panel and only flip its visibility. The static
 * LoadGameDialog.selectedRow holds the panel opened last, so opening one panel hides any other
 * that is open. Each action button forwards to one of the listeners passed in, and the session's
 * canAnalyse and canEditPosition flags decide whether the analyse and position buttons exist.
 */
package app.game.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.base.R;
import app.game2.GameManager;
import app.util.AppUtil;

public final class ButtonToggleListener implements View.OnClickListener {
    /**
     * Layout that holds the button and, after the first click, its panel at the next index. The
     * child right after the button is cast to RelativeLayout, so nothing else may sit there.
     */
    public final LinearLayout rowLayout;
    public final Button button;
    public final Context context;
    /**
     * Listener of the first panel button, whose label gets "..." appended.
     */
    public final View.OnClickListener menuListener;
    public final GameManager session;
    public final View.OnClickListener analyseListener;
    public final View.OnClickListener positionListener;
    public final View.OnClickListener renameListener;
    public final View.OnClickListener removeListener;

    public ButtonToggleListener(LinearLayout rowLayout, Button button, Context context, View.OnClickListener menuListener, GameManager session, View.OnClickListener analyseListener, View.OnClickListener positionListener, View.OnClickListener renameListener, View.OnClickListener removeListener) {
        this.rowLayout = rowLayout;
        this.button = button;
        this.context = context;
        this.menuListener = menuListener;
        this.session = session;
        this.analyseListener = analyseListener;
        this.positionListener = positionListener;
        this.renameListener = renameListener;
        this.removeListener = removeListener;
    }

    @Override
    public void onClick(View event) {
        // toggle the panel that follows the button, keeping at most one panel open
        int targetIndex = rowLayout.indexOfChild(button) + 1;
        // A child after the button is taken to be the panel built by an earlier click. When the
        // button is the last child, no panel exists yet, and one is built below.
        RelativeLayout targetView = targetIndex < rowLayout.getChildCount() ? (RelativeLayout) rowLayout.getChildAt(targetIndex) : null;
        if (targetView != null) {
            // Closing does not reset selectedRow, so it can still point at this hidden panel.
            // Hiding it again later changes nothing.
            if (targetView.getVisibility() == View.VISIBLE) {
                targetView.setVisibility(View.GONE);
            } else {
                // Hide the panel opened before, so that only one panel stays open across all rows.
                if (LoadGameDialog.selectedRow != null) {
                    LoadGameDialog.selectedRow.setVisibility(View.GONE);
                }
                LoadGameDialog.selectedRow = targetView;
                targetView.setVisibility(View.VISIBLE);
            }
            // Returning here keeps an existing panel from being built a second time.
            return;
        }
        // The panel below uses a fixed height of 100 pixels.
        final LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionParams.setMargins(0, 0, 0, 0);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(actionParams);
        final RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 100);
        // The margins are 50 dp at the sides, 3 dp above and twice that below, each converted to
        // pixels.
        int margin = (int) AppUtil.dpToPx(50.0f, context);
        int smallMargin = (int) AppUtil.dpToPx(3.0f, context);
        relativeParams.setMargins(margin, smallMargin, margin, smallMargin * 2);
        LinearLayout actions = new LinearLayout(context);
        actions.setLayoutParams(relativeParams);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        // Play..., Rename and Remove are always added, and the other two depend on session flags,
        // so the panel holds three to five buttons.
        addAction(actions, context.getString(R.string.term_button_play) + "...", menuListener);
        if (session.canAnalyse) {
            addAction(actions, context.getString(R.string.term_button_analyse), analyseListener);
        }
        if (session.canEditPosition) {
            addAction(actions, context.getString(R.string.term_menu_my_game_position), positionListener);
        }
        addAction(actions, context.getString(R.string.term_button_rename), renameListener);
        addAction(actions, context.getString(R.string.term_button_remove), removeListener);
        relativeLayout.addView(actions);
        // The panel goes right after the button. A new view is visible by default, so it shows
        // without a setVisibility call.
        rowLayout.addView(relativeLayout, targetIndex);
        // The old panel is a different view, so hiding it after the insert leaves the new panel
        // visible.
        if (LoadGameDialog.selectedRow != null) {
            LoadGameDialog.selectedRow.setVisibility(View.GONE);
        }
        LoadGameDialog.selectedRow = relativeLayout;
    }

    // One button of the panel, sharing its width equally with the others.
    public void addAction(LinearLayout actions, String text, View.OnClickListener listener) {
        Button action = new Button(context);
        // A width of 0 with weight 1 splits the row evenly: with five actions, each gets a fifth
        // of the space between the margins.
        action.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        action.setText(text);
        action.setOnClickListener(listener);
        actions.addView(action);
    }
}
