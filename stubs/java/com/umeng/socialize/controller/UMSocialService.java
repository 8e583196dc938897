package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for Umeng's share service: openShare hands the content, followed by the target link,
 * to Android's share sheet (an ACTION_SEND chooser). The image is not shared.
 */
public class UMSocialService {
	private String content = "";
	private String targetUrl = "";

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMImage image) {
		// The share sheet gets text only.
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, content + "\n" + targetUrl);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
