package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's API: WeChat can't be had here.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	/**
	 * @return true when the payment went through
	 */
	boolean pay(double money);
}
