package app.game2.play;

import app.game2.GameEventListener;

/**
 * The settings manager of the main board: onSelected plays a saved or composed game there.
 */
public interface BoardHost extends GameEventListener {
}
