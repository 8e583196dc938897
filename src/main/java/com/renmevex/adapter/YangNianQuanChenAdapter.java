/*
 * A yearly month-by-month list that passes every constructor argument unchanged to
 * YangNianZhuYiAdapter and overrides nothing, so it behaves exactly as that adapter does.
 */
package com.renmevex.adapter;

import com.renmevex.bean.YunShiBean;
import com.renmevex.db.DataHelper;
import com.renmevex.roosteryear.YangNianYunChenMainActivity;

import java.util.List;

/**
 * @ClassName YangNianQuanChenAdapter
 * @Description 全年每月运程的列表，行为与注意事项的列表相同
 */
public class YangNianQuanChenAdapter extends YangNianZhuYiAdapter {

	public YangNianQuanChenAdapter(YangNianYunChenMainActivity context, List<YunShiBean> arr,
			DataHelper database, String index, boolean allLocked) {
		super(context, arr, database, index, allLocked);
	}
}
