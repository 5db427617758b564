/*
 * Shows the on-demand video section as a grid built from two levels of data: parent categories and
 * child items, each first read from a local cache and then fetched over the network. The two
 * requests are chained: initData_base fetches the parents, and the handler starts initData_main
 * for the children only when that returns a non-empty list. When the children arrive, initMap
 * groups them under their parent's id and initView fills the grid. setDateOfDemend and the handler
 * share mPlayBeans, mPlayBeans_2 and map, and any empty result shows an error toast instead.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.garvavia.adpater.GridViewItem2Adapter;
import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DatedealDemenInface;
import com.garvavia.untils.ShowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点播_视频 点播页面视频板块
 * 
 */
public class Demed_NoCommentLiveFragment extends Fragment implements
		DatedealDemenInface {

	private GridView mGridView;

	// Fragment需要加载的View
	private View view;

	// 上下文
	private Context context;

	private boolean adpatered = false;

	private GridViewItem2Adapter adapter;// gridview适配器

	/**
	 * mPlayBeans holds the parent categories and mPlayBeans_2 the child items; mPlayBeans_2 is
	 * only pre-created by the two-argument constructor.
	 */
	private List<DemendAllBean> mPlayBeans, mPlayBeans_2;// 所有的数据

	/**
	 * Maps a parent id to its child items and is rebuilt by initMap; it stays null until initMap
	 * runs, which keeps initView showing the progress bar.
	 */
	private Map<String, List<DemendAllBean>> map;// 数据map

	private List<String> strlist;

	private ProgressBar bar;

	private InteractHttpUntils_3 interHttps;

	private String getUrl;

	public Demed_NoCommentLiveFragment() {
	}

	public Demed_NoCommentLiveFragment(Context context, List<String> list) {
		this.context = context;
		mPlayBeans_2 = new ArrayList<DemendAllBean>();
		this.strlist = list;
	}

	// 当Fragment被创建
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPlayBeans = new ArrayList<DemendAllBean>();
		initLocalData();// 加载本地数据
	}

	// 当Fragment被创建的时候，会对应地调用这个方法完成对缓存在手机里面的数据的加载
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A fresh view is inflated on every call, so the grid and bar fields are looked up again
		// each time.
		view = inflater.inflate(R.layout.live_lfragment, null);
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		findView();
		initView();
		initData_base();
		return view;
	}

	private void findView() {
		bar = (ProgressBar) view.findViewById(R.id.bar);
		mGridView = (GridView) view.findViewById(R.id.gv_items);
	}

	private void initView() {
		// Both the parent list and the grouping map must exist; otherwise the progress bar stays
		// visible.
		if (mPlayBeans != null && map != null) {
			// The adapter is built only once per fragment instance, from the child list, and later
			// child lists replace its data.
			if (!adpatered) {
				adpatered = true;
				adapter = new GridViewItem2Adapter(context, mPlayBeans_2);
				mGridView.setAdapter(adapter);
				bar.setVisibility(View.GONE);
			} else {
				adapter.setData(mPlayBeans_2);
			}
		} else {
			bar.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * First of the two chained requests; its result arrives in setDateOfDemend tagged with
	 * Demend_Code.
	 */
	public void initData_base() {
		if (strlist != null && strlist.size() > 0) {
			interHttps = new InteractHttpUntils_3(context, this, strlist,
					Configs.Demend_Code);
			interHttps.execute("");
		}
	}

	/**
	 * Second request, started by the handler only after a non-empty parent list has arrived.
	 */
	public void initData_main() {
		if (strlist != null && strlist.size() > 0) {
			interHttps = new InteractHttpUntils_3(context, this, strlist,
					Configs.Demend2_Code);
			interHttps.execute("");
		}
	}

	private void initLocalData() {
		if (strlist != null && strlist.size() > 0) {
			// Parents are cached under the third entry of strlist and children under the fourth,
			// so strlist needs at least four entries.
			getUrl = Configs.ICON_URL + strlist.get(2);
			mPlayBeans = Parse.getDemen(Configs.getFilePath(getUrl));

			getUrl = Configs.ICON_URL + strlist.get(3);
			mPlayBeans_2 = Parse.getDemen(Configs.getFilePath(getUrl));
			initMap();
		}
	}

	public void initMap() {
		// The map is created before the null check, so even when a list is missing it is non-null,
		// and initView then treats the data as ready.
		map = new HashMap<String, List<DemendAllBean>>();
		if (mPlayBeans == null || mPlayBeans_2 == null) {
			return;
		}
		// Each parent gets an entry, and the entry is empty if no child matches. For example,
		// parents a and b with children whose parent ids are a, a and c give a mapped to two
		// children, b to an empty list, and the c child in no entry.
		for (int i = 0; i < mPlayBeans.size(); i++) {
			List<DemendAllBean> temp = new ArrayList<DemendAllBean>();
			for (int j = 0; j < mPlayBeans_2.size(); j++) {
				if (mPlayBeans.get(i).getId()
						.equals(mPlayBeans_2.get(j).getParentId())) {
					temp.add(mPlayBeans_2.get(j));
					System.out.println(mPlayBeans.get(i).getId()
							.equals(mPlayBeans_2.get(j).getParentId()));
				}
			}
			map.put(mPlayBeans.get(i).getId(), temp);
		}
	}

	@Override
	public void setDateOfDemend(List<DemendAllBean> mPlays, int way) {
		// The request code tells which of the two chained requests answered; codes other than
		// these two are ignored.
		if (way == Configs.Demend_Code) {
			if (mPlays != null && mPlays.size() > 0) {
				mPlayBeans = mPlays;
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		} else if (way == Configs.Demend2_Code) {
			if (mPlays != null && mPlays.size() > 0) {
				mPlayBeans_2 = mPlays;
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

	/**
	 * Message 0 chains the child request, and message 1 regroups the data and refreshes the grid.
	 * Message 2 hides the bar and reports that the server returned nothing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				initData_main();
				break;
			case 1:
				initMap();
				initView();
				break;
			case 2:
				bar.setVisibility(View.GONE);
				ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
				break;
			}
		}
	};
}
