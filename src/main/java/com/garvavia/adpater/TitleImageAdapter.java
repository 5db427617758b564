/*
 * Drives an endlessly swipeable headline banner: getCount reports a fixed 10000 pages, and each
 * page shows the list item at position modulo size. The picture URL comes from newsArgs5,
 * completed with Configs.addUrl when it is a relative path. A tap opens a detail activity chosen
 * by the item's newsAttr code. setList swaps the list and its cached size together so the modulo
 * keeps matching.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvavia.cn.main.ShowDtailOfNewsTujiActivity;
import com.garvavia.cn.main.ShowDtailOfNewsVideoActiviy;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.untils.ImageLoader_1;

import java.util.List;

public class TitleImageAdapter extends PagerAdapter{

	private List<MainJsonBean> titltList;
	private ImageLoader_1 loader;
	private String type;
	private Context mContext;
	/**
	 * Cached list length; zero makes instantiateItem add nothing and return null.
	 */
	private int size;
	private String bean;
	public TitleImageAdapter(List<MainJsonBean> list,Context context){
		this.titltList=list;
		this.mContext=context;
		this.loader=new ImageLoader_1(context);
		// setList reads size again
		this.size = list.size();
	}
	
	public void setList(List<MainJsonBean> list){
		if(list!=null){
			this.titltList=list;
			this.size=list.size();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return 10000;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView view = null;
		if (size > 0) {
			view = new ImageView(mContext);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// relative CMS paths are completed with the server address
			String newsUrl=titltList.get(position % size).getNewsArgs5();
			// newsArgs5 must not be null, since startsWith is called on it; values not starting
			// with "/cms/" are used unchanged.
			if (newsUrl.startsWith("/cms/")) {
				newsUrl = Configs.addUrl + newsUrl;
			}
			loader.DisplayImage(newsUrl, view);
			
			container.addView(view);
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// newsAttr is trimmed and parsed at tap time; a value that is not a decimal
					// integer throws NumberFormatException.
					String type = titltList.get(position%size).getNewsAttr().trim();
					int newsattr = Integer.valueOf(type);
					Intent intent = new Intent();
					switch (newsattr) {
					// Codes 0 and 1 share one branch that opens the video detail screen with the
					// bean and a name extra. Code 2 opens the photo-set screen without a name
					// extra, and any other code returns without starting an activity.
					case 0://图文
					case 1://视频
						intent.setClass(mContext,ShowDtailOfNewsVideoActiviy.class);
						intent.putExtra("newsbean", titltList.get(position % size));
						intent.putExtra("name", "新闻");
						mContext.startActivity(intent);
						break;
					case 2://图集
						final MainJsonBean mainJsonBean=titltList.get(position%size);
						if(mainJsonBean!=null){
							intent.setClass(mContext, ShowDtailOfNewsTujiActivity.class);
							intent.putExtra("newsbean", mainJsonBean);
							mContext.startActivity(intent);
						}
						break;

					default:
						return ;
					}
				
				}
			});
		}
		
		return view;
	}
	
}
