/*
 * Shows one large image in a draggable image view. newInstance stores the path both in a field and
 * in the arguments bundle, and onCreate falls back to the arguments when the field is still empty,
 * as it is after the system re-creates the fragment through its no-argument constructor.
 * onCreateView reuses the inflated root, loads the image scaled to the display size, and gives the
 * view the usable screen size once the first layout reveals the status bar height.
 */
package com.garvavia.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.garvavia.cn.main.R;
import com.garvavia.untils.ImageLoader4BigImg;
import com.garvavia.view.DragImageView;

public final class PhotoFragment extends Fragment {
	/**
	 * root
	 */
	private View view;
	/**
	 * The empty string marks a path that is not yet known; onCreate then reads it from the
	 * arguments.
	 */
	private String imgPath = "";
	private DragImageView image;
	private Activity context;
	/**
	 * Display size in pixels; the height minus state_height is the area handed to the image view.
	 */
	private int window_width, window_height;
	// 状态栏高度
	private int state_height;
	private ViewTreeObserver viewTreeObserver;
	private static final String KEY_CONTENT = "TestFragment:Content";
	private ImageLoader4BigImg loader;

	// 初始化
	public static PhotoFragment newInstance(String content) {
		PhotoFragment fragment = new PhotoFragment();
		// Setting the field directly spares a fresh instance the argument lookup, while the bundle
		// copy survives re-creation.
		fragment.imgPath = content;
		Bundle args = new Bundle();
		args.putString(KEY_CONTENT, content);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("".equals(imgPath)) {
			imgPath = getArguments().getString(KEY_CONTENT);
		}
		System.out.println("PhotoFragment====" + imgPath);
		context = getActivity();
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
		}
	}

	// 返回root
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		System.out.println("onCreateView");
		// The root is inflated only once and kept, so a later call may get a view that is still
		// attached; it is detached first because a view can have only one parent.
		if (view == null) {
			view = inflater.inflate(R.layout.newstuji, null);
		}
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		image = (DragImageView) view.findViewById(R.id.newtujipho);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The loader is sized to the display in pixels, for example 1080 by 1920.
		loader = new ImageLoader4BigImg(context, dm.widthPixels, dm.heightPixels);

		loader.DisplayImage(imgPath, image);
		image.setmActivity(context);
		WindowManager manager = context.getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();

		
		viewTreeObserver = image.getViewTreeObserver();
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// state_height stays 0 until the first global layout, and the guard limits
						// the work to one pass. The window frame's top is the status bar height,
						// so a 1920 high window with a frame top of 75 gives the image a screen
						// height of 1845. The listener stays registered, so later layouts return
						// at once.
						if (state_height == 0) {
							Rect frame = new Rect();
							context.getWindow().getDecorView()
									.getWindowVisibleDisplayFrame(frame);
							state_height = frame.top;
							image.setScreen_H(window_height - state_height);
							image.setScreen_W(window_width);
						}

					}
				});

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
