package com.garvavia;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garvavia.cn.bean.ChannelItem;
import com.garvavia.cn.main.dao.ChannelManage;
import com.garvavia.cn.main.dao.DBHelper;
import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.dbuntls.DBOperate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The channel store and the favourites, as NewsBaseFragment and the detail screens use them. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static ChannelItem channel(int id, String name) {
		ChannelItem item = new ChannelItem();
		item.setId(id);
		item.setName(name);
		return item;
	}

	@Test
	public void userChannelsComeBackInTheirOrderAfterARewrite() {
		ChannelManage manage = ChannelManage.getManage(DBHelper.getInstance(context));
		manage.deleteAllChannel();
		manage.saveUserChannel(Arrays.asList(channel(3427, "本地"), channel(3308, "要闻")));
		manage.saveOtherChannel(Arrays.asList(channel(3309, "体育")));

		manage.deleteAllChannel();
		manage.saveUserChannel(Arrays.asList(channel(3309, "体育"), channel(3427, "本地"), channel(3308, "要闻")));
		manage.saveOtherChannel(null);

		List<ChannelItem> user = manage.getUserChannel();
		assertEquals(3, user.size());
		assertEquals("体育", user.get(0).getName());
		assertEquals(3427, user.get(1).getId());
		assertEquals("要闻", user.get(2).getName());
		assertEquals(0, manage.getOtherChannel().size());
		((ArrayList<ChannelItem>) user).add(channel(1, "x"));
	}

	@Test
	public void aFavouriteComesBackWithItsPictures() {
		MainJsonBean news = new MainJsonBean();
		news.setId("1001");
		news.setName("图集");
		news.setNewsAttr("2");
		List<AtLastListBean> pictures = new ArrayList<AtLastListBean>();
		for (int i = 1; i <= 3; i++) {
			AtLastListBean picture = new AtLastListBean();
			picture.setId(String.valueOf(i));
			picture.setPicPath("http://app.tvstation.example/img/" + i + ".png");
			picture.setDesc("第" + i + "张");
			picture.setNewsID("1001");
			pictures.add(picture);
		}
		news.setAtbeanlist(pictures);
		DBOperate db = new DBOperate(context);
		db.addCollect(news);

		MainJsonBean back = db.getDateFromCollect().get(0);
		assertEquals("1001", back.getId());
		assertEquals(3, back.getAtbeanlist().size());
		AtLastListBean third = back.getAtbeanlist().get(2);
		assertEquals("3", third.getId());
		assertEquals("http://app.tvstation.example/img/3.png", third.getPicPath());
		assertEquals("第3张", third.getDesc());
	}
}
