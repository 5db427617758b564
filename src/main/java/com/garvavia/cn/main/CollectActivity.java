/*
 * Lists the saved favourites from DBOperate. onResume reloads them each time, and the click
 * handler opens the photo-set screen or the article screen, passing the bean and the title "我的收藏".
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvavia.adpater.ListAdpater;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.dbuntls.DBOperate;
import com.garvavia.untils.ShowToast;

import java.util.List;

/**
 * 我的收藏：DBOperate 存的收藏，点一条打开文章（newsAttr 0/1）或图集（2）
 */
public class CollectActivity extends Activity {
	private ListView listView;
	private List<MainJsonBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.lv_collect);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the list loaded by the last onResume, so the position matches the adapter
				// being shown.
				MainJsonBean bean = list.get(position);
				Intent intent = new Intent(CollectActivity.this,
						"2".equals(bean.getNewsAttr().trim()) ? ShowDtailOfNewsTujiActivity.class : ShowDtailOfNewsVideoActiviy.class);
				intent.putExtra("newsbean", bean);
				intent.putExtra("name", "我的收藏");
				startActivity(intent);
			}
		});
	}

	/**
	 * 每次回到这里都重读，文章页里取消的收藏就不再显示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		list = new DBOperate(this).getDateFromCollect();
		// A new adapter is built on every resume rather than refreshing the old one.
		listView.setAdapter(new ListAdpater(this, list));
		if (list.size() == 0) {
			ShowToast.Showtoasts(this, "亲，还没有收藏哦");
		}
	}
}
