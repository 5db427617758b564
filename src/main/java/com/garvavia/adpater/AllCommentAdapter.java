/*
 * Shows comments with author, age, text and like count, and lets each row toggle a like icon.
 * Child views are looked up again on every bind rather than cached. The like listener only changes
 * what is displayed. The stored like count is read but never written back, so a row that is bound
 * again shows the stored count.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.untils.StringUtil;

import java.util.List;

/**
 * 
 * 功能简述：  所有评论适配器
 */
public class AllCommentAdapter extends BaseAdapter
{
    private List<CommentsBean> list;
    private LayoutInflater inflater;
    
    public AllCommentAdapter(Context context,List<CommentsBean> list)
    {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }
    
    @Override
    public int getCount()
    {
        return list.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View commentview;
        if (convertView != null)
        {
            commentview = convertView;
        }
        else
        {
            commentview = inflater.inflate(R.layout.comment_item, null);
        }
        
        TextView tv_comment_username = (TextView) commentview.findViewById(R.id.tv_comment_username);
        TextView tv_comment_time = (TextView) commentview.findViewById(R.id.tv_comment_time);
        TextView tv_comment_content = (TextView) commentview.findViewById(R.id.tv_comment_content);
        final TextView tv_comment_praise = (TextView) commentview.findViewById(R.id.tv_comment_praise);
        final ImageButton iv_praise = (ImageButton)commentview.findViewById(R.id.iv_praise);
        
        String time = list.get(position).getCommentTime();//评论时间
        
        tv_comment_username.setText(list.get(position).getComment_auth());//评论人
        // The getSC result is shown with a days-ago suffix appended.
        tv_comment_time.setText(StringUtil.getSC(time)+"天前");//评论时间
        tv_comment_content.setText(list.get(position).getComment_contents());//评论内容
        // The praise count is kept as a String and shown exactly as stored.
        tv_comment_praise.setText(list.get(position).getComment_praise_count());//点赞数
        iv_praise.setOnClickListener(new View.OnClickListener()
        {
            // This toggle belongs to one listener, and each bind creates a new listener, so a
            // freshly bound row always starts in the not-yet-liked state.
            boolean isclick = true;                   
            @Override
            public void onClick(View v)
            {
                // The displayed count is always computed from the stored value, so a stored "12"
                // shows as "13" on every liking tap, never higher. Taps alternate between the
                // liked and unliked icons.
                if(isclick){
                    String count = list.get(position).getComment_praise_count();
                    try {
                        tv_comment_praise.setText(String.valueOf(Integer.parseInt(count) + 1));
                    } catch (NumberFormatException e) {
                        tv_comment_praise.setText(count + 1);
                    }
                    iv_praise.setBackgroundResource(R.drawable.praised);//点赞后变色
               }else { 
                   iv_praise.setBackgroundResource(R.drawable.praise);//再点击时不变色    
            }
                isclick = !isclick;
        }
    });
        return commentview;
    }
}
