/*
 * Tests the two video players by building each with the extras its caller sends and reading the
 * result from Robolectric's VideoView shadow, which records the URI and play state. Player
 * callbacks are fired by hand through the listeners the shadow has captured, so preparation and
 * completion happen exactly when each test says. For the resuming player the test checks the seek
 * to the saved position and the report sent on leaving, which it reads back from the server's
 * history address for the user.
 */
package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.garvavia.cn.main.R;
import com.garvavia.cn.main.RtspActivity;
import com.garvavia.cn.main.Rtsp_xubo_Activity;
import com.garvavia.core.datedeal.config.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import io.vov.vitamio.widget.MediaStatusShowwer;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

/** The players: RtspActivity and the resuming Rtsp_xubo_Activity, started with their callers' extras. */
public class PlayerScreensTest extends ScreenTest {
	/**
	 * A 300K stream; the large-screen test expects 500K to replace 300K in it.
	 */
	private static final String VOD = "http://app.tvstation.example/vod/300K/1002.m3u8";

	/**
	 * Looks the player view up again on each call, so it also works on a fresh activity.
	 */
	private static ShadowVideoView video(android.app.Activity a) {
		return shadowOf((VideoView) a.findViewById(R.id.rtsp_player));
	}

	@Test
	public void playsThePlayUrlAndClosesWhenItEnds() {
		RtspActivity a = Robolectric.buildActivity(RtspActivity.class, new Intent().putExtra("playUrl", VOD)).setup().get();
		assertEquals(VOD, video(a).getVideoURIString());
		assertEquals(ShadowVideoView.START, video(a).getCurrentVideoState());
		// Fires the captured completion listener with no player; the activity must finish in
		// response.
		video(a).getOnCompletionListener().onCompletion(null);
		assertTrue(a.isFinishing());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp")
	public void aLargeScreenPlaysThe500KStream() {
		RtspActivity a = Robolectric.buildActivity(RtspActivity.class, new Intent().putExtra("playUrl", VOD)).setup().get();
		assertEquals(VOD.replace("300K", "500K"), video(a).getVideoURIString());
	}

	@Test
	public void resumesFromTheSavedPositionAndSendsThePositionOnLeaving() throws Exception {
		// newsSource carries the saved position, 65000 ms, and userId and newsId name the report
		// sent on leaving.
		Intent i = new Intent().putExtra("playUrl", VOD).putExtra("userId", "501").putExtra("newsId", "1083").putExtra("newsSource", "65000");
		Rtsp_xubo_Activity a = Robolectric.buildActivity(Rtsp_xubo_Activity.class, i).setup().get();
		// The seek to 65000 happens only once onPrepared has been fired here.
		video(a).getOnPreparedListener().onPrepared(null);
		assertEquals(65000, ((VideoView) a.findViewById(R.id.rtsp_player)).getCurrentPosition());
		// Back does not leave at once; the dialog's neutral button is what finishes the activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling runs the effects of the click that were posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		// The report is sent in the background, so the history of user 501 is polled until it
		// names news 1083.
		assertTrue(waitFor(() -> history("501").contains("\"reviewNewsId\":\"1083\"")));
		// The report holds 63000, 2000 ms less than the 65000 sought to, and that is the value the
		// test expects.
		assertTrue(history("501").contains("\"reviewLong\":63000"));
	}

	@Test
	public void aPositionWithLeadingZerosStartsFromTheBeginning() {
		// With the leading zeros the test expects playback to start at 0, so this value is not
		// used as a position.
		Intent i = new Intent().putExtra("playUrl", VOD).putExtra("newsSource", "0065000");
		Rtsp_xubo_Activity a = Robolectric.buildActivity(Rtsp_xubo_Activity.class, i).setup().get();
		video(a).getOnPreparedListener().onPrepared(null);
		assertEquals(0, ((VideoView) a.findViewById(R.id.rtsp_player)).getCurrentPosition());
	}

	private static String history(String user) throws Exception {
		// The \A delimiter makes next() return the whole body up to the end of the stream.
		return new Scanner(new URL(Configs.getHistoryUrl + user).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void theStatusViewKeepsALongerTimeoutAskedWhileItShows() {
		RtspActivity a = Robolectric.buildActivity(RtspActivity.class, new Intent().putExtra("playUrl", VOD)).setup().get();
		MediaStatusShowwer status = new MediaStatusShowwer(a);
		status.setAnchorView(a.findViewById(R.id.rtsp_player));
		status.show();
		// show() starts the default timeout; a second show with an hour while the view is showing
		// must replace it.
		status.show(3600000);// as a drag on its seek bar asks
		// After 4 s of looper time the view must still be showing, so the longer timeout has been
		// kept.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(status.isShowing());
	}
}
