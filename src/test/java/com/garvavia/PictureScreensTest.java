/*
 * Tests the web page, picture and map screens by building each activity with the extras its caller
 * would pass, or by hosting a fragment in a bare FragmentActivity through host. Loads run in the
 * background, so each check waits with the base class's waitFor until results have been posted to
 * the main looper. Picture checks only assert that a drawable has appeared. The map test chains
 * two screens: the intent that the map tab starts is handed unchanged to ViewMapActivity, and a
 * two-finger pinch there is checked through the image matrix's scale.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvavia.cn.main.R;
import com.garvavia.cn.main.ShowDtailOfNewsTujiActivity;
import com.garvavia.cn.main.ShowWebImageActivity;
import com.garvavia.cn.main.ViewMapActivity;
import com.garvavia.cn.main.WebDetialActivity;
import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.ViewBean;
import com.garvavia.fragment.PhotoFragment;
import com.garvavia.fragment.View1_Fragment;
import com.garvavia.fragment.View3_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Web page, web picture, picture-set page, a scenic spot's news and map tabs and the map viewer. */
public class PictureScreensTest extends ScreenTest {
	/**
	 * The picture address these tests pass in; the map tab test also expects the data for node
	 * 3513 to give back this same address as picUrl.
	 */
	private static final String PIC = "http://app.tvstation.example/cms/img/red.png";

	/**
	 * Adds the fragment to the activity's content frame and runs the transaction at once, so the
	 * fragment's views exist when this returns and findViewById on the result can find them.
	 */
	private static FragmentActivity host(FragmentActivity a, Fragment f) {
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		return a;
	}

	/** View3_Fragment in a host, as ViewMainActiviy pages it with the spot's third ViewBean */
	private static ImageView mapTab(FragmentActivity a, String node) {
		// Only the id is set: the node whose data the tab loads, 3513 or 3523 in the tests below.
		ViewBean bean = new ViewBean();
		bean.setId(node);
		return (ImageView) host(a, new View3_Fragment(a, bean)).findViewById(R.id.iv_view3);
	}

	@Test
	public void theWebPageLoadsTheUrlAndBackCloses() {
		String url = "http://app.tvstation.example/news/1004.html";
		// setup runs create, start and resume, so the page has been given its url before the
		// shadow reports the last url passed to loadUrl.
		WebDetialActivity a = Robolectric.buildActivity(WebDetialActivity.class, new Intent().putExtra("url", url)).setup().get();
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.wv_detial)).getLastLoadedUrl());
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void theWebPictureAndAPictureSetPageShowTheirPictures() throws Exception {
		// Both screens show the same address: the activity gets it as the image extra, the
		// fragment through newInstance.
		ShowWebImageActivity a = Robolectric.buildActivity(ShowWebImageActivity.class, new Intent().putExtra("image", PIC)).setup().get();
		ImageView web = (ImageView) a.findViewById(R.id.newtujipho);
		ImageView page = (ImageView) host(Robolectric.buildActivity(FragmentActivity.class).setup().get(), PhotoFragment.newInstance(PIC)).findViewById(R.id.newtujipho);
		// One wait covers both loads, and it fails if either view still has no drawable when
		// waitFor gives up.
		assertTrue(waitFor(() -> web.getDrawable() != null && page.getDrawable() != null));
	}

	@Test
	public void theMapTabShowsTheSpotsPictureAndOpensTheMapWhichZooms() throws Exception {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ImageView tab = mapTab(a, "3513");
		assertTrue(waitFor(() -> tab.getDrawable() != null));
		tab.performClick();
		// getNextStartedActivity returns the recorded intent; the map screen is not launched until
		// it is built from that intent below.
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(ViewMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(PIC, map.getStringExtra("picUrl"));

		ViewMapActivity m = Robolectric.buildActivity(ViewMapActivity.class, map).setup().get();
		ImageView control = (ImageView) m.findViewById(R.id.iv_view3);
		assertTrue(waitFor(() -> control.getDrawable() != null));
		// Scale before the gesture; the pinch then doubles the finger distance from 40 to 80
		// pixels.
		float before = scale(control);
		// The second finger goes down: pointer index 1 is shifted into the action's index bits,
		// with the fingers at x 80 and 120.
		control.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20));
		// The fingers move to x 60 and 140; a zoom that follows the ratio of the distances, 80 /
		// 40, gives twice the scale, checked within 0.01.
		control.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 40));
		assertEquals(2 * before, scale(control), 0.01f);
	}

	@Test
	public void aSpotWithoutNewsShowsThePlaceholderAndOpensNoMap() throws Exception {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ImageView tab = mapTab(a, "3523");
		assertTrue(waitFor(() -> tab.getDrawable() != null));
		// The test expects node 3523 to give no usable picture, so the tab shows the replace
		// drawable, known by the resource id the shadow recorded.
		assertEquals(R.drawable.replace, shadowOf(tab.getDrawable()).getCreatedFromResId());
		tab.performClick();
		assertEquals("图片地址无效", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theNewsTabListsTheSpotsNewsAndAFailedLoadSaysSo() throws Exception {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewBean bean = new ViewBean();
		bean.setId("3511");
		// The adapter is only set once the spot's news for node 3511 has loaded, which is why the
		// wait below polls for it.
		ListView list = (ListView) host(a, new View1_Fragment(a, bean)).findViewById(R.id.lv_view);
		assertTrue(waitFor(() -> list.getAdapter() != null));
		// The first row is rendered straight from the adapter, so the check does not depend on the
		// list having laid out its children.
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("韶山景区介绍\n国家五A级旅游景区。"));
		// From here every request fails, so the second fragment's load can only fail.
		deadServer();
		bean.setId("3512");
		host(a, new View1_Fragment(a, bean));
		assertTrue(waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast())));
	}

	/**
	 * MSCALE_X picks the horizontal scale out of the nine values of the 3×3 image matrix.
	 */
	private static float scale(ImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m[Matrix.MSCALE_X];
	}

	/**
	 * Two fingers on the line y = 100, at 100 − spread and 100 + spread, so they are 2 × spread
	 * apart.
	 */
	private static MotionEvent pinch(int action, float spread) {
		PointerProperties[] p = { new PointerProperties(), new PointerProperties() };
		// Pointer ids must differ; the first finger keeps the default id 0.
		p[1].id = 1;
		PointerCoords[] c = { new PointerCoords(), new PointerCoords() };
		c[0].x = 100 - spread;
		c[1].x = 100 + spread;
		c[0].y = c[1].y = 100;
		// Two pointers, with meta state, buttons, device, edge flags, source and flags all 0, and
		// precisions of 1.
		return MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aPictureSetShowsItsPictureAgainAfterARotation() throws Exception {
		AtLastListBean picture = new AtLastListBean();
		picture.setPicPath(PIC);
		MainJsonBean set = new MainJsonBean();
		set.setId("1003");
		set.setAtbeanlist(Arrays.asList(picture));
		set.setNewsurl("");
		set.setNewsPic(PIC);
		ActivityController<ShowDtailOfNewsTujiActivity> c = Robolectric.buildActivity(ShowDtailOfNewsTujiActivity.class, new Intent().putExtra("newsbean", set)).setup();
		// recreate destroys the activity and builds a new one from the same intent, as a rotation
		// does, so the picture must be loaded a second time.
		c.recreate();
		// c.get() is read inside the condition so that it names the instance that recreate made.
		assertTrue(waitFor(() -> ((ImageView) c.get().findViewById(R.id.newtujipho)).getDrawable() != null));
	}
}
