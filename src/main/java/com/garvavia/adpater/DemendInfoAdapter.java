/*
 * Shows one row per DemendAllBean, with its trimmed name and the first of its node pictures. Rows
 * are built from view_item and reused by the list view. Images go through an ImageLoader_1 that
 * the adapter creates from the context. setList swaps the backing list but does not refresh the
 * view, so the caller must do that.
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
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.untils.ImageLoader_1;

import java.util.List;

/**
 * 点播推荐：每个分类一行，显示分类的第一张图片和名称；点击由所在的 Fragment 处理
 */
public class DemendInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader_1 loader;
	private List<DemendAllBean> list;

	/**
	 * The list is kept by reference, not copied. A null list passed here makes getCount throw,
	 * because only setList checks for null.
	 */
	public DemendInfoAdapter(Context context, List<DemendAllBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.loader = new ImageLoader_1(context);
		this.list = list;
	}

	/**
	 * A null argument is ignored and the old list stays. Because nothing is notified here, rows
	 * change only after the caller refreshes the view.
	 */
	public void setList(List<DemendAllBean> list) {
		if (list != null) {
			this.list = list;
		}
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
			convertView = inflater.inflate(R.layout.view_item, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_demand_item);
		TextView tv = (TextView) convertView.findViewById(R.id.tv_demand_name);
		DemendAllBean bean = list.get(position);
		// The name must not be null, because trim is called on it directly.
		tv.setText(bean.getName().trim());
		// 复用的行先清掉旧图，没有图片的分类不显示图
		iv.setImageBitmap(null);
		// A null or empty picture list leaves the row with the cleared image above. Otherwise only
		// the item at index 0 is loaded.
		List<String> pics = bean.getNodepics();
		if (pics != null && pics.size() > 0) {
			loader.DisplayImage(pics.get(0), iv);
		}
		return convertView;
	}
}
