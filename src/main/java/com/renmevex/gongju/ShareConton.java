/*
 * Sets only the target URL on the given sharing controller; other share settings stay as they
 * were.
 */
package com.renmevex.gongju;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;

/**
 * @ClassName ShareConton
 * @Description 分享设置：分享出去的内容带上这个链接
 */
public class ShareConton {

	public static void sharebt(UMSocialService mController, Activity activity, String url) {
		mController.setTargetUrl(url);
	}
}
