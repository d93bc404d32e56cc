package app.common.net;

// Marks the game controller that the online host serves (its gameListener).
public interface NetworkListener {
}
