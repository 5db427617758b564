/*
 * Builds every service endpoint string by joining the root address, the service directory and a
 * functionName query. It also fixes the local cache folders on external storage and the integer
 * request codes callers use to tell replies apart. getFilePath maps each request url to a cache
 * file, so a downloader and a parser that use the same url meet at the same file.
 */
package com.garvavia.core.datedeal.config;

import android.os.Environment;

/**
 * 服务器地址、本地缓存目录和请求码。
 * 地址里的主机名只起区分作用：服务器按路径和 functionName 应答。
 */
public class Configs {
	//服务器根地址，菜单和栏目里的相对路径接在它后面
	public static String ICON_URL = "http://app.tvstation.example";
	//图片根地址，"/cms/..." 图片路径接在它后面
	public static String addUrl = "http://app.tvstation.example";
	//接口目录
	public static String baseUrl = ICON_URL + "/mobile_app/service/";

	/**
	 * Each endpoint is joined once, when the class is initialised. Reassigning ICON_URL or baseUrl
	 * later does not change these strings.
	 */
	public static String getAllIcon = baseUrl + "menuService?functionName=getAllMenu";
	public static String getAdvert = baseUrl + "advertService?functionName=getStartAdvert";
	public static String getVedioAd = baseUrl + "advertService?functionName=getPlayAdvert";
	public static String getChannelUrl = baseUrl + "liveService?functionName=getAllChannel";
	//节目单：后接频道 id、"&curdate=" 和日期
	public static String LiveBillUrl = baseUrl + "liveService?functionName=getChannelBill&channelId=";
	//景点：后接节点 id
	public static String ViewUrl = baseUrl + "sitenodeNewsservice?functionName=getChildNodeInfoByNode&nodeAttr=2&nodeId=3500";
	/**
	 * Unlike ViewUrl, this ends right after "nodeId=", so the caller must append the node id.
	 */
	public static String ViewDetailUrl = baseUrl + "sitenodeNewsservice?functionName=getChildNodeInfoByNode&nodeAttr=2&nodeId=";
	//栏目新闻：后接节点 id、"&currpage=" 和 "&pageSize="
	public static String getNewsContentUrl = baseUrl + "sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=";
	/**
	 * This is the same prefix as getNewsContentUrl, so the two differ only in what the caller
	 * appends.
	 */
	public static String DenmendRecommend = baseUrl + "sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=";
	//新闻正文：后接 "newsId=..&nodeId=.."
	public static String NewContenturl = baseUrl + "sitenodeNewsservice?functionName=getNewsContent&";
	public static String GetComment_url = baseUrl + "sitenodeNewsservice?functionName=getNewsComment&newsId=";
	public static String Comment_url = baseUrl + "sitenodeNewsservice?functionName=addNewsComment";
	public static String getSearchUrl = baseUrl + "sitenodeNewsservice?functionName=searchNews";
	public static String Register_url = baseUrl + "userService?functionName=register";
	public static String Login_url = baseUrl + "userService?functionName=login";
	//天气：后接城市名（已编码）
	public static String Weather_url = baseUrl + "weatherService?functionName=getWeather&city=";
	public static String getHistoryUrl = baseUrl + "reviewService?functionName=getReviewHistory&userId=";
	public static String VideoTimeUrl = baseUrl + "reviewService?functionName=addReview";

	//缓存目录，前后都有 "/"
	public static String jsonpath = "/GarvaviaTV/json/";
	/**
	 * Computed once, when the class loads. getDirPath asks Environment again on each call, so the
	 * two can differ if external storage changes while the app runs.
	 */
	public static String getDir = Environment.getExternalStorageDirectory() + jsonpath;
	public static String getimgDir = Environment.getExternalStorageDirectory() + "/GarvaviaTV/img/";
	/**
	 * This records the storage state at class load only; it is not refreshed, so a current check
	 * must call Environment.getExternalStorageState() again.
	 */
	public static String getStorage = Environment.getExternalStorageState();

	//请求码
	public static final int NewProgramCode = 1;
	/**
	 * The request codes run 1 to 28 with no repeats, so each one names exactly one kind of
	 * request.
	 */
	public static final int Advert = 2;
	public static final int Icon = 3;
	public static final int NewsStory = 4;
	public static final int Channel_Code = 5;
	public static final int Demend_Code = 6;
	public static final int Demend2_Code = 7;
	public static final int Demend_Recomm_Code = 8;
	public static final int NewContentCode = 9;
	public static final int LiveBillCode = 10;
	public static final int LiveBillChildCode = 11;
	public static final int Demend_Recomm_Code_Detail = 12;
	public static final int RecommendBaseJson = 13;
	public static final int RecommendMainJson = 14;
	public static final int Comment = 15;
	public static final int Commit = 16;
	public static final int Register = 17;
	public static final int Login = 18;
	public static final int Weather = 19;
	public static final int Photo = 20;
	public static final int TITLECODE = 21;
	public static final int MAINCODE = 22;
	public static final int VedioAd = 23;
	public static final int Histroy = 24;
	public static final int NewsContent = 25;
	public static final int Search = 26;
	public static final int Views = 27;
	public static final int ViewsDetail = 28;

	/** url 的缓存文件：DownloadJsonToLocal.downloadXml 把回答存在这里，解析器从这里读 */
	public static String getFilePath(String url) {
		// The name is the url's String.hashCode(), which can be negative. For a url whose
		// hashCode() is -42, the file is <external storage>/GarvaviaTV/json/-42.txt. Equal urls
		// always give the same file.
		return getDirPath(url) + url.hashCode() + ".txt";
	}

	/** url 的缓存文件所在目录 */
	public static String getDirPath(String url) {
		// The url argument is not used, so every url's cache file goes in the same json folder.
		return Environment.getExternalStorageDirectory() + jsonpath;
	}
}
