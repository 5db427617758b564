/*
 * Binds MainJsonBean items to a grid of cells, each showing a picture, a name and the number of
 * entries in the item's attached list. getView reuses cells through a ViewHolder tag and copies
 * the current item's picture path and name into the path and name fields. It then sets the texts
 * and hands the path to ImageLoader_1.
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

import java.util.List;

public class SpecialGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MainJsonBean> mlist;
	private ImageLoader_1 mImageLoader;
	/**
	 * Hold the last bound picture path and name between getView calls; both are overwritten
	 * whenever the list is non-empty.
	 */
	private String path = "";
	private String name = "";

	public SpecialGridAdapter(Context c, List<MainJsonBean> list) {
		mlist = list;
		mInflater = LayoutInflater.from(c);
		mImageLoader = new ImageLoader_1(c);
	}

	/**
	 * A null argument keeps the current list, but the grid is still told to redraw.
	 */
	public void setList(List<MainJsonBean> list) {
		if (list != null) {
			mlist = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and an id of 0 for every position, so callers must read items from the list
		// they supplied rather than through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.gridview_special_list,
					null);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_gridview_list);
			holder.bgImg = (ImageView) convertView.findViewById(R.id.iv_gridview_list);
			holder.count = (TextView) convertView.findViewById(R.id.tv_iv_gridviews);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(mlist!=null&&mlist.size()!=0){
			path = mlist.get(position).getNewsPic();
			name = mlist.get(position).getName();
		}
		holder.name.setText(name);
		// Example: an item whose getAtbeanlist holds 12 entries shows "12张"; the attached list
		// must not be null.
		holder.count.setText(mlist.get(position).getAtbeanlist().size() + "张");
		mImageLoader.DisplayImage(path, holder.bgImg);
		return convertView;
	}

	public class ViewHolder {
		public TextView name;
		public ImageView bgImg;
		public TextView count;
	}

}
