/*
 * Shows a three-tab screen in which a RadioGroup of three buttons and a ViewPager are kept in
 * step. Checking a button moves the pager to the matching page and colors that button blue and the
 * other two black. Swiping the pager clicks the matching button, which runs the same check
 * listener. onCreate must run before onCreateView, because findView fills and reads the lists
 * created there. On each resume the shared TitleManager singleton shows this screen's title.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.adpater.FragmentMainAdapter;
import com.garvavia.cn.main.R;
import com.garvavia.manager.TitleManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ViewMainFragment extends Fragment {
	private TextView tv_title;
	private RadioGroup radioGroup;
	private ViewPager viewPager;
	private View view;
	private List<RadioButton> rb_pages;
	private List<Fragment> viewlist;

	public ViewMainFragment(Context context){
		
		
	}

	public ViewMainFragment() {
	}
	/*
	 * 底部radiobutton的点击事件设置
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each case maps a button id to its index in rb_pages (rb_1 to 0, rb_2 to 1, rb_3 to
			// 2), sets that pager page and recolors all three buttons so only the checked one is
			// blue.
			switch (checkedId) {
			case R.id.rb_1:
				viewPager.setCurrentItem(0);
				rb_pages.get(2).setTextColor(Color.parseColor("#000000"));
				rb_pages.get(1).setTextColor(Color.parseColor("#000000"));
				rb_pages.get(0).setTextColor(Color.parseColor("#0195db"));
				break;
			case R.id.rb_2:
				viewPager.setCurrentItem(1);
				rb_pages.get(1).setTextColor(Color.parseColor("#0195db"));
				rb_pages.get(0).setTextColor(Color.parseColor("#000000"));
				rb_pages.get(2).setTextColor(Color.parseColor("#000000"));
				break;
			case R.id.rb_3:
				viewPager.setCurrentItem(2);
				rb_pages.get(2).setTextColor(Color.parseColor("#0195db"));
				rb_pages.get(1).setTextColor(Color.parseColor("#000000"));
				rb_pages.get(0).setTextColor(Color.parseColor("#000000"));
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both lists are made here rather than in onCreateView, so findView and the two listeners
		// find them non-null.
		rb_pages = new ArrayList<RadioButton>();
		viewlist = new ArrayList<Fragment>();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Has an effect only after TitleManager.init has been called with the activity that holds
		// the title view.
		TitleManager.getInstance().changeTitle("景区");
	}
	@Override
	public void onDetach() {
	    super.onDetach();
	    try {
	        // Clears the private mChildFragmentManager field of the support Fragment by reflection
	        // after detach. A missing field or denied access is rethrown unchecked, so detach
	        // fails instead of carrying on.
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);

	    } catch (NoSuchFieldException e) {
	        throw new RuntimeException(e);
	    } catch (IllegalAccessException e) {
	        throw new RuntimeException(e);
	    }
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied; view must
		// be set before findView reads from it.
		view = inflater.inflate(R.layout.view_main, null);
		findView();
		return view;
	}

	/*
	 * 初始化
	 */
	@SuppressWarnings("deprecation")
	private void findView() {
		tv_title = (TextView) view.findViewById(R.id.tv_view_title);
		tv_title.setText("国产手机走向世界");
		radioGroup = (RadioGroup) view.findViewById(R.id.view_rg);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// 视图重建时丢弃旧的按钮
		rb_pages.clear();
		// The add order fixes the index each listener uses: rb_1 is 0, rb_2 is 1, rb_3 is 2.
		rb_pages.add((RadioButton) view.findViewById(R.id.rb_1));
		rb_pages.add((RadioButton) view.findViewById(R.id.rb_2));
		rb_pages.add((RadioButton) view.findViewById(R.id.rb_3));
		
		viewPager = (ViewPager) view.findViewById(R.id.view_vp);
		
		// The pages are hosted as child fragments of this one, not of the activity.
		FragmentMainAdapter adapter = new FragmentMainAdapter(
				getChildFragmentManager(), viewlist);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// Registered after setCurrentItem(0), so that initial call clicks no button.
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	private ViewPager.OnPageChangeListener pageChangeListener= new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// A position with no matching button is ignored. Clicking an unchecked button checks
			// it, which fires checkedChangeListener and sets the same page again, so there is no
			// loop.
			if (rb_pages != null && rb_pages.size() > position) {
				rb_pages.get(position).performClick();
			};
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	};
	
	
}
