/*
 * Binds a list of DemendAllBean items to grid cells, each showing a name and the first of its node
 * pictures, and opens Demend_ListActivity with that item's id and name when the picture is tapped.
 * setData swaps the list and refreshes the grid, and getCount treats a null list as empty.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.cn.main.Demend_ListActivity;
import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.untils.ImageLoader_1;

import java.util.List;

public class GridViewItem2Adapter extends BaseAdapter{
	private Context mContext;
	private List<DemendAllBean> mPlayBeans;
	private  ImageLoader_1 loader;
	public GridViewItem2Adapter(Context mContext,
			List<DemendAllBean> mPlayBeans) {
		loader = new ImageLoader_1(mContext);
		this.mContext = mContext;
		this.mPlayBeans = mPlayBeans;
	}
	public void setData(List<DemendAllBean> items){
		mPlayBeans = items;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mPlayBeans == null ? 0 : mPlayBeans.size();
	}

	@Override
	public DemendAllBean getItem(int position) {
		return mPlayBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new cell is inflated on every call and convertView is not reused, so each bind does
		// its own findViewById lookups.
		View view = View.inflate(mContext, R.layout.item2_grid, null);
		ImageView iv_noid_pic=(ImageView) view.findViewById(R.id.iv_noid_pic);
		TextView tv_noid_name=(TextView) view.findViewById(R.id.tv_noid_name);
		tv_noid_name.setText(mPlayBeans.get(position).getName()+"");
		// An item with a null or empty picture list passes an empty string to the loader instead
		// of a URL.
		loader.DisplayImage((mPlayBeans.get(position).getNodepics()!=null && mPlayBeans.get(position).getNodepics().size()>0?mPlayBeans.get(position).getNodepics().get(0):""), iv_noid_pic);
		iv_noid_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,Demend_ListActivity.class);
				intent.putExtra("title", "点播");
				// position is final and captured, so the click reads mPlayBeans at tap time; after
				// setData the same index can point to a different item until the grid rebinds.
				intent.putExtra("id", mPlayBeans.get(position).getId());
				intent.putExtra("name", mPlayBeans.get(position).getName());
				mContext.startActivity(intent);
			}
		});
		
		return view;
		
		
	}

}
