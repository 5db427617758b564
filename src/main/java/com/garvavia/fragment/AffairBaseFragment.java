/*
 * Builds a tab screen of news programs: radio buttons in a horizontally scrolling bar above a
 * ViewPager with one AffairFragment page per program. onCreate fills newlist from the cached file
 * for a URL made from the passed-in id, and onCreateView shows those tabs and then requests a
 * fresh list. The result arrives in setNewsPrograms, which stores it and posts message 1 to
 * mHandler so initView rebuilds the tabs and pager, or message 2 when the list is empty or null. A
 * swipe clicks the matching button, and a checked button moves the pager and may scroll the bar,
 * keeping both in step.
 */
package com.garvavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.NewsProgramBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealNewsProgram;
import com.garvavia.manager.TitleManager;
import com.garvavia.untils.ShowToast;
import com.garvavia.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public final class AffairBaseFragment extends Fragment implements DateDealNewsProgram{
	private Activity context;//当前上下文对象
	private String str;//获取外面传进来的数据
	/**
	 * Pixel width given to each tab button: the screen width divided by the program count, but
	 * never by more than five, so with more than five programs the bar overflows and scrolls.
	 */
	private int indicatorWidth;
	private TabFragmentPagerAdapter mAdapter;
	private FragmentManager manager;
	private LayoutInflater mInflater;
	private  String  getUrl;//获取接口Url
	private  List<NewsProgramBean>  newlist;//新闻节目单目录数据
	private  String  nodeids;//栏目类型
	private  String  title;//标题名称
	private  View  view;//当前视图
	private ProgressBar bar;//进度
	private   InteractHttpUntils_3 httpUntils;//定义网络获取接口
	private  SyncHorizontalScrollView mHsv;//可滑动的
	private  RelativeLayout  rl_nav;
	private  ViewPager mViewPager;//视图
	private  RadioGroup   rg_nav_content;
	private  FrameLayout  fl_news;
	private  LinearLayout  ll_news;//主布局
	/**
	 * Left edge of the last checked tab button, kept as the start X for the next indicator
	 * animation.
	 */
	private int currentIndicatorLeft = 0;
	
	public AffairBaseFragment(){}
	
	/**
	 * Keeps only the last entry of cateids, trimmed, and stores it under "str" so a recreated
	 * instance can read it back; a null or empty list leaves str null.
	 */
	public AffairBaseFragment(Context context,List<String> cateids){
		this.context = (Activity) context;
		if (cateids!=null&&cateids.size()>0) {
			 this.str =cateids.get(cateids.size()-1).trim();
		}
		Bundle args = new Bundle();
		args.putString("str", str);
		setArguments(args);
	}
	
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
		if (str == null && getArguments() != null) {
			str = getArguments().getString("str");
		}
		newlist = new ArrayList<NewsProgramBean>();
		manager = getChildFragmentManager();
		initLocalData();
	}
	
	@Override
    public void onResume() {
    	super.onResume();
    	StatService.onResume(this);
    	TitleManager.getInstance().changeTitle("政务");
    }
    
	@Override
    public void onPause() {
    	super.onPause();
    	StatService.onPause(this);
    }
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only on the first call; later calls reuse the same view, and the find, build,
		// listener and request steps below run again on it.
		if(view == null)
		    view = inflater.inflate(R.layout.main_center_layout_2, container,false);
		findView();
		initView();
		setListener();
		initData();
		return view;
	}
	private void findView() {
		bar = (ProgressBar) view.findViewById(R.id.bar);
		fl_news = (FrameLayout) view.findViewById(R.id.fl_news);
		ll_news = (LinearLayout) view.findViewById(R.id.ll_news);
		rl_nav = (RelativeLayout) view.findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsv);
		rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_content);
		mViewPager = (ViewPager) view.findViewById(R.id.mViewPager_2);
	}
	
	//加载本地数据
	private void initLocalData() {
		getUrl = Configs.ICON_URL+str;
		System.out.println("getUrl=="+getUrl);
		newlist = Parse.getNewsProgram(Configs.getFilePath(getUrl));
	}
	/**
	 * 初始化网络数据
	 */
	private void initData() {
		// Without an id no request is made, and the progress bar is hidden instead.
		if(null!= str && !"".equals(str)){
			// setNewsPrograms only acts on results with Configs.NewProgramCode and a tag of 2, the
			// same values passed here.
			httpUntils = new InteractHttpUntils_3(context, this, str, Configs.NewProgramCode, 2);
		    httpUntils.execute("");
		}else{
			bar.setVisibility(View.GONE);
		}
	}
	
	//初始化视图
	private void initView() {
		if(newlist!=null&&newlist.size()>0){
			// 获取当前分辨率
		    DisplayMetrics dm = new DisplayMetrics();
		    context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		    // Example: on a 1080-pixel-wide screen, 8 programs give 216-pixel tabs that scroll,
		    // while 3 programs give 360-pixel tabs filling the width.
		    if(newlist.size()>5){
			     indicatorWidth = dm.widthPixels / 5;
			  }else{
				 indicatorWidth = dm.widthPixels / newlist.size();
			  }
			if(context!=null){
			     mHsv.setSomeParam(rl_nav, null, null, context);
			}
			mInflater = LayoutInflater.from(context);
			//初始化上部分导航Hsv
		    initNavigationHSV();
		    mAdapter = new TabFragmentPagerAdapter(manager);
		    mViewPager.setAdapter(mAdapter);
			// Keeps up to four pages on each side of the current one alive while swiping between
			// nearby tabs.
			mViewPager.setOffscreenPageLimit(4);
			//默认显示第一页
		    rg_nav_content.getChildAt(0).performClick();
		    ll_news.setVisibility(View.VISIBLE);
		}else{
			bar.setVisibility(View.VISIBLE);
		}
	}
	
	
	private void initNavigationHSV() {
		// Clears the old buttons first, so a rebuild after the network list arrives replaces the
		// cached tabs instead of adding to them.
		rg_nav_content.removeAllViews();
		for(int i = 0; i < newlist.size(); i++)
		{
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
			// Each button's id is its index, which lets the check listener use checkedId as both
			// child index and page number.
			rb.setId(i);
			rb.setText(newlist.get(i).getName());
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			rg_nav_content.addView(rb);
		}
	}

	// 设置点击回掉等
	private void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if(rg_nav_content!=null&&rg_nav_content.getChildCount()>arg0){
				     ((RadioButton)rg_nav_content.getChildAt(arg0)).performClick();
			    }
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// getChildAt returns null for an id outside the buttons, such as -1 when the group
				// is cleared, so those changes are ignored.
				if(rg_nav_content.getChildAt(checkedId)!=null){
				    TranslateAnimation animation = new TranslateAnimation(
				    		currentIndicatorLeft, ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft(),0f, 0f);
				    animation.setInterpolator(new LinearInterpolator());
				    animation.setDuration(100);
				    animation.setFillAfter(true);
				    mViewPager.setCurrentItem(checkedId); // ViewPager 跟随一起 切换
				    
				    currentIndicatorLeft = ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft();
				    int size = newlist.size();
				    // Scrolls the bar so the checked tab sits where the third tab starts; the
				    // first two tabs give 0 minus that left edge. Example with 216-pixel tabs:
				    // checking tab 5 gives 1080 - 432 = 648, checking tab 1 gives -432.
				    if(size>2){
					    mHsv.smoothScrollTo(
					    		(checkedId > 1 ? ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft(): 0)
					    		-((RadioButton)rg_nav_content.getChildAt(2)).getLeft(), 0);
				    }else if(size>1){
					    mHsv.smoothScrollTo(
					    		(checkedId > 1 ? ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft(): 0)
					    		-((RadioButton)rg_nav_content.getChildAt(1)).getLeft(), 0);
	
				    }
			    }
			}
		});
			
	}
	
	
	
	
	
	/**
	 * Carries results from setNewsPrograms to the thread that created the handler before any view
	 * is touched: 1 rebuilds the tabs and pager from newlist, 2 tints the news frame and shows a
	 * server error toast.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initView();
				break;
		
			case 2:
				fl_news.setBackgroundColor(-1907998);
				ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	
	@Override
	public void setNewsPrograms(List<NewsProgramBean> listnews, int code,
			int biaoshi) {
		   if(code == Configs.NewProgramCode && biaoshi == 2){
		          bar.setVisibility(View.GONE);
		          if(listnews != null && listnews.size() > 0){
		        	  // The list is stored before the message is posted, so initView reads the new
		        	  // programs when case 1 runs.
		        	  newlist = listnews;
		        	  Message message = new Message();
				      message.what = 1;
				      mHandler.sendMessage(message);
		          }else{
		        	  Message message = new Message();
				      message.what = 2;
				      mHandler.sendMessage(message);
		          }
		   }
	}
	
	
	
	 //适配器
	 public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
	    public TabFragmentPagerAdapter(FragmentManager fm) {
		      super(fm);
	    }

	    @Override
	    public int getCount() {
	    	return newlist.size();
	    }

	    // The child fragment manager keeps each page under this id. The program's id keeps a
	    // replaced list from getting the old list's pages by position.
	    @Override
	    public long getItemId(int position) {
	    	// Each program id must be a decimal number; otherwise Long.parseLong throws
	    	// NumberFormatException.
	    	return Long.parseLong(newlist.get(position).getId());
	    }

	    @Override
	    public Fragment getItem(int position) {
		    // Hands the page its program id and name under "arg" and "title", the keys
		    // AffairFragment reads in init.
		    Fragment fragment = new AffairFragment();
		    Bundle args = new Bundle();
		    nodeids = newlist.get(position).getId();
		    title = newlist.get(position).getName();
		    args.putString("arg",nodeids);
		    args.putString("title",title);
		    fragment.setArguments(args);
		    return fragment;
	   }
	 }
}
