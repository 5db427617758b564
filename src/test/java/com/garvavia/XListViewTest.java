package com.garvavia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.garvavia.core.opensorce.mylistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView list;
	private int refreshes, loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity, null);
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
				list.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				loads++;
				list.stopLoadMore();
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		activity.setContentView(list);
	}

	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * i / 5, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void pullingPastTheHeaderRefreshesAndAShortPullDoesNot() {
		list.setPullRefreshEnable(true);
		drag(10, 60);
		assertEquals(0, refreshes);
		drag(10, 400);
		assertEquals(1, refreshes);
		// 表头一直在：数据行从位置 1 开始
		assertEquals("a", list.getItemAtPosition(1));
		list.setPullRefreshEnable(false);
		drag(10, 400);
		assertEquals(1, refreshes);
	}

	@Test
	public void theFooterLoadsMoreOnlyWhenLoadIsEnabled() {
		ListAdapter adapter = list.getAdapter();
		list.setPullLoadEnable(false);
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		assertEquals(0, loads);
		list.setPullLoadEnable(true);
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		assertEquals(1, loads);
		assertEquals(0, refreshes);
	}
}
