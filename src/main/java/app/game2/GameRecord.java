/*
 * Records one finished game's result and figures. It is Serializable so that GameManager can store
 * lists of records as text, and countTodayGames counts today's games of one type.
 */
package app.game2;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import app.util.GameDateText;

public class GameRecord implements Serializable {
	public long time;
	public String title;
	public int result;
	public int points;
	public int type;
	public float score;
	public float ratio;
	public int rounds;
	public int moves;
	public SavedGame game = null;
	public long created = GameDateText.current().getTime();

	public static int countTodayGames(List<GameRecord> historyList, int type) {
		GameDateText today = GameDateText.today();
		int ret = 0;
		// Walks from the end and stops at the first record not from today's day and month, so it
		// relies on the list running oldest to newest. Date months count from zero, hence the + 1.
		for (int k=historyList.size()-1; k>=0; --k) {
			GameRecord record = historyList.get(k);
			Date gameTime = new Date(record.time);
			if (gameTime.getDate () != today.getDay() || (gameTime.getMonth () + 1) != today.getMonth())
				break;

			if (type == record.type)
				++ret;
		}
		return ret;
	}
}
