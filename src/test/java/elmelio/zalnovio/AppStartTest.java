/*
 * Starts AppBGActivity once and checks the launch screen. The board view is the one the activity
 * holds and is wired to its game controller, and the toolbar with the new-game and menu buttons is
 * visible.
 */
package elmelio.zalnovio;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elmelio.ui.zalnovio.BGView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsWithBoardAndToolbar() {
        AppBGActivity activity = Robolectric.setupActivity(AppBGActivity.class);
        BGView board = activity.findViewById(R.id.gameBoard);
        assertNotNull(board);
        // Same instance, not just an equal one, so the board the activity drives is the one on
        // screen.
        assertTrue(board == activity.boardView && board.controller == activity.game);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbarInnerContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNewGame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMenu).getVisibility());
    }
}
