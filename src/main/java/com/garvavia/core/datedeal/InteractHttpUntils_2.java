/*
 * Runs one network request per task on a background thread, chosen by the integer code given to
 * the constructor, and hands the parsed result to a listener on the main thread. Each constructor
 * stores a listener, the code and the request inputs (paths, ids, paging, user data) in fields.
 * doInBackground builds a URL from a Configs base plus those fields, calls getHttpData for that
 * URL, then parses the file at Configs.getFilePath(url) into a result field. It returns "no" when
 * NetWorkState reports state 3, "yes" after a handled code, and null otherwise, and onPostExecute
 * uses that string and the same code to pick the listener method that receives the result.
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
import com.garvavia.core.datedeal.inteface.WeatherInterFace;
import com.garvavia.core.datedeal.network.DownloadJsonToLocal;
import com.garvavia.core.datedeal.network.NetWorkState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves one request and, being an AsyncTask, runs once; every result field is
 * written only by the branches of its own codes, so fields shared by several codes, such as
 * mainjsonlist, never mix results within one task.
 */
public class InteractHttpUntils_2 extends AsyncTask<String, Integer, String> {


	/**
	 * Read by NetWorkState.getState before any request and passed on to the icon listener; the
	 * single-listener constructors get it by casting the listener, so that listener must also be a
	 * Context or construction throws ClassCastException.
	 */
	private Context context;
	/**
	 * Rebuilt by each branch; in the looping branches it is overwritten on every pass, so after
	 * the loop it holds the last URL only.
	 */
	private String getUrl;
	/**
	 * Meaning depends on code: a path appended to ICON_URL, a comment query, the news id when
	 * committing a comment, or the search keyword.
	 */
	private String string;
	private List<HistoryBean> historylist=new ArrayList<HistoryBean>();
	private List<AdsBean>   videolist  =new ArrayList<AdsBean>();
	private List<SubjectBean>  subjectlist  =new ArrayList<SubjectBean>();
	/**
	 * Some codes read fixed indexes (1 for channel and demand recommend, 2 and 3 for the two
	 * demand lists), so the list needs that many entries or get throws IndexOutOfBoundsException;
	 * the live bill and recommend codes walk the whole list.
	 */
	private List<String> strings =new ArrayList<String>();
	/**
	 * Filled only by RecommendBaseJson, with at most one id per path.
	 */
	private List<String> idlist =new ArrayList<String>();

	/**
	 * Compared against Configs constants in both doInBackground and onPostExecute; a value neither
	 * method handles leaves the task doing nothing.
	 */
	private int code  ;
 	private DateDealMainJsonInterFace mainJsonInterFace;
 	private DateDealNewsProgram newsprogram;
 	/**
 	 * biaozhi is never used in a URL; it is carried through and passed back unchanged to the main
 	 * json, demand recommend, news program and search callbacks.
 	 */
 	private int currpage ,pageSize ,nodeid,newsid,biaozhi;
 	/**
 	 * filepath is overwritten by every getHttpData call; pwd and email are replaced by their
 	 * URL-encoded forms in the register and login branches.
 	 */
 	private String filepath,commentId,userId,type,content,title,username,pwd,leavrId,email,city,date;
 	/**
 	 * Shared result for NewsStory, RecommendMainJson, Photo, TITLECODE and Search;
 	 * RecommendMainJson appends to it, the others replace it.
 	 */
 	private List<MainJsonBean> mainjsonlist=new ArrayList<MainJsonBean>();
 	private List<IconBean> iconlist=new ArrayList<IconBean>();
 	private List<AdBean> adlist =new ArrayList<AdBean>();
 	private List<NewsProgramBean> newlist =new ArrayList<NewsProgramBean>();
 	private List<ChannelAllDetaBean> chanlalldate =new ArrayList<ChannelAllDetaBean>();
 	private List<DemendAllBean> demendlist=new ArrayList<DemendAllBean>();
 	private List<DemendAllBean> demendlist_2=new ArrayList<DemendAllBean>();
 	private List<DemendAllBean> demendlist_all=new ArrayList<DemendAllBean>();
 	private List<MainJsonBean> demendrecommjsonlist=new ArrayList<MainJsonBean>();
 	List<CommentsBean> commentlist=new ArrayList<CommentsBean>();
 	private NewContentJsonBean chanllists_bena;
 	private ResultBean resultBean;
 	private RegisterBean registerBean;
 	private LoginBean loginBean;
 	private List<WeatherBean> weatherlist =new ArrayList<WeatherBean>();
	private UserInterface userInterface;
	private SearchInterFace searchInterFace;
	private MainJsonBean mainJsonBean;
	private InjectAdInterface adInterface;
	private HistoryInterFace dHistoryInterFace;
	private DateDealDemendRecommInterFace  demendInterFace;
	private All_CommentInterface commentInterface;
	private DatedealDemenInface demenddeal;
	private NewContentInface newincontentface;
	private LeftAllIconInterface allIconInterface;
	private AdvertInterFace advertInterFace;
	private DateDealChannelInface chanldate;
	private WeatherInterFace weatherInterFace;
	private PhotoInterFace photoInterFace;
	private SubjectInterFace subjectInterFace;
	/**
	 * For LiveBillCode this gets one entry per path in strings, in path order, added without a
	 * null check.
	 */
	private List<DateDealBillBean> billBeanList =new ArrayList<DateDealBillBean>();
	private DateDealBillBean dateDealBillBean;
	private DateDealLiveBill dateDealLiveBill;
	/**
	 * The constructors taking only a listener cast it to Context, so the listener must be a
	 * Context subclass that also implements the interface.
	 */
	public InteractHttpUntils_2(AdvertInterFace advertInterFace,int code) {
		this.context = (Context) advertInterFace;
		this.advertInterFace=advertInterFace;
		this.code=code;
	}
	public InteractHttpUntils_2(InjectAdInterface adInterface,int code) {
		this.context = (Context) adInterface;
		this.adInterface=adInterface;
		this.code=code;
	}

	public InteractHttpUntils_2(LeftAllIconInterface allIconInterface,int code) {
		this.context = (Context) allIconInterface;
		this.allIconInterface=allIconInterface;
		this.code=code;
	}
	/**
	 * Ints come here as nodeid, currpage, pageSize, code, biaozhi, while the Context overload
	 * below takes code first; since all are int, a swapped order compiles and silently builds a
	 * different URL.
	 */
	public InteractHttpUntils_2(DateDealMainJsonInterFace datemainjson,int nodeid,int currpage ,int pageSize,int code,int biaozhi) {
		this.context = (Context) datemainjson;
		this.mainJsonInterFace=datemainjson;
		this.nodeid =nodeid;
		this.currpage=currpage;
		this.pageSize=pageSize;
		this.code=code;
		this.biaozhi=biaozhi;
	}

	/**
	 * Used for Demend_Recomm_Code_Detail; code comes before nodeid here, unlike the main json
	 * overload above.
	 */
	public InteractHttpUntils_2(DateDealDemendRecommInterFace interFace,int code,int nodeid,int currpage ,int pageSize,int biaoshi) {
		this.context = (Context) interFace;
		this.demendInterFace=interFace;
		this.code=code;
		this.nodeid=nodeid;
		this.currpage=currpage;
		this.pageSize=pageSize;
		this.biaozhi=biaoshi;
	}

	public InteractHttpUntils_2(DatedealDemenInface demend, int code) {
		this.context = (Context) demend;
		this.demenddeal=demend;
		this.code=code;	}

	public InteractHttpUntils_2(DateDealChannelInface chanljson,int code) {
		this.context = (Context) chanljson;
		this.chanldate=chanljson;
		this.code=code;
	}
	/**
	 * string is the path appended to ICON_URL; biaozhi stays 0 with this overload.
	 */
	public InteractHttpUntils_2(DateDealNewsProgram mainnewsjson,String string,int code) {
		this.context = (Context) mainnewsjson;
		this.newsprogram=mainnewsjson;
		this.string=string;
		this.code=code;

	}

	public InteractHttpUntils_2(HistoryInterFace dHistoryInterFace,String userId,int code) {
		this.context = (Context) dHistoryInterFace;
		this.dHistoryInterFace=dHistoryInterFace;
		this.userId=userId;
		this.code=code;

	}

	/**
	 * For NewsContent: newsid and userid both go into the query string.
	 */
	public InteractHttpUntils_2(HistoryInterFace dHistoryInterFace,int newsid,String userid,int code) {
		this.context = (Context) dHistoryInterFace;
		this.dHistoryInterFace=dHistoryInterFace;
		this.newsid =newsid;
		this.userId=userid;
		this.code=code;

	}
	/**
	 * The ints come as code, nodeid, newsid; a null or empty userid later drops the userId
	 * parameter from the URL.
	 */
	public InteractHttpUntils_2(NewContentInface newsinface,int code,int nodeid,int newsid,String userid) {
		this.newincontentface=newsinface;
		this.context = (Context) newsinface;
		this.code=code;
		this.nodeid=nodeid;
		this.newsid=newsid;
		this.userId=userid;
	}
	/**
	 * string is the search keyword and is appended to the URL as stored.
	 */
	public InteractHttpUntils_2(SearchInterFace searchInterFace,int currpage ,int pageSize,String string,int code,int biaoshi) {
		this.searchInterFace=searchInterFace;
		this.context = (Context) searchInterFace;
		this.currpage=currpage;
		this.pageSize=pageSize;
		this.string=string;
		this.code=code;
		this.biaozhi =biaoshi;
	}


	public InteractHttpUntils_2(All_CommentInterface commentInterface,String string,int code) {
		this.context = (Context) commentInterface;
		this.commentInterface=commentInterface;
		this.string=string;
		this.code=code;
	}

	public InteractHttpUntils_2(UserInterface userInterface, String username,String pwd,int code) {
		this.context = (Context) userInterface;
		this.userInterface=userInterface;
		this.username=username;
		this.pwd=pwd;
		this.code=code;
	}
	/**
	 * For Register: pwd and email are URL-encoded in doInBackground before the URL is built.
	 */
	public InteractHttpUntils_2(UserInterface userInterface, String username,String pwd,String email,int code) {
		this.context = (Context) userInterface;
		this.userInterface=userInterface;
		this.username=username;
		this.pwd=pwd;
		this.email=email;
		this.code=code;
	}

	/**
	 * string carries the news id; the other strings become the commit URL's parameters as stored.
	 */
	public InteractHttpUntils_2(All_CommentInterface commentInterface,String type,String string,String commentId,String leavrId,String userId,String title,String content,int code) {
		this.context = (Context) commentInterface;
		this.commentInterface=commentInterface;
		this.type =type;
		this.string=string;
		this.commentId=commentId;
		this.leavrId=leavrId;
		this.userId=userId;
		this.title=title;
		this.content=content;
		this.code=code;
	}

	/**
	 * Overloads taking an explicit Context let the listener be an object that is not itself a
	 * Context.
	 */
	public InteractHttpUntils_2(Context context,DateDealChannelInface chanljson, List<String> strings,int code) {
		this.context = context;
		this.strings=strings;
		this.chanldate=chanljson;
		this.code=code;
	}

	public InteractHttpUntils_2(Context context,DateDealMainJsonInterFace datemainjson,int code,int nodeid,int currpage ,int pageSize,int biaozhi) {
		this.context = context;
		this.mainJsonInterFace=datemainjson;
		this.code=code;
		this.nodeid=nodeid;
		this.currpage=currpage;
		this.pageSize=pageSize;
		this.biaozhi=biaozhi;
	}

	/**
	 * For RecommendBaseJson or RecommendMainJson; the latter also needs currpage and pageSize
	 * passed to execute as its two params.
	 */
	public InteractHttpUntils_2(Context context,DateDealMainJsonInterFace mainjsonface, List<String> strings,int code,int biaozhi) {
		this.context = context;
		this.code=code;
		this.mainJsonInterFace=mainjsonface;
		this.strings=strings;
		this.biaozhi=biaozhi;
	}

	public InteractHttpUntils_2(Context context,DateDealNewsProgram mainnewsjson,String string,int code,int biaoshi) {
		this.context = context;
		this.newsprogram=mainnewsjson;
		this.string=string;
		this.code=code;
		this.biaozhi=biaoshi;
	}

	public InteractHttpUntils_2(Context context,DatedealDemenInface demend, List<String> strings,int code) {
		this.context = context;
		this.strings=strings;
		this.demenddeal=demend;
		this.code=code;
	}

	public InteractHttpUntils_2(Context context,SubjectInterFace subjectInterFace, String string,int code) {
		this.context = context;
		this.subjectInterFace=subjectInterFace;
		this.string=string;
		this.code=code;
	}
	/**
	 * For LiveBillCode: one request per path in strings, all with the same date.
	 */
	public InteractHttpUntils_2(Context context,DateDealLiveBill mainnewsjson, List<String> strings,int code,String date) {
		this.context = context;
		this.dateDealLiveBill=mainnewsjson;
		this.strings=strings;
		this.code=code;
		this.date=date;
	}
	/**
	 * For LiveBillChildCode: a single request for nodeid on date.
	 */
	public InteractHttpUntils_2(Context context,DateDealLiveBill mainnewsjson,int nodeid,int code,String date) {
		this.context = context;
		this.dateDealLiveBill=mainnewsjson;
		this.code=code;
		this.nodeid=nodeid;
		this.date=date;
	}
	public InteractHttpUntils_2(Context context,PhotoInterFace photoInterFace, String string,int code) {
		this.context = context;
		this.photoInterFace=photoInterFace;
		this.string=string;
		this.code=code;
	}

	public InteractHttpUntils_2(Context context,WeatherInterFace weatherInterFace ,String city,int code) {
		this.context = context;
		this.weatherInterFace=weatherInterFace;
		this.city=city;
		this.code=code;

	}
	/**
	 * Runs off the main thread; params is read only by RecommendMainJson, which expects
	 * execute(currpage, pageSize).
	 */
	@Override
	protected String doInBackground(String... params) {

		// Stays null when code matches no branch or a looping branch gets an empty list, and
		// onPostExecute then calls no listener.
		String s=null;

		if(NetWorkState.getState(context)==3){//状态3表示没有网络
			s="no";
		}else{

			// Every branch follows the same three steps: build the URL, call getHttpData on it,
			// then parse the file at Configs.getFilePath of that same URL, so parsing always comes
			// after getHttpData for that URL.
			if(code==Configs.NewProgramCode){
				 getUrl=Configs.ICON_URL+string;

				getHttpData(getUrl);

				newlist=Parse.getNewsProgram(Configs.getFilePath(getUrl));
				s="yes";
			}
			else if(code==Configs.Advert){
				getUrl=Configs.getAdvert;
				getHttpData(getUrl);
				adlist=Parse.getAdvert(Configs.getFilePath(getUrl));
				s="yes";
			}
			else if(code==Configs.Icon){
				getUrl=Configs.getAllIcon;
				getHttpData(getUrl);
				iconlist=Parse.getIconJson(Configs.getFilePath(getUrl));
				s="yes";
			}
			else if(code==Configs.NewsStory){
				 // With nodeid 5, currpage 1 and pageSize 20 this is getNewsContentUrl followed by
				 // "5&currpage=1&pageSize=20", so the node id value sits directly after the base.
				 getUrl=Configs.getNewsContentUrl+nodeid+"&currpage="+currpage+"&pageSize="+pageSize;
				getHttpData(getUrl);
				mainjsonlist=Parse.getMainJson(Configs.getFilePath(getUrl));
				s="yes";
			}
			else if(code==Configs.Channel_Code){//频道
				 // Index 1 of strings; Demend_Recomm_Code below uses the same entry, and the two
				 // demand codes use entries 2 and 3.
				 getUrl=Configs.ICON_URL+strings.get(1);
				getHttpData(getUrl);
				chanlalldate=Parse.getChannlJson(Configs.getFilePath(getUrl));
				s="yes";
			}

			else if(code==Configs.Demend_Code){//点播
				 getUrl=Configs.ICON_URL+strings.get(2);
				getHttpData(getUrl);

				demendlist=Parse.getDemen(Configs.getFilePath(getUrl));
				s="yes";
			}
			else if(code==Configs.Demend2_Code){//点播2
				 getUrl=Configs.ICON_URL+strings.get(3);
				getHttpData(getUrl);

				demendlist_2=Parse.getDemen(Configs.getFilePath(getUrl));
				s="yes";
			}
			else if(code==Configs.Demend_Recomm_Code){
				 getUrl=Configs.ICON_URL+strings.get(1);
				getHttpData(getUrl);
				demendlist_all=Parse.getDemen(Configs.getFilePath(getUrl));
				s="yes";
			}
			else if(code==Configs.NewContentCode){
				getUrl="";
				// A null or empty userId leaves the userId parameter out of the URL entirely.
				if(userId!=null&&!"".equals(userId)){
					 getUrl=Configs.NewContenturl+"newsId="+newsid+"&nodeId="+nodeid+"&userId="+userId;
				}else{
					 getUrl=Configs.NewContenturl+"newsId="+newsid+"&nodeId="+nodeid;
				}
				getHttpData(getUrl);
				chanllists_bena=Parse.getNewsContent(Configs.getFilePath(getUrl));
				s="yes";
			}
			else if(code==Configs.LiveBillCode){
				// A list of three paths makes three requests; s becomes "yes" only on the last
				// pass, so an empty list leaves s null.
				for(int i=0;i<strings.size();i++){
					 getUrl=Configs.LiveBillUrl+strings.get(i)+"&curdate="+date;
					getHttpData(getUrl);
					// This local shadows the field of the same name, which only LiveBillChildCode
					// fills.
					DateDealBillBean dateDealBillBean=Parse.getLivebill(Configs.getFilePath(getUrl));
					billBeanList.add(dateDealBillBean);
					if(i==strings.size()-1){
						s="yes";
						break;
					}
				}


			}
			else if(code==Configs.LiveBillChildCode){
				 getUrl=Configs.LiveBillUrl+nodeid+"&curdate="+date;
				getHttpData(getUrl);
				dateDealBillBean=Parse.getLivebill(Configs.getFilePath(getUrl));
				s="yes";
			}
			else if(code==Configs.Demend_Recomm_Code_Detail){
				 getUrl=Configs.DenmendRecommend+nodeid+"&currpage="+currpage+"&pageSize="+pageSize;
				getHttpData(getUrl);
				demendrecommjsonlist=Parse.getMainJson(Configs.getFilePath(getUrl));
				s="yes";
			}
			else if(code==Configs.RecommendBaseJson){
				for(int i=0;i<strings.size();i++){
					 getUrl=Configs.ICON_URL+strings.get(i);
					 getHttpData(getUrl);

					 // Only the first element's id is kept and null or empty results add nothing,
					 // so with three paths whose second parses empty, idlist holds two ids and no
					 // longer lines up by index with strings.
					 List<BaseJsonBean>  mainlist=Parse.getBase(Configs.getFilePath(getUrl));
					 if(mainlist!=null){
						 if(mainlist.size()>0){
							 idlist.add(mainlist.get(0).getId());
						 }

					 }

					 if(i==strings.size()-1){
						 s="yes";
						break;
					 }
				}
			}
			else if(code==Configs.RecommendMainJson){
				for(int i=0;i<strings.size();i++){
					 // With strings ["12","15"] and execute("1","10") this requests node 12 then
					 // node 15, each with currpage=1 and pageSize=10, and appends both result
					 // lists in that order.
					 getUrl=Configs.getNewsContentUrl+strings.get(i)+"&currpage="+params[0]+"&pageSize="+params[1];
					 getHttpData(getUrl);
					 List<MainJsonBean>  mainlist=Parse.getMainJson(Configs.getFilePath(getUrl));
					 if(mainlist!=null){
						 mainjsonlist.addAll(mainlist);
					 }
					 if(i==strings.size()-1){
						 s="yes";
						break;
					 }
				}
			}
			else if(code==Configs.Comment){
				 getUrl=Configs.GetComment_url+string;
				 getHttpData(getUrl);
				 commentlist=Parse.getComment(Configs.getFilePath(getUrl));
				 s="yes";
			}
			else if(code==Configs.Commit){
				 // Each field is concatenated as stored, so a null field appears in the URL as the
				 // text null.
				 getUrl=Configs.Comment_url+"&type="+type+"&newsId="+string+"&commentId="+commentId+"&leavrId="+leavrId+
						 "&userId="+userId+"&title="+title+"&content="+content;
				 getHttpData(getUrl);
				 resultBean=Parse.getCommit(Configs.getFilePath(getUrl));
				 s="yes";
			}
			else if(code==Configs.Register){
				 // The encoded text replaces the fields themselves; the checked exception cannot
				 // occur here because every Java platform must support utf-8.
				 try {
					 pwd=URLEncoder.encode(pwd, "utf-8");
					 email=URLEncoder.encode(email, "utf-8");
				 } catch (UnsupportedEncodingException e) {
					 e.printStackTrace();
				 }
				 getUrl=Configs.Register_url+"&username="+username+"&password="+pwd+"&email="+email;
				 getHttpData(getUrl);
				 registerBean=Parse.getRegister(Configs.getFilePath(getUrl));
				 s="yes";
			}
			else if(code==Configs.Login){
				 try {
					 pwd=URLEncoder.encode(pwd, "utf-8");
				 } catch (UnsupportedEncodingException e) {
					 e.printStackTrace();
				 }
				 getUrl=Configs.Login_url+"&username="+username+"&password="+pwd;
				 getHttpData(getUrl);
				 loginBean=Parse.getLogin(Configs.getFilePath(getUrl));
				 s="yes";
			}

		    else if(code==Configs.Weather){
				 getUrl=Configs.Weather_url+city;
				 getHttpData(getUrl);
				 weatherlist=Parse.getWeather(Configs.getFilePath(getUrl));
				 s="yes";
			}

			else if(code==Configs.Photo){
				     // Photo, TITLECODE and MAINCODE all append string to ICON_URL; MAINCODE
				     // parses with getSubMain into subjectlist instead of using getMainJson.
				     getUrl=Configs.ICON_URL+string;
					 getHttpData(getUrl);
					 mainjsonlist=Parse.getMainJson(Configs.getFilePath(getUrl));
					 s="yes";
			}
			  else if(code==Configs.TITLECODE){//专题标题
					 getUrl=Configs.ICON_URL+string;
					 getHttpData(getUrl);
					 mainjsonlist=Parse.getMainJson(Configs.getFilePath(getUrl));
					 s="yes";
				}
			  else if(code==Configs.MAINCODE){//专题内容
					 getUrl=Configs.ICON_URL+string;
					 getHttpData(getUrl);
					 subjectlist=Parse.getSubMain(Configs.getFilePath(getUrl));
					 s="yes";
				}
			  else if(code==Configs.VedioAd){//视频广告
					 getUrl=Configs.getVedioAd;
					 getHttpData(getUrl);
					 videolist=Parse.getVedioAd(Configs.getFilePath(getUrl));
					 s="yes";
				}
			  else if(code==Configs.Histroy){//历史记录
					 getUrl=Configs.getHistoryUrl+userId;
					 getHttpData(getUrl);
					 historylist=Parse.getHistory(Configs.getFilePath(getUrl));
					 s="yes";
				}
			  else if(code==Configs.NewsContent){//历史新闻内容
					 // Uses NewContenturl like NewContentCode, but always adds userid, even when
					 // it is null.
					 getUrl=Configs.NewContenturl+"&newsId="+newsid+"&userid="+userId;
					 getHttpData(getUrl);
					 mainJsonBean=Parse.getHistoryNewsContent(Configs.getFilePath(getUrl));
					 s="yes";
				}
			  else if(code==Configs.Search){//搜索
					 getUrl=Configs.getSearchUrl+"&curPage="+currpage+"&pageSize="+pageSize+"&keyword="+string;
					 getHttpData(getUrl);
					 mainjsonlist=Parse.getMainJson(Configs.getFilePath(getUrl));
					 s="yes";
				}
		}

		return s;
	}

	/**
	 * Runs on the main thread after doInBackground returns, so listeners may update UI from these
	 * calls.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Offline, only TITLECODE and MAINCODE get a callback, each with a null list; every other
		// code just logs.
		if("no".equals(result)){//没网络可以在这里提示
			  if(code==Configs.TITLECODE){
					subjectInterFace.setTitle(null, Configs.TITLECODE);
				}
			  else if(code==Configs.MAINCODE){
					subjectInterFace.setMain(null, Configs.MAINCODE);
				}
			System.out.println("没有网络状态");
		}else{
			// Each branch calls the listener the matching constructor stored: code Weather calls
			// weatherInterFace, so a task built with a different listener leaves that field null
			// and the call throws NullPointerException.
			if("yes".equals(result)){//有网络时把解析结果回调出去
				if(code==Configs.NewProgramCode){//节目单
					newsprogram.setNewsPrograms(newlist, Configs.NewProgramCode,biaozhi);
				}
				else if(code==Configs.NewsStory){
					mainJsonInterFace.setMainJsonBean(mainjsonlist, Configs.NewsStory,biaozhi);
				}

				else if(code==Configs.Icon){
					// This is the only callback that receives context.
					allIconInterface.InIcon(context, iconlist, Configs.Icon);
				}

				else if(code==Configs.Channel_Code){//频道
					chanldate.setChannDate(chanlalldate, Configs.Channel_Code);
				}

				else if(code==Configs.Demend_Code){//点播
					demenddeal.setDateOfDemend(demendlist, Configs.Demend_Code);
				}
				else if(code==Configs.Demend2_Code){//点播
					demenddeal.setDateOfDemend(demendlist_2, Configs.Demend2_Code);
				}
				else if(code==Configs.NewContentCode){//新闻内容
					newincontentface.setNewsContents(chanllists_bena, Configs.NewContentCode);
				}
				else if(code==Configs.LiveBillCode){//直播
					// Delivers the whole list at once, one entry per requested path in request
					// order.
					dateDealLiveBill.setDealLiveBill(billBeanList, Configs.LiveBillCode);
				}
				else if(code==Configs.LiveBillChildCode){//直播儿子
					dateDealLiveBill.setDealLiveChildBill(dateDealBillBean, Configs.LiveBillChildCode);
				}
				else if(code==Configs.Demend_Recomm_Code){//点播首页
					demenddeal.setDateOfDemend(demendlist_all, Configs.Demend_Recomm_Code);
				}
				else if(code==Configs.Demend_Recomm_Code_Detail){//点播首页  儿子
					demendInterFace.setDemendList(demendrecommjsonlist, Configs.Demend_Recomm_Code_Detail,biaozhi);
				}
				else if(code==Configs.RecommendBaseJson){//首页json
					mainJsonInterFace.setBaseJsonBean(idlist,biaozhi);
				}
				else if(code==Configs.RecommendMainJson){
					// Passes code itself, which equals RecommendMainJson in this branch.
					mainJsonInterFace.setMainJsonBean(mainjsonlist, code,biaozhi);
				}
				else if(code==Configs.Advert){
					advertInterFace.setAdvert(adlist, code);
				}
				else if(code==Configs.Comment){
					commentInterface.InComment(commentlist, Configs.Comment);
				}
				else if(code==Configs.Commit){
					commentInterface.CommitComment(resultBean, Configs.Commit);
				}
				else if(code==Configs.Register){
					userInterface.Register(registerBean, Configs.Register);
				}
				else if(code==Configs.Login){
					userInterface.Login(loginBean, Configs.Login);
				}

				else if(code==Configs.Weather){
					weatherInterFace.setWeather(weatherlist, Configs.Weather);
				}
				else if(code==Configs.Photo){
					photoInterFace.setPhoto(mainjsonlist, Configs.Photo);
				}
				else if(code==Configs.TITLECODE){
					subjectInterFace.setTitle(mainjsonlist, Configs.TITLECODE);
				}
				else if(code==Configs.MAINCODE){
					subjectInterFace.setMain(subjectlist, Configs.MAINCODE);
				}
				else if(code==Configs.VedioAd){//视频广告
					adInterface.injectAd(videolist, Configs.VedioAd);
				}
				else if(code==Configs.Histroy){//历史记录
					dHistoryInterFace.setHistory(historylist, Configs.Histroy);
				}
				else if(code==Configs.NewsContent){//历史新闻内容
					dHistoryInterFace.setNewsContent(mainJsonBean, Configs.NewsContent);
				}
				else if(code==Configs.Search){//搜索
					searchInterFace.setMainJsonBean(mainjsonlist, Configs.Search, biaozhi);
				}
			}

		}


	}

	/**
	 * Finds the local file for url, reads a version from it with Parse.getVersion, and passes url
	 * and that version to DownloadJsonToLocal.httpToLocal; callers then parse the same path, so
	 * getFilePath must map a given URL to the same file on every call.
	 */
	private void getHttpData(String url) {
		  filepath = Configs.getFilePath(url);
		  int version = Parse.getVersion(filepath);
		  DownloadJsonToLocal.httpToLocal(url, version);
	}
}
