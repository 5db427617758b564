/*
 * Builds the list in two stages. onCreate wires the back button and item clicks, then either shows
 * the empty state at once or starts a background thread. That thread downloads and parses the
 * column's XML and hands the result to showList on the UI thread. showList replaces the beans
 * field, which the click handler reads by position, so list rows and beans stay index-aligned.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.core.datedeal.bean.DetialBean;
import com.garvavia.core.datedeal.bean.ListTitleBean;
import com.garvavia.service.DetialParserXml;
import com.garvavia.service.DownloadXmlTOLocal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 爆料栏目页：FileUpManageActivity 给的 "FIVEBEAN" 栏目（"CLASS" 为栏目名，"biaoshi" 为 "1" 时没有栏目）。
 * 栏目的 xml_url（programs/program 的 xml）经 DownloadXmlTOLocal 存到本地，由 DetialParserXml 读出，列出各条的名称；
 * 点一条用 NewsBrowseActivity 浏览（"CONTENT" = "YBL"，"BEAN"）。
 */
public class ShowPutDitailActivity extends Activity {

	/**
	 * Holds the rows in adapter order; showList replaces this list and item clicks read it by
	 * position.
	 */
	private List<DetialBean> beans = new ArrayList<DetialBean>();
	private ListView listView;
	private TextView emptyTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showputditail);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		emptyTv = (TextView) findViewById(R.id.put_empty);
		listView = (ListView) findViewById(R.id.put_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShowPutDitailActivity.this, NewsBrowseActivity.class);
				intent.putExtra("CONTENT", "YBL");
				intent.putExtra("BEAN", beans.get(position));
				startActivity(intent);
			}
		});
		final ListTitleBean bean = (ListTitleBean) getIntent().getSerializableExtra("FIVEBEAN");
		((TextView) findViewById(R.id.put_title)).setText(bean == null ? "爆料" : getIntent().getStringExtra("CLASS"));
		// The flag "1", a missing bean or a bean with an empty address list all go straight to the
		// empty state without any download.
		if ("1".equals(getIntent().getStringExtra("biaoshi")) || bean == null || bean.getAddress().isEmpty()) {
			showList(null);
			return;
		}
		new Thread() {
			public void run() {
				// Only the first address is used, trimmed of surrounding spaces.
				String path = bean.getAddress().get(0).trim();
				DownloadXmlTOLocal.downloadXml(path);
				List<DetialBean> list = null;
				// The local file name is the hashCode of the trimmed path under AnQing/XML1 on
				// external storage. For example, a path hashing to 12345 is read from
				// .../AnQing/XML1/12345.xml.
				try {
					// 下载失败时读上次存下的
					list = new DetialParserXml().parserXml(Environment.getExternalStorageDirectory() + "/AnQing/XML1/" + path.hashCode() + ".xml");
				} catch (Exception e) {
					// A parse error leaves list null, and showList turns that into the empty
					// state.
					e.printStackTrace();
				}
				final List<DetialBean> result = list;
				// Views may only be touched on the UI thread, so the result is posted back there.
				runOnUiThread(new Runnable() {
					public void run() {
						showList(result);
					}
				});
			}
		}.start();
	}

	private void showList(List<DetialBean> list) {
		// null becomes an empty list, so neither the loop nor the click handler meets null.
		beans = list == null ? new ArrayList<DetialBean>() : list;
		List<String> names = new ArrayList<String>();
		for (DetialBean bean : beans) {
			names.add(bean.getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		// This only shows the empty message; nothing here hides it again.
		if (names.isEmpty()) {
			emptyTv.setText("暂无内容");
			emptyTv.setVisibility(View.VISIBLE);
		}
	}
}
