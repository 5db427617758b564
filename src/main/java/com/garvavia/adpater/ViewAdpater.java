/*
 * Shows ViewBean items as rows of a name and a picture, taking the first entry of each item's node
 * picture list as the image path for ImageLoader_1. Rows are recycled by reusing convertView, but
 * the child views are looked up again on every getView call.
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
import com.garvavia.core.datedeal.bean.ViewBean;
import com.garvavia.untils.ImageLoader_1;

import java.util.ArrayList;
import java.util.List;

public class ViewAdpater extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ViewBean> list = new ArrayList<ViewBean>();
	private ImageLoader_1 loader;

	public ViewAdpater(Context c, List<ViewBean> list) {
		mInflater = LayoutInflater.from(c);
		loader = new ImageLoader_1(c);
		this.list = list;
	}

	/**
	 * A null list keeps the current data but still triggers a redraw.
	 */
	public void setList(List<ViewBean> list) {
		if (list != null) {
			this.list = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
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

		View view = null;

		if (convertView == null) {
			view = mInflater.inflate(R.layout.view_item, null);
		} else {
			view = convertView;
		}

		ImageView iv_demand = (ImageView) view.findViewById(R.id.iv_demand_item);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_demand_name);
		// Checks for an empty list before reading by position.
		if (list.size() != 0) {
			tv_name.setText(list.get(position).getName());

			// Only the first node picture is shown; getNodePics must be non-null and non-empty, or
			// get(0) throws.
			String path = list.get(position).getNodePics().get(0);
			loader.DisplayImage(path, iv_demand);
		}

		return view;
	}
}
