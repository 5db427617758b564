/*
 * Shows a row of tab buttons over a ViewPager of TourFragment pages, one page per program in
 * newlist. onCreate parses a program list from the local file for the request path str, so tabs
 * can appear before the network answers. onCreateView builds the tabs from that list and starts
 * the request. setNewsPrograms accepts only results tagged NewProgramCode and 3. It stores a
 * non-empty list and posts to mHandler, which rebuilds the tabs and pager, or shows a grey
 * background and a toast when the list is empty. Tab ids equal their positions, which lets the
 * radio group and the pager select each other by index.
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

public final class TourBaseFragment extends Fragment implements
		DateDealNewsProgram {
	/**
	 * Held as an Activity because initView reads the window manager for the screen width.
	 */
	private Activity context;
	/**
	 * The request path; it is kept in the arguments under "str" so a recreated fragment gets it
	 * back in onCreate.
	 */
	private String str;
	private LayoutInflater mInflater;
	private View view;
	private RadioGroup rg_nav_content;
	private RelativeLayout rl_nav;
	private SyncHorizontalScrollView mHsv;
	private ViewPager mViewPager;
	private TabFragmentPagerAdapter mAdapter;
	private List<NewsProgramBean> newlist;
	private String getUrl;
	private ProgressBar bar;
	private LinearLayout ll_news;
	private FrameLayout fl_news;
	private FragmentManager manager;
	/**
	 * Set by getItem for the page it is building, so these two hold only the last built page's
	 * values.
	 */
	private String nodeids;
	private String title;
	private InteractHttpUntils_3 httpUntils;
	/**
	 * Left edge of the currently checked tab, updated on each check change.
	 */
	private int currentIndicatorLeft = 0;
	/**
	 * Width of one tab in pixels; initView sets it before the tabs are inflated.
	 */
	private int indicatorWidth;

	public TourBaseFragment() {

	}

	public TourBaseFragment(Context context, List<String> list) {
		this.context = (Activity) context;
		if (list != null && list.size() > 0) {
			// Only the last element of the list is used; a null or empty list leaves str null, and
			// that is stored in the arguments as is.
			str = list.get(list.size() - 1).trim();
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
		// A fragment rebuilt through the no-argument constructor has str null, so it is read back
		// from the arguments.
		if (str == null && getArguments() != null) {
			str = getArguments().getString("str");
		}
		newlist = new ArrayList<NewsProgramBean>();
		// Pages are child fragments, so they follow this fragment's lifecycle rather than the
		// activity's.
		manager = getChildFragmentManager();
		// Must come after str is read, since the file path is built from it.
		initLocalData();

	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		TitleManager.getInstance().changeTitle("旅游");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused across onCreateView calls, so findView and the
		// steps below run again on the same widgets.
		if (view == null) {
			view = inflater
					.inflate(R.layout.main_center_layout_3, container, false);
		}

		findView();
		initView();
		// On the first pass, initView runs before setListener, so its click on tab 0 only checks
		// that tab. Later rebuilds from mHandler find the listeners in place.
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

	/**
	 * initLocalData:加载本地数据. <br/>
	 * 
	 */
	private void initLocalData() {
		getUrl = Configs.ICON_URL + str;
		System.out.println("getUrl==" + getUrl);
		newlist = Parse.getNewsProgram(Configs.getFilePath(getUrl));

	}

	private void initData() {
		// Tag 3 is sent with NewProgramCode, and setNewsPrograms ignores results with any other
		// pair. With no path, no request starts and the bar is hidden.
		if (str != null && !"".equals(str)) {
			httpUntils = new InteractHttpUntils_3(context, this, str,
					Configs.NewProgramCode, 3);
			httpUntils.execute("");
		} else {
			bar.setVisibility(View.GONE);

		}
	}

	private void initView() {
		if (newlist != null && newlist.size() > 0) {
			// 获取分辨率宽度
			DisplayMetrics dm = new DisplayMetrics();

			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Example: on a screen 1080 px wide, 8 programs give 216 px tabs, about five visible
			// at once. With 3 programs, each tab is 360 px and the row fills the width.
			if (newlist.size() > 5) {
				indicatorWidth = dm.widthPixels / 5;
			} else {
				indicatorWidth = dm.widthPixels / newlist.size();
			}

			if (context != null) {

				mHsv.setSomeParam(rl_nav, null, null, context);
			}

			mInflater = LayoutInflater.from(context);
			initNavigationHSV();
			mAdapter = new TabFragmentPagerAdapter(manager);
			mViewPager.setAdapter(mAdapter);
			// 设置页面的缓存数
			mViewPager.setOffscreenPageLimit(4);
			rg_nav_content.getChildAt(0).performClick();
			ll_news.setVisibility(View.VISIBLE);
		} else {
			// With no programs yet, the bar stays up until the server answers.
			bar.setVisibility(View.VISIBLE);
		}
	}

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// The child fragment manager keeps each page under this id. The program's id keeps a
		// replaced list from getting the old list's pages by position.
		@Override
		public long getItemId(int position) {
			// Program ids must be decimal numbers that fit a long; Long.parseLong throws
			// NumberFormatException otherwise.
			return Long.parseLong(newlist.get(position).getId());
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets its program's id under "arg" and its name under "title".
			Fragment fragment = new TourFragment();
			Bundle args = new Bundle();
			nodeids = newlist.get(position).getId();
			title = newlist.get(position).getName();

			args.putString("arg", nodeids);
			args.putString("title", title);

			fragment.setArguments(args);

			return fragment;
		}

		@Override
		public int getCount() {
			// Reads newlist live, so the count follows whatever list setNewsPrograms last stored.
			return newlist.size();
		}

	}

	private void initNavigationHSV() {
		// Old buttons are removed first, so a rebuild after a server update does not append a
		// second row.
		rg_nav_content.removeAllViews();
		for (int i = 0; i < newlist.size(); i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup_item, null);
			// The id equals the index, because onCheckedChanged uses checkedId both as the child
			// index and as the pager page.
			rb.setId(i);
			rb.setText(newlist.get(i).getName());
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rg_nav_content.addView(rb);
		}

	}

	private void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab row in step when the user swipes; the count check skips positions
				// that have no button.
				if (rg_nav_content != null
						&& rg_nav_content.getChildCount() > position) {
					((RadioButton) rg_nav_content.getChildAt(position))
							.performClick();
				}
			}
		});

		rg_nav_content
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// checkedId is -1 when the group is cleared; getChildAt(-1) returns null,
						// so nothing happens.
						if (rg_nav_content.getChildAt(checkedId) != null) {
							TranslateAnimation animation = new TranslateAnimation(
									currentIndicatorLeft,
									((RadioButton) rg_nav_content
											.getChildAt(checkedId)).getLeft(),
									0f, 0f);
							animation.setInterpolator(new LinearInterpolator());
							animation.setDuration(100);
							animation.setFillAfter(true);

							mViewPager.setCurrentItem(checkedId); // ViewPager
																	// 跟随一起
																	// 切换

							currentIndicatorLeft = ((RadioButton) rg_nav_content
									.getChildAt(checkedId)).getLeft();

							// Tabs past index 1 scroll so the selected tab sits where tab 1 sits.
							// At 216 px per tab, tab 4 (left 864) scrolls to 864 - 216 = 648. Tabs
							// 0 and 1 give a negative target, which the scroll view clamps to 0. A
							// single tab has no tab 1 and scrolls to 0.
							mHsv.smoothScrollTo(
									(checkedId > 1 ? ((RadioButton) rg_nav_content
											.getChildAt(checkedId)).getLeft()
											: 0)
											- (rg_nav_content.getChildCount() > 1 ? ((RadioButton) rg_nav_content
													.getChildAt(1)).getLeft() : 0),
									0);

						}
					}
				});
	}

	@Override
	public void setNewsPrograms(List<NewsProgramBean> list, int code, int biaoshi) {
		// Other codes or tags are ignored. The bar is hidden for any matching result, and a
		// non-empty list replaces newlist before the rebuild.
		if (code == Configs.NewProgramCode && biaoshi == 3) {
			bar.setVisibility(View.GONE);
			if (list != null && list.size() > 0) {
				newlist = list;		
				// The rebuild runs through mHandler, on the thread that created it, rather than
				// inside this callback.
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 2;
				mHandler.sendMessage(message);
			}

		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initView();
				break;

			case 2:
				// An opaque light grey in ARGB, shown behind the empty area together with the
				// toast.
				fl_news.setBackgroundColor(0xffe2e2e2);
				ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
