package com.renmevex.gongju;

import android.content.Context;

/**
 * @ClassName XingZhu
 * @Description 按公历日期算星座
 */
public class XingZhu {
	/** 第 i 项是 i+1 月月初的星座，最后一项是 12 月月底的 */
	private static final String[] NAMES = { "摩羯座", "水瓶座", "双鱼座", "白羊座",
			"金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
	/** 每个月从这一天起换成下一个星座 */
	private static final int[] CHANGE_DAY = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	public XingZhu(Context context) {
	}

	public String getXingzhu(int year, int month, int day) {
		return day < CHANGE_DAY[month - 1] ? NAMES[month - 1] : NAMES[month];
	}
}
