package io.vov.utils;

import java.util.Locale;

/**
 * Stand-in for the Vitamio player library's io.vov.utils.StringUtils, which no registry serves.
 */
public class StringUtils {

	/** A position in milliseconds as "MM:SS", or "HH:MM:SS" from one hour on. */
	public static String generateTime(long time) {
		long totalSeconds = time / 1000;
		long seconds = totalSeconds % 60, minutes = (totalSeconds / 60) % 60, hours = totalSeconds / 3600;
		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
				: String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
