/*
 * Robolectric tests that drive the news section's screens against StationServer: the news tabs and
 * channel manager, a channel's list with its carousel, the article and picture-set screens,
 * subjects, affairs, tour and photos. Each test builds a bare FragmentActivity host, puts a
 * section fragment into it with add, and then waits with waitFor until the expected text shows.
 * Clicks go to rows, footers, carousel pages and popups. The started Intent is then read from the
 * activity's shadow to check which screen opens and with which extras, and is often passed to
 * Robolectric.buildActivity to carry the flow into the next screen. Failure paths call deadServer
 * before loading and StationServer.start to bring replies back, and several tests check the files
 * found at Configs.getFilePath to show what was cached.
 */
package com.garvavia;

import static com.garvavia.SectionScreensTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.cn.main.ChannelActivity;
import com.garvavia.cn.main.NoCommentActivity;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.RtspActivity;
import com.garvavia.cn.main.ShowDtailOfNewsTujiActivity;
import com.garvavia.cn.main.ShowDtailOfNewsVideoActiviy;
import com.garvavia.cn.main.SubjectSubActivity;
import com.garvavia.cn.main.WebDetialActivity;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.network.DownloadJsonToLocal;
import com.garvavia.dbuntls.DBOperate;
import com.garvavia.fragment.AffairBaseFragment;
import com.garvavia.fragment.NewsBaseFragment;
import com.garvavia.fragment.NewsFragment;
import com.garvavia.fragment.PhotoBaseFragment;
import com.garvavia.fragment.SubjectMainFragment;
import com.garvavia.fragment.SubjectMainFragment_1;
import com.garvavia.fragment.TourBaseFragment;
import com.garvavia.standin.StationServer;
import com.garvavia.untils.StringUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The news section: channel tabs, a channel's news, the articles, subjects, affairs, tour and photos. */
public class NewsScreensTest extends ScreenTest {
	/**
	 * Prefix of the node service request; callers append a functionName and its parameters, as in
	 * news() with getChildNodeInfoByNode&nodeId=3307&nodeAttr=2.
	 */
	private static final String NODES = "/mobile_app/service/sitenodeNewsservice?functionName=";

	/**
	 * setup() takes the activity through create, start and resume, so fragments can be added to it
	 * at once; tests that need two independent screens call this twice.
	 */
	private static FragmentActivity host() {
		return Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	/** NewsBaseFragment as RecommendActivity and the menu's 新闻 entry make it */
	private static View news(FragmentActivity host) {
		// The first entry is the menu type marker and the second the request for node 3307; the
		// tab tests expect 本地, 要闻 and 体育 from it.
		return add(host, new NewsBaseFragment(host, Arrays.asList("APPURL:2", NODES + "getChildNodeInfoByNode&nodeId=3307&nodeAttr=2")));
	}

	/** one channel's page, with the Bundle that NewsBaseFragment's pager gives it */
	private static ListView channel(String id, String title) {
		// The key arg carries the channel's node id and title its name; the name comes back as the
		// started article's name extra, 要闻 in the click tests.
		NewsFragment f = new NewsFragment();
		Bundle args = new Bundle();
		args.putString("arg", id);
		args.putString("title", title);
		f.setArguments(args);
		// Each call gets a host of its own, which later helpers reach again through host(View).
		return (ListView) add(host(), f).findViewById(R.id.xListView);
	}

	/** pulls the list down far enough to refresh it */
	private static void pull(ListView list) {
		// The down, both moves and the up share one downTime t, and their event times rise in 10
		// ms steps, so the list reads them as one gesture; y goes from 10 to 400, a 390 pixel
		// drag.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	/** taps the list's footer, which loads the next page */
	private static void more(ListView list) {
		// The footer is the adapter's last item, so getView at getCount() - 1 builds it and
		// performClick runs its listener; the list must already have an adapter.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/**
	 * The cast holds when the view's context is the FragmentActivity that hosts the fragment.
	 */
	private static FragmentActivity host(View view) {
		return (FragmentActivity) view.getContext();
	}

	/**
	 * performItemClick's position counts the header views, so in 要闻 position 1 is the carousel and
	 * the stories start at 2; the result is null when the click starts no activity.
	 */
	private static Intent click(ListView list, int position) {
		list.performItemClick(null, position, position);
		return shadowOf(host(list)).getNextStartedActivity();
	}

	/** the article that a row of 要闻 opens, with the extras that NewsFragment gives it */
	private static <T extends android.app.Activity> T article(Class<T> type, int position) throws Exception {
		// Waits for the adapter and both header views before clicking; positions 2, 3 and 4 then
		// give stories 1001, 1002 and 1003.
		ListView list = channel("3308", "要闻");
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getHeaderViewsCount() == 2));
		return Robolectric.buildActivity(type, click(list, position)).setup().get();
	}

	private static String body(android.app.Activity a) {
		// Reads the body from the content WebView's last loadDataWithBaseURL, so a font change
		// shows here only after the screen loads the body again.
		return shadowOf((WebView) a.findViewById(R.id.new_list_content)).getLastLoadDataWithBaseURL().data;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Only the most recently shown PopupWindow is reachable, so this must be called after the
	 * click that opens the wanted panel.
	 */
	private static View popup(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	@Test
	public void theNewsTabsComeFromBothChannelListsAndTheChannelManagerChangesThem() throws Exception {
		FragmentActivity host = host();
		View news = news(host);
		View tabs = news.findViewById(R.id.rg_nav_content);
		// The tabs come from the first load, so the test waits for them instead of reading them at
		// once.
		assertTrue(waitFor(() -> texts(tabs).equals("本地\n要闻\n体育\n")));
		news.findViewById(R.id.imgChannel).performClick();
		ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
		// unchangeSize 1 marks one leading channel, 本地, as fixed in ChannelActivity; clicking it
		// leaves it in place.
		assertEquals(1, request.intent.getIntExtra("unchangeSize", 0));

		ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, request.intent).setup().get();
		GridView mine = (GridView) channels.findViewById(R.id.gv_user_channel);
		mine.performItemClick(null, 0, 0);// 本地, the fixed channel, stays
		mine.performItemClick(null, 1, 1);// 要闻 goes to the others
		// Runs what the clicks queued on the main looper before the other grid is read, where 要闻
		// must now be the only entry.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("要闻\n", texts(channels.findViewById(R.id.gv_other_channel)));
		channels.findViewById(R.id.ib_back).performClick();
		// Robolectric does not deliver results by itself, so ChannelActivity's result code is
		// handed back to the host, which then rebuilds its tabs without 要闻.
		shadowOf(host).receiveResult(request.intent, shadowOf(channels).getResultCode(), null);
		assertTrue(waitFor(() -> texts(tabs).equals("本地\n体育\n")));
	}

	@Test
	public void aChannelListsItsNewsUnderTheCarouselAndEachRowOpensItsScreen() throws Exception {
		ListView list = channel("3308", "要闻");
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getHeaderViewsCount() == 2));
		// Adapter item 1 is the carousel header; its text holds a slide title.
		assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("湘潭获评全国文明城市"));// the carousel
		// A row's texts follow each other in order, and the next row's title comes directly after
		// the previous row's.
		assertTrue(texts(list).contains("湘潭今年新开工重点项目四十个\n2026-06-01 08:00:00\n0\n视频：湘江两岸夜景"));
		// The screen depends on the story: 1004 at position 5 opens WebDetialActivity, 1001 the
		// video article screen and 1003 at position 4 the picture set.
		assertEquals(WebDetialActivity.class.getName(), click(list, 5).getComponent().getClassName());// 1004
		Intent article = click(list, 2);// 1001
		assertEquals(ShowDtailOfNewsVideoActiviy.class.getName(), article.getComponent().getClassName());
		assertEquals("要闻", article.getStringExtra("name"));
		assertEquals("1001", ((MainJsonBean) article.getSerializableExtra("newsbean")).getId());
		assertEquals(ShowDtailOfNewsTujiActivity.class.getName(), click(list, 4).getComponent().getClassName());
		// instantiateItem builds the carousel's second page so its click listener can run without
		// a layout pass; that slide opens story 1032 under the name 新闻, not the channel's name.
		ViewPager carousel = (ViewPager) list.getAdapter().getView(1, null, list).findViewById(R.id.pager);
		((View) carousel.getAdapter().instantiateItem(carousel, 1)).performClick();
		Intent top = shadowOf(host(list)).getNextStartedActivity();
		assertEquals("1032", ((MainJsonBean) top.getSerializableExtra("newsbean")).getId());
		assertEquals("新闻", top.getStringExtra("name"));
	}

	@Test
	public void withoutNetworkTheStoredChannelsAndTheCachedNewsShow() throws Exception {
		View online = news(host());
		// The online load first fills the stored channel list and the news cache that the offline
		// load then reads.
		assertTrue(waitFor(() -> texts(online).contains("雨湖公园改造完成")));
		// The tab text is captured before deadServer, so the offline tabs must equal the online
		// ones exactly and begin with 本地.
		String tabs = texts(online.findViewById(R.id.rg_nav_content));
		deadServer();
		View news = news(host());
		assertTrue(waitFor(() -> tabs.startsWith("本地\n") && texts(news.findViewById(R.id.rg_nav_content)).equals(tabs)));
		assertTrue(waitFor(() -> texts(news).contains("雨湖公园改造完成")));
	}

	@Test
	public void aPullAfterAFailedLoadShowsTheNewsAndAPagePastTheEndSaysSo() throws Exception {
		deadServer();
		ListView list = channel("3309", "体育");
		// The progress bar is found through the list's parent; it hides once the failed load ends,
		// and at that point the list still has no adapter.
		assertTrue(waitFor(() -> ((View) list.getParent()).findViewById(R.id.bar).getVisibility() == View.GONE));
		assertNull(list.getAdapter());
		// The server comes back only after the failure, so the news can come only from the pull.
		StationServer.start();
		pull(list);
		assertTrue(waitFor(() -> list.getAdapter() != null && texts(list).contains("湘潭队晋级省运会决赛")));
		// The second page is past the end of 体育's news, and the fragment reports that with a
		// toast.
		more(list);
		assertTrue(waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void theArticleShowsItsBodyPlaysItsVideoChangesItsFontAndGoesIntoTheHistory() throws Exception {
		ShowDtailOfNewsVideoActiviy a = article(ShowDtailOfNewsVideoActiviy.class, 3);// 1002
		// Position 3 is story 1002; its picture area turns visible once the article data has
		// loaded.
		assertTrue(waitFor(() -> a.findViewById(R.id.rl_pic_show).getVisibility() == View.VISIBLE));
		// The text starts with the back label, the name extra 要闻, the title, the time and the
		// author line.
		assertTrue(texts(a.getWindow().getDecorView()).startsWith("返回\n要闻\n视频：湘江两岸夜景\n2026-06-01 09:00:00\n匿名发表\n"));
		// The body starts at 17px; after the larger choice in the font popup and a looper run it
		// is 19px.
		assertTrue(body(a).contains("<p>湘江风光带灯光秀今晚开幕。</p>") && body(a).contains("font-size:17px"));
		a.findViewById(R.id.iv_show_bf).performClick();
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(RtspActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://app.tvstation.example/vod/1002.m3u8", play.getStringExtra("playUrl"));
		a.findViewById(R.id.ll_ziti).performClick();
		popup(R.id.textbigto).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(body(a).contains("font-size:19px"));
		// Opening the article wrote it to the history table, where it is the first entry.
		assertEquals("1002", new DBOperate(a).getDataFromHistory().get(0).getId());
	}

	@Test
	public void anArticlesCommentReachesTheServerAndItsShareCarriesItsLink() throws Exception {
		ShowDtailOfNewsVideoActiviy a = article(ShowDtailOfNewsVideoActiviy.class, 2);// 1001
		// The comment button gets its listener only after the article loads, so the click waits
		// for it.
		assertTrue(waitFor(() -> a.findViewById(R.id.ll_comment).hasOnClickListeners()));
		a.findViewById(R.id.ll_comment).performClick();
		((EditText) popup(R.id.et_content)).setText("盼早日完工");
		popup(R.id.pinglun_tijiao).performClick();
		assertTrue(CommentScreensTest.later(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
		// StationServer keeps each posted comment as a map of its fields; the title sent is the
		// article's title.
		assertEquals("湘潭今年新开工重点项目四十个", StationServer.comments.get(0).get("newsTitle"));
		assertEquals("盼早日完工", StationServer.comments.get(0).get("comment_contents"));
		a.findViewById(R.id.ll_share).performClick();
		// The share starts a chooser, and the send intent itself travels in its EXTRA_INTENT
		// extra.
		Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("湘潭今年新开工重点项目四十个", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.tvstation.example/news/1001.html"));
	}

	@Test
	public void aPictureSetPagesThroughItsPicturesSavesOneAndClosesWithoutAName() throws Exception {
		ShowDtailOfNewsTujiActivity a = article(ShowDtailOfNewsTujiActivity.class, 4);// 1003: NewsFragment passes no "name"
		// tv_count shows position over total, 1/3, and tv_content that picture's caption.
		assertEquals("1/3 图集：秋日莲城 1", text(a, R.id.tv_count) + " " + text(a, R.id.tv_content));
		((ViewPager) a.findViewById(R.id.photo_pager)).setCurrentItem(1);
		assertEquals("2/3 图集：秋日莲城 2", text(a, R.id.tv_count) + " " + text(a, R.id.tv_content));
		// The first save writes the picture and toasts success only once that finishes, hence the
		// wait.
		a.findViewById(R.id.ll_download).performClick();
		assertTrue(waitFor(() -> "图片保存成功!".equals(ShadowToast.getTextOfLatestToast())));
		// Saving the same picture a second time toasts 已经保存 at once, so the toast is read without
		// waiting.
		a.findViewById(R.id.ll_download).performClick();
		assertEquals("已经保存", ShadowToast.getTextOfLatestToast());
		// Both the back button and the system back finish the screen even though story 1003 came
		// without a name extra.
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
		ShowDtailOfNewsTujiActivity again = article(ShowDtailOfNewsTujiActivity.class, 4);
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}

	@Test
	public void aPictureSetIsKeptCommentedWithItsChineseTitleSharedAndOpensItsComments() throws Exception {
		ShowDtailOfNewsTujiActivity a = article(ShowDtailOfNewsTujiActivity.class, 4);
		// The collect button toggles: the first click stores the bean in the collect table and the
		// second removes it, leaving the table empty.
		a.findViewById(R.id.ll_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new DBOperate(a).collectifexits((MainJsonBean) a.getIntent().getSerializableExtra("newsbean")));
		a.findViewById(R.id.ll_collect).performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DBOperate(a).getDateFromCollect().size());

		a.findViewById(R.id.ll_comment).performClick();
		((EditText) popup(R.id.et_content)).setText("真美");
		popup(R.id.pinglun_tijiao).performClick();
		assertTrue(CommentScreensTest.later(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
		// The picture set posts its own Chinese title as newsTitle.
		assertEquals("图集：秋日莲城", StationServer.comments.get(0).get("newsTitle"));

		a.findViewById(R.id.ll_share).performClick();
		Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the title followed directly by the link, with nothing between them.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("图集：秋日莲城http://app.tvstation.example/news/1003.html"));
		a.findViewById(R.id.comment_deta).performClick();
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals(NoCommentActivity.class.getName(), comments.getComponent().getClassName());
		// comment_deta opens NoCommentActivity with the story id as newid and the title.
		assertEquals("1003 图集：秋日莲城", comments.getStringExtra("newid") + " " + comments.getStringExtra("title"));
	}

	@Test
	public void aSubjectOpensItsNewsWhichOpenTheirArticles() throws Exception {
		FragmentActivity host = host();
		// LeftFragment's 专题 entry and RecommendActivity's 专题 tab
		View subjects = add(host, new SubjectMainFragment_1(host, StringUtil.getStrArray("APPURL:3," + NODES
				+ "getAllNodeInfo&nodeAttr=2001," + NODES + "getCurrentNodeNews&nodeId=3460&currpage=1&pageSize=20")));
		// The subject list is read under the same id in both the subject and the subject news
		// screens.
		ListView list = (ListView) subjects.findViewById(R.id.subject_list);
		assertTrue(waitFor(() -> list.getAdapter() != null && texts(list).contains("湘江风光带\n\n莲城新貌")));
		// The listener sits on the row's rl child, so the row view is built and that child is
		// clicked.
		list.getAdapter().getView(1, null, list).findViewById(R.id.rl).performClick();

		// The started intent goes straight into SubjectSubActivity, whose back label and title
		// come from it.
		SubjectSubActivity subject = Robolectric.buildActivity(SubjectSubActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		ListView news = (ListView) subject.findViewById(R.id.subject_list);
		assertTrue(waitFor(() -> news.getAdapter() != null && texts(news).contains("风光带东段开放")));
		assertEquals("专题 湘江风光带", text(subject, R.id.tv_back) + " " + text(subject, R.id.top_title));
		// Position 2 is story 1073, opened in the video article screen under the name 专题列表, and
		// position 3 a picture set.
		news.performItemClick(null, 2, 2);
		Intent article = shadowOf(subject).getNextStartedActivity();
		assertEquals(ShowDtailOfNewsVideoActiviy.class.getName(), article.getComponent().getClassName());
		assertEquals("1073 专题列表", ((MainJsonBean) article.getSerializableExtra("newsbean")).getId() + " " + article.getStringExtra("name"));
		news.performItemClick(null, 3, 3);
		assertEquals(ShowDtailOfNewsTujiActivity.class.getName(), shadowOf(subject).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSubjectBannerOpensTheSubjectOfItsPicture() throws Exception {
		FragmentActivity host = host();
		View subjects = add(host, new SubjectMainFragment(host, StringUtil.getStrArray("APPURL:3," + NODES
				+ "getAllNodeInfo&nodeAttr=2001," + NODES + "getCurrentNodeNews&nodeId=3460&currpage=1&pageSize=20")));
		ViewPager banner = (ViewPager) subjects.findViewById(R.id.pager);
		// The banner's adapter appears only after its pictures load, and only then can a page be
		// built.
		assertTrue(waitFor(() -> banner.getAdapter() != null));
		((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(SubjectSubActivity.class.getName(), intent.getComponent().getClassName());
		// getIntExtra falls back to 0, so a missing id fails this check.
		assertEquals(1071, intent.getIntExtra("id", 0));
	}

	/** the pages of a tab section show their node's news; a row opens its article under the tab's title */
	private static void section(FragmentActivity host, Fragment section, String tabs, String firstRow, String title) throws Exception {
		View view = add(host, section);
		// Waits until the tab names equal tabs exactly and the first row has shown.
		assertTrue(waitFor(() -> texts(view.findViewById(R.id.rg_nav_content)).equals(tabs) && texts(view).contains(firstRow)));
		ListView list = (ListView) view.findViewById(R.id.xListView);
		// Position 1 is the first news row; its bean's name must equal firstRow and its name extra
		// the tab's title.
		list.performItemClick(null, 1, 1);
		Intent article = shadowOf(host).getNextStartedActivity();
		assertEquals(firstRow, ((MainJsonBean) article.getSerializableExtra("newsbean")).getName());
		assertEquals(title, article.getStringExtra("name"));
	}

	@Test
	public void theAffairsShowTheirTabsAndNews() throws Exception {
		FragmentActivity host = host();// LeftFragment's 政务 entry (menu type 2)
		// Node 3700 gives 政务公开 then 办事指南, and the first row opens under 政务公开.
		section(host, new AffairBaseFragment(host, Arrays.asList("APPURL:2", NODES + "getChildNodeInfoByNode&nodeId=3700&nodeAttr=2")),
				"政务公开\n办事指南\n", "政府工作报告全文发布", "政务公开");
	}

	@Test
	public void theTourShowsItsTabsAndNews() throws Exception {
		FragmentActivity host = host();// LeftFragment's 旅游 entry (menu type 2)
		// Node 3600 gives 线路 then 美食, and the first row opens under 线路.
		section(host, new TourBaseFragment(host, Arrays.asList("APPURL:2", NODES + "getChildNodeInfoByNode&nodeId=3600&nodeAttr=2")),
				"线路\n美食\n", "湘潭两日游线路推荐", "线路");
	}

	@Test
	public void thePhotosShowThePictureSetsWhichOpenTheirPictures() throws Exception {
		FragmentActivity host = host();
		View photos = add(host, new PhotoBaseFragment(host, Arrays.asList("APPURL:6", NODES + "getCurrentNodeNews&nodeId=3800&currpage=1&pageSize=20")));
		ListView grid = (ListView) photos.findViewById(R.id.lv_photo);
		assertTrue(waitFor(() -> grid.getAdapter() != null && texts(grid).contains("图集：窑湾古镇")));
		// 4张 is the picture count a set row shows; 摄影大赛征稿启事 is a story of node 3800 that must not
		// appear among the sets.
		assertTrue(texts(grid).contains("4张") && !texts(grid).contains("摄影大赛征稿启事"));
		grid.performItemClick(null, 2, 2);
		ShowDtailOfNewsTujiActivity set = Robolectric.buildActivity(ShowDtailOfNewsTujiActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// The back label 美图 and the count 1/4 come from the opened set.
		assertEquals("美图 图集：窑湾古镇 1/4", text(set, R.id.tv_back) + " " + text(set, R.id.tv_title) + " " + text(set, R.id.tv_count));
	}

	@Test
	public void theSubjectBannerShowsTheFetchedPicturesAfterAnEmptyStoredList() throws Exception {
		String titles = NODES + "getCurrentNodeNews&nodeId=3460&currpage=1&pageSize=20";
		// Configs.getFilePath maps the full URL, ICON_URL plus the request, to its cache file;
		// mkdirs makes its folder before the write.
		File stored = new File(Configs.getFilePath(Configs.ICON_URL + titles));
		stored.getParentFile().mkdirs();
		// The stored banner list is an empty JSON array, so the banner can show pictures only
		// after the fetch replaces it.
		Files.write(stored.toPath(), "[]".getBytes());
		FragmentActivity host = host();
		View subjects = add(host, new SubjectMainFragment(host, StringUtil.getStrArray("APPURL:3," + NODES + "getAllNodeInfo&nodeAttr=2001," + titles)));
		ViewPager banner = (ViewPager) subjects.findViewById(R.id.pager);
		// The points row gets one dot per banner picture, so a child there shows the fetched list
		// has arrived.
		assertTrue(waitFor(() -> ((ViewGroup) subjects.findViewById(R.id.points)).getChildCount() > 0));
		((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
		assertEquals(1071, shadowOf(host).getNextStartedActivity().getIntExtra("id", 0));
	}

	/** the menu entry of a section whose program list an earlier start cached when the server listed it the other way round */
	private static List<String> cachedReversed(String node) throws Exception {
		List<String> menu = Arrays.asList("APPURL:2", NODES + "getChildNodeInfoByNode&nodeId=" + node + "&nodeAttr=2");
		// downloadXml fetches the program list into the cache file whose path the next line
		// computes.
		DownloadJsonToLocal.downloadXml(Configs.ICON_URL + menu.get(1));
		File cache = new File(Configs.getFilePath(Configs.ICON_URL + menu.get(1)));
		JSONArray programs = new JSONArray(new String(Files.readAllBytes(cache.toPath()), "UTF-8")), reversed = new JSONArray();
		// Copies the entries from the last index down to 0 into a new array, so a cached [A, B]
		// becomes [B, A].
		for (int i = programs.length() - 1; i >= 0; i--) {
			reversed.put(programs.get(i));
		}
		// Both the read and this write use UTF-8 so the Chinese names stay intact.
		Files.write(cache.toPath(), reversed.toString().getBytes("UTF-8"));
		return menu;
	}

	@Test
	public void tabsCachedInAnotherOrderGiveWayToTheServersTabsAndPages() throws Exception {
		FragmentActivity affairs = host(), tour = host();
		// The expected tabs are in the server's order, so the reversed cache must give way to the
		// fetched list.
		section(affairs, new AffairBaseFragment(affairs, cachedReversed("3700")), "政务公开\n办事指南\n", "政府工作报告全文发布", "政务公开");
		section(tour, new TourBaseFragment(tour, cachedReversed("3600")), "线路\n美食\n", "湘潭两日游线路推荐", "线路");
	}

	@Test
	public void aSectionOfOneProgramShowsItsOnlyTab() throws Exception {
		FragmentActivity affairs = host(), tour = host();// the menu's node 3426 has one program, 本地
		// Node 3426 gives a single tab, and its first row opens under that tab's name.
		section(affairs, new AffairBaseFragment(affairs, Arrays.asList("APPURL:2", NODES + "getChildNodeInfoByNode&nodeId=3426&nodeAttr=2")),
				"本地\n", "雨湖公园改造完成", "本地");
		section(tour, new TourBaseFragment(tour, Arrays.asList("APPURL:2", NODES + "getChildNodeInfoByNode&nodeId=3426&nodeAttr=2")),
				"本地\n", "雨湖公园改造完成", "本地");
	}

	@Test
	public void theAffairsAndTheTourShowTheirTabsAgainWhenTheScreenIsMadeAnew() throws Exception {
		ActivityController<FragmentActivity> affairs = Robolectric.buildActivity(FragmentActivity.class).setup();
		add(affairs.get(), new AffairBaseFragment(affairs.get(), Arrays.asList("APPURL:2", NODES + "getChildNodeInfoByNode&nodeId=3700&nodeAttr=2")));
		// recreate destroys the activity and builds a new one, and the fragment manager puts the
		// fragment back by itself; its new view must load the tabs and news again.
		View again = affairs.recreate().get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
		assertTrue(waitFor(() -> texts(again.findViewById(R.id.rg_nav_content)).equals("政务公开\n办事指南\n") && texts(again).contains("政府工作报告全文发布")));
		ActivityController<FragmentActivity> tour = Robolectric.buildActivity(FragmentActivity.class).setup();
		add(tour.get(), new TourBaseFragment(tour.get(), Arrays.asList("APPURL:2", NODES + "getChildNodeInfoByNode&nodeId=3600&nodeAttr=2")));
		View tourAgain = tour.recreate().get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
		assertTrue(waitFor(() -> texts(tourAgain.findViewById(R.id.rg_nav_content)).equals("线路\n美食\n") && texts(tourAgain).contains("湘潭两日游线路推荐")));
	}

	@Test
	public void aTourPageAsksAgainForThePageThatFailedToLoad() throws Exception {
		FragmentActivity host = host();
		View tour = add(host, new TourBaseFragment(host, Arrays.asList("APPURL:2", NODES + "getChildNodeInfoByNode&nodeId=3600&nodeAttr=2")));
		assertTrue(waitFor(() -> texts(tour).contains("湘潭两日游线路推荐")));
		ListView list = (ListView) tour.findViewById(R.id.xListView);
		// The first page loaded while the server ran; the footer now asks for page 2 with no
		// server and gets the server toast.
		deadServer();
		more(list);
		assertTrue(waitFor(() -> "服务器有点懒，请稍后试试吧".equals(ShadowToast.getTextOfLatestToast())));
		StationServer.start();
		// The same footer asks for page 2 again, which is past the end.
		more(list);
		assertTrue(waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
		// The reply for page 2 is cached at the path for 3601&currpage=2&pageSize=20.
		assertTrue(new File(Configs.getFilePath(Configs.getNewsContentUrl + "3601&currpage=2&pageSize=20")).exists());
	}

	@Test
	public void aSubjectWithoutReplyOrCacheSaysSoThenLoadsWhenTheServerIsBack() throws Exception {
		deadServer();
		// The subject's id, name and title come only from these extras; with no reply and no cache
		// the first load toasts 刷新失败.
		Intent intent = new Intent().putExtra("id", 3461).putExtra("name", "专题").putExtra("title", "湘江风光带");
		ListView news = (ListView) Robolectric.buildActivity(SubjectSubActivity.class, intent).setup().get().findViewById(R.id.subject_list);
		assertTrue(waitFor(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast())));
		// Clearing the toasts means the second 刷新失败 can only come from the footer's request.
		ShadowToast.reset();
		more(news);
		assertTrue(waitFor(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast())));
		StationServer.start();
		more(news);
		// Subject pages ask for 10 items a page, so page 2's cache file has pageSize=10.
		assertTrue(waitFor(() -> new File(Configs.getFilePath(Configs.getNewsContentUrl + "3461&currpage=2&pageSize=10")).exists()));
		pull(news);
		assertTrue(waitFor(() -> texts(news).contains("风光带东段开放")));
	}

	/** detaches the fragment and attaches it again, as the back stack does: the fragment stays, its view is made anew */
	static View again(FragmentActivity host, Fragment fragment) {
		// executePendingTransactions after each commit runs the detach before the attach, so the
		// view is destroyed and then made again; getView then returns the new view.
		host.getSupportFragmentManager().beginTransaction().detach(fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		host.getSupportFragmentManager().beginTransaction().attach(fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return fragment.getView();
	}

	/** the subjects' menu entry, as LeftFragment and RecommendActivity hand it to the subject pages */
	private static List<String> subjectUrls() {
		return StringUtil.getStrArray("APPURL:3," + NODES + "getAllNodeInfo&nodeAttr=2001," + NODES + "getCurrentNodeNews&nodeId=3460&currpage=1&pageSize=20");
	}

	@Test
	public void recreatedNewsAndSubjectPagesShowAgainAndTheChannelManagerOpens() throws Exception {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		View first = news(controller.get());
		// Both fragments sit in the same host, so after recreate host.findViewById reaches the
		// tabs and the subject list of the restored fragments.
		add(controller.get(), new SubjectMainFragment_1(controller.get(), subjectUrls()));
		assertTrue(waitFor(() -> texts(first.findViewById(R.id.rg_nav_content)).equals("本地\n要闻\n体育\n")));
		controller.recreate();
		FragmentActivity host = controller.get();
		assertTrue(waitFor(() -> texts(host.findViewById(R.id.rg_nav_content)).equals("本地\n要闻\n体育\n")
				&& texts(host.findViewById(R.id.subject_list)).contains("湘江风光带")));
		host.findViewById(R.id.imgChannel).performClick();
		// On the recreated host the channel button still starts ChannelActivity for a result.
		assertEquals(ChannelActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aChannelsCarouselStopsWhenItsPageGoes() throws Exception {
		ListView list = channel("3308", "要闻");
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getHeaderViewsCount() == 2));
		ViewPager carousel = (ViewPager) list.getAdapter().getView(1, null, list).findViewById(R.id.pager);
		FragmentActivity host = host(list);
		// Removing the channel's fragment takes its page away while the carousel view is still
		// held here.
		host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().findFragmentById(android.R.id.content)).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		Thread.sleep(8500);// a running carousel shows its first picture after 5 s and the next 3 s later
		// Idling runs whatever the carousel has queued on the main looper during the sleep, so a
		// carousel still running would have left item 0.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, carousel.getCurrentItem());
	}

	@Test
	public void thePhotosAndSubjectsShowAgainWhenTheirViewIsMadeAgain() throws Exception {
		FragmentActivity host = host();
		Fragment photos = new PhotoBaseFragment(host, Arrays.asList("APPURL:6", NODES + "getCurrentNodeNews&nodeId=3800&currpage=1&pageSize=20"));
		Fragment subjects = new SubjectMainFragment_1(host, subjectUrls());
		Fragment banner = new SubjectMainFragment(host, subjectUrls());
		for (Fragment f : Arrays.asList(photos, subjects, banner)) {
			// All three fragments go into the same host before any is detached.
			add(host, f);
		}
		assertTrue(waitFor(() -> texts(photos.getView()).contains("图集：窑湾古镇") && texts(subjects.getView()).contains("湘江风光带")
				&& texts(banner.getView()).contains("湘江风光带")));
		ListView grid = (ListView) again(host, photos).findViewById(R.id.lv_photo);
		ListView list = (ListView) again(host, subjects).findViewById(R.id.subject_list);
		View page = again(host, banner);
		// Each new view must show its content again, and the banner's new pager must get an
		// adapter again.
		assertTrue(waitFor(() -> texts(grid).contains("图集：窑湾古镇") && texts(list).contains("湘江风光带")
				&& texts(page).contains("湘江风光带") && ((ViewPager) page.findViewById(R.id.pager)).getAdapter() != null));
	}
}
