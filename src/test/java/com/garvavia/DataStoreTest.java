/*
 * Checks that DBOperate gives news beans back from favourites and history with their picture lists
 * intact. Each test writes a bean through addCollect or addHistory and reads it back with the
 * matching getter. It then compares ids, paths and captions field by field. Robolectric supplies
 * the application context the store is built with.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.dbuntls.DBOperate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The favourites, as the detail screens use them. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aFavouriteComesBackWithItsPictures() {
		MainJsonBean news = new MainJsonBean();
		news.setId("1001");
		news.setName("图集");
		news.setNewsAttr("2");
		List<AtLastListBean> pictures = new ArrayList<AtLastListBean>();
		// Three pictures with ids 1 to 3, so reading back the third one checks both the count and
		// the order.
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

		// Only this one favourite is stored, so index 0 is the bean just added.
		MainJsonBean back = db.getDateFromCollect().get(0);
		assertEquals("1001", back.getId());
		assertEquals(3, back.getAtbeanlist().size());
		AtLastListBean third = back.getAtbeanlist().get(2);
		assertEquals("3", third.getId());
		assertEquals("http://app.tvstation.example/img/3.png", third.getPicPath());
		assertEquals("第3张", third.getDesc());
	}

	@Test
	public void aHistoryEntryAndAFavouriteKeepTheirTextIds() {
		MainJsonBean news = new MainJsonBean();
		// Ids with letters, such as n1003 and n10031, must come back unchanged from both history
		// and favourites.
		news.setId("n1003");
		AtLastListBean picture = new AtLastListBean();
		picture.setId("n10031");
		picture.setPicPath("http://app.tvstation.example/cms/img/video1.png");
		picture.setDesc("Riverside");
		List<AtLastListBean> pictures = new ArrayList<AtLastListBean>();
		pictures.add(picture);
		news.setAtbeanlist(pictures);
		DBOperate db = new DBOperate(context);
		// The same bean goes into both history and favourites, and each of the two is read back.
		db.addHistory(news);
		db.addCollect(news);

		MainJsonBean back = db.getDataFromHistory().get(0);
		assertEquals("n1003", back.getId());
		assertEquals("n10031", back.getAtbeanlist().get(0).getId());
		assertEquals("n1003", db.getDateFromCollect().get(0).getId());
	}
}
