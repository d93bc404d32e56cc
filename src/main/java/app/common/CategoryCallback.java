/*
 * Told each trimmed, non-empty category the user names, even one already listed.
 */
package app.common;

public interface CategoryCallback {
	void onCategoryAdded(String category);
}
