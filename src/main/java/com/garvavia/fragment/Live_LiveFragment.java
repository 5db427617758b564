/*
 * Shows one row per channel and fetches today's schedules for all channels in a single request.
 * When the result arrives through setDealLiveBill, it fills the parallel playlist. onCreateView
 * builds the list, installs the adapter from createAdapter and starts the request. The callback
 * then rebuilds playlist and refreshes that same adapter, so onCreateView must run before any
 * callback. A click sends the channel, its id and a seven-day LiveDateBean to
 * LivePlayChildActivity.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garvavia.adpater.TvInfoAdapter;
import com.garvavia.cn.main.LivePlayChildActivity;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.ChannelBean;
import com.garvavia.core.datedeal.bean.DataBean;
import com.garvavia.core.datedeal.bean.DateDealBillBean;
import com.garvavia.core.datedeal.bean.DateDealBillChild;
import com.garvavia.core.datedeal.bean.LiveDateBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealLiveBill;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 直播的电视频道列表：每个频道带上正在播的节目（今天的节目单里 type 为 "live" 的一条），
 * 点一个频道打开 LivePlayChildActivity。广播页 Live_BroadcastFragment 只换了列表的样子。
 */
public class Live_LiveFragment extends Fragment implements DateDealLiveBill {
	/** 前三天到后三天，LivePlayChildActivity 按这些键取日期，"jin" 是今天 */
	private static final String[] KEYS = { "qian_three", "qian_two", "qian_one", "jin", "hou_one", "hou_two", "hou_three" };
	private static final String[] XINGQI = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	protected Context context;
	protected List<ChannelBean> list;// 频道
	/**
	 * The adapter holds this same list object, so the list is cleared and refilled in place rather
	 * than replaced.
	 */
	protected List<DateDealBillChild> playlist = new ArrayList<DateDealBillChild>();// 和频道一一对应的当前节目
	private BaseAdapter adapter;

	public Live_LiveFragment() {
	}

	public Live_LiveFragment(Context context, List<ChannelBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 列表的适配器，广播页换成 AirAdapter
	 */
	protected BaseAdapter createAdapter() {
		return new TvInfoAdapter(context, list, playlist);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChannelBean bean = list.get(position);
				Intent intent = new Intent(getActivity(), LivePlayChildActivity.class);
				intent.putExtra("name", "直播");
				intent.putExtra("channelId", bean.getId());
				intent.putExtra("bean", bean);
				// Dates are computed at click time, so a list left open past midnight still sends
				// the current week.
				intent.putExtra("datebean", week(bean.getId()));
				startActivity(intent);
			}
		});
		// 今天每个频道的节目单，也存下 LivePlayChildActivity 读的缓存
		List<String> ids = new ArrayList<String>();
		for (ChannelBean bean : list) {
			ids.add(bean.getId());
		}
		// Channel ids go in list order, and the request is for today's date as formatted by
		// day(0).
		new InteractHttpUntils_3(context, this, ids, Configs.LiveBillCode, day(0).getDataday()).execute("");
		return listView;
	}

	/**
	 * 今天前后各三天的日期和星期，节目单用频道 id 做节点
	 */
	private static LiveDateBean week(String nodeid) {
		Map<String, DataBean> date = new HashMap<String, DataBean>();
		// i runs 0..6, so offsets run -3..3: KEYS[0] "qian_three" gets three days ago and KEYS[3]
		// "jin" gets today.
		for (int i = 0; i < KEYS.length; i++) {
			date.put(KEYS[i], day(i - 3));
		}
		LiveDateBean bean = new LiveDateBean();
		bean.setDate(date);
		bean.setNodeid(nodeid);
		return bean;
	}

	private static DataBean day(int offset) {
		Calendar calendar = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over month and year boundaries, so an offset of three days
		// near a month end still gives a real date.
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		DataBean bean = new DataBean();
		bean.setDataday(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
		// DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting 1 indexes XINGQI,
		// whose first entry is Sunday.
		bean.setXingqi(XINGQI[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
		return bean;
	}

	@Override
	public void setDealLiveBill(List<DateDealBillBean> bills, int msgTag) {
		playlist.clear();
		// Each bill yields exactly one playlist entry. It is an empty DateDealBillChild when the
		// bill is null, has no children or has nothing marked live. If several children are live,
		// the last one wins, because the loop never breaks.
		for (DateDealBillBean bill : bills) {
			DateDealBillChild now = new DateDealBillChild();
			if (bill != null && bill.getChilds() != null) {
				for (DateDealBillChild child : bill.getChilds()) {
					if ("live".equals(child.getType())) {
						now = child;
					}
				}
			}
			playlist.add(now);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setDealLiveChildBill(DateDealBillBean bill, int msgTag) {
	}
}
