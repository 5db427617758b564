/*
 * Exercises the news-tip feature under Robolectric. EditActivity composes a tip with pictures and
 * videos, FileUpManageActivity queues it and MainService uploads it to the tip server, whose
 * stored archive is compared byte for byte with the device's. The JWZT_Configuration preferences
 * hold the tip login, and JWZT_Tasks maps each queue slot to a per-task preferences file with
 * path, length and uploaded size. MainService keeps static lists of activities and tasks, cleared
 * before each test. Login, registration, column update, column page and browse screens follow the
 * same pattern of click, captured intent and next activity.
 */
package com.garvavia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvavia.cn.main.BrokeSetupActivity;
import com.garvavia.cn.main.DroksActivity;
import com.garvavia.cn.main.EditActivity;
import com.garvavia.cn.main.EnrollAccActivity;
import com.garvavia.cn.main.FileUpManageActivity;
import com.garvavia.cn.main.LoginActivity;
import com.garvavia.cn.main.NewsBrowseActivity;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.RingUpActivity;
import com.garvavia.cn.main.RtspActivity;
import com.garvavia.cn.main.ShowPutDitailActivity;
import com.garvavia.contacts.AppContacts;
import com.garvavia.core.datedeal.bean.ListTitleBean;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.service.FirstXmlParser;
import com.garvavia.standin.StationServer;
import com.garvavia.untils.MainService;
import com.garvavia.untils.SendRequestManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** News tips: composing, the upload queue against the stand-in tip server, the tip account, the columns. */
public class TipsTest extends ScreenTest {

	@Before
	public void forgetEarlierScreens() {
		// MainService's lists are static; without clearing them, activities and tasks from earlier
		// tests would carry over into this one.
		MainService.allActivity.clear();
		MainService.allTask.clear();
	}

	@Test
	public void aComposedTipIsUploadedWholeAndShowsDone() throws Exception {
		// The login is stored first, so send goes straight to the queue instead of the login
		// screen.
		storeTipLogin();
		// One 3000-byte picture and one 90000-byte video; the queue starts MainService, which does
		// the upload.
		FileUpManageActivity queue = compose(null, "路灯坏了", media("lamp.png", 3000), media("lamp.mp4", 90000));
		assertEquals(MainService.class.getName(), shadowOf(queue).getNextStartedService().getComponent().getClassName());
		ListView lv = queue.findViewById(R.id.lv);
		assertTrue(waitFor(() -> texts(lv).contains("上传完成")));
		assertTrue(texts(lv).contains("路灯坏了"));
		SharedPreferences task = task(queue, 1);
		// An uploaded size equal to the total length marks the task complete; both are stored as
		// strings.
		assertEquals(task.getString("task_length", ""), task.getString("task_upsize", ""));
		// task_path is the archive built on the device, and it must match what the server stored,
		// byte for byte.
		assertArrayEquals(bytes(task.getString("task_path", "")), bytes(uploaded(task)));

		// A click on a finished row opens the tip for browsing.
		lv.performItemClick(null, 0, 0);
		Intent browse = shadowOf(queue).getNextStartedActivity();
		assertEquals(NewsBrowseActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals("路灯坏了", ((RSSBean) browse.getSerializableExtra("bean")).getTitle());
	}

	@Test
	public void aDoneTipShowsItsTextPicturesAndPlaysItsVideo() throws Exception {
		RSSBean bean = new RSSBean();
		bean.setTitle("桥下积水");
		bean.setAuthor("reporter");
		bean.setDatetime("2026-06-05 10:00:00");
		bean.setContent("车辆请绕行");
		File clip = media("water.mp4", 1000);
		// One picture path and one video path, which make the two media children counted below.
		bean.setList(new ArrayList<>(Arrays.asList(media("water.png", 1000).getPath(), clip.getPath())));
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		NewsBrowseActivity browse = Robolectric.buildActivity(NewsBrowseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsBrowseActivity.class).putExtras(bundle)).setup().get();
		assertTrue(texts(browse.getWindow().getDecorView()).contains("桥下积水\n2026-06-05 10:00:00\nreporter"));
		// The content goes into the WebView through loadDataWithBaseURL, so it is checked in that
		// data rather than in the view texts.
		assertTrue(shadowOf((android.webkit.WebView) browse.findViewById(R.id.newsText)).getLastLoadDataWithBaseURL().data.contains("车辆请绕行"));
		ViewGroup media = browse.findViewById(R.id.linear);
		assertEquals(2, media.getChildCount());
		// The view with id 0 is the one that plays the video; its click starts RtspActivity with
		// the file's path as playUrl.
		media.findViewById(0).performClick();
		Intent play = shadowOf(browse).getNextStartedActivity();
		assertEquals(RtspActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(clip.getPath(), play.getStringExtra("playUrl"));
	}

	@Test
	public void aPausedTaskResumesFromItsUploadedSize() throws Exception {
		storeTipLogin();
		// A 400000-byte video, so the upload can be caught partway through.
		FileUpManageActivity queue = compose(null, "井盖缺失", media("cover.mp4", 400000));
		ListView lv = queue.findViewById(R.id.lv);
		// Waits until some progress shows, so the click below lands in the middle of the upload.
		assertTrue(waitFor(() -> texts(lv).contains("正在上传...") && ((ProgressBar) lv.getChildAt(0).findViewById(R.id.progressbar)).getProgress() > 0));
		// A click on an uploading row pauses it.
		lv.performItemClick(null, 0, 0);
		TaskInfo row = (TaskInfo) lv.getAdapter().getItem(0);
		// taskstop 0 together with absence from MainService.allTask shows that the task stopped
		// and left the running list.
		assertTrue(waitFor(() -> row.getTaskstop() == 0 && !MainService.allTask.contains(row)));
		assertTrue(texts(lv).contains("暂停"));
		SharedPreferences task = task(queue, 1);
		long sent = Long.parseLong(task.getString("task_upsize", ""));
		assertTrue(sent > 0 && sent < Long.parseLong(task.getString("task_length", "")));
		// The server's partial file has exactly the size recorded as sent, the offset the resume
		// starts from.
		assertEquals(sent, uploaded(task).length());

		// the bytes already on the server are not sent again: a change to them on the device does not reach it
		byte[] whole = bytes(task.getString("task_path", ""));
		try (RandomAccessFile zip = new RandomAccessFile(task.getString("task_path", ""), "rw")) {
			// write(int) stores the low byte of whole[0] + 1 at offset 0, so the device's first
			// byte now differs from the copy in whole.
			zip.write(whole[0] + 1);
		}
		lv.performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> texts(lv).contains("上传完成")));
		// The server's file equals the original bytes, so the resumed upload began after the
		// changed byte.
		assertArrayEquals(whole, bytes(uploaded(task)));
	}

	@Test
	public void deletingATaskRemovesItAndItsFiles() throws Exception {
		storeTipLogin();
		FileUpManageActivity first = compose(null, "树倒了", media("tree.png", 2000));
		assertTrue(waitFor(() -> texts(first.findViewById(R.id.lv)).contains("上传完成")));
		// editer opens the editor again, and compose builds it from the intent this click started.
		first.findViewById(R.id.editer).performClick();
		FileUpManageActivity queue = compose(shadowOf(first).getNextStartedActivity(), "路面塌陷", media("road.png", 2000));
		ListView lv = queue.findViewById(R.id.lv);
		// Removing the first 上传完成 and still finding another means both rows have completed.
		assertTrue(waitFor(() -> texts(lv).replaceFirst("上传完成", "").contains("上传完成")));
		SharedPreferences tree = task(queue, 1);
		// The first tip's draft XML and archive paths are read before it is deleted, so their
		// removal can be checked.
		File draft = new File(tree.getString("data_xml_path", "")), zip = new File(tree.getString("task_path", ""));

		// A long press on row 0 opens a dialog whose item 0 deletes that task.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
		assertFalse(draft.exists() || zip.exists());
		// The task's own preferences file is emptied, not only its queue entry.
		assertTrue(tree.getAll().isEmpty());
		FileUpManageActivity again = Robolectric.buildActivity(FileUpManageActivity.class).setup().get();
		// A new queue rebuilt from storage shows only the remaining tip.
		waitFor(() -> texts(again.findViewById(R.id.lv)).contains("路面塌陷"));
		assertEquals("路面塌陷\n上传完成\n", texts(again.findViewById(R.id.lv)));
	}

	@Test
	public void whenTheTipServerIsDownTheTaskShowsFailedAndCanBeSentAgain() throws Exception {
		storeTipLogin();
		ScreenTest.deadServer();
		// Declared outside the try, because the retry below needs it after the server is back.
		ListView lv;
		try {
			lv = compose(null, "停电了", media("dark.png", 2000)).findViewById(R.id.lv);
			assertTrue(waitFor(() -> texts(lv).contains("上传失败，请重新上传")));
			assertEquals("网络连接异常，请稍后再试...", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restarted in finally, so a failed assertion does not leave the server down for later
			// tests.
			StationServer.start();
		}
		// A click on a failed row sends the task again, now to the running server.
		lv.performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> texts(lv).contains("上传完成")));
	}

	@Test
	public void theTipLoginWithTheRightPasswordGoesBackToTheEditor() throws Exception {
		EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
		((EditText) edit.findViewById(R.id.edit_title)).setText("广告牌松动");
		// With no stored login, send opens RingUpActivity with SETTING JWZT instead of the queue.
		edit.findViewById(R.id.edit_send).performClick();
		Intent ring = shadowOf(edit).getNextStartedActivity();
		assertEquals("JWZT", ring.getStringExtra("SETTING"));
		RingUpActivity login = Robolectric.buildActivity(RingUpActivity.class, ring).setup().get();
		((EditText) login.findViewById(R.id.login_edit_account)).setText("reporter");
		((EditText) login.findViewById(R.id.login_edit_pwd)).setText("tip123");
		login.findViewById(R.id.login_btn_login).performClick();
		assertTrue(waitFor(login::isFinishing));
		// RESULT_OK together with the stored username is what marks the login as succeeded.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("reporter", settings().getString("username", ""));

		// The two activities were built separately, so the login's result is delivered to the
		// editor explicitly; the editor then goes on to the queue with the title it kept.
		shadowOf(edit).receiveResult(ring, Activity.RESULT_OK, new Intent());
		Intent queue = shadowOf(edit).getNextStartedActivity();
		assertEquals("广告牌松动", ((RSSBean) queue.getSerializableExtra("bean")).getTitle());
	}

	@Test
	public void theTipLoginRefusesAWrongPasswordAndAnEmptyAccount() throws Exception {
		RingUpActivity login = Robolectric.buildActivity(RingUpActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RingUpActivity.class).putExtra("SETTING", "JWZT")).setup().get();
		// An empty account is refused before any request, so the message is checked without
		// waiting.
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("对不起，请输入用户名！", message());
		((EditText) login.findViewById(R.id.login_edit_account)).setText("reporter");
		((EditText) login.findViewById(R.id.login_edit_pwd)).setText("wrong");
		login.findViewById(R.id.login_btn_login).performClick();
		// A wrong password needs the server's reply, hence the wait.
		assertTrue(waitFor(() -> "您输入的用户名或密码不正确，请重新输入.".equals(message())));
		assertFalse(login.isFinishing());
		// A failed login stores no username.
		assertEquals("", settings().getString("username", ""));
	}

	@Test
	public void registeringATakenNameOnTheTipServerIsRefused() throws Exception {
		RingUpActivity login = Robolectric.buildActivity(RingUpActivity.class).setup().get();
		login.findViewById(R.id.login_btn_reg).performClick();
		EnrollAccActivity enroll = Robolectric.buildActivity(EnrollAccActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		((EditText) enroll.findViewById(R.id.bankAcc)).setText("reporter");
		((EditText) enroll.findViewById(R.id.passW)).setText("abc123");
		((EditText) enroll.findViewById(R.id.passWr)).setText("abc123");
		((EditText) enroll.findViewById(R.id.mailBox)).setText("new.reporter@example.com");
		// This account name already exists on the tip server, so registration is refused and the
		// screen stays open.
		enroll.findViewById(R.id.submit).performClick();
		assertTrue(waitFor(() -> "用户已经存在。换个用户名吧！".equals(message())));
		assertFalse(enroll.isFinishing());
	}

	@Test
	public void theColumnUpdateBringsTheTipColumns() throws Exception {
		BrokeSetupActivity setup = Robolectric.buildActivity(BrokeSetupActivity.class).setup().get();
		setup.findViewById(R.id.updateTime).performClick();
		// The toast is checked right after the click, with no wait.
		assertEquals("栏目更新成功", ShadowToast.getTextOfLatestToast());
		// The time is shown inside 【】 as year-month-day hours:minutes:seconds.
		assertTrue(((TextView) setup.findViewById(R.id.timeText)).getText().toString().matches("【\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d】"));
		// columns parses the XML saved by the update; the first column is the tip column, with
		// attribute FIVEATTR.
		List<ListTitleBean> columns = columns();
		assertEquals("爆料", columns.get(0).getName());
		assertEquals(String.valueOf(AppContacts.FIVEATTR), columns.get(0).getAttr());
		assertEquals("民生", columns.get(1).getName());
	}

	@Test
	public void theTipColumnPageListsItsTipsAndPlaysTheirVideo() throws Exception {
		// sendProgramRequest must succeed first; the 管理 button below then leads to the tip column
		// page.
		assertTrue(SendRequestManager.sendProgramRequest());
		FileUpManageActivity queue = Robolectric.buildActivity(FileUpManageActivity.class).setup().get();
		queue.findViewById(R.id.manager).performClick();// 管理: the tip column
		assertTrue(queue.isFinishing());
		ShowPutDitailActivity page = Robolectric.buildActivity(ShowPutDitailActivity.class, shadowOf(queue).getNextStartedActivity()).setup().get();
		ListView lv = page.findViewById(R.id.put_list);
		// Equality demands exactly these two tips, in this order.
		assertTrue(waitFor(() -> texts(lv).equals("雨湖路积水\n河东大道修路\n")));
		assertTrue(texts(page.getWindow().getDecorView()).startsWith("爆料\n"));
		lv.performItemClick(null, 0, 0);
		Intent browse = shadowOf(page).getNextStartedActivity();
		// The browse intent carries CONTENT YBL, the same extra used in
		// aTipPageWithoutItsDataOpensEmpty.
		assertEquals("YBL", browse.getStringExtra("CONTENT"));
		NewsBrowseActivity tip = Robolectric.buildActivity(NewsBrowseActivity.class, browse).setup().get();
		assertEquals("雨湖路积水", ((TextView) tip.findViewById(R.id.newsTitle)).getText().toString());
		((ViewGroup) tip.findViewById(R.id.linear)).findViewById(0).performClick();
		// The tip's video plays from the server's stream address rather than from a local path.
		assertEquals("http://app.tvstation.example/vod/1002.m3u8", shadowOf(tip).getNextStartedActivity().getStringExtra("playUrl"));
	}

	@Test
	public void aTipWhosePictureIsGoneSaysSo() throws Exception {
		storeTipLogin();
		// The picture file is named but never written, so the upload finds nothing at its path.
		compose(null, "垃圾堆积", new File(Environment.getExternalStorageDirectory(), "gone.png"));
		assertTrue(waitFor(() -> "所要上传的文件不存在（路径更改 或者 已经删除）...".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void deletingTwoTasksInARowKeepsTheThird() throws Exception {
		storeTipLogin();
		FileUpManageActivity queue = null;
		for (String title : new String[] { "树倒了", "路面塌陷", "井盖缺失" }) {
			// Naming each picture by the hashCode of its title gives every tip its own file.
			queue = compose(null, title, media(title.hashCode() + ".png", 2000));
			ListView lv = queue.findViewById(R.id.lv);
			// Waiting for each tip to finish keeps the rows in the order they were composed.
			assertTrue(waitFor(() -> texts(lv).endsWith(title + "\n上传完成\n")));
		}
		ListView lv = queue.findViewById(R.id.lv);
		for (int row : new int[] { 0, 1 }) {// 树倒了, then 井盖缺失 which took its slot
			lv.getOnItemLongClickListener().onItemLongClick(lv, null, row, 0);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		}
		FileUpManageActivity again = Robolectric.buildActivity(FileUpManageActivity.class).setup().get();
		// A queue rebuilt from storage shows only 路面塌陷, so both deletions were saved.
		assertEquals("路面塌陷\n上传完成\n", texts(again.findViewById(R.id.lv)));
	}

	/** EditActivity started with this intent: the title, the pictures and videos picked from the gallery, then "发送" */
	private static FileUpManageActivity compose(Intent start, String title, File... files) {
		// start is null for a first tip, and Robolectric then builds the editor with a default
		// intent.
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, start).setup().get();
		((EditText) edit.findViewById(R.id.edit_title)).setText(title);
		((EditText) edit.findViewById(R.id.edit_content)).setText(title + "，请尽快处理。");
		for (File file : files) {
			// .mp4 files go through the video button and any other file through the picture
			// button. The gallery pick is faked by returning the file's Uri to the request the
			// button started.
			edit.findViewById(file.getName().endsWith(".mp4") ? R.id.edit_video : R.id.edit_pic).performClick();
			shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		}
		edit.findViewById(R.id.edit_send).performClick();
		// The queue is built from the intent that send started, so it receives the composed tip.
		return Robolectric.buildActivity(FileUpManageActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
	}

	private static File media(String name, int size) throws Exception {
		byte[] data = new byte[size];
		// The Random is seeded with the size, so a given size always yields the same bytes.
		new Random(size).nextBytes(data);
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		return file;
	}

	private static void storeTipLogin() {
		// commit writes at once, so the login is in place before the next screen is built.
		settings().edit().putString("username", "reporter").putString("password", "tip123").commit();
	}

	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE);
	}

	/** the preferences of the task in slot n of the queue */
	private static SharedPreferences task(Context context, int n) {
		// Two steps: JWZT_Tasks maps a key such as data1 to the name of the task's own preferences
		// file, which is then opened.
		return context.getSharedPreferences(context.getSharedPreferences("JWZT_Tasks", Context.MODE_PRIVATE).getString("data" + n, ""), Context.MODE_PRIVATE);
	}

	/** the task's archive as the stand-in tip server stored it */
	private static File uploaded(SharedPreferences task) {
		// The server keeps each archive in target/tipserver, named by task_name plus .zip.
		return new File("target/tipserver", task.getString("task_name", "") + ".zip");
	}

	private static byte[] bytes(Object file) throws Exception {
		// Takes Object, so a path string and a File both work through toString.
		return Files.readAllBytes(new File(file.toString()).toPath());
	}

	private static String message() {
		// String.valueOf turns the dialog's CharSequence message into a String, so equals against
		// a literal compares the text.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static List<ListTitleBean> columns() throws Exception {
		// The column update saves its XML under AnQing/XML1, named by the hashCode of PATHFORLOAD.
		return new FirstXmlParser().parserXml(Environment.getExternalStorageDirectory() + "/AnQing/XML1/" + AppContacts.PATHFORLOAD.hashCode() + ".xml");
	}

	@Test
	public void theTipPageStillOpensTheLoginAfterARotation() {
		ActivityController<DroksActivity> droks = Robolectric.buildActivity(DroksActivity.class).setup();
		// recreate rebuilds the activity as a rotation would; the button must still open the login
		// afterwards.
		droks.recreate();
		droks.get().findViewById(R.id.news).performClick();
		// Moving the main looper's clock one second lets any start posted by the click run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(LoginActivity.class.getName(), shadowOf(droks.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTipAccountKeepsOnlyAHashOfThePasswordAndStillCountsAsLoggedIn() throws Exception {
		RingUpActivity login = Robolectric.buildActivity(RingUpActivity.class).setup().get();
		login.findViewById(R.id.login_btn_reg).performClick();
		EnrollAccActivity enroll = Robolectric.buildActivity(EnrollAccActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// The nanosecond clock modulo 1000000 gives a name such as r123456, so each run registers
		// an account the server does not hold yet.
		String name = "r" + System.nanoTime() % 1000000;
		((EditText) enroll.findViewById(R.id.bankAcc)).setText(name);
		((EditText) enroll.findViewById(R.id.passW)).setText("abc123");
		((EditText) enroll.findViewById(R.id.passWr)).setText("abc123");
		((EditText) enroll.findViewById(R.id.mailBox)).setText(name + "@example.com");
		enroll.findViewById(R.id.submit).performClick();
		assertTrue(waitFor(enroll::isFinishing));
		String sha256 = "6ca13d52ca70c883e0f0bb101e425a89e8624de51db2d2392593af6a84118090";// of "abc123"
		// After registration, only the hash is stored as the password, not the text typed.
		assertEquals(sha256, settings().getString("password", ""));

		// The hash is removed, so the login below must store it again itself.
		settings().edit().remove("password").commit();
		((EditText) login.findViewById(R.id.login_edit_account)).setText(name);
		((EditText) login.findViewById(R.id.login_edit_pwd)).setText("abc123");
		login.findViewById(R.id.login_btn_login).performClick();
		assertTrue(waitFor(login::isFinishing));
		assertEquals(sha256, settings().getString("password", ""));
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.edit_title)).setText("路牌倒了");
		edit.findViewById(R.id.edit_send).performClick();// the editor counts the user as logged in
		assertEquals(FileUpManageActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTipPageWithoutItsDataOpensEmpty() {
		// One intent with only CONTENT and one with no extras at all; both must open with an empty
		// title and no media.
		for (Intent intent : new Intent[] { new Intent().putExtra("CONTENT", "YBL"), new Intent() }) {
			NewsBrowseActivity browse = Robolectric.buildActivity(NewsBrowseActivity.class, intent).setup().get();
			assertEquals("", ((TextView) browse.findViewById(R.id.newsTitle)).getText().toString());
			assertEquals(0, ((ViewGroup) browse.findViewById(R.id.linear)).getChildCount());
		}
	}
}
