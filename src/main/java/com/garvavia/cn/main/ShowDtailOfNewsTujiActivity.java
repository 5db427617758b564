/*
 * Shows a photo-gallery news item passed as the serialized "newsbean" extra, paging through its
 * pictures with a caption and an "n/total" counter. onCreate runs init to read the bean, findViews
 * to bind views, then initView to fill them and wire the pager and buttons; initView depends on
 * both earlier steps. The bottom buttons share the item, post a comment through a popup and
 * InteractHttpUntils_3, toggle the item in the local collection, or save the current picture on a
 * worker thread. CommitComment and saveFileRunnable report through mHandler, so their toasts run
 * on the main thread.
 */
package com.garvavia.cn.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.NewsPhonoFragmentAdapter;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.ResultBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.All_CommentInterface;
import com.garvavia.dbuntls.DBOperate;
import com.garvavia.untils.BitmapUtils;
import com.garvavia.untils.ShowToast;
import com.garvavia.view.GestorViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ShowDtailOfNewsTujiActivity extends FragmentActivity implements All_CommentInterface {

	private GestorViewPager mPager;
	private TextView imgTitle;
	private TextView imgContent;
	private TextView tv_title;
	private NewsPhonoFragmentAdapter mAdapter;
	/**
	 * This list is replaced in init by the bean's own picture list.
	 */
	private List<AtLastListBean> list = new ArrayList<AtLastListBean>();
	private String mTitle = "";
	private TextView mCount;
	private RelativeLayout back;
	private LinearLayout ll_share;
	private LinearLayout ll_comment;
	private LinearLayout ll_collect;
	private LinearLayout ll_download;
	private ImageView iv_collect;
	private ImageButton comment_deta;
	private EditText comEdit;
	private String content;
	private String userId;
	private SharedPreferences msp;
	private TextView tv_back;
	private PopupWindow popupWindow_pinglun;
	private InteractHttpUntils_3 httpUntils;
	private ResultBean resultbean;
	private DBOperate dbOperate;
	private MainJsonBean mainJsonBean;
	private String newsid;
	private String name;
	private String newsUrl;
	private String picUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simple_underlines);
		init();
		findViews();
		initView();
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

	private void init() {
		dbOperate = new DBOperate(this);
		// The bean is required, because each following line dereferences it. newsUrl and picUrl
		// must also be non-null for trim.
		mainJsonBean = (MainJsonBean) getIntent().getSerializableExtra(
				"newsbean");
		name = getIntent().getStringExtra("name");
		list = mainJsonBean.getAtbeanlist();
		newsid = mainJsonBean.getId();
		mTitle = mainJsonBean.getName();
		newsUrl = mainJsonBean.getNewsurl().trim();
		picUrl = mainJsonBean.getNewsPic().trim();
	}

	/**
	 * 控件初始化
	 */
	private void findViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText(name);
		comment_deta = (ImageButton) findViewById(R.id.comment_deta);
		back = (RelativeLayout) findViewById(R.id.back);

		mPager = (GestorViewPager) findViewById(R.id.photo_pager);

		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		ll_download = (LinearLayout) findViewById(R.id.ll_download);

		imgTitle = (TextView) findViewById(R.id.ivTitleName);
		tv_title = (TextView) findViewById(R.id.tv_title);
		mCount = (TextView) findViewById(R.id.tv_count);
		imgContent = (TextView) findViewById(R.id.tv_content);
	}

	/**
	 * 设置显示的数据
	 */
	private void initView() {

		imgTitle.setText(mTitle);
		tv_title.setText(mTitle);
		// The counter starts on the first page, so 5 pictures show "1/5"; list.get(0) needs at
		// least one picture.
		mCount.setText("1" + "/" + list.size());
		imgContent.setText(list.get(0).getDesc());

		// The collect icon starts from the database state, not from any flag held in the activity.
		if (dbOperate.collectifexits(mainJsonBean)) {
			iv_collect.setImageResource(R.drawable.collected);
		} else {
			iv_collect.setImageResource(R.drawable.collect_icon);
		}
		mAdapter = new NewsPhonoFragmentAdapter(getSupportFragmentManager(),
				list);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new PhotoChangeListener());

		comment_deta.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowDtailOfNewsTujiActivity.this,
						NoCommentActivity.class);
				intent.putExtra("title", mTitle);
				System.out.println("------------------" + mTitle);
				intent.putExtra("newid", newsid);
				startActivity(intent);
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// name may be absent (most callers pass none). For "推送新闻", Back opens
				// RecommendActivity and leaves this screen in the stack.
				if (name != null && name.equals("推送新闻")) {
					Intent intent = new Intent(ShowDtailOfNewsTujiActivity.this,
							RecommendActivity.class);
					startActivity(intent);
				} else {
					finish();
				}

			}
		});
		ll_share.setOnClickListener(new LinearLayout.OnClickListener() {

			@Override
			public void onClick(View view) {
				showShare(false, null, false);
			}
		});
		ll_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				showWindow_showping(ll_comment);
			}
		});

		/**
		 * 下载到本地
		 */
		ll_download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picture path's hashCode, as a decimal string, names the saved file.
				// saveFileRunnable derives the same name, so this existence check matches what it
				// writes.
				String filename = list.get(current).getPicPath().hashCode()
						+ "";
				boolean is = BitmapUtils.isPicExist(filename);
				if (is) {
					ShowToast.Showtoasts(getApplicationContext(), "已经保存");
				} else {
					// Fetching the bitmap is network work, so it runs on a new thread rather than
					// the main thread.
					new Thread(saveFileRunnable).start();
				}
			}
		});
		/**
		 * 收藏
		 */
		ll_collect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click asks the database again, so the icon and the stored collection stay
				// in step across repeated toggles.
				if (dbOperate.collectifexits(mainJsonBean)) {
					ShowToast
							.Showtoasts(getApplicationContext(),
									"取消收藏");
					iv_collect.setImageResource(R.drawable.collect_icon);
					// Removal goes by news id, while adding stores the whole bean.
					dbOperate.deleteCollect(newsid);
				} else {
					ShowToast.Showtoasts(getApplicationContext(), "收藏成功");
					iv_collect.setImageResource(R.drawable.collected);
					dbOperate.addCollect(mainJsonBean);
				}

			}
		});

	}

	/**
	 * Index of the selected pager page; it starts at 0 to match the pager's first page. The
	 * download click and saveFileRunnable read it to choose the picture.
	 */
	private int current = 0;

	/**
	 * 页卡切换监听
	 */
	private class PhotoChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Records the page so that downloads act on the picture on screen.
			current = position;
			imgContent.setText(list.get(position).getDesc());
			// Pages are zero-based, so position 2 of 5 shows "3/5".
			mCount.setText((position + 1) + "/" + list.size());
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Mirrors the back view's listener: the "推送新闻" entry also opens RecommendActivity.
		if (name != null && name.equals("推送新闻")) {
			Intent intent = new Intent(ShowDtailOfNewsTujiActivity.this,
					RecommendActivity.class);
			startActivity(intent);
		} else {
			finish();
		}
	}

	/**
	 * 分享页面跳转
	 */
	private void showShare(boolean silent, String platform, boolean captureView) {
		// The SDK is initialised before the share dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// A relative news URL gets Configs.ICON_URL prefixed. The field is overwritten, so later
		// shares reuse the prefixed value.
		if (!newsUrl.startsWith("http")) {
			newsUrl = Configs.ICON_URL + newsUrl;
		}
		// The share text is the title followed directly by the URL, with no separator.
		oks.setText(mTitle + newsUrl);
		oks.setImageUrl(picUrl);
		oks.setUrl(newsUrl);
		oks.setTitle(mTitle);
		oks.setSilent(silent);
		oks.setDialogMode();
		oks.show(this);

	}

	/**
	 * 显示评论窗口
	 */
	private void showWindow_showping(View comment) {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The popup spans the full screen width and a quarter of its height; for example, a
		// 1920-pixel-tall display gives 480.
		int h = wm.getDefaultDisplay().getHeight() / 4;
		int w = wm.getDefaultDisplay().getWidth();
		View view = LinearLayout.inflate(this, R.layout.live_comment, null);

		comEdit = (EditText) view.findViewById(R.id.et_content);
		ImageButton imageButton_quxiao = (ImageButton) view
				.findViewById(R.id.pinglun_quxiao);
		imageButton_quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				comEdit.setText("");
				popupWindow_pinglun.dismiss();
			}
		});
		ImageButton imageButton_queding = (ImageButton) view
				.findViewById(R.id.pinglun_tijiao);
		imageButton_queding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a completely empty field is rejected; text made only of spaces is still
				// submitted.
				if ("".equals(comEdit.getText().toString())) {
					ShowToast.Showtoasts(
							ShowDtailOfNewsTujiActivity.this,
							"评论内容不能为空");
				} else {
					CommitData();
					comEdit.setText("");
					popupWindow_pinglun.dismiss();
				}
			}
		});
		// The popup is made focusable so the EditText can take the keyboard. The non-null
		// background lets a touch outside the popup or the Back key dismiss it, and ADJUST_RESIZE
		// keeps it above the keyboard.
		popupWindow_pinglun = new PopupWindow(view, w, h, false);
		popupWindow_pinglun.setFocusable(true);
		popupWindow_pinglun.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_pinglun
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow_pinglun.showAtLocation(comment, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 提交评论
	 */
	private void CommitData() {
		String comment = comEdit.getText().toString();
		String title = "";
		// With no stored username, the comment is posted under the anonymous label.
		msp = getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE);
		String username = msp.getString("username", "");
		if (username.equals("")) {
			username = "匿名用户";
		}
		try {
			// All three values are UTF-8 URL-encoded before being passed to the request task.
			title = URLEncoder.encode(mTitle, "utf-8");
			userId = URLEncoder.encode(username, "utf-8");
			content = URLEncoder.encode(comment, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String type = "1";
		String commentId = "100";
		String leavrId = "100";
		// Configs.Commit tags the request, and CommitComment acts only on results carrying that
		// code.
		httpUntils = new InteractHttpUntils_3(this, type, newsid, commentId,
				leavrId, userId, title, content, Configs.Commit);
		httpUntils.execute();
	}

	/**
	 * 提交数据完成，显示返回结果
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if ("success".equals(resultbean.getMessage())) {
					ShowToast.Showtoasts(
							ShowDtailOfNewsTujiActivity.this, "提交成功");
				} else {
					ShowToast.Showtoasts(ShowDtailOfNewsTujiActivity.this,
							"提交失败");
				}
				break;
			case 1:
				ShowToast.Showtoasts(ShowDtailOfNewsTujiActivity.this,
						"网络出现异常，请检查网络");
				break;
			case 2:
				ShowToast.Showtoasts(ShowDtailOfNewsTujiActivity.this,
						msg.obj.toString());
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void InComment(List<CommentsBean> comments, int code) {

	}

	@Override
	public void CommitComment(ResultBean resultBean, int code) {
		if (code == Configs.Commit) {
			if (resultBean != null) {
				resultbean = resultBean;
				Message message = mHandler.obtainMessage();
				message.what = 0;
				mHandler.sendMessageDelayed(message, 2000);
			} else {
				Message message = mHandler.obtainMessage();
				message.what = 1;
				mHandler.sendMessageDelayed(message, 1000);
			}
		}

	}

	/**
	 * Any exception while fetching or saving, a null bitmap included, is turned into the failure
	 * message instead of ending the thread.
	 */
	private Runnable saveFileRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Reads current when the thread runs, so the picture chosen is the page selected
				// at that moment.
				Bitmap bitmap = BitmapUtils.returnBitMap(list.get(current)
						.getPicPath());
				String filename = list.get(current).getPicPath().hashCode()
						+ "";
				BitmapUtils.saveImageToGallery(getApplicationContext(), bitmap,
						filename);

				Message message = mHandler.obtainMessage();
				message.what = 2;
				message.obj = "图片保存成功!";
				mHandler.sendMessage(message);
			} catch (Exception e) {
				Message message = mHandler.obtainMessage();
				message.what = 2;
				message.obj = "图片保存失败!";
				mHandler.sendMessage(message);
				e.printStackTrace();
			}
		}
	};

}
