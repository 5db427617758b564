/*
 * Drives the VOD category screen under Robolectric. One test prepares a fetched first page of a
 * category, then checks the title, the grid's items, that a tap starts RtspActivity with the
 * item's playUrl, and that a later tap with no active network shows a toast. The other test opens
 * a category whose list was never fetched and checks that the grid has no adapter while the
 * progress bar shows.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garvavia.cn.main.Demend_RecommActivity;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.RtspActivity;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.network.DownloadJsonToLocal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Demend_RecommActivity, with the extras that the VOD category screens give: "id", "title", "name". */
public class VodScreensTest extends ScreenTest {

	/**
	 * setup() takes the activity through create, start and resume, so its views exist on return;
	 * the "title" extra is always the same and only id and name vary.
	 */
	private static Demend_RecommActivity category(String id, String name) {
		return Robolectric.buildActivity(Demend_RecommActivity.class,
				new Intent().putExtra("id", id).putExtra("title", "点播").putExtra("name", name)).setup().get();
	}

	@Test
	public void theCategoryGridPlaysTheTappedVideo() throws Exception {
		// the grid shows the category's first page as the list screen last fetched it
		DownloadJsonToLocal.downloadXml(Configs.DenmendRecommend + "5011&currpage=1&pageSize=20");
		// Category 5011 matches the page fetched just above, so the grid can fill from it.
		Demend_RecommActivity a = category("5011", "都市剧");
		assertEquals("都市剧", ((TextView) a.findViewById(R.id.ivTitleName)).getText().toString());
		GridView grid = (GridView) a.findViewById(R.id.gridview2);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("莲城故事 第2集\n2026-06-09\n", texts(grid.getAdapter().getView(1, null, grid)));
		// Clicks the second item (position 1, id 1), the one whose text was just checked.
		grid.performItemClick(null, 1, 1);
		Intent[] play = new Intent[1];
		// The one-element array lets the lambda keep what it finds: getNextStartedActivity removes
		// each intent it returns, so a later call would no longer see it.
		assertTrue(waitFor(() -> (play[0] = shadowOf(a).getNextStartedActivity()) != null));
		assertEquals(RtspActivity.class.getName(), play[0].getComponent().getClassName());
		assertEquals("http://app.tvstation.example/vod/1082.m3u8", play[0].getStringExtra("playUrl"));

		// a tap is taken once a second; without network nothing is asked for
		Thread.sleep(1100);
		// With the shadow's active network cleared, getActiveNetworkInfo returns null when the app
		// checks connectivity.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		grid.performItemClick(null, 0, 0);
		assertEquals("无法连接网络，暂时不能播放", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAFetchedListTheGridWaits() {
		Demend_RecommActivity a = category("5021", "人文地理");
		// A null adapter shows the grid was never given data.
		assertNull(((GridView) a.findViewById(R.id.gridview2)).getAdapter());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bar).getVisibility());
	}
}
