/*
 * Shows the recommended on-demand column list. A cached copy is read from disk when the fragment
 * is created and shown at once, then replaced by the list fetched over the network. onCreate loads
 * the cache, and onCreateView builds the list and starts the request. The request reports back
 * through setDateOfDemend, which stores the result and posts a message so that initView runs on
 * the handler's thread. initView and the handler share listbean_tuijian, adapter and the adpatered
 * flag, and tapping a row opens that column's list screen.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.garvavia.adpater.DemendInfoAdapter;
import com.garvavia.cn.main.Demend_ListActivity;
import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DatedealDemenInface;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.garvavia.untils.ShowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 点播_首页
 * 
 */
public class Demed_LiveFragment extends Fragment implements DatedealDemenInface {

	// 定义一个View
	private View view;

	private ProgressBar bar;

	// 定义一个ListView
	private XListView listView;

	/**
	 * Request parameters given by the creating code; with the default constructor it stays null,
	 * and then neither the cache nor the network is read.
	 */
	private List<String> strlist;

	private InteractHttpUntils_3 untils;

	/**
	 * True once the adapter has been created and attached; initView uses it to choose between
	 * building the adapter and only swapping its data.
	 */
	private boolean adpatered = false;

	private DemendInfoAdapter adapter;

	private String getUrl;

	private List<DemendAllBean> listbean_tuijian;// 点播推荐

	private Context context;

	public Demed_LiveFragment() {
	}

	public Demed_LiveFragment(Context context, List<String> list) {
		this.strlist = list;
		this.context = context;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listbean_tuijian = new ArrayList<DemendAllBean>();
		// Replaces any context given to the constructor with the hosting activity, which the
		// adapter, toasts and started activities then use.
		context = getActivity();
		initLocalData();
	}

	// 当Fragment被创建的时候，会对应地调用这个方法完成对缓存在手机里面的数据的加载
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in the field and reused when the fragment's view is created
		// again, so setup and the network request only happen on the first inflation.
		if (view == null) {
			view = inflater.inflate(R.layout.demend_lfragment, container, false);
			findView();
			initView();
			initData();

		} else {
			// A reused view may still be attached to the container it had before, and a view can
			// have only one parent, so it is detached before being returned.
			ViewGroup mViewGroup = (ViewGroup) view.getParent();
			if (mViewGroup != null) {
				mViewGroup.removeView(view);
			}
		}
		return view;
	}

	private void findView() {
		bar = (ProgressBar) view.findViewById(R.id.bar);
		listView = (XListView) view.findViewById(R.id.lv_directory_list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setFooterDividersEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setXListViewListener(IXlistener);
		listView.setOnItemClickListener(listener);
	}

	private void initView() {
		// A null list (no cache parsed) keeps the progress bar showing until the network result
		// arrives; an empty but non-null list still builds the adapter and hides the bar.
		if (listbean_tuijian != null) {
			if (adpatered) {
				adapter.setList(listbean_tuijian);
				adapter.notifyDataSetChanged();
			} else {
				adpatered = true;
				adapter = new DemendInfoAdapter(context, listbean_tuijian);
				listView.setAdapter(adapter);// 设置ListView使用Adapter
				listView.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
			}
		} else {
			bar.setVisibility(View.VISIBLE);
		}

	}

	public void initData() {
		if (strlist != null && strlist.size() > 0) {
			untils = new InteractHttpUntils_3(context, this, strlist,
					Configs.Demend_Recomm_Code);
			untils.execute("");
		}

	}

	/**
	 * 加载本地缓存数据
	 */
	private void initLocalData() {
		if (strlist != null && strlist.size() > 0) {
			// The cache path is the icon URL plus the second entry of strlist, so strlist needs at
			// least two entries here.
			getUrl = Configs.ICON_URL + strlist.get(1);
			listbean_tuijian = Parse.getDemen(Configs.getFilePath(getUrl));
		}
	}

	/**
	 * 结束点播列表的刷新与加载更多
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		// Ends both the refresh and load-more states of the list and stamps the header with the
		// current time; on refresh this runs right after the request starts, without waiting for
		// its result.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(str);
	}

	private XListView.IXListViewListener IXlistener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			initData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			onLoad();
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Clicked positions are one higher than the data index, so position 1 opens the first
			// bean.
			DemendAllBean bean = listbean_tuijian.get(position - 1);
			if (bean != null) {
				String ids = bean.getId();
				String name = bean.getName();
				// The list screen receives the column id and name plus a fixed title.
				Intent intent = new Intent(context, Demend_ListActivity.class);
				intent.putExtra("id", ids);
				intent.putExtra("title", "点播");
				intent.putExtra("name", name);
				context.startActivity(intent);
			} else {
				ShowToast.Showtoasts(context, "点播栏目无效");
			}
		}
	};

	@Override
	public void setDateOfDemend(List<DemendAllBean> mPlays, int way) {
		// Results tagged with any other request code are ignored.
		if (way == Configs.Demend_Recomm_Code) {
			if (mPlays != null && mPlays.size() > 0) {
				// The list is stored here, but the view update is posted through the handler
				// instead of calling initView directly, so it runs on the thread that created the
				// handler.
				listbean_tuijian = mPlays;
				Message message = handler.obtainMessage();
				message.what = 1;
				handler.sendMessage(message);
			} else {
				Message message = handler.obtainMessage();
				message.what = 2;
				handler.sendMessage(message);
			}
		}

	}

	/**
	 * Message 1 refreshes the list from listbean_tuijian. Message 2 means the request returned
	 * nothing, so the bar is hidden and an error toast is shown while any cached rows stay.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 2:
				bar.setVisibility(View.GONE);
				ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
				break;
			}
			super.handleMessage(msg);
		}
	};
}
