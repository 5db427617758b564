/*
 * Reports the active connection as a code from 1 to 3 by asking the system ConnectivityManager.
 */
package com.garvavia.core.datedeal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络：1 WIFI，2 其他网络（手机网络等），3 没有网络
 */
public class NetWorkState {

	public static int getState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated like no active network and yields 3.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 3;
		}
		// Only TYPE_WIFI gives 1; every other connected type, mobile data included, gives 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
