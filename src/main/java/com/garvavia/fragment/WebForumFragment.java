/*
 * Shows the forum page in an embedded WebView, titled with the menu name each time the fragment
 * resumes.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.manager.TitleManager;

import java.util.List;

/**
 * 论坛（菜单类型 11）：在网页里打开菜单给的地址，list 是 "APPURL:11" 和论坛的路径
 */
public class WebForumFragment extends Fragment {
	private String name;// 菜单名，做标题
	private String url;

	public WebForumFragment() {
	}

	public WebForumFragment(Context context, String name, List<String> list) {
		this.name = name;
		// Requires at least two entries in list; the second one, trimmed, is appended to
		// Configs.ICON_URL.
		this.url = Configs.ICON_URL + list.get(1).trim();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the shared title is restored after another screen changed it.
		TitleManager.getInstance().changeTitle(name);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		// 论坛里的链接也留在这个网页里打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		return webView;
	}
}
