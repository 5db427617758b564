/*
 * Tests the live part of the app under Robolectric: a channel's page, the week of schedules opened
 * from it, and a single day's list. Each screen starts with extras built the way the channel list
 * builds them. channel makes those extras around seven dates, from three days back to three ahead.
 * week clicks through a channel page to capture the schedule intent it starts. row, rowOfType,
 * list and started read what the screens drew or started. Schedules are fetched by URL and kept as
 * files. The tests therefore wait with waitFor, idle or advance the main looper, or sleep, and
 * after deadServer they expect the server error toast.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.adpater.FragmentMainAdapter;
import com.garvavia.cn.main.JieMuDanActivity;
import com.garvavia.cn.main.LivePlayChildActivity;
import com.garvavia.cn.main.NoCommentActivity;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.RtspActivity;
import com.garvavia.core.datedeal.bean.ChannelBean;
import com.garvavia.core.datedeal.bean.DataBean;
import com.garvavia.core.datedeal.bean.DateDealBillChild;
import com.garvavia.core.datedeal.bean.LiveDateBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.network.DownloadJsonToLocal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** A channel's page, its week's schedule and one day of it, started with the extras the channel list gives. */
public class LiveScreensTest extends ScreenTest {
	/**
	 * Base of the play and picture addresses the tests put into beans and expect to get back.
	 */
	private static final String HOST = "http://app.tvstation.example";

	/**
	 * Today's local date moved by plus days, formatted yyyy-MM-dd. day(0) is today and day(-1) is
	 * yesterday. It feeds both the curdate parameter and the recorded play paths.
	 */
	private static String day(int plus) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, plus);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** the extras of a channel row: "name", "channelId", "bean" (the channel), "datebean" (3 days back to 3 ahead) */
	private static Intent channel(String id, String name) {
		ChannelBean bean = new ChannelBean();
		bean.setId(id);
		bean.setName(name);
		bean.setAddressHLSURL(HOST + "/live/" + id + ".m3u8");
		bean.setChannelPic("/cms/img/channel" + id + ".png");
		// Day keys in order from three days back to three ahead. Index i maps to the offset i - 3,
		// so keys[3], jin, is today.
		String[] keys = { "qian_three", "qian_two", "qian_one", "jin", "hou_one", "hou_two", "hou_three" };
		Map<String, DataBean> days = new HashMap<String, DataBean>();
		for (int i = 0; i < 7; i++) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, i - 3);
			DataBean d = new DataBean();
			d.setDataday(day(i - 3));
			// Calendar counts Sunday as 1, so DAY_OF_WEEK - 1 indexes the seven-character string:
			// a Monday gives index 1.
			d.setXingqi("星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
			days.put(keys[i], d);
		}
		LiveDateBean date = new LiveDateBean();
		date.setNodeid(id);
		date.setDate(days);
		return new Intent().putExtra("name", "直播").putExtra("channelId", id).putExtra("bean", bean).putExtra("datebean", date);
	}

	/** row i of a schedule list, as its adapter draws it */
	private static String row(ListView list, int i) {
		// Drawn with no view to reuse and the list as parent, then flattened by texts into its
		// lines.
		return texts(list.getAdapter().getView(i, null, list));
	}

	private static int rowOfType(ListView list, String type) {
		// Returns the first row whose entry has that type, or -1 when none does. Items are cast to
		// DateDealBillChild, so the list must hold schedule entries.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (type.equals(((DateDealBillChild) list.getAdapter().getItem(i)).getType())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Asserts which screen a just started and returns one string extra of that intent.
	 * getNextStartedActivity removes the intent it returns, so each call checks the next start.
	 */
	private static String started(Activity a, Class<?> screen, String extra) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next.getStringExtra(extra);
	}

	@Test
	public void theChannelPageShowsTodayAndPlaysSharesAndTakesAComment() throws Exception {
		LivePlayChildActivity a = Robolectric.buildActivity(LivePlayChildActivity.class, channel("11", "湘潭新闻综合")).setup().get();
		assertEquals("湘潭新闻综合", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
		ListView list = (ListView) a.findViewById(R.id.listlv_directory_list);
		// Until the page finds today's schedule it sets no adapter.
		assertNull(list.getAdapter());
		// the channel list fetches today's schedule; the page reads it on its next look, 5 s on
		DownloadJsonToLocal.downloadXml(Configs.LiveBillUrl + "11&curdate=" + day(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Row 0 is the midnight show. The replace lets the check pass even when that row is the
		// one on air.
		assertEquals("00:00\n\n午夜剧场\n", row(list, 0).replace("正在直播", "00:00"));
		int live = rowOfType(list, "live");
		assertTrue(row(list, live).startsWith("正在直播\n"));
		// Tapping the on-air row, and then the play button, must each send the channel's HLS
		// address to the player.
		list.performItemClick(null, live, live);
		assertEquals(HOST + "/live/11.m3u8", started(a, RtspActivity.class, "playUrl"));
		a.findViewById(R.id.iv_play).performClick();
		assertEquals(HOST + "/live/11.m3u8", started(a, RtspActivity.class, "playUrl"));

		a.findViewById(R.id.live_share).performClick();
		// The share button starts a chooser, and the share intent itself is its EXTRA_INTENT.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("湘潭新闻综合" + HOST + "/live/11.m3u8"));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(" " + HOST + "/cms/img/channel11.png"));// the picture, as the lists load it

		a.findViewById(R.id.live_pinglun).performClick();
		// The comment button opens a popup, which the application's shadow returns as the latest
		// one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.et_content)).setText("新闻联播真好看");
		popup.getContentView().findViewById(R.id.pinglun_tijiao).performClick();
		// The submit answers later, so the clock is moved on until the success toast shows.
		assertTrue(CommentScreensTest.later(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
		a.findViewById(R.id.comment_deta).performClick();
		Intent comments = shadowOf(a).getNextStartedActivity();
		// The comment entry must open the comment list with the channel id as newid, and the
		// comment just posted must appear there.
		assertEquals("11", comments.getStringExtra("newid"));
		NoCommentActivity n = Robolectric.buildActivity(NoCommentActivity.class, comments).setup().get();
		assertTrue(waitFor(() -> texts(n.findViewById(R.id.lv_comment)).contains("新闻联播真好看")));
	}

	@Test
	public void theWeekOpensOnTodayMarksTheRowOnAirAndPlaysAPastRow() throws Exception {
		Intent week = week("12", "湘潭公共频道");
		// The week intent carries day labels, with today's label at index 3, the middle of seven.
		assertEquals("今天", week.getStringArrayExtra("list")[3]);
		assertEquals("12", week.getStringExtra("id"));
		JieMuDanActivity a = Robolectric.buildActivity(JieMuDanActivity.class, week).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.jiemudan_vPager);
		// The pager must open on today's page, index 3.
		assertEquals(3, pager.getCurrentItem());
		// Yesterday, today and tomorrow are pages 2, 3 and 4, which the pager must already have
		// made around the current page.
		ListView today = list(pager, 3), yesterday = list(pager, 2), tomorrow = list(pager, 4);
		assertTrue(waitFor(() -> today.getAdapter() != null && yesterday.getAdapter() != null && tomorrow.getAdapter() != null));
		assertTrue(row(today, rowOfType(today, "live")).startsWith("正在直播\n"));
		assertEquals("08:00\n\n生活帮\n", row(yesterday, 1));
		yesterday.performItemClick(null, 1, 1);
		// A past row plays a recorded address built from channel, date and start time. For
		// example, 08:00 on yesterday's page gives /vod/12/ plus yesterday's date plus /0800.m3u8.
		assertEquals(HOST + "/vod/12/" + day(-1) + "/0800.m3u8", started(a, RtspActivity.class, "playUrl"));
		tomorrow.performItemClick(null, 0, 0);
		// A future row only shows a toast. On the week screen, the on-air row also shows a toast
		// rather than playing.
		assertEquals("暂未开始，敬请期待", ShadowToast.getTextOfLatestToast());
		today.performItemClick(null, rowOfType(today, "live"), 0);
		assertEquals("正在直播", ShadowToast.getTextOfLatestToast());

		((RadioGroup) a.findViewById(R.id.jiemudan_radioGroup)).check(1);
		// Checking the radio button whose id is 1 must move the pager to page 0.
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void aDayWithoutAScheduleShowsNoRowsAndAFailedOneSaysSo() throws Exception {
		JieMuDanActivity none = Robolectric.buildActivity(JieMuDanActivity.class, week("19", "停播频道")).setup().get();
		// Once channel 19's schedule file for today exists, the sleep and idle let the screen read
		// it. With no rows, the screen must set no adapter and show no toast.
		assertTrue(waitFor(() -> new File(Configs.getFilePath(Configs.LiveBillUrl + "19&curdate=" + day(0))).exists()));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(list((ViewPager) none.findViewById(R.id.jiemudan_vPager), 3).getAdapter());
		assertNull(ShadowToast.getTextOfLatestToast());
		deadServer();
		// With the server down, a fresh week for channel 18 must end in the server error toast.
		Robolectric.buildActivity(JieMuDanActivity.class, week("18", "停播频道")).setup();
		assertTrue(waitFor(() -> "服务器有点懒，请稍后试试吧".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** the intent of the channel page's schedule button */
	private static Intent week(String id, String name) {
		// Builds the channel page and taps its schedule button, so tests get the extras the app
		// itself put into the intent.
		LivePlayChildActivity channel = Robolectric.buildActivity(LivePlayChildActivity.class, channel(id, name)).setup().get();
		channel.findViewById(R.id.live_jiemudan).performClick();
		Intent week = shadowOf(channel).getNextStartedActivity();
		assertEquals(JieMuDanActivity.class.getName(), week.getComponent().getClassName());
		return week;
	}

	private static ListView list(ViewPager pager, int day) {
		// Reads the list from the fragment the pager adapter holds for that day. The fragment's
		// view must already exist, so only pages that are already made can be read.
		return (ListView) ((FragmentMainAdapter) pager.getAdapter()).getItem(day).getView().findViewById(R.id.list_jiemudan);
	}

	@Test
	public void theWeekMadeAnewStillAnswersATapOnToday() throws Exception {
		// Android makes the screen anew (rotation, process restore) with the pages it had
		JieMuDanActivity a = Robolectric.buildActivity(JieMuDanActivity.class, week("12", "湘潭公共频道")).setup().recreate().get();
		// After recreate, the pages are found by the FragmentPagerAdapter tag
		// android:switcher:<pager id>:<position>. Position 3 is therefore today's restored page.
		ListView today = (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.jiemudan_vPager + ":3")
				.getView().findViewById(R.id.list_jiemudan);
		assertTrue(waitFor(() -> today.getAdapter() != null));
		// The restored page must still answer a tap on the on-air row with the on-air toast.
		today.performItemClick(null, rowOfType(today, "live"), 0);
		assertEquals("正在直播", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aClosedChannelPageStopsLookingForItsSchedule() throws Exception {
		ActivityController<LivePlayChildActivity> page = Robolectric.buildActivity(LivePlayChildActivity.class, channel("11", "湘潭新闻综合")).setup();
		ListView list = (ListView) page.get().findViewById(R.id.listlv_directory_list);
		// The page is closed before today's schedule is fetched. Even after 5 s of looper time,
		// its list must still have no adapter.
		page.pause().stop().destroy();
		DownloadJsonToLocal.downloadXml(Configs.LiveBillUrl + "11&curdate=" + day(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(list.getAdapter());// the closed page no longer reads the schedule
	}
}
