/*
 * Drives four sections of the app under Robolectric: the guide pager, the live channel list, the
 * scenic spot list and the favourites list. Each test builds a screen and uses waitFor until its
 * content is there. It then performs the tap a user would and reads the Intent from
 * shadowOf(...).getNextStartedActivity(). Often it builds the next activity from that same Intent,
 * so one test follows a user's path across two or three screens. Fragments are hosted in a bare
 * FragmentActivity through add.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvavia.cn.main.AdvertActivity;
import com.garvavia.cn.main.CollectActivity;
import com.garvavia.cn.main.GuideActivity;
import com.garvavia.cn.main.LivePlayActiviy;
import com.garvavia.cn.main.LivePlayChildActivity;
import com.garvavia.cn.main.NewGuideActivity;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.SettingPingActivity;
import com.garvavia.cn.main.ShowDtailOfNewsVideoActiviy;
import com.garvavia.cn.main.ViewMainActiviy;
import com.garvavia.core.datedeal.bean.ChannelBean;
import com.garvavia.core.datedeal.bean.LiveDateBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.fragment.ViewBaseFragment;
import com.garvavia.untils.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The guide, the live channel lists, the scenic spots and the favourites. */
public class SectionScreensTest extends ScreenTest {

	/** adds the fragment to the host's content, as the main screen adds a section to its own */
	static View add(FragmentActivity host, Fragment fragment) {
		// commit only schedules the transaction, so this alone does not create the fragment's
		// view.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the transaction at once, so getView below returns the inflated view instead of
		// null.
		host.getSupportFragmentManager().executePendingTransactions();
		return fragment.getView();
	}

	/** pages to the last page and taps 开始体验, which only that page shows */
	private static void finishGuide(GuideActivity guide) {
		View start = guide.findViewById(R.id.btn_guide_start);
		// The button starts hidden on the first page, which fits the rule that only the last page
		// shows it.
		assertEquals(View.GONE, start.getVisibility());
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
		// Child 0 of the pager is an ImageView with a drawable, so each page is a picture.
		assertNotNull(((ImageView) pages.getChildAt(0)).getDrawable());// the pages are pictures
		// Item 2 is the last page, so the guide has three pages, indices 0 to 2.
		pages.setCurrentItem(2);
		start.performClick();
		// Tapping the start button closes the guide in both flows; where it leads next is checked
		// by each caller.
		assertTrue(guide.isFinishing());
	}

	@Test
	public void theFirstInstallGuideGoesOnToTheAdAndTheSettingsOneBack() {
		// SplaActivity.goGuide
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, new Intent()).setup().get();
		finishGuide(guide);
		// From the first install, the guide hands over to AdvertActivity.
		assertEquals(AdvertActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		SettingPingActivity settings = Robolectric.buildActivity(SettingPingActivity.class).setup().get();
		settings.findViewById(R.id.ll_guide).performClick();
		// NewGuideActivity is built from the intent the settings screen started. It is stored in a
		// GuideActivity variable, so it is a subclass and can share finishGuide. Unlike the
		// first-install guide, it starts nothing when done.
		GuideActivity again = Robolectric.buildActivity(NewGuideActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		finishGuide(again);
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void aTvChannelRowShowsWhatIsOnAndOpensTheChannelPage() throws Exception {
		// the 直播 tab's LiveBaseFragment opens LivePlayActiviy with a plain intent
		LivePlayActiviy live = Robolectric.buildActivity(LivePlayActiviy.class).setup().get();
		ViewPager pager = (ViewPager) live.findViewById(R.id.live_vPager);
		// The pager must hold two pages. The (?s) flag lets the final .* span the remaining rows
		// across line breaks. The start must be the channel name, a time of two digits, a colon
		// and two digits, then one of five programme titles.
		assertTrue(waitFor(() -> pager.getChildCount() == 2
				&& texts(pager).matches("(?s)湘潭新闻综合\n\\d\\d:\\d\\d\n(午夜剧场|早间新闻|午间新闻|湘潭新闻联播|黄金剧场)\n.*")));
		// The channel ListView is the first child of the pager's first page.
		ListView tv = (ListView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		// Row 1 is the second channel; the extras below name it 湘潭公共频道 with channelId 12.
		tv.performItemClick(tv.getChildAt(1), 1, 1);

		Intent intent = shadowOf(live).getNextStartedActivity();
		assertEquals(LivePlayChildActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("12", intent.getStringExtra("channelId"));
		assertEquals("湘潭公共频道", ((ChannelBean) intent.getSerializableExtra("bean")).getName());
		LiveDateBean week = (LiveDateBean) intent.getSerializableExtra("datebean");
		assertEquals("12", week.getNodeid());
		// The week bean's "jin" entry must hold today's date, as StringUtil formats the current
		// day.
		assertEquals(StringUtil.getCurentDateAsString(), week.getDate().get("jin").getDataday());
		// the channel page finds today's programmes that the list fetched
		LivePlayChildActivity channel = Robolectric.buildActivity(LivePlayChildActivity.class, intent).setup().get();
		assertTrue(texts(channel.getWindow().getDecorView()).contains("生活帮"));
	}

	@Test
	public void aScenicRowOpensThatSpot() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// LeftFragment's menu entry of type 13
		View view = add(host, new ViewBaseFragment(host));
		// Equality, not contains, so exactly these two spots must be listed, in this order.
		assertTrue(waitFor(() -> texts(view).equals("韶山\n昭山\n")));
		ListView list = (ListView) ((ViewGroup) view).getChildAt(0);
		// Row 1 is the second spot, 昭山, which the spot screen's text confirms below.
		list.performItemClick(list.getChildAt(1), 1, 1);

		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(ViewMainActiviy.class.getName(), intent.getComponent().getClassName());
		ViewMainActiviy spot = Robolectric.buildActivity(ViewMainActiviy.class, intent).setup().get();
		ViewPager pager = (ViewPager) spot.findViewById(R.id.view_vp);
		// The spot's pages arrive after setup, so the check waits until the adapter exists and
		// holds three of them.
		assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
		assertTrue(texts(spot.getWindow().getDecorView()).contains("昭山"));
	}

	@Test
	public void aFavouriteShowsAndOpensItsArticle() throws Exception {
		// The bean is built by hand, so its id 1005 can be traced from the favourite and back out
		// of CollectActivity's intent.
		MainJsonBean news = new MainJsonBean();
		news.setId("1005");
		news.setNodeid("3308");
		news.setName("收藏的新闻");
		news.setNewsAttr("0");
		ShowDtailOfNewsVideoActiviy article = Robolectric.buildActivity(ShowDtailOfNewsVideoActiviy.class,
				new Intent().putExtra("newsbean", news).putExtra("name", "要闻")).setup().get();
		View collect = article.findViewById(R.id.ll_collect);
		// The favourite button gets its listener only after the article has loaded; a click before
		// that would find no listener.
		assertTrue(waitFor(collect::hasOnClickListeners));
		collect.performClick();

		// RightFragment's 我的收藏
		CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class).setup().get();
		ListView list = (ListView) favourites.findViewById(R.id.lv_collect);
		// Runs the pending main-looper work, so the list is filled before its rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(list).contains("收藏的新闻"));
		// Row 0 is expected to hold the favourite stored above; its article intent must carry the
		// same bean id.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(favourites).getNextStartedActivity();
		assertEquals(ShowDtailOfNewsVideoActiviy.class.getName(), intent.getComponent().getClassName());
		assertEquals("1005", ((MainJsonBean) intent.getSerializableExtra("newsbean")).getId());
	}
}
