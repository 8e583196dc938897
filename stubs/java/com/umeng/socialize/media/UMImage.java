package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's share image, made from a drawable resource.
 */
public class UMImage {

	public UMImage(Context context, int resId) {
	}
}
