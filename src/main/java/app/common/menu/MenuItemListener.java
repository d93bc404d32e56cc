/*
 * Receives a MenuDialog pick, called after the menu is dismissed.
 */
package app.common.menu;

public interface MenuItemListener {
	// pos is the item's place in the menu, itemId the string id it was added with.
	void onItemSelected(int pos, int itemId);
}
