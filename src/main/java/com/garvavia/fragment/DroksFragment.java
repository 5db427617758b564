/*
 * Shows the tip-off page: a background image and a button that plays a scale animation and then
 * opens either the login screen or the editor, depending on whether a user name is saved. onResume
 * sets the shared title bar text each time the page comes back into view.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garvavia.cn.main.EditActivity;
import com.garvavia.cn.main.LoginActivity;
import com.garvavia.cn.main.R;
import com.garvavia.manager.TitleManager;
import com.garvavia.untils.BitmapUtils;

/**
 * 爆料页面
 * 
 */
public final class DroksFragment extends Fragment implements View.OnClickListener {

	private View view;

	/**
	 * Set by the one-argument constructor; onCreate falls back to the hosting activity when it is
	 * still null.
	 */
	private Context context;// 上下文

	private LinearLayout ll_host;

	private Animation myAnimation;

	private ImageButton newsBao;

	public DroksFragment(Context context) {
		this.context = context;
	}

	public DroksFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		TitleManager.getInstance().changeTitle("爆料");
	}

	/**
	 * 创建View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.host, null);
		initView();
		return view;
	}

	private void initView() {
		ll_host = (LinearLayout) view.findViewById(R.id.ll_host);
		Drawable drawable = BitmapUtils.readBitMap2Drawable(context,
				R.drawable.zbj);
		ll_host.setBackground(drawable);
		newsBao = (ImageButton) view.findViewById(R.id.news);
		newsBao.setOnClickListener(this);
	}

	/**
	 * 判断是否登录
	 */
	private void isLogin() {
		// The saved user name decides the target screen: a missing key yields the empty default
		// and sends the user to login, and any other value opens the editor.
		String name = context.getSharedPreferences("JWZT_Configuration",
				Context.MODE_PRIVATE).getString("username", "");
		if (name == null || name == "" || "".equals(name)) {
			Intent ringIntent = new Intent(context, LoginActivity.class);
			startActivity(ringIntent);
		} else {
			Intent editIntent = new Intent(context, EditActivity.class);
			startActivity(editIntent);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.news:
			// The next screen opens only when the animation ends, so the press feedback is seen
			// first; each tap creates a new animation and listener.
			myAnimation = AnimationUtils.loadAnimation(context,
					R.anim.my_scale_action);
			newsBao.startAnimation(myAnimation);
			// 只需要起个监听即可
			myAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isLogin();
				}
			});
			break;
		}
	}
}
