/*
 * Draws a month grid of 49 cells: the first 7 are weekday names, and the next 42 are days computed
 * from the 1st of the shown month. Leading and trailing cells therefore belong to the neighbouring
 * months. Moving to another month rebuilds the adapter. A tap on a day cell passes that day's Date
 * to the listener, while taps on the weekday row are ignored.
 */
package com.renmevex.gongju;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @ClassName CalendarView
 * @Description 月历：第一行是星期，下面 6 行 7 列是所显示月份的日子，前后用邻月的日子补齐
 */
public class CalendarView extends GridView implements AdapterView.OnItemClickListener {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	/** 点了某一天 */
	public interface OnItemClickListener {
		void OnItemClick(Date date);
	}

	/** 所显示月份的 1 号 */
	private final Calendar month = Calendar.getInstance();
	private OnItemClickListener onItemClickListener;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(WEEK.length);
		// Every offset in dayAt counts from the 1st, and adding months to a 1st never clamps,
		// because every month has a 1st.
		month.set(Calendar.DAY_OF_MONTH, 1);
		// The class's own setOnItemClickListener takes a different interface, so super is needed
		// to register this object as the GridView's listener.
		super.setOnItemClickListener(this);
		showMonth();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** 所显示的月份，如 "2017-1" */
	public String getYearAndmonth() {
		return month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1);
	}

	public String clickLeftMonth() {
		month.add(Calendar.MONTH, -1);
		showMonth();
		return getYearAndmonth();
	}

	public String clickRightMonth() {
		month.add(Calendar.MONTH, 1);
		showMonth();
		return getYearAndmonth();
	}

	/** 第 position 格（星期行占前 7 格）是哪一天 */
	private Calendar dayAt(int position) {
		Calendar day = (Calendar) month.clone();
		// Shifts back by the weekday of the 1st. For example, a month whose 1st is a Thursday has
		// DAY_OF_WEEK 5 and so an offset of 4. Position 7 is then 4 days before the 1st, and
		// position 11 is the 1st itself.
		day.add(Calendar.DAY_OF_MONTH, position - WEEK.length
				- (month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		return day;
	}

	private void showMonth() {
		List<String> cells = new ArrayList<String>(Arrays.asList(WEEK));
		// Positions 7 to 48 fill six weeks, which covers any month, since at most 6 leading cells
		// plus 31 days make 37.
		for (int i = WEEK.length; i < WEEK.length * 7; i++) {
			cells.add(String.valueOf(dayAt(i).get(Calendar.DAY_OF_MONTH)));
		}
		setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_1, cells) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cell = (TextView) super.getView(position, convertView, parent);
				cell.setGravity(Gravity.CENTER);
				// 星期行和邻月的日子用灰色
				boolean inMonth = position >= WEEK.length
						&& dayAt(position).get(Calendar.MONTH) == month.get(Calendar.MONTH);
				cell.setTextColor(inMonth ? Color.BLACK : Color.GRAY);
				return cell;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= WEEK.length && onItemClickListener != null) {
			onItemClickListener.OnItemClick(dayAt(position).getTime());
		}
	}
}
