package app.game.base;

/**
 * Marks the object that is told when a game ends (GameController.listener).
 */
public interface GameObserver
{
}
