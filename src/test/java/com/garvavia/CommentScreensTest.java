/*
 * Drives the comment screens under Robolectric, each started with the extras the other screens
 * pass: an item's empty comment list, the writing screen reached from it, and the list of all
 * comments. Replies arrive later, so the tests poll with waitFor from ScreenTest. Where work is
 * posted with a delay they use later, which also moves the main looper's clock. Toasts and started
 * intents are read back through Robolectric shadows. After deadServer is called, each test expects
 * the failure message instead of data.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.garvavia.cn.main.NoCommentActivity;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.ShowAllCommentActivity;
import com.garvavia.cn.main.ShowMyComment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The comment screens: the list of one item, writing a comment, the list of all comments. */
public class CommentScreensTest extends ScreenTest {
	/**
	 * The article title, passed as the title extra to every screen here.
	 */
	private static final String TITLE = "湘潭今年新开工重点项目四十个";

	/** NoCommentActivity as the article and channel screens open it */
	private static NoCommentActivity comments(String newid) {
		return Robolectric.buildActivity(NoCommentActivity.class, new Intent().putExtra("title", TITLE).putExtra("newid", newid)).setup().get();
	}

	/** runs the main looper on, half a second of its clock at a time, until the condition holds */
	static boolean later(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// Each poll first moves the looper 500 ms on and then checks the condition. The result is
		// whatever waitFor returns for that polling.
		return waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return condition.call();
		});
	}

	@Test
	public void aCommentWrittenFromTheEmptyListShowsInTheList() throws Exception {
		NoCommentActivity empty = comments("1011");
		// Item 1011 starts with no comments, so the empty picture must show and the list must stay
		// gone.
		assertTrue(waitFor(() -> empty.findViewById(R.id.iv_nocomment).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, empty.findViewById(R.id.lv_comment).getVisibility());
		long t = SystemClock.uptimeMillis();
		// A touch on the comment box, not a click, must start the writing screen. The list screen
		// finishes itself as it does so.
		empty.findViewById(R.id.et_comment).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Intent write = shadowOf(empty).getNextStartedActivity();
		assertEquals(ShowMyComment.class.getName(), write.getComponent().getClassName());
		assertTrue(empty.isFinishing());

		// The writing screen is built from the very intent the list started, so it gets the extras
		// exactly as the list passed them.
		ShowMyComment my = Robolectric.buildActivity(ShowMyComment.class, write).setup().get();
		((EditText) my.findViewById(R.id.et_show_my_comment)).setText("项目早日开工");
		my.findViewById(R.id.ib_commit_for_comment).performClick();
		// The screen may only finish once the post has an answer, so later keeps moving the clock
		// until then.
		assertTrue(later(my::isFinishing));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// A fresh list screen for the same item must now show the new comment as an anonymous row
		// dated 0 days back.
		NoCommentActivity list = comments("1011");
		assertTrue(waitFor(() -> list.findViewById(R.id.lv_comment).getVisibility() == View.VISIBLE));
		assertTrue(waitFor(() -> texts(list.findViewById(R.id.lv_comment)).contains("匿名用户\n0天前\n项目早日开工")));
	}

	@Test
	public void anEmptyCommentIsRefusedAndAFailedPostIsReported() throws Exception {
		ShowMyComment write = Robolectric.buildActivity(ShowMyComment.class,
				new Intent().putExtra("title", TITLE).putExtra("id", "1005")).setup().get();
		// Submitting with the box empty must be refused with a toast and must leave the screen
		// open.
		write.findViewById(R.id.ib_commit_for_comment).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
		// From here on the post is expected to fail. The screen must still finish, and the network
		// error toast must show.
		deadServer();
		((EditText) write.findViewById(R.id.et_show_my_comment)).setText("好");
		write.findViewById(R.id.ib_commit_for_comment).performClick();
		assertTrue(later(write::isFinishing));
		assertEquals("网络出现异常，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void allCommentsShowsTheListAndHandsAnEmptyItemToTheNoCommentScreen() throws Exception {
		Activity all = Robolectric.buildActivity(ShowAllCommentActivity.class, new Intent().putExtra("title", TITLE).putExtra("newid", "1001")).setup().get();
		// Item 1001 has comments, and both known texts must appear in the list.
		assertTrue(waitFor(() -> texts(all.findViewById(R.id.comment_listview)).contains("期待新项目早日完工。")));
		assertTrue(texts(all.findViewById(R.id.comment_listview)).contains("支持家乡建设！"));

		Activity none = Robolectric.buildActivity(ShowAllCommentActivity.class, new Intent().putExtra("title", TITLE).putExtra("newid", "1021")).setup().get();
		// Item 1021 has no comments, so the screen must finish and pass that id as newid to the
		// no-comment screen.
		assertTrue(later(none::isFinishing));
		Intent next = shadowOf(none).getNextStartedActivity();
		assertEquals(NoCommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1021", next.getStringExtra("newid"));

		// With the server down, the all-comments screen must show the toast that no data could be
		// fetched.
		deadServer();
		Robolectric.buildActivity(ShowAllCommentActivity.class, new Intent().putExtra("title", TITLE).putExtra("newid", "1001")).setup();
		assertTrue(waitFor(() -> "无法获取数据,请检查网络".equals(ShadowToast.getTextOfLatestToast())));
	}
}
