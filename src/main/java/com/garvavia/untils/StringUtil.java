/*
 * Converts between the app's date strings and Date values, and splits comma-separated menu
 * addresses. Each call builds a new SimpleDateFormat with the China locale. The parsing methods
 * catch any exception and return a fallback value instead.
 */
package com.garvavia.untils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 字符串与日期的转换
 */
public class StringUtil {

	/** 天气和节目单的日期 */
	private static final String DATE = "yyyy-MM-dd";
	/** 节目开始时间、评论时间 */
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 拆分菜单地址 "APPURL:<类型>,<路径1>,<路径2>..."：第0项是 "APPURL:<类型>"，后面依次是路径
	 */
	public static List<String> getStrArray(String menuUrl) {
		List<String> list = new ArrayList<String>();
		// split drops trailing empty pieces, so "APPURL:1, a ,b," gives [APPURL:1, a, b]; a null
		// menuUrl throws NullPointerException.
		for (String s : menuUrl.split(",")) {
			list.add(s.trim());
		}
		return list;
	}

	/** "yyyy-MM-dd" 转成日期，格式不对返回 null */
	public static Date getStr2Date(String str) {
		try {
			return new SimpleDateFormat(DATE, Locale.CHINA).parse(str.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/** 今天的日期 "yyyy-MM-dd" */
	public static String getCurentDateAsString() {
		return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date());
	}

	/** 天气预报每行的短日期，如 "01月05日" */
	public static String getStr2DT(Date date) {
		return date == null ? "" : new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
	}

	/** 节目开始时间 "yyyy-MM-dd HH:mm:ss" 取出 "HH:mm"，格式不对原样返回 */
	public static String strDT2HM(String dateTime) {
		try {
			Date date = new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(dateTime.trim());
			return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		} catch (Exception e) {
			// An unparseable value, or null, is returned as it came in.
			return dateTime;
		}
	}

	/** 评论时间 "yyyy-MM-dd HH:mm:ss" 距今的天数，格式不对为 0 */
	public static int getSC(String time) {
		try {
			Date date = new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time.trim());
			// Integer division truncates: a time 47 hours ago gives 1, and a time in the future
			// gives 0 or a negative count.
			return (int) ((System.currentTimeMillis() - date.getTime()) / (24L * 60 * 60 * 1000));
		} catch (Exception e) {
			return 0;
		}
	}
}
