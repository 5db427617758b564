/*
 * Shows one column's programme schedule for one date and lets the user play past items. onCreate
 * reads the column id and date from the fragment arguments and loads a cached schedule.
 * onCreateView shows that schedule and starts a network request, whose result comes back through
 * setDealLiveChildBill and is applied by the handler through initView. The handler and initView
 * share bean, listchild, the adapter and the adpatered flag. Tapping an item plays a recorded
 * programme, or shows a toast for one that is live or not yet started.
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
import android.widget.ListView;

import com.garvavia.adpater.LiveJiemudanAdapter;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.RtspActivity;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.DateDealBillBean;
import com.garvavia.core.datedeal.bean.DateDealBillChild;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealLiveBill;
import com.garvavia.untils.ShowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播节目单
 * 
 */
public final class JieMuDanFragment extends Fragment implements DateDealLiveBill {

	private View view;

	// 上下文
	private Context context;

	// 列表
	private ListView listview;

	// 节目单列表的集合
	private List<DateDealBillChild> listchild = new ArrayList<DateDealBillChild>();

	// 适配器
	private LiveJiemudanAdapter adpater;

	// 对象
	private DateDealBillBean bean;

	// 返回数据类型
	private String type;

	// 栏目ID
	private String nodeid;

	// 日期
	private String date;

	// 本地化获取的参数
	private String getUrl;

	// 请求接口
	private InteractHttpUntils_3 httpUntils;

	private String playUrl;// 视频地址

	// 判断适配器状态
	private boolean adpatered = false;

	public JieMuDanFragment() {
	}

	public JieMuDanFragment(Context context) {
		this.context = context;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
		init();
	}

	// 初始化参数
	private void init() {
		// The fragment must be created with arguments; the column id comes from key arg and the
		// date from key date.
		Bundle mBundle = getArguments();
		nodeid = mBundle.getString("arg");
		date = mBundle.getString("date");
		initLocalData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused; because it may still be attached to an earlier
		// container, it is detached before being returned.
		if (view == null) {
			view = inflater.inflate(R.layout.jiemudan_layout, null);
		}
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		// Listeners, data and the network request are set up again on every call, so each return
		// to this page refreshes the schedule.
		findView();
		initView();
		initData();
		return view;
	}

	private void findView() {
		listview = (ListView) view.findViewById(R.id.list_jiemudan);
		listview.setVerticalScrollBarEnabled(false);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listchild != null && listchild.size() > 0) {
					// The item's type chooses the action: vod items with an http address open the
					// player, while live items and all other types only show a toast.
					type = listchild.get(position).getType();
					if ("vod".equals(type)) {
						playUrl = listchild.get(position).getM3U8();
						if (playUrl != null && !"".equals(playUrl)
								&& playUrl.contains("http")) {
							Intent intent = new Intent(context,
									RtspActivity.class);
							intent.putExtra("playUrl", playUrl);
							startActivity(intent);
						}
					} else if ("live".equals(type)) {
						ShowToast.Showtoasts(context, "正在直播");
					} else {
						ShowToast.Showtoasts(context, "暂未开始，敬请期待");
					}
				}
			}
		});
	}

	/**
	 * 
	 * 加载本地数据
	 */
	private void initLocalData() {
		if (nodeid != null && !"".equals(nodeid)) {
			// The cache is keyed by the same URL form the schedule uses, built from the column id
			// and date.
			getUrl = Configs.LiveBillUrl + nodeid + "&curdate=" + date;
			bean = Parse.getLivebill(Configs.getFilePath(getUrl));
		}
	}

	// 加载网络数据
	private void initData() {
		if (nodeid != null && !"".equals(nodeid)) {
			// The column id is passed as an integer, so a non-numeric id makes Integer.valueOf
			// throw here.
			httpUntils = new InteractHttpUntils_3(context, this,
					Integer.valueOf(nodeid), Configs.LiveBillChildCode, date);
			httpUntils.execute("");
		}
	}

	/**
	 * 填入数据
	 */
	private void initView() {
		// A schedule with no child items leaves the list untouched; the adapter is created the
		// first time items exist and afterwards only receives the new list.
		if (bean != null) {
			if (adpatered) {
				listchild = bean.getChilds();
				if (listchild != null && listchild.size() > 0) {
					adpater.setList(listchild);
					listview.setSelection(adpater.getPositon());// 滑动到正在直播
					adpater.notifyDataSetChanged();
				}
			} else {
				listchild = bean.getChilds();
				if (listchild != null && listchild.size() > 0) {
					adpatered = true;
					adpater = new LiveJiemudanAdapter(context, listchild, date);
					listview.setAdapter(adpater);
					listview.setSelection(adpater.getPositon());// 滑动到正在直播
					adpater.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Only the per-column schedule callback is used; this list-level callback does nothing.
	 */
	@Override
	public void setDealLiveBill(List<DateDealBillBean> mainbeans, int way) {
	}

	@Override
	public void setDealLiveChildBill(DateDealBillBean childbean, int way) {
		// A null schedule from the request leads to the error toast, while the cached items stay
		// listed.
		if (way == Configs.LiveBillChildCode) {
			if (childbean != null) {
				bean = childbean;
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Message 0 applies the schedule stored in bean; message 1 reports an empty server response.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initView();
				break;
			case 1:
				ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
				break;
			default:
				break;
			}
		};
	};
}
