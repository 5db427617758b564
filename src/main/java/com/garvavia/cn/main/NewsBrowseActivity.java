/*
 * Shows one news item and its media. onCreate reads either a DetialBean (when the "CONTENT" extra
 * equals "YBL") or an RSSBean from the intent into the string and list fields. findView then fills
 * the title, time and author views, wraps the text in an HTML page for the WebView and looks up
 * the media container. showElement appends views to that container, so it must run after findView.
 * In the YBL case pictures load from a server path and video thumbnails start RtspActivity with a
 * remote URL; otherwise list entries are local file paths, shown as video thumbnails or decoded
 * images.
 */
package com.garvavia.cn.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garvavia.core.datedeal.bean.DetialBean;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.untils.AsyncImageLoader;
import com.garvavia.untils.ISSustain;
import com.garvavia.untils.ShowToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NewsBrowseActivity extends Activity implements OnClickListener {

	private TextView titleTv, timeTv, authorTv;
	private WebView textTv;
	private LinearLayout linearLayout;
	private ImageButton back;
	/**
	 * These start as "" (and the lists empty) so that findView can trim them and show empty text,
	 * and showElement no pictures or videos, when no bean arrives with the intent.
	 */
	private String title = "", author = "", text = "", datetime = "";
	/**
	 * list holds the RSSBean's local paths and picList the DetialBean's picture paths; both are
	 * typed List<?>, so showElement casts each item to String.
	 */
	private List<?> list = new ArrayList<String>(), picList = new ArrayList<String>();
	/**
	 * A video thumbnail's view id is its index in this list, which is how the click handler finds
	 * the URL to play.
	 */
	private List<String> playList = new ArrayList<String>();
	/**
	 * Local video paths are added here in the order their thumbnails are built, so each
	 * thumbnail's id is its index in this list.
	 */
	private List<String> playSDList;
	/**
	 * Thumbnail kind passed to ThumbnailUtils.createVideoThumbnail for local videos.
	 */
	private int MICRO_KIND = android.provider.MediaStore.Video.Thumbnails.MICRO_KIND;
	private AsyncImageLoader imageLoader;
	private Bitmap srcBitmap;
	private Context context;
	/**
	 * Both onCreate and showElement branch on this; because the code calls "YBL".equals(state), a
	 * missing extra (null) takes the RSS branch.
	 */
	String state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newest);
		context = NewsBrowseActivity.this.getApplicationContext();
		imageLoader = new AsyncImageLoader(this);
		playSDList = new ArrayList<String>();
		Intent intent = this.getIntent();
		state = intent.getStringExtra("CONTENT");
		if ("YBL".equals(state)) {
			DetialBean detialBeen = (DetialBean) intent
					.getSerializableExtra("BEAN");
			// Without a bean the fields keep their "" and empty-list defaults, so the screen shows
			// blank text and no media.
			if (detialBeen != null) {
				title = detialBeen.getName();
				author = detialBeen.getDirector();
				text = detialBeen.getContent();
				datetime = detialBeen.getPubtime();
				picList = detialBeen.getPics();
				playList = detialBeen.getPlayurls();
			}
		} else {
			Bundle b = intent.getExtras();
			if (b != null) {
				RSSBean bean = (RSSBean) b.get("bean");
				if (bean != null) {
					title = bean.getTitle();
					author = bean.getAuthor();
					text = bean.getContent();
					datetime = bean.getDatetime();
					list = bean.getList();
				}
			}
		}
		// findView must come first: it assigns linearLayout, which showElement adds every picture
		// and video view to.
		findView();
		showElement();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	public void findView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(NewsBrowseActivity.this);
		titleTv = (TextView) findViewById(R.id.newsTitle);
		timeTv = (TextView) findViewById(R.id.newsTime);
		authorTv = (TextView) findViewById(R.id.newsAuthor);
		textTv = (WebView) findViewById(R.id.newsText);
		titleTv.setText(title.trim());
		timeTv.setText(datetime.trim());
		authorTv.setText(author.trim());
		String url = "";
		// The XHTML head declares UTF-8 so the bean text is rendered as the HTML body in the
		// WebView.
		url = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"  \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" ><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title></head><body>";
		url += text;
		url += "</body></html>";
		// A null base URL means relative links in the text have no base; the content is loaded as
		// text/html in UTF-8.
		textTv.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
		linearLayout = (LinearLayout) findViewById(R.id.linear);
	}

	@SuppressLint("NewApi")
	public void showElement() {
		if ("YBL".equals(state)) {
			// The loop stops at the first blank entry, so for ["a.jpg", "", "b.jpg"] only a.jpg is
			// shown.
			for (int i = 0; i < picList.size(); i++) {
				String pathTool = (String) picList.get(i);
				String path = pathTool.trim();
				if ("".equals(path) || path == null) {
					break;
				}
				// Picture paths are relative; each is appended to a fixed server prefix to form
				// the download URL.
				String url = "http://phone.tvstation.example/" + path;
				System.out.println("NewsBrowseActivity url:" + url);
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(420, 340));
				// AsyncImageLoader fetches the URL and sets the bitmap on this view; the view is
				// added to the layout straight away.
				imageLoader.DisplayImage(url, imageView);
				linearLayout.addView(imageView);
			}
			int sum = 0;
			// Uses the same stop-at-first-blank rule as the picture loop, so the indexes used as
			// view ids stay equal to positions in playList.
			for (int i = 0; i < playList.size(); i++) {
				String path = playList.get(i);
				String url = path.trim();
				if ("".equals(url) || url == null) {
					break;
				}
				RelativeLayout relativeLayout = new RelativeLayout(this);
				relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				ImageView urlimageView = new ImageView(this);
				// The id lets the shared click handler look up playList.get(id); for example, the
				// third video gets id 2.
				urlimageView.setId(i);
				urlimageView.setPadding(0, 5, 0, 0);
				urlimageView.setLayoutParams(new LinearLayout.LayoutParams(420, 340));
				// Remote videos get a fixed placeholder image, with an 80x80 overlay icon centred
				// on top by the two addRule calls.
				urlimageView.setImageResource(R.drawable.zbj4);
				urlimageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int playPosition = v.getId();
						String playPath = playList.get(playPosition).trim();
						if (playPath != null && !playPath.equals("")) {
							if (!playPath.contains("http://")) {
								ShowToast.Showtoasts(context, "视频播放地址无效");
							} else {
								Intent intent = new Intent(context,RtspActivity.class);
								intent.putExtra("playUrl", playPath);
								startActivity(intent);
							}
						}
					}
				});
				relativeLayout.addView(urlimageView);
				ImageView iView = new ImageView(this);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(80, 80);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				iView.setLayoutParams(lp);
				iView.setBackgroundResource(R.drawable.show_bc_1);
				relativeLayout.addView(iView);
				linearLayout.addView(relativeLayout);
				TextView textView = new TextView(this);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				// sum rises once per video, so labels number from 1: the first video is labelled
				// with 1, the second with 2.
				textView.setText("视频" + (sum + 1));
				linearLayout.addView(textView);
				sum++;
			}
		} else {
			int videoId = 0;
			for (int i = 0; i < list.size(); i++) {
				String path = (String) list.get(i);
				// The check is case sensitive and runs on the untrimmed path, so "clip.MP4" goes
				// to the image branch.
				if (path.endsWith(".3gp") || path.endsWith(".mp4")) {
					String url = path.trim();
					playSDList.add(url);
					// The frame is read from the local file, then extractThumbnail scales and
					// crops it to 420x300 inside a 420x340 view.
					srcBitmap = ThumbnailUtils.createVideoThumbnail(url,MICRO_KIND);
					srcBitmap = ThumbnailUtils.extractThumbnail(srcBitmap, 420, 300);
					RelativeLayout relativeLayout = new RelativeLayout(this);
					relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					ImageView imageView = new ImageView(this);
					// videoId counts only video entries, so for list [image, video, video] the two
					// thumbnails get ids 0 and 1, matching playSDList.
					imageView.setId(videoId);
					imageView.setLayoutParams(new LinearLayout.LayoutParams(420, 340));
					imageView.setImageBitmap(srcBitmap);
					relativeLayout.addView(imageView);
					imageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							int playposition = v.getId();
							String playPath = playSDList.get(playposition);
							File file = new File(playPath);
							// Existence is checked when the thumbnail is tapped, so a file deleted
							// after the screen was built shows a toast instead of starting
							// playback.
							if (!file.exists()) {
								ShowToast.Showtoasts(context, "该视频不存在");
							} else {
								String[] cpuinfo = ISSustain.getCpuInfo();
								String armV7 = "ARMv7";
								String armV6 = "ARMv6";
								System.out.println("cpuinfo :" + cpuinfo[0]);
								boolean state1 = ISSustain.isHave(cpuinfo,armV7);
								boolean state2 = ISSustain.isHave(cpuinfo,armV6);
								Intent intent1 = new Intent();
								if (state1 || state2) {
									intent1.putExtra("playUrl", playPath);
									intent1.setClass(context, RtspActivity.class);
									startActivity(intent1);
								} else {
									intent1.putExtra("playUrl", playPath);
									intent1.setClass(context, RtspActivity.class);
									startActivity(intent1);
								}
							}
						}
					});
					videoId++;
					ImageView iView = new ImageView(this);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(80, 80);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
					iView.setLayoutParams(lp);
					iView.setBackgroundResource(R.drawable.show_bc);
					relativeLayout.addView(iView);
					linearLayout.addView(relativeLayout);
				} else {
					// Every non-video entry is treated as a local image; if getLoacalBitmap
					// returns null, the image view is left empty.
					String url = path.trim();
					System.out.println("NewsBrowseActivity SDurl: " + url);
					LinearLayout layout = new LinearLayout(this);
					layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					ImageView imageView = new ImageView(this);
					imageView.setLayoutParams(new LinearLayout.LayoutParams(420, 340));
					Bitmap bitmap = getLoacalBitmap(url);
					imageView.setImageBitmap(bitmap); 
					layout.addView(imageView);
					linearLayout.addView(layout);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this activity as its listener, so this handler just
		// closes the screen.
		finish();
	}

	/**
	 * Decodes an image from a file path and returns null when the file cannot be opened or the
	 * stream cannot be decoded.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
