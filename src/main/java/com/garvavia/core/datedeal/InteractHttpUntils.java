/*
 * Runs one network request per instance off the UI thread and hands the parsed result to a
 * callback the caller supplies. Each constructor stores a request code, one callback and the
 * inputs that request needs. doInBackground picks a URL from the code, downloads it through
 * getHttpData, parses the file that Configs.getFilePath names for that URL with Parse, and keeps
 * the result in a field. onPostExecute then checks the same code on the UI thread and passes that
 * field to the matching callback method. The code must match the callback the constructor set,
 * because every other callback field stays null.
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
 * 获取接口信息，并解析数据
 *
 */
public class InteractHttpUntils extends
		AsyncTask<String, Integer, String> {
	/**
	 * Filled by both the Views and the ViewsDetail requests; setView receives whichever of the two
	 * ran.
	 */
	private List<ViewBean> viewlist = new ArrayList<ViewBean>();
	private ViewInterFace viewInterFace;

    private List<HistoryBean> historylist = new ArrayList<HistoryBean>();
	private HistoryInterFace dHistoryInterFace;
	/**
	 * Single news item parsed for the NewsContent request and handed to
	 * HistoryInterFace.setNewsContent.
	 */
	private MainJsonBean mainJsonBean;

	private List<AdsBean> videolist = new ArrayList<AdsBean>();
	private InjectAdInterface adInterface;

	private List<SubjectBean> subjectlist = new ArrayList<SubjectBean>();
	private SubjectInterFace subjectInterFace;

	/**
	 * Meaning depends on code: node ids for LiveBillCode, URL suffixes for RecommendBaseJson, node
	 * values for RecommendMainJson, and fixed indexes 1, 2 or 3 for the demand codes. Constructors
	 * store the caller's list object itself, and the background thread reads it later.
	 */
	private List<String> strings = new ArrayList<String>();
	/**
	 * Holds the id of the first parsed entry for each RecommendBaseJson URL, in list order. A URL
	 * with a null or empty result adds nothing, so this can be shorter than strings.
	 */
	private List<String> idlist = new ArrayList<String>();
	/**
	 * Shared result list. NewsStory, Photo, TITLECODE and Search replace it with their parse
	 * result, while RecommendMainJson appends each parsed page to it.
	 */
	private List<MainJsonBean> mainjsonlist = new ArrayList<MainJsonBean>();

	private List<IconBean> iconlist = new ArrayList<IconBean>();
	private LeftAllIconInterface allIconInterface;

	private List<AdBean> adlist = new ArrayList<AdBean>();
	private AdvertInterFace advertInterFace;

	private List<NewsProgramBean> newlist = new ArrayList<NewsProgramBean>();
	private DateDealNewsProgram newsprogram;
	private NewContentInface newincontentface;
	/**
	 * News content parsed for NewContentCode and passed to setNewsContents.
	 */
	private NewContentJsonBean chanllists_bena;

	private List<ChannelAllDetaBean> chanlalldate = new ArrayList<ChannelAllDetaBean>();
	private DateDealChannelInface chanldate;

	/**
	 * Last URL built; the loop codes overwrite it on each pass, so after a loop it holds only the
	 * final URL.
	 */
	private String getUrl;
	/**
	 * Three separate demand lists, so Demend_Code, Demend2_Code and Demend_Recomm_Code each hand
	 * back only their own parse result.
	 */
	private List<DemendAllBean> demendlist = new ArrayList<DemendAllBean>();
	private List<DemendAllBean> demendlist_2 = new ArrayList<DemendAllBean>();
	private List<DemendAllBean> demendlist_all= new ArrayList<DemendAllBean>();
	private DatedealDemenInface demenddeal;
	private DateDealDemendRecommInterFace demendInterFace;

	private List<MainJsonBean> demendrecommjsonlist = new ArrayList<MainJsonBean>();
	private Context context;
	List<CommentsBean> commentlist = new ArrayList<CommentsBean>();

	private PhotoInterFace photoInterFace;
	private All_CommentInterface commentInterface;

	private RegisterBean registerBean;
	private UserInterface userInterface;

	private LoginBean loginBean;
	private ResultBean resultBean;
	private List<WeatherBean> weatherlist = new ArrayList<WeatherBean>();

	private WeatherInterFace weatherInterFace;
	/**
	 * One entry per LiveBillCode node id, appended in the same order as strings.
	 */
	private List<DateDealBillBean> billBeanList = new ArrayList<DateDealBillBean>();;
	private DateDealLiveBill dateDealLiveBill;

	/**
	 * Single bill parsed for LiveBillChildCode.
	 */
	private DateDealBillBean dateDealBillBean;
	private String string;
	private int nodeid;
	private int newsid;
	private int currpage;
	private int pageSize;
	/**
	 * Request selector, compared against Configs constants in both doInBackground and
	 * onPostExecute; every constructor sets it.
	 */
	private int code;
	private String userId;
	/**
	 * Value taken from the caller and passed back unchanged as the third argument of the callbacks
	 * that accept one.
	 */
	private int biaozhi;
	private SearchInterFace searchInterFace;
	private String username, pwd, email, commentId, type, leavrId, title,
			content;
	private DateDealMainJsonInterFace mainJsonInterFace;
	private String date;
	private String city;

	/**
	 * 新闻节目单
	 * @param mainnewsjson
	 */
	public InteractHttpUntils(Context context,
			DateDealNewsProgram mainnewsjson, String string, int code,
			int biaoshi) {
		// The context comes in as its own argument here, so the callback object does not need to
		// be a Context.
		this.context = context;
		newsprogram = mainnewsjson;
		this.string = string;
		this.code = code;
		this.biaozhi = biaoshi;
	}

	/**
	 * 新闻节目单
	 * @param chanljson
	 */
	public InteractHttpUntils(DateDealNewsProgram chanljson,
			String string, int code) {
		// Casts the callback to Context, so the callback must itself be a Context, such as an
		// Activity, or this throws ClassCastException. getHttpData later passes this context to
		// NetWorkState.getState.
		this.context = (Context) chanljson;
		newsprogram = chanljson;
		this.string = string;
		this.code = code;
	}

	/**
	 * 即将播出节目
	 * @param context
	 * @param mainnewsjson
	 * @param strings
	 * @param code
	 * @param date
	 */
	public InteractHttpUntils(Context context,
			DateDealLiveBill mainnewsjson, List<String> strings, int code,
			String date) {
		this.context = context;
		this.dateDealLiveBill = mainnewsjson;
		// For LiveBillCode each element is a node id, and one bill is fetched per element.
		this.strings = strings;
		this.code = code;
		this.date = date;
	}

	/**
	 * 即将播出节目
	 * @param context
	 * @param mainnewsjson
	 * @param nodeid
	 * @param code
	 * @param date
	 */
	public InteractHttpUntils(Context context,
			DateDealLiveBill mainnewsjson, int nodeid, int code, String date) {
		this.context = context;
		this.dateDealLiveBill = mainnewsjson;
		this.code = code;
		// Single node id used to build the URL for LiveBillChildCode.
		this.nodeid = nodeid;
		this.date = date;

	}

	/**
	 * 频道列表
	 */
	public InteractHttpUntils(Context context,
			DateDealChannelInface chanljson, List<String> strings, int code) {
		this.context = context;
		this.strings = strings;
		this.chanldate = chanljson;
		this.code = code;
	}

	/**
	 * 主界面列表数据
	 */
	public InteractHttpUntils(DateDealMainJsonInterFace chanljson,
			int nodeid, int currpage, int pageSize, int code, int biaoshi) {
		// Same cast as the other callback-only constructors: the callback must also be a Context.
		this.context = (Context) chanljson;
		this.mainJsonInterFace = chanljson;
		this.nodeid = nodeid;
		this.currpage = currpage;
		this.pageSize = pageSize;
		this.code = code;
		this.biaozhi = biaoshi;

	}

	/**
	 * 主界面列表数据
	 */
	public InteractHttpUntils(Context context,
			DateDealMainJsonInterFace datemainjson, int code, int nodeid,
			int currpage, int pageSize, int biaozhi) {
		// Unlike the constructor above, this one takes code before nodeid, so callers must match
		// the argument order.
		this.context = context;
		this.mainJsonInterFace = datemainjson;
		this.code = code;
		this.nodeid = nodeid;
		this.currpage = currpage;
		this.pageSize = pageSize;
		this.biaozhi = biaozhi;

	}

	/**
	 * 主界面列表数据
	 */
	public InteractHttpUntils(Context context,
			DateDealMainJsonInterFace mainjsonface, List<String> strings,
			int code, int biaozhi) {
		// The list feeds the loop codes, which build one URL per element.
		this.context = context;
		this.code = code;
		this.mainJsonInterFace = mainjsonface;
		this.strings = strings;
		this.biaozhi = biaozhi;

	}

	/**
	 * 点播推荐
	 */
	public InteractHttpUntils(DateDealDemendRecommInterFace demend,
			int code, int nodeid, int currpage, int pageSize, int biaoshi) {
		// The recommendation callback is cast to Context, so it must be one.
		this.context = (Context) demend;
		this.demendInterFace = demend;
		this.code = code;
		this.nodeid = nodeid;
		this.currpage = currpage;
		this.pageSize = pageSize;
		this.biaozhi = biaoshi;

	}

	/**
	 * 点播列表
	 */
	public InteractHttpUntils(Context context,
			DatedealDemenInface demend, List<String> strings,
			int code) {
		// Depending on code, doInBackground reads this list at index 1, 2 or 3, so it must hold
		// enough elements for the code given.
		this.context = context;
		this.strings = strings;
		this.demenddeal = demend;
		this.code = code;
	}

	/**
	 * 点播列表
	 */
	public InteractHttpUntils(DatedealDemenInface demend,
			int code) {
		// strings keeps its empty default list here, so this constructor fits only codes that
		// never index into strings.
		this.context = (Context) demend;
		this.demenddeal = demend;
		this.code = code;
	}

	/**
	 * 频道更多列表
	 */
	public InteractHttpUntils(DateDealChannelInface chanljson,
			int code) {
		this.context = (Context) chanljson;
		this.chanldate = chanljson;
		this.code = code;
	}

	/**
	 * 获取新闻具体信息
	 * @param newsinface
	 * @param code
	 * @param nodeid
	 * @param newsid
	 * @param userId
	 */
	public InteractHttpUntils(NewContentInface newsinface, int code,
			int nodeid, int newsid, String userId) {
		this.newincontentface = newsinface;
		// The callback must be a Context because of this cast.
		this.context = (Context) newsinface;
		this.code = code;
		this.nodeid = nodeid;
		this.newsid = newsid;
		// userId may be null or empty; in that case the NewContentCode branch leaves the userId
		// parameter out of the URL.
		this.userId = userId;
	}

	/**
	 * 广告
	 * @param advertInterFace
	 * @param code
	 */
	public InteractHttpUntils(AdvertInterFace advertInterFace, int code) {
		this.context = (Context) advertInterFace;
		this.advertInterFace = advertInterFace;
		this.code = code;
	}

	/**
	 * 所有icon
	 * @param allIconInterface
	 * @param code
	 */
	public InteractHttpUntils(LeftAllIconInterface allIconInterface,
			int code) {
		this.context = (Context) allIconInterface;
		this.allIconInterface = allIconInterface;
		this.code = code;
	}

	/**
	 * 图片列表
	 * @param photoInterFace
	 * @param string
	 * @param code
	 */
	public InteractHttpUntils(Context context, PhotoInterFace photoInterFace,
			String string, int code) {
		this.context = context;
		this.photoInterFace = photoInterFace;
		this.string = string;
		this.code = code;

	}

	/**
	 * 专题
	 * @param subjectInterFace
	 * @param string
	 * @param code
	 */
	public InteractHttpUntils(Context context,
			SubjectInterFace subjectInterFace, String string, int code) {
		this.context = context;
		this.subjectInterFace = subjectInterFace;
		this.string = string;
		this.code = code;

	}

	/**
	 * view列表
	 * @param viewInterFace
	 * @param code
	 */
	public InteractHttpUntils(Context context,
			ViewInterFace viewInterFace, int code) {
		this.context = context;
		this.viewInterFace = viewInterFace;
		this.code = code;

	}

	/**
	 * 天气
	 * @param weatherInterFace
	 * @param city
	 * @param code
	 */
	public InteractHttpUntils(Context context,
			WeatherInterFace weatherInterFace, String city, int code) {
		this.context = context;
		this.weatherInterFace = weatherInterFace;
		this.city = city;
		this.code = code;

	}

	public InteractHttpUntils(UserInterface userinterface, String username,
			String pwd, int code) {
		// email stays null with this constructor. The Register branch encodes email, so Register
		// needs the five-argument constructor below.
		this.context = (Context) userinterface;
		this.userInterface = userinterface;
		this.username = username;
		this.pwd = pwd;
		this.code = code;
	}

	public InteractHttpUntils(All_CommentInterface commentInterface,
			String string, int code) {
		this.context = (Context) commentInterface;
		this.commentInterface = commentInterface;
		this.string = string;
		this.code = code;

	}

	public InteractHttpUntils(UserInterface userinterface, String username,
			String pwd, String email, int code) {
		this.context = (Context) userinterface;
		this.userInterface = userinterface;
		this.username = username;
		this.pwd = pwd;
		this.email = email;
		this.code = code;
	}

	public InteractHttpUntils(All_CommentInterface commentInterface,
			String type, String string, String commentId, String leavrId,
			String userId, String title, String content, int code) {
		// Every value stored here is concatenated into the Commit URL exactly as given.
		this.context = (Context) commentInterface;
		this.commentInterface = commentInterface;
		this.type = type;
		this.string = string;
		this.commentId = commentId;
		this.leavrId = leavrId;
		this.userId = userId;
		this.title = title;
		this.content = content;
		this.code = code;
	}

	/**
	 * 搜索
	 * @param searchInterFace
	 * @param currpage
	 * @param pageSize
	 * @param string
	 * @param code
	 * @param biaoshi
	 */
	public InteractHttpUntils(SearchInterFace searchInterFace,
			int currpage, int pageSize, String string, int code,
			int biaoshi) {
		// keyword, page and page size for the Search request. The callback is cast to Context.
		this.searchInterFace = searchInterFace;
		this.context = (Context) searchInterFace;
		this.currpage = currpage;
		this.pageSize = pageSize;
		this.string = string;
		this.code = code;
		this.biaozhi = biaoshi;
	}

	/**
	 * view详情
	 * @param viewInterFace
	 * @param string
	 * @param code
	 */
	public InteractHttpUntils(ViewInterFace viewInterFace, String string,
			int code) {
		this.context = (Context) viewInterFace;
		this.viewInterFace = viewInterFace;
		this.string = string;
		this.code = code;

	}

	/**
	 * 历史记录新闻内容
	 * @param historyInterFace
	 * @param newsid
	 * @param userId
	 * @param code
	 */
	public InteractHttpUntils(HistoryInterFace historyInterFace, int newsid,
			String userId, int code) {
		// newsid and userId together build the NewsContent URL.
		this.context = (Context) historyInterFace;
		this.dHistoryInterFace = historyInterFace;
		this.newsid = newsid;
		this.userId = userId;
		this.code = code;
	}

	/**
	 * 历史记录
	 * @param historyInterFace
	 * @param userId
	 * @param code
	 */
	public InteractHttpUntils(HistoryInterFace historyInterFace,
			String userId, int code) {
		// Only userId is needed, for the Histroy request.
		this.context = (Context) historyInterFace;
		this.dHistoryInterFace = historyInterFace;
		this.userId = userId;
		this.code = code;

	}

	/**
	 * 视频广告
	 * @param adInterface
	 * @param code
	 */
	public InteractHttpUntils(InjectAdInterface adInterface, int code) {
		// The video ad callback must be a Context because of this cast.
		this.context = (Context) adInterface;
		this.adInterface = adInterface;
		this.code = code;

	}

	// 获得URL进而连接到服务器，读取文件并写入输出流，提供doInBackground调用
	private void getHttpData(String getUrl) {
		// Downloads only when NetWorkState.getState does not return 3. Either way, the caller goes
		// on to parse whatever Configs.getFilePath gives for the same URL.
		if (NetWorkState.getState(context) != 3) {
			// Prints the URL after replacing any password value, up to the next &, with ***.
			System.out.println("url" + getUrl.replaceAll("password=[^&]*", "password=***"));
			DownloadJsonToLocal.downloadXml(getUrl);
		}
	}

	/**
	 * 具体执行操作
	 */
	@Override
	protected String doInBackground(String... params) {
		// Each branch builds its URL, downloads it, parses it into that branch's own field and
		// returns "yes". A code that matches no branch falls through to null.
		if (code == Configs.NewProgramCode) {
			getUrl = Configs.ICON_URL + string;
			getHttpData(getUrl);
			newlist = Parse.getNewsProgram(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Advert) {
			getUrl = Configs.getAdvert;
			getHttpData(getUrl);
			adlist = Parse
					.getAdvert(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Icon) {
			getUrl = Configs.getAllIcon;
			getHttpData(getUrl);
			iconlist = Parse.getIconJson(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.NewsStory) {
			// Example: nodeid 3, currpage 1, pageSize 20 gives getNewsContentUrl followed by
			// "3&currpage=1&pageSize=20".
			getUrl = Configs.getNewsContentUrl + nodeid + "&currpage="
					+ currpage + "&pageSize=" + pageSize;
			getHttpData(getUrl);
			System.out.println("getUrl==NewsStory==" + getUrl);
			mainjsonlist = Parse.getMainJson(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Channel_Code) {
			getUrl = Configs.getChannelUrl;
			getHttpData(getUrl);
			chanlalldate = Parse.getChannlJson(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Demend_Code) {
			// Index 2 of strings holds the suffix for this list, so the list needs at least three
			// elements.
			getUrl = Configs.ICON_URL + strings.get(2);
			getHttpData(getUrl);
			demendlist = Parse.getDemen(Configs.getFilePath(getUrl));
			return "yes";

		} else if (code == Configs.Demend2_Code) {
			// Index 3 holds the suffix for the second list, so the list needs at least four
			// elements.
			getUrl = Configs.ICON_URL + strings.get(3);
			getHttpData(getUrl);
			demendlist_2 = Parse.getDemen(Configs.getFilePath(getUrl));
			return "yes";

		} else if (code == Configs.Demend_Recomm_Code) {
			// When the entry at index 1 contains this fixed host string, it is used as a complete
			// URL; otherwise it is treated as a suffix of ICON_URL.
			if(strings.get(1).trim().contains("phone.broadcaster.example")){
				getUrl = strings.get(1);
			}else{
				getUrl = Configs.ICON_URL + strings.get(1);
			}
			getHttpData(getUrl);
			demendlist_all = Parse.getDemen(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.NewContentCode) {
			getUrl = "";
			// Example: newsid 5, nodeid 12 and userId "u1" give NewContenturl +
			// "newsId=5&nodeId=12&userId=u1". A null or empty userId drops the last parameter.
			if (userId != null && !"".equals(userId)) {
				getUrl = Configs.NewContenturl + "newsId=" + newsid
						+ "&nodeId=" + nodeid + "&userId=" + userId;
			} else {
				getUrl = Configs.NewContenturl + "newsId=" + newsid
						+ "&nodeId=" + nodeid;
			}
			getHttpData(getUrl);
			System.out.println("NewContentCode====" + getUrl);
			chanllists_bena = Parse.getNewsContent(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.LiveBillCode) {
			// Fetches one bill per node id in strings, all with the same curdate. An empty list
			// skips the loop and reaches the final return null, so no callback fires.
			for (int i = 0; i < strings.size(); i++) {
				getUrl = Configs.LiveBillUrl + strings.get(i) + "&curdate="
						+ date;
				System.out.println("getUrl====" + getUrl);
				getHttpData(getUrl);
				DateDealBillBean dateDealBillBean = Parse
						.getLivebill(Configs.getFilePath(getUrl));
				billBeanList.add(dateDealBillBean);
				// Returns only after the last element, so every element has been fetched and
				// appended before this.
				if (i == strings.size() - 1) {
					return "yes";
				}
			}
		} else if (code == Configs.LiveBillChildCode) {
			// Same URL shape as the loop above, but for the single node id; the result replaces
			// dateDealBillBean.
			getUrl = Configs.LiveBillUrl + nodeid + "&curdate=" + date;
			getHttpData(getUrl);
			dateDealBillBean = Parse.getLivebill(Configs
					.getFilePath(getUrl));
			return "yes";

		} else if (code == Configs.Demend_Recomm_Code_Detail) {

			// Same paging parameters as NewsStory, but under the DenmendRecommend prefix.
			getUrl = Configs.DenmendRecommend + nodeid + "&currpage="
					+ currpage + "&pageSize=" + pageSize;
			getHttpData(getUrl);
			demendrecommjsonlist = Parse.getMainJson(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.RecommendBaseJson) {
			// Only the first parsed entry of each URL contributes, through its id. An empty
			// strings list returns null.
			for (int i = 0; i < strings.size(); i++) {
				getUrl = Configs.ICON_URL + strings.get(i);
				getHttpData(getUrl);
				List<BaseJsonBean> mainlist = Parse.getBase(Configs
						.getFilePath(getUrl));
				// Skips null or empty parse results, so one missing file does not stop the
				// remaining URLs.
				if (mainlist != null && mainlist.size() > 0) {
					idlist.add(mainlist.get(0).getId());
				}
				if (i == strings.size() - 1) {
					return "yes";
				}
			}

		} else if (code == Configs.RecommendMainJson) {
			for (int i = 0; i < strings.size(); i++) {
				// params[0] and params[1] become currpage and pageSize, so execute must be called
				// with at least two strings in that order; fewer throws
				// ArrayIndexOutOfBoundsException.
				getUrl = Configs.getNewsContentUrl + strings.get(i)
						+ "&currpage=" + params[0] + "&pageSize=" + params[1];
				getHttpData(getUrl);
				List<MainJsonBean> mainlist = Parse.getMainJson(Configs
						.getFilePath(getUrl));
				// Appends instead of replacing, so results from every element build up into one
				// list in element order.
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
			commentlist = Parse.getComment(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Commit) {
			// Example: type "1", string "7" and the remaining values empty give Comment_url +
			// "&type=1&newsId=7&commentId=&leavrId=&userId=&title=&content=".
			getUrl = Configs.Comment_url + "&type=" + type + "&newsId="
					+ string + "&commentId=" + commentId + "&leavrId="
					+ leavrId + "&userId=" + userId + "&title=" + title
					+ "&content=" + content;
			System.out.println("getUrl===" + getUrl);
			getHttpData(getUrl);
			resultBean = Parse.getCommit(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Register) {
			try {
				// Overwrites the pwd and email fields with their UTF-8 URL-encoded forms. If
				// encoding throws, the stack trace is printed and any value not yet encoded goes
				// into the URL as it was.
				pwd = URLEncoder.encode(pwd, "utf-8");
				email = URLEncoder.encode(email, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// username is appended without encoding; only pwd and email were encoded.
			getUrl = Configs.Register_url + "&username=" + username
					+ "&password=" + pwd + "&email=" + email;
			getHttpData(getUrl);
			registerBean = Parse.getRegister(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Login) {
			try {
				// Only the password is encoded for login.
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
			// city is appended to Weather_url as given.
			getUrl = Configs.Weather_url + city;
			System.out.println("getUrl" + getUrl);
			System.out.println("getUrl" + getUrl);
			System.out.println("getUrl" + getUrl);
			getHttpData(getUrl);
			weatherlist = Parse.getWeather(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Photo) {
			// Photo and TITLECODE build the same ICON_URL + string URL and parse it with
			// getMainJson. They differ only in the callback that receives mainjsonlist.
			getUrl = Configs.ICON_URL + string;
			getHttpData(getUrl);
			mainjsonlist = Parse.getMainJson(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.TITLECODE) {
			getUrl = Configs.ICON_URL + string;
			getHttpData(getUrl);
			System.out.println("TITLECODE===" + getUrl);
			mainjsonlist = Parse.getMainJson(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.MAINCODE) {
			// MAINCODE parses with getSubMain into subjectlist, not mainjsonlist.
			getUrl = Configs.ICON_URL + string;
			getHttpData(getUrl);
			System.out.println("MAINCODE===" + getUrl);
			subjectlist = Parse.getSubMain(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.VedioAd) {
			getUrl = Configs.getVedioAd;
			getHttpData(getUrl);
			videolist = Parse
					.getVedioAd(Configs.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Histroy) {
			getUrl = Configs.getHistoryUrl + userId;
			getHttpData(getUrl);
			historylist = Parse.getHistory(Configs
					.getFilePath(getUrl));
			return "yes";

		} else if (code == Configs.NewsContent) {
			// This query starts with "&newsId" and uses the lower-case name "userid", unlike
			// NewContentCode, and it appends userId even when it is null.
			getUrl = Configs.NewContenturl + "&newsId=" + newsid + "&userid="
					+ userId;
			getHttpData(getUrl);
			mainJsonBean = Parse.getHistoryNewsContent(Configs
					.getFilePath(getUrl));
			return "yes";
		} else if (code == Configs.Search) {
			// Paging values come before the keyword, and string is appended last as given.
			getUrl = Configs.getSearchUrl + "&curPage=" + currpage
					+ "&pageSize=" + pageSize + "&keyword=" + string;
			getHttpData(getUrl);
			System.out.println("Search===" + getUrl);
			mainjsonlist = Parse.getMainJson(Configs
					.getFilePath(getUrl));
			return "yes";

		} else if (code == Configs.Views) {
			getUrl = Configs.ViewUrl;
			getHttpData(getUrl);
			viewlist = Parse.getViews(Configs.getFilePath(getUrl));
			return "yes";

		} else if (code == Configs.ViewsDetail) {
			// ViewsDetail appends string to ViewDetailUrl and parses into the same viewlist as
			// Views.
			getUrl = Configs.ViewDetailUrl + string;
			getHttpData(getUrl);
			viewlist = Parse.getViews(Configs.getFilePath(getUrl));
			return "yes";

		}
		// Reached for an unmatched code or an empty loop list. A null result makes onPostExecute
		// skip every callback.
		return null;
	}

	/**
	 * 回调结果
	 */
	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread after doInBackground. A null or empty result ends here without
		// calling any callback.
		super.onPostExecute(result);
		if (result != null && !"".equals(result)) {
			if ("no".equals(result)) {
				System.out.println("没有网络状态");
			} else if (result.equals("yes")) {
				if (code == Configs.NewProgramCode) {
					newsprogram.setNewsPrograms(newlist,
							Configs.NewProgramCode, biaozhi);
				} else if (code == Configs.NewsStory) {
					mainJsonInterFace.setMainJsonBean(mainjsonlist,
							Configs.NewsStory, biaozhi);
				} else if (code == Configs.Icon) {
					allIconInterface.InIcon(context, iconlist,
							Configs.Icon);
				} else if (code == Configs.Channel_Code) {
					chanldate.setChannDate(chanlalldate,
							Configs.Channel_Code);
				} else if (code == Configs.Demend_Code) {
					demenddeal.setDateOfDemend(demendlist, Configs.Demend_Code);
				} else if (code == Configs.Demend2_Code) {
					demenddeal.setDateOfDemend(demendlist_2,
							Configs.Demend2_Code);
				} else if (code == Configs.NewContentCode) {
					newincontentface.setNewsContents(chanllists_bena,
							Configs.NewContentCode);
				} else if (code == Configs.LiveBillCode) {
					// billBeanList arrives with one entry per node id, in the order of strings.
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
					// This callback gets only the collected ids and biaozhi; no code is passed.
					mainJsonInterFace.setBaseJsonBean(idlist,
							biaozhi);
				} else if (code == Configs.RecommendMainJson) {
					// Passes code itself, which here equals RecommendMainJson, together with the
					// accumulated pages.
					mainJsonInterFace.setMainJsonBean(mainjsonlist, code,
							biaozhi);
				} else if (code == Configs.Advert) {
					// As above, code here equals Advert.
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
					// Reads the shared mainjsonlist that the Photo branch filled.
					photoInterFace.setPhoto(mainjsonlist, Configs.Photo);

				} else if (code == Configs.TITLECODE) {
					// Reads the shared mainjsonlist that the TITLECODE branch filled.
					subjectInterFace.setTitle(mainjsonlist, Configs.TITLECODE);

				} else if (code == Configs.MAINCODE) {
					subjectInterFace.setMain(subjectlist, Configs.MAINCODE);

				} else if (code == Configs.VedioAd) {
					adInterface.injectAd(videolist, Configs.VedioAd);

				} else if (code == Configs.Histroy) {
					dHistoryInterFace.setHistory(historylist, Configs.Histroy);
				} else if (code == Configs.NewsContent) {
					dHistoryInterFace.setNewsContent(mainJsonBean,
							Configs.NewsContent);
				} else if (code == Configs.Search) {
					searchInterFace.setMainJsonBean(mainjsonlist, Configs.Search,
							biaozhi);

				} else if (code == Configs.Views) {
					// Views and ViewsDetail hand over the same viewlist field and differ only in
					// the code passed.
					viewInterFace.setView(viewlist, Configs.Views);

				} else if (code == Configs.ViewsDetail) {
					viewInterFace.setView(viewlist, Configs.ViewsDetail);

				}
			}
		}
	}

}
