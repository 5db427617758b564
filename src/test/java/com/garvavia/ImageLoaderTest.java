package com.garvavia;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.standin.StationServer;
import com.garvavia.untils.ImageLoader_1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void theServersPictureReachesTheImageViewAndAnEmptyUrlIsSkipped() throws Exception {
		StationServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView picture = new ImageView(activity), empty = new ImageView(activity);
		ImageLoader_1 loader = new ImageLoader_1(activity);
		loader.DisplayImage(Configs.addUrl + "/cms/img/red.png", picture);
		loader.DisplayImage("", empty);
		for (int i = 0; i < 200 && picture.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 0);
		assertNull(empty.getDrawable());
	}
}
