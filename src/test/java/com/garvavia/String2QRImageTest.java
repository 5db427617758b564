package com.garvavia;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.garvavia.untils.String2QRImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class String2QRImageTest {

	@Test
	public void theQrBitmapDecodesBackToItsText() throws Exception {
		String url = "http://app.tvstation.example/share?user=u-1&site=1&名=张三";
		Bitmap bitmap = String2QRImage.createQRImage(url, 200, 200);
		int[] pixels = new int[200 * 200];
		bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 200);
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
		assertEquals(url, new QRCodeReader().decode(image).getText());
	}
}
