/*
 * Renders a news list in which each MainJsonBean picks one of three row layouts from its newsAttr
 * value. Two of them are text-and-picture layouts that differ only in their type icon, and the
 * third is a gallery layout showing three pictures. getView asks getItemViewType for the row type.
 * It then either inflates and tags a matching ViewHolder or clears the recycled holder's images
 * and text, and then binds the item. getItemViewType also stores the current item in the bean
 * field that getView reads, so the two calls share state and must run in that order.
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
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.untils.ImageLoader_1;

import java.util.ArrayList;
import java.util.List;

public class ListAdpater extends BaseAdapter{

	private List<MainJsonBean> list=new ArrayList<MainJsonBean>();
	/**
	 * These values are the view types returned to the list; they must stay in the range 0 to
	 * getViewTypeCount() - 1.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	private LayoutInflater inflater;
	private ImageLoader_1 loader;
	/**
	 * Set by each getItemViewType call and read by the getView binding that follows; it is not a
	 * per-row value.
	 */
	private MainJsonBean bean;
	private Context context;

	public ListAdpater(Context context,List<MainJsonBean> list)
	{
		this.inflater=LayoutInflater.from(context);
		// Held by reference, so clearList empties the caller's list too.
		this.list=list;
		loader=new ImageLoader_1(context);
		this.context=context;
	}
	
	public void setList(List<MainJsonBean> list){
		if(list!=null){
			this.list=list;
			this.notifyDataSetChanged();
		}
	}
	
	public void clearList(){
		if(list!=null)
		{
			list.clear();
		}
		this.notifyDataSetChanged();
		
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public int getItemViewType(int position) {
				
		bean=list.get(position);
		
		// Spaces are trimmed before parsing, so " 2 " gives 2; a non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		int newsAttr = Integer.valueOf(bean.getNewsAttr().trim());
		
	   if (newsAttr == 0) {
		   return TYPE_1;
	}
	   if (newsAttr == 1) {
		return TYPE_2;
	}
	   if (newsAttr == 2) {
		return TYPE_3;
	}
		// Any other number, such as 5 or -1, falls back to the plain text row type.
		return TYPE_1;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct types above so the list keeps a separate recycle pool
		// per type.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder1 holder1=null;
		ViewHolder2 holder2=null;
		ViewHolder3 holder3=null;
        // This call also sets bean to list.get(position); the binding below depends on it, so it
        // must stay before the bind switch.
        int type = getItemViewType(position);
        // The list only hands back a convertView of the same view type, so the holder cast in the
        // else branch matches the layout inflated here.
        if (convertView==null) {
        	
        	
     
			switch (type) {
        	
        	case TYPE_1:
        		holder1=new ViewHolder1();
     			convertView=inflater.inflate(R.layout.news_content_list,null);
     			holder1.iv_content_image=(ImageView) convertView.findViewById(R.id.iv_content_image);//图片对象
     			holder1.tv_content_content_list=(TextView) convertView.findViewById(R.id.tv_content_content_list);
     			holder1.pubTime   = (TextView) convertView.findViewById(R.id.tv_time);
     			holder1.visitNumber   = (TextView) convertView.findViewById(R.id.tv_click_number);
     			holder1.contenttypeimge   = (ImageView) convertView.findViewById(R.id.contenttypeimage);
     			convertView.setTag(holder1);
        		
				break;
			case TYPE_2:
				holder2=new ViewHolder2();
     			// TYPE_2 inflates the same layout as TYPE_1; the two differ only by the icon set
     			// when binding.
     			convertView=inflater.inflate(R.layout.news_content_list,null);
     			holder2.iv_content_image=(ImageView) convertView.findViewById(R.id.iv_content_image);//图片对象
     			holder2.tv_content_content_list=(TextView) convertView.findViewById(R.id.tv_content_content_list);
     			holder2.pubTime   = (TextView) convertView.findViewById(R.id.tv_time);
     			holder2.contenttypeimge   = (ImageView) convertView.findViewById(R.id.contenttypeimage);
     			holder2.visitNumber   = (TextView) convertView.findViewById(R.id.tv_click_number);
     			convertView.setTag(holder2);				
				break;
			case TYPE_3:
				holder3=new ViewHolder3();		
				// The gallery layout has one title and three image slots, filled from the first
				// three entries of getAtbeanlist.
				convertView=inflater.inflate(R.layout.news_content_list_tuji,null);
				holder3.tv_content_content_list_tuji=(TextView) convertView.findViewById(R.id.tv_content_content_list_tuji);
				holder3.iv_content_image1=(ImageView) convertView.findViewById(R.id.iv_content_image1);
				holder3.iv_content_image2=(ImageView) convertView.findViewById(R.id.iv_content_image2);
				holder3.iv_content_image3=(ImageView) convertView.findViewById(R.id.iv_content_image3);
				convertView.setTag(holder3);
				
				break;
				
				
				
        	}
		}else {
			
			
			
			switch (type) {
			case TYPE_1:
				holder1=(ViewHolder1) convertView.getTag();
				// Clearing images and text before rebinding stops a recycled row from briefly
				// showing the previous item's pictures while the loader fetches new ones.
				holder1.contenttypeimge.setImageBitmap(null);
				holder1.iv_content_image.setImageBitmap(null);
				holder1.tv_content_content_list.setText(null);
					
			break;

			case TYPE_2:
				holder2=(ViewHolder2) convertView.getTag();
				holder2.contenttypeimge.setImageBitmap(null);
    			holder2.iv_content_image.setImageBitmap(null);
    			holder2.tv_content_content_list.setText(null);
			break;
				
			case TYPE_3:
				holder3=(ViewHolder3) convertView.getTag();
				holder3.tv_content_content_list_tuji.setText(null);
				holder3.iv_content_image1.setImageBitmap(null);
    			holder3.iv_content_image2.setImageBitmap(null);
    			holder3.iv_content_image3.setImageBitmap(null);
    			break;
			}
  
		}
		switch (type) {
        case TYPE_1:

    			if(bean!=null){
    				holder1.tv_content_content_list.setText(bean.getName().trim());
    				if(bean.getNewsPic()!=null && !bean.getNewsPic().equals("")){
    					
    					// a recycled row may have hidden its image
    					holder1.iv_content_image.setVisibility(View.VISIBLE);
    					loader.DisplayImage(bean.getNewsPic().trim(), holder1.iv_content_image);
    				}else{
    					
    					holder1.iv_content_image.setVisibility(View.GONE);
    				}
    				
      			    holder1.contenttypeimge.setImageResource(R.drawable.wenziicon);
      			    holder1.pubTime.setText(bean.getPubtime());
      			    // Concatenating with an empty string turns the click count into a String for
      			    // setText.
      			    holder1.visitNumber.setText(bean.getClickCount()+"");
    				
    			} 
    			
    			break;
        case TYPE_2:
            if(bean!=null){
            	holder2.contenttypeimge.setImageResource(R.drawable.shipinicon);
            	holder2.tv_content_content_list.setText(bean.getName().trim());
      			
				if(bean.getNewsPic()!=null && !bean.getNewsPic().equals("")){
					
					holder2.iv_content_image.setVisibility(View.VISIBLE);
					loader.DisplayImage(bean.getNewsPic().trim(), holder2.iv_content_image);
					
				}else{
					
					holder2.iv_content_image.setVisibility(View.GONE);
				}
				holder2.pubTime.setText(bean.getPubtime());
				holder2.visitNumber.setText(bean.getClickCount()+"");
								
            }  
            	break;
        case TYPE_3:
        	
        	if(bean!=null){
        		holder3.tv_content_content_list_tuji.setText(bean.getName().trim());
        		// Requires at least three entries in getAtbeanlist; with fewer, get(1) or get(2)
        		// throws IndexOutOfBoundsException.
        		loader.DisplayImage(bean.getAtbeanlist().get(0).getPicPath().trim(), holder3.iv_content_image1);
        		loader.DisplayImage(bean.getAtbeanlist().get(1).getPicPath().trim(), holder3.iv_content_image2);
        		loader.DisplayImage(bean.getAtbeanlist().get(2).getPicPath().trim(), holder3.iv_content_image3);

        	}                  
        	break;
        	
        default:
            break;

        }
		
	
		return convertView;
	}	
	
	/**
	 * ViewHolder1 and ViewHolder2 have the same fields; keeping them as separate classes ties each
	 * tag cast to its own view type.
	 */
	private class ViewHolder1{
		
		private ImageView iv_content_image;
		private TextView tv_content_content_list;
		private TextView pubTime, visitNumber;
		private ImageView contenttypeimge;
			
	}
	private class ViewHolder2{
		
		private ImageView iv_content_image;
		private TextView tv_content_content_list;
		private TextView pubTime, visitNumber;
		private ImageView contenttypeimge;
		
		
	}
	private class ViewHolder3{
		
		private TextView tv_content_content_list_tuji;
		private ImageView iv_content_image1;
		private ImageView iv_content_image2;
		private ImageView iv_content_image3;
		
	}
	

}
