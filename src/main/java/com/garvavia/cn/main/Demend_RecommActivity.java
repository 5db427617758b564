/*
 * Shows a grid of demand items for the intent's id, filled only from the cached response file for
 * page 1; no list request is made here. Tapping an item, if the debounce allows it and the network
 * state is not 3, requests that item's content through InteractHttpUntils_3. setNewsContents
 * stores the result and posts 3, or 2 on null, to the handler, which opens RtspActivity with the
 * first play path or shows a toast. init must run before findView, which shows the intent's title
 * and name.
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
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.DemenGridAdpater;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.NewContentJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.NewContentInface;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.untils.ShowToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Demend_RecommActivity extends Activity implements NewContentInface{
	private TextView tv_back,tv_title;
	private RelativeLayout back;
	private GridView grid_gv;
	private ProgressBar bar;
	
	private String userId,title,ids_ting,name,getUrl;
	private SharedPreferences msp;
	private Context context;
	private NewContentJsonBean bean  = new NewContentJsonBean();
	private InteractHttpUntils_3 httpUntils;
	private List<MainJsonBean> listmans = new ArrayList<MainJsonBean>();
	private int currpage=1,pageSize=20;
	private DemenGridAdpater adpater;
	/**
	 * Lets the first initView create and attach the adapter, and later calls just reuse it.
	 */
	private	boolean adpatered = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.demandsdetail);
		
		init();
		findView();
		initLocalData();
		initView();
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
		grid_gv = (GridView) findViewById(R.id.gridview2);
		grid_gv.setOnItemClickListener(listener);
	}
	
	/**
	 * Unlike the list screen, any non-null list, even an empty one, creates the adapter and hides
	 * the progress bar. Only a null parse result keeps the bar showing.
	 */
	private void initView() {
		if (listmans != null) {
			if (adpatered) {
				adpater.setList(listmans);
				adpater.notifyDataSetChanged();
			}else {
				adpatered = true;
				adpater = new DemenGridAdpater(this, listmans);
				grid_gv.setAdapter(adpater);
				adpater.notifyDataSetChanged();
				grid_gv.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
			}
		}else {
			bar.setVisibility(View.VISIBLE);
		}
	}
	
	// Loads the list from the locally cached response
	private void initLocalData() {
		// Builds the same URL the cache file is keyed on, always for page 1 with 20 items.
		getUrl = Configs.DenmendRecommend + ids_ting + "&currpage=" + currpage + "&pageSize=" + pageSize;
		listmans = Parse.getMainJson(Configs.getFilePath(getUrl));
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Ignores taps within one second of the last accepted one, so rapid taps start a
			// single request.
			if (isTimeEnabled()) {
				// State 3 leads to the no-network toast; every other state goes ahead.
				if (NetWorkState.getState(context) != 3) {
					// userId falls back to "" and is never null here, so the check only screens
					// newsid and nodeid. Integer.valueOf throws if either id is not numeric.
					userId = msp.getString("userid", "");
					String newsid =listmans.get(position).getId();
					String nodeid = listmans.get(position).getNodeid();
					if (userId != null && newsid !=null && nodeid !=null) {
						// Request the play address; the result arrives in setNewsContents
						httpUntils = new InteractHttpUntils_3(
								Demend_RecommActivity.this,
								Configs.NewContentCode,
								Integer.valueOf(nodeid),
								Integer.valueOf(newsid),
								userId);
						httpUntils.execute();
					}else {
						ShowToast.Showtoasts(context, "请求参数为空，请退出重新加载");
					}
				}else {
					ShowToast.Showtoasts(context, "无法连接网络，暂时不能播放");
				}
			}
		}
	};
	
	private  Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					initView();
					break;
					
				case 2:
					bar.setVisibility(View.GONE);
					ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
					break;
					
				case 3:
					// Only the first play path is used; an empty one gives the invalid-address
					// toast.
					if (bean != null && bean.getPlaypath().size() > 0) {
						String playpath = bean.getPlaypath().get(0).trim();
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

				default:
					break;
			}
		};
	};
	
	
	
	/**
	 * Static, so the debounce mark is shared by every instance of this class. The first tap after
	 * launch always passes, since the mark starts at 0.
	 */
	private static long lastTimeMillis;  
	private static final long MIN_CLICK_INTERVAL = 1000;// 点击间隔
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
}
