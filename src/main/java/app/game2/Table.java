/*
 * Builds tab-separated text: a header row from values, then each row. Every cell, including the
 * last, is followed by a tab and every line by a newline, so a header of a, b gives "a\tb\t\n".
 * setValues also sets columns to the header's size.
 */
package app.game2;

import java.util.ArrayList;
import java.util.List;

public class Table {
	public List<String> values = new ArrayList<String>();
	public List<List<String>> rows = new ArrayList<List<String>>();
	public int columns = 0;

	public Table (int columnCount) { columns = columnCount; }

	public Table setValues (List<String> newValues) {
		values = newValues;
		if (values.size() != columns)
			columns = values.size();

		return this;
	}

	@Override public String toString () {
		String clipData = "";

		for (String value : values) clipData += value + "\t";
		clipData = clipData + "\n";

		for (List<String> row : rows) {
			for (String value : row) clipData += value + "\t";
			clipData = clipData + "\n";
		}

		return clipData;
	}
}
