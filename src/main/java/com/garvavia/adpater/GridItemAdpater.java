/*
 * Supplies the sub-item cells of one category grid; each cell shows a name and, when tapped, opens
 * Demend_ListActivity for that item. Cell views are reused without a holder. A new click listener
 * is attached on each bind, so the listener always captures the bean now at that position.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.cn.main.Demend_ListActivity;
import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.bean.DemendAllBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能简述：点播grid里面的item的适配器
 */
public class GridItemAdpater extends BaseAdapter
{
    
    private List<DemendAllBean> itemlist;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The given list is used directly, not copied; a null list (the category id has no map entry)
     * leaves the grid empty.
     */
    public GridItemAdpater(Context c, List<DemendAllBean> list)
    {
        mContext = c;
        mInflater = LayoutInflater.from(c);
        // The empty default is what makes a null argument produce a grid with no cells.
        itemlist = new ArrayList<DemendAllBean>();
        if (list != null)
        {
            this.itemlist = list;
        }
    }
    
    @Override
    public int getCount()
    {
        return itemlist.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return itemlist.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemview;
        if (convertView == null)
        {
            itemview = mInflater.inflate(R.layout.gridview_item, null);
        }
        else
        {
            itemview = convertView;
        }
        TextView tv_item =  (TextView) itemview.findViewById(R.id.tv_gridview_item);
        if(itemlist!=null&&itemlist.size()>0) {
            final DemendAllBean bean = itemlist.get(position);
            
            // The name is trimmed for display, so a null name throws NullPointerException.
            String text = bean.getName().trim();
            tv_item.setText(text);
            tv_item.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The activity receives a fixed on-demand title, the item's id and its
                    // untrimmed name.
                    Intent demand = new Intent(mContext, Demend_ListActivity.class);
                    demand.putExtra("title", "点播");
                    demand.putExtra("id", bean.getId());
                    demand.putExtra("name", bean.getName());
                    System.out.println("bean.getName()=="+bean.getName());
                    mContext.startActivity(demand);
                }
            });
        }
        
        return itemview;
    }
}
