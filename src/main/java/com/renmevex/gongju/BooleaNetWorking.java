/*
 * Reports whether the device has an active network that is connected, not merely connecting.
 */
package com.renmevex.gongju;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @ClassName BooleaNetWorking
 * @Description 判断是否连着网络
 */
public class BooleaNetWorking {

	public static boolean booleaNetWorking(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, and that counts as
		// offline.
		return info != null && info.isConnected();
	}
}
