/*
 * Swaps the typeface of a single TextView, or of every TextView under an activity's decor view,
 * walking view groups depth first. It does so only when the configured locale's display name
 * matches. The font is loaded from assets once and kept in a static field for all later calls.
 */
package com.renmevex.uitll;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * @ClassName TypeFaceUtil
 * @Description 繁体中文（台湾）环境下，文字改用 assets/fonts/DroidSansFallback.ttf；其他语言环境不变
 */
public class TypeFaceUtil {
	private static Typeface typeface;

	/**
	 * 页面里所有的 TextView（包括按钮）
	 */
	public static void setTypeface(Activity activity) {
		if (isTaiwan(activity)) {
			// Covers only the views present now; views added later need their own call.
			apply(activity.getWindow().getDecorView());
		}
	}

	public static void setTypeface(TextView textView) {
		if (isTaiwan(textView.getContext())) {
			apply(textView);
		}
	}

	private static boolean isTaiwan(Context context) {
		return context.getResources().getConfiguration().locale.getDisplayName()
				.equals("中文 (台灣)");
	}

	private static void apply(View view) {
		if (view instanceof TextView) {
			if (typeface == null) {
				typeface = Typeface.createFromAsset(view.getContext().getAssets(),
						"fonts/DroidSansFallback.ttf");
			}
			((TextView) view).setTypeface(typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				apply(group.getChildAt(i));
			}
		}
	}
}
