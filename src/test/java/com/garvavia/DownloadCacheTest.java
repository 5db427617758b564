package com.garvavia;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.network.DownloadJsonToLocal;
import com.garvavia.standin.StationServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadCacheTest {

	@Test
	public void theParserReadsWhatWasDownloadedForThatUrl() {
		StationServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = Configs.getNewsContentUrl + "3309&currpage=1&pageSize=20";
		assertEquals(1, DownloadJsonToLocal.downloadXml(url));
		List<MainJsonBean> list = Parse.getMainJson(Configs.getFilePath(url));
		assertEquals(2, list.size());
		assertEquals("湘潭队晋级省运会决赛", list.get(0).getName());
	}
}
