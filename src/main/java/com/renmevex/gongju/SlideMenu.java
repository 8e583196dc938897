/*
 * Opens the menu by animating the main child right by the menu child's layout width, so that width
 * must be a fixed pixel value. The flag changes at once, before the animation ends.
 */
package com.renmevex.gongju;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * @ClassName SlideMenu
 * @Description 侧滑菜单：第一个子 View 是菜单，第二个是主界面；打开菜单时主界面右移，露出下面的菜单
 */
public class SlideMenu extends FrameLayout {
	private boolean menuShowing;

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isMainScreenShowing() {
		return !menuShowing;
	}

	public void openMenu() {
		menuShowing = true;
		getChildAt(1).animate().translationX(getChildAt(0).getLayoutParams().width);
	}

	public void closeMenu() {
		menuShowing = false;
		getChildAt(1).animate().translationX(0);
	}
}
