package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK: WeChat and its payments can't be had here, so every payment
 * answers unpaid unless a test's own call to setPaid says otherwise.
 */
public class WXAPIFactory {
	private static volatile boolean paid;

	public static void setPaid(boolean value) {
		paid = value;
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId;

			@Override
			public boolean registerApp(String appId) {
				registeredAppId = appId;
				return true;
			}

			@Override
			public boolean pay(double money) {
				return paid && registeredAppId != null;
			}
		};
	}
}
