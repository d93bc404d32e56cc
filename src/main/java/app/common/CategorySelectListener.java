/*
 * Handles picks in the rename dialog's category spinner: ordinary entries go straight to
 * InputDialog.selectedCategory, while entry 1 opens a second InputDialog to name a category, which
 * is reported, added to the shared list if new, and selected.
 */
package app.common;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import app.base.R;
import app.game.dialog.InputDialog;
import app.game.dialog.OkCallback;

/**
 * The category spinner of the rename dialog: entry 0 is "no category", entry 1 asks for a new
 * category, the rest are the stored categories. The pick goes to InputDialog.selectedCategory.
 */
public class CategorySelectListener implements AdapterView.OnItemSelectedListener {
	public final Context context;
	public final CategoryAdapter adapter;
	public final Spinner spinner;
	public final CategoryCallback callback;
	public final List<String> categories;

	public CategorySelectListener(Context context, CategoryAdapter adapter, Spinner spinner, CategoryCallback callback, List<String> categories) {
		this.context = context;
		this.adapter = adapter;
		this.spinner = spinner;
		this.callback = callback;
		this.categories = categories;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position != 1) {
			// categories holds the two fixed entries too, so position indexes it directly;
			// position 0 clears the choice.
			InputDialog.selectedCategory = position == 0 ? null : categories.get(position);
			return;
		}
		// back to the category in force until a new one is named
		int current = categories.indexOf(InputDialog.selectedCategory);
		// Positions 0 and 1 are not real categories, and a null or unlisted choice gives -1; all
		// of these fall back to entry 0. Example: selectedCategory null gives indexOf -1, so the
		// spinner returns to entry 0.
		spinner.setSelection(current < 2 ? 0 : current);

		final InputDialog dialog = new InputDialog(context);
		((TextView) dialog.findViewById(R.id.header)).setText(R.string.term_menu_new_category);
		dialog.findViewById(R.id.spinnerCategory).setVisibility(View.GONE);
		dialog.bindButton(R.id.dialogButtonA, R.string.term_button_ok, new OkCallback() {
			@Override
			public void onText(String value) {
				String category = value.trim();
				if (category.length() == 0)
					return;
				callback.onCategoryAdded(category);
				// The duplicate check keeps a name from appearing twice in the spinner; either way
				// the name becomes the selection.
				if (!categories.contains(category)) {
					categories.add(category);
					adapter.notifyDataSetChanged();
				}
				InputDialog.selectedCategory = category;
				spinner.setSelection(categories.indexOf(category));
			}
		});
		dialog.bindButton(R.id.dialogButtonB, R.string.term_button_cancel, null);
		dialog.show();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
