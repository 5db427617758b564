/*
 * Broadcast channel list that reuses all of Live_LiveFragment's loading, click and schedule
 * handling, and swaps in only the row adapter.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.widget.BaseAdapter;

import com.garvavia.adpater.AirAdapter;
import com.garvavia.core.datedeal.bean.ChannelBean;

import java.util.List;

/**
 * 直播的广播频道列表：和电视页一样，列表用 AirAdapter
 */
public class Live_BroadcastFragment extends Live_LiveFragment {

	public Live_BroadcastFragment() {
	}

	public Live_BroadcastFragment(Context context, List<ChannelBean> list) {
		super(context, list);
	}

	/**
	 * Gets the parent's playlist, which setDealLiveBill refills in place.
	 */
	@Override
	protected BaseAdapter createAdapter() {
		return new AirAdapter(context, list, playlist);
	}
}
