/*
 * Measures itself tall enough for every row instead of using the height the parent offers, so a
 * surrounding ScrollView does the scrolling.
 */
package com.renmevex.gongju;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * @ClassName MyExpandableListView
 * @Description 放在 ScrollView 里的 ExpandableListView：把所有行都量出来，不再自己滚动
 */
public class MyExpandableListView extends ExpandableListView {

	public MyExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the largest size it can carry is
		// Integer.MAX_VALUE >> 2.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
