/*
 * Lists a day's programme entries as rows of start time and name, and highlights the entry whose
 * type is "live". The constructor and setList both scan the list and keep the index of the last
 * "live" entry, which getPositon returns so a caller can scroll to it. getView binds each recycled
 * row, first undoing the live styling with resetViewHolder, then applying it again only to a live
 * row.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.bean.DateDealBillChild;
import com.garvavia.untils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveInfoAdapter extends BaseAdapter{

	private List<DateDealBillChild> listchild = new ArrayList<DateDealBillChild>();
	private LayoutInflater inflater;
	private String  type;
	/**
	 * Defaults to 0 and is only overwritten when a "live" entry is found, so a list without one
	 * keeps the previous index.
	 */
	private int position=0;
	private String starttime="",name="";
	
	public LiveInfoAdapter(Context context,List<DateDealBillChild> list)
	{
		this.inflater=LayoutInflater.from(context);
		
		this.listchild=list;
		
		if(listchild!=null){
			for (int i = 0; i < listchild.size(); i++) 
			{
				String type=listchild.get(i).getType();
				if("live".equals(type))
				{
					position=i;				
					
				}
			}
		}
	}
	
	
	public void setList(List<DateDealBillChild> list){
		
		this.listchild=list;
		if(listchild!=null){
			for (int i = 0; i < listchild.size(); i++) 
			{
				String type=listchild.get(i).getType();
				if("live".equals(type))
				{
					
					// Later matches overwrite earlier ones, so live entries at 2 and 5 leave 5.
					position=i;
					
				}
			}
		}
		this.notifyDataSetChanged();
	}
	
	public int getPositon(){
		return position;
		
	}
	
	
	
	@Override
	public int getCount() {
		return listchild.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listchild.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
			if(convertView==null){
				holder= new ViewHolder();
				convertView=inflater.inflate(R.layout.livelistitem, null);
				holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time_live);
				holder.tv_name=(TextView) convertView.findViewById(R.id.live_tv_tv_info);
				holder.iv_live=(ImageView) convertView.findViewById(R.id.iv_live);
				
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
				// A recycled row may have been the live row; without this reset its white text,
				// colored background and living icon would carry over to an ordinary entry.
				resetViewHolder(holder);
			}
			
		
			if (listchild != null && listchild.size() > 0) {
				
				// type, starttime and name are fields shared across calls and overwritten on every
				// bind; the live check below reads the type set here.
				type = listchild.get(position).getType();
				starttime = listchild.get(position).getStartTime().trim();
				name = listchild.get(position).getName().trim();
				
				if (starttime != null && !"".equals(starttime)) {
					// Start times are converted for display by StringUtil.strDT2HM, and an empty
					// one shows "00:00".
					holder.tv_time.setText(StringUtil.strDT2HM(starttime));
				}else{
					holder.tv_time.setText("00:00");
				}
				if (!"".equals(name)) {
					holder.tv_name.setText(name);
				}else{
					holder.tv_name.setText("加载中");
				}
				
			}

			if("live".equals(type))
			{
				
				// The live row replaces its time with a fixed label, so its start time is not
				// shown.
				holder.tv_time.setText("正在直播");
				holder.tv_time.setTextColor(Color.WHITE);
				holder.tv_name.setTextColor(Color.WHITE);
				holder.tv_name.setBackgroundColor(0xff3b9ac6);
				holder.tv_time.setBackgroundColor(0xff3b9ac6);
				holder.iv_live.setBackgroundResource(R.drawable.play_dir_living);
			}
			return convertView;
		
	}
	private class ViewHolder{
		private TextView tv_time;
		private TextView tv_name;
		private ImageView iv_live;
		
	}
	
	private void resetViewHolder(ViewHolder holder) {
		holder.tv_time.setBackgroundColor(Color.TRANSPARENT);
		holder.tv_time.setTextColor(0xff777777);
		holder.tv_name.setBackgroundColor(Color.WHITE);
		holder.tv_name.setTextColor(0xff999999);
		holder.iv_live.setBackgroundResource(R.drawable.play_dir);
	}
	
	
}
