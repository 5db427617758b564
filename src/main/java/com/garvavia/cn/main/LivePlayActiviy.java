/*
 * Shows a two-page live screen, with TV channels on one page and broadcast channels on the other,
 * once the channel list arrives from the network. onCreate starts an InteractHttpUntils request
 * with Configs.Channel_Code and returns at once. The result comes back through setChannDate, which
 * posts message 1 to the handler; datadeal then splits the channels by type, and findView builds
 * the pager and its fragments. The radio group and the pager drive each other, so a tab tap and a
 * swipe stay in step. Leaving by either back control opens RecommendActivity.
 */
package com.garvavia.cn.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.adpater.FragmentMainAdapter;
import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.bean.ChannelAllDetaBean;
import com.garvavia.core.datedeal.bean.ChannelBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealChannelInface;
import com.garvavia.fragment.Live_BroadcastFragment;
import com.garvavia.fragment.Live_LiveFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LivePlayActiviy extends FragmentActivity implements
		DateDealChannelInface {

	/**
	 * The activity creates this handler on the main thread without a looper argument, so its
	 * messages run there. Message 1 means listbean is ready. datadeal must run before findView
	 * because the fragments are handed the TV and broadcast lists as they are filled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				datadeal();
				findView();
				break;

			default:
				break;
			}
		}
	};
	private RadioGroup radioGroup;
	private ViewPager viewPager;
	private List<RadioButton> rb_pages;
	private List<Fragment> viewlist;// 存放Fragment的ArrayList
	private List<ChannelAllDetaBean> listbean;
	private Context context;
	private ImageButton back;
	private TextView title;
	/**
	 * datadeal fills this list with type-1 channels, and the same list object is given to
	 * Live_LiveFragment.
	 */
	private List<ChannelBean> childbean_TV;
	/**
	 * datadeal fills this list with type-0 channels, and the same list object is given to
	 * Live_BroadcastFragment.
	 */
	private List<ChannelBean> childbean_Broadcast;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live);
		context = getApplicationContext();
		rb_pages = new ArrayList<RadioButton>();
		viewlist = new ArrayList<Fragment>();
		childbean_Broadcast = new ArrayList<ChannelBean>();
		childbean_TV = new ArrayList<ChannelBean>();
		// The request is only started here. Views are not looked up or wired until setChannDate
		// delivers data, so the tabs and the back button do nothing until then.
		InteractHttpUntils inter = new InteractHttpUntils(this,
				Configs.Channel_Code);
		inter.execute("");
	}

	private void findView() {

		back = (ImageButton) findViewById(R.id.title_back);
		back.setOnClickListener(backClickListener);
		title = (TextView) findViewById(R.id.ivTitleName);
		title.setText("直播");
		radioGroup = (RadioGroup) findViewById(R.id.live_radioGroup);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// Index 0 is the live tab and index 1 the broadcast tab, matching the fragment order in
		// viewlist and so the pager page numbers.
		rb_pages.add((RadioButton) findViewById(R.id.live_liveon));
		rb_pages.add((RadioButton) findViewById(R.id.live_broadcast));
		viewPager = (ViewPager) findViewById(R.id.live_vPager);
		viewlist.add(new Live_LiveFragment(context, childbean_TV));
		viewlist.add(new Live_BroadcastFragment(context, childbean_Broadcast));
		FragmentMainAdapter fragmentMainAdapter = new FragmentMainAdapter(
				getSupportFragmentManager(), viewlist);
		viewPager.setAdapter(fragmentMainAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int id) {
			// Selecting a tab moves the pager to its page, colours the chosen tab blue and colours
			// the other tab black.
			switch (id) {
			case R.id.live_liveon:
				viewPager.setCurrentItem(0);
				rb_pages.get(1).setTextColor(Color.parseColor("#000000"));
				rb_pages.get(0).setTextColor(Color.parseColor("#0195db"));
				overridePendingTransition(R.anim.push_left_out,
						R.anim.push_left_in);
				break;
			case R.id.live_broadcast:
				viewPager.setCurrentItem(1);
				rb_pages.get(1).setTextColor(Color.parseColor("#0195db"));
				rb_pages.get(0).setTextColor(Color.parseColor("#000000"));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			default:
				break;
			}
		}
	};
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int currentIndex) {
			// performClick checks the matching radio button, which fires checkedChangeListener;
			// that listener then sets the pager to the page that is already selected.
			if (rb_pages != null && rb_pages.size() > currentIndex) {
				rb_pages.get(currentIndex).performClick();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(LivePlayActiviy.this,
					RecommendActivity.class);
			startActivity(intent);
		}
	};

	@Override
	public void setChannDate(List<ChannelAllDetaBean> list, int code) {
		// Results carrying any other code are ignored, so only the channel request started in
		// onCreate builds the screen.
		if (code == Configs.Channel_Code) {
			this.listbean = list;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	private void datadeal() {
		// Channels of type 0 go to the broadcast list and channels of type 1 to the TV list; any
		// other type is dropped. For example, a group holding types 1, 0 and 2 adds one channel to
		// each list and skips the third.
		for (int i = 0; i < listbean.size(); i++) {
			ChannelAllDetaBean chanbean = listbean.get(i);
			List<ChannelBean> chanchidbean = chanbean.getChannels();
			for (int k = 0; k < chanchidbean.size(); k++) {
				int type = chanchidbean.get(k).getType();
				if (type == 0) {
					childbean_Broadcast.add(chanchidbean.get(k));
				} else if (type == 1) {
					ChannelBean bean = chanchidbean.get(k);
					childbean_TV.add(bean);
				}
			}

		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity by default, and RecommendActivity is then
		// started in its place.
		super.onBackPressed();
		Intent intent = new Intent(LivePlayActiviy.this, RecommendActivity.class);
		startActivity(intent);
	}

	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume, so the analytics session covers only the time this
		// screen is in front.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
