/*
 * Builds the side-menu panel that shows the signed-in user, the app version, navigation rows and
 * two on/off switches. onCreate takes the host activity as context; onCreateView then inflates the
 * layout and runs init, findView and initView in that order. init opens the JWZT_Configuration
 * preferences, findView binds the views and navigation clicks, and initView fills in the user info
 * and wires both switches. The switches keep their state as the strings "kai" and "guan" in their
 * own preference files. onResume re-reads the user info, so returning from login or the personal
 * centre updates the header.
 */
package com.garvavia.cn.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.core.opensorce.sligingmenu.SlidingMenu;
import com.garvavia.untils.ShowToast;

public class RightFragment extends Fragment {

	private View view;
	private LinearLayout ll_kehuduantuiguang;
	private LinearLayout ll_shezhi;
	private LinearLayout ll_yijianfankui;
	private LinearLayout ll_sousuo;
	private LinearLayout linelayouttouxiang,linelayoutwpdeshoucang;

	/**
	 * JWZT_Configuration preferences, the same file RingUpActivity writes "username" into after a
	 * successful login; only "username" and "photopath" are read here.
	 */
	private SharedPreferences sp;
	/**
	 * Cached by setUserInfo and read by the avatar row's click handler, so that routing uses the
	 * value from the most recent refresh, not a fresh read.
	 */
	private String username;
	private TextView tv_username;
	private ImageView iv_avatar;
	private Context context;

	private ImageButton ib_pic,ib_tuisong;
	private TextView tv_pic,tv_tuisong;
	/**
	 * The separate "setting" preference file, which holds only the "pickaiguan" image-mode value
	 * used by initView.
	 */
	private SharedPreferences preferences;
	private int[] imgResp={R.drawable.wodeshoucang_icon,R.drawable.wodeshezhi_icon,R.drawable.wodefankui,R.drawable.search_icon};

	/**
	 * A public no-argument constructor lets the system re-create the fragment from saved state;
	 * context is filled in by onCreate in that case.
	 */
	public RightFragment() {
	}

	/**
	 * The menu argument is ignored, and the stored context is overwritten again in onCreate.
	 */
	public RightFragment(Context context, SlidingMenu menuLeft) {
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset from the host activity so that both constructors leave context set before
		// onCreateView uses it for preferences and intents.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.main_right_fragment, null);
		// The order is required: init must open sp before initView's setUserInfo reads it, and
		// findView must bind the views before initView writes to them.
		init();
		findView();
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the fragment, so a login or logout done in another activity
		// shows here without rebuilding the view.
		setUserInfo();
	}

	private void init() {
		sp = context.getSharedPreferences("JWZT_Configuration",
				Context.MODE_PRIVATE);
	}

	private void findView() {
		iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
		tv_username = (TextView) view.findViewById(R.id.tv_username);
		linelayouttouxiang=(LinearLayout)view.findViewById(R.id.touxiang_line);
		ib_pic=(ImageButton)view.findViewById(R.id.ib_pic);
		tv_pic=(TextView)view.findViewById(R.id.tv_pic);
		
		ib_tuisong=(ImageButton)view.findViewById(R.id.ib_tuisong);
		tv_tuisong=(TextView)view.findViewById(R.id.tv_tuisong);
		
		linelayoutwpdeshoucang=(LinearLayout) view.findViewById(R.id.ll_clearwodeshoucang);
		ll_kehuduantuiguang = (LinearLayout) view
				.findViewById(R.id.ll_kehuduantuiguang);
		ll_shezhi = (LinearLayout) view.findViewById(R.id.ll_shezhi);
		ll_yijianfankui = (LinearLayout) view.findViewById(R.id.ll_yijianfankui);
		ll_sousuo = (LinearLayout) view.findViewById(R.id.ll_sousuo);
		TextView current_version=(TextView)view.findViewById(R.id.tv_current_version);
		// Shows "V" followed by getAppVersion's result, so a failed package lookup shows just "V".
		current_version.setText("当前版本:V"+getAppVersion(context));
		ll_kehuduantuiguang.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), ShareAPPUrlActivity.class);
				startActivity(intent);
			}
		});
		linelayoutwpdeshoucang.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, CollectActivity.class);
				startActivity(intent);
			}
		});
		ll_shezhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, SettingPingActivity.class);
				startActivity(intent);
			}
		});

		ll_yijianfankui.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SuggestionActivity.class);
				startActivity(intent);
			}
		});

		ll_sousuo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SearchActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initView() {
		setUserInfo();
		preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// The stored value picks the starting state: "guan" shows the open icon and the 有图模式
		// label, while "kai" or no value shows the close icon and the 无图模式 label.
		if ("guan".equals(preferences.getString("pickaiguan", null))) {
			tv_pic.setText("有图模式");
			ib_pic.setBackgroundResource(R.drawable.more_open);
		} else {
			tv_pic.setText("无图模式");
			ib_pic.setBackgroundResource(R.drawable.more_close);
		}
		// 图片模式开关的实现
		ib_pic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SharedPreferences.Editor edit = preferences.edit();
				String pickaiguan = preferences.getString("pickaiguan", null);
				// With nothing stored yet, the first tap only stores "guan" and leaves the label
				// and icon as initView set them.
				if (pickaiguan == null) {
					edit.putString("pickaiguan", "guan");
					edit.commit();
				} else {
					// Later taps flip between "kai" and "guan", updating the label and icon,
					// committing the new value and showing a toast.
					if (pickaiguan.equals("kai")) {
						tv_pic.setText("有图模式");
						ib_pic.setBackgroundResource(R.drawable.more_open);
						edit.putString("pickaiguan", "guan");
						edit.commit();
						ShowToast.Showtoasts(context, "切换到有图模式");
					} else if (pickaiguan.equals("guan")) {
						tv_pic.setText("无图模式");
						ib_pic.setBackgroundResource(R.drawable.more_close);
						edit.putString("pickaiguan", "kai");
						edit.commit();
						ShowToast.Showtoasts(context, "切换到无图模式");
					}
				}
			}
		});
		
		
		
		//点击开关实现消息推送
		tv_tuisong.setText("消息推送");
		ib_tuisong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // This uses a separate "tuisong" file, and mode 0 equals Context.MODE_PRIVATE;
				 // this local variable hides the preferences field inside this handler.
				 SharedPreferences preferences = getActivity().getSharedPreferences("tuisong",
                 0);  
				SharedPreferences.Editor edit = preferences.edit();
				 String kaiguan = preferences.getString("tuisongkaiguan", null);
				// A first tap with no stored value turns push on ("kai") and shows a toast, but
				// leaves the icon unchanged.
				if (kaiguan==null) {
					edit.putString("tuisongkaiguan", "kai");
					edit.commit();
					ShowToast.Showtoasts(context, "推送已开");
				}else {
					if (kaiguan.equals("kai")) {   //开着，点击后关闭
						tv_tuisong.setText("消息推送");
						ib_tuisong.setBackgroundResource(R.drawable.more_close);
						edit.putString("tuisongkaiguan", "guan");
						edit.commit();
						ShowToast.Showtoasts(context, "推送已关");
						
					}else if (kaiguan.equals("guan")) {  //关闭着，点击后打开
						ib_tuisong.setBackgroundResource(R.drawable.more_open);
						edit.putString("tuisongkaiguan", "kai");
						edit.commit();
						ShowToast.Showtoasts(context, "推送已开");
					}
				}
				
			}
		});
		
		

		linelayouttouxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty cached username means no one is signed in, so the row opens
				// LoginActivity; otherwise it opens PersonCenterActivity.
				if((username == null || username.equals("")))
				{
					Intent intent2 = new Intent(context, LoginActivity.class);
					startActivity(intent2);
				}else
				{
					Intent intent2 = new Intent(context, PersonCenterActivity.class);
					startActivity(intent2);
				}
			}
		});
	}

	private void setUserInfo() {
		// The "" default means a missing key is treated as signed out, which shows the 登陆/注册 label
		// and the default avatar.
		username = sp.getString("username", "");
		if (username != null && !"".equals(username)) {
			tv_username.setText(username);
			
			String path=sp.getString("photopath", "");
			// The avatar comes from the stored photo path only when one exists: getImageThumbnail
			// is called with 119 and 120, and its result goes to toRoundCorner with 5.
			if(!TextUtils.isEmpty(path))
			{
				Bitmap bitmap2 = PersonDetailActivity.getImageThumbnail(sp.getString("photopath", ""), 119, 120);
				Bitmap b = PersonDetailActivity.toRoundCorner(bitmap2, 5);
				iv_avatar.setImageBitmap(b);
			}else{
				iv_avatar.setImageResource(R.drawable.touxiang_icon);
			}
		} else {
			tv_username.setText("登陆/注册");
			iv_avatar.setImageResource(R.drawable.touxiang_icon);
		}
	}

	private class RightFragmentAdpater extends BaseAdapter {

		public int getCount() {
			return imgResp.length;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final LayoutInflater inflater = LayoutInflater
					.from(getActivity());
			ViewHolder holder = new ViewHolder();
			View view = inflater.inflate(R.layout.righticonlayout, null);
			holder.img = (ImageView) view.findViewById(R.id.icon_image);
			getImageHW(holder.img).setBackgroundResource(imgResp[position]);
			return view;
		}

		private class ViewHolder {
			public ImageView img;
		}

		private ImageView getImageHW(ImageView imageview) {
			DisplayMetrics dm = context.getResources()
					.getDisplayMetrics();
			int w_screen = dm.widthPixels / 3;
			int h_screen = (int) (dm.heightPixels / 5.5);
			ViewGroup.LayoutParams parms = imageview.getLayoutParams();
			parms.height = h_screen;
			parms.width = w_screen;
			imageview.setLayoutParams(parms);
			return imageview;
		}
	}
	
	/**
	 * 获取当前客户端版本信息
	 */
	public String getAppVersion(Context context) {
		// Starts as "" so that a NameNotFoundException returns an empty string instead of
		// propagating.
		String verName = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			verName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

}
