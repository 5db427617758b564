/*
 * Robolectric tests that drive the account, personal-centre, feedback, invitation-code, about and
 * QR-scanner screens through their views. They check the resulting toasts, texts and started
 * intents, and what is stored in the "JWZT_Configuration" preferences. Results that depend on a
 * reply are awaited with waitFor from ScreenTest. Feedback is checked against the entries recorded
 * in StationServer.feedback.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.cn.main.*;
import com.garvavia.cn.main.parse.NewConfigs;
import com.garvavia.scanlife.CaptureActivity;
import com.garvavia.standin.StationServer;
import com.garvavia.untils.String2QRImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** Accounts, the personal centre, feedback, invitation codes and sharing, the QR scanner. */
public class AccountsTest extends ScreenTest {

	/**
	 * Runs the activity through create, start and resume; a null intent starts it with the default
	 * one.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The preference file in which the screens keep login state; tests seed and read it directly.
	 */
	private static SharedPreferences account() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE);
	}

	/**
	 * append keeps any text already in the field, so tests clear the field first when they replace
	 * a code.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).append(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Registers a new name twice and expects success and then a taken-name message; then logs in
	 * with that name and checks the stored name, a non-empty user id and status "1".
	 */
	@Test
	public void aNewUserRegistersThenLogsIn() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.btn_register).performClick();
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
		// nanoTime keeps the name unique from run to run, so the first registration is always new.
		String name = "湘" + System.nanoTime();
		for (String reply : new String[] { "注册成功", "用户名已经存在" }) {// the second time the name is taken
			RegisterActivity register = start(RegisterActivity.class, toRegister);
			type(register, R.id.et_username, name);
			type(register, R.id.et_password, "pw");
			type(register, R.id.et_email, "n@example.com");
			register.findViewById(R.id.register).performClick();
			// the screen answers a second after the reply, and closes only on success
			assertTrue(waitFor(() -> {
				// Advances the main looper's clock by 100 ms on each check so delayed main-thread
				// posts can run.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return reply.equals(ShadowToast.getTextOfLatestToast());
			}));
			// Success must close the screen, and the taken-name reply must leave it open.
			assertEquals("注册成功".equals(reply), register.isFinishing());
		}

		login = start(LoginActivity.class, null);
		type(login, R.id.et_username, name);
		type(login, R.id.et_password, "pw");
		login.findViewById(R.id.btn_login).performClick();
		LoginActivity screen = login;
		assertTrue(waitFor(() -> screen.isFinishing()));
		assertEquals(name, account().getString("username", ""));
		assertFalse(account().getString("userid", "").isEmpty());
		assertEquals("1", account().getString("status", ""));
	}

	/**
	 * A refused login shows the reply's message, keeps the screen open and stores no user name.
	 */
	@Test
	public void aWrongPasswordShowsTheRepliesMessage() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.et_username, "tester");
		type(login, R.id.et_password, "wrong");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());
		assertFalse(account().contains("username"));
	}

	@Test
	public void thePersonalCentreShowsTheUserOpensHisTipsAndLogsOut() {
		// Seeds the six keys that logout must remove.
		account().edit().putString("status", "1").putString("userid", "42").putString("sessionid", "s").putString("auth", "1")
				.putString("userimg", "u.png").putString("username", "tester").commit();
		PersonCenterActivity center = start(PersonCenterActivity.class, null);
		assertEquals("tester", text(center, R.id.tv_name));
		center.findViewById(R.id.wodebaoliao_relative).performClick();
		assertEquals(DroksActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		center.findViewById(R.id.ib_logout).performClick();
		for (String key : new String[] { "status", "userid", "sessionid", "auth", "userimg", "username" }) {
			assertFalse(key, account().contains(key));
		}
		Intent next = shadowOf(center).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Logout must open the login screen with FLAG_ACTIVITY_CLEAR_TOP set and finish the
		// centre.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(center.isFinishing());
	}

	@Test
	public void theTipButtonOpensTheLoginOrTheEditor() {
		// An empty user name counts as logged out, so the tip button leads to login; any other
		// name leads to the editor.
		for (String user : new String[] { "", "tester" }) {
			account().edit().putString("username", user).commit();
			DroksActivity droks = start(DroksActivity.class, null);
			droks.findViewById(R.id.news).performClick();
			// Idles the main looper for one second before reading the started activity.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(user.isEmpty() ? LoginActivity.class.getName() : EditActivity.class.getName(),
					shadowOf(droks).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theAvatarPickedInTheProfileComesBackToThePersonalCentre() throws Exception {
		account().edit().putString("username", "tester").commit();
		PersonCenterActivity center = start(PersonCenterActivity.class, null);
		ImageView avatar = (ImageView) center.findViewById(R.id.iv_avatar);
		((View) avatar.getParent()).performClick();
		IntentForResult toDetail = shadowOf(center).getNextStartedActivityForResult();
		// The detail screen returns result code 1, which the centre then receives below.
		assertEquals(1, toDetail.requestCode);
		PersonDetailActivity detail = start(PersonDetailActivity.class, toDetail.intent);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("tester"));
		detail.findViewById(R.id.iv_avatar).performClick();
		Intent pick = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The picked content URI is backed by a PNG file, so the detail screen can copy it to the
		// path saved as "photopath".
		shadowOf(detail.getContentResolver()).registerInputStream(picture, new FileInputStream("stubs/server/data/img/red.png"));
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		String path = account().getString("photopath", "");
		assertTrue(new File(path).length() > 0);
		assertEquals(1, shadowOf(detail).getResultCode());

		shadowOf(center).receiveResult(toDetail.intent, 1, null);
		Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
		// The centre must now show the bitmap decoded from the picked file, which the test expects
		// to be 16 pixels wide.
		assertEquals(16, shown.getWidth());
		assertEquals("tester", text(center, R.id.tv_name));
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		SuggestionActivity suggest = start(SuggestionActivity.class, null);
		String content = "直播卡顿" + System.nanoTime();
		// This button selects the category that the recorded feedback carries as its title,
		// checked below.
		suggest.findViewById(R.id.ib_three_sug).performClick();
		type(suggest, R.id.et_suggest_content, content);
		type(suggest, R.id.et_tel, "13800000000");
		type(suggest, R.id.et_mail, "a@example.com");
		suggest.findViewById(R.id.ib_submit).performClick();
		// The content field is cleared right after the click, before any reply arrives.
		assertEquals("", text(suggest, R.id.et_suggest_content));
		assertTrue(waitFor(() -> "您的建议已经提交，感谢您的关注".equals(ShadowToast.getTextOfLatestToast())));
		// The unique content picks this test's entry out of all recorded feedback.
		Map<String, Object> got = StationServer.feedback.stream().filter(f -> content.equals(f.get("content"))).findFirst().get();
		assertEquals("内容需求", got.get("title"));
		assertEquals("13800000000", got.get("phone"));
		assertEquals("a@example.com", got.get("email"));
	}

	@Test
	public void emptyFeedbackIsRefused() {
		SuggestionActivity suggest = start(SuggestionActivity.class, null);
		int before = StationServer.feedback.size();
		suggest.findViewById(R.id.ib_submit).performClick();
		// An empty submit shows the alert and sends nothing, so the recorded count stays the same.
		assertEquals("建议内容不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(before, StationServer.feedback.size());
	}

	@Test
	public void aGoodInvitationCodeShowsTheShareQrAndCountsAndAWrongOneIsRefused() throws Exception {
		ShareAPPUrlActivity hub = start(ShareAPPUrlActivity.class, null);
		hub.findViewById(R.id.tv_to_code).performClick();
		GetShareActivity share = start(GetShareActivity.class, shadowOf(hub).getNextStartedActivity());
		// Typing alone starts the check; no button click is needed on this screen.
		type(share, R.id.et_code, "AB12");
		assertTrue(waitFor(() -> "验证码正确".equals(text(share, R.id.tv_code_check))));
		assertEquals("分享3次，成功推广1次", text(share, R.id.tv_share_people));
		assertEquals("张三邀您分享大湘潭", text(share, R.id.tv_name_tip));
		assertNotNull(((ImageView) share.findViewById(R.id.iv_url_pic)).getDrawable());
		share.findViewById(R.id.tv_to_share).performClick();
		// The share button starts a chooser, and the actual share intent is carried in its
		// EXTRA_INTENT.
		Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text must end with the share URL built from the user id and the count that
		// the code returns.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(String.format(NewConfigs.ShareUrl, "u-1001", 1)));

		((EditText) share.findViewById(R.id.et_code)).getText().clear();
		type(share, R.id.et_code, "ZZ99");
		assertTrue(waitFor(() -> "验证码错误".equals(text(share, R.id.tv_code_check))));
		// A wrong code also resets both counters to zero.
		assertEquals("分享0次，成功推广0次", text(share, R.id.tv_share_people));
	}

	@Test
	public void aFriendsCodeIsCheckedAndCounted() throws Exception {
		ShareAPPUrlActivity hub = start(ShareAPPUrlActivity.class, null);
		hub.findViewById(R.id.tv_input_code).performClick();
		CheckCodeActivity check = start(CheckCodeActivity.class, shadowOf(hub).getNextStartedActivity());
		// The lower-case code is accepted; the same code in upper case on the inviter's page then
		// shows the acceptance as one successful promotion.
		type(check, R.id.et_code, "cd34");
		check.findViewById(R.id.btn_commit).performClick();
		assertTrue(waitFor(() -> "验证码正确".equals(text(check, R.id.tv_code_check))));
		assertEquals("您已接受李四的邀请", text(check, R.id.tv_name_tip));
		GetShareActivity inviter = start(GetShareActivity.class, null);// 李四's own page counts the install
		type(inviter, R.id.et_code, "CD34");
		assertTrue(waitFor(() -> "分享0次，成功推广1次".equals(text(inviter, R.id.tv_share_people))));
	}

	@Test
	public void aCodeOfFewerThanFourCharactersIsRefused() {
		GetShareActivity share = start(GetShareActivity.class, null);
		// Three characters fail the format check: a toast appears and the check label stays empty.
		type(share, R.id.et_code, "AB1");
		share.findViewById(R.id.tv_to_share).performClick();
		assertEquals("验证码格式不正确！", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(share, R.id.tv_code_check));
		CheckCodeActivity check = start(CheckCodeActivity.class, null);
		type(check, R.id.et_code, "CD3");
		// Resetting ensures the toast checked next can only come from the second screen.
		ShadowToast.reset();
		check.findViewById(R.id.btn_commit).performClick();
		assertEquals("验证码格式不正确！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAboutPageShowsItsPicture() throws Exception {
		AboutActivity about = start(AboutActivity.class, null);
		// The picture arrives asynchronously, so the check waits until the view has a drawable.
		assertTrue(waitFor(() -> ((ImageView) about.findViewById(R.id.iv_about)).getDrawable() != null));
	}

	@Test
	public void theScannerReadsAQrFrameAndOpensTheLink() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		CaptureActivity capture = start(CaptureActivity.class, null);
		// The private camera field gives access to the shadow camera, whose preview callback
		// receives the frame.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		String url = String.format(NewConfigs.ShareUrl, "u-1001", 1);
		// The QR is drawn at the preview size so the frame matches the dimensions of the camera
		// preview.
		Bitmap qr = String2QRImage.createQRImage(url, size.width, size.height);
		int[] pixels = new int[size.width * size.height];
		qr.getPixels(pixels, 0, size.width, 0, 0, size.width, size.height);
		// NV21: the luminance plane, then the chroma at the middle value
		byte[] frame = new byte[pixels.length * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int i = 0; i < pixels.length; i++) {
			// BT.601 luma with blue, green and red weights 0.114, 0.587 and 0.299: black gives 0,
			// and white gives 29 + 149 + 76 = 254 after integer division.
			frame[i] = (byte) ((pixels[i] & 0xff) * 114 / 1000 + (pixels[i] >> 8 & 0xff) * 587 / 1000 + (pixels[i] >> 16 & 0xff) * 299 / 1000);
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// The decoded text must be shown and opened as a VIEW intent.
		assertEquals(url, text(capture, R.id.tv_result));
		Intent opened = shadowOf(capture).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(url, opened.getDataString());
	}

	@Test
	public void aCodeChangedToAWrongOneSharesNoLink() throws Exception {
		GetShareActivity share = start(GetShareActivity.class, null);
		type(share, R.id.et_code, "AB12");
		assertTrue(waitFor(() -> "验证码正确".equals(text(share, R.id.tv_code_check))));
		((EditText) share.findViewById(R.id.et_code)).getText().clear();
		type(share, R.id.et_code, "ZZ99");
		assertTrue(waitFor(() -> "验证码错误".equals(text(share, R.id.tv_code_check))));
		share.findViewById(R.id.tv_to_share).performClick();
		// Once the code has turned wrong, the earlier correct result no longer counts: sharing
		// starts nothing and shows an error toast.
		assertNull(shadowOf(share).getNextStartedActivity());
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPasswordWithASpaceAndAnAmpersandIsKeptWhole() throws Exception {
		String name = "pw" + System.nanoTime();
		RegisterActivity register = start(RegisterActivity.class, null);
		type(register, R.id.et_username, name);
		// A space and an ampersand would split an unencoded query; the two logins below check that
		// the whole password is kept.
		type(register, R.id.et_password, "my pass&1");
		type(register, R.id.et_email, "n@example.com");
		register.findViewById(R.id.register).performClick();
		assertTrue(waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return register.isFinishing();
		}));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		LoginActivity part = start(LoginActivity.class, null);
		type(part, R.id.et_username, name);
		// Logging in with only the part before the ampersand must fail, while the full password
		// below must succeed.
		type(part, R.id.et_password, "my pass");
		part.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		LoginActivity whole = start(LoginActivity.class, null);
		type(whole, R.id.et_username, name);
		type(whole, R.id.et_password, "my pass&1");
		whole.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(() -> whole.isFinishing()));
		assertEquals(name, account().getString("username", ""));
	}
}
