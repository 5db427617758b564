package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.garvavia.untils.StringUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StringUtilTest {

	@Test
	public void aScheduleStartTimeShowsAsHoursAndMinutes() {
		assertEquals("19:05", StringUtil.strDT2HM("2015-01-01 19:05:00"));
	}

	@Test
	public void onlyTodaysWeatherDateEqualsToday() {
		Date today = StringUtil.getStr2Date(StringUtil.getCurentDateAsString());
		String todayText = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, StringUtil.getStr2Date(todayText));
		assertNotEquals(today, StringUtil.getStr2Date("2015-01-01"));
	}

	@Test
	public void aMenuUrlSplitsIntoItsTypeAndPaths() {
		List<String> list = StringUtil.getStrArray("APPURL:5,/a?nodeId=1,/b?nodeId=2,/c?nodeId=3");
		assertEquals(Arrays.asList("APPURL:5", "/a?nodeId=1", "/b?nodeId=2", "/c?nodeId=3"), list);
		// 调用者之后还会 clear 和 add
		list.clear();
	}

	@Test
	public void aCommentTimeCountsTheDaysSince() {
		String threeDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L - 60000));
		assertEquals(3, StringUtil.getSC(threeDaysAgo));
	}
}
