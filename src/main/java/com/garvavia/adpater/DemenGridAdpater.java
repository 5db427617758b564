/*
 * Feeds a grid of on-demand items, each cell showing a stretched picture, a name and the date part
 * of its publish time. Cells are recycled through a ViewHolder kept in the view tag, and pictures
 * load through ImageLoader_1 from the trimmed path. setList swaps the backing list and refreshes
 * the grid.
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
public class DemenGridAdpater extends BaseAdapter
{
    private LayoutInflater mInflater;
    private ImageLoader_1 mImageLoader;
    /**
     * The initial empty list is replaced by the constructor argument, so passing null there makes
     * getCount throw.
     */
    private List<MainJsonBean> mainhson = new ArrayList<MainJsonBean>();

    public DemenGridAdpater(Context c, List<MainJsonBean> list)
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
        // A null list keeps the current data, but the grid is still notified.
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
            convertView= mInflater.inflate(R.layout.gridview_list, null); // 加载布局
            
            holder.tv_time =  (TextView)convertView.findViewById(R.id.tv_time);
            holder.tv_gridview_name = (TextView)convertView.findViewById(R.id.tv_gridview_name);
            holder.iv_gridview_list = (ImageView)convertView.findViewById(R.id.iv_gridview_list);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        if(mainhson!=null){
        	// getNewsPic and getPubtime are used without null checks, so a null value throws here
        	// or when contains is called below.
        	String path=mainhson.get(position).getNewsPic().trim();
        	holder.iv_gridview_list.setScaleType(ImageView.ScaleType.FIT_XY);//图片拉伸填满ImageView
        	mImageLoader.DisplayImage(path, holder.iv_gridview_list);
        	holder.tv_gridview_name.setText(mainhson.get(position).getName());//点播名称
        	String time = mainhson.get(position).getPubtime();
        	// 只显示日期部分
        	if (time.contains(" ")) {
        		// Keeps only the text before the first space, so "abc def" becomes "abc"; a
        		// publish time with no space is shown whole.
        		time = time.substring(0, time.indexOf(" "));
    		}
        	holder.tv_time.setText(time);
        }
        return convertView;
    }
    
    private class ViewHolder
    {
       private  ImageView iv_gridview_list;//点播图片
       private TextView tv_time;
       private TextView tv_gridview_name;
    }
}
