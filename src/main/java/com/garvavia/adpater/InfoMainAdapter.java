/*
 * Shows subject entries as rows of title, subtitle and image, and opens SubjectSubActivity for the
 * tapped row. Rows are recycled through a ViewHolder stored in the view tag, and images load
 * through ImageLoader_1. setList replaces the data and appendToList adds to it. Both refresh the
 * list, and both ignore null input.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.cn.main.R;
import com.garvavia.cn.main.SubjectSubActivity;
import com.garvavia.core.datedeal.bean.SubjectBean;
import com.garvavia.untils.ImageLoader_1;

import java.util.ArrayList;
import java.util.List;

public class InfoMainAdapter extends BaseAdapter{

	private List<SubjectBean> list=new ArrayList<SubjectBean>();
	private LayoutInflater inflater;
	private ImageLoader_1 loader;
	private Context cxt;

	
	/**
	 * The list passed in is kept by reference, so appendToList later adds into the caller's own
	 * list object.
	 */
	public InfoMainAdapter(Context context,List<SubjectBean> list)
	{
		this.cxt=context;
		this.inflater=LayoutInflater.from(context);
		this.list=list;
		loader=new ImageLoader_1(context);
	}
	
	
	public void setList(List<SubjectBean> list){
		if(list!=null){
			this.list=list;
			this.notifyDataSetChanged();
		}
	}
	
	
	public void appendToList(List<SubjectBean> lists){
		if(lists!=null){
			// Appends after the existing rows, so 10 rows plus 5 new ones give a count of 15.
			this.list.addAll(lists);
			this.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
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
			convertView=inflater.inflate(R.layout.winfo_main_item, null);
			holder.title=(TextView) convertView.findViewById(R.id.info_main_item_title);
			holder.desc=(TextView) convertView.findViewById(R.id.info_main_item_desc);
			holder.img=(ImageView) convertView.findViewById(R.id.info_main_item_img);
			holder.rl=(RelativeLayout) convertView.findViewById(R.id.rl);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// bean is final so the click listener captures this row's item; the listener is replaced
		// on every bind, so a recycled row opens the item it currently shows.
		final SubjectBean bean=list.get(position);
		holder.title.setText(bean.getTitle());
		holder.desc.setText(bean.getSubtitle());
		String path=bean.getImgPath();
		loader.DisplayImage(path, holder.img);
		
		holder.rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(cxt,SubjectSubActivity.class);
				intent.putExtra("id", bean.getId());//id
				// The name extra is a fixed label, while title and imgpath come from the bean.
				intent.putExtra("name", "专题");//name
				intent.putExtra("title", bean.getTitle());//title
				intent.putExtra("imgpath", bean.getImgPath());//imgpath
				cxt.startActivity(intent);
				
			}
		});
		
		return convertView;
	}
	
	
	
	public class ViewHolder{
		private TextView title;
		private TextView desc;
		private ImageView img;
		private RelativeLayout rl;
		
		
		
	}

	
}
