/*
 * Shows the page from the "url" extra in a WebView with JavaScript enabled; the back button
 * finishes the activity.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页详情：在 WebView 里打开 "url" 的页面，点“返回”关闭
 */
public class WebDetialActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_detial);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebDetialActivity.this.finish();
			}
		});
		webView = (WebView) findViewById(R.id.wv_detial);
		// JavaScript is off by default in a WebView, so page scripts would not run without this.
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面里的链接也在本页打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
