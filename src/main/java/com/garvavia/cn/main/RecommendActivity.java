/*
 * Hosts the main screen: a content area switched by a bottom radio group, a left menu built from a
 * list of icon entries, and a right menu. Startup begins one shared FragmentTransaction in
 * initSlidingMenu. It fills that transaction from a locally cached icon list if the list parses,
 * then commits it once, 100 ms later. A network request then delivers a fresh list through InIcon,
 * which the handler turns into a second initRecommend and initView pass. Each tab check runs its
 * own transaction that hides everything in R.id.main and shows that tab's fragment, and confirming
 * exit clears stored user fields before finishing.
 */
package com.garvavia.cn.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.baidu.mobstat.StatService;
import com.garvavia.app.JNApplication;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.IconBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.LeftAllIconInterface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.core.opensorce.sligingmenu.BaseSlidingFragmentActivity;
import com.garvavia.core.opensorce.sligingmenu.SlidingMenu;
import com.garvavia.fragment.DemandBaseFragment;
import com.garvavia.fragment.LiveBaseFragment;
import com.garvavia.fragment.NewsBaseFragment;
import com.garvavia.fragment.SubjectMainFragment_1;
import com.garvavia.manager.TitleManager;
import com.garvavia.manager.UiManager;
import com.garvavia.untils.ShowToast;
import com.garvavia.untils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 带左右侧滑菜单的主Activity
 *
 */

public class RecommendActivity extends BaseSlidingFragmentActivity implements OnClickListener,LeftAllIconInterface {
	
	/**
	 * Opened only in reset, on each exit confirmation.
	 */
	private SharedPreferences preferences;
	private InteractHttpUntils_3 untils;
	/**
	 * Content fragments for R.id.main, each created on first use and afterwards only shown or
	 * hidden.
	 */
	private NewsBaseFragment fragment;
	private SubjectMainFragment_1 subjectMainFragment;
	private DemandBaseFragment demandBaseFragment;
	private LiveBaseFragment liveBaseFragment;
	/**
	 * Shared transaction begun in initSlidingMenu, filled by it, initRecommend and initView, and
	 * committed once from initView; tab switches and menu refreshes use separate transactions.
	 */
	private FragmentTransaction transaction;
	private LeftFragment left;
	private RightFragment right;
	/**
	 * Each fragment gets this reference when it is built, so the code assigns a new list before
	 * building the next one rather than clearing this one.
	 */
	private List<String> list = new ArrayList<String>();//组装URL的集合
	/**
	 * Replaced whole by InIcon; each entry's menu URL starts with a type field such as APPURL:4,
	 * and that number picks the tab.
	 */
	private List<IconBean> iconList = new ArrayList<IconBean>();//组装导航数据
	/**
	 * Set only by the live tab's loop; the other loops use a local of the same name.
	 */
	private String str;
	/**
	 * Guards the single delayed commit of the shared transaction, because a FragmentTransaction
	 * cannot be committed twice.
	 */
	private boolean isCommit = false;//判断transaction是否提交
	
    /**
     * Obtained from the base activity in initSlidingMenu and passed to both menu fragments.
     */
    protected SlidingMenu mSlidingMenu;
	
	/**
	 * Created during activity construction, so its messages run on the main thread; InIcon posts
	 * here so fragment and view work happens there, and initView's delayed commits also go through
	 * it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// What 1 means the icon request returned nothing: with no list at all, neither cached
			// nor fresh, the user is offered exit; otherwise a toast appears and the cached list
			// stays in use.
			case 1:
				if(iconList==null){
					showDialog("\u670d\u52a1\u5668\u5df2\u4f11\u7720\uff0c\u8981\u9000\u51fa\u5417\uff1f");
				}else{
					ShowToast.Showtoasts(RecommendActivity.this, "\u670d\u52a1\u5668\u6709\u70b9\u61d2\uff0c\u8bf7\u7a0d\u540e\u8bd5\u8bd5\u5427");
				}
				break;
			// What 2 follows a successful request; InIcon has already stored the fresh list, so
			// the screen is rebuilt from it.
			case 2:
				if(iconList!=null){
					initRecommend();
					initView();
				}
				
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	/** radiogroup按钮切换 */
	private OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A new transaction per check, separate from the shared one, committed inside the
			// matching branch. It first hides whatever R.id.main shows, then shows the tab's
			// fragment, made on its first check.
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			hideFragments(transaction);
			switch (checkedId) {
			case R.id.rb_news://新闻
				TitleManager.getInstance().changeTitle("\u65b0\u95fb");
				// News uses this fixed URL pair instead of an entry from iconList, in a list of its
				// own, so another section's list is not changed.
				if (fragment == null) {
					list = new ArrayList<String>();
					list.add("APPURL:2");
					list.add("/mobile_app/service/sitenodeNewsservice?functionName=getChildNodeInfoByNode&nodeId=3307&nodeAttr=2");
					fragment = new NewsBaseFragment(RecommendActivity.this,list);
					transaction.add(R.id.main, fragment);
				} else {
					transaction.show(fragment);
				}
				transaction.commit();
				break;
			case R.id.rb_topic://专题
				TitleManager.getInstance().changeTitle("\u4e13\u9898");	
				// Finds the first entry of type 3: for a menu URL "APPURL:3,..." the text before
				// the first comma is split on ':' and 3 is parsed from the second part. The inner
				// break leaves only the loop. If no entry matches, the transaction is never
				// committed and the current content stays shown.
				for(int i = 0;i < iconList.size();i++){
					iconList.get(i).getName();
					String str = iconList.get(i).getMenuUrl();
					String[] fields  = str.split(",");
					String[] typeEntry =  fields[0].split(":");
					int num = Integer.valueOf(typeEntry[1]);
					if(num==3){
						if (subjectMainFragment == null) {
							// The fragment is built from the list StringUtil.getStrArray returns
							// for the whole menu URL.
							list = StringUtil.getStrArray(str);
							subjectMainFragment = new SubjectMainFragment_1(RecommendActivity.this,list);
							transaction.add(R.id.main, subjectMainFragment);
						} else {
							transaction.show(subjectMainFragment);
						}
						transaction.commit();
						break;
					}
				}
				break;
			case R.id.rb_living://直播
				// Same search, for type 4; here the title changes only when a match is found,
				// unlike the news and topic tabs.
				for(int i = 0;i < iconList.size();i++){
					iconList.get(i).getName();
					str = iconList.get(i).getMenuUrl();
					String[] fields  = str.split(",");
					String[] typeEntry =  fields[0].split(":");
					int num = Integer.valueOf(typeEntry[1]);
					if(num==4){
						TitleManager.getInstance().changeTitle("\u76f4\u64ad");
						if (liveBaseFragment == null) {
							// a new list: the one before may be another section's
							list = new ArrayList<String>();
							list = StringUtil.getStrArray(str);
							liveBaseFragment = new LiveBaseFragment(RecommendActivity.this,list);
							transaction.add(R.id.main, liveBaseFragment);
						} else {
							transaction.show(liveBaseFragment);
						}
						transaction.commit();
						break;
					}
				}
				break;
			case R.id.rb_vedio://点播
				// Same search, for type 5, again changing the title only on a match.
				for(int i = 0;i < iconList.size();i++){
					iconList.get(i).getName();
					String str = iconList.get(i).getMenuUrl();
					String[] fields  = str.split(",");
					String[] typeEntry =  fields[0].split(":");
					int num = Integer.valueOf(typeEntry[1]);
					if(num==5){
						TitleManager.getInstance().changeTitle("\u70b9\u64ad");
						if (demandBaseFragment == null) {
							list = StringUtil.getStrArray(str);
							demandBaseFragment = new DemandBaseFragment(RecommendActivity.this,list);
							transaction.add(R.id.main, demandBaseFragment);
						} else {
							transaction.show(demandBaseFragment);
						}
						transaction.commit();
						break;
					}
				}
				break;
			default:
				// No tab checked (the left menu clears them before it shows a section): all hidden.
				transaction.commit();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity4fragment);
		// Order matters: init prepares the title manager, initSlidingMenu creates mSlidingMenu and
		// the shared transaction that initLocalData fills, and only then is the network request
		// started.
		init();
		initSlidingMenu();
		initLocalData();
		//请求数据
		initData();
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		//百度统计SDK接口调用
		StatService.onResume(this);
		// 统计Activity的启动和停止
		MobclickAgent.onResume(this);
	} 
	
	protected void onPause() {
		super.onPause();
		//百度统计SDK接口调用
		StatService.onPause(this);
		// 统计Activity的启动和停止
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 初始化方法
	 */
	private void init() {
		//百度统计SDK接口调用
		initTongJi();
		// Set up before any tab or menu section calls changeTitle.
		TitleManager.getInstance().init(this);
		//注册通知
        UiManager.getInstance().addObserver(TitleManager.getInstance());
	}
	/**
	 * 百度统计SDK初始化
	 */
	private void initTongJi() {
		//渠道设置
		StatService.setAppChannel(RecommendActivity.this, "hiapk", true);
		// 统计应用启动数据
		 StatService.setOn(RecommendActivity.this, 1);
	    //开启Debug模式
		StatService.setDebugOn(true);
	}
	
	/**
	 * 解析本地icon数据，解析成功才初始化界面
	 */
	private void initLocalData() {
		// Reads the icon list saved at the file path derived from the icon URL; if parsing yields
		// null, the screen waits for the network response.
		String getUrl = Configs.getAllIcon;
		iconList = Parse.getIconJson(Configs.getFilePath(getUrl));
		if (iconList != null) {
			initRecommend();
			initView();
		}
	}
	
	/**
	 * 请求数据
	 */
	private void initData() {
		if (NetWorkState.getState(this) == 3) {//没网络
			showDialog("\u4eb2\uff0c\u73a9\u547d\u4e5f\u65e0\u6cd5\u8fde\u63a5\u7f51\u7edc\uff0c\u9000\u51fa\u5417\uff1f");
		} else {//有网络
			//icon数据请求
			untils = new InteractHttpUntils_3(this, Configs.Icon);
			// InIcon acts only on results that carry this same Configs.Icon code.
			untils.execute();
		}
	}

	/**
	 * 首页初始化导航模块
	 */
	private void initRecommend() {
		//添加左右监听
		findViewById(R.id.ivTitleBtnLeft).setOnClickListener(this);
        findViewById(R.id.ivTitleBtnRigh).setOnClickListener(this);
		//增加新闻Fragment
        if (iconList != null && iconList.size() > 0 && iconList.get(0) != null) {
        	// a list of its own, so another section's list is not changed
        	list = new ArrayList<String>();
        	list.add("APPURL:2");
			list.add("/mobile_app/service/sitenodeNewsservice?functionName=getChildNodeInfoByNode&nodeId=3307&nodeAttr=2");
			// On the second pass, after a fresh list arrives, the news fragment already exists and
			// is only shown.
			if (fragment == null) {
				fragment = new NewsBaseFragment(this,list);
				transaction.add(R.id.main, fragment);
			} else {
				transaction.show(fragment);
			}
		}
            
      //初始化RadioButton组
        //找到RadioGroup中所有的RadioButton
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        android.widget.RadioButton rb_news = (android.widget.RadioButton) findViewById(R.id.rb_news);
        android.widget.RadioButton rb_living = (android.widget.RadioButton) findViewById(R.id.rb_living);
        android.widget.RadioButton rb_vedio = (android.widget.RadioButton) findViewById(R.id.rb_vedio);
        android.widget.RadioButton rb_topic = (android.widget.RadioButton) findViewById(R.id.rb_topic);
        //将RadioButton组添加到Application中，作为公共区调用，方便所有Activity使用
        JNApplication.getContext().setRb_news(rb_news);
        JNApplication.getContext().setRb_living(rb_living);
        JNApplication.getContext().setRb_vedio(rb_vedio);
        JNApplication.getContext().setRb_topic(rb_topic);
        
        // Set again on each pass; it is the same listener object, so it only replaces itself.
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        
	}
	
	/**
	 * 左页面加载，并延迟提交transaction
	 */
	private void initView() {
		if (iconList != null) {
			// The first list, cached or fresh, adds the left menu to the shared transaction.
			if (left == null) {
				left = new LeftFragment(this,mSlidingMenu,iconList);
				transaction.add(R.id.fl_left, left);
			} else {
				// The fresh icon list replaces the cached menu, in a transaction of its own that is
				// committed after the shared one.
				left = new LeftFragment(this,mSlidingMenu,iconList);
				final FragmentTransaction fresh = getSupportFragmentManager().beginTransaction();
				fresh.replace(R.id.fl_left, left);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						fresh.commitAllowingStateLoss();
					}
				}, 100L);
			}
		}
		// The 100 ms delay runs the commit after the current message; commitAllowingStateLoss lets
		// it go through even if the activity state was already saved.
		if(!isCommit) {
			isCommit = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					transaction.commitAllowingStateLoss();
				}
			}, 100L);
		}
	}
	/** 初始化SldingMenu菜单 */
	private void initSlidingMenu() {
		// The full screen width in pixels is handed to the menu through setParam.
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int mScreenWidth = dm.widthPixels;
		
        setBehindContentView(R.layout.main_left_layout);
        mSlidingMenu = getSlidingMenu();
        mSlidingMenu.setParam(mSlidingMenu,mScreenWidth);
        // These values set how strongly the behind view fades and how far it moves relative to the
        // content while a menu opens.
        mSlidingMenu.setFadeDegree(0.35f);
        mSlidingMenu.setFadeEnabled(true);
        mSlidingMenu.setBehindScrollScale(0.33f);
        mSlidingMenu.setSecondaryMenu(R.layout.main_right_layout);
        // The shared transaction is begun here, so this method must run before initLocalData and
        // before any what 2 message; it starts with the right menu fragment.
        transaction = getSupportFragmentManager().beginTransaction();
        if (right == null) {
        	right = new RightFragment(this,mSlidingMenu);
        	transaction.add(R.id.fl_right, right);
        } else {
        	transaction.show(right);
        }
	}

	@Override
	public void onClick(View v) {
		// The left title button opens or closes the left menu; the right one only opens the right
		// menu.
		switch (v.getId()) {
		case R.id.ivTitleBtnLeft:
			mSlidingMenu.toggle();
			break;
		case R.id.ivTitleBtnRigh:
			mSlidingMenu.showSecondaryMenu(true);
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back with a menu showing asks to exit; back with none showing opens the left menu and
		// returns false, so the event counts as unhandled. Other keys go to super.onKeyDown.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 获得菜单是否显示
			if (mSlidingMenu.isMenuShowing()) {
				showDialog("\u786e\u5b9a\u9000\u51fa\u5417\uff1f");
			} else {//直接显示菜单
				mSlidingMenu.showMenu(true);
				result = false;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Used by the no-network, no-data and exit prompts; confirming clears saved login data and
	 * then finishes, and cancelling only closes the dialog.
	 */
	private void showDialog(String string) {
		new AlertDialog.Builder(this).setIcon(R.drawable.show_top_zyq_s).setMessage(string)
			.setTitle("\u63d0\u793a").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//点击确定之后清空SharedPreferences中存储的用户数据
					reset();
					finish();
				}
		}).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}
	
	/**
	 * 清空SharedPreferences中存储的用户数据
	 */
	private void reset() {
		// Writing null with putString removes each key, so later reads get their default value;
		// commit writes synchronously.
		preferences = getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putString("status", null);
		edit.putString("userid", null);
		edit.putString("sessionid", null);
		edit.putString("auth", null);
		edit.putString("userimg", null);
		edit.putString("username", null);
		edit.commit();
	}

	@Override
	public void InIcon(Context context, List<IconBean> list, int loadcode) {
		// Results for any other load code are ignored.
		if(loadcode == Configs.Icon) {
			if (list != null && list.size() > 0) {
				// The first entry is dropped from the received list before it is stored; a null or
				// empty result counts as failure and sends what 1.
				list.remove(0);
				iconList = list;
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			} else {//如果没有得到数据，发送msg
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * 隐藏Fragment
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Hides every content fragment in R.id.main, the tabs' and the left menu's sections alike.
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			// getFragments can hold null slots, hence the null check.
			if (f != null && f.getId() == R.id.main) {
				transaction.hide(f);
			}
		}
	}

}
