package com.garvavia;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavia.cn.main.dao.ChannelManage;
import com.garvavia.cn.main.dao.DBHelper;
import com.garvavia.standin.StationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** Base of the screen tests: the stand-in server as the JVM's proxy, storage mounted, and waiting for the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	@Before
	public void startServer() {
		StationServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the channel store outlives a test (a singleton): each test starts as on a first start
		ChannelManage.getManage(DBHelper.getInstance(RuntimeEnvironment.getApplication())).deleteAllChannel();
	}

	/** Lets this test's background tasks finish and post back here, not into the next test's main looper. */
	@After
	public void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (and so the posts of background threads) until the condition holds, for 10 s at most; returns it. */
	protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** All the texts that the view and its children show, one per line. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/**
	 * Makes the JVM's proxy a port that takes each connection and closes it unanswered, so every request of the
	 * app fails (a refused connection would make the JVM try the named host directly). The next test's start
	 * points the proxy back at the stand-in server.
	 */
	protected static void deadServer() throws Exception {
		ServerSocket dead = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread closer = new Thread(() -> {
			try {
				while (true) {
					dead.accept().close();
				}
			} catch (Exception e) {
				// the JVM ends
			}
		});
		closer.setDaemon(true);
		closer.start();
		System.setProperty("http.proxyPort", String.valueOf(dead.getLocalPort()));
	}
}
