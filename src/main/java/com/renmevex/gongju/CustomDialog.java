/*
 * A ProgressDialog with the caller's theme that shows a fixed loading message.
 */
package com.renmevex.gongju;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * @ClassName CustomDialog
 * @Description 加载中的等待框
 */
public class CustomDialog extends ProgressDialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		setMessage("加载中…");
	}
}
