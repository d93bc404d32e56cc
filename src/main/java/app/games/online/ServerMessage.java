/*
 * Encodes one protocol message as its type character followed directly by its data, with no
 * separator. parse splits a line after its first character, so toString and parse round-trip any
 * data.
 */
package app.games.online;

/**
 * One message between the two players of a network game, sent as a line of text: its type letter,
 * then its data.
 */
public class ServerMessage {
	public static final char START = 'S';      // data: the sender's name and the colour it gives the receiver
	public static final char MOVE = 'M';       // data: a move's notation
	public static final char ROLL = 'R';       // data: the two dice
	public static final char CHAT = 'C';
	public static final char DRAW = 'D';       // a draw offer
	public static final char DRAW_ACCEPTED = 'A';
	public static final char SURRENDER = 'G';
	public static final char REMATCH = 'N';
	public static final char TIMER_OFF = 'T';

	public final char type;
	public final String data;

	public ServerMessage(char type, String data) {
		this.type = type;
		this.data = data;
	}

	/**
	 * The line needs at least one character for charAt. Example: "R35" gives type ROLL and data
	 * "35".
	 */
	public static ServerMessage parse(String line) {
		return new ServerMessage(line.charAt(0), line.substring(1));
	}

	@Override
	public String toString() {
		return type + data;
	}
}
