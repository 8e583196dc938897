/*
 * Registers the app with the WeChat API and pays. On success it sends message 0 through
 * YangNianYunChenMainActivity.han, unlocks every stored fortune, posts "1" on the default EventBus
 * and shows a toast.
 */
package com.renmevex.wxentry;

import android.content.Context;
import android.widget.Toast;

import com.renmevex.db.DataHelper;
import com.renmevex.roosteryear.YangNianYunChenMainActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName WXPlay
 * @Description 微信支付：付款成功后解锁全部运势、去掉广告
 */
public class WXPlay {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private Context context;
	private IWXAPI api;

	public WXPlay(Context context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID, false);
	}

	public void registerApp(double money) {
		api.registerApp(APP_ID);
		if (api.pay(money)) {
			YangNianYunChenMainActivity.han.sendEmptyMessage(0);
			// Runs on the calling thread, so the database write finishes before the event is
			// posted and subscribers see the rows already unlocked.
			new DataHelper(context).updateUserInfoAll();
			EventBus.getDefault().post("1");
			Toast.makeText(context, "交易完成,请重新打开", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "交易未完成", Toast.LENGTH_SHORT).show();
		}
	}
}
