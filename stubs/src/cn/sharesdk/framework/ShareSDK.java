package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's framework (social sharing), which no registry serves.
 * There is no platform to set up: OnekeyShare hands the share to Android's own chooser.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
