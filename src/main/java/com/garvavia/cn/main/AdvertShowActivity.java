/*
 * Shows the advert page in a WebView, using the URL that AdvertActivity passes as the "ad_url"
 * extra, and swaps the content area for a progress bar while a page loads. The back button returns
 * to RecommendActivity and finishes this activity; the refresh button runs initData again, which
 * reloads the URL and installs a new WebViewClient.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class AdvertShowActivity extends Activity implements View.OnClickListener{

	private String adUrl; //广告的URL
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private ImageButton back;
	private ImageButton flash;
	private LinearLayout mContent; //界面主显内容区域
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Legal after super.onCreate as long as it still precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ad_show);
		// Null when the activity is started without the extra, in which case initData loads
		// nothing.
		adUrl = getIntent().getStringExtra("ad_url");
		initView();
		initData();
	}

	private void initData() {
		// A null or empty URL leaves the WebView blank and no client is installed.
		if(adUrl != null && !"".equals(adUrl)){
			mWebView.loadUrl(adUrl);
			// Installed right after loadUrl; its callbacks run on the main thread as loading
			// proceeds.
			mWebView.setWebViewClient(new WebViewClient(){

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					// The content area is hidden while a page loads and shown again in
					// onPageFinished.
					mContent.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					mContent.setVisibility(View.VISIBLE);
					mProgressBar.setVisibility(View.GONE);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Only a toast is shown; the visibility of the content area and the progress
					// bar is left to the other callbacks.
					Toast.makeText(AdvertShowActivity.this, "\u9875\u9762\u52a0\u8f7d\u51fa\u9519\u54af\uff01", Toast.LENGTH_SHORT).show();
				}
				
				
			});
		}
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.ib_ad_back);
		flash = (ImageButton) findViewById(R.id.ib_flash_page);
		back.setOnClickListener(this);
		flash.setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.wv_ad_content);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_bar);
		mContent = (LinearLayout) findViewById(R.id.ll_main_content);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_ad_back: //返回
			goHome();
			break;
		case R.id.ib_flash_page: //刷新
			// Refresh reloads the same URL by repeating initData.
			initData();
			break;

		default:
			break;
		}
	}
	private void goHome() {
		Intent intent = new Intent(this, RecommendActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.top_enter, R.anim.top_disappear);
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	

}
