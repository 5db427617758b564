package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Stand-in for Baidu Mobile Statistics (analytics), which no registry serves.
 * It takes the calls that the app makes and sends nothing anywhere.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Fragment fragment) {
	}

	public static void onPause(Fragment fragment) {
	}

	public static void setAppChannel(Context context, String channel, boolean withUpdate) {
	}

	public static void setDebugOn(boolean debugOn) {
	}

	public static void setOn(Context context, int exceptionAnalysisFlag) {
	}
}
