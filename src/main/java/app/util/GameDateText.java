/*
 * Wraps a millisecond time for date fields and display, with static helpers that take the current
 * time through the shared instance.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A point in time shown as date text. The shared instance is the clock: now() is read through it,
 * so a test may replace instance to move time.
 */
public class GameDateText {
	public static GameDateText instance = new GameDateText(System.currentTimeMillis());

	/**
	 * Milliseconds since the epoch; update() rewrites it on the shared instance.
	 */
	public long time;

	public GameDateText(long time) {
		this.time = time;
	}

	public static GameDateText getInstance() { return instance; }

	public long now() { return System.currentTimeMillis(); }

	// Marks the clock's time as now (a game start).
	public static void update() { instance.time = instance.now(); }

	/**
	 * A new object on every call, so a caller may change its time without touching the shared
	 * clock.
	 */
	public static GameDateText current() { return new GameDateText(instance.now()); }

	public static GameDateText today() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(instance.now());
		// The fields are cleared in the device's default time zone, giving that day's midnight.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return new GameDateText(c.getTimeInMillis());
	}

	public long getTime() { return time; }

	// Day of the month, 1..31.
	public int getDay() { return field(Calendar.DAY_OF_MONTH); }

	// Month, 1..12.
	public int getMonth() { return field(Calendar.MONTH) + 1; }

	private int field(int which) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(which);
	}

	@Override public String toString() {
		// Day, month, four-digit year and 24-hour time, in the default time zone.
		return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(time));
	}
}
