/*
 * Runs one server request on a background thread and hands the parsed result to a screen-side
 * callback on the UI thread. Each constructor stores a request code, the request parameters and
 * one listener. doInBackground branches on the code to build a URL, calls getHttpData to fetch it,
 * then parses the local file for that URL into a result field. A finished branch returns "yes",
 * and onPostExecute branches on the same code to pass the matching field to the stored listener.
 * The code and the listener must therefore agree, because the constructor used sets no other
 * listener field.
 */
package com.garvavia.core.datedeal;

import android.content.Context;
import android.os.AsyncTask;

import com.garvavia.core.datedeal.bean.AdBean;
import com.garvavia.core.datedeal.bean.AdsBean;
import com.garvavia.core.datedeal.bean.BaseJsonBean;
import com.garvavia.core.datedeal.bean.ChannelAllDetaBean;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.DateDealBillBean;
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.core.datedeal.bean.HistoryBean;
import com.garvavia.core.datedeal.bean.IconBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.NewContentJsonBean;
import com.garvavia.core.datedeal.bean.NewsProgramBean;
import com.garvavia.core.datedeal.bean.RegisterBean;
import com.garvavia.core.datedeal.bean.ResultBean;
import com.garvavia.core.datedeal.bean.SubjectBean;
import com.garvavia.core.datedeal.bean.ViewBean;
import com.garvavia.core.datedeal.bean.WeatherBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.AdvertInterFace;
import com.garvavia.core.datedeal.inteface.All_CommentInterface;
import com.garvavia.core.datedeal.inteface.DateDealChannelInface;
import com.garvavia.core.datedeal.inteface.DateDealDemendRecommInterFace;
import com.garvavia.core.datedeal.inteface.DateDealLiveBill;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.datedeal.inteface.DateDealNewsProgram;
import com.garvavia.core.datedeal.inteface.DatedealDemenInface;
import com.garvavia.core.datedeal.inteface.HistoryInterFace;
import com.garvavia.core.datedeal.inteface.InjectAdInterface;
import com.garvavia.core.datedeal.inteface.LeftAllIconInterface;
import com.garvavia.core.datedeal.inteface.NewContentInface;
import com.garvavia.core.datedeal.inteface.PhotoInterFace;
import com.garvavia.core.datedeal.inteface.SearchInterFace;
import com.garvavia.core.datedeal.inteface.SubjectInterFace;
import com.garvavia.core.datedeal.inteface.UserInterface;
import com.garvavia.core.datedeal.inteface.ViewInterFace;
import com.garvavia.core.datedeal.inteface.WeatherInterFace;
import com.garvavia.core.datedeal.network.DownloadJsonToLocal;
import com.garvavia.core.datedeal.network.NetWorkState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The first execute argument is the page and the second the page size, read only by the
 * RecommendMainJson branch; the result string is "yes" or null.
 */
public class InteractHttpUntils_3 extends AsyncTask<String, Integer, String> {

	/**
	 * Parsed single news content for NewContentCode, handed to newincontentface.
	 */
	private NewContentJsonBean chanllists_bena;

	private Context context;
	private String string;
	private String getUrl;
	private int newsid;
	private int nodeid;
	/**
	 * A Configs request code that selects the branch in both doInBackground and onPostExecute, so
	 * those two methods always act on the same request.
	 */
	private int code;
	private String city;
	private String username;
	private String date;
	private String pwd;
	private String type;
	private String title;
	private String commentId;
	private String content;
	private String leavrId;
	private String userId;
	private String email;
	private int currpage;
	private int pageSize;

	private DateDealNewsProgram newsprogram;
	private DateDealChannelInface chanldate;
	private DatedealDemenInface demenddeal;
	private All_CommentInterface commentInterface;
	private SubjectInterFace subjectInterFace;
	private PhotoInterFace photoInterFace;
	private LoginBean loginBean;
	private DateDealLiveBill dateDealLiveBill;
	private DateDealMainJsonInterFace mainJsonInterFace;
	private WeatherInterFace weatherInterFace;
	private DateDealDemendRecommInterFace demendInterFace;
	private ResultBean resultBean;
	private RegisterBean registerBean;
	private AdvertInterFace advertInterFace;
	private NewContentInface newincontentface;
	private ViewInterFace viewInterFace;
	private LeftAllIconInterface allIconInterface;
	private SearchInterFace searchInterFace;
	private HistoryInterFace dHistoryInterFace;
	private UserInterface userInterface;
	private InjectAdInterface adInterface;

	/**
	 * URL suffixes or ids for the list-based codes, replacing this empty default when a list
	 * constructor is used. Branches index into it directly: Demend_Code reads position 2, so the
	 * caller must pass at least three entries.
	 */
	private List<String> strings = new ArrayList<String>();
	private List<AdsBean> videolist = new ArrayList<AdsBean>();
	private List<String> idlist = new ArrayList<String>();
	private List<ViewBean> viewlist = new ArrayList<ViewBean>();
	/**
	 * Result slot shared by NewsStory, RecommendMainJson, Photo, TITLECODE and Search; one task
	 * runs one code, so results never mix, and only RecommendMainJson appends instead of
	 * replacing.
	 */
	private List<MainJsonBean> mainjsonlist = new ArrayList<MainJsonBean>();// 公共

	private List<IconBean> iconlist = new ArrayList<IconBean>();// left图标
	private List<AdBean> adlist = new ArrayList<AdBean>();// 广告

	private List<NewsProgramBean> newlist = new ArrayList<NewsProgramBean>();
	private List<ChannelAllDetaBean> chanlalldate = new ArrayList<ChannelAllDetaBean>();
	private List<DemendAllBean> demendlist = new ArrayList<DemendAllBean>();

	/**
	 * Results for Demend2_Code; the next field holds Demend_Recomm_Code results and demendlist
	 * holds Demend_Code results.
	 */
	private List<DemendAllBean> demendlist_2 = new ArrayList<DemendAllBean>();
	private List<DemendAllBean> demendlist_all = new ArrayList<DemendAllBean>();
	private List<MainJsonBean> demendrecommjsonlist = new ArrayList<MainJsonBean>();
	private List<SubjectBean> subjectlist = new ArrayList<SubjectBean>();
	private List<HistoryBean> historylist = new ArrayList<HistoryBean>();
	private MainJsonBean mainJsonBean;

	List<CommentsBean> commentlist = new ArrayList<CommentsBean>();
	private List<WeatherBean> weatherlist = new ArrayList<WeatherBean>();
	private List<DateDealBillBean> billBeanList = new ArrayList<DateDealBillBean>();
	private DateDealBillBean dateDealBillBean;
	/**
	 * Value given to some constructors and passed back unchanged to the newsprogram,
	 * mainJsonInterFace, demendInterFace or searchInterFace callbacks, so the caller gets it back
	 * with the result; constructors without it leave 0.
	 */
	private int biaozhi;

	/**
	 * Runs on the UI thread with doInBackground's return value; on null or empty, such as a code
	 * with no branch or a list loop over an empty list, no callback is called at all.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result == null || "".equals(result)) {

		} else if ("no".equals(result)) {
			System.out.println("没有网络状态");

		} else if (result.equals("yes")) {
			// Only the listener set by the constructor is non-null, so a code paired with another
			// listener's constructor throws NullPointerException in its branch here.
			if (code == Configs.NewProgramCode) {
				newsprogram.setNewsPrograms(newlist, Configs.NewProgramCode,
						biaozhi);
			} else if (code == Configs.NewsStory) {
				mainJsonInterFace.setMainJsonBean(mainjsonlist,
						Configs.NewsStory, biaozhi);
			} else if (code == Configs.Icon) {
				// The icon callback is the only one that also receives the context.
				allIconInterface.InIcon(context, iconlist, Configs.Icon);
			} else if (code == Configs.Channel_Code) {
				chanldate.setChannDate(chanlalldate, Configs.Channel_Code);
			} else if (code == Configs.Demend_Code) {
				demenddeal.setDateOfDemend(demendlist, Configs.Demend_Code);
			} else if (code == Configs.Demend2_Code) {
				demenddeal.setDateOfDemend(demendlist_2, Configs.Demend2_Code);
			} else if (code == Configs.NewContentCode) {
				newincontentface.setNewsContents(chanllists_bena,
						Configs.NewContentCode);
			} else if (code == Configs.LiveBillCode) {
				dateDealLiveBill.setDealLiveBill(billBeanList,
						Configs.LiveBillCode);
			} else if (code == Configs.LiveBillChildCode) {
				dateDealLiveBill.setDealLiveChildBill(dateDealBillBean,
						Configs.LiveBillChildCode);
			} else if (code == Configs.Demend_Recomm_Code) {
				demenddeal.setDateOfDemend(demendlist_all,
						Configs.Demend_Recomm_Code);
			} else if (code == Configs.Demend_Recomm_Code_Detail) {
				demendInterFace.setDemendList(demendrecommjsonlist,
						Configs.Demend_Recomm_Code_Detail, biaozhi);
			} else if (code == Configs.RecommendBaseJson) {
				// Delivers the ids gathered one per URL by the RecommendBaseJson branch, not
				// parsed beans.
				mainJsonInterFace.setBaseJsonBean(idlist, biaozhi);
			} else if (code == Configs.RecommendMainJson) {
				// Passes code itself, which equals Configs.RecommendMainJson in this branch.
				mainJsonInterFace.setMainJsonBean(mainjsonlist, code, biaozhi);

			} else if (code == Configs.Advert) {
				advertInterFace.setAdvert(adlist, code);
			} else if (code == Configs.Comment) {
				commentInterface.InComment(commentlist, Configs.Comment);
			} else if (code == Configs.Commit) {
				commentInterface.CommitComment(resultBean, Configs.Commit);
			} else if (code == Configs.Register) {
				userInterface.Register(registerBean, Configs.Register);
			} else if (code == Configs.Login) {
				userInterface.Login(loginBean, Configs.Login);
			} else if (code == Configs.Weather) {
				weatherInterFace.setWeather(weatherlist, Configs.Weather);
			} else if (code == Configs.Photo) {
				photoInterFace.setPhoto(mainjsonlist, Configs.Photo);
			} else if (code == Configs.TITLECODE) {
				subjectInterFace.setTitle(mainjsonlist, Configs.TITLECODE);
			} else if (code == Configs.MAINCODE) {
				subjectInterFace.setMain(subjectlist, Configs.MAINCODE);
			}else if(code == Configs.VedioAd){
				adInterface.injectAd(videolist,Configs.VedioAd);
			}else if(code == Configs.Histroy){
				dHistoryInterFace.setHistory(historylist, Configs.Histroy);
			}else if(code == Configs.NewsContent){
				dHistoryInterFace.setNewsContent(mainJsonBean,Configs.NewsContent);
			}else if(code == Configs.Search){
				searchInterFace.setMainJsonBean(mainjsonlist,Configs.Search,biaozhi);
			}else if(code == Configs.Views){
				// Views and ViewsDetail fill the same viewlist and call the same setView; only the
				// code argument shows which request finished.
				viewInterFace.setView(viewlist,Configs.Views);
			}else if(code == Configs.ViewsDetail){
				viewInterFace.setView(viewlist,Configs.ViewsDetail);
			}
		}
	}

	/**
	 * Suits TITLECODE and MAINCODE, the codes that call subjectInterFace; string is the path
	 * appended to Configs.ICON_URL.
	 */
	public InteractHttpUntils_3(Context context,
			SubjectInterFace subjectInterFace, String string, int code) {
		this.context = context;
		this.subjectInterFace = subjectInterFace;
		this.string = string;
		this.code = code;
	}

	/**
	 * Suits Photo; string2 is appended to Configs.ICON_URL.
	 */
	public InteractHttpUntils_3(Context con, PhotoInterFace photoInterFace2,
			String string2, int code) {
		context = con;
		photoInterFace = photoInterFace2;
		string = string2;
		this.code = code;
	}

	/**
	 * Suits LiveBillChildCode: nodeId and date form a single schedule request.
	 */
	public InteractHttpUntils_3(Context context, DateDealLiveBill dateDealLiveBill,
			int nodeId, int code, String date) {
		this.context = context;
		this.dateDealLiveBill = dateDealLiveBill;
		this.code = code;
		nodeid = nodeId;
		this.date = date;
	}

	/**
	 * Casts the listener to Context, so it must be implemented by a Context or this throws
	 * ClassCastException; suits NewsStory paging.
	 */
	public InteractHttpUntils_3(DateDealMainJsonInterFace datemainjsonface,
			int nodeId, int currpag, int pageS, int code, int biaoshi) {
		context = (Context) datemainjsonface;
		mainJsonInterFace = datemainjsonface;
		nodeid = nodeId;
		currpage = currpag;
		pageSize = pageS;
		this.code = code;
		biaozhi = biaoshi;
	}

	/**
	 * Suits Advert, which fetches the fixed Configs.getAdvert address with no parameters.
	 */
	public InteractHttpUntils_3(AdvertInterFace inter, int code) {
		context = (Context) inter; // 强制转换
		advertInterFace = inter;
		this.code = code;
	}

	/**
	 * Suits Comment; string is appended to Configs.GetComment_url.
	 */
	public InteractHttpUntils_3(All_CommentInterface commentInterface,
			String string, int code) {
		context = (Context) commentInterface;
		this.commentInterface = commentInterface;
		this.string = string;
		this.code = code;
	}

	/**
	 * Suits Login; pwd is URL-encoded later in doInBackground.
	 */
	public InteractHttpUntils_3(UserInterface userInterface, String username,
			String pwd, int code) {
		context = (Context) userInterface;
		this.userInterface = userInterface;
		this.username = username;
		this.pwd = pwd;
		this.code = code;

	}

	/**
	 * Suits Register; both pwd and email are URL-encoded later in doInBackground.
	 */
	public InteractHttpUntils_3(UserInterface userInterface, String username,
			String pwd, String email, int code) {
		context = (Context) userInterface;
		this.userInterface = userInterface;
		this.username = username;
		this.pwd = pwd;
		this.email = email;
		this.code = code;

	}

	/**
	 * Suits Commit; newId is stored in string and becomes the newsId parameter.
	 */
	public InteractHttpUntils_3(All_CommentInterface commentInterface,
			String type, String newId, String commentId, String leavId,
			String userId, String title, String content, int code) {
		context = (Context) commentInterface;
		this.commentInterface = commentInterface;
		this.type = type;
		string = newId;
		this.commentId = commentId;
		leavrId = leavId;
		this.userId = userId;
		this.title = title;
		this.content = content;

		this.code = code;
	}

	/**
	 * NewProgramCode without a flag, so setNewsPrograms receives biaozhi 0.
	 */
	public InteractHttpUntils_3(DateDealNewsProgram mainnewsjson,
			String string, int code) {
		context = (Context) mainnewsjson;
		newsprogram = mainnewsjson;
		this.string = string;
		this.code = code;
	}

	/**
	 * NewProgramCode with an explicit context and a flag returned to the callback.
	 */
	public InteractHttpUntils_3(Context context, DateDealNewsProgram newsprogr,
			String string, int code, int biaoshi) {
		this.context = context;
		newsprogram = newsprogr;
		this.string = string;
		this.code = code;
		this.biaozhi = biaoshi;

	}

	/**
	 * Suits Channel_Code, which fetches the fixed Configs.getChannelUrl.
	 */
	public InteractHttpUntils_3(DateDealChannelInface chanljson, int code) {
		context = (Context) chanljson;
		chanldate = chanljson;

		this.code = code;
	}

	public InteractHttpUntils_3(Context context2,
			DateDealChannelInface chanljson, List<String> strings, int code2) {

		context = context2;
		this.strings = strings;
		chanldate = chanljson;
		this.code = code2;

	}

	/**
	 * Suits Demend_Code, Demend2_Code and Demend_Recomm_Code, which read positions 2, 3 and 1 of
	 * strings.
	 */
	public InteractHttpUntils_3(Context context2, DatedealDemenInface demend,
			List<String> strings, int code2) {
		context = context2;
		this.strings = strings;
		demenddeal = demend;
		this.code = code2;
	}

	public InteractHttpUntils_3(DatedealDemenInface demend, int code) {
		context = (Context) demend;
		demenddeal = demend;
		this.code = code;
	}

	/**
	 * Suits NewContentCode; a null or empty userId leaves the userId parameter out of the URL.
	 */
	public InteractHttpUntils_3(NewContentInface newsinface,
			int code, int id, int newsid, String userId) {
		newincontentface = newsinface;
		context = (Context) newsinface;
		this.code = code;
		nodeid = id;
		this.newsid = newsid;
		this.userId = userId;

	}

	/**
	 * Suits ViewsDetail; viewid is appended to Configs.ViewDetailUrl.
	 */
	public InteractHttpUntils_3(ViewInterFace viewInterFace, String viewid,
			int code) {
		context = (Context) viewInterFace;
		this.viewInterFace = viewInterFace;
		string = viewid;
		this.code = code;
	}

	/**
	 * Suits Views, which needs no parameters.
	 */
	public InteractHttpUntils_3(Context context, ViewInterFace viewInterFace, int code) {
		this.context = context;
		this.viewInterFace = viewInterFace;
		this.code = code;
	}

	/**
	 * Suits LiveBillCode: one schedule request per id in strings, all for the same date.
	 */
	public InteractHttpUntils_3(Context context, DateDealLiveBill mainnewsjson,
			List<String> strings, int code2, String date2) {
		this.context = context;
		dateDealLiveBill = mainnewsjson;
		this.strings = strings;
		this.code = code2;
		date = date2;
	}

	/**
	 * Suits Demend_Recomm_Code_Detail, paging by nodeId, currpag and pageS.
	 */
	public InteractHttpUntils_3(DateDealDemendRecommInterFace interFace,
			int code, int nodeId, int currpag, int pageS, int biazhi) {
		context = (Context) interFace;
		demendInterFace = interFace;
		this.code = code;
		nodeid = nodeId;
		currpage = currpag;
		pageSize = pageS;
		biaozhi = biazhi;
	}

	/**
	 * NewsStory paging with an explicit context instead of casting the listener.
	 */
	public InteractHttpUntils_3(Context context, DateDealMainJsonInterFace datemainjson,
			int code, int nodeId, int currpag, int pageS, int biaozhi) {

		this.context = context;
		mainJsonInterFace = datemainjson;
		this.code = code;
		nodeid = nodeId;
		currpage = currpag;
		pageSize = pageS;
		this.biaozhi = biaozhi;

	}

	/**
	 * Suits RecommendBaseJson and RecommendMainJson; for RecommendMainJson, execute must be given
	 * the page and page size as its first two arguments.
	 */
	public InteractHttpUntils_3(Context context, DateDealMainJsonInterFace mainjsonface,
			List<String> strings2, int code2, int biaozhi) {
		this.context = context;
		this.code = code2;
		mainJsonInterFace = mainjsonface;
		strings = strings2;
		this.biaozhi = biaozhi;

	}

	/**
	 * Suits Histroy; userId is appended to Configs.getHistoryUrl.
	 */
	public InteractHttpUntils_3(HistoryInterFace historyInterFace, String userId, int code) {
		context = (Context) historyInterFace;
		dHistoryInterFace = historyInterFace;
		this.userId = userId;
		this.code = code;

	}

	/**
	 * Suits NewsContent, a single news item looked up by newsid and userid.
	 */
	public InteractHttpUntils_3(HistoryInterFace historyInterFace,
			int newsid, String userid, int code) {

		context = (Context) historyInterFace;
		dHistoryInterFace = historyInterFace;
		this.newsid = newsid;
		this.userId = userid;
		this.code = code;

	}

	/**
	 * Suits Weather; the city is appended to the URL as given, without encoding.
	 */
	public InteractHttpUntils_3(Context context, WeatherInterFace weatherInterFace,
			String citys, int code) {
		this.context = context;
		this.weatherInterFace = weatherInterFace;
		city = citys;
		this.code = code;
	}

	/**
	 * Suits VedioAd, which fetches the fixed Configs.getVedioAd address.
	 */
	public InteractHttpUntils_3(InjectAdInterface adInterface, int code) {
		context = (Context) adInterface;
		this.adInterface = adInterface;

		this.code = code;
	}
	/**
	 * Suits Icon, which fetches the fixed Configs.getAllIcon address.
	 */
	public InteractHttpUntils_3(LeftAllIconInterface allIconInterface,int code) {
		context = (Context) allIconInterface;
		this.allIconInterface = allIconInterface;

		this.code = code;
	}
	/**
	 * Suits Search; key is stored in string and appended as given.
	 */
	public InteractHttpUntils_3(SearchInterFace searchInterFace,int curpage,
			int pageS,String key, int code, int biaozhi) {
		this.searchInterFace = searchInterFace;
		context = (Context) searchInterFace;
		currpage = curpage;
		pageSize = pageS;
		string = key;
		this.code = code;
		this.biaozhi = biaozhi;
	}

	/**
	 * Each branch passes one URL string both to getHttpData and to Configs.getFilePath, which
	 * pairs the fetched file with the file that is parsed. When getHttpData skips the download,
	 * the parser reads whatever file that path already holds.
	 */
	@Override
	protected String doInBackground(String... params) {

		if (code == Configs.NewProgramCode) {// 顶部节目单
			getUrl = Configs.ICON_URL + string;
			getHttpData(getUrl);
			newlist = Parse.getNewsProgram(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Advert) {// 广告
			getUrl = Configs.getAdvert;
			getHttpData(getUrl);
			adlist = Parse.getAdvert(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Icon) {// 得到图标信息
			getUrl = Configs.getAllIcon;
			getHttpData(getUrl);
			iconlist = Parse.getIconJson(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.NewsStory) {// 新闻列表
			// Example: nodeid 12, currpage 1, pageSize 20 give getNewsContentUrl followed by
			// "12&currpage=1&pageSize=20".
			getUrl = Configs.getNewsContentUrl + nodeid + "&currpage="
					+ currpage + "&pageSize=" + pageSize;
			getHttpData(getUrl);
			System.out.println("getUrl==NewsStory==" + getUrl);
			mainjsonlist = Parse.getMainJson(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Channel_Code) {
			getUrl = Configs.getChannelUrl;
			getHttpData(getUrl);
			chanlalldate = Parse.getChannlJson(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Demend_Code) {
			// Needs at least three entries in strings, or get throws IndexOutOfBoundsException.
			getUrl = Configs.ICON_URL + strings.get(2);
			getHttpData(getUrl);
			demendlist = Parse.getDemen(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Demend2_Code) {  
			// Needs at least four entries in strings.
			getUrl = Configs.ICON_URL + strings.get(3);
			getHttpData(getUrl);
			demendlist_2 = Parse.getDemen(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Demend_Recomm_Code) {
			// 已是完整地址时直接使用，否则拼接前缀
			if(strings.get(1).trim().contains("phone.media.example")){
				getUrl = strings.get(1);
			}else{
				getUrl = Configs.ICON_URL + strings.get(1);
			}
			getHttpData(getUrl);
			demendlist_all = Parse.getDemen(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.NewContentCode) {
			getUrl = "";
			// Example: newsid 5, nodeid 3 and no userId give NewContenturl followed by
			// "newsId=5&nodeId=3"; with userId "u1", "&userId=u1" is added.
			if (userId == null || "".equals(userId)) {
				getUrl = Configs.NewContenturl + "newsId=" + newsid
						+ "&nodeId="+nodeid;

			} else {
				getUrl = Configs.NewContenturl + "newsId=" + newsid
						+ "&nodeId=" + nodeid + "&userId=" + userId;
			}
			getHttpData(getUrl);
			System.out.println("NewContentCode====" + getUrl);
			chanllists_bena = Parse.getNewsContent(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.LiveBillCode) {// 频道下直播节目单
			// Each parsed bill is appended in order, so position i of billBeanList matches
			// strings.get(i). The return on the last pass ends the task; an empty list skips the
			// loop and reaches return null, so no callback fires.
			for (int i = 0; i < strings.size(); i++) {
				getUrl = Configs.LiveBillUrl + strings.get(i) + "&curdate="
						+ date;
				System.out.println("getUrl====" + getUrl);
				getHttpData(getUrl);
				DateDealBillBean billBean = Parse.getLivebill(Configs.getFilePath(getUrl));
				billBeanList.add(billBean);
				if (i == strings.size() - 1) {
					return "yes";
				}
			}

		} else if (code == Configs.LiveBillChildCode) {
			getUrl = Configs.LiveBillUrl + nodeid + "&curdate=" + date;
			getHttpData(getUrl);
			dateDealBillBean = Parse.getLivebill(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Demend_Recomm_Code_Detail) {
			getUrl = Configs.DenmendRecommend + nodeid + "&currpage=" + currpage
					+ "&pageSize=" + pageSize;
			getHttpData(getUrl);
			demendrecommjsonlist = Parse.getMainJson(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.RecommendBaseJson) {// 公共list
			// Keeps only the id of the first parsed item for each URL, and a URL with no items
			// adds nothing. With three URLs where the second parses empty, idlist holds two ids,
			// and positions no longer line up with strings.
			for (int i = 0; i < strings.size(); i++) {
				getUrl = Configs.ICON_URL + strings.get(i);
				getHttpData(getUrl);
				List<BaseJsonBean> mainlist = Parse.getBase(Configs.getFilePath(getUrl));
				if (mainlist != null && mainlist.size() > 0) {
					idlist.add(mainlist.get(0).getId());
				}
				if (i == strings.size() - 1) {
					return "yes";
				}
			}

		} else if (code == Configs.RecommendMainJson) {// 公共
			for (int i = 0; i < strings.size(); i++) {
				// Reads params[0] and params[1] from execute; with fewer than two arguments this
				// throws ArrayIndexOutOfBoundsException. Pages from all node ids are joined in
				// order, and null parse results are skipped.
				getUrl = Configs.getNewsContentUrl + strings.get(i)
						+ "&currpage=" + params[0] + "&pageSize=" + params[1];
				getHttpData(getUrl);
				List<MainJsonBean> mainlist = Parse.getMainJson(Configs.getFilePath(getUrl));
				if (mainlist != null) {
					mainjsonlist.addAll(mainlist);
				}
				if (i == strings.size() - 1) {
					return "yes";
				}
			}
		} else if (code == Configs.Comment) {
			getUrl = Configs.GetComment_url + string;
			getHttpData(getUrl);
			commentlist = Parse.getComment(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Commit) {
			// Every value is concatenated as given, so a null field appears as the text "null" in
			// the URL.
			getUrl = Configs.Comment_url + "&type=" + type + "&newsId="
					+ string + "&commentId=" + commentId + "&leavrId="
					+ leavrId + "&userId=" + userId + "&title=" + title
					+ "&content=" + content;
			System.out.println("getUrl===" + getUrl);

			getHttpData(getUrl);
			resultBean = Parse.getCommit(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Register) {// 注册
			try {
				// Encoded values are written back into the fields before the URL is built, and
				// username is appended as given. If encoding throws, only the trace is printed and
				// the field keeps its earlier value.
				pwd = URLEncoder.encode(pwd, "utf-8");
				email = URLEncoder.encode(email, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			getUrl = Configs.Register_url + "&username=" + username
					+ "&password=" + pwd + "&email=" + email;
			getHttpData(getUrl);
			registerBean = Parse.getRegister(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Login) {// 登入
			try {
				// Only the password is encoded here; the username goes in as given.
				pwd = URLEncoder.encode(pwd, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			getUrl = Configs.Login_url + "&username=" + username + "&password="
					+ pwd;
			getHttpData(getUrl);
			loginBean = Parse.getLogin(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Weather) {
			// Weather results are replaced, not appended, on each task.
			getUrl = Configs.Weather_url + city;
			System.out.println("getUrl" + getUrl);
			System.out.println("getUrl" + getUrl);
			System.out.println("getUrl" + getUrl);
			getHttpData(getUrl);
			weatherlist = Parse.getWeather(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Photo) {// 图片集
			getUrl = Configs.ICON_URL + string;
			getHttpData(getUrl);
			mainjsonlist = Parse.getMainJson(Configs.getFilePath(getUrl));
			return "yes";
			
		} else if (code == Configs.TITLECODE) {
			getUrl = Configs.ICON_URL + string;
			getHttpData(getUrl);
			System.out.println("TITLECODE===" + getUrl);
			mainjsonlist = Parse.getMainJson(Configs.getFilePath(getUrl));
			return "yes";
			
		} else if (code == Configs.MAINCODE) {// 专题列表
			getUrl = Configs.ICON_URL + string;
			getHttpData(getUrl);
			System.out.println("MAINCODE===" + getUrl);
			subjectlist = Parse.getSubMain(Configs.getFilePath(getUrl));
			return "yes";
		}	else if(code == Configs.VedioAd){//视频广告
			getUrl = Configs.getVedioAd;
			getHttpData(getUrl);
			videolist = Parse.getVedioAd(Configs.getFilePath(getUrl));
			return "yes";
		}else if(code == Configs.Histroy){//历史记录
			getUrl = Configs.getHistoryUrl+userId;
			getHttpData(getUrl);
			historylist = Parse.getHistory(Configs.getFilePath(getUrl));
			return "yes";
		}else if(code == Configs.NewsContent){//历史记录详情
			// Uses the same NewContenturl as NewContentCode, but with an "&newsId" parameter, a
			// lowercase userid parameter and no nodeId.
			getUrl = Configs.NewContenturl + "&newsId=" + newsid
					+ "&userid="+ userId;
			getHttpData(getUrl);
			mainJsonBean = Parse.getHistoryNewsContent(Configs.getFilePath(getUrl));
			return "yes";
		}
		else if(code == Configs.Search){//搜索list
			// The page parameter is spelled curPage here, unlike the currpage used by the other
			// paging codes.
			getUrl = Configs.getSearchUrl +"&curPage=" + currpage
					+ "&pageSize="+ pageSize+ "&keyword=" + string;
			getHttpData(getUrl);
			System.out.println("Search==="+getUrl);
			mainjsonlist = Parse.getMainJson(Configs.getFilePath(getUrl));
			return "yes";
		}else if(code == Configs.Views){//专栏列表
			getUrl = Configs.ViewUrl;
			getHttpData(getUrl);
			viewlist = Parse.getViews(Configs.getFilePath(getUrl));
			return "yes";
		}else if(code == Configs.ViewsDetail){//专栏详情
			// Detail results go into the same viewlist as Views, parsed by the same getViews.
			getUrl = Configs.ViewDetailUrl + string;
			getHttpData(getUrl);
			viewlist = Parse.getViews(Configs.getFilePath(getUrl));
			return "yes";
		}
		// Reached by codes with no branch; onPostExecute then calls no listener.
		return null;
	}

	/**
	 * Downloads only when NetWorkState.getState does not report 3. The callers parse afterward in
	 * either case, so a skipped download leaves them reading the file already stored for that URL.
	 */
	private void getHttpData(String getUrl) {
		if (NetWorkState.getState(context) != 3) {
			// 登录和注册地址带有密码，不打印
			if (code != Configs.Register && code != Configs.Login) {
				System.out.println("url" + getUrl);
			}
			DownloadJsonToLocal.downloadXml(getUrl);
		}
	}
	
}
