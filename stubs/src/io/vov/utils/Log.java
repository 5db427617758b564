package io.vov.utils;

/**
 * Stand-in for the Vitamio player library's log helper (io.vov.utils.Log), which no registry serves.
 * Writes to android.util.Log under the tag "Vitamio": a message with '%' is a format for the
 * arguments, otherwise the arguments follow the message.
 */
public class Log {

	private static final String TAG = "Vitamio";

	public static void d(String msg, Object... args) {
		android.util.Log.d(TAG, text(msg, args));
	}

	public static void i(String msg, Object... args) {
		android.util.Log.i(TAG, text(msg, args));
	}

	private static String text(String msg, Object... args) {
		if (msg.contains("%")) {
			return String.format(msg, args);
		}
		StringBuilder sb = new StringBuilder(msg);
		for (Object arg : args) {
			sb.append(sb.length() > 0 ? " " : "").append(arg);
		}
		return sb.toString();
	}
}
