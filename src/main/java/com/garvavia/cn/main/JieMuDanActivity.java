/*
 * Builds one JieMuDanFragment page and one equal-width tab per entry in "datelist". Each page gets
 * the channel "id" and that day's date as arguments, and each tab is labelled from "list". Tab ids
 * start at 1, so id - 1 is the page index, and the two listeners keep the tabs and the pager in
 * step.
 */
package com.garvavia.cn.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvavia.adpater.FragmentMainAdapter;
import com.garvavia.core.datedeal.bean.DataBean;
import com.garvavia.fragment.JieMuDanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 一周节目单：标签是 "list"（第 3 个是今天），每一天一页 JieMuDanFragment（频道 "id"，"datelist" 里那天的日期）
 */
public class JieMuDanActivity extends FragmentActivity {

	private RadioGroup radioGroup;
	private ViewPager viewPager;
	private List<Fragment> viewlist = new ArrayList<Fragment>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiemudan_main);
		String[] titles = getIntent().getStringArrayExtra("list");
		String id = getIntent().getStringExtra("id");
		// Unchecked cast, so the extra must be a List of DataBean. A missing extra makes the loop
		// below throw.
		List<DataBean> datelist = (List<DataBean>) getIntent().getSerializableExtra("datelist");
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		radioGroup = (RadioGroup) findViewById(R.id.jiemudan_radioGroup);
		viewPager = (ViewPager) findViewById(R.id.jiemudan_vPager);
		// titles must hold at least as many entries as datelist, or indexing throws.
		for (int i = 0; i < datelist.size(); i++) {
			JieMuDanFragment fragment = new JieMuDanFragment(this);
			Bundle bundle = new Bundle();
			bundle.putString("arg", id);
			bundle.putString("date", datelist.get(i).getDataday());
			fragment.setArguments(bundle);
			viewlist.add(fragment);
			RadioButton button = new RadioButton(this);
			// Ids start at 1, so id 0 is never used and checkedId - 1 maps back to the page index.
			button.setId(i + 1);
			button.setText(titles[i]);
			// Zero width with weight 1 gives every tab the same share of the row.
			radioGroup.addView(button, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		viewPager.setAdapter(new FragmentMainAdapter(getSupportFragmentManager(), viewlist));
		// 标签和页面互相跟随，选中的标签为蓝色
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Example: checkedId 2 moves to page 1 and colours only the child at index 1.
				viewPager.setCurrentItem(checkedId - 1);
				for (int i = 0; i < group.getChildCount(); i++) {
					((RadioButton) group.getChildAt(i)).setTextColor(Color.parseColor(i == checkedId - 1 ? "#0195db" : "#000000"));
				}
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Checking an id that is already checked returns without firing the listener, so
				// the two listeners do not call each other forever.
				radioGroup.check(position + 1);
			}
		});
		// 打开时是今天
		radioGroup.check(4);
	}
}
