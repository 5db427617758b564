/*
 * Checks under Robolectric how the app's list and pager adapters draw rows and react to taps,
 * using beans built by hand. The cases are the on-air schedule row, the icon for a news row's
 * kind, collapsing a reused category row, an empty banner and a tap on a headline. The builders
 * show, news and category fill in only the fields the adapters read. The helpers time and typeIcon
 * draw one row with no view to reuse and pull a single child view out of it. JUnit makes a new
 * instance for each test, so each test gets its own activity.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.adpater.DemendAllInfoAdapter;
import com.garvavia.adpater.HomeGalleryAdapter;
import com.garvavia.adpater.ListAdpater;
import com.garvavia.adpater.LiveJiemudanAdapter;
import com.garvavia.adpater.TitleImageAdapter;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.ShowDtailOfNewsTujiActivity;
import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.DateDealBillChild;
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.untils.StringUtil;
import com.garvavia.view.MyGallery1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

	/**
	 * A plain Activity set up by Robolectric. It gives the adapters a context to inflate rows
	 * with, and in the last test it records the screen that a tap starts.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Builds one schedule entry on a fixed day, so only the date handed to the adapter decides
	 * whether this is today's page. For example, show("12:00", "live") starts at 2015-01-01
	 * 12:00:00.
	 */
	private static DateDealBillChild show(String time, String type) {
		DateDealBillChild c = new DateDealBillChild();
		c.setName("节目" + time);
		c.setStartTime("2015-01-01 " + time + ":00");
		c.setType(type);
		return c;
	}

	/**
	 * Draws row i from scratch, with no convertView and no parent, and returns its time field.
	 * That field holds either the start time or the on-air label.
	 */
	private static String time(BaseAdapter adapter, int i) {
		return ((TextView) adapter.getView(i, null, null).findViewById(R.id.tv_time_live)).getText().toString();
	}

	@Test
	public void theScheduleMarksTheShowOnAirOnlyOnTodaysPage() {
		List<DateDealBillChild> bill = new ArrayList<DateDealBillChild>(
				Arrays.asList(show("08:00", "vod"), show("12:00", "live"), show("18:00", "next")));
		// Given today's date, the adapter must report position 1 (the entry of type live) and
		// print the on-air label in place of that row's time.
		LiveJiemudanAdapter today = new LiveJiemudanAdapter(activity, bill, StringUtil.getCurentDateAsString());
		assertEquals(1, today.getPositon());
		assertEquals("正在直播", time(today, 1));
		// 页面重建时同一份节目单再次设入，行仍在
		today.setList(bill);
		assertEquals("正在直播", time(today, 1));
		// The same entries under a past date keep 12:00 on row 1, so the label depends on the page
		// being today as well as on the type.
		assertEquals("12:00", time(new LiveJiemudanAdapter(activity, new ArrayList<DateDealBillChild>(bill), "2015-01-01"), 1));
	}

	/**
	 * Makes a news bean with the given kind code, an empty picture path and three references to
	 * one picture. That is enough for the three-picture row layout.
	 */
	private static MainJsonBean news(String attr) {
		MainJsonBean b = new MainJsonBean();
		b.setNewsAttr(attr);
		b.setName("新闻" + attr);
		b.setNewsPic("");
		AtLastListBean pic = new AtLastListBean();
		pic.setPicPath("");
		b.setAtbeanlist(Collections.nCopies(3, pic));
		return b;
	}

	private static int typeIcon(BaseAdapter adapter, int i) {
		ImageView icon = (ImageView) adapter.getView(i, null, null).findViewById(R.id.contenttypeimage);
		// Reads, through the Robolectric shadow, the drawable resource the icon was created from,
		// so the test compares resource ids rather than images.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aNewsRowTakesItsKindFromNewsAttr() {
		// Kind codes 1 and 2 must give the video icon and the three-image row. The padded,
		// unlisted code " 9 " must fall back to the text icon.
		ListAdpater adapter = new ListAdpater(activity, Arrays.asList(news("1"), news("2"), news(" 9 ")));
		assertEquals(R.drawable.shipinicon, typeIcon(adapter, 0));
		// 图集行是三图行
		assertNotNull(adapter.getView(1, null, null).findViewById(R.id.iv_content_image3));
		assertEquals(R.drawable.wenziicon, typeIcon(adapter, 2));
	}

	private static DemendAllBean category(String id, String name) {
		DemendAllBean c = new DemendAllBean();
		c.setId(id);
		c.setName(name);
		c.setNodepics(Arrays.asList(""));
		return c;
	}

	@Test
	public void aReusedCategoryRowStartsCollapsedAndACategoryWithoutItemsOpensAnEmptyGrid() {
		Map<String, List<DemendAllBean>> items = new HashMap<String, List<DemendAllBean>>();
		// Only 5001 has children in the map. 5002 has no entry at all, which is the case the
		// second half of the test needs.
		items.put("5001", Arrays.asList(category("5011", "都市剧")));
		DemendAllInfoAdapter adapter = new DemendAllInfoAdapter(activity, Arrays.asList(category("5001", "电视剧"), category("5002", "纪录片")), items);
		View row = adapter.getView(0, null, null);
		// Tapping the header of the first category expands its item area.
		row.findViewById(R.id.ll_item_click).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_items).getVisibility());
		// 行滚出屏幕后给了没有子项的分类
		assertEquals(View.GONE, adapter.getView(1, row, null).findViewById(R.id.ll_items).getVisibility());
		// The row now belongs to 5002 and starts collapsed. Opening it must give a grid with no
		// items, not the first category's children.
		row.findViewById(R.id.ll_item_click).performClick();
		assertEquals(0, ((GridView) row.findViewById(R.id.gv_items)).getAdapter().getCount());
	}

	@Test
	public void anEmptyBannerListShowsAnEmptyGallery() {
		MyGallery1 gallery = new MyGallery1(activity);
		// An empty list with a width of 480 must leave the gallery reporting a count of 0.
		gallery.setAdapter(new HomeGalleryAdapter(activity, new ArrayList<MainJsonBean>(), 480));
		assertEquals(0, gallery.getCount());
	}

	@Test
	public void headlinesSetIntoAnEmptyBannerShowAndOpen() {
		ViewPager pager = new ViewPager(activity);
		// The adapter starts empty and only gets its two headlines through setList, so items set
		// later must be the ones used.
		TitleImageAdapter adapter = new TitleImageAdapter(new ArrayList<MainJsonBean>(), activity);
		MainJsonBean album = news("2");
		album.setNewsArgs5("");
		adapter.setList(Arrays.asList(news("1"), album));
		((View) adapter.instantiateItem(pager, 3)).performClick();
		// Page 3 lies past the two headlines, yet the tap must open the album screen, the kind of
		// the item at index 1 (3 mod 2 is 1).
		assertEquals(ShowDtailOfNewsTujiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
