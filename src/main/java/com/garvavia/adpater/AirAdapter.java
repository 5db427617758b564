/*
 * Binds a channel list to rows that show each channel's logo and name next to a programme taken
 * from a second, parallel playlist. Row i pairs list element i with playlist element i, so both
 * lists are read by the same position. setList can replace either list on its own before the
 * refresh. Logos load through ImageLoader from Configs.addUrl joined to the trimmed picture path.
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
import com.garvavia.untils.ImageLoader;
import com.garvavia.untils.StringUtil;

import java.util.List;

public class AirAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ChannelBean> list;
	/**
	 * Overwritten for each row whenever the playlist is non-empty, so it only ever holds the start
	 * time of the row bound last.
	 */
	private String time = "";
	private ImageLoader loader;
	private List<DateDealBillChild> playlist;

	public AirAdapter(Context context, List<ChannelBean> mPlayBeans,List<DateDealBillChild> playlist) {
		this.inflater = LayoutInflater.from(context);
		this.list = mPlayBeans;
		this.playlist = playlist;
		loader=new ImageLoader(context);
	}

	public List<ChannelBean> getList() {
		return list;
	}

	/**
	 * A null argument keeps the current list, so a caller can replace just one of the two lists;
	 * notifyDataSetChanged runs in every case.
	 */
	public void setList(List<ChannelBean> mPlayBeans,List<DateDealBillChild> playlist) {
		if(mPlayBeans!=null){
			this.list = mPlayBeans;
		}
		if(playlist!=null){
			this.playlist = playlist;
		}
		this.notifyDataSetChanged();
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		View air_view = null;
		if (convertView != null) {
			air_view = convertView;
		} else {
			air_view = inflater.inflate(R.layout.air_info_list, null);
		}
		ImageView iv_mark = (ImageView) air_view.findViewById(R.id.iv_mark);//频道logo
		TextView tv_info = (TextView) air_view.findViewById(R.id.tv_air_info);// 频道名称
		TextView tv_time = (TextView) air_view.findViewById(R.id.tv_air_time);// 开始时间
		TextView tv_content = (TextView) air_view.findViewById(R.id.tv_air_content);//节目名称
		// With a non-empty playlist the row reads playlist.get(position), so the playlist must
		// have at least getCount() entries or this throws IndexOutOfBoundsException. A null or
		// empty playlist shows the maintenance text and leaves the time view as it was inflated or
		// recycled.
		if(playlist!=null&&playlist.size()>0){
			time=playlist.get(position).getStartTime();
			if(time!=null&&!"".equals(time)){
				tv_time.setText(StringUtil.strDT2HM(time));
			}else {
				tv_time.setText("00:00");
			}
			tv_content.setText(playlist.get(position).getName());
		}else {
			tv_content.setText("维护中");
		}
		
		tv_info.setText(list.get(position).getName().trim());
		// The channel name and picture path are trimmed without a null check, so a bean missing
		// either one throws NullPointerException.
		loader.DisplayImage(Configs.addUrl+list.get(position).getChannelPic().trim(), iv_mark);//设置DisplayImage异步加载图片
		return air_view;
	}
}
