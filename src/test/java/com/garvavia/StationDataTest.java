package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.garvavia.cn.bean.ChannelItem;
import com.garvavia.cn.bean.CodeBean;
import com.garvavia.cn.main.factory.AccessFactory;
import com.garvavia.cn.main.interfaces.OnAdvertInterface;
import com.garvavia.cn.main.interfaces.OnCodeCheckInter;
import com.garvavia.cn.main.interfaces.OnUnchangeNewsProgramInter;
import com.garvavia.cn.main.parse.NewConfigs;
import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.*;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.*;
import com.garvavia.standin.StationServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The data calls, made as the screens make them, against the stand-in server: the beans that reach the callbacks. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class StationDataTest {
	private static final String NODES = "/mobile_app/service/sitenodeNewsservice?functionName=";
	private final Sink sink = new Sink();
	private final DateDealMainJsonInterFace news = new DateDealMainJsonInterFace() {
		public MainJsonBean setMainJsonBean(List<MainJsonBean> list, int code, int flag) {
			sink.got(list, code);
			return null;
		}

		public MainJsonBean setBaseJsonBean(List<String> list, int flag) {
			return null;
		}
	};

	@Before
	public void setUp() {
		StationServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Starts the task, waits for its background work and returns what reached the callback on the main looper. */
	private <T> T run(AsyncTask<String, ?, ?> task, int code) throws InterruptedException {
		sink.code = -1;
		task.execute("");
		for (int i = 0; i < 1000 && sink.code == -1; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(code, sink.code);
		return (T) sink.got;
	}

	@Test
	public void theMenuComesWithoutItsHiddenItem() throws Exception {
		List<IconBean> icons = run(new InteractHttpUntils_3((LeftAllIconInterface) sink, Configs.Icon), Configs.Icon);
		assertEquals(14, icons.size());
		assertEquals("首页", icons.get(0).getName());
		assertEquals("APPURL:2," + NODES + "getChildNodeInfoByNode&nodeId=3307&nodeAttr=2", icons.get(1).getMenuUrl());
	}

	@Test
	public void theNewsTabsAreTheFixedAndTheChildChannels() throws Exception {
		List<NewsProgramBean> channels = run(new InteractHttpUntils_3(sink, sink,
				NODES + "getChildNodeInfoByNode&nodeId=3307&nodeAttr=2", Configs.NewProgramCode, 1), Configs.NewProgramCode);
		assertEquals(Arrays.asList("3308", "3309"), Arrays.asList(channels.get(0).getId(), channels.get(1).getId()));
		assertEquals("要闻", channels.get(0).getName());
		assertEquals("5", channels.get(0).getRecordNum());
		new AccessFactory(sink, (OnUnchangeNewsProgramInter) sink).getNewsProgremList(NewConfigs.NewsProgrems);
		assertEquals(0, sink.code);
		assertEquals("本地", ((List<ChannelItem>) sink.got).get(0).getName());
	}

	@Test
	public void aChannelsNewsAndItsCarouselCome() throws Exception {
		new AccessFactory(sink, (OnUnchangeNewsProgramInter) sink).getNewsProgremList(String.format(NewConfigs.NewsHeader, 3308));
		int carousel = ((List<ChannelItem>) sink.got).get(0).getId();
		List<MainJsonBean> heads = run(new InteractHttpUntils_3(sink, news, Configs.NewsStory, carousel, 1, 6, 3), Configs.NewsStory);
		assertEquals("湘潭获评全国文明城市", heads.get(0).getName());
		assertEquals("/cms/img/red.png", heads.get(0).getNewsArgs5());
		List<MainJsonBean> list = run(new InteractHttpUntils_3(sink, news, Configs.NewsStory, 3308, 1, 20, 0), Configs.NewsStory);
		assertEquals(5, list.size());
		assertEquals("1", list.get(1).getNewsAttr());
		assertEquals(3, list.get(2).getAtbeanlist().size());
		assertEquals("http://app.tvstation.example/news/1004.html", list.get(3).getJumpUrl());
		assertEquals(2, list.get(0).getCommnetNum());
	}

	@Test
	public void aNewsContentComesWithItsVideo() throws Exception {
		NewContentJsonBean content = run(new InteractHttpUntils_3(sink, Configs.NewContentCode, 3308, 1002, ""), Configs.NewContentCode);
		assertEquals("视频：湘江两岸夜景", content.getName());
		assertEquals("<p>湘江风光带灯光秀今晚开幕。</p>", content.getContent());
		assertEquals("http://app.tvstation.example/vod/1002.m3u8", content.getPlaypath().get(0));
	}

	@Test
	public void aPostedCommentIsListedWithItsNews() throws Exception {
		ResultBean result = run(new InteractHttpUntils_3(sink, "1", "1003", "100", "100", URLEncoder.encode("小湘", "utf-8"),
				URLEncoder.encode("图集：秋日莲城", "utf-8"), URLEncoder.encode("拍得真好", "utf-8"), Configs.Commit), Configs.Commit);
		assertEquals("success", result.getMessage());
		List<CommentsBean> list = run(new InteractHttpUntils((All_CommentInterface) sink, "1003", Configs.Comment), Configs.Comment);
		assertEquals("拍得真好", list.get(0).getComment_contents());
		assertEquals("小湘", list.get(0).getComment_auth());
		assertEquals("图集：秋日莲城", list.get(0).getNewsTitle());
	}

	@Test
	public void theCommentListIsPostedFor() {
		new com.garvavia.core.datedeal.AccessFactory(sink, sink)
				.getCommentListJson(Configs.baseUrl + "sitenodeNewsservice?functionName=getNewsComment&newsId=1001", 1, null, null);
		assertEquals(1, sink.code);
		List<CommentsBean> list = (List<CommentsBean>) sink.got;
		assertEquals(2, list.size());
		assertEquals("期待新项目早日完工。", list.get(0).getComment_contents());
	}

	@Test
	public void aRegisteredUserLogsInWithHisPasswordOnly() throws Exception {
		String name = URLEncoder.encode("莲城新人", "utf-8");
		RegisterBean registered = run(new InteractHttpUntils_3(sink, name, "pw1", "new@example.com", Configs.Register), Configs.Register);
		assertEquals("注册成功", registered.getMsg());
		registered = run(new InteractHttpUntils_3(sink, name, "pw2", "", Configs.Register), Configs.Register);
		assertEquals("用户名已经存在", registered.getMsg());
		LoginBean login = run(new InteractHttpUntils_3(sink, name, "pw1", Configs.Login), Configs.Login);
		assertEquals("1", login.getStatus());
		assertEquals("登录成功", login.getMsg());
		login = run(new InteractHttpUntils_3(sink, name, "pw2", Configs.Login), Configs.Login);
		assertEquals("0", login.getStatus());
		assertEquals("用户名或密码错误", login.getMsg());
	}

	@Test
	public void aSearchFindsTheNewsWithTheKeyword() throws Exception {
		List<MainJsonBean> found = run(new InteractHttpUntils_3(sink, 1, 20, URLEncoder.encode("马拉松", "utf-8"), Configs.Search, 0), Configs.Search);
		assertEquals(Arrays.asList("1004", "1012"), Arrays.asList(found.get(0).getId(), found.get(1).getId()));
	}

	@Test
	public void aChannelsScheduleMarksPastLiveAndComingRows() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		DateDealBillBean bill = run(new InteractHttpUntils_3(sink, sink, 11, Configs.LiveBillChildCode, day.format(new Date())), Configs.LiveBillChildCode);
		String types = "";
		for (DateDealBillChild row : bill.getChilds()) {
			types += row.getType().charAt(0);
		}
		assertTrue(types, types.matches("v*ln*"));
		bill = run(new InteractHttpUntils_3(sink, sink, 11, Configs.LiveBillChildCode, day.format(new Date(System.currentTimeMillis() - 86400000L))),
				Configs.LiveBillChildCode);
		assertEquals("早间新闻", bill.getChilds().get(1).getName());
		assertEquals("vod", bill.getChilds().get(4).getType());
		assertTrue(bill.getChilds().get(4).getM3U8().startsWith("http://"));
	}

	@Test
	public void liveChannelsComeInTheirOwnCategory() throws Exception {
		List<ChannelAllDetaBean> categories = run(new InteractHttpUntils((DateDealChannelInface) sink, Configs.Channel_Code), Configs.Channel_Code);
		assertEquals("电视", categories.get(0).getName());
		assertEquals(2, categories.get(0).getChannels().size());
		assertEquals(1, categories.get(0).getChannels().get(1).getType());
		assertEquals(1, categories.get(1).getChannels().size());
		assertEquals(0, categories.get(1).getChannels().get(0).getType());
		assertEquals("http://app.tvstation.example/live/11.m3u8", categories.get(0).getChannels().get(0).getAddressHLSURL());
	}

	@Test
	public void theWeatherOfTheCityStartsToday() throws Exception {
		List<WeatherBean> days = run(new InteractHttpUntils_3(sink, (WeatherInterFace) sink, URLEncoder.encode("湘潭", "utf-8"), Configs.Weather),
				Configs.Weather);
		assertEquals(5, days.size());
		assertEquals("湘潭", days.get(0).getCity());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), days.get(0).getDate());
		assertEquals("多云转晴", days.get(0).getWeather());
	}

	@Test
	public void aScenicAreaHasThreeViews() throws Exception {
		List<ViewBean> views = run(new InteractHttpUntils_3((ViewInterFace) sink, "3510", Configs.ViewsDetail), Configs.ViewsDetail);
		assertEquals(3, views.size());
		assertEquals("3511", views.get(0).getId());
		assertEquals("http://app.tvstation.example/cms/img/node3511.png", views.get(0).getNodePics().get(0));
	}

	@Test
	public void photoSetsComeWithTheirPictures() throws Exception {
		List<MainJsonBean> photos = run(new InteractHttpUntils_3(sink, (PhotoInterFace) sink,
				NODES + "getCurrentNodeNews&nodeId=3800&currpage=1&pageSize=20", Configs.Photo), Configs.Photo);
		assertEquals(3, photos.size());
		assertEquals(4, photos.get(1).getAtbeanlist().size());
		assertEquals("http://app.tvstation.example/cms/img/red.png", photos.get(1).getAtbeanlist().get(1).getPicPath());
	}

	@Test
	public void subjectsComeWithTheirTitlePictures() throws Exception {
		List<MainJsonBean> titles = run(new InteractHttpUntils_3(sink, (SubjectInterFace) sink,
				NODES + "getCurrentNodeNews&nodeId=3460&currpage=1&pageSize=20", Configs.TITLECODE), Configs.TITLECODE);
		assertEquals("http://app.tvstation.example/cms/img/blue.png", titles.get(0).getNewsPic());
		List<SubjectBean> subjects = run(new InteractHttpUntils_3(sink, (SubjectInterFace) sink,
				NODES + "getAllNodeInfo&nodeAttr=2001", Configs.MAINCODE), Configs.MAINCODE);
		assertEquals(2, subjects.size());
		assertEquals(3461, subjects.get(0).getId());
		assertEquals("湘江风光带", subjects.get(0).getTitle());
	}

	@Test
	public void videoCategoriesLeadToTheirVideos() throws Exception {
		List<String> menu = Arrays.asList("APPURL:5", NODES + "getChildNodeInfoByNode&nodeId=5001&nodeAttr=5003",
				NODES + "getChildNodeInfoByNode&nodeId=5000&nodeAttr=2", NODES + "getAllNodeInfo&nodeAttr=5003");
		List<DemendAllBean> parents = run(new InteractHttpUntils_3(sink, (DatedealDemenInface) sink, menu, Configs.Demend_Code), Configs.Demend_Code);
		assertEquals("电视剧", parents.get(0).getName());
		List<DemendAllBean> children = run(new InteractHttpUntils_3(sink, (DatedealDemenInface) sink, menu, Configs.Demend2_Code), Configs.Demend2_Code);
		assertEquals(Arrays.asList("5001", "5001", "5002"),
				Arrays.asList(children.get(0).getParentId(), children.get(1).getParentId(), children.get(2).getParentId()));
		List<MainJsonBean> videos = run(new InteractHttpUntils_3(sink, Configs.Demend_Recomm_Code_Detail, 5011, 1, 20, 0),
				Configs.Demend_Recomm_Code_Detail);
		assertEquals("莲城故事 第1集", videos.get(0).getName());
	}

	@Test
	public void anInvitationCodeIsCheckedByTheServer() {
		AccessFactory factory = new AccessFactory(sink, (OnCodeCheckInter) sink);
		factory.checkCode(String.format(NewConfigs.CodeCheck, "AB12"));
		CodeBean code = (CodeBean) sink.got;
		assertEquals("1", code.getStatus());
		assertEquals("张三", code.getUser_name());
		assertEquals("u-1001", code.getUser_uuid());
		factory.checkCode(String.format(NewConfigs.CodeCheck, "ZZ99"));
		assertEquals("0", ((CodeBean) sink.got).getStatus());
	}

	@Test
	public void whenTheServerIsDownTheCacheOrTheFailureStateComes() throws Exception {
		List<MainJsonBean> before = run(new InteractHttpUntils_3(sink, news, Configs.NewsStory, 3309, 1, 20, 0), Configs.NewsStory);
		ScreenTest.deadServer();
		try {
			List<MainJsonBean> cached = run(new InteractHttpUntils_3(sink, news, Configs.NewsStory, 3309, 1, 20, 0), Configs.NewsStory);
			assertEquals(before.size(), cached.size());
			assertEquals(before.get(1).getName(), cached.get(1).getName());
			assertNull(run(new InteractHttpUntils_3(sink, news, Configs.NewsStory, 3427, 1, 20, 0), Configs.NewsStory));
			new AccessFactory(sink, (OnUnchangeNewsProgramInter) sink).getNewsProgremList(NewConfigs.NewsProgrems);
			assertEquals(3, sink.code);
		} finally {
			StationServer.start();
		}
	}

	@Test
	public void aPagePastTheEndIsEmpty() throws Exception {
		List<MainJsonBean> list = run(new InteractHttpUntils_3(sink, news, Configs.NewsStory, 3308, 2, 20, 1), Configs.NewsStory);
		assertEquals(0, list.size());
	}

	/** A screen: the context, and every callback that these calls report to. */
	static class Sink extends ContextWrapper implements LeftAllIconInterface, DateDealNewsProgram, NewContentInface, All_CommentInterface,
			All_CommentBean, UserInterface, SearchInterFace, DateDealLiveBill, WeatherInterFace, ViewInterFace, PhotoInterFace, SubjectInterFace,
			DatedealDemenInface, DateDealDemendRecommInterFace, DateDealChannelInface, OnAdvertInterface, OnCodeCheckInter,
			OnUnchangeNewsProgramInter {
		Object got;
		int code;

		Sink() {
			super(RuntimeEnvironment.getApplication());
		}

		void got(Object result, int code) {
			got = result;
			this.code = code;
		}

		public void InIcon(Context c, List<IconBean> l, int t) { got(l, t); }
		public void setNewsPrograms(List<NewsProgramBean> l, int t, int f) { got(l, t); }
		public void setNewsContents(NewContentJsonBean b, int t) { got(b, t); }
		public void InComment(List<CommentsBean> l, int t) { got(l, t); }
		public void CommitComment(ResultBean b, int t) { got(b, t); }
		public void InComment(Context c, CommentsBean b, List<CommentsBean> l, int s, int t) { got(l, t); }
		public void Login(LoginBean b, int t) { got(b, t); }
		public void Register(RegisterBean b, int t) { got(b, t); }
		public void setMainJsonBean(List<MainJsonBean> l, int t, int f) { got(l, t); }
		public void setDealLiveBill(List<DateDealBillBean> l, int t) { got(l, t); }
		public void setDealLiveChildBill(DateDealBillBean b, int t) { got(b, t); }
		public void setWeather(List<WeatherBean> l, int t) { got(l, t); }
		public void setView(List<ViewBean> l, int t) { got(l, t); }
		public void setPhoto(List<MainJsonBean> l, int t) { got(l, t); }
		public void setMain(List<SubjectBean> l, int t) { got(l, t); }
		public void setTitle(List<MainJsonBean> l, int t) { got(l, t); }
		public void setDateOfDemend(List<DemendAllBean> l, int t) { got(l, t); }
		public MainJsonBean setDemendList(List<MainJsonBean> l, int t, int f) { got(l, t); return null; }
		public void setChannDate(List<ChannelAllDetaBean> l, int t) { got(l, t); }
		public void setOnAdvertInterface(List<AdBean> l, int s) { got(l, s); }
		public void setOnCodeCheckInter(int s, CodeBean b) { got(b, s); }
		public void setOnUnchangeNewsProgramInter(List<ChannelItem> l, int s) { got(l, s); }
	}
}
