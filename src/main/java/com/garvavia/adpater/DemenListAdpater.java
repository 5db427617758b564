/*
 * Feeds a list of on-demand items, each row showing a picture, a title, the publish time and a
 * fixed content-type label. Rows are recycled through a ViewHolder kept in the view tag, and
 * pictures load through ImageLoader_1. setList swaps the backing list and refreshes.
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

/**
 * 
 * 功能简述： 点播
 */
public class DemenListAdpater extends BaseAdapter
{
    private LayoutInflater mInflater;
    private ImageLoader_1 mImageLoader;
    /**
     * Replaced by the constructor argument, so a null passed there makes getCount throw.
     */
    private List<MainJsonBean> mainhson = new ArrayList<MainJsonBean>();

    public DemenListAdpater(Context c, List<MainJsonBean> list)
    {
        mInflater = LayoutInflater.from(c);
        this.mImageLoader = new ImageLoader_1(c);
        this.mainhson = list;
    }
    
    /**
     * 设置list
     * 
     *@param list
     */
    public void setList(List<MainJsonBean> list)
    {
        // A null list keeps the current data, but the list is still notified.
        if(list!=null){
            this.mainhson = list;
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return mainhson.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return mainhson.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null) // 空,则加载布局,否则重复使用布局
        
        {
            holder = new ViewHolder();
            convertView= mInflater.inflate(R.layout.demand_item, null); // 加载布局
            
            holder.contenttype = (TextView)convertView.findViewById(R.id.contenttype);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            holder.iv_content_image = (ImageView)convertView.findViewById(R.id.iv_content_image);
            holder.tv_content_content_list = (TextView)convertView.findViewById(R.id.tv_content_content_list);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // With a null element this row is not bound and keeps whatever a recycled view last
        // showed.
        if(mainhson!=null&&mainhson.size()>0){
        	// 获取点播list（服务器解析出来的）
			MainJsonBean jsonbean = mainhson.get(position);
			if(jsonbean!=null){
			// The publish time is shown unchanged, unlike the grid adapter, which cuts it at the
			// first space.
			holder.tv_time.setText(jsonbean.getPubtime());
			// The name and picture path are trimmed, so a null in either one throws
			// NullPointerException.
			holder.tv_content_content_list.setText(jsonbean.getName().trim());
			// Every row gets the same video label, whatever the bean holds.
			holder.contenttype.setText("视频");

			String path = jsonbean.getNewsPic().trim();
			mImageLoader.DisplayImage(path, holder.iv_content_image);
			}
        }
        return convertView;
    }
    
    private class ViewHolder
    {
       private  ImageView iv_content_image;//点播图片
       private TextView tv_time;//时间
       private TextView tv_content_content_list;//文字名称
       private TextView contenttype;//内容类型
    }
}
