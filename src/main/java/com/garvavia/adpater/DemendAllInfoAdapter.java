/*
 * Lists top-level on-demand categories, each row with an icon, a name and a panel of sub-items
 * that can be expanded. The map links a category id to that category's sub-items. Tapping a row
 * builds a GridItemAdpater for the id and toggles both the panel and the up/down arrow. setList
 * replaces list and map independently, and listeners read both fields at click time, so open rows
 * pick up new data on their next tap.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.untils.BitmapUtils;
import com.garvavia.untils.ImageLoader_1;
import com.garvavia.view.ShowGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能简述： 所有分类
 */
public class DemendAllInfoAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	private GridItemAdpater itemadpater;
	private List<DemendAllBean> list;
	/**
	 * Keyed by each category's getId value. A missing key hands GridItemAdpater a null list, which
	 * leaves the grid empty.
	 */
	private Map<String, List<DemendAllBean>> map;
	private ImageLoader_1 imageLoader;

	public DemendAllInfoAdapter(Context context, List<DemendAllBean> mPlayBeans,
			Map<String, List<DemendAllBean>> map) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader_1(context);
		this.list = new ArrayList<DemendAllBean>();
		this.list = mPlayBeans;
		this.map = map;
	}

	public List<DemendAllBean> getList() {
		return list;
	}

	/**
	 * A null argument keeps the current value of that field; notifyDataSetChanged runs in every
	 * case.
	 */
	public void setList(List<DemendAllBean> list,
			Map<String, List<DemendAllBean>> map) {
		if (list != null) {
			this.list = list;
		}
		if (map != null) {
			this.map = map;
		}
		this.notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View demend_all_view;
		if (convertView != null) {
			demend_all_view = convertView;
		} else {
			demend_all_view = inflater.inflate(R.layout.demend_info_list_all,
					null);
		}
		TextView tv = (TextView) demend_all_view.findViewById(R.id.tv_tv_info);
		final ImageView imageview = (ImageView) demend_all_view
				.findViewById(R.id.iv_mark);
		final ImageView iv_click = (ImageView) demend_all_view
				.findViewById(R.id.iv_click);
		LinearLayout click = (LinearLayout) demend_all_view
				.findViewById(R.id.ll_item_click);
		tv.setText(list.get(position).getName().trim());

		// Each bind resets the arrow to the down icon, collapses the items panel and attaches a new
		// listener whose isclick starts true, so the next tap on a rebound row always expands.
		Bitmap bitmap = BitmapUtils.readBitMap(context, R.drawable.demand_down);
		iv_click.setImageBitmap(bitmap);
		// Uses the first entry of getNodepics, so every category needs at least one picture or
		// this throws IndexOutOfBoundsException.
		imageLoader.DisplayImage(list.get(position).getNodepics().get(0),
				imageview);

		final ShowGridView gridView = (ShowGridView) demend_all_view
				.findViewById(R.id.gv_items);
		final LinearLayout ll_items = (LinearLayout) demend_all_view
				.findViewById(R.id.ll_items);
		ll_items.setVisibility(View.GONE);

		// 点击展开或收起该分类下的子项
		click.setOnClickListener(new View.OnClickListener() {
			boolean isclick = true;

			@Override
			public void onClick(View v) {

				// A new GridItemAdpater is built on every tap, collapsing ones included, so the
				// grid always reflects the current map entry for this row's id.
				if (map != null && list != null) {
					itemadpater = new GridItemAdpater(context, map.get(list
							.get(position).getId()));
					gridView.setAdapter(itemadpater);
					itemadpater.notifyDataSetChanged();
				}
				// Clears the old arrow bitmap before the new one is read and set.
				iv_click.setImageBitmap(null);
				// When isclick is true the panel expands and shows the up arrow; when false it
				// collapses and shows the down arrow. isclick then flips for the next tap.
				if (isclick) {
					Bitmap bitmap = BitmapUtils.readBitMap(context,R.drawable.demand_up);
					iv_click.setImageBitmap(bitmap);
					ll_items.setVisibility(View.VISIBLE);
				} else {
					Bitmap bitmap = BitmapUtils.readBitMap(context,R.drawable.demand_down);
					iv_click.setImageBitmap(bitmap);
					ll_items.setVisibility(View.GONE);
				}
				isclick = !isclick;
			}
		});
		return demend_all_view;
	}
}
