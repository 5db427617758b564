/*
 * Lists the programme entries of one DateDealBillBean, with one row per entry showing a start time
 * and a name, and live entries drawn highlighted. Rows are recycled through a ViewHolder stored as
 * the view tag. Before each reuse, resetViewHolder restores the normal colours and icon, so a live
 * style does not carry over to another row. Tapping a row's container checks the url field and
 * either opens RtspActivity with it as playUrl or shows an invalid-address toast.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.cn.main.R;
import com.garvavia.cn.main.RtspActivity;
import com.garvavia.core.datedeal.bean.DateDealBillBean;
import com.garvavia.core.datedeal.bean.DateDealBillChild;
import com.garvavia.untils.ShowToast;
import com.garvavia.untils.StringUtil;

import java.util.List;

/**
 * 
 * 功能简述： 点播数据适配器
 */
public class AirInfoAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<DateDealBillChild> listchild;
    private Context context;
    private String starttime = "";
    private String name = "";
    /**
     * Set from the current row in getView and read right after that to choose the live style.
     */
    private String type;

    public AirInfoAdapter(Context context, DateDealBillBean dateDealBillBean)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The bean's child list is used directly, and getCount calls size on it, so the bean must
        // not return null here.
        this.listchild = dateDealBillBean.getChilds();
    }
    
    @Override
    public int getCount()
    {
        return listchild.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return listchild.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * One field shared by every row's listener; each click overwrites it before the check.
     */
    private String url;

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null) // 空,则加载布局,否则重复使用布局

        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.livelistitem, null); // 加载布局
            
            holder.tv_time = (TextView) convertView.findViewById(R.id.live_iv_mark);
            holder.tv_name = (TextView) convertView.findViewById(R.id.live_tv_tv_info);
            holder.ll_live = (LinearLayout) convertView.findViewById(R.id.ll_live);
            holder.iv_live = (ImageView) convertView.findViewById(R.id.iv_live);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
            // Only recycled rows need the reset, because freshly inflated ones still carry the
            // layout's own styling.
            resetViewHolder(holder);
        }
        if (listchild != null && listchild.size() > 0)
        {
            type =listchild.get(position).getType();
            // trim runs before the null check below, so a null start time or name throws
            // NullPointerException here; the check only catches the empty string.
            starttime = listchild.get(position).getStartTime().trim();
            name = listchild.get(position).getName().trim();
            if (starttime != null && !"".equals(starttime))
            {
                holder.tv_time.setText(StringUtil.strDT2HM(starttime));
            }
            else
            {
                holder.tv_time.setText("00:00");
            }
            // An empty name is replaced by the maintenance text.
            if(!"".equals(name)){
                holder.tv_name.setText(name);
            }else {
                holder.tv_name.setText("维护中");
            }
        }
        // A live row replaces the formatted time with the live label and gives both text views the
        // same blue background; resetViewHolder undoes each of these changes when the row is
        // reused.
        if ("live".equals(type)){
            holder.tv_time.setText("正在直播");
            holder.tv_time.setTextColor(Color.WHITE);
            holder.tv_name.setTextColor(Color.WHITE);
            holder.tv_name.setBackgroundColor(0xFF3B9AC6);
            holder.tv_time.setBackgroundColor(0xFF3B9AC6);
            holder.iv_live.setBackgroundResource(R.drawable.play_dir_living);
        }
        // A fresh listener is attached on every bind, replacing the one left from the row's
        // previous position.
        holder.ll_live.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                    url ="";
                    if (url != null && !url.equals(""))
                    {
                         Intent service = new Intent(context,RtspActivity.class);
                         service.putExtra("playUrl", url);
            			 context.startActivity(service);
                    }
                    else
                    {
                        ShowToast.Showtoasts(context, "播放地址无效");
                    }
            }
        });
        return convertView;
    }
    
    /**
     * Caches the four child views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder
    {
        private TextView tv_time;
        private TextView tv_name;
        private LinearLayout ll_live;
        private ImageView iv_live;
    }
    
    // 复用的条目先恢复为非直播样式
    private void resetViewHolder(ViewHolder viewHolder)
    {
        // Every property the live branch changes is set back here: both backgrounds, both text
        // colours and the icon.
        viewHolder.tv_time.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.tv_time.setTextColor(0xFF777777);
        viewHolder.tv_name.setBackgroundColor(Color.WHITE);
        viewHolder.tv_name.setTextColor(0xFF999999);
        viewHolder.iv_live.setBackgroundResource(R.drawable.play_dir);
    }
}
