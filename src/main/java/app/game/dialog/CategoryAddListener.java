/*
 * Callback that adds a newly created category to the session's list and saves the list, unless the
 * list already contains it.
 */
package app.game.dialog;

import java.util.List;

import app.common.CategoryCallback;
import app.game2.GameManager;

public final class CategoryAddListener implements CategoryCallback {
    public final GameManager session;

    public CategoryAddListener(GameManager session) {
        this.session = session;
    }

    @Override
    public void onCategoryAdded(String category) {
        List categories = session.getCategories();
        // contains compares with equals, so an exact duplicate name is ignored and nothing is
        // saved.
        if (!categories.contains(category)) {
            categories.add(category);
            session.saveCategories();
        }
    }

}
