/*
 * Builds and drives the dialog that lists saved games. Each game gets a row from addGameRow: a
 * button labelled by describeGame whose click toggles an inline action panel through
 * ButtonToggleListener. The panel's Play... button opens the full action menu from
 * showGameActions, handled by GameActionListener. Renaming runs through showRenameDialog and
 * RenameOkCallback, which relabel the row's button, and both exports build their text with
 * gameText. The static selectedRow is shared by every row, so only one action panel is open at a
 * time.
 */
package app.game.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.base.BaseDialog;
import app.base.R;
import app.common.CategoryAdapter;
import app.common.CategorySelectListener;
import app.common.CheckboxSink;
import app.common.menu.MenuDialog;
import app.game2.ComposeActivity;
import app.game2.GameEventListener;
import app.game2.GameManager;
import app.game2.GameNames;
import app.game2.ReviewActivity;
import app.game2.SavedGame;
import app.util.AppUtil;
import app.util.GameDateText;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LoadGameDialog extends BaseDialog {

    public static int maxRows = 100;

    // the least height of a game's button, in pixels
    public static int rowHeight = 100;

    /**
     * The action panel last opened by any row. It is static, so it outlives a single dialog, and
     * nothing here clears it when a panel is closed.
     */
    public static RelativeLayout selectedRow;

    public LoadGameDialog(Context context) {
        super(context, R.layout.load_board_game_dialog, R.drawable.back_toolbar_transparent);
    }

    /**
     * Adds a full-width line of text styled like a game row. It is a button made non-clickable,
     * wrapped in its own vertical layout, and placed at the end of the container.
     */
    public static void addInfoRow(Context parent, LinearLayout container, String info) {
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionParams.setMargins(0, 0, 0, 0);
        final LinearLayout actionLayout = new LinearLayout(parent);
        actionLayout.setLayoutParams(actionParams);
        actionLayout.setOrientation(LinearLayout.VERTICAL);
        // The wrapper is added to the container before its button, so the line lands after any
        // rows already present.
        container.addView(actionLayout);
        actionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionParams.setMargins(4, 4, 4, 2);
        final Button actionButton = new Button(parent);
        actionButton.setLayoutParams(actionParams);
        actionButton.setBackgroundColor(-1152904429);
        actionButton.setTextColor(-4683);
        actionButton.setGravity(Gravity.LEFT);
        int padding = (int) AppUtil.dpToPx(3.0f, parent);
        actionButton.setPadding(padding, padding, padding, padding);
        // Turning off clicks makes the button act as a label, with no press feedback or handler.
        actionButton.setClickable(false);
        actionButton.setText(info);
        actionLayout.addView(actionButton);
    }

    /**
     * Appends one game's row to rowLayout. The row is a vertical rowContainer holding the game's
     * button, and the button's click toggles an action panel inserted under it. The first context
     * builds the views and starts activities, while the second is only handed on to
     * showGameActions.
     */
    public static void addGameRow(final Context context, final Context context1, final GameManager session,
                                  final List<SavedGame> games, final SavedGame game, final LoadGameDialog dialog,
                                  final LinearLayout rowLayout, final GameEventListener host) {
        LinearLayout.LayoutParams rowParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 0, 0, 0);
        final LinearLayout rowContainer = new LinearLayout(context);
        rowContainer.setLayoutParams(rowParams);
        rowContainer.setOrientation(LinearLayout.VERTICAL);
        rowLayout.addView(rowContainer);
        LinearLayout.LayoutParams buttonParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(4, 4, 4, 2);
        final Button button = new Button(context);
        button.setLayoutParams(buttonParams);
        button.setTextColor(-12053741);
        button.setGravity(Gravity.LEFT);
        button.setBackgroundResource(R.drawable.menu_dialog_button);
        final int padding = (int) AppUtil.dpToPx(3.0f, context);
        button.setPadding(padding, padding, padding, padding);
        button.setMinHeight(rowHeight);
        button.setText(LoadGameDialog.describeGame(session, game));
        rowContainer.addView(button);
        // Compared by identity, so only the row of the list's first game opens its panel as soon
        // as it is built.
        boolean toggle = games.get(0) == game;
        // This handler backs the panel's Play... button and opens the full menu with every action
        // the session allows.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadGameDialog.showGameActions(context, context1, session, games, game, dialog, rowLayout, host, rowContainer, button);
            }
        };
        // Same effect as Remove in the full menu: the row leaves the view and the game leaves the
        // session.
        View.OnClickListener removeListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rowLayout.removeView(rowContainer);
                session.removeGame(game);
            }
        };
        View.OnClickListener analyseListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                session.currentGame = game;
                final Intent playIntent = new Intent(context, ReviewActivity.class);
                context.startActivity(playIntent);
                dialog.dismiss();
            }
        };
        View.OnClickListener positionListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((GameManager) CheckboxSink.instance).saveComposedGame(game);
                final Intent intent = new Intent(context, ComposeActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        };
        View.OnClickListener editListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadGameDialog.showRenameDialog(context, session, game, button);
            }
        };
        session.onGameSelected(game);
        // rowContainer is passed as the toggle's row layout, so the panel goes in at index 1 of
        // the row, just under its button, and not into the list itself.
        final ButtonToggleListener temp = new ButtonToggleListener(
                rowContainer, button, context, listener, session, analyseListener, positionListener, editListener, removeListener);
        button.setOnClickListener(temp);
        if (toggle) {
            // Calling onClick directly builds the first game's panel and records it as
            // selectedRow.
            temp.onClick(button);
        }
    }

    /**
     * The menu holds Play, Rename and Remove always. Analyse, Position and the PDN and PGN exports
     * appear only when the matching session flags are set. The order differs from the inline
     * panel, and the exports appear only here.
     */
    public static void showGameActions(final Context context1, final Context context2, GameManager session,
                                       List games, SavedGame game, LoadGameDialog dialog, LinearLayout rowLayout,
                                       GameEventListener host, LinearLayout rowContainer, Button button) {
        final MenuDialog builder = new MenuDialog(context1);
        builder.addItem(R.string.term_button_play);
        if (session.canAnalyse) {
            builder.addItem(R.string.term_button_analyse);
        }
        builder.addItem(R.string.term_button_rename);
        if (session.canEditPosition) {
            builder.addItem(R.string.term_menu_my_game_position);
        }
        if (session.canExportPdn) {
            builder.addItem(R.string.term_button_export_to_pdn);
        }
        if (session.canExportPgn) {
            builder.addItem(R.string.term_button_export_to_pgn);
        }
        builder.addItem(R.string.term_button_remove);
        builder.setOnItemSelected(new GameActionListener(
                host, game, dialog, session, context1, button, games, rowLayout, rowContainer));
        builder.show();
    }

    /**
     * The user takes white when myWhite and the opponent takes the other side.
     */
    public static String exportPdn(final SavedGame game, final GameManager session, Context context) {
        // Example: with myWhite true, the user's player name goes in the White tag and
        // opponentName in Black. With myWhite false, the two swap.
        session.onGameSelected(game);
        final String white;
        if (game.myWhite) {
            white = session.getOnlineInfo().playerName;
        } else {
            white = game.opponentName;
        }
        final String black;
        if (!game.myWhite) {
            black = session.getOnlineInfo().playerName;
        } else {
            black = game.opponentName;
        }
        return gameText(white, black, game);
    }

    /**
     * Same side assignment and output as exportPdn. Both return gameText for the same game.
     */
    public static String exportPgn(final SavedGame game, final GameManager session, Context context) {
        session.onGameSelected(game);
        final String white;
        if (game.myWhite) {
            white = session.getOnlineInfo().playerName;
        } else {
            white = game.opponentName;
        }
        final String black;
        if (!game.myWhite) {
            black = session.getOnlineInfo().playerName;
        } else {
            black = game.opponentName;
        }
        return gameText(white, black, game);
    }

    /**
     * The two sides as tag pairs, then the moves, each turn numbered.
     */
    public static String gameText(String white, String black, SavedGame game) {
        StringBuilder text = new StringBuilder()
                .append("[White \"").append(white).append("\"]\n")
                .append("[Black \"").append(black).append("\"]\n\n");
        // A new number is written whenever a move's first character differs from that of the move
        // before. Example: "x1,y2,y3,x4" gives "1. x1 2. y2 y3 3. x4".
        int turn = 0;
        // side starts as char 0, so the first move always gets "1. " unless its first character is
        // itself char 0.
        char side = 0;
        // An empty movesText gives no moves, so only the two tag lines are returned.
        for (String move : StringUtil.isEmpty(game.movesText) ? new String[0] : game.movesText.split(",")) {
            if (move.charAt(0) != side) {
                side = move.charAt(0);
                text.append(++turn).append(". ");
            }
            text.append(move).append(' ');
        }
        // trim drops the space after the last move, or the blank line after the tags when there
        // are no moves.
        return text.toString().trim();
    }

    /**
     * Opens an input dialog prefilled with the game's title and a spinner of categories. OK hands
     * the typed text to RenameOkCallback, which reads the chosen category from
     * InputDialog.selectedCategory. Creating a category goes through CategorySelectListener, which
     * reports it to CategoryAddListener.
     */
    public static void showRenameDialog(Context context, GameManager session, SavedGame game, Button button) {
        List categories = session.getCategories();
        String name = GameNames.getTitle(game.info);
        String category = GameNames.getCategory(game.info);
        final OkCallback okCallback = new RenameOkCallback(game, session, button);
        final CategoryAddListener categoryListener = new CategoryAddListener(session);
        final InputDialog inputDialog = new InputDialog(context);
        ((TextView) inputDialog.findViewById(R.id.header)).setText(R.string.term_message_set_title);
        inputDialog.bindButton(R.id.dialogButtonA, R.string.term_button_ok, okCallback);
        inputDialog.bindButton(R.id.dialogButtonB, R.string.term_button_cancel, null);
        ((EditText) inputDialog.findViewById(R.id.message)).setText(name);
        final Spinner categorySpinner = (Spinner) inputDialog.findViewById(R.id.spinnerCategory);
        // The copy lets the two labels be added without touching the session's category list. The
        // labels fill indexes 0 and 1, so real categories start at index 2.
        final List choices = new ArrayList(categories);
        choices.add(0, context.getString(R.string.term_menu_no_category));
        choices.add(1, context.getString(R.string.term_menu_new_category));
        final CategoryAdapter categoryAdapter = new CategoryAdapter(context, choices);
        categorySpinner.setAdapter(categoryAdapter);
        // selectedCategory is static and preset to the current category, so pressing OK without
        // touching the spinner keeps the category.
        InputDialog.selectedCategory = category;
        categorySpinner.setSelection(0);
        if (!StringUtil.isEmpty(category)) {
            final int idx = choices.indexOf(category);
            // When the category is not found, indexOf gives -1, and the spinner stays on "no
            // category" at index 0.
            if (idx > 0) {
                categorySpinner.setSelection(idx);
            }
        }
        // selectionCount is static, so it is zeroed for each new rename dialog before the
        // selection listener is attached.
        InputDialog.selectionCount = 0;
        categorySpinner.setOnItemSelectedListener(new CategorySelectListener(context, categoryAdapter, categorySpinner, categoryListener, choices));
        inputDialog.show();
    }

    /**
     * Builds an HTML label: a "saved" line with the bold save date, then a line break. An untitled
     * game adds which side moves, and a titled game adds its title in bold.
     */
    public static Spanned describeGame(GameManager session, SavedGame game) {
        String description = "";
        String name = GameNames.getTitle(game.info);
        if (StringUtil.isEmpty(name)) {
            description = new StringBuilder().append(session.getString(R.string.term_choose_game_saved)).append(": <b>").append(new GameDateText(game.savedAt)).append("</b>").toString();
            description = new StringBuilder().append(description).append("<br>").toString();
            description = new StringBuilder().append(description).append(session.getString(game.beginWhite ? R.string.term_choose_game_white_move : R.string.term_choose_game_black_move)).toString();
        } else {
            description = new StringBuilder().append(session.getString(R.string.term_choose_game_saved)).append(": <b>").append(new GameDateText(game.savedAt)).append("</b>").toString();
            description = new StringBuilder().append(description).append("<br>").toString();
            description = new StringBuilder().append(description).append("<b>").toString();
            int maxLength = 30;
            // Titles longer than 30 characters are cut to 28 characters plus "..". For example, a
            // 35-character title shows as 30 characters.
            if (name.length() > maxLength) {
                name = new StringBuilder().append(name.substring(0, maxLength - 2)).append("..").toString();
            }
            description = new StringBuilder().append(description).append(name).toString();
            description = new StringBuilder().append(description).append("</b>").toString();
        }
        return Html.fromHtml(description);
    }
}
