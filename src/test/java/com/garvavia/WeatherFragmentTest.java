/*
 * Checks WeatherFragment inside a bare FragmentActivity. The first test waits for the city, then
 * checks today's text, the row of coming days and the expandable index panel. The second test
 * opens the fragment several times, while a shared cache and the network or server change between
 * openings: first with a live server, then with no network, then with a dead server, and last with
 * the cached file deleted. The third test checks that the weather loads again after the activity
 * is recreated.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.fragment.WeatherFragment;
import com.garvavia.untils.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;

/** WeatherFragment as the left menu's 天气 entry puts it in the main screen: new WeatherFragment(context). */
public class WeatherFragmentTest extends ScreenTest {

	/**
	 * Returns only once the fragment's views are attached, so callers can look them up at once.
	 */
	private static FragmentActivity open() {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WeatherFragment(a)).commit();
		// commit() only schedules the transaction; without executing it here, findViewById would
		// not yet find the fragment's views.
		a.getSupportFragmentManager().executePendingTransactions();
		return a;
	}

	private static String text(FragmentActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTodaysWeatherOfXiangtanAndTheComingDays() throws Exception {
		FragmentActivity a = open();
		// The city text is filled after a background load, so the test waits for it before reading
		// the other fields.
		assertTrue(waitFor(() -> "湘潭".equals(text(a, R.id.weather_city))));
		assertEquals("多云转晴", text(a, R.id.weather_msg));
		assertEquals("5~12", text(a, R.id.weather_temp));
		assertEquals("北风3级", text(a, R.id.weather_wind));
		// Joins the row's texts into one string so a single assert covers them all; date_1 must
		// equal today's date formatted by StringUtil.getStr2DT.
		assertEquals("今天 明天 5 12 " + StringUtil.getStr2DT(new Date()), text(a, R.id.week_1) + " " + text(a, R.id.week_2) + " "
				+ text(a, R.id.temp_1_start) + " " + text(a, R.id.temp_1_end) + " " + text(a, R.id.date_1));
		assertTrue(text(a, R.id.week_5).startsWith("星期"));
		assertEquals("8~15", text(a, R.id.temp_5_start) + "~" + text(a, R.id.temp_5_end));
		// Clicking index_expand makes ll_gone visible, and the clothing advice can then be read.
		a.findViewById(R.id.index_expand).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_gone).getVisibility());
		assertEquals("较冷，建议穿外套", text(a, R.id.weather_clothes_content));
	}

	@Test
	public void withoutTheServerOrTheNetworkTheCachedForecastShows() throws Exception {
		FragmentActivity first = open();
		// This first opening loads the forecast while the network is up, so a cached copy exists
		// for the later openings.
		assertTrue(waitFor(() -> "湘潭".equals(text(first, R.id.weather_city))));
		ConnectivityManager cm = (ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the original network info so it can be restored once the offline check is done.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network, the new fragment's text can only come from the cache written by
		// the first opening.
		assertEquals("多云转晴", text(open(), R.id.weather_msg));
		shadowOf(cm).setActiveNetworkInfo(network);
		// With the server unreachable and the network back, the city still appears, so it is taken
		// from the cache.
		deadServer();
		FragmentActivity failing = open();
		assertTrue(waitFor(() -> "湘潭".equals(text(failing, R.id.weather_city))));
		// Removing the cached file for the weather URL leaves neither the server nor the cache, so
		// the fragment must show the server-error toast and hide its progress bar.
		new File(Configs.getFilePath(Configs.Weather_url + "%E6%B9%98%E6%BD%AD")).delete();
		FragmentActivity none = open();
		assertTrue(waitFor(() -> "服务器有点懒，请稍后试试吧".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.GONE, none.findViewById(R.id.bar).getVisibility());
	}

	@Test
	public void theWeatherShowsAgainAfterARotation() throws Exception {
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		c.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WeatherFragment(c.get())).commit();
		c.get().getSupportFragmentManager().executePendingTransactions();
		// recreate() destroys the activity and builds a new one from its saved state; c.get() then
		// returns the new instance, which is the one the wait reads.
		c.recreate();
		assertTrue(waitFor(() -> "湘潭".equals(text(c.get(), R.id.weather_city))));
	}
}
