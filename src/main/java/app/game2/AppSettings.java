/*
 * Keeps the app's settings and player data on top of CheckboxSink, whose prefs and resources it
 * reads. Most getters read SharedPreferences on every call with a default, and setters commit at
 * once. Objects that are costly to rebuild (online info, statistics, the custom avatar) are loaded
 * once into static fields, so every instance and every later call shares them until a save or
 * reset replaces them. Online info is stored DES-encrypted and Base64-encoded. saveOnlineInfo
 * writes only the cached object, so nothing is saved until getOnlineInfo or setOnlineInfo has
 * filled it. The feature flags are plain fields that a subclass switches on after construction.
 */
package app.game2;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.common.CheckboxSink;
import app.online.model.OnlineInfo;
import app.online.model.Stats;
import app.util.GameDateText;
import app.util.StringUtil;

public class AppSettings extends CheckboxSink {

	/**
	 * Static state is shared by every settings object in the process. getOnlineInfo,
	 * getOnlineInfoBackup, getStats and getCustomAvatar use onlineInfo, onlineInfoBackup,
	 * statsData and customAvatar as caches and fill them on first use.
	 */
	public static boolean appStarted;
	public static boolean lanMode;
	public static Stats statsData;
	public static Bitmap customAvatar;
	public static OnlineInfo onlineInfoBackup;
	public static OnlineInfo onlineInfo;
	public static int randomAlgorithm;
	public static boolean appRestored;
	public static boolean showRandomChoice;
	public static boolean boardGameMode;
	public static boolean extendedMode;

	// What this game offers; the concrete manager (ZalnovioManager) switches its features on.
	public boolean darkCellsSupported, darkCellsDefault, parentalControlSupported, numbersSupported;
	public boolean biggerFiguresSupported, autoDiceSupported, longMovesSupported, doublingCubeSupported;
	public boolean highlightCellsSupported, highlightHomeSupported, boardFrameSupported, hideSinglePlayer;
	public boolean markLastMoveSupported, attackedPiecesSupported, attackedPiecesDefault, hintSupported;
	public boolean difficultySupported, boardSizeSupported, skinsSupported;
	public int minDifficulty, maxDifficulty, maxBoardSize, defaultBoardSize;
	/**
	 * Set once in the constructor from the FLAG_DEBUGGABLE bit of the application info.
	 */
	public final boolean debugMode;

	public boolean loggedIn = false;
	public boolean connecting = false;
	public boolean muted = false;
	public boolean paused = false;
	public boolean tutorialActive = false;
	public boolean restoring = false;
	public boolean dialogShown = false;
	/**
	 * These two give the size of the Stats window as statsWindow - statsStart + 1, which is 7 - 1
	 * + 1 = 7 with these defaults.
	 */
	public int statsStart = 1;
	public int statsWindow = 7;
	/**
	 * Only the default for getDifficulty when nothing is stored; getDifficulty reads the
	 * preference, not this field.
	 */
	public int difficulty = 3;
	public boolean reviewMode = false;
	public int tutorialId = 0;
	public int hintLevel = 3;
	public boolean boardBusy = false;
	public boolean soundEnabled = true;
	public boolean vibrationEnabled = false;
	public int humanSide = 0;
	public int wins = 0;
	public int losses = 0;
	public int draws = 0;
	public boolean autoRotate = false;
	public boolean fullScreen = false;
	public int skin = 1;
	/**
	 * getCurrentHistoryEntry reads this list with historyIndex counted from one.
	 */
	public List<Tally> history = new ArrayList<Tally>();
	public int historyIndex = 0;
	public boolean nightMode = false;
	public boolean animationsEnabled = true;
	public boolean hintsShown = false;
	public boolean confirmMoves = false;
	public boolean coordinatesShown = false;
	public boolean timerShown = false;
	public boolean biggerFigures = true;
	public boolean adsRemoved = false;
	public boolean rated = false;
	public boolean shared = false;
	public boolean notified = false;
	public boolean chatVisible = true;
	public boolean notificationsEnabled = true;

	public AppSettings(Activity activity) {
		super(activity);

		debugMode = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		// getOnlineInfo loads and caches the stored info here, and the unlocked flag is recomputed
		// from isPurchased and isSubscribed on every construction.
		getOnlineInfo().unlocked = isPurchased() || isSubscribed();
	}

	/**
	 * A blank id is never blocked. Otherwise the id is looked up in the visible list, then the
	 * hidden list, and last in the chat black list. That last list counts only when the caller
	 * asks for it and the ignorePlayersFromBlackList preference is on.
	 */
	public boolean isBlocked (String userId, boolean checkExternalList) {
		if (StringUtil.isBlank(userId))
			return false;

		if (getVisibleBlockedPlayers().contains(userId))
			return true;

		Set<String> blackList = prefs.getStringSet("InvisibleBlockedPlayersListKey", new HashSet<String>());
		if (blackList.contains(userId))
			return true;

		if (checkExternalList && prefs.getBoolean("ignorePlayersFromBlackList", false) && getChatBlackList().contains(userId))
			return true;

		return false;
	}

	public void setAutologin(boolean value) { prefs.edit().putBoolean("AutologinKey", value).commit(); }

	// How often the player recommended the app (BGBaseActivity.handlePromoMenu counts it).
	public int getSponsors () { return prefs.getInt("SponsorsCount", 0); }

	public boolean isChatEnabled () { return prefs.getBoolean("IsChatEnabledKey", true); }
	public void disableChat () { prefs.edit().putBoolean("IsChatEnabledKey", false).commit(); }
	public void enableChat () { prefs.edit().putBoolean("IsChatEnabledKey", true).commit(); }

	public boolean isAutoDice () { return prefs.getBoolean("AutoDiceKey", true); }
	public boolean isPlaySounds () { return prefs.getBoolean("PlaySoundsKey", true); }
	public boolean isDebugMode () { return debugMode; }
	// A parental password keeps the main menu shut.
	public boolean isMenuLocked () { return !StringUtil.isEmpty(getParentalPassword()); }

	public String getSavedDiceData () { return prefs.getString("SavedGameDiceData", ""); }
	public String getSavedBoardData () { return prefs.getString("SavedGameBoardData", ""); }
	public void setSavedBoardData (String data) { prefs.edit().putString("SavedGameBoardData", data).commit(); }
	// Completes a stored game with what the session keeps in memory: the statistics and the player's record.
	public void commitSavedGame () {
		saveStats();
		saveOnlineInfo();
	}

	public boolean isHighlightCells () { return prefs.getBoolean("HighlightCells", true); }

	public boolean isShowCustomAvatar() { return prefs.getBoolean("ShowCustomAvatarKey", true); }
	public boolean isBoardNumbers() { return prefs.getBoolean("BoardNumbersKey", false); }

	public String getParentalPassword () {
		return prefs.getString("ParentalControlPsw", "");
	}
	public boolean isAvatarCensored () {
		// A stored count of 3 or more reports the avatar as censored; 0 to 2 do not.
		return prefs.getInt("IsAvatarCensoredKey", 0) > 2;
	}

	public Bitmap getCustomAvatar () {
		// The decoded bitmap is cached in the static field, so the stored Base64 text is decoded
		// at most once until setCustomAvatar replaces it. With nothing stored the result is null,
		// and the next call looks again.
		if (customAvatar == null) {
			String imageData = prefs.getString("myCustomAvatarKey2", null);
			if (imageData == null)
				return null;

			customAvatar = GameNames.decodeBitmap(Base64.decode(imageData, Base64.DEFAULT));
		}
		return customAvatar;
	}
	public void setCustomAvatar (Bitmap value) {
		// A null bitmap is ignored, leaving the stored avatar as it is.
		if (value == null)
			return;

		customAvatar = value;
		ByteArrayOutputStream stream = new ByteArrayOutputStream ();
		// JPEG at quality 80, then Base64 text: the form that getCustomAvatar decodes.
		value.compress (Bitmap.CompressFormat.JPEG, 80, stream);
		String imageData = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

		prefs.edit().putString("myCustomAvatarKey2", imageData).commit();
		// Saving an avatar also switches its display back on.
		prefs.edit().putBoolean("ShowCustomAvatarKey", true).commit();
	}

	public boolean isLongMoves() { return prefs.getBoolean("LongMovesKey", true); }

	public int getDifficulty() {
		return prefs.getInt("DifficultyValue", difficulty);
	}

	public boolean isPremium() {
		return false;
	}
	public void unlockApp() {
		prefs.edit().putBoolean("AppUnlocked", true).commit();
		getOnlineInfo ().unlocked = true;
	}

	/**
	 * Cycles through 0 to 5: 2 gives 3, and 5 wraps to 0.
	 */
	public int nextValue(int oldValue) {
		int newValue = oldValue + 1;
		if (newValue > 5)
			newValue = 0;
		return newValue;
	}

	/**
	 * LAN and online mode exclude each other: either setter clears the other mode, even when it is
	 * switching its own mode off. setSinglePlayer clears both.
	 */
	public void setLanMode (boolean value) {
		lanMode = value;
		CheckboxSink.onlineMode = false;
	}
	public void setOnlineMode (boolean value) {
		CheckboxSink.onlineMode = value;
		lanMode = false;
	}
	public boolean isLocalNetworkGame () { return lanMode; }
	public boolean isRemoteGame () { return CheckboxSink.onlineMode; }

	public boolean isSinglePlayer () { return prefs.getBoolean("IsSinglePlayer", true); }
	public void setSinglePlayer (boolean value) {
		prefs.edit().putBoolean("IsSinglePlayer", value).commit();
		CheckboxSink.onlineMode = false;
		lanMode = false;
	}

	public void setMyCheckersAreWhites (boolean value) { prefs.edit().putBoolean("MyCheckersAreWhites", value).commit(); }

	public OnlineInfo getOnlineInfo () {
		if (onlineInfo == null) {
			// The plain-text entry, or a fresh OnlineInfo's text when that entry is absent, is
			// used only when no encrypted entry exists; a non-empty encrypted entry always wins.
			String infoText = prefs.getString("myOnlineInfo", new OnlineInfo().toString ());

			String key = "myEncryptedOnlineInfo";
			String encryptedText = prefs.getString("myEncryptedOnlineInfo", "");

			if (!StringUtil.isEmpty(encryptedText)) {
				if (encryptedText != null) {
					try {
						byte[] data = Base64.decode(encryptedText, Base64.DEFAULT);
						// The DES key is built from a fixed string, the same one saveOnlineInfo
						// uses, so both sides derive the identical key.
						DESKeySpec spec = new DESKeySpec(key.getBytes("UTF8"));
						SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
						Cipher cipher = Cipher.getInstance("DES");
						cipher.init(Cipher.DECRYPT_MODE, secretKey);
						infoText = new String(cipher.doFinal(data));
					} catch (Exception e) {
						// A failed decryption leaves infoText null, and OnlineInfo.parse receives
						// null.
						infoText = null;
					}
				} else {
					infoText = null;
				}
			}

			onlineInfo = OnlineInfo.parse (infoText);
			// An empty country is filled from the device locale's country code, in memory only
			// until the next save.
			if (onlineInfo.country.equals (""))
				onlineInfo.country = resources.getConfiguration().locale.getCountry();
		}
		return onlineInfo;
	}
	public void setOnlineInfo (OnlineInfo info) {
		if (info == null)
			return;
		onlineInfo = info;
		saveOnlineInfo();
	}
	public void saveOnlineInfo () {
		// Only the cached object is written; before getOnlineInfo or setOnlineInfo has run, this
		// does nothing.
		OnlineInfo info = onlineInfo;
		if (info == null)
			return;

		String infoText = info.toString();
		String encryptedText = null;

		if (infoText != null) {
			try {
				String key = "myEncryptedOnlineInfo";
				DESKeySpec spec = new DESKeySpec(key.getBytes("UTF8"));
				SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
				byte[] data = infoText.getBytes("UTF8");
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.ENCRYPT_MODE, secretKey);
				encryptedText = Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT);
			} catch (Exception e) {
				// the stored value stays null when encryption fails
			}
		}

		// Only the encrypted entry is written; the plain entry read by getOnlineInfo is left as it
		// is. SharedPreferences treats a null value as a removal, so after a failed encryption a
		// later fresh load falls back to the plain entry.
		prefs.edit().putString("myEncryptedOnlineInfo", encryptedText).commit();
	}
	public OnlineInfo getOnlineInfoBackup () {
		// The backup is read only from its preference and cached. With the entry missing or empty
		// it stays null and is looked up again on the next call.
		if (onlineInfoBackup == null) {
			String backup = prefs.getString("myOnlineInfoBackup", null);
			if (!StringUtil.isEmpty(backup)) {
				onlineInfoBackup = OnlineInfo.parse(backup);
			}
		}
		return onlineInfoBackup;
	}

	public Stats getStats () {
		if (statsData == null) {
			String stats = prefs.getString("StatsData", "");
			statsData = Stats.parse (stats, statsWindow - statsStart + 1);
		}
		return statsData;
	}
	public void saveStats () {
		Stats stats = statsData;
		if (stats != null) {
			prefs.edit().putString("StatsData", stats.toString()).commit();
		}
	}

	public Tally getCurrentHistoryEntry () {
		// historyIndex counts from one: index 2 reads history.get(1).
		return historyIndex > 0 ? history.get(historyIndex - 1) : history.get(getSkin() - 1);
	}

	public boolean hasCustomAvatar () { return getCustomAvatar() != null && prefs.getBoolean("ShowCustomAvatarKey", true); }
	public Set<String> getAvatarBlackList () { return prefs.getStringSet("AvatarBlackListKey", new HashSet<String>()); }
	public boolean isAvatarBlacklisted (String value) { return prefs.getStringSet("AvatarBlackListKey", new HashSet<String>()).contains(value); }
	public Set<String> getChatBlackList () { return prefs.getStringSet("ChatBlackListKey", new HashSet<String>()); }
	public boolean isChatBlocked (String userId) { return getChatBlackList().contains(userId); }
	public Set<String> getVisibleBlockedPlayers () { return prefs.getStringSet("VisibleBlockedPlayersListKey", new HashSet<String>()); }
	public void addVisibleBlockedPlayer (String userId) {
		// A copy: the set that prefs hands out is its own, and putting it back would be no change.
		Set<String> blackList = new HashSet<String>(getVisibleBlockedPlayers ());
		blackList.add (userId);
		prefs.edit().putStringSet("VisibleBlockedPlayersListKey", blackList).commit();
	}
	public boolean isIgnoringBlackList () {
		return prefs.getBoolean("ignorePlayersFromBlackList", false);
	}

	public Stats resetStats () {
		// Replaces the static cache with stats parsed from empty text and stores them at once, so
		// getStats and saveStats both see the reset object.
		statsData = Stats.parse ("", statsWindow - statsStart + 1);
		prefs.edit ().putString ("StatsData", statsData.toString()).commit ();
		return statsData;
	}

	public boolean isBiggerFigures () {
		return prefs.getBoolean("ShowBiggerFigures", biggerFigures);
	}
	public String generatePrivateRoomKey () {
		// The elapsed time since a fixed reference is divided by 10, giving hundredths of a
		// second. Its last nine digits form three groups: 1234567890 gives 234-567-890, and a
		// group has no leading zeros, so 5 stays "5".
		long dayCount = (GameDateText.current().getTime() - new Date (2020 - 1900, 2 - 1, 1).getTime()) / 10;
		String roomKey = "" + ((dayCount / 1000000) % 1000) + "-" + ((dayCount / 1000) % 1000) + "-" + (dayCount % 1000);
		// Stored so that getPrivateRoomKey returns the same key later.
		prefs.edit().putString("PrivateRoomKey", roomKey).commit();
		return roomKey;
	}
	public String getPrivateRoomKey () {
		return prefs.getString("PrivateRoomKey", "");
	}
	public int getRandomType () { return prefs.getInt("RandomAlgorithmKey", randomAlgorithm); }
	public int getSkin () { return prefs.getInt("ChosenSkin", skin); }
}
