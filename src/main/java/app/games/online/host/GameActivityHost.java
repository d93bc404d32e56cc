/*
 * Runs one side of a two-player match over either a GameServer seat or a socket on the local
 * network, behind one send and onMessage path. Incoming lines are posted to the main thread and
 * dispatched by receive, so all match state is touched on that thread. start sets up each game
 * from a shared seed, restartTimer rearms the turn timer after every move or roll, and endGame
 * records the outcome. resetState tears the link down; connect calls it first, so an old link
 * never runs beside a new search.
 */
package app.games.online.host;

import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.engine.online.base.BGBaseActivity;
import app.game.Board;
import app.game.dialog.ConfirmDialog;
import app.game.dialog.MessageDialog;
import app.game.host.GameCallbacks;
import app.game.host.GameHost;
import app.game2.GameManager;
import app.game2.GameRecord;
import app.games.online.ServerMessage;
import app.online.model.OnlineInfo;
import app.util.CoinFlip;
import app.util.GameDateText;
import app.zalnovio.ui.GameController;
import app.zalnovio.ui.MatchmakingHandler;
import elmelio.games.services.firebase.Challenge;
import elmelio.zalnovio.R;
import gameservices.GameServer;

/**
 * The network side of a game: finds an opponent (on the game server, or over a socket on the
 * local network), passes moves, rolls, chat and offers between the two players, runs the turn
 * timer and records each finished game.
 */
public abstract class GameActivityHost extends GameHost implements GameServer.Listener {
	public static final int LAN_PORT = 50505;
	/** The record type of an online game in the games history. */
	public static final int RECORD_TYPE = 1287;

	/** Counts down one turn; the seconds left show on the board from 15 down. */
	public class TurnTimer extends CountDownTimer {
		int seconds;

		/**
		 * turnTime is in milliseconds and ticks come every second; restartTimer makes a new timer
		 * for each turn.
		 */
		TurnTimer() {
			super(turnTime, 1000);
			seconds = turnTime / 1000;
		}

		public int getSeconds() {
			return seconds;
		}

		@Override
		public void onTick(long left) {
			// Rounds the remaining milliseconds up, so 14001 ms shows 15 and a turn shows 0 only
			// in onFinish.
			seconds = (int) ((left + 999) / 1000);
			host.showCountdown(seconds);
			// While connectionLost is set, handleConnectionLoss runs on every tick, so it sees the
			// seconds left each second.
			if (connectionLost)
				handleConnectionLoss();
		}

		@Override
		public void onFinish() {
			seconds = 0;
			host.showCountdown(0);
			GameController c = controller();
			// Whoever runs out of time on its own turn gives the game up.
			if (running && c.state != null && c.state.currentPlayer == c.getHumanPlayer()) {
				// The opponent is told first, so both sides end the game; lose then records the
				// loss here.
				send(ServerMessage.SURRENDER, "");
				lose();
			}
		}
	}

	public final BGBaseActivity activity;
	public final GameManager settings;
	public final int turnTime;
	/** Only players with the same key are paired. */
	public final String gameKey;
	/**
	 * Every chat line sent or received, prefixed with its sender's name.
	 */
	public final List<String> chat = new ArrayList<String>();
	/** The game controller this host serves. */
	public GameCallbacks host;
	/**
	 * Null whenever no turn is being timed; stopTimer always clears it.
	 */
	public TurnTimer turnTimer;
	public boolean timerDisabled;
	/** The challenge of the match being played or waited for. */
	public Challenge challenge;
	public String opponent;

	/**
	 * Network threads only post to this main-looper handler, so fields are read and written on one
	 * thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * MOVE messages that arrived but are not yet handed to the board, in arrival order.
	 */
	final List<ServerMessage> moves = new ArrayList<ServerMessage>();
	/**
	 * Kept as one object so removeCallbacks can cancel a pending retry of playMoves.
	 */
	final Runnable playMoves = new Runnable() {
		@Override
		public void run() {
			playMoves();
		}
	};
	/**
	 * seat serves a game-server match. lanServer is set only while a local search runs, and socket
	 * replaces it once linked.
	 */
	GameServer.Seat seat;
	ServerSocket lanServer;
	Socket socket;
	PrintWriter lanOut;
	ExecutorService lanWriter;
	/**
	 * running is true from start until endGame or resetState, and guards surrender, draw offers
	 * and timeouts.
	 */
	boolean white, running, connectionLost, rematchSent, rematchReceived;
	/**
	 * The points from the latest animateScore, which onGameEnded records.
	 */
	int lastPoints;

	public GameActivityHost(BGBaseActivity activity, GameManager settings, int turnTime, String gameKey) {
		this.activity = activity;
		this.settings = settings;
		this.turnTime = turnTime;
		this.gameKey = gameKey;
	}

	public abstract void handleConnectionLoss();

	public abstract void reportLeaderboards();

	public abstract int compareChallenges(Challenge o1, Challenge o2);

	public abstract void checkAchievements();

	/**
	 * Every use assumes host is a GameController; another type makes the cast throw.
	 */
	GameController controller() {
		return (GameController) host;
	}

	public boolean isSignedIn() {
		return activity.gameServices != null;
	}

	/** True from the search for an opponent until the link is closed. */
	public boolean isPlaying() {
		return seat != null || socket != null || lanServer != null;
	}

	String myName() {
		// Without game services, the device model name is sent as this player's name.
		return isSignedIn() ? activity.gameServices.playerName : Build.MODEL;
	}

	boolean myWhite() {
		return settings.prefs.getBoolean("MyCheckersAreWhites", true);
	}

	void trace(String text) {
		if (activity.debugTracing)
			Log.d("GameActivityHost", text);
	}

	/** Looks for an opponent; the game starts once one is found. */
	public void connect() {
		// Clears any earlier link and flags before searching.
		resetState();
		if (settings.isLocalNetworkGame())
			connectLan(settings.prefs.getString("LanAddress", "127.0.0.1"));
		else
			connectOnline();
	}

	// A private room key, when the player has one, meets only players with the same key.
	void connectOnline() {
		String key = gameKey + settings.getPrivateRoomKey();
		// The key includes the private room key, so the server only offers challenges with the
		// same key.
		List<Challenge> open = GameServer.instance.getChallenges(key);
		Collections.sort(open, new Comparator<Challenge>() {
			@Override
			public int compare(Challenge o1, Challenge o2) {
				return compareChallenges(o1, o2);
			}
		});
		// Blocked players sort first, so the search runs from the end.
		for (int i = open.size() - 1; i >= 0; i--) {
			// A blocked player is skipped and the search moves on toward the front of the list.
			Challenge c = open.get(i);
			if (settings.isBlocked(c.pn, true))
				continue;
			// A null seat means this challenge could not be taken, and the loop tries the next
			// one.
			seat = GameServer.instance.accept(c, this);
			if (seat != null) {
				isServer = false;
				challenge = c;
				opponent = c.pn;
				// The joiner plays the colour opposite the poster's and starts at once. The poster
				// starts when this START arrives.
				sendStart(!c.white);
				return;
			}
		}
		// With no challenge accepted, this side posts its own and waits as server.
		challenge = new Challenge(myName(), key, GameDateText.getInstance().now(), myWhite());
		seat = GameServer.instance.post(challenge, this);
		isServer = true;
		trace("waiting as " + challenge.pn);
		Toast.makeText(activity, R.string.term_message_waiting_for_opponent, Toast.LENGTH_LONG).show();
		activity.updateButtons();
	}

	// Connects to the address; when nobody listens there, this side listens for the other one.
	void connectLan(final String address) {
		Toast.makeText(activity, R.string.term_message_waiting_for_opponent, Toast.LENGTH_LONG).show();
		final ServerSocket server;
		try {
			server = new ServerSocket();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// The unbound server socket is stored before the thread starts, so resetState can close it
		// to end the search. Later, lanServer == server tells whether this search is still
		// current.
		lanServer = server;
		activity.updateButtons();
		new Thread() {
			@Override
			public void run() {
				Socket s;
				boolean listened = false;
				try {
					Socket probe = new Socket();
					try {
						// Tries the configured address first for up to three seconds; only when
						// that fails does this side listen, becoming the server side.
						probe.connect(new InetSocketAddress(address, LAN_PORT), 3000);
						s = probe;
					} catch (IOException e) {
						probe.close();
						// Reuse is set before bind so the port can be bound again soon after an
						// earlier match closed it.
						server.setReuseAddress(true);
						server.bind(new InetSocketAddress(LAN_PORT));
						// Blocks until a peer connects, or until resetState closes the socket,
						// which throws into the IOException branch below.
						s = server.accept();
						listened = true;
					}
					// Closed on both paths, including the unbound one left over after a successful
					// probe.
					server.close();
				} catch (final IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// A server socket closed by resetState ends the search quietly.
							if (lanServer == server) {
								resetState();
								MessageDialog.showMessage(activity, null, activity.getString(R.string.term_message_connection_failed));
							}
						}
					});
					return;
				}
				final Socket link = s;
				final boolean isServerSide = listened;
				try {
					// autoflush is true, so each println from send goes out at once as one line.
					final PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"), true);
					// Posted before any line is read, and the handler keeps posting order, so
					// lanConnected always runs ahead of the first received message.
					handler.post(new Runnable() {
						@Override
						public void run() {
							lanConnected(server, link, out, isServerSide, address);
						}
					});
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
					String line;
					// Reads until the peer closes the stream or the socket is closed; each line
					// goes to onMessage.
					while ((line = in.readLine()) != null)
						onMessage(line);
				} catch (IOException e) {
					trace("link: " + e);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Only the current link reports a loss; a socket that resetState cleared
						// or replaced ends silently.
						if (socket == link)
							lost();
					}
				});
			}
		}.start();
	}

	void lanConnected(ServerSocket server, Socket link, PrintWriter out, boolean isServerSide, String address) {
		// If the search was cancelled or replaced meanwhile, the fresh socket is closed instead of
		// adopted.
		if (lanServer != server) {
			close(link);
			return;
		}
		lanServer = null;
		socket = link;
		lanOut = out;
		// A single writer thread keeps outgoing lines in order and off the main thread.
		lanWriter = Executors.newSingleThreadExecutor();
		isServer = isServerSide;
		// The side that connected sends START with its preferred colour; the listening side waits
		// for that START.
		if (!isServerSide) {
			opponent = address;
			sendStart(myWhite());
		}
	}

	// The side that found the other one gives it the other colour and a shared seed for the coin.
	void sendStart(boolean white) {
		long seed = new Random().nextLong();
		// Data is the receiver's colour letter, the seed, ';' and the sender's name. Example: a
		// sender playing white sends "B12345;Name", and the receiver starts as black with seed
		// 12345 against Name.
		send(ServerMessage.START, (white ? "B" : "W") + seed + ";" + myName());
		start(opponent, white, seed);
	}

	void start(String name, boolean white, long seed) {
		opponent = name;
		this.white = white;
		settings.setMyCheckersAreWhites(white);
		// Both sides flip the same coin, so a local network game begins with the same colour on both.
		CoinFlip.random = new Random(seed);
		// Online games always treat white as beginning. Local network games draw the beginner from
		// the seed, and both sides draw the same value.
		boolean whiteBegins = !settings.isLocalNetworkGame() || new Random(seed).nextBoolean();
		// True exactly when this side's colour is the one that begins.
		options.animated = white == whiteBegins;
		rematchSent = rematchReceived = false;
		lastPoints = 0;
		moves.clear();
		trace("match with " + name + (white ? " as white" : " as black"));
		try {
			// A failure while setting up the board is only printed; the match still marks itself
			// running below.
			host.startNewGame(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setRunning(true);
		restartTimer();
		activity.updateButtons();
	}

	/**
	 * Uses the game-server seat when there is one, or else the socket writer; with neither, the
	 * line goes nowhere.
	 */
	void send(char type, String data) {
		final String line = new ServerMessage(type, data).toString();
		if (activity.debugLogging)
			Log.d("GameActivityHost", "> " + line);
		if (seat != null) {
			seat.send(line);
		} else if (lanWriter != null) {
			// lanOut is captured now, so lines already queued still write after resetState clears
			// the field.
			final PrintWriter out = lanOut;
			lanWriter.execute(new Runnable() {
				@Override
				public void run() {
					out.println(line);
				}
			});
		}
	}

	// Called on the server's or the socket's thread; the message is handled on the main thread.
	@Override
	public void onMessage(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.debugLogging)
					Log.d("GameActivityHost", "< " + text);
				// what arrives after this side closed the link is dropped
				if (isPlaying())
					receive(ServerMessage.parse(text));
			}
		});
	}

	@Override
	public void onClosed() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Only a game-server link reports a loss here; socket links report from their
				// reading thread.
				if (seat != null)
					lost();
			}
		});
	}

	void receive(ServerMessage m) {
		switch (m.type) {
		case ServerMessage.START:
			// The name part may itself hold ';', since split stops at two parts.
			String[] parts = m.data.substring(1).split(";", 2);
			start(parts[1], m.data.charAt(0) == 'W', Long.parseLong(parts[0]));
			break;
		case ServerMessage.MOVE:
			// The opponent's plays are animated. Moves are queued because one can arrive before
			// this side has shown the roll it follows.
			options.animated = true;
			moves.add(m);
			playMoves();
			restartTimer();
			break;
		case ServerMessage.ROLL:
			options.animated = true;
			// Each die is one digit character, so "35" plays 3 and 5.
			host.playRoll(m.data.charAt(0) - '0', m.data.charAt(1) - '0');
			restartTimer();
			break;
		case ServerMessage.CHAT:
			if (settings.isChatBlocked(opponent))
				break;
			chat.add(opponent + ": " + m.data);
			Toast.makeText(activity, opponent + ": " + m.data, Toast.LENGTH_LONG).show();
			break;
		case ServerMessage.DRAW:
			// The offer is answered only through the confirm button; the game may have ended by
			// then, so running is checked again.
			ConfirmDialog.showConfirm(activity, R.string.term_message_draw_offered, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!running)
						return;
					send(ServerMessage.DRAW_ACCEPTED, "");
					draw();
				}
			});
			break;
		case ServerMessage.DRAW_ACCEPTED:
			draw();
			break;
		case ServerMessage.SURRENDER:
			if (running) {
				// The opponent gave up: a win worth 10 coins, result 1 and 1 point.
				endGame(true, false, 10, 1, 1);
				MessageDialog.showMessage(activity, activity.getString(R.string.term_notification_header), activity.getString(R.string.term_message_you_won));
			}
			break;
		case ServerMessage.REMATCH:
			rematchReceived = true;
			// Both sides must ask. The second asker starts with its own seed, and the first starts
			// on receiving that same seed, so both share it. Each side flips its colour.
			if (rematchSent)
				start(opponent, !white, Long.parseLong(m.data));
			else
				Toast.makeText(activity, R.string.term_message_rematch_offered, Toast.LENGTH_LONG).show();
			break;
		case ServerMessage.TIMER_OFF:
			// Mirrors turnOffTimer on this side, without sending anything back.
			stopTimer();
			timerDisabled = true;
			break;
		}
	}

	// The opponent's moves are played in order once this side shows their roll (a move can arrive first).
	void playMoves() {
		GameController c = controller();
		// Cancels a pending retry, so at most one is ever queued.
		handler.removeCallbacks(playMoves);
		// Hands over moves only while the second player is to move and has legal moves, one at a
		// time in arrival order.
		while (!moves.isEmpty() && c.isGameStarted() && c.state.currentPlayer == c.secondPlayer
				&& c.state.legalMoves != null && !c.state.legalMoves.isEmpty())
			((MatchmakingHandler) c.secondPlayer).handleResponse(moves.remove(0));
		// Moves left over are retried every 100 ms while the game stays started.
		if (!moves.isEmpty() && c.isGameStarted())
			handler.postDelayed(playMoves, 100);
	}

	// The link to the opponent is gone: a running game is forfeited at once or when its turn timer
	// runs low (handleConnectionLoss decides); otherwise the match just ends.
	void lost() {
		trace("connection lost");
		// With this flag set, each timer tick calls handleConnectionLoss again.
		connectionLost = true;
		if (host.isGameStarted())
			handleConnectionLoss();
		else
			resetState();
	}

	void draw() {
		if (!running)
			return;
		// A draw: no coins, result 0, no points.
		endGame(false, true, 0, 0, 0);
		MessageDialog.showMessage(activity, activity.getString(R.string.term_notification_header), activity.getString(R.string.term_message_draw));
	}

	void lose() {
		// A loss: 10 coins off (never below zero, see endGame), result -1 and one point off.
		endGame(false, false, -10, -1, -1);
		MessageDialog.showMessage(activity, activity.getString(R.string.term_notification_header), activity.getString(R.string.term_message_you_lost));
	}

	@Override
	public void sendMove(String notation) {
		// This side's own plays switch animation off; the next received MOVE or ROLL switches it
		// back on.
		options.animated = false;
		send(ServerMessage.MOVE, notation);
		restartTimer();
	}

	@Override
	public void sendRoll(int die1, int die2) {
		options.animated = false;
		// Example: dice 3 and 5 send "35", which receive splits back into two digits.
		send(ServerMessage.ROLL, "" + die1 + die2);
		restartTimer();
	}

	public void sendChat(String text) {
		// Own lines go into chat under this side's name, as received ones do under the opponent's.
		chat.add(myName() + ": " + text);
		send(ServerMessage.CHAT, text);
	}

	public void proposeDraw() {
		if (running)
			send(ServerMessage.DRAW, "");
	}

	public void surrender() {
		if (!running)
			return;
		send(ServerMessage.SURRENDER, "");
		lose();
	}

	/** Asks for another game; it starts, with the colours swapped, once both sides asked. */
	public void rematch() {
		// Only between games, with a known opponent.
		if (opponent == null || running)
			return;
		rematchSent = true;
		long seed = new Random().nextLong();
		send(ServerMessage.REMATCH, "" + seed);
		if (rematchReceived)
			start(opponent, !white, seed);
	}

	public void turnOffTimer() {
		stopTimer();
		timerDisabled = true;
		send(ServerMessage.TIMER_OFF, "");
	}

	void stopTimer() {
		if (turnTimer != null)
			turnTimer.cancel();
		turnTimer = null;
	}

	void restartTimer() {
		// Cancelling first keeps at most one timer alive. A new timer starts only in a running
		// game whose timer was not turned off.
		stopTimer();
		if (running && !timerDisabled) {
			turnTimer = new TurnTimer();
			turnTimer.start();
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
		if (!running)
			stopTimer();
	}

	/**
	 * Records a finished match: won, drawn or lost (result 1, 0, -1; -2 for a lost connection),
	 * the coins and points it brought, then reports the leaderboards and achievements.
	 */
	public void endGame(boolean won, boolean draw, long coins, int result, int points) {
		// Clears running first, so later SURRENDER, DRAW_ACCEPTED and onGameEnded calls do nothing
		// for this game.
		setRunning(false);
		host.resetBoard();
		OnlineInfo info = settings.getOnlineInfo();
		if (won)
			info.wins++;
		else if (draw)
			info.draws++;
		else
			info.losses++;
		// A fixed step of 16 each way; a draw leaves elo as it is.
		info.elo += won ? 16 : draw ? 0 : -16;
		// Coins never fall below zero: with 5 coins, a 10-coin loss leaves 0.
		info.coins = (int) Math.max(0, info.coins + coins);
		// points may be negative, so score can go down.
		info.score += points;
		settings.saveOnlineInfo();

		// Each finished match adds one history record, stored at once.
		GameRecord record = new GameRecord();
		record.title = opponent;
		record.type = RECORD_TYPE;
		record.result = result;
		record.points = points;
		record.score = info.score;
		record.time = GameDateText.getInstance().now();
		settings.getGameRecords().add(record);
		settings.saveGameRecords();

		trace("game over: " + result);
		reportLeaderboards();
		checkAchievements();
		activity.updateButtons();
	}

	/** Shows the board's opening position. */
	public void clearBoard() {
		controller().boardView.setBoard(new Board());
		controller().boardView.postInvalidate();
	}

	/** Closes the link and forgets the match. */
	public void resetState() {
		stopTimer();
		running = connectionLost = rematchSent = rematchReceived = false;
		if (seat != null)
			seat.close();
		seat = null;
		if (lanServer != null)
			close(lanServer);
		lanServer = null;
		if (lanWriter != null) {
			// the socket closes once what was queued for it is written
			final Socket link = socket;
			lanWriter.execute(new Runnable() {
				@Override
				public void run() {
					close(link);
				}
			});
			// shutdown lets the queued close run, then ends the writer thread.
			lanWriter.shutdown();
		}
		socket = null;
		lanWriter = null;
		lanOut = null;
		challenge = null;
		opponent = null;
		timerDisabled = false;
		host.showCountdown(0);
		activity.updateButtons();
	}

	static void close(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Leaves the match; with giveUp, a running game is given up first. */
	public void disconnect(boolean giveUp) {
		// surrender does nothing when no game runs, so disconnect(true) between games only closes
		// the link.
		if (giveUp)
			surrender();
		resetState();
	}

	/** Leaving while a network game runs counts as an escape at the next start. */
	public void release() {
		// The flag is set before resetState clears the link, which isPlaying depends on.
		if (isPlaying() && host.isGameStarted())
			settings.setOnlineGameEscaped(true);
		resetState();
	}

	/** Shows the countdown again when the window comes back; returns the seconds left on the turn. */
	public int onWindowVisibilityChanged(boolean visible) {
		int seconds = turnTimer == null ? 0 : turnTimer.getSeconds();
		if (visible)
			host.showCountdown(seconds);
		return seconds;
	}

	@Override
	public void resetView() {
		stopTimer();
		host.showCountdown(0);
	}

	@Override
	public void animateScore(boolean draw, boolean won, int from, int points, int delay) {
		// Kept so onGameEnded can record the same points that were shown.
		lastPoints = points;
		Toast.makeText(activity, (points > 0 ? "+" : "") + points, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onGameEnded() {
		// Returns when endGame already ran (surrender, draw, timeout), so each game is recorded
		// once.
		if (!running)
			return;
		boolean won = controller().humanWon;
		// A normal end gives plus or minus 10 coins and result plus or minus 1, with the last
		// shown points.
		endGame(won, false, won ? 10 : -10, won ? 1 : -1, lastPoints);
	}
}
