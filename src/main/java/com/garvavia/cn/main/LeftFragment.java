/*
 * Fills a grid in the sliding menu with icon items, leaving out the one named "首页", and switches
 * the main content area when an item is tapped. Each tap starts one fragment transaction. It hides
 * every section fragment held in this class, or removes the forum one. It then adds or shows the
 * section that matches the type parsed from the item's menu URL. Some types instead check a bottom
 * tab on the main screen or start another activity. Images come from a loader that initView
 * creates, sized from the screen metrics.
 */
package com.garvavia.cn.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.app.JNApplication;
import com.garvavia.bus.BusFragment;
import com.garvavia.core.datedeal.bean.IconBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.opensorce.sligingmenu.SlidingMenu;
import com.garvavia.fragment.AffairBaseFragment;
import com.garvavia.fragment.DemandBaseFragment;
import com.garvavia.fragment.LiveBaseFragment;
import com.garvavia.fragment.NewsBaseFragment;
import com.garvavia.fragment.PhotoBaseFragment;
import com.garvavia.fragment.RecommendFragment;
import com.garvavia.fragment.SubjectMainFragment_1;
import com.garvavia.fragment.TourBaseFragment;
import com.garvavia.fragment.ViewBaseFragment;
import com.garvavia.fragment.WeatherFragment;
import com.garvavia.fragment.WebForumFragment;
import com.garvavia.manager.TitleManager;
import com.garvavia.scanlife.CaptureActivity;
import com.garvavia.untils.ImageLoader_foradver;
import com.garvavia.untils.StringUtil;

import io.vov.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class LeftFragment extends Fragment{
	private View view;
	private Context context;
	/**
	 * Filtered copy of the menu items; grid positions in the adapter and in the click handler
	 * index straight into it.
	 */
	private List<IconBean> iconList =new ArrayList<IconBean>();
	private SlidingMenu slidingMenu;
	private FragmentTransaction transaction;
	private NewsBaseFragment newsBaseFragment;
	private TourBaseFragment tourBaseFragment;
	private AffairBaseFragment affairBaseFragment;
	private SubjectMainFragment_1 subjectMainFragment;
	private LiveBaseFragment liveBaseFragment;
	private DemandBaseFragment demandBaseFragment;
	private PhotoBaseFragment photoBaseFragment;
	private WeatherFragment weatherFragment;
	private RecommendFragment recommendFragment;
	private BusFragment busFragment;
	private ViewBaseFragment viewBaseFragment;
	private ImageLoader_foradver loader;
	private WebForumFragment webForumFragment;
	/**
	 * Strings parsed from the tapped item's menu URL, handed to the section fragment being
	 * created.
	 */
	private List<String> list=new ArrayList<String>();
	private int type ;
	public ProgressDialog dialog;
	/**
	 * With this constructor iconList stays empty, so the grid shows no items.
	 */
	public LeftFragment(){}
	public LeftFragment(Context context,SlidingMenu menu,List<IconBean> iconList){
		this.context=context;
		this.slidingMenu=menu;
		// Every entry must have a non-null name, since equals is called on it.
		for(int i=0;i<iconList.size();i++){
			if(!iconList.get(i).getName().equals("首页")){
				this.iconList.add(iconList.get(i));
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the constructor's context with the hosting activity once the fragment is
		// attached.
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls; it must be detached from its old
		// parent before being returned, or adding it again throws IllegalStateException.
		if(view==null){
			view = inflater.inflate(R.layout.main_left_fragment, null);
		}
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		findView();
		// Runs on every onCreateView, even for a reused view, so the loader, adapter and listener
		// are rebuilt each time.
		initView();
		return view;
	}
	private void findView() {
	}
	private void initView() {
		loader= new ImageLoader_foradver(context);
		GridView gridviews=(GridView) view.findViewById(R.id.sliging_menu_right);
		LeftFragmentAdpater adpater=new LeftFragmentAdpater();
		gridviews.setAdapter(adpater);
		gridviews.setVerticalScrollBarEnabled(false);
		gridviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String key=iconList.get(arg2).getName();
				transaction  = getFragmentManager().beginTransaction();
				// Hiding everything first leaves the section added or shown below as the only
				// visible one among those held here.
				hideFragments(transaction );
				String menuUrl=iconList.get(arg2).getMenuUrl();
				// the menu type is the value of the first "key:value" entry
				String[] args=menuUrl.split(",");
				String[] newArr=args[0].split(":");
				// Example: a menu URL "type:6,..." gives args[0] "type:6", then newArr[1] "6", so
				// type is 6. A first entry without a colon or with a non-numeric value throws.
				type= Integer.valueOf(newArr[1]);
				// The bottom tabs are unchecked first, which makes the main screen hide what it
				// shows. A tab's own section (点播, 直播, 专题, 新闻) is then opened by checking that
				// tab, so the main screen shows its one copy; the other sections are added here.
				if(type!=7&&type!=14){
					((RadioGroup) getActivity().findViewById(R.id.radiogroup)).clearCheck();
				}
				// Tapping these two items leaves the sliding menu open and the title unchanged. The
				// title is set after the tabs are cleared, since unchecking a tab sets its own.
				if(!"扫一扫".equals(key)&&!"爆料".equals(key)){
					// Switches the sliding menu to the content view.
					slidingMenu.showContent(false);
					TitleManager.getInstance().changeTitle(key);
				}
				switch (type) {
				case 5://点播
					// The main screen shows this section once the tab is checked; this transaction
					// only carries the hides.
					JNApplication.getContext().getRb_vedio().setChecked(true);
					break;
				case 6://图片
					// The parsed list reaches PhotoBaseFragment only when it is first created;
					// later taps show that instance with its original list.
					list= StringUtil.getStrArray(menuUrl);
					if (photoBaseFragment == null) {
						photoBaseFragment =new PhotoBaseFragment(context,list);
						transaction.add(R.id.main, photoBaseFragment);
					} else {
						transaction.show(photoBaseFragment);
					}
					break;
				case 7:
					// The transaction is not committed for type 7, so its hides are dropped and
					// the current section stays visible behind the started activity.
					isLogin();
					break;
				case 4://直播
					JNApplication.getContext().getRb_living().setChecked(true);
					break;
				case 3:
					JNApplication.getContext().getRb_topic().setChecked(true);
					break;
				case 8:
					// A new instance is made on every tap; the one before is hidden above.
					weatherFragment=new WeatherFragment(context);
					transaction.add(R.id.main, weatherFragment);
					break;
				case 9:
					// Like weather, a fresh instance is added on each tap.
					busFragment=new BusFragment(context);
					transaction.add(R.id.main, busFragment);
					break;
				case 13:
					// Created once and reused; later taps only show it.
					if (viewBaseFragment == null) {
						viewBaseFragment =new ViewBaseFragment(context);
						transaction.add(R.id.main, viewBaseFragment);
					} else {
						transaction.show(viewBaseFragment);
					}
					break;
				case 14://扫一扫
					// Starts the scanner screen; as with type 7, the prepared transaction is never
					// committed.
					Intent intent=new Intent();
					intent.setClass(context, CaptureActivity.class);
					startActivity(intent);
					break;
				case 1://新闻
					list.clear();
					hideFragments(transaction );
					list= StringUtil.getStrArray(menuUrl);
					// For type 1 only the name "新闻" opens a section; any other name commits just
					// the hides, leaving the area empty.
					if("新闻".equals(key)){
						if (newsBaseFragment == null) {
							newsBaseFragment =new NewsBaseFragment(context,list);
							transaction.add(R.id.main, newsBaseFragment);
						} else {
							transaction.show(newsBaseFragment);
						}
					} 
					break;
				case 2:
					list.clear();
					hideFragments(transaction );
					list= StringUtil.getStrArray(menuUrl);
					// Type 2 with the name "新闻" goes through the news tab rather than
					// newsBaseFragment. "旅游" opens the tour section, and every other name opens
					// the affair section.
					if("新闻".equals(key)){//新闻
						JNApplication.getContext().getRb_news().setChecked(true);
					}else if("旅游".equals(key)){//旅游
						if (tourBaseFragment == null) {
							tourBaseFragment =new TourBaseFragment(context,list);
							transaction.add(R.id.main, tourBaseFragment);
						} else {
							transaction.show(tourBaseFragment);
						}
					}else{
						if (affairBaseFragment == null) {
							affairBaseFragment =new AffairBaseFragment(context,list);
							transaction.add(R.id.main, affairBaseFragment);
						} else {
							transaction.show(affairBaseFragment);
						}
					}
					break;
				case 11://论坛
					list= StringUtil.getStrArray(menuUrl);
					// Built anew with the tapped name. hideFragments removes the previous one
					// instead of hiding it, so at most one forum fragment is attached.
					webForumFragment=new WebForumFragment(context,key, list);
					transaction.add(R.id.main, webForumFragment);
					break;
				}
				if(type!=7&&type!=14){
					// Commits even after the activity has saved its state, at the cost of that
					// change possibly being lost on restore.
					transaction.commitAllowingStateLoss();
				}
			}
		});
	}
	/**
	 * Only adds hide or remove operations to the caller's transaction; the caller commits it.
	 * Fields still null are skipped.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (recommendFragment != null) {
			transaction.hide(recommendFragment);
		}
		if (newsBaseFragment != null) {// 新闻
			transaction.hide(newsBaseFragment);
		}
		if (tourBaseFragment != null) {// 旅游
			transaction.hide(tourBaseFragment);
		}
		if (affairBaseFragment != null) {
			transaction.hide(affairBaseFragment);
		}
		if (subjectMainFragment != null) {
			transaction.hide(subjectMainFragment);
		}

		if (liveBaseFragment != null) {
			transaction.hide(liveBaseFragment);
		}
		if (demandBaseFragment != null) {
			transaction.hide(demandBaseFragment);
		}
		if (photoBaseFragment != null) {
			transaction.hide(photoBaseFragment);
		}
		if (weatherFragment != null) {
			transaction.hide(weatherFragment);
		}
		if (busFragment != null) {
			transaction.hide(busFragment);
		}
		if (viewBaseFragment != null) {
			transaction.hide(viewBaseFragment);
		}
		if (webForumFragment != null) {
			transaction.remove(webForumFragment);
		}
	}
	/**
	 * Item ids are the positions themselves, matching the indexes the click handler uses.
	 */
	private class LeftFragmentAdpater extends BaseAdapter{
		@Override
		public int getCount() {
			return iconList.size();
		}
		@Override
		public Object getItem(int position) {
			return iconList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call; convertView is not reused.
			View view= LayoutInflater.from(context).inflate(R.layout.iconlayout, null);
			ImageView img=(ImageView) view.findViewById(R.id.icon_image);
			img=getImageHW(img);
			TextView text=(TextView) view.findViewById(R.id.icon_text);
			// The image URL is Configs.addUrl followed by the item's menuPic path. The same string
			// is built again on the next lines for loading.
			String url= Configs.addUrl+iconList.get(position).getMenuPic();
			Log.i("", "df"+url);
			loader.DisplayImage(Configs.addUrl+iconList.get(position).getMenuPic(), img);
			text.setText(iconList.get(position).getName());
			return view;
		}
	}
	/**
	 * Every branch sets width to screen width / 6.5. Height is screen height / 11.6, except 11.5
	 * when the height is exactly 1920. Example: 1080x1920 gives width (int) 166.15 = 166 and
	 * height (int) 166.95 = 166. The values are written into the view's existing layout params,
	 * which must be non-null.
	 */
	private ImageView getImageHW(ImageView imageview) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		System.out.println("w_screen==" + dm.widthPixels);
		System.out.println("h_screen==" + dm.heightPixels);
		float w_screen = dm.widthPixels;
		float h_screen = dm.heightPixels;
		int width;
		int height;
		if (h_screen == 320.0F) {
			System.out.println("h_screen==320");
			width = (int) (w_screen / 6.5F);
			height = (int) (h_screen / 11.6F);
		} else if (h_screen == 480.0F) {
			System.out.println("h_screen==480");
			width = (int) (w_screen / 6.5F);
			height = (int) (h_screen / 11.6F);
		} else if (h_screen == 800.0F) {
			System.out.println("h_screen==800");
			width = (int) (w_screen / 6.5F);
			height = (int) (h_screen / 11.6F);
		} else if (h_screen == 854.0F) {// 分辨率为854
			System.out.println("h_screen==854");
			width = (int) (w_screen / 6.5F);
			height = (int) (h_screen / 11.6F);
		} else if (h_screen == 1280.0F) {// 分辨率为1280
			System.out.println("h_screen==1280");
			width = (int) (w_screen / 6.5F);
			height = (int) (h_screen / 11.6F);
		}else if (h_screen == 1920.0F) {//分辨率为1920
			System.out.println("h_screen==1920");
			width = (int) (w_screen / 6.5F);
			height = (int) (h_screen / 11.5F);
		}else{
			System.out.println("else==");
			width = (int) (w_screen / 6.5F);
			height = (int) (h_screen / 11.6F);
		}

		ViewGroup.LayoutParams parms = imageview.getLayoutParams();
		parms.width = width;
		parms.height = height;
		imageview.setLayoutParams(parms);

		return imageview;
	}
	private void isLogin(){
		// Reads the stored "username"; a missing key yields "", which opens LoginActivity. Any
		// non-empty name opens EditActivity.
		SharedPreferences preferences = context.getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE);
		String userName=preferences.getString("username", "");
		if(null==userName||userName==""||"".equals(userName)){
			Intent ringIntent = new Intent(context,LoginActivity.class);
			startActivity(ringIntent);
		}else{
			Intent editIntent = new Intent(context,EditActivity.class);
			startActivity(editIntent);
		}
	}
}
