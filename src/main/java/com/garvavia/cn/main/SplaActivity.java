/*
 * Splash screen that shows a start image and then decides where the app goes next. In the
 * background it fetches ad data; a non-empty result triggers saving the first ad picture. It also
 * checks the network and, when a connection exists, asks a server for version info. A newer
 * version can lead to a signature-checked APK download and the system installer; otherwise init
 * routes to the guide page (first run of this versionCode) or the ad page after two seconds.
 * Worker threads hand results to mHandler by message code, sharing updateInfo, version, apkFile,
 * mPb and list, and onCreate must run initView before initNet because initNoPic and
 * DownloadApkTask use the context that initView sets.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;

import com.garvavia.cn.main.factory.AccessFactory;
import com.garvavia.cn.main.interfaces.OnAdvertInterface;
import com.garvavia.core.datedeal.bean.AdBean;
import com.garvavia.core.datedeal.bean.UpdateInfo;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.network.NetWorkState;
import com.garvavia.service.DownloadManager;
import com.garvavia.service.UpdateInfoService;
import com.garvavia.untils.BitmapUtils;
import com.garvavia.untils.ShowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplaActivity extends Activity implements OnAdvertInterface{
	// 闪屏的时长，2秒
	private static final long SPLASH_DELAY_MILLIS = 2000;
	private ImageView imageView;
	private DisplayMetrics dm;
	private Context context;
	private Bitmap bitmap;
	private Intent intent;
	/**
	 * These message codes for mHandler, together with the 2 used for saving the ad picture, must
	 * all stay distinct.
	 */
	private static final int GO_GUIDE = 1001;
	private static final int GO_ADVERT = 1000;
	boolean isFirstIn = false;

	private Dialog dialog;

	private PackageManager pm;

	public static final int SUCCESS_DOWNLOAD_APK = 0x07;
	public static final int SUCESS_GET_UPDATEINOF = 0x09;
	private UpdateInfo updateInfo;
	private String version;
	private ProgressDialog mPb;
	private File apkFile;
	private SharedPreferences sp;
	private AccessFactory mFactory;
	/**
	 * Starts empty and is replaced only by a non-empty ad list in setOnAdvertInterface.
	 */
	private List<AdBean> list = new ArrayList<AdBean>();

	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		// This activity is passed as the OnAdvertInterface, whose setOnAdvertInterface below
		// receives the ad list.
		mFactory = new AccessFactory(this, this);
		initData();
		initView();
		initNet();
	}
	/**
	 * 获取广告的数据
	 */
	private void initData()
	{
		new GetDataAsyncTask().execute(Configs.getAdvert);
	}

	/**
	 * 异步加载数据
	 */
	private class GetDataAsyncTask extends AsyncTask<String, Void, Void>
	{

		@Override
		protected Void doInBackground(String... params)
		{
			// params[0] is the Configs.getAdvert address passed in initData; the fetch runs off
			// the main thread.
			mFactory.getAdvertInfo(params[0]);
			return null;
		}
	}
	/**
	 * 版本检测
	 */
	private void getVersion()
	{
		// The local version is read here, before the thread starts, so the handler can compare it
		// with the server's version.
		version = getVer();
		new Thread(new CheckVersionTask()).start();
	}

	/*
	 * 从服务器端获取更新信息
	 */
	private final class CheckVersionTask implements Runnable
	{
		@Override
		public void run()
		{
			try
			{
				String urlpath = "http://app.tv.example/cms/servlet/ApkServlet?";
				Map<String, String> hashMap = new HashMap<String, String>();
				String localmac = getLocalMacAddress(); // 获取本地mac地址
				// The server gets the Wi-Fi MAC address and the fixed type "phone" as POST form
				// fields, encoded as UTF-8.
				hashMap.put("mac", localmac);
				hashMap.put("type", "phone");
				updateInfo = UpdateInfoService.getInputStreamByPost(urlpath, hashMap, "UTF-8");
				if (updateInfo != null)
				{
					// The delay keeps the splash image on screen for SPLASH_DELAY_MILLIS before
					// the version comparison runs.
					mHandler.sendEmptyMessageDelayed(SUCESS_GET_UPDATEINOF, SPLASH_DELAY_MILLIS);
				} else
				{
					// A null result or any exception skips the update prompt and goes on to the
					// guide or the ad page.
					init();
				}
			} catch (Exception e)
			{
				init();
				e.printStackTrace();
			}
		}
	}

	/*
	 * 获取本地版本号
	 */
	private String getVer()
	{
		// Stays null if the package lookup throws.
		String version = null;
		try
		{
			pm = this.getPackageManager();
			PackageInfo packInfo = pm.getPackageInfo(this.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return version;
	}

	// 判断网络
	private void initNet()
	{
		int state = NetWorkState.getState(this);
		// State 3 leads to the no-network dialog, whose buttons alone decide. Every other state
		// seeds the picture setting and checks the version, and every state except 1 also shows
		// the non-wifi toast.
		if (state != 3)
		{
			initNoPic();
			getVersion();
			if (state != 1)
			{
				ShowToast.Showtoasts(this, "您目前采用的是非wifi连接");
			}
		} else
		{
			showDialog();
		}
	}
	
	
	private void savePic()
	{
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if (list != null && list.size() > 0)
				{
					// Only the first ad's first middle picture is saved, on its own thread because
					// it is loaded from a URL.
					int branchsize = list.get(0).getMiddlePicurl().size();
					if (branchsize > 0)
					{
						try
						{
							Bitmap bitmap = BitmapUtils.returnBitMap(list.get(0).getMiddlePicurl().get(0));
							if (bitmap != null)
							{
								BitmapUtils.saveAdPicFile(bitmap, "ad");
							}
						} catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
				
			}
		}).start();
	}

	private void initView()
	{
		// 获取上下文环境
		context = getApplicationContext();
		// 获取界面上的图片
		imageView = (ImageView) findViewById(R.id.iv_splash);
		// 获取屏幕的高和宽
		dm = context.getResources().getDisplayMetrics();

		// The height only chooses a branch, for example 480 picks the first; all three branches
		// load the same drawable sp_1.
		int wh = dm.heightPixels ;
		
		if (wh < 500)
		{
			bitmap = BitmapUtils.readBitMap(context, R.drawable.sp_1);

		} else if (wh >= 500 && wh < 700)
		{
			bitmap = BitmapUtils.readBitMap(context, R.drawable.sp_1);
		} else if (wh >= 700)
		{
			bitmap = BitmapUtils.readBitMap(context, R.drawable.sp_1);
		}
		// 把加载好的图片显示在界面上
		imageView.setImageBitmap(bitmap);
	}

	// 版本检测后判定引导页
	private void init()
	{
		// True sends the app to the guide page, false to the ad page, each after
		// SPLASH_DELAY_MILLIS.
		boolean result = isFirstInstall(this);

		if (!result)
		{
			mHandler.sendEmptyMessageDelayed(GO_ADVERT, SPLASH_DELAY_MILLIS);

		} else
		{
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		}
	}

	private void initNoPic()
	{
		sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// The default "guan" is written only when no value exists yet, so a value stored later is
		// never overwritten.
		String pickaiguan = sp.getString("pickaiguan", null);
		if (pickaiguan == null)
		{
			edit.putString("pickaiguan", "guan");
			edit.commit();
		}
	}

	/**
	 * 跳转到广告页
	 */
	private void goAdvert()
	{
		intent = new Intent(SplaActivity.this, AdvertActivity.class);
		startActivity(intent);
		// Uses the appear animation with no exit animation; finish removes the splash from the
		// back stack.
		overridePendingTransition(R.anim.appear, 0);
		finish();
	}

	/**
	 * 跳转到引导页
	 */
	private void goGuide()
	{
		intent = new Intent(SplaActivity.this, GuideActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.appear, 0);
		finish();
	}

	/**
	 * 下载apk并安装
	 */
	private final class DownloadApkTask implements Runnable
	{
		public void run()
		{
			// Prepares a Looper on this worker thread before the ShowToast calls below run on it.
			Looper.prepare();
			// Without mounted external storage nothing is downloaded and the app moves on as in
			// the failure case.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				try
				{
					apkFile = DownloadManager.downloadApk(updateInfo.getUrl(), mPb);
					// A mismatch deletes the file, clears apkFile and throws, so the catch below
					// dismisses the progress dialog and falls back to init.
					if (!hasMatchingSignature(apkFile))
					{
						if (apkFile != null)
						{
							apkFile.delete();
						}
						apkFile = null;
						throw new IOException("apk signature does not match installed package");
					}
					// The handler dismisses the progress dialog on the main thread and then starts
					// the install.
					Message msg = new Message();
					msg.what = SUCCESS_DOWNLOAD_APK;
					mHandler.sendMessage(msg);
				} catch (Exception e)
				{
					e.printStackTrace();
					ShowToast.Showtoasts(context, "获取最新apk失败");
					// 不安装：关掉进度条，继续进入引导页或广告页
					mPb.dismiss();
					init();
				}
			} else
			{
				// 没有存储卡存不下apk：同样关掉进度条，继续进入引导页或广告页
				ShowToast.Showtoasts(context, "获取最新apk失败");
				mPb.dismiss();
				init();
			}
		}
	}

	/**
	 * 校验下载的apk与当前应用的包名和签名是否一致
	 */
	private boolean hasMatchingSignature(File file)
	{
		// A missing file or one that was not downloaded counts as a mismatch.
		if (file == null || !file.exists())
		{
			return false;
		}
		try
		{
			PackageManager manager = getPackageManager();
			PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// The archive must declare this app's own package name and carry at least one
			// signature.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0 || !getPackageName().equals(archive.packageName))
			{
				return false;
			}
			PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element and in order, so
			// one shared certificate gives true, while a different certificate or a different
			// count gives false.
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 安装最新的apk
	 */
	protected void installApk()
	{
		// The VIEW intent with the APK MIME type hands the file to the system installer; the
		// splash then closes without going on to the guide or ad page.
		Intent intent = new Intent();
		// 执行安装动作
		intent.setAction("android.intent.action.VIEW");
		// 下载好文件路径
		Uri data = Uri.fromFile(apkFile);
		// 安装的类型
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		// 跳转到安装apk的界面
		startActivity(intent);
		finish();
	}

	// 获取手机的mac地址
	public String getLocalMacAddress()
	{
		WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * 弹出对话框
	 */
	protected void showUpdateDialog()
	{
		// The server's description becomes the dialog text; confirm starts the download, cancel
		// continues with init.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("检测到新版本，是否升级？");
		builder.setMessage(updateInfo.getDescription());
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				mPb = new ProgressDialog(SplaActivity.this);
				// The dialog cannot be dismissed by the user. It is handed to downloadApk and is
				// dismissed when SUCCESS_DOWNLOAD_APK arrives, or by DownloadApkTask when the
				// download cannot be made or kept.
				mPb.setCancelable(false);
				mPb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mPb.setMessage("正在下载最新的apk");
				mPb.show();
				new Thread(new DownloadApkTask()).start();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				new Thread(new Thread()
				{
					public void run()
					{
						super.run();
					}
				}).start();
				// 不升级，继续进入引导页或广告页
				init();
			}
		});
		dialog = builder.create();
		dialog.show();
	}

	// 网络加载数据的时候的handler
	private Handler mHandler = new Handler()
	{
		// The handler is created on the main thread, so every case here runs on the UI thread even
		// when a worker thread sent the message.
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				case SUCESS_GET_UPDATEINOF:
					// Both version strings must have at least three dot-separated numeric parts,
					// or parseInt or the index throws. A later part decides only when the parts
					// before it are equal: server 1.2.0 against local 1.1.5 shows the dialog,
					// server 1.0.1 against local 1.1.0 does not.
					String[] split = updateInfo.getVersion().split("\\.");
					// 得到服务器端版本号（new）
					int newservice = Integer.parseInt(split[0].trim());
					int newservicep = Integer.parseInt(split[1].trim());
					int newservices = Integer.parseInt(split[2].trim());
					// The same array is reused for the locally installed version string.
					split = version.split("\\.");
					// 当前版本号(old)
					int localservice = Integer.parseInt(split[0].trim());
					int localservicep = Integer.parseInt(split[1].trim());
					int localservices = Integer.parseInt(split[2].trim());
					// 判断是否有可更新apk
					if (newservice > localservice)
					{
						showUpdateDialog();
					} else if (newservice == localservice && newservicep > localservicep)
					{
						showUpdateDialog();
					} else if (newservice == localservice && newservicep == localservicep && newservices > localservices)
					{
						showUpdateDialog();
					} else
					{
						init();
					}
					break;
				case SUCCESS_DOWNLOAD_APK:
					mPb.dismiss(); // 隐藏下载进度条
					installApk(); // 安装apk　
					break;
				case GO_ADVERT:
					goAdvert();
					break;
				case GO_GUIDE:
					goGuide();
					break;
				// Sent by setOnAdvertInterface once a non-empty ad list has arrived.
				case 2:
					savePic();
					break;
			}
			super.handleMessage(msg);
		};
	};

	private boolean isFirstInstall(Context context)
	{
		// Keeps the last seen versionCode; 0 means none was ever stored. Stored 5 with installed 5
		// gives false (ad page), installed 6 gives true (guide page), and nothing stored gives
		// true.
		sp = context.getSharedPreferences("guideifexit", Context.MODE_PRIVATE);
		int versionCode_old = sp.getInt("versioncode", 0);// 取的是历史的versionCode
		int versionCode_new = 0; // 代表新的安装包的versionCode
		try
		{
			PackageManager packageManager = context.getPackageManager();
			PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode_new = info.versionCode; // 获取新的安装包的version
			// 把获取的新的versionCode存起来
			sp.edit().putInt("versioncode", versionCode_new).commit();
		} catch (Exception e)
		{
		}
		if (versionCode_old != 0 && versionCode_new <= versionCode_old)
		{
			return false;
		}
		return true;
	}

	/**
	 * 弹出对话框方法
	 */
	private void showDialog()
	{
		// Exit finishes and ends the process; ignore seeds the picture setting and goes straight
		// to init without any version check.
		new AlertDialog.Builder(this).setIcon(R.drawable.show_top_zyq_s).setMessage("亲，网络无法连接，怎么办？").setTitle("提示").setPositiveButton("退出", new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int which)
			{
				SplaActivity.this.finish();
				System.exit(0);
			}
		}).setNegativeButton("忽略", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				initNoPic();
				init();
			}
		}).create().show();
	}

	@Override
	public void setOnAdvertInterface(List<AdBean> list, int flag)
	{
		// Only flag 1 with a non-empty list replaces list and triggers message 2; anything else
		// leaves the old list and saves nothing.
		if (flag == 1)
		{
			if (list != null && list.size() > 0)
			{
				this.list = list;
				mHandler.sendEmptyMessage(2);
			}
		}
	}
}
