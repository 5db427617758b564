/*
 * Shows two child fragments, Demed_LiveFragment and Demed_NoCommentLiveFragment, in a ViewPager
 * switched by two radio buttons, both pages built from the same context and id list. Each
 * onCreateView inflates a new layout, and findView rebuilds the buttons, pages and adapter;
 * checking a button moves the pager and recolors the two labels, and a swipe clicks the matching
 * button so both stay in step.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.FragmentMainAdapter;
import com.garvavia.cn.main.R;
import com.garvavia.manager.TitleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播
 */
public final class DemandBaseFragment extends Fragment {
	
	/**
	 * context and strlist are set only by the two-argument constructor; an instance built with the
	 * empty one passes null to both child pages.
	 */
	private  Context context;//当前上下文对象
	private List<String> strlist;//数据
	private View  view;//当前视图
	private ViewPager  viewPager;//视图
	private  LinearLayout   ll_demand;//主布局 默认是隐藏的
	private  RadioGroup  radioGroup;//切换
	private  List<RadioButton>  rb_pages;//按钮
	private  List<Fragment>  viewlist;//管理

	
	public DemandBaseFragment(){}
	
	public DemandBaseFragment(Context context ,List<String> cateids){
		this.context = context;
		strlist = cateids;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per instance and refilled by findView for each new view.
		rb_pages = new ArrayList<RadioButton>();
		viewlist = new ArrayList<Fragment>();
	}
	
	@Override
    public void onResume() {
    	super.onResume();
    	StatService.onResume(this);
    	TitleManager.getInstance().changeTitle("点播");
    }
    
	@Override
    public void onPause() {
    	super.onPause();
    	StatService.onPause(this);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.demend, null);
		findView();
		return view;
	}
	

	private void findView() {
		ll_demand = (LinearLayout) view.findViewById(R.id.ll_demand);
		radioGroup = (RadioGroup) view.findViewById(R.id.live_radioGroup);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// A new view gets its own buttons and pages, not ones added to those of the view before.
		rb_pages.clear();
		viewlist.clear();
		rb_pages.add((RadioButton) view.findViewById(R.id.demend_on));
		rb_pages.add((RadioButton) view.findViewById(R.id.demend_broadcast));
		viewPager = (ViewPager) view.findViewById(R.id.live_vPager);
		viewlist.add(new Demed_LiveFragment(context, strlist));
		viewlist.add(new Demed_NoCommentLiveFragment(context, strlist));
		// Page order matches rb_pages: index 0 for demend_on and 1 for demend_broadcast, the same
		// indexes the check listener uses.
		FragmentMainAdapter adapter = new FragmentMainAdapter(getChildFragmentManager(), viewlist);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(pageChangeListener);
		ll_demand.setVisibility(View.VISIBLE);
	}
	
	// 监听事件
  private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
	  @Override
	  public void onCheckedChanged(RadioGroup group, int checkedId) {
		  // Moves the pager to the page of the checked button and gives that button the highlight
		  // color, resetting the other.
		  switch (checkedId) {
		      case R.id.demend_on:
			    viewPager.setCurrentItem(0);
		        rb_pages.get(1).setTextColor(Color.parseColor("#000000"));
			    rb_pages.get(0).setTextColor(Color.parseColor("#0195db"));
			    break;	
		        case R.id.demend_broadcast:
			    viewPager.setCurrentItem(1);
		        rb_pages.get(1).setTextColor(Color.parseColor("#0195db"));
			    rb_pages.get(0).setTextColor(Color.parseColor("#000000"));
			    break;
	      }
	  }
   };
   
   private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// Clicking checks the button; its listener then asks the pager for the page it already
			// shows, which the pager does not report again, so the two listeners do not loop.
			if(rb_pages !=null && rb_pages.size() > arg0){
			     rb_pages.get(arg0).performClick();
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {}
	};
}
