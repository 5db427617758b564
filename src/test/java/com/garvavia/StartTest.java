/*
 * Follows the app's start under Robolectric. The path runs from SplaActivity, through its network
 * dialog, update dialog and APK download, to GuideActivity, AdvertActivity, AdvertShowActivity and
 * RecommendActivity. The splash acts after delays, so waitOn moves the main looper's clock forward
 * while waitFor repeats a check. next reads which activity a screen started. ad() first saves an
 * ad picture through BitmapUtils and keeps the controller in the ad field, so leaveTheAd can pause
 * it after the test. Some tests start the splash twice and rely on state kept between runs, such
 * as the guide being shown only once.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.cn.main.AdvertActivity;
import com.garvavia.cn.main.AdvertShowActivity;
import com.garvavia.cn.main.GuideActivity;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.RecommendActivity;
import com.garvavia.cn.main.SplaActivity;
import com.garvavia.untils.BitmapUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The start: the splash with its network and update checks, the guide of a first install, the ad and its page. */
public class StartTest extends ScreenTest {

	/** waitFor, with the main looper's clock going on 100 ms a round (the splash waits 2 s) */
	private static boolean waitOn(Callable<Boolean> condition) throws Exception {
		return waitFor(() -> {
			// Moving the clock 100 ms before each check lets timed work such as the splash's 2 s
			// wait run after about twenty rounds (2000 / 100).
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.call();
		});
	}

	/** the class of the next activity that the app started, or null */
	private static String next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Returns null both when nothing was started and when the intent names no class, so
		// callers can assertNull either way.
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}

	private static SplaActivity splash() {
		return Robolectric.buildActivity(SplaActivity.class).setup().get();// the launcher
	}

	/**
	 * A new test instance starts with this null; ad() sets it, and leaveTheAd reads it.
	 */
	private ActivityController<AdvertActivity> ad;

	/** the ad screen as the splash and the guide start it, with the picture that the splash saved */
	private AdvertActivity ad() throws Exception {
		// An 8x8 bitmap is enough for AdvertActivity to find a saved picture named "ad". Without a
		// picture, the ad screen finishes at once and goes home, as
		// theAdIsSkippedOrMissingGoesHome checks.
		BitmapUtils.saveAdPicFile(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "ad");
		ad = Robolectric.buildActivity(AdvertActivity.class).setup();
		return ad.get();
	}

	@After
	public void leaveTheAd() {
		if (ad != null) {
			ad.pause();// as Android pauses it after it finished: the countdown stops
		}
	}

	@Test
	public void theFirstStartPrefetchesTheAdOffersTheNewerVersionAndGoesOnToTheGuide() throws Exception {
		// Any saved ad picture is removed, so the isPicExist check below can pass only if this
		// start fetched the picture again.
		new File(BitmapUtils.PIC_DIR, "ad.jpg").delete();
		SplaActivity splash = splash();
		// The toast is already there right after setup, before any clock advance.
		assertEquals("您目前采用的是非wifi连接", ShadowToast.getTextOfLatestToast());
		// The update dialog comes only after the looper's clock has moved on, hence waitOn.
		assertTrue(waitOn(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本，是否升级？", shadowOf(update).getTitle());
		assertEquals("1.新增天气预报\n2.修复已知问题", shadowOf(update).getMessage());
		assertTrue(waitFor(() -> BitmapUtils.isPicExist("ad")));// the ad prefetched meanwhile
		// Declining the update lets the splash carry on to its usual next screen.
		update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();// 取消
		assertTrue(waitOn(splash::isFinishing));
		assertEquals(GuideActivity.class.getName(), next(splash));// which goes on to the ad (SectionScreensTest)
	}

	@Test
	public void theAdShowsTheSavedPictureCountsDownAndOpensTheNews() throws Exception {
		AdvertActivity ad = ad();
		TextView count = ad.findViewById(R.id.tv_time_count);
		// The countdown is read while it runs, so any value from 1 to 4 seconds passes.
		assertTrue(waitFor(() -> count.getText().toString().matches("[1-4]秒")));
		assertNotNull(((BitmapDrawable) ((ImageView) ad.findViewById(R.id.iv_image)).getDrawable()).getBitmap());
		assertEquals("跳过", ((TextView) ad.findViewById(R.id.btn_jump)).getText().toString());
		// With no tap, the ad finishes once its countdown runs out and starts RecommendActivity by
		// itself.
		assertTrue(waitFor(ad::isFinishing));
		Intent home = shadowOf(ad).getNextStartedActivity();
		assertEquals(RecommendActivity.class.getName(), home.getComponent().getClassName());

		RecommendActivity main = Robolectric.buildActivity(RecommendActivity.class, home).setup().get();
		View content = main.findViewById(R.id.main);
		assertTrue(waitOn(() -> texts(content).contains("雨湖公园改造完成")));// 本地's news
		// Equality demands exactly these three navigation tabs, in this order.
		assertEquals("本地\n要闻\n体育\n", texts(content.findViewById(R.id.rg_nav_content)));
	}

	@Test
	public void aTapOnTheAdOpensItsPageWhoseBackGoesHome() throws Exception {
		AdvertActivity ad = ad();
		// Waiting until 跳过 is visible makes sure the ad is showing before the picture is tapped.
		assertTrue(waitFor(() -> ad.findViewById(R.id.btn_jump).getVisibility() == View.VISIBLE));
		ad.findViewById(R.id.iv_image).performClick();
		Intent page = shadowOf(ad).getNextStartedActivity();
		// The ad's target comes as the ad_url extra, and the same address is loaded unchanged into
		// the WebView below.
		assertEquals("http://app.tvstation.example/news/1004.html", page.getStringExtra("ad_url"));

		AdvertShowActivity show = Robolectric.buildActivity(AdvertShowActivity.class, page).setup().get();
		assertEquals("http://app.tvstation.example/news/1004.html", shadowOf((WebView) show.findViewById(R.id.wv_ad_content)).getLastLoadedUrl());
		show.findViewById(R.id.ib_ad_back).performClick();
		// Back from the ad page starts RecommendActivity instead of returning to the ad.
		assertEquals(RecommendActivity.class.getName(), next(show));
	}

	@Test
	public void theAdIsSkippedOrMissingGoesHome() throws Exception {
		AdvertActivity ad = ad();
		assertTrue(waitFor(() -> ad.findViewById(R.id.btn_jump).getVisibility() == View.VISIBLE));
		ad.findViewById(R.id.btn_jump).performClick();// 跳过
		assertEquals(RecommendActivity.class.getName(), next(ad));

		// assertTrue on delete proves ad() had saved the picture. Without it, the second
		// AdvertActivity finishes on its own, goes home and keeps its countdown hidden.
		assertTrue(new File(BitmapUtils.PIC_DIR, "ad.jpg").delete());
		AdvertActivity none = Robolectric.buildActivity(AdvertActivity.class).setup().get();
		assertTrue(waitFor(none::isFinishing));
		assertEquals(RecommendActivity.class.getName(), next(none));
		assertEquals(View.GONE, none.findViewById(R.id.tv_time_count).getVisibility());
	}

	@Test
	public void withoutANetworkTheDialogsIgnoreGoesOnToTheGuideOnceThenToTheAd() throws Exception {
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the splash's connectivity check sees as no connection.
		shadowOf(net).setActiveNetworkInfo(null);
		// The splash runs twice in one test. The first start after install goes to the guide, and
		// the second, with the guide already shown, goes straight to the ad.
		for (String then : new String[] { GuideActivity.class.getName(), AdvertActivity.class.getName() }) {
			SplaActivity splash = splash();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("亲，网络无法连接，怎么办？", shadowOf(dialog).getMessage());
			assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());// never clicked: System.exit
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();// 忽略
			assertTrue(waitOn(splash::isFinishing));
			assertEquals(then, next(splash));
			assertNull(next(splash));// no update check offline
			// The network dialog is still the latest dialog, so no update dialog opened after it.
			assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	@Test
	public void anApkWhoseSignatureDoesNotMatchIsRefusedAndTheStartGoesOn() throws Exception {
		SplaActivity splash = splash();
		assertTrue(waitOn(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// Accepting the update starts the APK download with a ProgressDialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();// 确定
		// Runs the click's posted work, so the progress dialog exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();// the download's
		assertTrue(waitOn(() -> !progress.isShowing()));
		// Progress equal to the file's length shows that the whole APK was received before it was
		// refused.
		assertEquals(new File("stubs/server/data/www/garvavia-1.0.1.apk").length(), progress.getProgress());
		assertEquals("获取最新apk失败", ShadowToast.getTextOfLatestToast());
		// The refused APK is not left on external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "garvavia-1.0.1.apk").exists());
		assertTrue(waitOn(splash::isFinishing));
		assertEquals(GuideActivity.class.getName(), next(splash));// not the installer
	}

	@Test
	public void aNewerInstalledVersionOrAFailedCheckGoesOnWithoutTheUpdateDialog() throws Exception {
		// The installed 1.1.0 is newer than the server's 1.0.1, so the start must skip the update
		// dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1.0";// the server's is 1.0.1
		SplaActivity splash = splash();
		assertTrue(waitOn(splash::isFinishing));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(GuideActivity.class.getName(), next(splash));

		// With the server down, the update check fails. The start still goes on without a dialog,
		// and as the second start it skips the guide.
		deadServer();
		SplaActivity again = splash();
		assertTrue(waitOn(again::isFinishing));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(AdvertActivity.class.getName(), next(again));// the guide only once
	}

	@Test
	public void anUpdateWithoutStorageForTheApkGoesOn() throws Exception {
		SplaActivity splash = splash();
		assertTrue(waitOn(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// Unmounting between the dialog and the 确定 tap leaves the download nowhere to save the
		// file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);// no card to save the apk on
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();// 确定
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The progress dialog closes after the failure instead of staying open.
		assertTrue(waitOn(() -> !progress.isShowing()));
		assertEquals("获取最新apk失败", ShadowToast.getTextOfLatestToast());
		assertTrue(waitOn(splash::isFinishing));
		assertEquals(GuideActivity.class.getName(), next(splash));
	}
}
