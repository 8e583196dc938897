package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for Umeng feedback: the feedback service can't be had here, so opening it only tells
 * the user so.
 */
public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Toast.makeText(context, "意见反馈服务暂不可用", Toast.LENGTH_SHORT).show();
	}
}
