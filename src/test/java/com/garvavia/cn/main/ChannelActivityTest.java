package com.garvavia.cn.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.garvavia.ScreenTest;
import com.garvavia.cn.bean.ChannelItem;
import com.garvavia.cn.main.dao.ChannelManage;
import com.garvavia.cn.main.dao.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivityTest extends ScreenTest {

	private static String names(List<ChannelItem> list) {
		List<String> names = new ArrayList<String>();
		for (ChannelItem item : list) {
			names.add(item.getName());
		}
		return names.toString();
	}

	@Test
	public void aTappedChannelMovesAndIsStoredOnLeaving() {
		ChannelManage manage = ChannelManage.getManage(DBHelper.getInstance(RuntimeEnvironment.getApplication()));
		manage.deleteAllChannel();
		List<ChannelItem> user = new ArrayList<ChannelItem>();
		for (String name : new String[] { "本地", "要闻", "体育" }) {
			ChannelItem item = new ChannelItem();
			item.setId(3427 + user.size());
			item.setName(name);
			user.add(item);
		}
		manage.saveUserChannel(user);
		manage.saveOtherChannel(null);
		// NewsBaseFragment passes how many fixed channels come first
		ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class,
				new Intent().putExtra("unchangeSize", 1)).setup().get();
		GridView mine = (GridView) activity.findViewById(R.id.gv_user_channel);
		GridView others = (GridView) activity.findViewById(R.id.gv_other_channel);
		mine.performItemClick(null, 0, 0);// fixed: stays
		mine.performItemClick(null, 1, 1);// 要闻 goes to the others
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("本地\n体育\n", texts(mine));
		assertEquals("要闻\n", texts(others));
		others.performItemClick(null, 0, 0);
		mine.performItemClick(null, 1, 1);// 体育 goes, 要闻 is back at the end
		activity.findViewById(R.id.ib_back).performClick();

		assertEquals(10, shadowOf(activity).getResultCode());
		assertEquals("[本地, 要闻]", names(manage.getUserChannel()));
		assertEquals("[体育]", names(manage.getOtherChannel()));
	}
}
