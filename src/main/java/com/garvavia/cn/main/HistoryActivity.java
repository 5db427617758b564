/*
 * Shows locally stored browsing history in an XListView and opens a detail screen for a tapped
 * entry. onCreate wires the back button first. initView then configures the list and calls init,
 * which loads rows from DBOperate before the click listener is attached. The HistoryInterFace
 * callbacks post message codes to handler, which works on the views. Message 3 opens
 * ShowDtailOfNewsVideoActiviy for a received bean, and message 2 reports empty history.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.ListAdpater;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.HistoryBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.HistoryInterFace;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.garvavia.dbuntls.DBOperate;
import com.garvavia.untils.ShowToast;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryActivity extends Activity implements HistoryInterFace {
	private ImageButton ib_back;

	private XListView mListView;
	private ListAdpater mAdapter;
	private List<MainJsonBean> hislist;
	/**
	 * Replaced by setNewsContent with the received item and read by handler message 3.
	 */
	private MainJsonBean bean = new MainJsonBean();

	private SharedPreferences msp;
	private String userId, getUrl;
	private InteractHttpUntils_3 untils;// 业务操纵类

	private ProgressBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.history);
		findView();
		initView();

	}

	/**
	 * Baidu and Umeng statistics sessions are opened here and closed in onPause.
	 */
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	/**
	 * Any exception is caught and printed, so the screen still opens with no rows. This includes a
	 * null list from the database making size() fail.
	 */
	public void init() {
		try {
			DBOperate dbOperate = new DBOperate(this);
			hislist = dbOperate.getDataFromHistory();
			System.out.println("历史数据===" + hislist.size());
			// With no rows only a toast is shown; the list is made visible only when rows exist.
			if (hislist.size() == 0) {
				ShowToast.Showtoasts(this, "亲，没有历史数据啦");
			} else {
				mAdapter = new ListAdpater(this, hislist);
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
                mListView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void findView() {
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initView() {

		mListView = (XListView) findViewById(R.id.lv_history);

		// Pull-to-refresh and load-more are both off, so the list shows only what init loaded.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);

		mListView.setHeaderDividersEnabled(false);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFooterDividersEnabled(false);

		mListView.setDividerHeight(0);

		init();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position - 1 skips the list header
				int newsAttr = new Integer(hislist.get(position - 1)

						.getNewsAttr().trim());

				Intent intent = new Intent();

				// Attributes 0 and 1 open ShowDtailOfNewsVideoActiviy and 2 opens
				// ShowDtailOfNewsTujiActivity; any other value does nothing. Each opening passes
				// the bean as "newsbean" and finishes this activity.
				switch (newsAttr) {
				case 0:
				case 1:

					intent.setClass(HistoryActivity.this,
							ShowDtailOfNewsVideoActiviy.class);
					intent.putExtra("newsbean", hislist.get(position - 1));
					startActivity(intent);
					finish();
					break;
				case 2:
					MainJsonBean bean = hislist.get(position - 1);
					if (bean != null) {

						intent.setClass(HistoryActivity.this,
								ShowDtailOfNewsTujiActivity.class);
						intent.putExtra("newsbean", bean);
						startActivity(intent);
						finish();
					}
					break;

				}
			}
		});
	}

	/**
	 * userId is read by initLocalData, so that must run before this for the request to carry the
	 * stored id.
	 */
	private void initData() {

		untils = new InteractHttpUntils_3(this, userId, Configs.Histroy);
		untils.execute();
	}

	private void initLocalData() {
		// A missing userid falls back to an empty string, which leaves getUrl as the bare
		// Configs.getHistoryUrl.
		msp = getSharedPreferences("JWZT_Configuration", MODE_PRIVATE);
		userId = msp.getString("userid", "");
		getUrl = Configs.getHistoryUrl + userId;
		System.out.println("Histroy===" + getUrl);

	}

	protected void onLoad() {
		// Stops both refresh and load-more animations and stamps the header with the current local
		// time in this pattern.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(str);
	}

	/**
	 * Created while the activity is constructed, so callbacks can post to it and the views are
	 * touched on its thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				bar.setVisibility(View.GONE);
				ShowToast.Showtoasts(HistoryActivity.this, "亲，没有历史数据哦");
				break;
			case 3:

				Intent intent = new Intent();
				intent.putExtra("newsbean", bean);

				intent.setClass(HistoryActivity.this, ShowDtailOfNewsVideoActiviy.class);
				startActivity(intent);

				break;

			}

		};

	};

	@Override
	public void setNewsContent(MainJsonBean bean, int code) {

		// Only responses tagged Configs.NewsContent are handled, and the bean is stored before
		// posting so message 3 reads it.
		if (code == Configs.NewsContent) {
			if (bean != null) {

				this.bean = bean;
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			} else {

				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);

			}
		}
	}

	@Override
	public void setHistory(List<HistoryBean> list, int code) {
		// Posts 1 for a non-empty list and 2 otherwise; the list itself is not kept.
		if (code == Configs.Histroy) {
			if (list != null && list.size() > 0) {

				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}

	}


}
