package com.gdt.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad network behind AdViewGDT: a plain banner that loads no ad.
 */
public class BannerView extends TextView {

	public BannerView(Activity activity) {
		super(activity);
		setText("广告");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setPadding(0, 24, 0, 24);
	}
}
