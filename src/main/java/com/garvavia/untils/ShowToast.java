/*
 * Shows text as a short toast in the given context.
 */
package com.garvavia.untils;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出提示
 */
public class ShowToast {

	public static void Showtoasts(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
