/*
 * Base for the screens: onCreate has each subclass install its layout through setContentView() and
 * only then bind views through findViewById(), which needs that layout in place.
 */
package com.renmevex.roosteryear;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * @ClassName BaseActivity
 * @Description 初始化抽象类
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * 设置布局
	 */
	public abstract void setContentView();

	/**
	 * 获取相应的View
	 */
	public abstract void findViewById();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		findViewById();
	}
	
}
