/*
 * Shows a detail page as three tabbed fragments whose content is fetched over the network.
 * onCreate reads the "nodeid" and "title" extras, binds the header views, then starts an
 * InteractHttpUntils_3 request tagged Configs.ViewsDetail. The result comes back through setView,
 * which stores the beans and posts message 1 to the handler. The handler then runs initView on the
 * main thread to build the pages. initView links the ViewPager and the RadioGroup both ways, so a
 * swipe or a tab tap selects the matching page and highlights its button.
 */
package com.garvavia.cn.main;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.FragmentMainAdapter;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.ViewBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ViewInterFace;
import com.garvavia.fragment.View1_Fragment;
import com.garvavia.fragment.View2_Fragment;
import com.garvavia.fragment.View3_Fragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区详情
 * 
 */
public class ViewMainActiviy extends FragmentActivity implements ViewInterFace {
	private TextView tv_back, tv_title;
	private RelativeLayout back;
	private String nodeid;
	private String title;
	private RadioGroup radioGroup;
	private List<RadioButton> rb_pages;
	private List<Fragment> viewlist;
	private ViewPager viewPager;
	/**
	 * Replaced wholesale by setView; initView reads entries 0 to 2, so the delivered list must
	 * hold at least three beans.
	 */
	private List<ViewBean> list = new ArrayList<ViewBean>();
	/**
	 * 处理界面信息
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				initView();
				break;

			default:
				break;
			}
		}
	};
	/*
	 * RadioGroup监听
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each case moves the pager and paints the selected tab #0195db and the other two
			// black. For example, tapping rb_2 shows page 1 and colours only rb_pages[1] blue.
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

			default:
				break;
			}
		}
	};
	/**
	 * ViewPager监听
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int pos) {
			// The bounds check keeps a page index with no button from being looked up.
			if (rb_pages != null && rb_pages.size() > pos) {
				// viewPage切换回调代码
				rb_pages.get(pos).performClick();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/*
	 * 回退按钮监听
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewMainActiviy.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_main);
		// init must run first: findView uses title, and initView appends to the lists created
		// here.
		init();
		findView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	/*
	 * 获取传入参数，初始化数据
	 */
	private void init() {
		Intent intent = getIntent();
		nodeid = intent.getStringExtra("nodeid");
		title = intent.getStringExtra("title");
		rb_pages = new ArrayList<RadioButton>();
		viewlist = new ArrayList<Fragment>();

	}

	/*
	 * 访问网络
	 */
	private void initData() {
		// A null or empty node id sends no request, so no pages are ever built.
		if (nodeid != null && !"".equals(nodeid)) {
			new InteractHttpUntils_3(this, nodeid, Configs.ViewsDetail)
					.execute("");
		}
	}

	/*
	 * 初始化控件
	 */
	private void findView() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("景区");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		radioGroup = (RadioGroup) findViewById(R.id.view_rg);

		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(backClickListener);
	}

	/*
	 * 初始化界面
	 */
	private void initView() {
		// Each call appends, so this must run once per activity; a second call would leave six
		// buttons and six fragments.
		rb_pages.add((RadioButton) findViewById(R.id.rb_1));
		rb_pages.add((RadioButton) findViewById(R.id.rb_2));
		rb_pages.add((RadioButton) findViewById(R.id.rb_3));
		viewPager = (ViewPager) findViewById(R.id.view_vp);
		// Fragment order matches button order: page index i pairs with rb_pages[i] and list[i].
		viewlist.add(new View1_Fragment(this, list.get(0)));
		viewlist.add(new View2_Fragment(this, list.get(1)));
		viewlist.add(new View3_Fragment(this, list.get(2)));
		FragmentMainAdapter adapter = new FragmentMainAdapter(
				getSupportFragmentManager(), viewlist);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// The listeners are attached only after the pager has its adapter, so no callback can run
		// before the pages exist.
		viewPager.setOnPageChangeListener(pageChangeListener);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
	}

	@Override
	public void setView(List<ViewBean> list, int code) {
		// Results tagged with any other request code are ignored.
		if (code == Configs.ViewsDetail) {
			this.list = list;
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
}
