/*
 * Adapts a list of YunShiBean items into one-line rows that show only each item's title. Each row
 * uses the platform's single-TextView layout, so the inflated view is itself the TextView and is
 * cast directly. A recycled row keeps the typeface it was given when first inflated.
 */
package com.renmevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmevex.bean.YunShiBean;
import com.renmevex.uitll.TypeFaceUtil;

import java.util.List;

/**
 * @ClassName LvAdapter
 * @Description 生肖资讯列表，一行一篇的标题
 */
public class LvAdapter extends BaseAdapter {
	private List<YunShiBean> arr;
	private Context context;

	public LvAdapter(List<YunShiBean> arr, Context context) {
		this.arr = arr;
		this.context = context;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, parent, false);
			// Done only on first inflation, because recycled rows already carry the typeface.
			TypeFaceUtil.setTypeface((TextView) convertView);
		}
		((TextView) convertView).setText(arr.get(position).getTitle());
		return convertView;
	}
}
