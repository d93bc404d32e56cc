/*
 * Packs and unpacks a saved game's info string, and turns Serializable values into Base64 text and
 * back. getTitle and getCategory split info at the first line break, which info() inserts only
 * when a category is given. serialize and deserialize are inverses through Java object streams.
 */
package app.game2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.util.StringUtil;

/**
 * A saved game's info holds its title, then a line break and its category when it has one.
 * Stored lists are serialized objects in Base64 text.
 */
public class GameNames {

	public static String info (String title, String category) {
		return StringUtil.isEmpty(category) ? title : title + "\n" + category;
	}

	/**
	 * Null gives an empty title, and text with no line break is all title. Example:
	 * "Opening\nTraining" gives "Opening".
	 */
	public static String getTitle (String info) {
		if (info == null)
			return "";
		int end = info.indexOf('\n');
		return end < 0 ? info : info.substring(0, end);
	}

	/**
	 * Gives null, not an empty string, when info is null or has no break. Only the first break
	 * splits, so a category holding another break is returned whole.
	 */
	public static String getCategory (String info) {
		int end = info == null ? -1 : info.indexOf('\n');
		return end < 0 ? null : info.substring(end + 1);
	}

	public static boolean hasCategory (SavedGame game) {
		return !StringUtil.isEmpty(getCategory(game.info));
	}

	/**
	 * NO_WRAP keeps the text on one line; deserialize decodes with the same flag.
	 */
	public static String serialize (Serializable value) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(value);
		out.close();
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	public static Object deserialize (String text) throws Exception {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * BitmapFactory returns null when the bytes are not a decodable image.
	 */
	public static Bitmap decodeBitmap (byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
