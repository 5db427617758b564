package com.garvavia.cn.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvavia.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start of the app, with Robolectric as the Android host: `mvn -q test -Dtest=AppStart` (the plain test run skips it).
 * ScreenTest's @Before starts the stand-in server as the JVM's proxy and mounts storage. This launches the manifest's
 * launcher activity, lets time pass on the main looper while the app's threads run, and follows each activity that the
 * app starts, as Android would; where the app waits for the user it does what a user does (the update dialog: 取消, the
 * guide: its last page's 开始体验). Each screen's activity name and texts are printed and its screenshot is saved to
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ScreenTest {
	private final File screens = new File("target/screens");
	private int count;

	@Test
	public void start() throws Exception {
		screens.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Dialog seen = null;
		while (next != null) {
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			Activity activity = screen.get();
			next = null;
			// up to 10 s on the app's clock, 5 s of real time for its threads
			for (int round = 0; round < 100 && next == null; round++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(50);
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != seen && dialog != null && dialog.isShowing()) {
					seen = dialog;
					show(activity.getLocalClassName() + " dialog", dialog.getWindow().getDecorView());
					if (dialog instanceof AlertDialog) {
						((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();// 取消 (never the no-network 退出)
					}
				}
				next = shadowOf(app).getNextStartedActivity();
				if (next == null && activity instanceof GuideActivity && round == 20) {
					show(activity.getLocalClassName(), activity.getWindow().getDecorView());
					ViewPager pages = activity.findViewById(R.id.vp_guide);
					pages.setCurrentItem(pages.getAdapter().getCount() - 1);
					activity.findViewById(R.id.btn_guide_start).performClick();
				}
			}
			if (!(activity instanceof GuideActivity)) {
				show(activity.getLocalClassName(), activity.getWindow().getDecorView());
			}
			if (activity.isFinishing()) {
				screen.pause().stop().destroy();
			}
		}
	}

	/** prints the screen's name and texts, and saves its screenshot as target/screens/<n>-<name>.png */
	private void show(String name, View view) throws Exception {
		System.out.println("== " + name + "\n" + texts(view));
		Bitmap shot = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream(new File(screens, ++count + "-" + name.replace(' ', '-') + ".png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
