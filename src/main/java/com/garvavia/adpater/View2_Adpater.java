/*
 * Reuses the list and image loader of View1_Adpater but builds news_content_list rows: a title, a
 * publish time, a click count, and an image that is shown only when a picture path is present.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

/**
 * 景区详情“资讯”页：每条资讯一行，显示图片（没有图片时隐藏）、标题、发布时间和点击数；点击由所在的 Fragment 处理
 */
public class View2_Adpater extends View1_Adpater {

	public View2_Adpater(Context context, List<MainJsonBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_content_list, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.iv_content_image);
		TextView title = (TextView) convertView.findViewById(R.id.tv_content_content_list);
		TextView time = (TextView) convertView.findViewById(R.id.tv_time);
		TextView clicks = (TextView) convertView.findViewById(R.id.tv_click_number);
		MainJsonBean bean = list.get(position);
		title.setText(bean.getName());
		time.setText(bean.getPubtime());
		// Appending an empty string turns the count into text. This selects setText for a
		// CharSequence rather than the int overload, which would treat the number as a resource
		// id.
		clicks.setText(bean.getClickCount() + "");
		img.setImageBitmap(null);
		String pic = bean.getNewsPic();
		// A null path, an empty path or a path made only of spaces hides the image. Otherwise the
		// trimmed path is loaded.
		if (pic != null && !"".equals(pic.trim())) {
			// VISIBLE must be set again, because a reused row may have been set to GONE for an
			// earlier item.
			img.setVisibility(View.VISIBLE);
			loader.DisplayImage(pic.trim(), img);
		} else {
			img.setVisibility(View.GONE);
		}
		return convertView;
	}
}
