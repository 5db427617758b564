/*
 * Topic screen: a list of topic items under a header holding an auto-advancing image pager with
 * one dot per page. strlist entry 1 addresses the main list and entry 2 the header titles.
 * onCreate loads both from cached files, and each onCreateView builds fresh views from that data
 * and requests both again over the network. The callbacks setTitle and setMain store their results
 * and post handler code 1 or 2 to rebuild the pager or the list, or code 6 carrying the request
 * code when a result is empty. A Timer posts code 5 every five seconds to move the pager;
 * initTitleView starts it, onPause cancels it and onResume can restart it.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.InfoMainAdapter;
import com.garvavia.adpater.TitleAdapter;
import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.SubjectBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.SubjectInterFace;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.garvavia.manager.TitleManager;
import com.garvavia.untils.ShowToast;
import com.garvavia.untils.WindowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主题
 * 
 */
public final class SubjectMainFragment extends Fragment
		implements SubjectInterFace, ViewPager.OnPageChangeListener {
	/**
	 * view
	 */
	private View view;
	private Context context;
	/**
	 * 网址
	 */
	private List<String> strlist;
	private String getUrl;
	/**
	 * 网络请求
	 */
	private InteractHttpUntils_3 httpUntils;
	private XListView listView;
	private ProgressBar bar;
	private boolean adpatered = false;
	private InfoMainAdapter adapter;

	public SubjectMainFragment() {

	}

	/**
	 * The list is kept as given and must hold at least three entries, since indexes 1 and 2 are
	 * read.
	 */
	public SubjectMainFragment(Context context, List<String> list) {
		this.context = context;
		strlist = list;
	}

	// 标题
	private List<MainJsonBean> titleList;
	private List<SubjectBean> mainlist;
	// 标题
	private ViewPager pager;
	private TitleAdapter titleAdapter;
	// 控制布局的
	private LinearLayout pointLayout;
	private ImageView last;
	private boolean titled = false;
	/**
	 * Milliseconds between automatic pager moves.
	 */
	private static final int INTERNAL = 5000;
	private TimerTask task;
	/**
	 * Page to show next; it keeps growing and position % picSize maps it to a dot, so position 7
	 * with 3 titles lights dot 1.
	 */
	private int picIndex;
	private int picSize;
	private Timer timer;
	private TextView title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleList = new ArrayList<MainJsonBean>();
		mainlist = new ArrayList<SubjectBean>();
		initLocalData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Unlike the other list screen, the root is inflated anew on every call.
		view = inflater.inflate(R.layout.wsubject_main, null);
		// A new view has a new list and pager, which get their adapters again.
		adpatered = false;
		titled = false;
		initView();
		initData_title();
		initData_main();
		return view;
	}

	/**
	 * 网络获取数据
	 */
	private void initData_title() {
		if (strlist != null && !"".equals(strlist)) {
			// Entry 2 with TITLECODE; the result comes back in setTitle.
			httpUntils = new InteractHttpUntils_3(context, this,
					strlist.get(2), Configs.TITLECODE);
			httpUntils.execute();
		}
	}

	private void initData_main() {
		if (strlist != null && !"".equals(strlist)) {
			httpUntils = new InteractHttpUntils_3(context, this,
					strlist.get(1), Configs.MAINCODE);
			httpUntils.execute();
		}
	}

	private void initLocalData() {
		if (strlist != null && !"".equals(strlist)) {
			getUrl = Configs.ICON_URL + strlist.get(2);
			titleList = Parse.getMainJson(Configs.getFilePath(getUrl));

			getUrl = Configs.ICON_URL + strlist.get(1);
			mainlist = Parse.getSubMain(Configs.getFilePath(getUrl));

		}
	}

	// 获取到view
	private void initView() {
		bar = (ProgressBar) view.findViewById(R.id.bar);
		listView = (XListView) view.findViewById(R.id.subject_list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setVerticalScrollBarEnabled(false);
		listView.setXListViewListener(listViewListener);
		// 标题
		View header = LayoutInflater.from(context).inflate(
				R.layout.wsubject_main_scroll, null);
		pager = (ViewPager) header.findViewById(R.id.pager);
		pager.setOnPageChangeListener(this);
		// point
		pointLayout = (LinearLayout) header.findViewById(R.id.points);
		title = (TextView) header.findViewById(R.id.title);
		// 设置高
		int wH = (int) (WindowUtils.getScreenWidth(context) / 1.85f);
		header.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, wH));
		initTitleView();
		listView.addHeaderView(header);
		// 内容的
		initAdapter();
	}

	// 内容
	private void initAdapter() {
		// A null list shows the bar; any non-null list, even an empty one, gets the adapter and
		// hides the bar.
		if (mainlist != null) {
			if (adpatered) {
				adapter.setList(mainlist);
				adapter.notifyDataSetChanged();
			} else {
				adpatered = true;
				adapter = new InfoMainAdapter(context, mainlist);
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
			}
		} else {
			bar.setVisibility(View.VISIBLE);
		}
	}

	private void initTitleView() {
		if (titleList != null) {
			if (titled) {
				titleAdapter.setList(titleList);
				titleAdapter.notifyDataSetChanged();
			} else {
				titleAdapter = new TitleAdapter(titleList, context);
				pager.setAdapter(titleAdapter);
				titled = true;
			}
			// Each title load resets the count and index and rebuilds the dots; any running timer
			// is cancelled before a new one starts, so a single timer drives the pager, its first
			// tick after 1000 ms.
			picSize = titleList.size();
			picIndex = 0;
			handlePoints();
			if (timer != null && task != null) {
				timer.cancel();
				task.cancel();
			}
			timer = new Timer();
			task = new MTask();
			timer.schedule(task, 1000, INTERNAL);
		}
	}

	// 实现刷新
	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			initData_main();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			onLoad();
		}
	};

	protected void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	// index
	private void handlePoints() {
		if (titleList != null && titleList.size() > 0) {
			String string = titleList.get(0).getName();
			if (string != null && !"".equals(string)) {
				title.setText(string);
			} else {
				title.setText("暂无标题");
			}
			// Old dots are cleared so a reload does not add a second set; every title gets a light
			// dot and the first one is highlighted and remembered in last.
			if (pointLayout.getChildCount() > 0) {
				pointLayout.removeAllViews();
			}
			for (int i = 0; i < titleList.size(); i++) {
				ImageView p = new ImageView(context);
				android.widget.LinearLayout.LayoutParams pa = new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				pa.setMargins(10, 0, 10, 3);
				p.setLayoutParams(pa);
				p.setImageResource(R.drawable.point_light);
				pointLayout.addView(p, i);
			}
			last = (ImageView) pointLayout.getChildAt(0);
			last.setImageResource(R.drawable.point);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		TitleManager.getInstance().changeTitle("专题");
		// Starts a new timer only when picIndex is above 0; onPause has already cancelled the
		// previous one.
		if (picIndex > 0) {
			timer = new Timer();
			task = new MTask();
			timer.schedule(task, 1000, INTERNAL);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		if (timer != null && task != null) {
			task.cancel();
			timer.cancel();
		}
		// Cleared so that the next initTitleView finds nothing to cancel.
		task = null;
		timer = null;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	// 切换指示点和标题
	@Override
	public void onPageSelected(int position) {
		// The previously lit dot goes back to light and the dot for position % picSize is lit,
		// with its title shown or a placeholder when the name is empty.
		if (titleList != null && titleList.size() > 0) {
			last.setImageResource(R.drawable.point_light);
			((ImageView) pointLayout.getChildAt(position % picSize))
					.setImageResource(R.drawable.point);
			String string = titleList.get(position % picSize).getName();
			if (string != null && !"".equals(string)) {
				title.setText(string);
			} else {
				title.setText("暂无标题");
			}
			last = ((ImageView) pointLayout.getChildAt(position % picSize));
			// 改变
			picIndex = position;
		}
	}

	/**
	 * picViewpager定时轮播
	 * 
	 */
	private class MTask extends TimerTask {
		@Override
		public void run() {
			// 重点：时刻根据标志位动态地改变对应的图片索引；
			Message m = handler.obtainMessage(5);
			// The timer thread only posts code 5; the pager is moved on the handler's thread.
			handler.sendMessage(m);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 刷新
			case 1:
				initTitleView();
				break;
			case 2:

				initAdapter();
				break;
			case 5:
				// Moves the pager, animated, to the current picIndex and then increments it.
				pager.setCurrentItem(picIndex++, true);
				break;
			case 6:
				// msg.obj carries the failed request's code; only a main-list failure hides the
				// bar and shows a toast, and an empty title result changes nothing on screen.
				int code = (Integer) msg.obj;
				if (code == Configs.MAINCODE) {
					bar.setVisibility(View.GONE);
					ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void setTitle(List<MainJsonBean> list, int code) {
		// A null or empty title list keeps the current titles and posts code 6 with the request
		// code.
		if (list != null && list.size() > 0) {
			titleList = list;
			Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 6;
			msg.obj = code;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void setMain(List<SubjectBean> list, int code) {
		// A null or empty main list keeps the current list and posts code 6 with the request code.
		if (list != null && list.size() > 0) {
			mainlist = list;
			Message msg = handler.obtainMessage();
			msg.what = 2;
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 6;
			msg.obj = code;
			handler.sendMessage(msg);
		}
	}
}
