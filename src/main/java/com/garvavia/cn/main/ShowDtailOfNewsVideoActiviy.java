/*
 * Shows one news item, with optional video, from the serialized newsbean extra, and records the
 * item in history. When online it fetches the item's content through InteractHttpUntils_3;
 * offline, or after a failed fetch, it parses a local file instead. Request results arrive in
 * setNewsContents and CommitComment, which only store the result and post a message code to the
 * handler; the handler then calls initView. initView rewrites the content HTML (image URLs and
 * sizes, font-size level), loads it into the WebView and, once the page finishes, injects script
 * that sends image taps to JavascriptInterface. The bottom bar toggles favourites in DBOperate,
 * opens the font and comment popups, and shares through OnekeyShare, and a play button starts
 * RtspActivity.
 */
package com.garvavia.cn.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.garvavia.cn.main.parse.NewConfigs;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.NewContentJsonBean;
import com.garvavia.core.datedeal.bean.ResultBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.All_CommentInterface;
import com.garvavia.core.datedeal.inteface.NewContentInface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.dbuntls.DBOperate;
import com.garvavia.untils.DensityUtil;
import com.garvavia.untils.ImageLoader_1;
import com.garvavia.untils.ShowToast;
import com.garvavia.view.GoTopScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The activity is its own click listener and is passed as this to InteractHttpUntils_3;
 * setNewsContents and CommitComment check the request code before acting.
 */
public class ShowDtailOfNewsVideoActiviy extends Activity implements OnClickListener,
		All_CommentInterface, NewContentInface {
	/**
	 * Only the value guan gives inserted content images their computed height; any other value,
	 * including null, makes initView write height 0.
	 */
	private String no_pic;
	private SharedPreferences sp;
	private DisplayMetrics dm;
	private ImageView content_img_tv;
	private String picUrl;
	/**
	 * name is the caller's label, shown as the title. The value 推送新闻 marks a push item, which is
	 * requested with node id 0 and leads to RecommendActivity on back.
	 */
	private String name,titlename;
	private WebView news_list_content;
	private Context context;
	private TextView title;
	private ImageLoader_1 loader;
	private TextView tv_back, tv_time, author, news_list_title;
	private String attr, newsSource = "";

	private ImageView imgview_play;
	private RelativeLayout back,rl_top;
	/**
	 * May be relative; showShare prefixes it and writes the absolute form back into this field.
	 */
	private String newsUrl;

	private ProgressBar bar;
	private DBOperate dbOperate;
	private SharedPreferences textSize;
	private LinearLayout ll_ziti, ll_collect, ll_comment;

	/**
	 * Each load or comment submission builds a new instance before calling execute.
	 */
	private InteractHttpUntils_3 untils;
	private LinearLayout ll_share;

	/**
	 * Starts as an empty bean and is replaced by the network result or by the cached parse;
	 * initView reads it on every render.
	 */
	private NewContentJsonBean bean = new NewContentJsonBean();
	private MainJsonBean mainbena;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showdetailofvideo);
		textSize = getSharedPreferences("TEXTSIZE", Context.MODE_PRIVATE);
		// Order matters: init reads the intent ids that initData uses, and findView binds bar,
		// which initData shows.
		init();
		findView();
		initData();
	}
	
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	private void init() {
		context = getApplicationContext();
		dbOperate = new DBOperate(ShowDtailOfNewsVideoActiviy.this);
		// msp supplies userid here and username in CommitData.
		msp = getSharedPreferences("JWZT_Configuration", MODE_PRIVATE);
		sp = context.getSharedPreferences("setting", MODE_PRIVATE);
		no_pic = sp.getString("pickaiguan", null);
		// The newsbean extra is required; its node id, id and name are trimmed and kept in fields
		// for requests, comments and sharing.
		mainbena = (MainJsonBean) getIntent().getSerializableExtra("newsbean");
		name = getIntent().getStringExtra("name");
		nodeid = mainbena.getNodeid().trim();
		newsid = mainbena.getId().trim();
		titlename = mainbena.getName().trim();
		userId = msp.getString("userid", "");
		// Checking first means each opened item is added to history at most once.
		if (!dbOperate.historyifexits(mainbena)) {
			dbOperate.addHistory(mainbena);
		}
	}
	private String nodeid;
	private String newsid;
	private String getUrl;


	private void initData() {

		// State 3 takes the cached-file path; any other state starts a network request.
		if (NetWorkState.getState(context) != 3) {// 本地有网络
			
				bar.setVisibility(View.VISIBLE);
				// userId is read with an empty default, so it is never null; nodeid and newsid
				// must be decimal integer strings or Integer.valueOf throws.
				if(nodeid!=null && newsid!=null && userId!=null){
					if(name!=null && name.equals("推送新闻")){
						untils = new InteractHttpUntils_3(this, com.garvavia.core.datedeal.config.Configs.NewContentCode,
								Integer.valueOf(0), Integer.valueOf(newsid), userId);
						untils.execute();
					}else{
						untils = new InteractHttpUntils_3(this, com.garvavia.core.datedeal.config.Configs.NewContentCode,
								Integer.valueOf(nodeid), Integer.valueOf(newsid), userId);
						// The response reaches setNewsContents, which posts code 1 (render) or 2
						// (cached fallback) to the handler.
						untils.execute();
					}
				}
		
		} else {// 无网
			// Offline, the page is built straight from the cached file at text level 1.
			initLocalData();
			if (bean != null)
			initView(1);
		}
	}
	
	/**
	 * Builds a content URL from the ids and parses the file Configs.getFilePath maps it to. A
	 * non-empty userId adds all three parameters, even for push items; otherwise push items use
	 * only newsId. Example: newsid 12, nodeid 5, userId 7 gives the suffix
	 * newsId=12&nodeId=5&userId=7.
	 */
	private void initLocalData(){
		getUrl = "";
		if(userId != null && !"".equals(userId)){
			getUrl = Configs.NewContenturl + "newsId="+newsid+"&nodeId="+nodeid+"&userId="+userId;
		}else{
			if(name!=null && name.equals("推送新闻")){
				getUrl = Configs.NewContenturl + "newsId="+newsid;
			}
			else{
				getUrl = Configs.NewContenturl + "newsId="+newsid+"&nodeId="+nodeid;
			}
		}
		bean = Parse.getNewsContent(Configs
				.getFilePath(getUrl)); 
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; for push items RecommendActivity is
		// also started.
		super.onBackPressed();
		if(name != null && name.equals("推送新闻")){
			Intent intent = new Intent(ShowDtailOfNewsVideoActiviy.this,RecommendActivity.class);
			startActivity(intent);
		}
		else{
			finish();
		}
	}

	private void findView() {
		bar = (ProgressBar) findViewById(R.id.bar);
		title = (TextView) findViewById(R.id.ivTitleName);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("返回");
		title.setText(name);
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		comment_deta = (ImageButton) findViewById(R.id.comment_deta); 
		// The comment-list button is kept invisible; its listener opens NoCommentActivity with the
		// title and news id.
		comment_deta.setVisibility(View.INVISIBLE);
		comment_deta.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowDtailOfNewsVideoActiviy.this,NoCommentActivity.class);
				intent.putExtra("title", mainbena.getName().trim());
				intent.putExtra("newid", newsid);
				startActivity(intent);
			}
		});
		
	}



	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public void initView(int textSizeLevel) {
		sv_content = (GoTopScrollView) findViewById(R.id.sv_content);
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		sv_content.setScrollListener(rl_top);
		ll_ziti = (LinearLayout) findViewById(R.id.ll_ziti);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		// The favourite icon follows the database state each time the view is built.
		if (dbOperate.collectifexits(mainbena)) {
			iv_collect.setImageResource(R.drawable.collected);
		} else {
			iv_collect.setImageResource(R.drawable.news_collect);
		}
		ll_share.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		ll_ziti.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
	
		// newsurl, newsSource, newsPic, content and newsAttr are trimmed without a null check, so
		// bean must carry all of them.
		newsUrl=bean.getNewsurl().trim();
		newsSource = bean.getNewsSource().trim();
		news_list_title = (TextView) findViewById(R.id.news_list_title);
		if(bean.getName()!=null)
			news_list_title.setText(bean.getName().trim());

		tv_time = (TextView) findViewById(R.id.time);
		if(bean.getPubtime()!=null)
			tv_time.setText(bean.getPubtime().trim());

		author = (TextView) findViewById(R.id.author);
		// An empty source shows the anonymous-author label instead.
		if(newsSource !=null && !"".equals(newsSource)){
			author.setText(newsSource);
		}else{
			author.setText("匿名发表");
		}
		news_list_content = (WebView) findViewById(R.id.new_list_content);
		rl_pic_show = (RelativeLayout) findViewById(R.id.rl_pic_show);
		content_img_tv = (ImageView) findViewById(R.id.content_img_tv);
		picUrl = bean.getNewsPic().trim();
		System.out.println("picUrl====="+picUrl);
		loader = new ImageLoader_1(this);
		// The header image is sized by getImageHW from raw screen pixels, not from the dip width
		// used for content images below.
		loader.DisplayImage(picUrl, getImageHW(content_img_tv));
		dm = context.getResources().getDisplayMetrics();
		// Content images take 85 percent of the px2dip result as width and three quarters of that
		// as height. If px2dip returns 360, width is 306 and height is (int) 229.5 = 229.
		int width = (int) (DensityUtil.px2dip(context, dm.widthPixels) * 0.85);
		int height = (int) (width * 0.75);
		contentbean = bean.getContent().trim();
		
		System.out.println("hhhhhhhhhhh"+contentbean);
		text = contentbean.replaceAll("\\\"", "\"");
		// Removes every occurrence of the text background-color from the content markup.
		text = text.replaceAll("background-color", "");
		// Appends the computed size after each align=baseline, e.g. align=baseline width="306 "
		// height="229".
		text = text.replaceAll("align=baseline", " align=baseline "
				+ "width=\"" + width + " \"  "+ "height= \"" + height + "\"");
		// The loaded page has a null base URL, so these two server-relative image path prefixes
		// are rewritten onto absolute hosts.
		text = text.replaceAll("/cms/cms_images", Configs.addUrl
				+ "/cms/cms_images");
		text = text.replaceAll("/CMSNEWSIMG", Configs.ICON_URL
				+ "/CMSNEWSIMG");

		// 如果为多页文章，去掉不需要的替换
		text = text.replaceAll("CMSArticleMultiPage", "");
		text = text.replaceAll("/cms/system/editor/multipage.jpg", "");

		// The match is case-sensitive: only uppercase WIDTH and HEIGHT are removed, so the
		// lowercase attributes inserted here remain.
		text = text.replaceAll("WIDTH", "");
		text = text.replaceAll("HEIGHT", "");
		// For each extension, the text is split on extension plus closing quote, and each piece
		// rejoined with it serves as a search key. Every match gets width and height appended
		// after the quote. Example: with width 306, src="a.jpg" becomes src="a.jpg"width="306"
		// height="229" when no_pic is guan, or height="0" otherwise.
		String strs[] = { ".jpg", ".png", ".PNG", ".JPG", ".bmp", ".BMP",
				".jpeg", ".JPEG", "gif", "GIF" };
		for (int k = 0; k < strs.length; k++) {
			// 根据图片格式进行截取
			strs[k] = strs[k] + "\"";
			// 根据不同的图片格式的字段名去截取
			String arr1[] = text.split(strs[k]);
			for (int i = 0; i < arr1.length; i++) {
				String str1 = arr1[i] + strs[k];
				// 最后一个不替换
				if (i != arr1.length - 1) {
					if ("guan".equals(no_pic)) {
						text = text.replace(str1, str1 + "width=" + "\""
								+ +width + "\"" + " height=" + "\""
								+ height + "\"");

					} else {
						text = text.replace(str1, str1 + "width=" + "\""
								+ +width + "\"" + " height=" + "\""
								+ 0 + "\"");
					}
				}
			}
		}

		System.out.println("text====="+text);
		// The three templates differ only in paragraph font size and line height: 17/30, 15/25 and
		// 19/35 px.
		if (textSizeLevel == 1) {
			urlcontent = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"  \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" ><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title>"
					+ "\t<style> h1, h2, h3, h4, h5, h6{font-weight:normal;margin:0;line-height:1em; font-family:\"微软雅黑\";} p{ font-size:17px; line-height:30px;} h1{font-size:2em;}h2{font-size:1.75em;} h3{font-size:1.5em;} h4{font-size:1.25em;} h5,h6{font-size:1em;} </style>"
					+ "</head><body style='background-color:#f9f9f9' >" + text + "</body></html>";
		} else if (textSizeLevel == 0) {
			urlcontent = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"  \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title>"
					+ "\t<style> h1, h2, h3, h4, h5, h6{font-weight:normal;margin:0;line-height:1em; font-family:\"微软雅黑\";} p{ font-size:15px; line-height:25px;} h1{font-size:2em;}h2{font-size:1.75em;} h3{font-size:1.5em;} h4{font-size:1.25em;} h5,h6{font-size:1em;} </style>"
					+ "</head><body style='background-color:#f9f9f9' >" + text + "</body></html>";
		} else {
			urlcontent = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"  \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" ><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title>"
					+ "\t<style> h1, h2, h3, h4, h5, h6{font-weight:normal;margin:0;line-height:1em; font-family:\"微软雅黑\";} p{ font-size:19px; line-height:35px;} h1{font-size:2em;}h2{font-size:1.75em;} h3{font-size:1.5em;} h4{font-size:1.25em;} h5,h6{font-size:1em;} </style>"
					+ "</head><body style='background-color:#f9f9f9' >" + text + "</body></html>";
		}
		System.out.println("urlcontent" + urlcontent);

		// Script must be enabled for the image-tap script injected after the page loads.
		news_list_content.getSettings().setJavaScriptEnabled(true);

		news_list_content.loadDataWithBaseURL(null, urlcontent,"text/html", "UTF-8", null);
		// Registered as window.listner, the name that the script in addImageClickListner calls.
		news_list_content.addJavascriptInterface(new JavascriptInterface(ShowDtailOfNewsVideoActiviy.this), "listner");
		// MyWebViewClient triggers the image-tap injection when the page finishes.
		news_list_content.setWebViewClient(new MyWebViewClient());
		sv_content.setVisibility(View.VISIBLE);
		bar.setVisibility(View.GONE);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		myWidth = dm.widthPixels;
		myHeight = dm.heightPixels;
		System.out.println("现在设备的屏幕宽为：" + myWidth + "========");
		System.out.println("现在设备的屏幕高为：" + myHeight + "+++++++");
		// SINGLE_COLUMN asks the WebView to fit the content into the view width.
		news_list_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		attr = bean.getNewsAttr().trim();

		// Only attribute value 1 shows the picture area with a play button wired to play; any
		// other value hides it.
		if ("1".equals(attr)) {
			rl_pic_show.setVisibility(View.VISIBLE);
			imgview_play = (ImageView) findViewById(R.id.iv_show_bf);
			imgview_play.setClickable(true);
			imgview_play.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					play();

				}
			});
		} else {
			rl_pic_show.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Tags only the img elements present when it runs, so it is called from onPageFinished after
	 * the page has loaded.
	 */
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
		news_list_content.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\");"
				+ "for(var i=0;i<objs.length;i++){"
				+ "objs[i].onclick=function(){" + "window.listner.openImage(this.src);"
				+ "}" + "}" + "})()");
	}

	/**
	 * Bridge object for the WebView; on API 17 and later, only methods carrying the annotation can
	 * be called from page script.
	 */
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void openImage(String img) {
			System.out.println(img);
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Online only: takes the first play path, and a non-empty path is passed to RtspActivity as
	 * playUrl; an empty path shows an invalid-address toast.
	 */
	private void play(){
		if (NetWorkState.getState(context) != 3) {
			String playpath = bean.getPlaypath().get(0).trim();
			if (playpath == null || "".equals(playpath)) {
				ShowToast.Showtoasts(context, "播放地址无效");
			} else {
				Intent intent = new Intent(context, RtspActivity.class);
				intent.putExtra("playUrl", playpath);
				startActivity(intent);
				System.out.println("playUrl===" + playpath);
			}
		}else {
			ShowToast.Showtoasts(context, "无法连接网络，暂时不能播放");
		}
	
	}
	
	/**
	 * Sets the view's layout size to 85 percent of the screen width in pixels by three quarters of
	 * that, then returns the same view for the loader. On a 1080 px wide screen this is 918 by
	 * 688.
	 */
	private ImageView getImageHW(ImageView imageview) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = (int) (dm.widthPixels * 0.85);
		int height = (int) (width * 0.75);
		ViewGroup.LayoutParams parms = imageview.getLayoutParams();
		parms.width = width;
		parms.height = height;
		imageview.setLayoutParams(parms);
		return imageview;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bean != null) {
			bean = null;
		}
		// Dismissing the popups keeps their windows from outliving the activity.
		if (popupWindow != null)
			popupWindow.dismiss();
		if (popupWindow_pinglun != null)
			popupWindow_pinglun.dismiss();

	}

	@Override
	public void onClick(View v) {
		// The three font buttons live in the popup built by showWindow; they post 10, 11 and 12,
		// which the handler maps to levels 0, 2 and 1.
		switch (v.getId()) {
		case R.id.ll_comment:
			getPopupWindow_pinglun();
			break;
		case R.id.textbigto:// 大字体
			Message message = new Message();
			message.what = 11;
			handler.sendMessage(message);
			break;
		case R.id.textsmalligto:
			Message message1 = new Message();
			message1.what = 10;
			handler.sendMessage(message1);
			break;
		case R.id.textnormalto:
			Message message2 = new Message();
			message2.what = 12;
			handler.sendMessage(message2);
			break;
		case R.id.back:
			// For push items this starts RecommendActivity without finishing, unlike
			// onBackPressed.
			if(name != null && name.equals("推送新闻")){
				Intent intent = new Intent(ShowDtailOfNewsVideoActiviy.this,RecommendActivity.class);
				startActivity(intent);
			}
			else{
				finish();
			}
			break;

		case R.id.ll_share:
			showShare(false, null, false);
			break;
		case R.id.ll_collect:
			// The database decides the favourite state; the icon and toast follow it, and removal
			// uses the item id.
			if (dbOperate.collectifexits(mainbena)) {
				ShowToast.Showtoasts(getApplicationContext(), "取消收藏");
				iv_collect.setImageResource(R.drawable.news_collect);
				dbOperate.deleteCollect(mainbena.getId());
			} else {
				ShowToast.Showtoasts(getApplicationContext(), "收藏成功");
				iv_collect.setImageResource(R.drawable.collected);
				dbOperate.addCollect(mainbena);
			}
			break;
		case R.id.ll_ziti:
			getPopupWindow();
			break;
		default:
			break;
		}
	}


	/**
	 * Builds the font popup on first use; later calls toggle between showing and dismissing it.
	 */
	public void getPopupWindow() {
		if (null != popupWindow) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(ll_ziti, 0, 10);
			}
		} else {
			showWindow();
		}

	}

	public void getPopupWindow_pinglun() {
		if (null != popupWindow_pinglun) {
			if (popupWindow_pinglun.isShowing()) {
				popupWindow_pinglun.dismiss();
			} else {
				popupWindow_pinglun.showAsDropDown(ll_comment, 0, 10);
			}
		} else {
			showWindow_showping();
		}
	}

	private void showWindow() {
		// 获取屏幕的高宽
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// Full screen width by a seventh of the screen height; with the transparent background,
		// the focusable popup can be dismissed by touching outside it.
		int h = wm.getDefaultDisplay().getHeight() / 7;
		int w = wm.getDefaultDisplay().getWidth();
		View view = LinearLayout.inflate(this, R.layout.activity_news_setting,
				null);
		view.findViewById(R.id.textsmalligto).setOnClickListener(this);
		view.findViewById(R.id.textbigto).setOnClickListener(this);
		view.findViewById(R.id.textnormalto).setOnClickListener(this);

		popupWindow = new PopupWindow(view, w, h, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.showAsDropDown(ll_ziti, 0, 10);
	}

	private void showWindow_showping() {

		// 获取屏幕的高宽
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// The comment popup is a quarter of the screen height and is shown at the bottom, not as a
		// drop-down.
		int h = wm.getDefaultDisplay().getHeight() / 4;
		int w = wm.getDefaultDisplay().getWidth();
		View view = LinearLayout.inflate(this, R.layout.live_comment,
				null);

		// Kept in a field because CommitData reads the typed text from it.
		tv_content = (EditText) view.findViewById(R.id.et_content);
		ImageButton imageButton_quxiao = (ImageButton) view
				.findViewById(R.id.pinglun_quxiao);
		imageButton_quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_content.setText("");
				popupWindow_pinglun.dismiss();
			}
		});

		ImageButton imageButton_queding = (ImageButton) view
				.findViewById(R.id.pinglun_tijiao);
		imageButton_queding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					// Only an exactly empty string is rejected; whitespace-only text is submitted.
					if ("".equals(tv_content.getText().toString())) {
						ShowToast.Showtoasts(context, "评论内容不能为空");
					} else {
						CommitData();
						tv_content.setText("");
						popupWindow_pinglun.dismiss();
					}

			}
		});
		// Made focusable so the EditText can take keyboard input, and ADJUST_RESIZE lets the
		// window resize for the soft keyboard.
		popupWindow_pinglun = new PopupWindow(view, w, h, false);
		popupWindow_pinglun.setFocusable(true);
		popupWindow_pinglun.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_pinglun
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow_pinglun.showAtLocation(ll_comment, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Sends the comment with title, user name and text, each URL-encoded as UTF-8; an empty stored
	 * username falls back to the anonymous label. The encoded user name is stored into the userId
	 * field, which initLocalData reads later.
	 */
	private void CommitData() {
		String con = tv_content.getText().toString();
		String username = msp.getString("username", "");
		if (username.equals("")) {
			username = "匿名用户";
		}
		String title = "";
		try {
			title = URLEncoder.encode(titlename, "utf-8");
			userId = URLEncoder.encode(username, "utf-8");
			content = URLEncoder.encode(con, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Every comment is sent with type 1 and with comment and leave ids of 100.
		String type = "1";
		String commentId = "100";
		String leavrId = "100";

		// 添加评论
		untils = new InteractHttpUntils_3(this, type, newsid, commentId, leavrId,
				userId, title, content, Configs.Commit);
		untils.execute();

	}

	private String userId, content;
	private EditText tv_content;
	private int myWidth;
	private int myHeight;
	private String contentbean;
	private String urlcontent;
	private String text;
	private ImageView iv_collect;
	private SharedPreferences msp;
	private ResultBean resultbean;
	private PopupWindow popupWindow;
	private PopupWindow popupWindow_pinglun;
	private RelativeLayout rl_pic_show;

	private GoTopScrollView sv_content;
	/**
	 * Main-thread dispatcher: codes 0 and 3 report comment submission, 1 and 2 render loaded or
	 * cached content, and 10 to 12 re-render at a new text level.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			// 评论提交成功
			case 0:
				// resultbean is set by CommitComment before this message is posted.
				if ("success".equals(resultbean.getMessage())) {
					ShowToast.Showtoasts(context, "提交成功");
				} else {
					ShowToast.Showtoasts(context, "提交失败");
				}

				break;
			case 1:
				if (bean != null) {
					initView(1);
				}
				break;
			case 2:
				// After a failed load the cached file is parsed and rendered if possible, and the
				// failure toast is shown either way.
				initLocalData();
				if (bean != null) {
					initView(1);
				}
				ShowToast.Showtoasts(context, "加载最新数据失败");
				break;
			case 3:
				ShowToast.Showtoasts(context, "服务器有点懒，请稍后再试");
				break;
			case 10:
				initView(0);
				break;
			case 11:
				initView(2);
				break;
			case 12:
				initView(1);
			default:
				break;
			}
		};
	};
	private ImageButton comment_deta;

	/**
	 * 分享
	 * 
	 * @param silent
	 *            是否直接分享
	 * @param platform
	 *            直接分享的平台名称
	 * @param captureView
	 *            是否分享wap内容
	 */
	private void showShare(boolean silent, String platform,
			boolean captureView) {
		// newsUrl is made absolute once and stored, so later shares reuse it. picUrl is set by
		// initView, so sharing relies on a rendered page; the text is the title followed by the
		// URL.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		if(!newsUrl.startsWith("http")){
			newsUrl = NewConfigs.ShareNewBaseUrl+newsUrl;
		}
		oks.setTitleUrl(newsUrl);
		oks.setTitle(titlename);
		oks.setText(titlename+newsUrl);
		oks.setImageUrl(picUrl);
		oks.setUrl(newsUrl);
		oks.setSilent(silent);

		// 弹出对话框，否则为快捷分享
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.show(this);
	}

	@Override
	public void InComment(List<CommentsBean> list, int code) {
	}

	@Override
	public void CommitComment(ResultBean beans, int code) {

		// Only Commit responses are handled; a null result is reported as a server error, and both
		// outcomes are posted after one second.
		if (code == Configs.Commit) {
			if (beans != null) {
				System.out.println("ResultBean有数据");
				resultbean = beans;
				Message message = handler.obtainMessage();
				message.what = 0;
				handler.sendMessageDelayed(message, 1000);
			} else {
				Message message = handler.obtainMessage();
				message.what = 3;
				handler.sendMessageDelayed(message, 1000);
			}
		}

	}

	@Override
	public void setNewsContents(NewContentJsonBean contentbean, int code) {
		// A non-null bean is stored and code 1 posted so the handler renders it; null posts 2 for
		// the cached fallback.
		if (code == com.garvavia.core.datedeal.config.Configs.NewContentCode) {
			System.out.println("contentbean有数据");
			bar.setVisibility(View.GONE);
			if (contentbean != null) {
				bean = contentbean;
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}else{
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		}
		
	}
	/**
	 * Page callbacks: script is re-enabled at start and finish, and the image-tap script is
	 * injected once loading completes.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);

			super.onPageFinished(view, url);
			addImageClickListner();//页面完全加载完毕后放大图可以点击显示出来
			
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
