/*
 * Exercises the main screen under Robolectric together with the screens it leads to. That covers
 * the news tabs, the left menu of sections built from the server's icon list, the right menu of
 * account and setting entries, the bottom tabs and the back key. It also covers settings, search,
 * history, the cached menu and the home list. start builds RecommendActivity, lets its delayed
 * work run and waits until both the news section and the menu grid exist. section, shows and title
 * then read which single child of R.id.main is visible and what the title bar says. tap clicks a
 * left-menu entry found by name, and started pops the next started intent from Robolectric. The
 * controller field keeps the main screen from the latest start so a test can pause and resume it.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvavia.cn.main.AboutActivity;
import com.garvavia.cn.main.BrokeSetupActivity;
import com.garvavia.cn.main.CollectActivity;
import com.garvavia.cn.main.EditActivity;
import com.garvavia.cn.main.HistoryActivity;
import com.garvavia.cn.main.LivePlayActiviy;
import com.garvavia.cn.main.LoginActivity;
import com.garvavia.cn.main.PersonCenterActivity;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.RecommendActivity;
import com.garvavia.cn.main.SearchActivity;
import com.garvavia.cn.main.SettingPingActivity;
import com.garvavia.cn.main.ShareAPPUrlActivity;
import com.garvavia.cn.main.ShowDtailOfNewsVideoActiviy;
import com.garvavia.cn.main.SuggestionActivity;
import com.garvavia.core.datedeal.bean.IconBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.fragment.RecommendFragment;
import com.garvavia.scanlife.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen with its left and right menus, the settings, search and history. */
public class MainScreenTest extends ScreenTest {
	/**
	 * The left menu's entries joined by newlines, as texts flattens the grid. The startup, cache
	 * and replace tests compare the whole grid with it.
	 */
	private static final String MENU = "新闻\n专题\n直播\n点播\n旅游\n政务\n图片\n景点\n天气\n公交\n论坛\n爆料\n扫一扫\n";
	/**
	 * Set by each call to start and used to drive the main screen's lifecycle.
	 */
	private ActivityController<RecommendActivity> controller;

	/** starts the main screen as AdvertActivity does and runs its delayed commit of the menus */
	private RecommendActivity start() throws Exception {
		controller = Robolectric.buildActivity(RecommendActivity.class).setup();
		RecommendActivity main = controller.get();
		// After the looper runs, waitFor polls until the news section shows its first headline and
		// the menu grid exists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(waitFor(() -> shows(main, "本地新闻发布会") && main.findViewById(R.id.sliging_menu_right) != null));
		return main;
	}

	/** the one section that R.id.main shows; null when none or more than one is visible */
	private static View section(Activity main) {
		// The children of R.id.main are the sections. Exactly one visible child is returned; none
		// visible, or two, gives null.
		ViewGroup content = (ViewGroup) main.findViewById(R.id.main);
		View shown = null;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
				if (shown != null) {
					return null;
				}
				shown = content.getChildAt(i);
			}
		}
		return shown;
	}

	private static boolean shows(Activity main, String text) {
		// A null section (none or several visible) counts as not showing the text.
		return section(main) != null && texts(section(main)).contains(text);
	}

	private static String title(Activity main) {
		return ((TextView) main.findViewById(R.id.ivTitleName)).getText().toString();
	}

	/** taps the left menu's entry of that name */
	private static void tap(RecommendActivity main, String name) {
		// Although its id says right, this grid is the left menu. Its items are IconBeans matched
		// by name, and every match is clicked.
		GridView grid = (GridView) main.findViewById(R.id.sliging_menu_right);
		for (int i = 0; i < grid.getCount(); i++) {
			if (name.equals(((IconBean) grid.getItemAtPosition(i)).getName())) {
				grid.performItemClick(null, i, i);
			}
		}
	}

	private static Class<?> started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Gives null when nothing was started, which lets tests assert that a tap started no
		// screen.
		return intent == null ? null : shadowOf(intent).getIntentClass();
	}

	@Test
	public void theMainScreenShowsTheNewsTabsAndAChannelsNewsWithTheMenuFromTheServer() throws Exception {
		RecommendActivity main = start();
		// The news section's first lines are its channel tabs.
		assertTrue(texts(section(main)).startsWith("本地\n要闻\n体育\n"));
		assertEquals("新闻", title(main));
		// 首页 and the entry with chanlStatus 0 are left out
		View grid = main.findViewById(R.id.sliging_menu_right);
		assertEquals(MENU, texts(grid));

		// the title bar's buttons open the left and the right menu
		main.findViewById(R.id.ivTitleBtnLeft).performClick();
		// One second of looper time lets the menu's opening run before isShown is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(grid.isShown());
		main.findViewById(R.id.ivTitleBtnRigh).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The right button must hide the left menu and show the right one, whose search entry
		// becomes visible.
		assertFalse(grid.isShown());
		assertTrue(main.findViewById(R.id.ll_sousuo).isShown());
	}

	@Test
	public void theMenuComesFromTheCacheWhenTheServerFails() throws Exception {
		// A first run with the server up leaves the menu in the cache. The server then goes down,
		// and a new main screen must build the same menu and title from that cache.
		start().finish();
		deadServer();
		RecommendActivity main = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MENU, texts(main.findViewById(R.id.sliging_menu_right)));
		assertEquals("新闻", title(main));
	}

	@Test
	public void withoutTheServerAndACacheOnlyExitingIsOffered() throws Exception {
		deadServer();
		// With no server and no cached menu, the screen must offer to exit and has no menu grid.
		RecommendActivity main = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("服务器已休眠，要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(main.findViewById(R.id.sliging_menu_right));
	}

	@Test
	public void eachLeftMenuEntryOpensItsSection() throws Exception {
		RecommendActivity main = start();
		// 直播 checks its tab, whose one section opens the live channels screen once
		tap(main, "直播");
		// Idling runs the live section's work. It must start the live channels screen exactly
		// once, as the second call to started returns null.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LivePlayActiviy.class, started(main));
		assertNull(started(main));
		assertTrue(((RadioButton) main.findViewById(R.id.rb_living)).isChecked());
		assertEquals("直播", title(main));

		// 景点 and 公交 follow a checked tab, whose unchecking sets the tab's title
		String[][] entries = {{"专题", "湘江风光带"}, {"景点", "韶山"}, {"点播", "都市剧"}, {"旅游", "线路"},
				{"政务", "政务公开"}, {"图片", "图集：湘江日出"}, {"天气", "湘潭"}, {"新闻", "本地新闻发布会"},
				{"公交", "公交查询暂未开通"},
				// weather and bus hide the other sections, which show again
				{"图片", "图集：湘江日出"}, {"新闻", "本地新闻发布会"}};
		// Each entry must bring up a section showing its sample text. The order matters, since the
		// last two entries check that sections hidden by weather and bus come back.
		for (String[] entry : entries) {
			tap(main, entry[0]);
			assertTrue(entry[0], waitFor(() -> shows(main, entry[1])));
			// The title is asserted only for these two entries.
			if (entry[0].equals("景点") || entry[0].equals("公交")) {
				assertEquals(entry[0], title(main));
			}
		}
		// The loop ends on 新闻, so the news tab must be checked again.
		assertTrue(((RadioButton) main.findViewById(R.id.rb_news)).isChecked());

		tap(main, "论坛");
		shadowOf(Looper.getMainLooper()).idle();
		// Child 0 of the shown section is the forum WebView, whose last loaded URL must be the
		// forum page under ICON_URL.
		View forum = ((ViewGroup) section(main)).getChildAt(0);// the fragment's view in its frame
		assertEquals(Configs.ICON_URL + "/bbs/forum.html", shadowOf((WebView) forum).getLastLoadedUrl());

		// 爆料 and 扫一扫 open screens and leave the section and the title as they are
		tap(main, "爆料");
		// Without a stored username, 爆料 opens login. Once JWZT_Configuration holds one, the same
		// entry opens the editor.
		assertEquals(LoginActivity.class, started(main));
		main.getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE).edit().putString("username", "tester").commit();
		tap(main, "爆料");
		assertEquals(EditActivity.class, started(main));
		tap(main, "扫一扫");
		assertEquals(CaptureActivity.class, started(main));
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, the section must still hold the same forum view and the title must still
		// be 论坛.
		assertEquals(forum, ((ViewGroup) section(main)).getChildAt(0));
		assertEquals("论坛", title(main));
	}

	@Test
	public void theBottomTabsSwitchTheSection() throws Exception {
		RecommendActivity main = start();
		// Each bottom tab must swap both the section and the title, checked here for vod and
		// topic.
		main.findViewById(R.id.rb_vedio).performClick();
		assertTrue(waitFor(() -> shows(main, "都市剧")));
		assertEquals("点播", title(main));
		main.findViewById(R.id.rb_topic).performClick();
		assertTrue(waitFor(() -> shows(main, "湘江风光带")));
		assertEquals("专题", title(main));
		main.findViewById(R.id.rb_living).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LivePlayActiviy.class, started(main));
		// The live tab starts its own screen and leaves no single visible section.
		assertNull(section(main));
		main.findViewById(R.id.rb_news).performClick();
		assertTrue(waitFor(() -> shows(main, "本地新闻发布会")));
		assertEquals("新闻", title(main));
	}

	@Test
	public void theRightMenusEntriesOpenTheirScreens() throws Exception {
		RecommendActivity main = start();
		// ids and screens are parallel arrays: a click on ids[i] must start screens[i].
		int[] ids = {R.id.touxiang_line, R.id.ll_clearwodeshoucang, R.id.ll_kehuduantuiguang, R.id.ll_shezhi,
				R.id.ll_yijianfankui, R.id.ll_sousuo};
		Class<?>[] screens = {LoginActivity.class, CollectActivity.class, ShareAPPUrlActivity.class,
				SettingPingActivity.class, SuggestionActivity.class, SearchActivity.class};
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			assertEquals(screens[i], started(main));
		}
		// With no user stored, the head shows the login prompt, and the version line reads V1.0.0.
		assertEquals("登陆/注册", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("当前版本:V1.0.0", ((TextView) main.findViewById(R.id.tv_current_version)).getText().toString());

		// a logged-in user's name shows when the menu comes back, and the head opens the personal centre
		main.getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE).edit().putString("username", "tester").commit();
		// Pausing and resuming makes the menu read the stored username again.
		controller.pause().resume();
		assertEquals("tester", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
		main.findViewById(R.id.touxiang_line).performClick();
		assertEquals(PersonCenterActivity.class, started(main));
	}

	@Test
	public void theRightMenuSwitchesPictureModeAndPush() throws Exception {
		// SplaActivity stores "guan" (pictures shown) on the first start
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("pickaiguan", "guan").commit();
		// With pickaiguan stored as guan, the switch starts in picture mode. One tap stores kai
		// and shows the no-picture mode, and a second tap switches back.
		RecommendActivity main = start();
		TextView mode = (TextView) main.findViewById(R.id.tv_pic);
		assertEquals("有图模式", mode.getText().toString());
		main.findViewById(R.id.ib_pic).performClick();
		assertEquals("无图模式", mode.getText().toString());
		assertEquals("切换到无图模式", ShadowToast.getTextOfLatestToast());
		assertEquals("kai", main.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("pickaiguan", null));
		main.findViewById(R.id.ib_pic).performClick();
		assertEquals("有图模式", mode.getText().toString());

		// Push starts off: the first tap toasts that it is on, and the second that it is off,
		// storing guan under tuisongkaiguan.
		main.findViewById(R.id.ib_tuisong).performClick();
		assertEquals("推送已开", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.ib_tuisong).performClick();
		assertEquals("推送已关", ShadowToast.getTextOfLatestToast());
		assertEquals("guan", main.getSharedPreferences("tuisong", Context.MODE_PRIVATE).getString("tuisongkaiguan", null));
	}

	@Test
	public void backOpensTheMenuAndThenTheExitDialogThatLogsOut() throws Exception {
		RecommendActivity main = start();
		main.getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE).edit().putString("username", "tester")
				.putString("userid", "42").commit();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The first back key must open the menu without a dialog, and the second must ask whether
		// to exit.
		main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(main.findViewById(R.id.sliging_menu_right).isShown());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
		// Confirming must finish the screen and remove both username and userid from
		// JWZT_Configuration.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertNull(main.getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE).getString("username", null));
		assertNull(main.getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE).getString("userid", null));
	}

	@Test
	public void searchFindsStandInItemsAndLoadsMore() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditText word = (EditText) search.findViewById(R.id.et_search);
		ListView list = (ListView) search.findViewById(R.id.lv_search);
		// An empty search word must be refused with an alert.
		search.findViewById(R.id.bt_search).performClick();
		assertEquals("搜索内容不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		word.setText("马拉松");
		search.findViewById(R.id.bt_search).performClick();
		// The count includes a header and a footer row, so two results give 4.
		assertTrue(waitFor(() -> list.getCount() == 4));// header, 1004, 1012, footer
		assertEquals("湘潭马拉松开始报名", ((MainJsonBean) list.getItemAtPosition(1)).getName());
		// Position 2 is the second result, item 1012. It must open the video detail with that
		// bean.
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(ShowDtailOfNewsVideoActiviy.class, shadowOf(intent).getIntentClass());
		assertEquals("1012", ((MainJsonBean) intent.getSerializableExtra("newsbean")).getId());

		// every stand-in item's text ends with "。": 33 items, 20 a page
		word.setText("。");
		search.findViewById(R.id.bt_search).performClick();
		// A word matching 33 items first shows 20 results plus header and footer, 22 rows. The
		// first footer tap adds the remaining 13 for 35 rows; a second finds nothing more and
		// leaves 35.
		assertTrue(waitFor(() -> list.getCount() == 22));
		ListAdapter rows = list.getAdapter();
		rows.getView(rows.getCount() - 1, null, list).performClick();
		assertTrue(waitFor(() -> list.getCount() == 35));
		rows.getView(rows.getCount() - 1, null, list).performClick();
		assertTrue(waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(35, list.getCount());
	}

	@Test
	public void historyListsAReadArticle() throws Exception {
		SettingPingActivity settings = Robolectric.buildActivity(SettingPingActivity.class).setup().get();
		// The settings history entry gives the intent that both history screens below are built
		// from.
		settings.findViewById(R.id.ll_history).performClick();
		Intent toHistory = shadowOf(settings).getNextStartedActivity();
		Robolectric.buildActivity(HistoryActivity.class, toHistory).setup();
		// With nothing read yet, the history screen must report that it is empty.
		assertEquals("亲，没有历史数据啦", ShadowToast.getTextOfLatestToast());

		MainJsonBean news = new MainJsonBean();
		news.setId("1011");
		news.setNodeid("3309");
		news.setName("读过的新闻");
		news.setNewsAttr("0");
		for (int read = 0; read < 2; read++) {// read twice, listed once
			// Opening the video detail with a bean must record that bean in history.
			Robolectric.buildActivity(ShowDtailOfNewsVideoActiviy.class, new Intent().putExtra("newsbean", news)).setup();
		}

		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, toHistory).setup().get();
		ListView list = (ListView) history.findViewById(R.id.lv_history);
		shadowOf(Looper.getMainLooper()).idle();
		String shown = texts(list);
		assertTrue(shown.contains("读过的新闻"));
		// indexOf equals lastIndexOf only when the name appears once, so two reads must give one
		// row.
		assertEquals(shown.indexOf("读过的新闻"), shown.lastIndexOf("读过的新闻"));
		// Position 1, just after the header, must reopen the article with its bean and close
		// history.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(history).getNextStartedActivity();
		assertEquals(ShowDtailOfNewsVideoActiviy.class, shadowOf(intent).getIntentClass());
		assertEquals("1011", ((MainJsonBean) intent.getSerializableExtra("newsbean")).getId());
		assertTrue(history.isFinishing());
	}

	@Test
	public void clearingTheCacheEmptiesTheCacheDirs() throws Exception {
		SettingPingActivity settings = Robolectric.buildActivity(SettingPingActivity.class).setup().get();
		// A file goes into each of the two configured dirs and the activity's cache dir. Clearing
		// must delete all three files.
		File[] dirs = {new File(Configs.getDir), new File(Configs.getimgDir), settings.getCacheDir()};
		for (File dir : dirs) {
			dir.mkdirs();
			assertTrue(new File(dir, "cached.txt").createNewFile());
		}
		settings.findViewById(R.id.ll_clear).performClick();
		// The files are checked only after the success toast has shown.
		assertTrue(waitFor(() -> "清理缓存成功！".equals(ShadowToast.getTextOfLatestToast())));
		for (File dir : dirs) {
			assertFalse(dir.getPath(), new File(dir, "cached.txt").exists());
		}
	}

	@Test
	public void theSettingsEntriesOpenTheirScreensAndSwitchPush() throws Exception {
		SettingPingActivity settings = Robolectric.buildActivity(SettingPingActivity.class).setup().get();
		// Again parallel arrays: click i must start screens[i], and the ll_search entry opens the
		// scanner.
		int[] ids = {R.id.ll_about, R.id.ll_broke, R.id.ll_history, R.id.ll_search, R.id.ll_send};
		Class<?>[] screens = {AboutActivity.class, BrokeSetupActivity.class, HistoryActivity.class, CaptureActivity.class,
				ShareAPPUrlActivity.class};
		for (int i = 0; i < ids.length; i++) {
			settings.findViewById(ids[i]).performClick();
			assertEquals(screens[i], started(settings));
		}
		settings.findViewById(R.id.ib_tuisong).performClick();
		// One tap on push in settings stores kai and gives the button the more_open background.
		assertEquals("kai", settings.getSharedPreferences("tuisong", Context.MODE_PRIVATE).getString("tuisongkaiguan", null));
		assertEquals(R.drawable.more_open, shadowOf(settings.findViewById(R.id.ib_tuisong).getBackground()).getCreatedFromResId());
		settings.findViewById(R.id.ib_back).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void theServersMenuReplacesTheCachedOne() throws Exception {
		start().finish();
		// The cached menu is the file Configs.getFilePath gives for getAllIcon. Renaming 论坛 in it
		// makes the cache differ from what the server sends.
		File cache = new File(Configs.getFilePath(Configs.getAllIcon));
		Files.write(cache.toPath(), new String(Files.readAllBytes(cache.toPath()), "UTF-8").replace("论坛", "旧论坛").getBytes("UTF-8"));
		RecommendActivity main = start();
		// Polling with looper runs in between, the grid must end equal to MENU, so the server's
		// list replaces the stale cached one.
		assertTrue(waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return MENU.equals(texts(main.findViewById(R.id.sliging_menu_right)));
		}));
	}

	@Test
	public void theVodSectionKeepsItsListWhenLiveIsTappedRightAfterIt() throws Exception {
		RecommendActivity main = start();
		main.findViewById(R.id.rb_vedio).performClick();
		// Coming back to vod must still show its list, even though the live tap came before that
		// list was read.
		main.findViewById(R.id.rb_living).performClick();// before the vod section has read its list
		main.findViewById(R.id.rb_vedio).performClick();
		assertTrue(waitFor(() -> shows(main, "都市剧")));
	}

	/** the home list (首页) of the first news channel's news, added to the host's frame */
	private static ListView home(FragmentActivity host, int frame, RecommendFragment home) {
		// executePendingTransactions commits the add at once, so the fragment's view exists when
		// it is looked up.
		host.getSupportFragmentManager().beginTransaction().add(frame, home).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return (ListView) home.getView().findViewById(R.id.frag_ptr_list);
	}

	private static List<String> homeUrls() {
		return new ArrayList<String>(Arrays.asList("APPURL:1", "/mobile_app/service/sitenodeNewsservice?functionName=getChildNodeInfoByNode&nodeId=3307&nodeAttr=2"));
	}

	@Test
	public void theHomeListKeepsOneMenuRowWhoseButtonOpensTheMenu() throws Exception {
		RecommendActivity main = start();
		RecommendFragment fragment = new RecommendFragment(main, homeUrls());
		ListView list = home(main, R.id.main, fragment);
		// Waits for an adapter and a known headline before any footer checks.
		assertTrue(waitFor(() -> list.getAdapter() != null && texts(list).contains("湘潭今年新开工重点项目四十个")));
		// The footer checks run after NewsScreensTest.again has been called on the fragment.
		NewsScreensTest.again(main, fragment);
		assertEquals(2, list.getFooterViewsCount());// the menu row and the list's own
		assertFalse(list.getAdapter().isEnabled(list.getCount() - 2));// the menu row: a tap on it is no item click
		// The menu row's button must open the left menu, seen after one second of looper time.
		list.findViewById(R.id.main_bootom_menu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(main.findViewById(R.id.sliging_menu_right).isShown());
	}

	@Test
	public void aRecreatedHomeListShowsItsNewsAgain() throws Exception {
		// A bare FragmentActivity hosts the home fragment in android.R.id.content.
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		ListView first = home(host.get(), android.R.id.content, new RecommendFragment(host.get(), homeUrls()));
		assertTrue(waitFor(() -> texts(first).contains("湘潭今年新开工重点项目四十个")));
		// After recreate, the fragment is found by its container id in the new activity, and its
		// list must show the news again.
		host.recreate();
		ListView list = (ListView) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(R.id.frag_ptr_list);
		assertTrue(waitFor(() -> texts(list).contains("湘潭今年新开工重点项目四十个")));
	}
}
