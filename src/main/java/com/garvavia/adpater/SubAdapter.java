/*
 * Shows MainJsonBean items as rows with a title, publish time, thumbnail and content-type label,
 * for a list that can grow page by page. getView recycles rows through a static ViewHolder tag,
 * falls back to a bundled placeholder when the picture path is empty, and maps the numeric
 * newsAttr to one of three labels. setList replaces the data and appendToList adds to it, and both
 * then redraw.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.text.TextUtils;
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

public class SubAdapter extends BaseAdapter {
	private List<MainJsonBean> list = new ArrayList<MainJsonBean>();
	private ImageLoader_1 loader;
	private Context cxt;
	/**
	 * These codes are the newsAttr values matched in getView.
	 */
	private final static int MULTI = 0;// 图文
	private final static int VIDEO = 1;// 视频
	private final static int ALBUM = 2;// 图集

	public SubAdapter(Context cxt, List<MainJsonBean> lists) {
		this.list = new ArrayList<MainJsonBean>();
		this.cxt = cxt;
		this.list = lists;
		loader = new ImageLoader_1(cxt);

	}

	/**
	 * A null list is ignored, so the current rows remain.
	 */
	public void setList(List<MainJsonBean> list) {
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of failing.
		int count = 0;
		if (list != null) {
			count = list.size();
		}

		return count;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(cxt, R.layout.wnews_content_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_content_content_list);

			holder.time = (TextView) convertView
					.findViewById(R.id.tv_content_content_list_time);
			holder.type = (TextView) convertView.findViewById(R.id.contenttype);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.iv_content_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MainJsonBean subjectBean = list.get(position);

		// Title, publish time and picture path are trimmed, so the bean must supply non-null
		// values for them.
		holder.title.setText(subjectBean.getName().trim());

		holder.time.setText(subjectBean.getPubtime().trim());

		String path = subjectBean.getNewsPic().trim();
		// The path is checked after trimming, so a path of only spaces also gets the placeholder.
		if (TextUtils.isEmpty(path)) {
			holder.iv.setImageResource(R.drawable.pic_load);
		} else {
			loader.DisplayImage(path, holder.iv);
		}
		// newsAttr must hold a decimal integer; Integer.valueOf throws NumberFormatException
		// otherwise, including for null.
		int newsAttr = Integer.valueOf(subjectBean.getNewsAttr());

		switch (newsAttr) {
		case MULTI:
			holder.type.setText("图文");
			break;
		case VIDEO:
			holder.type.setText("视频");
			break;
		case ALBUM:
			holder.type.setText("图集");
			break;
		// Codes other than 0, 1 and 2 leave the label's text as it already is.
		default:
			break;
		}

		return convertView;
	}

	private static class ViewHolder {
		ImageView iv;
		TextView title;
		TextView time;
		TextView type;
	}

	/**
	 * Adds into the list object the adapter holds, which is the one passed to the constructor or
	 * setList, so the caller's list grows as well; a null sublist changes nothing.
	 */
	public void appendToList(List<MainJsonBean> sublist) {
		if (sublist != null) {
			list.addAll(list.size(), sublist);
			notifyDataSetChanged();
		}
	}
}
