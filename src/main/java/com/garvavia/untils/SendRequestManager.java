/*
 * Sends the app's plain-HTTP requests to the tip server and refreshes the cached program-list XML.
 * The two public calls block their caller: offMain runs the work on a new thread and waits for its
 * FutureTask. Any failure comes back as null, which each caller turns into a failure value.
 * askInThread instead answers later through the main looper. Both paths send through request, and
 * query values pass through encode.
 */
package com.garvavia.untils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.garvavia.contacts.AppContacts;
import com.garvavia.core.datedeal.inteface.IWeiboActivity;
import com.garvavia.core.datedeal.untils.HttpUntils;
import com.garvavia.service.DownloadXmlTOLocal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 爆料服务器的请求。服务器地址是 "host:port"（不带 http://），请求都是普通的 HTTP，回答都是纯文本：
 * GET http://地址/tip/login|register|upover?参数，POST http://地址/tip/upload?name=&offset= 带一段文件内容。
 */
public class SendRequestManager {

	/** 上传完毕的通知：GET http://serverAddress/tip/upover?name=fileName，回答 "3" 成功、"0" 失败（连不上也是 "0"） */
	public static String sendUpOverRequest(final String serverAddress, final String fileName) {
		String result = offMain(new Callable<String>() {
			public String call() {
				return request("http://" + serverAddress + "/tip/upover?name=" + encode(fileName), null);
			}
		});
		// request yields null for a non-200 reply or an I/O error, and offMain yields null if the
		// task throws; both become "0", the same as a refusal from the server.
		return result == null ? "0" : result;
	}

	/**
	 * 栏目更新：GET AppContacts.PATHFORLOAD（nodes/node 的栏目 XML），经 DownloadXmlTOLocal 存到 FirstXmlParser 读的地方，
	 * 再复制一份到爆料设置显示其时间的 programList.xml
	 */
	public static boolean sendProgramRequest() {
		Boolean ok = offMain(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				if (DownloadXmlTOLocal.downloadXml(AppContacts.PATHFORLOAD) != 1) {
					return false;
				}
				String root = Environment.getExternalStorageDirectory().getAbsolutePath();
				File program = new File(root + "/Anyang/program/programList.xml");
				program.getParentFile().mkdirs();
				// The source name is the hashCode of the download URL; if no file exists there,
				// FileInputStream throws, offMain returns null and the method reports false.
				InputStream in = new FileInputStream(root + "/AnQing/XML1/" + AppContacts.PATHFORLOAD.hashCode() + ".xml");
				OutputStream out = new FileOutputStream(program);
				out.write(HttpUntils.readStream(in));
				out.close();
				in.close();
				return true;
			}
		});
		return ok != null && ok;
	}

	/** 调用者都在主线程上：请求放到子线程里做，等它做完 */
	private static <T> T offMain(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		try {
			// get blocks the calling thread until call finishes; the connect and read timeouts in
			// request limit how long the HTTP part can hold this wait.
			return task.get();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 子线程里请求 url，回答（连不上时是 "3"）在主线程上交给各个等结果的页面，交过就不再等 */
	static void askInThread(final String url, final List<IWeiboActivity> allActivity, final int code) {
		new Thread() {
			public void run() {
				String reply = request(url, null);
				// Only a null from request becomes "3"; any reply text, even one that is empty
				// after trimming, is passed on unchanged.
				final String result = reply == null ? "3" : reply;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						// The copy is taken on the main thread. LinkedHashSet drops a screen
						// registered twice while keeping registration order. Clearing the shared
						// list before the loop means a screen that registers again inside refresh
						// waits for the next request rather than receiving this answer.
						List<IWeiboActivity> waiting = new ArrayList<IWeiboActivity>(new LinkedHashSet<IWeiboActivity>(allActivity));
						allActivity.clear();
						for (IWeiboActivity activity : waiting) {
							activity.refresh(code, result);
						}
					}
				});
			}
		}.start();
	}

	/** body 为 null 时 GET，否则把 body POST 出去；返回 200 的回答文本，出错时返回 null */
	static String request(String url, byte[] body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(8000);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(body.length);
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			String text = new String(HttpUntils.readStream(in), "UTF-8").trim();
			in.close();
			return text;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static String encode(String value) {
		try {
			// Null becomes an empty value; URLEncoder turns a space into "+" and "&" into "%26",
			// so "my pass&1" becomes "my+pass%261" and cannot split the query.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
