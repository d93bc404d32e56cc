package app.game2;

public interface GameEventListener {
}
