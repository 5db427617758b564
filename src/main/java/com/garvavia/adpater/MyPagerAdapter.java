/*
 * Pages a fixed list of ImageViews in a ViewPager, one page per image. Each ImageView is also the
 * page key, so isViewFromObject compares identity. instantiateItem attaches the view to the pager
 * and destroyItem removes it; both index the list by position modulo its size.
 */
package com.garvavia.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

	private List<ImageView> images = new ArrayList<ImageView>();

	public MyPagerAdapter(List<ImageView> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object object = null;
        // With an empty list no view is added and null is returned as the page key.
        if (images.size() > 0) {
            // detach the view from a previous container before reusing it
            ViewGroup parent = (ViewGroup)images.get(position % images.size()).getParent();
            if (parent != null) {
                parent.removeView(images.get(position % images.size()));
            }
            container.addView(images.get(position % images.size()));
            object = images.get(position % images.size());
        }
        return object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (images.size() > 0) {
            container.removeView(images.get(position % images.size()));
        }
	}

}
