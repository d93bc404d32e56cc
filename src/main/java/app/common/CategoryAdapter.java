/*
 * Spinner adapter over the caller's category list; ArrayAdapter keeps that very list, so adding to
 * it and calling notifyDataSetChanged shows the new entry.
 */
package app.common;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

// The category names of a spinner, shown in the list it was built with.
public class CategoryAdapter extends ArrayAdapter<String> {

	public CategoryAdapter(Context context, List<String> categories) {
		super(context, android.R.layout.simple_spinner_item, categories);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
