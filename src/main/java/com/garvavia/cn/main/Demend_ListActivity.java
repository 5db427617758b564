/*
 * Shows a paged list of demand items for the id passed in the intent. It first fills the list from
 * a cached response file, then replaces it with page 1 fetched through InteractHttpUntils_3, and
 * appends further pages on load-more. The network callbacks setDemendList and setNewsContents
 * store their result in a field and post a message code to the handler, which changes the adapter
 * and views. Code 0 shows page 1, 1 appends a page, 2 and 4 show toasts, and 3 opens RtspActivity.
 * onCreate runs initLocalData before initView so cached items appear before initData's request
 * returns.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.DemenListAdpater;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.NewContentJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealDemendRecommInterFace;
import com.garvavia.core.datedeal.inteface.NewContentInface;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.garvavia.untils.ShowToast;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Demend_ListActivity extends Activity implements DateDealDemendRecommInterFace,NewContentInface{
	private TextView tv_back,tv_title;
	private RelativeLayout back;
	private XListView listView;
	private ProgressBar bar;
	
	private String userId,title,ids_ting,name,getUrl;
	/**
	 * Holds only the latest appended page handed to setDemendList; listmans is the full list the
	 * adapter shows.
	 */
	private List<MainJsonBean> list = new ArrayList<MainJsonBean>();
	private List<MainJsonBean> listmans = new ArrayList<MainJsonBean>();
	private SharedPreferences msp;
	private Context context;
	/**
	 * Latest content result; handler case 3 reads it.
	 */
	private NewContentJsonBean bean  = new NewContentJsonBean();
	private InteractHttpUntils_3 httpUntils;
	private int currpage=1,pageSize=20;
	private DemenListAdpater adpater;
	/**
	 * Lets the first non-empty initView build and attach the adapter, and later calls just swap
	 * the list into it.
	 */
	private	boolean adpatered = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.demand_list_detail);
		
		// init must run before findView, because findView writes the intent's title and name into
		// the header views.
		init();
		findView();
		initLocalData();
		initView();
		initData();
	}
	
	@Override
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
		msp = getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE);
		title = this.getIntent().getStringExtra("title");
		ids_ting = this.getIntent().getStringExtra("id");
		name = this.getIntent().getStringExtra("name");
	}
	
	private void findView() {
		bar = (ProgressBar) findViewById(R.id.bar);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText(title);
		tv_title = (TextView)findViewById(R.id.ivTitleName);
		back = (RelativeLayout)findViewById(R.id.back);
		tv_title.setText(name);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView = (XListView) findViewById(R.id.lv_list);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setFooterDividersEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setXListViewListener(listener);
		listView.setOnItemClickListener(itemClicklistener);
	}

	

	/**
	 * A null or empty listmans leaves only the progress bar visible. The bar is hidden only when
	 * the adapter is first created, not on later updates.
	 */
	private void initView() {
		if (listmans != null && listmans.size() > 0) {
			if (adpatered) {
				adpater.setList(listmans);
				adpater.notifyDataSetChanged();
			}else {
				adpatered = true;
				adpater = new DemenListAdpater(this, listmans);
				listView.setAdapter(adpater);
				adpater.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
			}
		}else {
			bar.setVisibility(View.VISIBLE);
		}
	}
	
	private void initData() {
		currpage = 1;
		// Integer.valueOf throws if the "id" extra is missing or not numeric. setDemendList treats
		// biaoshi 0 as a first-page result, and this call passes 0.
		httpUntils = new InteractHttpUntils_3(this, Configs.Demend_Recomm_Code_Detail, Integer.valueOf(ids_ting),currpage,pageSize,0);
		httpUntils.execute("");
	}
	
	private void moreData() {
		// currpage is advanced before the request and never rolled back. If page 3 comes back
		// empty, the next load-more asks for page 4.
		currpage ++;
		httpUntils = new InteractHttpUntils_3(this, Configs.Demend_Recomm_Code_Detail, Integer.valueOf(ids_ting),currpage,pageSize,1);
		httpUntils.execute("");
	}
	
	// Shows the cached first page before the network request returns
	private void initLocalData() {
		// Builds the same URL the cache file is keyed on. With id "12" and currpage 1, it ends in
		// "12&currpage=1&pageSize=20". Parse may return null or an empty list, which initView
		// treats as nothing to show.
		getUrl = Configs.DenmendRecommend + ids_ting + "&currpage=" + currpage + "&pageSize=" + pageSize;
		listmans = Parse.getMainJson(Configs.getFilePath(getUrl));
	}
	
	private  Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					initView();
					break;
					
				case 1:
					// Append the next page and keep the first new item in view
					if (list != null && list.size() > 0) {
						// num is the count before appending. With 20 items shown and 20 added,
						// selection moves to index 20, the first new item.
						int num = listmans.size();
						listmans.addAll(list);
						adpater.setList(listmans);
						listView.setSelection(num);
						adpater.notifyDataSetChanged();
					}
					break;
					
				case 2:
					bar.setVisibility(View.GONE);
					ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
					break;
					
				case 3:
					// Only the first play path is used; it is trimmed before the empty check.
					if (bean != null && bean.getPlaypath().size() > 0) {
						String playpath = bean.getPlaypath().get(0).trim();
						System.out.println("playpath========" + playpath);
						if (playpath != null && !"".equals(playpath)) {
							Intent intent = new Intent(context,RtspActivity.class);
							intent.putExtra("playUrl", playpath);
							startActivity(intent);
						}else {
							ShowToast.Showtoasts(context, "播放地址无效");
						}
					}else {
						ShowToast.Showtoasts(context, "网络异常，无法播放网络视频");
					}
					break;
					
				case 4:
					ShowToast.Showtoasts(context, "没有更多数据");
					break;

				default:
					break;
			}
		};
	};
	
	private  AdapterView.OnItemClickListener itemClicklistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The index is position minus one, so position 0 (the list header row) has no item. A
			// non-numeric newsAttr makes Integer.valueOf throw.
			int newsattr = Integer.valueOf(listmans.get(position -1).getNewsAttr()
					.trim());
			String jumpUrl = listmans.get(position - 1).getJumpUrl();
			Intent intent = new Intent();
			// A non-empty jumpUrl opens the web page and ignores newsAttr. Otherwise 0 and 1 open
			// the video detail, 2 opens the picture set, and any other value does nothing.
			if (jumpUrl != null && !"".equals(jumpUrl)) {
				intent.setClass(context, WebDetialActivity.class);
				intent.putExtra("url", jumpUrl);
				startActivity(intent);
			}else {
				switch (newsattr) {
				case 0:
				case 1:
					intent.setClass(context, ShowDtailOfNewsVideoActiviy.class);
					intent.putExtra("newsbean", listmans.get(position - 1));
					intent.putExtra("name", title);
					startActivity(intent);
					break;
				case 2:
					MainJsonBean mainJsonBean = listmans.get(position - 1);
					if (mainJsonBean != null) {
						intent.setClass(context,
								ShowDtailOfNewsTujiActivity.class);
						intent.putExtra("newsbean", mainJsonBean);
						startActivity(intent);
					}
					break;

				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Called right after a request starts, so the pull indicators stop at once rather than when
	 * data arrives. The refresh time shows the current clock.
	 */
	private void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(str);
	}
	
	@Override
	public MainJsonBean setDemendList(List<MainJsonBean> list, int code,int biaoshi) {
		if (code==Configs.Demend_Recomm_Code_Detail && biaoshi ==0) {
			if (list != null && list.size() > 0) {
				listmans = list;
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}else {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
		if (code==Configs.Demend_Recomm_Code_Detail && biaoshi ==1) {
			if (list != null && list.size() > 0) {
				this.list = list;
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}else {
				Message msg = handler.obtainMessage();
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}
		return null;
	}
	
	/**
	 * Static, so the click timestamp is shared by every instance of this class.
	 */
	private static long lastTimeMillis;  
	private static final long MIN_CLICK_INTERVAL = 1000;// 点击间隔
    /**
     * Returns true at most once per interval. A first call at time t passes; a call at t+800 ms
     * fails; a call at t+1200 ms passes and becomes the new mark.
     */
    protected boolean isTimeEnabled() {  
        long currentTimeMillis = System.currentTimeMillis();  
        if (currentTimeMillis - lastTimeMillis > MIN_CLICK_INTERVAL) {  
            lastTimeMillis = currentTimeMillis;  
            return true;  
        } else {  
            return false;  
        }  
    }
	

	@Override
	public void setNewsContents(NewContentJsonBean contentbean, int code) {
		if (code == Configs.NewContentCode) {
			if (contentbean != null) {
				bean = contentbean;
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}else {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}
	
	/**
	 * Refresh re-requests page 1 through initData; load-more requests the next page.
	 */
	private XListView.IXListViewListener listener  = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			initData();
			onLoad();
		}
		
		@Override
		public void onLoadMore() {
			moreData();
			onLoad();
		}
	};
}
