package com.garvavia;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.network.DownloadJsonToLocal;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadCacheTest {

	@Test
	public void theParserReadsWhatWasDownloadedForThatUrl() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final byte[] body = "[{\"id\":\"1001\",\"name\":\"新闻\",\"newsAttr\":\"0\"}]".getBytes("UTF-8");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/news?nodeId=3308";
			assertEquals(1, DownloadJsonToLocal.downloadXml(url));
			List<MainJsonBean> list = Parse.getMainJson(Configs.getFilePath(url));
			assertEquals(1, list.size());
			assertEquals("新闻", list.get(0).getName());
		} finally {
			server.stop(0);
		}
	}
}
