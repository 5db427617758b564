/*
 * Keyword search over news items, with results in a paged XListView that loads more when pulled
 * up. A search tap URL-encodes the keyword and starts page 1 through InteractHttpUntils_3. Each
 * later page request reuses the same encoded keyword with a higher currpage. Results come back
 * through setMainJsonBean, tagged 0 for a fresh search or 1 for a further page. They are handed to
 * the Handler, which changes the list and adapter on the UI thread. Tapping a row opens a detail
 * screen chosen by the item's newsAttr.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.ListAdpater;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.SearchInterFace;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.garvavia.untils.ShowToast;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends Activity implements SearchInterFace {
	private ImageButton back;
	private TextView title;
	private EditText et_search_content;
	private ImageButton ib_search_cancel;
	private Button search;
	private String keyword;
	/**
	 * 1-based page number; reset to 1 by each new search and incremented before each further-page
	 * request.
	 */
	private int currpage = 1;
	private int pageSize = 20;

	private InteractHttpUntils_3 httpUntils;
	private XListView listView;
	private ListAdpater adapter;
	/**
	 * Items currently shown; replaced wholesale by a new search and extended by further pages.
	 */
	private List<MainJsonBean> list = new ArrayList<MainJsonBean>();
	/**
	 * Holds the most recent further page until the Handler appends it to list.
	 */
	private List<MainJsonBean> templist;

	/**
	 * Message codes from setMainJsonBean: 0 shows a new result set, 1 appends a page, 2 reports an
	 * empty first page, 3 reports that no more pages exist.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				break;
			case 1:
				if (templist != null) {
					int size = list.size();
					list.addAll(templist);
					adapter.setList(list);
					// Selecting the old size scrolls to the first appended row. Example: with 20
					// rows shown and 20 arriving, row 20 becomes the selection.
					listView.setSelection(size);
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				ShowToast.Showtoasts(SearchActivity.this, "加载关键词失败");
				break;
			case 3:
				ShowToast.Showtoasts(SearchActivity.this, "没有更多了");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		findView();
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

	private void findView() {
		back = (ImageButton) findViewById(R.id.ib_search_back);
		title = (TextView) findViewById(R.id.tv_search_title);
		et_search_content = (EditText) findViewById(R.id.et_search);
		ib_search_cancel = (ImageButton) findViewById(R.id.ib_search_cancel);
		search = (Button) findViewById(R.id.bt_search);
		listView = (XListView) findViewById(R.id.lv_search);
	}

	private void initView() {
		title.setText("搜索");
		back.setOnClickListener(backClickListener);
		search.setOnClickListener(searchClickListener);
		ib_search_cancel.setOnClickListener(cancelClickListener);
		// Only pull-up loading is enabled; pulling down does not refresh.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);

		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setXListViewListener(listViewListener);
		listView.setOnItemClickListener(itemClickListener);
		adapter = new ListAdpater(SearchActivity.this, list);
		listView.setAdapter(adapter);
	}

	/**
	 * Encodes the raw keyword in place, so keyword holds the encoded form from here on for
	 * moreData to reuse.
	 */
	private void initData() {
		currpage = 1;
		try {
			keyword = URLEncoder.encode(keyword, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUntils = new InteractHttpUntils_3(SearchActivity.this, currpage,
				pageSize, keyword, Configs.Search, 0);
		httpUntils.execute();
	}

	private void moreData() {
		currpage++;
		// keyword 在 initData 中已经编码过
		httpUntils = new InteractHttpUntils_3(SearchActivity.this, currpage,
				pageSize, keyword, Configs.Search, 1);
		httpUntils.execute();
	}

	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			et_search_content.setText("");
			adapter.clearList();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// onLoad runs straight after the request is started, so the footer's loading state is
			// cleared without waiting for the response.
			moreData();
			onLoad();
		}
	};

	/**
	 * Stops both the header and footer loading indicators and stamps the current time as the
	 * refresh time.
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(str);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List index is position minus one, offsetting the row that comes before the first
			// result; newsAttr is trimmed and parsed, so a non-numeric value throws here.
			int newsattr = Integer.valueOf(list.get(position - 1)
					.getNewsAttr().trim());
			Intent intent = new Intent();
			switch (newsattr) {
			// Attributes 0 and 1 open the video detail screen, 2 opens
			// ShowDtailOfNewsTujiActivity, and any other value does nothing.
			case 0:
			case 1:
				intent.setClass(SearchActivity.this,
						ShowDtailOfNewsVideoActiviy.class);
				intent.putExtra("newsbean", list
						.get(position - 1));
				startActivity(intent);
				break;
			case 2:
				MainJsonBean mainJsonBean = list.get(position - 1);
				if (mainJsonBean != null) {
					intent.setClass(SearchActivity.this,
							ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean", mainJsonBean);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			et_search_content.setText("");
		}
	};

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	};

	private View.OnClickListener searchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			keyword = et_search_content.getText().toString();
			// An empty box shows a prompt instead of searching; whitespace-only input is not
			// treated as empty.
			if (("").equals(keyword)) {
				new AlertDialog.Builder(SearchActivity.this)
						.setTitle("提示")
						.setMessage("搜索内容不能为空")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
			} else {
				initData();
			}
		}
	};

	/**
	 * Called with the results of a request; biaoshi echoes the last constructor argument passed in
	 * initData (0) or moreData (1). The work is posted as Handler messages so that views are only
	 * changed on the Handler's thread.
	 */
	@Override
	public void setMainJsonBean(List<MainJsonBean> list, int code,
			int biaoshi) {
		if ((code == Configs.Search) && (biaoshi == 0)) {
			if (list != null && list.size() > 0) {
				// Replaces the list reference, so the adapter is given the new list in message 0.
				this.list = list;
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		} else if ((code == Configs.Search) && (biaoshi == 1)) {
			if (list != null && list.size() > 0) {
				this.templist = list;
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same slide-out animation as the back button, then lets
		// the superclass handle the key as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
