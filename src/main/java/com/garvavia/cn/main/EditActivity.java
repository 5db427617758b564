/*
 * Collects a title, body text and picked media paths. send checks the stored credentials; if they
 * are missing it opens RingUpActivity and runs again when that returns OK. With credentials
 * present, send writes the draft as xml under external storage, sets the bean's xml path, starts
 * FileUpManageActivity with the bean and closes. Media picks come back through onActivityResult
 * and are turned into file paths by getPath.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.untils.ShowToast;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 写爆料：标题、内容、从相册选的图片或视频；发送时存成稿件 xml（CommonActivity.getCaoGaoMsg 读的格式），
 * 以 Bundle "bean" 交给上传管理 FileUpManageActivity。还没登录爆料服务器时先去 RingUpActivity（"SETTING" = "JWZT"）。
 */
public class EditActivity extends Activity implements View.OnClickListener {

	/**
	 * Request codes that onActivityResult uses to tell the three returns apart.
	 */
	private static final int PICK_PIC = 1;
	private static final int PICK_VIDEO = 2;
	private static final int RING_UP = 3;
	private EditText titleEdi, contentEdi;
	private LinearLayout mediaLayout;
	/**
	 * File paths in the order they were picked. Each becomes one path element and one label.
	 */
	private List<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);
		titleEdi = (EditText) findViewById(R.id.edit_title);
		contentEdi = (EditText) findViewById(R.id.edit_content);
		mediaLayout = (LinearLayout) findViewById(R.id.edit_media);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.edit_send).setOnClickListener(this);
		findViewById(R.id.edit_pic).setOnClickListener(this);
		findViewById(R.id.edit_video).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.edit_pic:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PIC);
			break;
		case R.id.edit_video:
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO);
			break;
		case R.id.edit_send:
			send();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or login adds nothing and sends nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == RING_UP) {
			// After a successful login, send runs again and checks the stored credentials afresh.
			send();
		} else if (data != null && data.getData() != null) {
			String path = getPath(data.getData());
			if (path != null) {
				list.add(path);
				TextView text = new TextView(this);
				text.setText(new File(path).getName());
				mediaLayout.addView(text);
			}
		}
	}

	/** 相册给的 Uri 对应的本地文件 */
	private String getPath(Uri uri) {
		// A Uri that is not a content Uri, such as a file Uri, already carries the path.
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Reads the DATA column. If the cursor is null or has no rows, null is returned.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/** 存稿件并交给上传管理 */
	private void send() {
		String title = titleEdi.getText().toString().trim();
		// Only the title is required. The body may be empty.
		if ("".equals(title)) {
			ShowToast.Showtoasts(this, "请输入标题");
			return;
		}
		SharedPreferences preferences = getSharedPreferences("JWZT_Configuration", MODE_PRIVATE);
		String username = preferences.getString("username", "");
		// Both the username and the password must be non-empty. Otherwise login is started and
		// this send stops, to be resumed from onActivityResult.
		if ("".equals(username) || "".equals(preferences.getString("password", ""))) {
			Intent intent = new Intent(this, RingUpActivity.class);
			intent.putExtra("SETTING", "JWZT");
			startActivityForResult(intent, RING_UP);
			return;
		}
		RSSBean bean = new RSSBean();
		bean.setTitle(title);
		bean.setAuthor(username);
		bean.setContent(contentEdi.getText().toString());
		// Local time, as a 24-hour timestamp in the form year-month-day hour:minute:second.
		bean.setDatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		bean.setList(list);
		File dir = new File(Environment.getExternalStorageDirectory(), "GarvaviaTV/uploading");
		// Using the current milliseconds as the file name gives each draft its own file.
		File file = new File(dir, System.currentTimeMillis() + ".xml");
		try {
			// The result of mkdirs is not checked. A failed directory makes the stream open throw,
			// which is caught below.
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(out, "UTF-8");
			// Writes the same tag layout that CommonActivity.getCaoGaoMsg reads back.
			xml.startDocument("UTF-8", true);
			xml.startTag(null, "rss");
			tag(xml, "title", bean.getTitle());
			tag(xml, "author", bean.getAuthor());
			tag(xml, "datetime", bean.getDatetime());
			tag(xml, "content", bean.getContent());
			for (String path : list) {
				tag(xml, "path", path);
			}
			xml.endTag(null, "rss");
			xml.endDocument();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			ShowToast.Showtoasts(this, "稿件保存失败");
			return;
		}
		// The path is set only after a successful write, so the upload screen always gets a file
		// that exists.
		bean.setDataXmlPath(file.getAbsolutePath());
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		Intent intent = new Intent(this, FileUpManageActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// Closing here means back from the upload screen does not return to the filled-in form.
		finish();
	}

	/**
	 * Wraps the text in an element with no namespace.
	 */
	private static void tag(XmlSerializer xml, String name, String text) throws Exception {
		xml.startTag(null, name);
		xml.text(text);
		xml.endTag(null, name);
	}
}
