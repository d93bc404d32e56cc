/*
 * Collects string ids with addItem, then show builds one button per id into rows of columns
 * buttons; each button dismisses the menu before passing its position and id to the listener.
 */
package app.common.menu;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseDialog;
import elmelio.zalnovio.R;

/**
 * A menu of buttons, columns to a row, one per added string. A pick closes the menu and tells the
 * listener the item's place and string id.
 */
public class MenuDialog extends BaseDialog {
	/**
	 * Must be at least 1, since show divides by it; with 2 columns, items 0 and 1 share the first
	 * row and item 2 starts the second.
	 */
	public int columns = 1;
	public int itemCount = 0;
	public final List<Integer> items = new ArrayList<Integer>();
	public MenuItemListener listener;

	public MenuDialog(Context context) {
		super(context, R.layout.menu_dialog, BaseDialog.defaultBackground);
	}

	public void addItem(int stringId) {
		items.add(stringId);
		itemCount = items.size();
	}

	public void setOnItemSelected(MenuItemListener listener) {
		this.listener = listener;
	}

	@Override public void show() {
		TableLayout table = (TableLayout) findViewById(R.id.menuItems);
		// Rows are rebuilt on every show, so showing the menu again never duplicates buttons.
		table.removeAllViews();
		TableRow row = null;
		for (int i = 0; i < items.size(); i++) {
			if (i % columns == 0) {
				row = new TableRow(getContext());
				table.addView(row);
			}
			final int pos = i;
			final int itemId = items.get(i);
			Button button = new Button(getContext());
			button.setText(itemId);
			button.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					dismiss();
					if (listener != null)
						listener.onItemSelected(pos, itemId);
				}
			});
			row.addView(button);
		}
		table.setStretchAllColumns(true);
		super.show();
	}
}
