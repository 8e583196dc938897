/*
 * Builds an order from the package name, the title and the amount, then pays it on a new thread.
 * The callback runs on that same thread, so callers must switch to the main thread before touching
 * views.
 */
package com.renmevex.alipay;

import android.content.Context;

import com.alipay.client.AlipayClient;

/**
 * @ClassName AlixUtil
 * @Description 支付宝支付：在后台线程下单付款，把交易状态交给回调
 */
public class AlixUtil {
	private String title;
	private double money;
	private Context context;

	/** 交易结束 */
	public interface CallBackTask {
		/**
		 * @param tradeStatus 9000 为付款成功
		 */
		void callback(int tradeStatus);
	}

	public AlixUtil(String title, double money, Context context) {
		this.title = title;
		this.money = money;
		this.context = context;
	}

	public void send(final CallBackTask task) {
		// money is appended with Java's double formatting, so an amount of 6 is sent as "6.0".
		final String order = "app=" + context.getPackageName() + "&subject=" + title
				+ "&total_fee=" + money;
		new Thread(new Runnable() {
			@Override
			public void run() {
				task.callback(AlipayClient.pay(order));
			}
		}).start();
	}
}
