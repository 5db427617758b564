/*
 * Feeds an endlessly scrolling gallery of banner images taken from MainJsonBean news pictures,
 * loading each through ImageLoader_1. getItem, getItemId and getView map the huge position range
 * back onto the real list by taking the position modulo the list size. Each row's ImageView is
 * sized twice: to the constructor's width when the row is inflated, then to the full screen width
 * with a fixed aspect ratio on every bind.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.untils.ImageLoader_1;

import java.util.ArrayList;
import java.util.List;

public class HomeGalleryAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<MainJsonBean> list=new ArrayList<MainJsonBean>();
	private int width;
	private Context context;
	private ImageLoader_1 loader;
	
	public HomeGalleryAdapter(Context cxt,List<MainJsonBean> list,int width){
		this.inflater=LayoutInflater.from(cxt);
		this.list=list;
		this.width=width;
		this.context=cxt;
		loader=new ImageLoader_1(cxt);		
	}

	public int getCount() {
		// A non-empty list reports Integer.MAX_VALUE items so the gallery can keep scrolling. An
		// empty list reports 0.
		return (list.size()>0?Integer.MAX_VALUE:0);
	}

	public Object getItem(int position) {
		// Positions past the end wrap around; for example, with 3 items, position 7 maps to item
		// 1.
		if(position>=list.size()){
			position=position%list.size();
		}
		return list.get(position);
	}

	public long getItemId(int position) {
		if(position>=list.size()){
			position=position%list.size();
		}
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder =null;
		// Recycled rows carry their ViewHolder in the tag, so the width set here is applied only
		// once per inflated row.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.main_home_gallery_item,null);
			holder.img=(ImageView) convertView.findViewById(R.id.main_home_gallery_item_img); 
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.img  
	                .getLayoutParams();  
	        lp.width = width; 
	        holder.img.setLayoutParams(lp);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		if(list!=null){
			// Uses the same wrapping as getItem, so for example position 5 of a 2-item list binds
			// item 1.
			MainJsonBean bean=list.get(position%list.size());
			String url=bean.getNewsPic();
			if(list!=null){
				loader.DisplayImage(url, this.getImageHW(holder.img));
			}else{
				holder.img.setImageResource(R.drawable.replace);
			}
		}

		
		return convertView;
	}
	
	
	private class ViewHolder{
		
		private ImageView img;
		
	}

	
	public List<MainJsonBean> getList() {
		return list;
	}

	/**
	 * Only replaces the reference; notifyDataSetChanged is not called here.
	 */
	public void setList(List<MainJsonBean> list) {
		this.list = list;
	}
	
	private ImageView getImageHW(ImageView imageview) {
		//修改播放图大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// Keeps a 1.85:1 width-to-height ratio, so a 1080-pixel-wide screen gives (int)(1080 /
		// 1.85f) = 583.
		int height = (int) (screenWidth / 1.85f);
		LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) imageview
				.getLayoutParams();
		parms.height = height;
		// Overrides the width that was set at inflation with the full screen width.
		parms.width = screenWidth;
		imageview.setLayoutParams(parms);
		return imageview;
	}

}
