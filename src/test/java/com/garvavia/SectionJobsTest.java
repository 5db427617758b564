/*
 * Tests the live, video on demand and scenic spot sections: each section fragment goes into a bare
 * FragmentActivity with the menu string the left menu would pass, each intent it starts is taken
 * with started and handed to the next screen, and list contents are compared as the newline-joined
 * visible texts that the base class's texts returns. VOD is split by StringUtil.getStrArray, and
 * the cached-grid test uses its items 2 and 3 as the parents' and sub-categories' addresses.
 * deadServer makes every later request fail, so screens must then fall back to data already
 * fetched or show a toast.
 */
package com.garvavia;

import static com.garvavia.SectionScreensTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garvavia.cn.main.Demend_ListActivity;
import com.garvavia.cn.main.LivePlayActiviy;
import com.garvavia.cn.main.LivePlayChildActivity;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.RecommendActivity;
import com.garvavia.cn.main.RtspActivity;
import com.garvavia.cn.main.ShowDtailOfNewsVideoActiviy;
import com.garvavia.cn.main.ViewMainActiviy;
import com.garvavia.core.datedeal.bean.ChannelBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.network.DownloadJsonToLocal;
import com.garvavia.fragment.DemandBaseFragment;
import com.garvavia.fragment.LiveBaseFragment;
import com.garvavia.fragment.ViewBaseFragment;
import com.garvavia.untils.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The jobs of the live, video on demand and scenic spot sections, started as the left menu starts them. */
public class SectionJobsTest extends ScreenTest {
	/**
	 * HOST is the server root that the play addresses must start with; NODES is the prefix shared
	 * by the node services in VOD.
	 */
	private static final String HOST = "http://app.tvstation.example", NODES = "/mobile_app/service/sitenodeNewsservice?functionName=";
	/** the stand-in's menuUrl of 点播: recommended categories, parents, children */
	private static final String VOD = "APPURL:5," + NODES + "getChildNodeInfoByNode&nodeId=5001&nodeAttr=5003," + NODES
			+ "getChildNodeInfoByNode&nodeId=5000&nodeAttr=2," + NODES + "getAllNodeInfo&nodeAttr=5003";

	/** the view of a pager's page i, once the pager has laid out its pages */
	private static View page(ViewPager pager, int i) {
		// Idles first so pending page transactions have run and the page's fragment has its view.
		shadowOf(Looper.getMainLooper()).idle();
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
	}

	/**
	 * Takes the next intent the activity started and asserts its target; if nothing was started
	 * the intent is null and the test fails on it.
	 */
	private static Intent started(android.app.Activity from, Class<?> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * The host can be reached again through the returned view's context, as the last test does.
	 */
	private static View vod() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// LeftFragment's menu entry of type 5
		return add(host, new DemandBaseFragment(host, StringUtil.getStrArray(VOD)));
	}

	@Test
	public void theLiveEntryOpensTheChannelsWhoseRadioPageOpensAStation() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// LeftFragment's menu entry of type 4, added and later shown again
		Fragment tab = new LiveBaseFragment(host, StringUtil.getStrArray("APPURL:4,/mobile_app/service/liveService?functionName=getAllChannel"));
		add(host, tab);
		Intent intent = started(host, LivePlayActiviy.class);
		// Hiding and then showing the tab must start LivePlayActiviy a second time, after the
		// start that came on adding it.
		host.getSupportFragmentManager().beginTransaction().hide(tab).commit();
		host.getSupportFragmentManager().beginTransaction().show(tab).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		started(host, LivePlayActiviy.class);

		// The channel screen is built from the first recorded intent.
		LivePlayActiviy live = Robolectric.buildActivity(LivePlayActiviy.class, intent).setup().get();
		ViewPager pager = (ViewPager) live.findViewById(R.id.live_vPager);
		assertTrue(waitFor(() -> pager.getAdapter() != null));
		RadioButton radio = (RadioButton) live.findViewById(R.id.live_broadcast);
		// The radio tab moves the pager to page 1 and colours itself #0195db.
		radio.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.parseColor("#0195db"), radio.getCurrentTextColor());
		// The station list is the first child of page 1's root view.
		ListView stations = (ListView) ((ViewGroup) page(pager, 1)).getChildAt(0);
		// The regex must match all the visible text: the station name, an HH:MM time and any of
		// four programme names, so the check does not tie itself to one programme.
		assertTrue(waitFor(() -> texts(stations).matches("湘潭交通广播\n\\d\\d:\\d\\d\n(夜间音乐|早高峰路况|晚高峰路况|夜话)\n")));
		stations.performItemClick(stations.getChildAt(0), 0, 0);
		Intent station = started(live, LivePlayChildActivity.class);
		// The station goes out both as channelId 21 and as a ChannelBean whose HLS address is
		// built on HOST.
		assertEquals("21", station.getStringExtra("channelId"));
		assertEquals(HOST + "/live/21.m3u8", ((ChannelBean) station.getSerializableExtra("bean")).getAddressHLSURL());

		live.onBackPressed();// back to the main screen
		assertTrue(live.isFinishing());
		// Leaving the channels also starts RecommendActivity.
		started(live, RecommendActivity.class);
	}

	@Test
	public void aRecommendedVodCategoryListsItsProgrammesAndOnePlays() throws Exception {
		ViewPager pager = (ViewPager) vod().findViewById(R.id.live_vPager);
		ListView categories = (ListView) page(pager, 0).findViewById(R.id.lv_directory_list);
		assertTrue(waitFor(() -> texts(categories).contains("都市剧\n历史剧\n")));
		// Position 1 is clicked, and it must open 都市剧, id 5011.
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		// The pager's context is the host activity, which recorded the start.
		Intent intent = started((android.app.Activity) pager.getContext(), Demend_ListActivity.class);
		assertEquals("5011", intent.getStringExtra("id"));
		assertEquals("都市剧", intent.getStringExtra("name"));

		Demend_ListActivity list = Robolectric.buildActivity(Demend_ListActivity.class, intent).setup().get();
		ListView programmes = (ListView) list.findViewById(R.id.lv_list);
		// Each row shows title, type and time, and the two episodes must come in this order.
		assertTrue(waitFor(() -> texts(programmes).contains("莲城故事 第1集\n视频\n2026-06-08 20:00:00\n莲城故事 第2集\n")));
		// 查看更多: the second page is empty
		programmes.getAdapter().getView(programmes.getAdapter().getCount() - 1, null, programmes).performClick();
		assertTrue(waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
		// Position 1 is news 1081.
		programmes.performItemClick(programmes.getChildAt(1), 1, 1);
		Intent article = started(list, ShowDtailOfNewsVideoActiviy.class);
		// The article gets the section name 点播 and the news as a serialized MainJsonBean.
		assertEquals("点播", article.getStringExtra("name"));
		assertEquals("1081", ((MainJsonBean) article.getSerializableExtra("newsbean")).getId());

		ShowDtailOfNewsVideoActiviy video = Robolectric.buildActivity(ShowDtailOfNewsVideoActiviy.class, article).setup().get();
		View play = video.findViewById(R.id.iv_show_bf);
		// The play control is polled for its click listener, which it only has once the article's
		// data has loaded.
		assertTrue(waitFor(play::hasOnClickListeners));
		play.performClick();
		// Play starts RtspActivity with an address on HOST for news 1081.
		assertEquals(HOST + "/vod/1081.m3u8", started(video, RtspActivity.class).getStringExtra("playUrl"));
	}

	@Test
	public void theVodGridShowsEverySubCategoryAndOpensOne() throws Exception {
		View vod = vod();
		ViewPager pager = (ViewPager) vod.findViewById(R.id.live_vPager);
		// The second tab switches the pager to the grid page.
		vod.findViewById(R.id.demend_broadcast).performClick();
		assertEquals(1, pager.getCurrentItem());
		GridView grid = (GridView) page(pager, 1).findViewById(R.id.gv_items);
		// equals rather than contains: the grid must show exactly these three sub-categories and
		// no other visible text.
		assertTrue(waitFor(() -> texts(grid).equals("都市剧\n历史剧\n人文地理\n")));
		// The click goes to the picture inside the third cell, 人文地理, id 5021.
		grid.getChildAt(2).findViewById(R.id.iv_noid_pic).performClick();
		Intent intent = started((android.app.Activity) pager.getContext(), Demend_ListActivity.class);
		assertEquals("5021", intent.getStringExtra("id"));
		assertEquals("人文地理", intent.getStringExtra("name"));
		// The grid passes the section name on as title.
		assertEquals("点播", intent.getStringExtra("title"));
	}

	@Test
	public void anEmptyCategoryOrNoNetworkSaysSoAndAFetchedListStaysReadable() throws Exception {
		Intent category = new Intent().putExtra("id", "5021").putExtra("title", "点播").putExtra("name", "人文地理");
		ListView fetched = (ListView) Robolectric.buildActivity(Demend_ListActivity.class, category).setup().get().findViewById(R.id.lv_list);
		assertTrue(waitFor(() -> texts(fetched).contains("纪录片：湘江")));
		Demend_ListActivity empty = Robolectric.buildActivity(Demend_ListActivity.class,
				new Intent().putExtra("id", "5001").putExtra("title", "点播").putExtra("name", "电视剧")).setup().get();
		// The test expects category 5001 to come back empty, which shows this toast and hides the
		// progress bar.
		assertTrue(waitFor(() -> "服务器有点懒，请稍后试试吧".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.GONE, empty.findViewById(R.id.bar).getVisibility());

		// From here every request fails; ShadowToast.reset clears the earlier toasts so the count
		// below starts at zero.
		deadServer();
		ShadowToast.reset();
		Demend_ListActivity offline = Robolectric.buildActivity(Demend_ListActivity.class, category).setup().get();
		// Checked right after setup, with no wait: the list fetched above for 5021 must still be
		// shown when offline.
		assertTrue(texts(offline.findViewById(R.id.lv_list)).contains("纪录片：湘江"));
		View tab = vod();
		// The test waits for at least two toasts, then checks the latest text and that both pages'
		// progress bars are hidden.
		assertTrue(waitFor(() -> ShadowToast.shownToastCount() >= 2));
		assertEquals("服务器有点懒，请稍后试试吧", ShadowToast.getTextOfLatestToast());
		ViewPager pager = (ViewPager) tab.findViewById(R.id.live_vPager);
		assertEquals(View.GONE, page(pager, 0).findViewById(R.id.bar).getVisibility());
		assertEquals(View.GONE, page(pager, 1).findViewById(R.id.bar).getVisibility());
	}

	@Test
	public void aSpotsNewsPageListsItsGuidesAndOpensOne() throws Exception {
		// ViewBaseFragment's row of 韶山
		ViewMainActiviy spot = Robolectric.buildActivity(ViewMainActiviy.class,
				new Intent().putExtra("nodeid", "3510").putExtra("title", "韶山")).setup().get();
		ViewPager pager = (ViewPager) spot.findViewById(R.id.view_vp);
		assertTrue(waitFor(() -> pager.getAdapter() != null));
		// The second radio button moves the pager to page 1, the spot's guides.
		spot.findViewById(R.id.rb_2).performClick();
		assertEquals(1, pager.getCurrentItem());
		ListView guides = (ListView) page(pager, 1).findViewById(R.id.lv_view);
		assertTrue(waitFor(() -> texts(guides).contains("韶山一日游攻略")));
		guides.performItemClick(guides.getChildAt(0), 0, 0);
		Intent article = started(spot, ShowDtailOfNewsVideoActiviy.class);
		// The article is opened under the section name 景区, with news 1092.
		assertEquals("景区", article.getStringExtra("name"));
		assertEquals("1092", ((MainJsonBean) article.getSerializableExtra("newsbean")).getId());
	}

	@Test
	public void withoutNetworkTheSpotsSaySo() throws Exception {
		// Requests fail before the fragment is added, so its first load already fails.
		deadServer();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		add(host, new ViewBaseFragment(host));
		assertTrue(waitFor(() -> "服务器有点懒，请稍后试试吧".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aSpotsPagesShowAgainAfterARotation() throws Exception {
		ActivityController<ViewMainActiviy> spot = Robolectric.buildActivity(ViewMainActiviy.class,
				new Intent().putExtra("nodeid", "3510").putExtra("title", "韶山")).setup();
		assertTrue(waitFor(() -> ((ViewPager) spot.get().findViewById(R.id.view_vp)).getAdapter() != null));
		spot.get().findViewById(R.id.rb_3).performClick();// all three pages made
		// recreate rebuilds the activity; spot.get() is read anew in each condition so that it
		// names the new instance, whose pages must show their contents again.
		spot.recreate();
		View pager = spot.get().findViewById(R.id.view_vp);
		assertTrue(waitFor(() -> texts(pager).contains("韶山景区介绍") && texts(pager).contains("韶山一日游攻略")));
		spot.get().findViewById(R.id.rb_3).performClick();
		assertTrue(waitFor(() -> ((ImageView) spot.get().findViewById(R.id.iv_view3)).getDrawable() != null));
	}

	@Test
	public void theVodGridShowsTheServersSubCategoriesOverTheCachedOnes() throws Exception {
		// an earlier start cached the parents and the sub-categories when 都市剧 was the only one
		DownloadJsonToLocal.downloadXml(Configs.ICON_URL + StringUtil.getStrArray(VOD).get(2));
		// The parents are downloaded fresh, then the sub-categories' cache file, at the path
		// Configs.getFilePath gives for its address, is overwritten with a list of 都市剧 alone.
		Files.write(new File(Configs.getFilePath(Configs.ICON_URL + StringUtil.getStrArray(VOD).get(3))).toPath(),
				"[{\"id\":\"5011\",\"recordNum\":\"2\",\"parentId\":\"5001\",\"rootId\":\"5000\",\"name\":\"都市剧\",\"nodePics\":[]}]".getBytes("UTF-8"));
		GridView grid = (GridView) page((ViewPager) vod().findViewById(R.id.live_vPager), 1).findViewById(R.id.gv_items);
		// The grid must end up with all three sub-categories from the server, not with the single
		// cached one.
		assertTrue(waitFor(() -> texts(grid).equals("都市剧\n历史剧\n人文地理\n")));
	}

	@Test
	public void theVodTabsLeadToTheirTwoPagesWhenTheViewIsMadeAgain() throws Exception {
		// The host comes from the view's context, and the fragment is the one in its content
		// frame.
		FragmentActivity host = (FragmentActivity) vod().getContext();
		Fragment tab = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// its view made again, as when it comes back from the back stack
		host.getSupportFragmentManager().beginTransaction().detach(tab).commit();
		// Detaching and then attaching destroys the fragment's view and makes it again;
		// executePendingTransactions runs both at once.
		host.getSupportFragmentManager().beginTransaction().attach(tab).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// Views are looked up in the new view, not in the one that vod() returned.
		ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.live_vPager);
		RadioButton broadcast = (RadioButton) tab.getView().findViewById(R.id.demend_broadcast);
		broadcast.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.parseColor("#0195db"), broadcast.getCurrentTextColor());
		// The rebuilt pager must still have exactly two pages.
		assertEquals(2, pager.getAdapter().getCount());
	}
}
