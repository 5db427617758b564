/*
 * Shows a pull-to-refresh list of subject entries fetched from the server. onCreateView builds the
 * list and starts two requests: one for the top items and one for the main list. Their results
 * return through setTitle and setMain, which store a non-empty list in titleList or mainlist and
 * post a message to handler. The handler runs initAdapter for a new main list. When the main
 * request returns nothing, it hides the progress bar and shows a toast. Pull-to-refresh repeats
 * only the main request.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.HomeGalleryAdapter;
import com.garvavia.adpater.ZhuantiMainAdapter;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.ShowDtailOfNewsTujiActivity;
import com.garvavia.cn.main.ShowDtailOfNewsVideoActiviy;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.SubjectBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.SubjectInterFace;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.garvavia.manager.TitleManager;
import com.garvavia.untils.ShowToast;
import com.garvavia.view.MyGallery1;

import java.util.ArrayList;
import java.util.List;

public final class SubjectMainFragment_1 extends Fragment implements
		SubjectInterFace {
	/**
	 * If the no-argument constructor was used, onCreate falls back to the host activity, so this
	 * is set before any view or request code reads it.
	 */
	private Context context;
	private List<String> strlist;
	private ProgressBar bar;
	private MyGallery1 gallery;
	private TextView ll_focus_title;// 该变的主题
	private LinearLayout ll_container;// 装点点的容器
	private View view;
	private TextView tv_num;
	private TextView tv_total_num;
	private View head;
	private InteractHttpUntils_3 httpUntils;
	private XListView listView;
	/**
	 * setTitle replaces this only with a non-empty list, so a failed reload keeps the last good
	 * items.
	 */
	private List<MainJsonBean> titleList;
	/**
	 * The main list shown in listView; setMain replaces it only with a non-empty list, and
	 * initAdapter reads it when the handler runs.
	 */
	private List<SubjectBean> mainlist;

	private String getUrl;
	private HomeGalleryAdapter adapter;
	private ZhuantiMainAdapter main_adapter;
	/**
	 * Chooses, in initAdapter, between creating main_adapter and refilling the one already
	 * attached.
	 */
	private boolean adpatered = false;
	private String titleUrl = "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=3460&currpage=1&pageSize=20";// 专题顶部图片
	private String mainUrl = "/mobile_app/service/sitenodeNewsservice?functionName=getAllNodeInfo&nodeAttr=2001";

	public SubjectMainFragment_1() {
	}

	/**
	 * The context and list passed here live only in fields. A fragment the system recreates
	 * through the no-argument constructor does not get them back, so onCreate takes the context
	 * from the activity.
	 */
	public SubjectMainFragment_1(Context context, List<String> list) {

		this.context = context;
		strlist = list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
		// Lists start empty rather than null, so the first initAdapter call only shows the
		// progress bar.
		titleList = new ArrayList<MainJsonBean>();
		mainlist = new ArrayList<SubjectBean>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.wsubject_main, null);
		// A new view has a new list view, which gets the adapter again.
		adpatered = false;
		// findView must run first, because initView and the handler's callbacks use bar and
		// listView. initView normally just shows the bar, but if an earlier view of this fragment
		// already filled mainlist, the list appears at once.
		findView();
		initView();
		initData_title();
		initData_main();
		return view;
	}

	/**
	 * Starts the top-items request, whose result arrives in setTitle; an empty path starts
	 * nothing.
	 */
	private void initData_title() {
		if (titleUrl == null || "".equals(titleUrl))
			return;
		// httpUntils is shared with initData_main, so after both run it holds only the main
		// request.
		httpUntils = new InteractHttpUntils_3(context, this, titleUrl,
				Configs.TITLECODE);
		httpUntils.execute();

	}

	/**
	 * Starts the main-list request, answered through setMain; pull-to-refresh also calls it.
	 */
	private void initData_main() {
		if (mainUrl == null || "".equals(mainUrl))
			return;
		httpUntils = new InteractHttpUntils_3(context, this, mainUrl,
				Configs.MAINCODE);
		httpUntils.execute();
	}

	/**
	 * initLocalData:加载本地数据. <br/>
	 * 
	 */
	private void initLocalData() {
		if (strlist == null || "".equals(strlist))
			return;
		getUrl = Configs.ICON_URL + titleUrl;
		titleList = Parse.getMainJson(Configs.getFilePath(getUrl));
		getUrl = Configs.ICON_URL + mainUrl;
		mainlist = Parse.getSubMain(Configs.getFilePath(getUrl));

	}

	private void findView() {
		bar = (ProgressBar) view.findViewById(R.id.bar);
		listView = (XListView) view.findViewById(R.id.subject_list);
		// Pull-down refresh is on and pull-up paging is off; listViewListener handles both
		// gestures.
		listView.setPullLoadEnable(false);// 上拉不可用
		listView.setPullRefreshEnable(true);// 下拉可用
		listView.setFooterDividersEnabled(false);// 去掉底线
		listView.setVerticalScrollBarEnabled(false);
		listView.setXListViewListener(listViewListener);
	}

	private void initView() {
		initAdapter();
	}

	private void initAdapter() {
		// A non-empty list creates the adapter once per view and hides the progress bar. Later
		// lists are swapped into the same adapter. An empty or null list just shows the bar.
		if (mainlist != null && mainlist.size() > 0) {
			if (!adpatered) {
				adpatered = true;
				for (int i = 0; i < mainlist.size(); i++) {
				}
				main_adapter = new ZhuantiMainAdapter(context, mainlist);
				listView.setAdapter(main_adapter);
				listView.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
			} else {
				main_adapter.setList(mainlist);
				main_adapter.notifyDataSetChanged();
			}

		} else {
			bar.setVisibility(View.VISIBLE);
		}
	}

	// 顶部图片集合数据
	private void initGallery() {
		if (titleList != null && titleList.size() > 0) {


			final LayoutInflater mInflater = LayoutInflater.from(context);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;

			head = mInflater.inflate(R.layout.home_index, null);
			gallery = (MyGallery1) head.findViewById(R.id.banner_gallery);
			ll_container = (LinearLayout) head
					.findViewById(R.id.ll_focus_indicator_container);
			ll_focus_title = (TextView) head.findViewById(R.id.ll_focus_title); //主题内容

			tv_num = (TextView) head.findViewById(R.id.tv_num); // 1，2，3，
			tv_total_num = (TextView) head.findViewById(R.id.tv_total_num);

			tv_total_num.setText(String.valueOf(titleList.size()));
			adapter = new HomeGalleryAdapter(context, titleList, screenWidth);
			gallery.setAdapter(adapter);
			InitFocusIndicatorContainer();// 加载点
			gallery.setOnItemClickListener(galleryClickListener);
			gallery.setOnItemSelectedListener(galleryListener);
			listView.addHeaderView(head);

		}
	}

	private void InitFocusIndicatorContainer() { //加载点
		int size = titleList.size(); // 条数

		for (int i = 0; i < size; i++) {
			ImageView dot = new ImageView(context);
			dot.setId(i);
			dot.setScaleType(ImageView.ScaleType.FIT_XY);
			dot.setLayoutParams(new LinearLayout.LayoutParams(24, 24));
			dot.setPadding(5, 5, 5, 5);
			ll_container.addView(dot); // 把所有的小点点添加到线性容器里
		}
	}

	// 顶部图片点击事件
	private AdapterView.OnItemClickListener galleryClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			if (titleList != null ) {
				Intent intent = new Intent(context,ShowDtailOfNewsVideoActiviy.class);
				// The position is taken modulo the list size, so a position past the end wraps
				// around: position 7 with 3 items opens item 1.
				MainJsonBean bean = titleList.get(position % titleList.size()); //得到对象
				int newattr = new Integer(bean.getNewsAttr()); //根据是类型来区分是什么样式的。
				switch (newattr) {
				// Type 0 falls through to case 1 and opens the same detail screen; type 2 opens
				// the other one; any other type does nothing.
				case 0:
					//文字
				case 1:// 视频
					intent.setClass(context,ShowDtailOfNewsVideoActiviy.class);
					intent.putExtra("newsbean", bean);
					intent.putExtra("name", "专题");
					startActivity(intent);
					break;
				case 2:
					intent.setClass(context, ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("newsbean", bean);
					intent.putExtra("name", "专题");
					startActivity(intent);
					break;

				default:
					break;
				}
			}
		}
	}; 

	// 顶部图片滚动事件
	private AdapterView.OnItemSelectedListener galleryListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long arg3) {
			if (titleList.size() > 0) {
				// The same wrap as the click handler, shown 1-based: item 0 shows "1".
				int i = position % (titleList.size());

				ll_focus_title.setText(titleList.get(i).getName());
				tv_num.setText(String.valueOf(i + 1));

			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	// ==============================================================================//
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			case 2:
				initAdapter();
				break;
			case 6:
				// msg.obj carries the request code from the callback. Only a failed main-list
				// request hides the bar and shows the toast, so a failed top-items request leaves
				// the screen unchanged.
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

	// ==============================================================================//

	protected void onLoad() {
		// 停止刷新
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// The header is closed right after the request starts, before the response arrives;
			// new data appears later through setMain and the handler.
			initData_main();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// Pull-up is disabled in findView, so this only resets the header and footer.
			onLoad();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// StatService.onResume and onPause are paired in this fragment so the Baidu stats library
		// can time how long the page is visible.
		StatService.onResume(this);
		TitleManager.getInstance().changeTitle("专题");
	}

	@Override
	// 百度数据收集
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		System.out.println("ssssssssss");

		TitleManager.getInstance().changeTitle("专题");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// gallery stays null unless the banner header was built, hence the check.
		if (gallery != null) {
			gallery.destroy();
		}
	}

	// ======================================实现接口==========================
	@Override
	public void setTitle(List<MainJsonBean> list, int code) { //顶部属性
		System.out.println("setTitle==" + (list != null ? list.size() : 0));
		// An empty or null list posts what 6 with the request code instead of replacing titleList.
		if (list != null && list.size() > 0) {
			titleList = list;
			// obtainMessage returns a pooled Message bound to handler, so the UI work runs on the
			// handler's thread rather than the caller's.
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
		// Example: a response of 12 subjects replaces mainlist and posts what 2. initAdapter then
		// either creates main_adapter or swaps the 12 items into it. An empty response posts what
		// 6 instead.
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
