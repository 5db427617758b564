/*
 * Reads /proc/cpuinfo line by line and searches the lines for a feature text.
 */
package com.garvavia.untils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 判断 CPU 是否支持
 */
public class ISSustain {

	/** /proc/cpuinfo 的各行，读不到时是一个空串 */
	public static String[] getCpuInfo() {
		List<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Guarantees at least one element, so callers can index [0] even when the read fails.
		if (lines.isEmpty()) {
			lines.add("");
		}
		return lines.toArray(new String[lines.size()]);
	}

	/** 某一行含有 key（如 "ARMv7"） */
	public static boolean isHave(String[] info, String key) {
		for (String s : info) {
			// Null entries are skipped, and the first match returns true.
			if (s != null && s.contains(key)) {
				return true;
			}
		}
		return false;
	}
}
