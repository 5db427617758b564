/*
 * Lists TV channels, each with a logo, a channel name and, when a programme list is supplied, the
 * start time and title of a programme. The channel list and the programme list are read at the
 * same position, so the programme list must be at least as long as the channel list whenever it is
 * non-empty. Logos are fetched by ImageLoader_1 from Configs.addUrl joined with each channel's
 * picture path.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.bean.ChannelBean;
import com.garvavia.core.datedeal.bean.DateDealBillChild;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.untils.ImageLoader_1;
import com.garvavia.untils.StringUtil;

import java.util.List;

public class TvInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ChannelBean> list;
	private ImageLoader_1 loader;
	private String time = "";
	/**
	 * Stays null when the two-argument constructor is used; rows then show only the channel name
	 * and logo.
	 */
	private List<DateDealBillChild> playlist;

	public TvInfoAdapter(Context context, List<ChannelBean> mPlayBeans) {
		inflater = LayoutInflater.from(context);
		this.list = mPlayBeans;
		if (loader == null) {
			loader = new ImageLoader_1(context);
		}
	}

	public TvInfoAdapter(Context context, List<ChannelBean> mPlayBeans,List<DateDealBillChild> playlisit) {
		inflater = LayoutInflater.from(context);
		this.list = mPlayBeans;
		this.playlist = playlisit;
		if (loader == null) {
			loader = new ImageLoader_1(context);
		}
	}
	
	public List<ChannelBean> getList(){
		return list;
	}
	
	/**
	 * Null arguments keep the current lists, and the view is redrawn in every case.
	 */
	public void setList(List<ChannelBean> mPlayBeans,List<DateDealBillChild> playlisit){
		if(mPlayBeans != null){
			this.list = mPlayBeans;
		}
		if(playlisit!=null){
			this.playlist = playlisit;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Recycled rows are reused without a holder, so each call looks up the four child views
		// again with findViewById.
		if (convertView != null)
			view = convertView;
		else
			view = inflater.inflate(R.layout.tv_info_list, null);

		ImageView iv_mark = (ImageView) view.findViewById(R.id.iv_mark);
		TextView tv = (TextView) view.findViewById(R.id.tv_tv_info);
		TextView tv_living_content = (TextView) view.findViewById(R.id.tv_living_content);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_living_time);
		// With no programme list, the time and programme text views are left unset.
		if(playlist != null && playlist.size()>0){
			time = playlist.get(position).getStartTime();
			tv_time.setText(StringUtil.strDT2HM(time));
			tv_living_content.setText(playlist.get(position).getName());
		}
		// Channel name and picture path are trimmed, so both must be non-null.
		tv.setText(list.get(position).getName().trim());
		iv_mark.setScaleType(ImageView.ScaleType.FIT_XY);
		loader.DisplayImage(Configs.addUrl + list.get(position).getChannelPic().trim(), iv_mark);

		return view;
	}

}
