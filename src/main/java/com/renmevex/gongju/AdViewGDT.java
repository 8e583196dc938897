/*
 * Puts one banner ad into the given container, at full width and as tall as its content.
 */
package com.renmevex.gongju;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.gdt.ad.BannerView;

/**
 * @ClassName AdViewGDT
 * @Description 广点通横幅广告：把横幅放进页面的广告容器
 */
public class AdViewGDT {

	public static void initBanner(Activity activity, RelativeLayout adContainer) {
		// The container is emptied first, so calling this again replaces the banner instead of
		// stacking a second one.
		adContainer.removeAllViews();
		adContainer.addView(new BannerView(activity), new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
}
