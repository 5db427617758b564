package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.garvavia.cn.main.R;
import com.garvavia.cn.main.ShowMyComment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The comment screens: the list of one item, writing a comment, the list of all comments. */
public class CommentScreensTest extends ScreenTest {

	@Test
	public void anEmptyCommentIsRefused() {
		ShowMyComment write = Robolectric.buildActivity(ShowMyComment.class,
				new Intent().putExtra("title", "湘潭今年新开工重点项目四十个").putExtra("id", "1005")).setup().get();
		write.findViewById(R.id.ib_commit_for_comment).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
	}
}
