/*
 * Shows a news screen where a horizontal strip of radio-button tabs stays in step with a ViewPager
 * of NewsFragment pages. onCreate reads a cached program list from a local file, and each
 * onCreateView starts two background loads. One is an HTTP task that answers through
 * setNewsPrograms, and the other is an AccessFactory call that answers through
 * setOnUnchangeNewsProgramInter. Each answer sets one of news_1 and news_2 and posts to mHandler,
 * and the handler merges the lists and builds the tabs only after both have arrived. Returning
 * from ChannelActivity with CHANNELRESULT, or callback code 3, rebuilds the tabs from the user
 * channels stored in the database.
 */
package com.garvavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.garvavia.cn.bean.ChannelItem;
import com.garvavia.cn.main.ChannelActivity;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.dao.ChannelManage;
import com.garvavia.cn.main.dao.DBHelper;
import com.garvavia.cn.main.factory.AccessFactory;
import com.garvavia.cn.main.interfaces.OnUnchangeNewsProgramInter;
import com.garvavia.cn.main.parse.NewConfigs;
import com.garvavia.cn.main.parse.Parse;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.NewsProgramBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealNewsProgram;
import com.garvavia.manager.TitleManager;
import com.garvavia.untils.ShowToast;
import com.garvavia.view.SyncHorizontalScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for both loaders: DateDealNewsProgram receives the server list, and
 * OnUnchangeNewsProgramInter receives the AccessFactory list.
 */
public final class NewsBaseFragment extends Fragment implements DateDealNewsProgram,OnUnchangeNewsProgramInter{
	private Activity context;
	private String str;
	private View view;
	private String getUrl;
	/**
	 * The list that the tabs, the adapter and the indicator read. The AccessFactory callback
	 * replaces it, server items are then appended, and the merge may swap it for the database user
	 * channels.
	 */
	private List<ChannelItem> newlist_1;
	private FrameLayout fl_news;
	private LinearLayout ll_news;
	private RelativeLayout rl_nav;
	private ImageView imgChannel;
	private ProgressBar bar;
	/**
	 * Size of newlist_1 before server items are appended, passed to ChannelActivity as
	 * "unchangeSize".
	 */
	private int unchangeProgremSize;
	/**指示器*/
    private SyncHorizontalScrollView mHsv;
    private RadioGroup rg_nav_content;
    private 	LayoutInflater mInflater;
	/**下面的ViewPager*/
    private ViewPager mViewPager;
    private TabFragmentPagerAdapter mAdapter;
    
	/**请求CODE*/
	public final static int CHANNELREQUEST = 1;
	/**调整结果返回CODE*/
	public final static int CHANNELRESULT = 10;
	/**指示器当前的左边位置*/
	private int currentIndicatorLeft = 0;
	/**
	 * Pixel width of one tab: a third of the screen with more than three channels, otherwise the
	 * screen split evenly.
	 */
	private int indicatorWidth;
	/**联网请求数据*/
	private InteractHttpUntils_3 httpUntils;
	/**联网请求数据回来的集合*/
	private List<ChannelItem> newlist = new ArrayList<ChannelItem>();
	/**用户选择的新闻节目单*/
	private List<ChannelItem> orderList = new ArrayList<ChannelItem>();
	/**其他的新闻节目单*/
	private List<ChannelItem> dropOrderList = new ArrayList<ChannelItem>();
	/**数据库中所有的新闻节目列表*/
	private List<ChannelItem> allList = new ArrayList<ChannelItem>();
	 private AccessFactory mFactory;
	 private String nodeids;
	 private String title;
	 /**数据请求的标识*/
	private boolean news_1 = false;
	/**
	 * news_1 is set by the AccessFactory callback and news_2 by the server callback. The merge
	 * runs only when both are true and then clears both, so each pair of arrivals merges once.
	 */
	private boolean news_2 = false;
	private FragmentManager manager;
	/**
	 * Used when the system re-creates the fragment; str is then restored from the arguments in
	 * onCreate.
	 */
	public NewsBaseFragment(){
		
	}
	@SuppressWarnings("static-access")
	public NewsBaseFragment(Context context,List<String> list){
		// The Context must be an Activity, or the cast throws; initView later needs its window
		// manager.
		this.context = (Activity)context;
		if(list!=null&&list.size()>0){
			// The last list entry, trimmed, names the program list to load. It is kept in the
			// arguments, so a fragment re-created through the empty constructor loads it too.
			str = list.get(list.size()-1).trim();
		}
		// With a null or empty list, str stays null, and initData then only hides the progress
		// bar.
		Bundle args = new Bundle();
		args.putString("str", str);
		setArguments(args);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After re-creation through the empty constructor, the fields are unset, so context and
		// str are filled from the host activity and the arguments.
		if (context == null) {
			context = getActivity();
		}
		if (str == null && getArguments() != null) {
			str = getArguments().getString("str");
		}
		newlist_1 = new ArrayList<ChannelItem>();
		// A child manager, so the pager's NewsFragment pages belong to this fragment rather than
		// to the activity.
		manager = getChildFragmentManager();
		mFactory = new AccessFactory(context,this);
		initLocalData();
	}
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		TitleManager.getInstance().changeTitle("新闻");
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
    public void onDetach() {
        super.onDetach();
        try {
            // Resets the support Fragment's private mChildFragmentManager field to null by
            // reflection. A missing or inaccessible field is rethrown as an unchecked
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException noSuchField) {
            throw new RuntimeException(noSuchField);
        } catch (IllegalAccessException illegalAccess) {
            throw new RuntimeException(illegalAccess);
        }
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across calls, but findView, setListener and initData run every
		// time, so each view creation starts both loads again.
		if(view == null){
			view = inflater.inflate(R.layout.main_center_layout_1, container, false);
		}
		findView();
		setListener();
		initData();
		return view;
	}
	
	/**
	 * 控件实例化
	 * */
	private void findView() {
		imgChannel = (ImageView) view.findViewById(R.id.imgChannel);
		imgChannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//新闻节目单调整
				Intent channelItent = new Intent(context, ChannelActivity.class);
				channelItent.putExtra("unchangeSize", unchangeProgremSize);
				// The answer arrives in onActivityResult under CHANNELREQUEST.
				startActivityForResult(channelItent, CHANNELREQUEST);
			}
		});
		bar = (ProgressBar) view.findViewById(R.id.bar);
		 fl_news = (FrameLayout) view.findViewById(R.id.fl_news);
		 ll_news = (LinearLayout) view.findViewById(R.id.ll_news);
        rl_nav = (RelativeLayout) view.findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_content);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager_1);
	}
	/**
	 * 读取本地缓存的新闻节目列表数据
	 */
	private void initLocalData(){
		newlist.clear();
		// The cache file path is derived from this URL by Configs.getFilePath, so it depends on
		// str being set first.
		getUrl = Configs.ICON_URL+str;
		System.out.println("getUrl=="+getUrl);
		// Replaces newlist with the parsed cache; setNewsPrograms later clears it, or recreates it
		// if it is null.
		this.newlist = Parse.getNewsProgram(Configs.getFilePath(getUrl));
		
	}
	/**
	 * Runs mFactory.getNewsProgremList off the UI thread; its result comes back through
	 * setOnUnchangeNewsProgramInter.
	 */
	private class GetDataAsyncTask extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			String url = params[0];
			mFactory.getNewsProgremList(url);
			return null;
		}
		
	}
	
	/**
	 * 向服务器联网请求数据
	 */
	private void initData() {
		if(str!=null&&!"".equals(str)){
			// The server answer is accepted in setNewsPrograms only under Configs.NewProgramCode
			// with flag 1, the values passed here.
			httpUntils = new InteractHttpUntils_3(context,this,str,Configs.NewProgramCode,1);
			httpUntils.execute("");
			new GetDataAsyncTask().execute(NewConfigs.NewsProgrems);
		}else{
			bar.setVisibility(View.GONE);
		}
		
	}
	/**
	 * 数据库再一次请求
	 */
	private void resetChangelView(){
		// The database must be read first, because initView sizes and labels the tabs from
		// newlist_1.
		initColumnData();
        initView();
	}
	
	 /**
     * @function 获取 “用户已添加”栏目频道列表
     */
    private void initColumnData(){
    	newlist_1.clear();
    	// Replaces the list reference with the stored user channels; the cast requires
    	// getUserChannel to return an ArrayList.
    	newlist_1 = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance(context)).getUserChannel(); 
    }
    /**
     * 保存调整过的用户默认的新闻节目单
     */
    private void saveChannel(){
    	// 保存新的用户栏目数据
	    new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs on a worker thread and reads newlist_1 when the thread runs, not when
				// saveChannel is called. The stored channels are deleted, the user list is
				// written, and saveOtherChannel is called with null.
				if (newlist_1 != null ) {
					//清空数据库用户的集合
					ChannelManage.getManage(DBHelper.getInstance(context)).deleteAllChannel();
					//保存栏目的频道
					ChannelManage.getManage(DBHelper.getInstance(context)).saveUserChannel(newlist_1);
					//保存其它的频道 
					ChannelManage.getManage(DBHelper.getInstance(context)).saveOtherChannel(null);
				}
			}
		}).start();
    }
    
    /**
	 * 回调方法，从第二个页面回来的时候会执行这个方法
	 */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
		case CHANNELREQUEST:
				// Any other result code leaves the current tabs unchanged.
				if(resultCode == CHANNELRESULT){
					TitleManager.getInstance().changeTitle("新闻");
					resetChangelView();
				}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    
    private void initView(){
    	// With no channels, the progress bar stays visible and no tabs or pager adapter are built.
    	if(newlist_1!=null&&newlist_1.size()>0) {
			DisplayMetrics dm = new DisplayMetrics();  
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);  
			// Example: a 1080-pixel screen gives 360 per tab for 5 channels, and 540 for 2
			// channels.
			if(newlist_1.size()>3){
				indicatorWidth = dm.widthPixels /3;
			}else{
				indicatorWidth = dm.widthPixels/(newlist_1.size());
			}
			if(context!=null){
				mHsv.setSomeParam(rl_nav, null, null,context);
			}
		    mInflater = LayoutInflater.from(context);
	 		initNavigationHSV();
			mAdapter = new TabFragmentPagerAdapter(manager);
			mViewPager.setAdapter(mAdapter);
			// Keeps up to five pages on each side of the current one alive instead of re-creating
			// them.
			mViewPager.setOffscreenPageLimit(5);
			// 默认第一个被选中
			rg_nav_content.getChildAt(0).performClick();
			ll_news.setVisibility(View.VISIBLE);
		}else{
			bar.setVisibility(View.VISIBLE);
		}
    }

	public  class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
	     
	     public TabFragmentPagerAdapter(FragmentManager fm) {
	         super(fm);
	     }
	      
	     @Override
	     public int getItemPosition(Object object) {
	    	 // Returning POSITION_NONE makes the pager treat every page as changed, so a data
	    	 // change re-creates all pages.
	    	 return POSITION_NONE;
	    	 }
	     @SuppressWarnings("unchecked")
		@Override
	     public Fragment getItem(int position) {
	    	 	Fragment fragment = new NewsFragment();
	 	        Bundle args = new Bundle();
	 	        // nodeids and title are shared fields overwritten for each page; the values that
	 	        // matter are those copied into the page's arguments.
	 	        nodeids = String.valueOf(newlist_1.get(position).getId());
	 	        title = newlist_1.get(position).getName();
	 	        args.putString("arg", nodeids);
	 	        args.putString("title", title);
	 	        fragment.setArguments(args);
	 	        return fragment;
	     }
	     
	     @Override
	     public int getCount() {
	    	 // Reads whichever list newlist_1 currently refers to, so a reassignment changes the
	    	 // count.
	    	 return newlist_1.size();
	     }
	 }
	 
	private void initNavigationHSV() {
		rg_nav_content.removeAllViews();
			for (int i = 0; i < newlist_1.size(); i++) {
			    RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
			    // Each button's id equals its index, which the checked-change listener relies on
			    // to find the child and pick the pager page.
			    rb.setId(i);
			    rb.setText(newlist_1.get(i).getName());
			    // With more than three tabs they wrap their text and the strip scrolls; otherwise
			    // each takes the fixed indicatorWidth.
			    if(newlist_1.size()>3){
				    rb.setLayoutParams(new ViewGroup.LayoutParams(
			                ViewGroup.LayoutParams.WRAP_CONTENT,
			                ViewGroup.LayoutParams.MATCH_PARENT));
			    }else{
			    	rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,ViewGroup.LayoutParams.MATCH_PARENT));
			    }
			    rg_nav_content.addView(rb);
			}
		}
	    /**
	     * @function 设置事件
	     */
		private void setListener(){
	    	
	    	// 设置ViewPager选项卡改变监听
	        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	            @Override
	            public void onPageSelected(int position) {
	                // 选中ViewPager小项时  让HSV自动滚动 ּ保证当前选项可见
	            	if(rg_nav_content!=null && rg_nav_content.getChildCount() > position){
	                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
	            	}
	            	
	            }
	            
	            @Override
	            public void onPageScrolled(int arg0, float arg1, int arg2) {}
	            
	            @Override
	            public void onPageScrollStateChanged(int arg0) {}
	        });
	        
	       
	        // 导航栏选项卡改变监听 选中不同项时改变ViewPager当前项和指示器图片位置
	        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
				    if (rg_nav_content.getChildAt(checkedId) != null) {
				        TranslateAnimation animation = new TranslateAnimation(
				                currentIndicatorLeft,
				                ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 
				                0f, 0f);
				        animation.setInterpolator(new LinearInterpolator());
				        animation.setDuration(100);
				        animation.setFillAfter(true);
				        mViewPager.setCurrentItem(checkedId);
				        // Saved as the start position for the next indicator translation.
				        currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
				        //导航跟着移动
				        View secondChild = rg_nav_content.getChildAt(1);
				        // Scrolls so the selected tab sits one slot from the left edge. Example:
				        // selected left 800 and second tab left 200 scroll to 600. For ids 0 and 1
				        // the first term is 0.
				        mHsv.smoothScrollTo((checkedId>1?((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft():0) 
				        		-(secondChild != null ? secondChild.getLeft() : 0), 0);
				    }
				}
			});
		}
	
	/**
	 * Messages: 1 and 10 are the two arrival signals for the merge, 2 is an empty server list, 11
	 * and 12 are loader errors, and 13 rebuilds from the database.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Cases 1 and 10 run the same merge, so whichever callback arrives second performs
				// it.
				if(news_1&&news_2){
					news_1 = false;
					news_2 = false;
					if(newlist_1!=null){
						// Recorded before the server items are appended, so it counts only the
						// AccessFactory items.
						unchangeProgremSize = newlist_1.size();
					}
					if(newlist!=null){
						for (ChannelItem  channelItem: newlist) {
							newlist_1.add(channelItem);
						}
					}
					// allList is set to the same list object as the stored user channels, and the
					// stored other channels are then appended into it.
					orderList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance(context)).getUserChannel();
					dropOrderList = (ArrayList<ChannelItem>)ChannelManage.getManage(DBHelper.getInstance(context)).getOtherChannel();
					if(orderList!=null){
						allList = orderList; 
					}
					if(dropOrderList!=null){
						for (int j = 0; j < dropOrderList.size(); j++) {
							allList.add(dropOrderList.get(j));
						}
					}
					//节目单的个数相同则进行名称的比对
					if(allList!=null){
						// Stored channels are kept only when the counts match and every name in
						// newlist_1 appears in allList. Example: stored A, C plus other B against
						// merged A, B, C matches, so newlist_1 becomes the stored [A, C]; a new
						// server item D gives 4 against 3, so the merged list is saved.
						if(allList.size()==newlist_1.size()){
							boolean flag = true;
							for (ChannelItem channelItem : newlist_1) {
								boolean isExist = false;
								String newItemName = channelItem.getName();
								for (ChannelItem channelItem_1 : allList) {
									String oldItemName = channelItem_1.getName();
									if(newItemName.equals(oldItemName)){
										isExist = true;
										break;
									}
								}
								if(!isExist){
									flag = false;
									break;
								}
							}
							System.out.println("<<<<<-------------"+flag+"---------------->>>>>");
							if(flag){
								newlist_1.clear();
								newlist_1 =  (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance(context)).getUserChannel();
							}else{
								saveChannel();
							}
						}else{
							saveChannel();
						}
					}else{
						saveChannel();
					}
					// Runs on both paths; saveChannel writes in the background, while the tabs use
					// newlist_1 in memory.
					initView();
				}
				break;
			case 2:
				// Shown when the server answers with no items; news_2 was already cleared, so no
				// merge runs.
				fl_news.setBackgroundColor(0xffe2e2e2);
				ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
					break;
			case 10:
				// Same merge as message 1: the server list is appended onto newlist_1,
				// which initView, the tabs and the pager read.
				if(news_1&&news_2){
					news_1 = false;
					news_2 = false;
					if(newlist_1!=null){
						unchangeProgremSize = newlist_1.size();
					}
					if(newlist!=null){
						//新加的
						for (ChannelItem  channelItem: newlist) {
							newlist_1.add(channelItem);
						}
					}
					//数据库请求到的节目单
					orderList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance(context)).getUserChannel();
					dropOrderList = (ArrayList<ChannelItem>)ChannelManage.getManage(DBHelper.getInstance(context)).getOtherChannel();
					if(orderList!=null){
						allList = orderList; 
					}
					// Unlike case 1, an empty stored list counts as no stored list and leads to
					// saving the merged list.
					if(dropOrderList!=null&&!"".equals(dropOrderList)&&dropOrderList.size()!=0){
						for (int j = 0; j < dropOrderList.size(); j++) {
							allList.add(dropOrderList.get(j));
						}
					}
					//节目单的个数相同则进行名称的比对
					if(allList!=null&&!"".equals(allList)&&allList.size()!=0){
						if(allList.size()==newlist_1.size()){
							boolean flag = true;
							for (ChannelItem channelItem : newlist_1) {
								boolean isExist = false;
								String newItemName = channelItem.getName();
								for (ChannelItem channelItem_1 : allList) {
									String oldItemName = channelItem_1.getName();
									if(newItemName.equals(oldItemName)){
										isExist = true;
										break;
									}
								}
								if(!isExist){
									flag = false;
									break;
								}
							}
							System.out.println("<<<<<-------------"+flag+"---------------->>>>>");
							if(flag){
								newlist_1.clear();
								newlist_1 =  (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance(context)).getUserChannel();
							}else{
								saveChannel();
							}
						}else{
							saveChannel();
						}
					}else{
						saveChannel();
					}
					initView();
				}
				break;
			case 11:
				ShowToast.Showtoasts(context, "出错了，请稍后试试吧");
				break;
			case 12:
				ShowToast.Showtoasts(context, "出错了，请稍后试试吧");
				break;
			case 13:
				resetChangelView();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**服务器请求回来调整过的*/
	@Override
	public void setNewsPrograms(List<NewsProgramBean> list, int code, int biaoshi) {
		// Answers with any other code or flag are ignored.
		if(code==Configs.NewProgramCode){
			if(biaoshi==1){
				news_2 = true;
				bar.setVisibility(View.GONE);
				if(newlist!=null){
					newlist.clear();
				}else{
					newlist = new  ArrayList<ChannelItem>();
				}
				if(list!=null&&list.size()>0){
					for (int i = 0; i < list.size(); i++) {
						ChannelItem channelItem = new ChannelItem(); 
						channelItem.setAttr(list.get(i).getAttr());
						// The bean id must parse as an integer, or Integer.valueOf throws
						// NumberFormatException.
						channelItem.setId(Integer.valueOf(list.get(i).getId()));
						channelItem.setName(list.get(i).getName());
						channelItem.setNodePics(list.get(i).getNodePics());
						// Order ids are one-based in server order, and every item is marked
						// selected.
						channelItem.setOrderId(i+1);
						channelItem.setParentId(list.get(i).getParentId());
						channelItem.setRecordNum(list.get(i).getRecordNum());
						channelItem.setRootId(list.get(i).getRootId());
						channelItem.setSelected(1);
						newlist.add(channelItem);
					}
					Message message = new Message();
					message.what = 1;
					mHandler.sendMessage(message);
				}else{
					// Clears the flag, so no merge runs until a later non-empty server answer.
					news_2 = false;
					Message message = new Message();
					message.what = 2;
					mHandler.sendMessage(message);
				}
						
			}
		}
	}

	@Override
	public void setOnUnchangeNewsProgramInter(List<ChannelItem> newsList_1,
			int code) {
		// Code 0 supplies the list and arms the merge. Codes 1 and 2 disarm it and show an error.
		// Code 3 skips the merge and rebuilds from the database. Other codes are ignored.
		switch (code) {
		case 0:
			news_1 = true;
			// Takes the caller's list object itself; server items are later appended to it.
			newlist_1 = newsList_1;
			mHandler.sendEmptyMessage(10);
			break;
		case 1:
			news_1 = false;
			mHandler.sendEmptyMessage(11);
			break;
		case 2:
			news_1 = false;
			mHandler.sendEmptyMessage(12);
			break;
		case 3:// 网络错误：显示频道库里保存的频道
			mHandler.sendEmptyMessage(13);
			break;
		}
	}
}
