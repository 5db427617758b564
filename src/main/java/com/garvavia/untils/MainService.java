/*
 * Runs queued upload tasks one at a time on one background thread, which lives only while allTask
 * is non-empty. work takes the head of allTask without removing it, and upload removes it on every
 * exit path, so the loop can move on. Each task is packed into a zip if needed, then sent in 64
 * KiB pieces whose next offset comes from the server. Every step is reported to allActivity on the
 * main thread while the worker waits. When the queue drains, the service stops itself.
 */
package com.garvavia.untils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.garvavia.cn.main.CommonActivity;
import com.garvavia.cn.main.FileUpManageActivity;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.inteface.IWeiboActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 爆料上传：按顺序处理 allTask 里的任务。每个任务先把稿件 xml 和它的图片、视频打成 <task_name>.zip（与稿件同目录），
 * 再从 task_upsize 起一段一段地上传：POST http://serverAddress/tip/upload?name=<task_name>.zip&offset=<已上传字节>，
 * 内容是下一段，回答服务器已存的字节数，下一段从那里接着传。每一步都在主线程上以 refresh(代码, 任务) 告诉 allActivity。
 */
public class MainService extends Service {

	public static String serverAddress;
	public static List<IWeiboActivity> allActivity = Collections.synchronizedList(new ArrayList<IWeiboActivity>());
	public static List<TaskInfo> allTask = Collections.synchronizedList(new ArrayList<TaskInfo>());
	/** 每段的大小 */
	private static final int PIECE = 64 * 1024;
	private static Thread thread;
	/**
	 * Set while a service instance exists, so the worker can stop it.
	 */
	private static MainService service;

	@Override
	public void onCreate() {
		super.onCreate();
		service = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startThread();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		service = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** 在主线程上排队启动上传线程：调用者随后才把任务加进 allTask */
	public static void startThread() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// The same lock the synchronized list uses for add. A task added while the worker
				// drains the queue is either picked up by it, or finds thread null and gets a new
				// worker once this runs.
				synchronized (allTask) {
					if (thread == null) {
						thread = new Thread() {
							public void run() {
								work();
							}
						};
						thread.start();
					}
				}
			}
		});
	}

	private static void work() {
		while (true) {
			TaskInfo task;
			synchronized (allTask) {
				if (allTask.isEmpty()) {
					thread = null;
					break;
				}
				task = allTask.get(0);
			}
			task.setTaskstop(1);
			upload(task);
			task.setTaskstop(0);
		}
		// Posted so the check runs on the main thread; if startThread made a new worker in the
		// meantime, thread is non-null and the service stays.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (service != null && thread == null) {
					service.stopSelf();
				}
			}
		});
	}

	/** 做完、出错或暂停时先把任务移出 allTask，页面随后可以再把它排进来 */
	private static void upload(TaskInfo task) {
		if (task.getTaskStatus() == 1) {
			allTask.remove(task);
			return;
		}
		File zip = task.getTask_path() == null ? null : new File(task.getTask_path());
		long offset = 0;
		// Resumes only when the zip from an earlier run still exists. An unparsable upsize
		// restarts from 0, and a freshly packed zip always starts at 0.
		if (zip != null && zip.isFile()) {
			try {
				offset = Long.parseLong(task.getTask_upsize());
			} catch (NumberFormatException e) {
				offset = 0;
			}
		} else {
			zip = pack(task);
			if (zip == null) {
				allTask.remove(task);
				report(FileUpManageActivity.NO_FILE, task);
				return;
			}
		}
		long total = zip.length();
		task.setTask_path(zip.getAbsolutePath());
		task.setTask_length(total + "");
		task.setLength(offset);
		report(FileUpManageActivity.CREATE_OVER, task);
		while (offset < total) {
			// 暂停：用户把任务的 TaskStatus 设成了 1
			if (task.getTaskStatus() == 1) {
				allTask.remove(task);
				return;
			}
			try {
				// Piece length is min(64 KiB, remaining): a 150000-byte zip goes as 65536, 65536
				// and 18928 bytes.
				byte[] piece = new byte[(int) Math.min(PIECE, total - offset)];
				RandomAccessFile file = new RandomAccessFile(zip, "r");
				file.seek(offset);
				file.readFully(piece);
				file.close();
				// The reply, the server's stored byte count, becomes the next offset; a
				// non-numeric reply lands in the catch just like a network failure.
				offset = Long.parseLong(SendRequestManager.request("http://" + serverAddress + "/tip/upload?name="
						+ SendRequestManager.encode(task.getTask_name() + ".zip") + "&offset=" + offset, piece));
			} catch (Exception e) {
				e.printStackTrace();
				allTask.remove(task);
				report(FileUpManageActivity.ERROR_CONNECTION, task);
				return;
			}
			task.setLength(offset);
			report(FileUpManageActivity.UI_REFRESH_STATUS, task);
			report(FileUpManageActivity.FILE_UP_SIZE, task);
		}
		allTask.remove(task);
		report(FileUpManageActivity.FILE_UP_OVER, task);
	}

	/** 稿件 xml 和它列出的文件打成 zip；有文件不在时返回 null */
	private static File pack(TaskInfo task) {
		File xml = new File(task.getDataXmlPath());
		RSSBean bean = CommonActivity.getCaoGaoMsg(xml);
		if (bean == null) {
			return null;
		}
		List<File> files = new ArrayList<File>();
		files.add(xml);
		for (String path : bean.getList()) {
			files.add(new File(path));
		}
		// Written beside the xml and named after the task; entries use bare file names, so the
		// archive is flat.
		File zip = new File(xml.getParentFile(), task.getTask_name() + ".zip");
		try {
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
			for (File file : files) {
				InputStream in = new FileInputStream(file);
				out.putNextEntry(new ZipEntry(file.getName()));
				byte[] buffer = new byte[8192];
				for (int len; (len = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, len);
				}
				in.close();
				out.closeEntry();
			}
			out.close();
			return zip;
		} catch (Exception e) {
			e.printStackTrace();
			// A partial archive is removed, so the next run packs from scratch instead of resuming
			// it.
			zip.delete();
			return null;
		}
	}

	/** 在主线程上交给每个登记的页面（同一页面只交一次），等它们处理完再往下做 */
	private static void report(final int code, final TaskInfo task) {
		final CountDownLatch done = new CountDownLatch(1);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					// The set drops a page registered twice and keeps order; the copy also lets
					// refresh change allActivity without disturbing the loop.
					for (IWeiboActivity activity : new LinkedHashSet<IWeiboActivity>(allActivity)) {
						activity.refresh(code, task);
					}
				} finally {
					done.countDown();
				}
			}
		});
		try {
			// Waits at most 10 s, then carries on whether or not the pages have finished.
			// countDown sits in finally, so it releases the wait even if refresh throws.
			done.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
