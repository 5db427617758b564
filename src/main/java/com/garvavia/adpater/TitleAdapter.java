/*
 * Drives an endlessly swipeable banner of MainJsonBean pictures. getCount reports a large fixed
 * number, and instantiateItem maps each page position onto the list by position modulo size. Each
 * page is a new full-bleed ImageView whose click opens SubjectSubActivity with the item's id, name
 * and picture path. setList swaps the list and its cached size together.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvavia.cn.main.SubjectSubActivity;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.untils.ImageLoader_1;

import java.util.List;

public class TitleAdapter extends PagerAdapter {
	private List<MainJsonBean> urls;
	private Context context;
	private ImageLoader_1 loader;
	/**
	 * Cached list length used for wrapping; zero makes instantiateItem return null without adding
	 * a view.
	 */
	private int size;
	private MainJsonBean bean;

	public TitleAdapter(List<MainJsonBean> urls, Context context) {
		this.urls = urls;
		this.context = context;
		loader = new ImageLoader_1(context);
		// setList reads size again, so wrapping uses the current list's count
		size = urls.size();
	}

	public void setList(List<MainJsonBean> list) {
		if (list != null) {
			urls = list;
			size = list.size();
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		// large count so the pager can be swiped round the items endlessly
		return 100000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the ImageView returned as the page key, which is a new view for every page.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView view = null;
		if (size > 0) {
			view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// Example: with 3 items, page 50001 shows item 50001 % 3 = 0.
			bean = urls.get(position % size);
			// Captured in a final local so the click handler keeps this page's item even after
			// later pages overwrite the bean field.
			final MainJsonBean clickedBean = bean;

			loader.DisplayImage(bean.getNewsPic().trim(), view);

			container.addView(view);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The id text must parse as an int after trimming, or Integer.parseInt throws
					// NumberFormatException when the page is tapped.
					Intent intent = new Intent(context,
							SubjectSubActivity.class);
					// SubjectSubActivity reads "id" with getIntExtra
					intent.putExtra("id", Integer.parseInt(clickedBean.getId().trim()));
					intent.putExtra("name", "专题");
					intent.putExtra("title", clickedBean.getName());
					intent.putExtra("imgpath", clickedBean.getNewsPic());
					context.startActivity(intent);

				}
			});
		}

		return view;
	}

}
