/*
 * Builds the rows of winfo_main_item from MainJsonBean items: an image, a name and an abstract.
 * The fields are protected so that View2_Adpater can reuse the inflater, the image loader and the
 * list while supplying its own row layout.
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

/**
 * 景区详情“景点”页：每个景点一行，显示图片、名称和简介
 */
public class View1_Adpater extends BaseAdapter {
	protected LayoutInflater inflater;
	protected ImageLoader_1 loader;
	protected List<MainJsonBean> list;

	/**
	 * The list is stored by reference and must not be null, because getCount reads its size
	 * directly.
	 */
	public View1_Adpater(Context context, List<MainJsonBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.loader = new ImageLoader_1(context);
		this.list = list;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.winfo_main_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.info_main_item_img);
		TextView title = (TextView) convertView.findViewById(R.id.info_main_item_title);
		TextView desc = (TextView) convertView.findViewById(R.id.info_main_item_desc);
		MainJsonBean bean = list.get(position);
		title.setText(bean.getName());
		desc.setText(bean.getNewsAbstract());
		// A reused row still holds the previous item's bitmap. Clearing it first keeps the old
		// picture from showing while the new one loads.
		img.setImageBitmap(null);
		loader.DisplayImage(bean.getNewsPic(), img);
		return convertView;
	}
}
