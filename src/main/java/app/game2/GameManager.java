/*
 * Persists the player's saved games, game records, categories, dice statistics and composed
 * position in the inherited SharedPreferences. Each list is loaded lazily on its first get and
 * cached in a field, so later edits change the cached object and reach storage only through the
 * matching save call. Loading the saved games also fills gamesByCategory through indexGame, and
 * removeGame and replaceGameInCategory keep that map, the category list and storage in step.
 * Stored lists are serialized objects turned into text by GameNames.
 */
package app.game2;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StringUtil;

public abstract class GameManager extends  AppSettings {
	public boolean dirty = false;
	public boolean saving = false;
	public boolean loading = false;

	public boolean soundOn = true;
	public boolean hintsOn = true;
	public boolean locked = false;
	public boolean finished = false;

	// the actions that the load-game list offers besides play, rename and remove
	public boolean canAnalyse = true;
	public boolean canEditPosition = true;
	public boolean canExportPdn = true;
	public boolean canExportPgn = true;

	public SavedGame currentGame = null;
	public List<SavedGame> savedGames = null;
	/**
	 * Filled only by indexGame, mapping each category path to its games, most recently indexed
	 * first.
	 */
	public Map<String, List<SavedGame>> gamesByCategory = new HashMap<String, List<SavedGame>>();
	public List<String> categories = null;

	public class BalanceHistory {
		public int rolls = 0;
		public int total = 0;
		public int positives = 0;
		public int bonus = 0;
		/**
		 * The rolled values as comma-separated text, stored apart from the four counters that
		 * toString writes.
		 */
		public String history;

		@Override public String toString () {
			return rolls + ";" + total + ";" + positives + ";" + bonus;
		}
	}

	public BalanceHistory balanceHistory = null;
	public List<GameRecord> gameHistory = null;

	public SavedGame composedGame = null;

	/** The fade of the end-of-game score animation. */
	public static class Animator {
		public int alpha = 255;
	}

	public Animator animator = new Animator();

	public Animator getAnimator () {
		return animator;
	}

	/** True for a game whose result scores: against the computer or over the network. */
	public boolean isPlaying () {
		return isSinglePlayer() || isRemoteGame() || isLocalNetworkGame();
	}

	public GameManager (Activity activity) {
		super (activity);
	}

	public BalanceHistory getBalanceHistory () {
		if (balanceHistory != null)
			return balanceHistory;

		// The counters come back from the ";"-joined text that toString writes, with all four zero
		// when nothing is stored.
		String[] tokens = prefs.getString("DiceBalanceHistoryKey6", "0;0;0;0").split(";");
		String historyText = prefs.getString("DiceBalanceHistoryKey7", "");

		BalanceHistory history = new BalanceHistory();
		history.rolls = Integer.parseInt(tokens[0]);
		history.total = Integer.parseInt(tokens[1]);
		history.positives = Integer.parseInt(tokens[2]);
		history.bonus = Integer.parseInt(tokens[3]);
		history.history = historyText;

		balanceHistory = history;
		return history;
	}

	public void recordDiceRoll (int value, boolean extra) {
		BalanceHistory balance = getBalanceHistory();
		balance.rolls++;
		balance.total += value;
		if (extra)
			balance.bonus++;
		// positives counts zero values too, since the test is value >= 0.
		if (value >= 0)
			balance.positives++;

		if (balance.history.length() > 0)
			balance.history = balance.history + "," + Integer.toString(value);
		else
			balance.history = balance.history + Integer.toString(value);

		prefs.edit().putString("DiceBalanceHistoryKey6", balance.toString()).commit();

		// Once the stored text grows too long only the latest 50 values are kept
		if (balance.history.length() > 320) {
			String text = balance.history;
			if (StringUtil.isEmpty(text))
				throw new RuntimeException();

			String[] values = text.split(",");
			int start = Math.max(0, values.length - 50);
			if (start < values.length)
				values = Arrays.copyOfRange(values, start, values.length);

			StringBuilder builder = new StringBuilder("");
			for (String item : values)
				builder.append(item + ",");
			balance.history = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : builder.toString();
		}
		prefs.edit().putString("DiceBalanceHistoryKey7", balance.history).commit();
	}

	public List<GameRecord> getGameRecords () {
		if (gameHistory != null)
			return gameHistory;
		// The empty list is cached before reading, so a missing entry or a failed read both leave
		// an empty list, which a later save writes back.
		gameHistory = new ArrayList<GameRecord>();

		String stored = prefs.getString("SavedGamesHistory3Key", "");
		if (StringUtil.isEmpty(stored))
			return gameHistory;

		try {
			gameHistory = (List<GameRecord>)GameNames.deserialize(stored);
		} catch (Exception e) {
			// kept aside: the next save writes over the stored text
			prefs.edit().putString("SavedGamesHistory3KeyUnreadable", stored).commit();
			e.printStackTrace();
		}
		return gameHistory;
	}
	public List<SavedGame> getSavedGames () {
		if (savedGames != null)
			return savedGames;

		savedGames = new ArrayList<SavedGame>();

		String stored = prefs.getString("SavedGames2", "");
		if (StringUtil.isEmpty(stored))
			return savedGames;

		try {
			savedGames = (List<SavedGame>)GameNames.deserialize(stored);
			// Each loaded game is indexed by category. Because the list is cached, this runs once
			// per manager unless savedGames is reset.
			for (SavedGame game : savedGames) {
				indexGame(game);
			}
		} catch (Exception e) {
			// kept aside: the next save writes over the stored text
			prefs.edit().putString("SavedGames2Unreadable", stored).commit();
			e.printStackTrace();
		}
		return savedGames;
	}
	public List<String> getCategories () {
		if (categories != null)
			return categories;

		String value = prefs.getString("SavedGamesCategoriesKey", null);
		if (value == null) {
			categories = new ArrayList<String>();
		} else {
			// The regex matches one backslash, the separator that saveCategories writes.
			String[] strings = value.split("\\\\");
			categories = new ArrayList<String>(Arrays.asList(strings));
		}
		return categories;
	}

	public void saveCategories () {
		List<String> categories = getCategories();
		String value = null;
		if (categories == null || categories.size() == 0)
			value = null;
		else {
			String paths = "";
			for (String path : categories) {
				// Paths are joined with one backslash and the trailing one is removed, so ["A",
				// "B"] gives "A\B". An empty list stores null, which SharedPreferences treats as
				// removing the entry, so getCategories later starts from an empty list.
				paths = paths + path + "\\";
			}
			value = StringUtil.removeTrailing(paths, "\\");
		}
		prefs.edit().putString("SavedGamesCategoriesKey", value).commit();
	}
	public void saveSavedGames () {
		List<SavedGame> games = savedGames;
		if (games == null)
			return;
		try {
			String value = GameNames.serialize((Serializable) games);
			prefs.edit().putString("SavedGames2", value).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void saveGameRecords () {
		if (gameHistory == null)
			return;

		// Removes from index 0 until 30 remain, so 33 records lose their first 3.
		while (gameHistory.size() > 30) {
			gameHistory.remove(0);
		}

		try {
			String value = GameNames.serialize((Serializable) gameHistory);
			prefs.edit().putString("SavedGamesHistory3Key", value).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public final void indexGame (SavedGame game) {
		if (GameNames.hasCategory(game)) {
			String categoryPath = GameNames.getCategory(game.info);

			if (!gamesByCategory.containsKey(categoryPath))
				gamesByCategory.put(categoryPath, new ArrayList<SavedGame>());
			// Added at index 0, so each category list is in reverse order of indexing.
			gamesByCategory.get(categoryPath).add(0, game);
		}
	}
	public void replaceGameInCategory (SavedGame game, String oldCategoryPath) {

		// Remove the game from its old category
		if (!StringUtil.isEmpty(oldCategoryPath) && gamesByCategory.containsKey(oldCategoryPath)) {
			gamesByCategory.get(oldCategoryPath).remove(game);
		}

		// Add the game to its new category
		indexGame(game);
	}

	public void removeGame (SavedGame game) {
		getSavedGames().remove(game);
		if (GameNames.hasCategory(game)) {
			String categoryPath = GameNames.getCategory(game.info);
			gamesByCategory.get(categoryPath).remove(game);

			// Once the category holds no games, it is dropped from the list, the remembered last
			// category is cleared, and the list is stored.
			if (!gamesByCategory.containsKey(categoryPath) || gamesByCategory.get(categoryPath).size() == 0) {
				getCategories().remove(categoryPath);
				saveLastCategory(null);
				saveCategories();
			}
		}
		saveSavedGames();
	}

	public void saveComposedGame (SavedGame game) {
		if (game == null)
			return;
		composedGame = game;

		try {
			String position = GameNames.serialize(composedGame);
			// Both the whole game and its board text alone are stored, under separate keys.
			prefs.edit().putString("ComposedGamePosition", position).commit();
			prefs.edit().putString("ComposedGameLastPosition", composedGame.boardData).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void saveLastCategory (String category) {
		prefs.edit().putString("SavedGamesLastCategoryKey", category).commit();
	}

	public boolean isOnlineGameEscaped () { return prefs.getBoolean("EscapeGameKey", false); }
	public void setOnlineGameEscaped (boolean value) { prefs.edit().putBoolean("EscapeGameKey", value).commit(); }

	public abstract void onGameSelected (SavedGame game);
}
