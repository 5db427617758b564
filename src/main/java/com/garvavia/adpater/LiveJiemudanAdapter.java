/*
 * Shows a programme schedule for one date as rows of start time and name, and highlights "live"
 * entries only when that date is today. getCurDay runs in the constructor and in setList. It
 * parses the schedule date and today's date and, when they match, records the index of the last
 * "live" entry for getPositon. getView binds recycled rows, resetting the live styling first and
 * reapplying it only when both the date check and the row type agree.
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
import java.util.Date;
import java.util.List;

public class LiveJiemudanAdapter extends BaseAdapter{

	private List<DateDealBillChild> listchild = new ArrayList<DateDealBillChild>();
	private LayoutInflater inflater;
	private String  type;
	/**
	 * date is fixed at construction and setList reuses it, so a new list is treated as belonging
	 * to the same date.
	 */
	private String date;
	private int position=0;
	private String starttime="",name="";
	private Date scheduleDate=null;
	/**
	 * Today's date as computed by the last getCurDay call; it is not refreshed on each bind, so an
	 * adapter built before midnight keeps comparing against the earlier day.
	 */
	private Date curentdate=null;
	
	public LiveJiemudanAdapter(Context context,List<DateDealBillChild> list,String date)
	{
		this.inflater=LayoutInflater.from(context);
		this.date=date;
		this.listchild=list;
		getCurDay();
	}
	
	public void setList(List<DateDealBillChild> list){
		
		// Clears the previously held list in place, so the caller's old list is emptied; the same
		// list object passed again is kept. notifyDataSetChanged is not called here.
		if (listchild != list) listchild.clear();
		this.listchild=list;		
		getCurDay();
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
				// Undoes any live styling left by the row's previous entry.
				resetViewHolder(holder);
			}		
			if (listchild != null && listchild.size() > 0) {
				
				// These fields are overwritten on every bind, and the live check below reads type
				// from here.
				type = listchild.get(position).getType();
				starttime = listchild.get(position).getStartTime().trim();
				name = listchild.get(position).getName().trim();
				
				if (starttime != null && !"".equals(starttime)) {
					holder.tv_time.setText(StringUtil.strDT2HM(starttime));
				}else{
					holder.tv_time.setText("00:00");
				}
				if (!"".equals(name)) {
					holder.tv_name.setText(name);
				}else{
					// An empty name shows a placeholder string that differs from the one
					// LiveInfoAdapter uses.
					holder.tv_name.setText("维护中");
				}
			
			}
			// scheduleDate stays null while no date has been given, so no row is highlighted then.
			if (curentdate.equals(scheduleDate)) {
				
				if ("live".equals(type)) {
					// Every row whose type is "live" on today's schedule gets this styling, not
					// only the one at the recorded position.
					holder.tv_time.setText("正在直播");
					holder.tv_time.setTextColor(Color.WHITE);
					holder.tv_name.setTextColor(Color.WHITE);
					holder.tv_name.setBackgroundColor(0xff3b9ac6);
					holder.tv_time.setBackgroundColor(0xff3b9ac6);
					holder.iv_live.setBackgroundResource(R.drawable.play_dir_living);
				}
				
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
	
	/**
	 * scheduleDate is parsed only from a non-empty date; otherwise it keeps its previous value. The
	 * "live" index is recomputed only when the date is today. Otherwise position keeps its old
	 * value, the last match winning.
	 */
	private void getCurDay()
	{
		if (null != date && !"".equals(date)) {
			
			scheduleDate=StringUtil.getStr2Date(date);
		}
		// Today's date is built as a string and parsed with the same getStr2Date as the schedule
		// date, so the equals check compares two values produced the same way.
		curentdate = StringUtil.getStr2Date(StringUtil.getCurentDateAsString());
		if (curentdate.equals(scheduleDate)&&listchild!=null&&listchild.size()>0) {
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
	
	
	
}
