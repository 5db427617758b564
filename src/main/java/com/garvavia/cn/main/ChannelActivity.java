/*
 * Loads the user and other channel lists from ChannelManage into two GridViews that share one move
 * helper. Tapping a channel moves it to the end of the opposite grid. finish always writes both
 * lists back, whichever way the screen is left.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garvavia.cn.bean.ChannelItem;
import com.garvavia.cn.main.dao.ChannelManage;
import com.garvavia.cn.main.dao.DBHelper;
import com.garvavia.fragment.NewsBaseFragment;

import java.util.List;

/**
 * 频道管理：上面是用户的频道，下面是其余的频道，点一下就移到另一边；前 unchangeSize 个用户频道固定不动。
 * 离开时保存到 ChannelManage，返回结果码 10（NewsBaseFragment.CHANNELRESULT），新闻页据此重建频道。
 */
public class ChannelActivity extends Activity {
	private List<ChannelItem> userList;// 用户的频道
	private List<ChannelItem> otherList;// 其余的频道
	private ArrayAdapter<ChannelItem> userAdapter, otherAdapter;
	private int unchangeSize;// 固定频道的个数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel);
		// Defaults to 0 when the caller passes nothing, which makes every user channel movable.
		unchangeSize = getIntent().getIntExtra("unchangeSize", 0);
		ChannelManage manage = ChannelManage.getManage(DBHelper.getInstance(this));
		userList = manage.getUserChannel();
		otherList = manage.getOtherChannel();
		userAdapter = adapter(userList);
		otherAdapter = adapter(otherList);
		GridView gv_user = (GridView) findViewById(R.id.gv_user_channel);
		gv_user.setAdapter(userAdapter);
		gv_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: with unchangeSize 2, taps on positions 0 and 1 do nothing and a tap on
				// position 2 moves that channel. Other channels have no such limit.
				if (position >= unchangeSize) {
					move(userList, position, otherList);
				}
			}
		});
		GridView gv_other = (GridView) findViewById(R.id.gv_other_channel);
		gv_other.setAdapter(otherAdapter);
		gv_other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				move(otherList, position, userList);
			}
		});
		findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Each adapter wraps the same list object that move edits, so a change shows after notify. The
	 * text is replaced with the channel name instead of the item's toString.
	 */
	private ArrayAdapter<ChannelItem> adapter(List<ChannelItem> list) {
		return new ArrayAdapter<ChannelItem>(this, android.R.layout.simple_list_item_1, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// simple_list_item_1 has a TextView as its root, which makes this cast valid.
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setText(getItem(position).getName());
				return tv;
			}
		};
	}

	private void move(List<ChannelItem> from, int position, List<ChannelItem> to) {
		// remove returns the item it took out, and add appends it. Example: user [A,B,C] with C
		// tapped gives user [A,B], and other gains C at its end.
		to.add(from.remove(position));
		// Both adapters are refreshed because both lists changed.
		userAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
	}

	/**
	 * 返回键和返回按钮都走这里：先保存频道，再带结果码 10 关闭
	 */
	@Override
	public void finish() {
		ChannelManage manage = ChannelManage.getManage(DBHelper.getInstance(this));
		// Clearing before saving leaves the store holding exactly the two lists as they are now,
		// with no leftover rows.
		manage.deleteAllChannel();
		manage.saveUserChannel(userList);
		manage.saveOtherChannel(otherList);
		setResult(NewsBaseFragment.CHANNELRESULT);
		super.finish();
	}
}
