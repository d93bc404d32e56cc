/*
 * Null-tolerant string checks, plus removal of a single trailing suffix, where the char form
 * delegates to the string form.
 */
package app.util;

public class StringUtil {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isBlank(String value) {
		// Whitespace-only text such as "  " counts as blank but not as empty.
		return value == null || value.trim().length() == 0;
	}

	// Drops one trailing occurrence of the suffix, if the text ends with it.
	public static String removeTrailing(String text, String suffix) {
		// A null text comes back as is; only one occurrence goes, so "ab--" less "-" gives "ab-".
		if (text != null && text.endsWith(suffix))
			return text.substring(0, text.length() - suffix.length());
		return text;
	}

	public static String removeTrailing(String text, char suffix) {
		return removeTrailing(text, String.valueOf(suffix));
	}
}
