/*
 * Feeds a list of MainJsonBean items to a ListView with two row layouts: a large picture row, and
 * a text row with a thumbnail, click count and publish time. getView first calls getItemViewType,
 * which both picks the layout and stores the item in the bean field; the binding step then reads
 * that field. Rows are recycled per type through ViewHolder1 and ViewHolder2 tags, and old
 * pictures and text are cleared before binding. The picture row is resized from the screen width
 * by getImageHW.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.untils.DensityUtil;
import com.garvavia.untils.ImageLoader_1;

import java.util.ArrayList;
import java.util.List;

public class RecommAdpater extends BaseAdapter {

	/**
	 * Item for the row being bound, set as a side effect of getItemViewType and read by getView
	 * right after, so getView must call getItemViewType before binding.
	 */
	private MainJsonBean bean;
	public ImageView bigImage;
	public TextView contenttype;
	public ImageView iv_content_image;
	public LinearLayout linelayout_image_text;
	public TextView textview_devide;
	public TextView tv_content_content_list;
	public TextView tv_pic_text;
	private ImageLoader_1 loader;
	private List<MainJsonBean> list = new ArrayList<MainJsonBean>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * these values are the case labels in getView
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;

	/**
	 * The list is held, not copied; getCount calls size on it, so it must not be null.
	 */
	public RecommAdpater(Context contexts, List<MainJsonBean> list) {
		context = contexts;
		loader = new ImageLoader_1(context);
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * A null list is ignored and leaves both the data and the display unchanged.
	 */
	public void setList(List<MainJsonBean> list) {
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public int getItemViewType(int position) {
		// every fourth item is shown as a big picture
		bean = list.get(position);
		// Adding 4 does not change the remainder for non-negative positions: position 8 gives 12 %
		// 4 = 0, a picture row, while 9, 10 and 11 give text rows.
		int count = (position + 4) % 4;

		if (count == 0) {
			return TYPE_1;
		} else {
			return TYPE_2;
		}

	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType returns, TYPE_1 and TYPE_2, so
		// the list keeps a separate recycle pool for each layout.
		return 2;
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
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		int type = getItemViewType(position);

		// Fresh rows are inflated with the layout for their type, and their child views are cached
		// in a holder set as the view tag.
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				holder1 = new ViewHolder1();
				convertView = inflater.inflate(R.layout.content_listone_pic,
						null);

				holder1.tv_devide_pic = (TextView) convertView
						.findViewById(R.id.tv_devide_pic);
				holder1.type_bigimage = (ImageView) convertView
						.findViewById(R.id.type_bigimage);
				holder1.tv_pic_text = (TextView) convertView
						.findViewById(R.id.tv_pic_text);
				convertView.setTag(holder1);
				break;

			case TYPE_2:
				holder2 = new ViewHolder2();
				convertView = inflater.inflate(R.layout.content_listone_text,
						null);

				holder2.contenttype = (TextView) convertView
						.findViewById(R.id.contenttype);
				holder2.iv_content_image = (ImageView) convertView
						.findViewById(R.id.iv_content_image);

				holder2.tv_item_content = (TextView) convertView
						.findViewById(R.id.tv_item_content);
				holder2.tv_devide_text = (TextView) convertView
						.findViewById(R.id.tv_devide_text);

				holder2.clickNumber = (TextView) convertView
						.findViewById(R.id.tv_click_number);

				holder2.pubTime = (TextView) convertView
						.findViewById(R.id.tv_time);
				convertView.setTag(holder2);

				break;
			}
		} else {
			// A recycled view comes from the same type's pool, so the tag cast matches. Its old
			// picture and text are cleared and its dividers hidden before new data is bound.
			switch (type) {
			case TYPE_1:
				holder1 = (ViewHolder1) convertView.getTag();
				holder1.type_bigimage.setImageBitmap(null);
				holder1.tv_pic_text.setText(null);
				holder1.tv_devide_pic.setVisibility(View.GONE);
				break;

			case TYPE_2:
				holder2 = (ViewHolder2) convertView.getTag();

				holder2.iv_content_image.setImageBitmap(null);
				holder2.tv_item_content.setText(null);
				holder2.contenttype.setVisibility(View.GONE);
				holder2.tv_devide_text.setVisibility(View.GONE);
				break;
			}
		}

		switch (type) {
		case TYPE_1:
			// Name and picture path are trimmed, so the bean must have non-null values for both.
			holder1.tv_pic_text.setText(bean.getName().trim());
			loader.DisplayImage(bean.getNewsPic().trim(),
					getImageHW(holder1.type_bigimage));
			break;
		case TYPE_2:
			holder2.tv_item_content.setText(bean.getName().trim());
			loader.DisplayImage(bean.getNewsPic().trim(),
					holder2.iv_content_image);
			// Appending an empty string turns the click count into text, so setText takes the
			// String overload rather than the resource-id one.
			holder2.clickNumber.setText(bean.getClickCount() + "");
			holder2.pubTime.setText(bean.getPubtime());
			// Shows the divider on the text row just before each picture row, at positions 3, 7,
			// 11 and so on, since (3 + 1) % 4 == 0.
			if ((position + 1) % 4 == 0) {
				holder2.tv_devide_text.setVisibility(View.VISIBLE);
			}
			break;

		}
		return convertView;
	}

	// sizes the big image to the screen width minus a margin, keeping a 0.67 aspect ratio
	private ImageView getImageHW(ImageView imageview) {
		// Example: on a 1080-pixel-wide screen where the 20 dip margin converts to 60 pixels,
		// width is 1020 and height is (int)(1020 * 0.67) = 683.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int margin = DensityUtil.dip2px(context, 20);
		int width = dm.widthPixels - margin;
		int height = (int) (width * 0.67f);
		// Reuses the view's existing layout params, so the ImageView must already have them from
		// its inflated layout.
		ViewGroup.LayoutParams parms = imageview.getLayoutParams();
		parms.height = height;
		parms.width = width;
		imageview.setLayoutParams(parms);
		return imageview;
	}

	private class ViewHolder1 {
		private ImageView type_bigimage;
		private TextView tv_pic_text;
		private TextView tv_devide_pic;
	}

	private class ViewHolder2 {
		private TextView contenttype;
		private ImageView iv_content_image;
		private TextView tv_item_content;
		private TextView tv_devide_text;
		private TextView clickNumber;
		private TextView pubTime;
	}
}
