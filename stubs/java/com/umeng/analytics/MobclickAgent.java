package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Umeng analytics, which can't be had here: each call is recorded in RECORDED
 * instead of being sent.
 */
public class MobclickAgent {
	public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

	public static void onEvent(Context context, String event, String value) {
		RECORDED.add("onEvent " + event + " " + value);
	}

	public static void onPageStart(String page) {
		RECORDED.add("onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		RECORDED.add("onPageEnd " + page);
	}

	public static void onResume(Context context) {
		RECORDED.add("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		RECORDED.add("onPause " + context.getClass().getSimpleName());
	}
}
