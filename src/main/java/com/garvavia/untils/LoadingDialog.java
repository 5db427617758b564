/*
 * Builds a modal wait dialog in code: a spinner and a text label side by side, padded by 16dp
 * converted to pixels.
 */
package com.garvavia.untils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈的等待框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		// Must come before setContentView, after which window features can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = DensityUtil.dip2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("请稍候...");
		text.setPadding(pad, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		// The back key does not dismiss it; the caller has to call dismiss.
		setCancelable(false);
	}
}
