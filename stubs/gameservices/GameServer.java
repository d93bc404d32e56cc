// Stand-in for the online game server: an in-memory relay in this JVM. A player posts a challenge
// and waits; another accepts it and the two seats are paired; from then on every text one seat
// sends reaches the other, and closing a seat tells the other one. It never plays for anyone.
package gameservices;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import elmelio.games.services.firebase.Challenge;

public class GameServer {
	public interface Listener {
		void onMessage(String text);

		void onClosed();
	}

	public static final GameServer instance = new GameServer();

	private final Map<Challenge, Seat> open = new LinkedHashMap<Challenge, Seat>();

	public synchronized List<Challenge> getChallenges(String game) {
		List<Challenge> list = new ArrayList<Challenge>();
		for (Challenge c : open.keySet())
			if (c.game.equals(game))
				list.add(c);
		return list;
	}

	public synchronized Seat post(Challenge challenge, Listener listener) {
		Seat seat = new Seat(listener);
		seat.challenge = challenge;
		open.put(challenge, seat);
		return seat;
	}

	// Null when the challenge was taken or withdrawn meanwhile.
	public synchronized Seat accept(Challenge challenge, Listener listener) {
		Seat waiting = open.remove(challenge);
		if (waiting == null)
			return null;
		Seat seat = new Seat(listener);
		seat.peer = waiting;
		waiting.peer = seat;
		return seat;
	}

	public class Seat {
		final Listener listener;
		Challenge challenge;
		Seat peer;

		Seat(Listener listener) {
			this.listener = listener;
		}

		public void send(String text) {
			Seat to;
			synchronized (GameServer.this) {
				to = peer;
			}
			if (to != null)
				to.listener.onMessage(text);
		}

		public void close() {
			Seat to;
			synchronized (GameServer.this) {
				if (challenge != null)
					open.remove(challenge);
				to = peer;
				peer = null;
				if (to != null)
					to.peer = null;
			}
			if (to != null)
				to.listener.onClosed();
		}
	}
}
