/*
 * Receives the entered text from either InputDialog button.
 */
package app.game.dialog;

// Gets the text an InputDialog holds when its button is pressed.
public interface OkCallback {
    void onText(String value);
}
