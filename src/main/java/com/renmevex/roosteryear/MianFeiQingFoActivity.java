/*
 * Free-Buddha screen: its button opens an app-store page for a fixed package id, and the back icon
 * closes it with a slide-down animation. onResume shows an ad banner unless the "deblocking"
 * preferences record isDeblocking as true. Page visits and time are reported to Umeng analytics.
 */
package com.renmevex.roosteryear;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmevex.gongju.AdViewGDT;
import com.renmevex.uitll.TypeFaceUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName MianFeiQingFoActivity
 * @Description   免费请佛页面
 */
public class MianFeiQingFoActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView mBack;
	private Button bt_mfqf;
	private TextView mTitleName;
	private RelativeLayout adContainer = null;
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TypeFaceUtil.setTypeface(this);
		sharedPreferences = getSharedPreferences("deblocking",
				MODE_PRIVATE);
		MobclickAgent.onEvent(this, "Page_id", "免费请佛");
	}

	@Override
	public void setContentView() {

		setContentView(R.layout.activity_mfqf);
	}

	@Override
	public void findViewById() {
		mTitleName = (TextView) findViewById(R.id.title_name);
		mBack = (ImageView) findViewById(R.id.title__back);
		adContainer = (RelativeLayout) findViewById(R.id.banner_adcontainer);
		mBack.setOnClickListener(this);
		mTitleName.setText(getString(R.string.tab_si));

		bt_mfqf = (Button) findViewById(R.id.bt_mfqf);
		bt_mfqf.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_mfqf:
			Uri uri = Uri.parse("market://details?id=com.android.xh.fsf");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// With no app that handles the URI, startActivity throws and a short toast reports
			// that no market was found.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "未找到应用市场", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.title__back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void finish() {
		super.finish();
		// Applied after every finish, the back icon included, so the screen leaves by sliding
		// down.
		overridePendingTransition(R.anim.original, R.anim.slide_out_to_bottom);
	}
	
	/**
	 * 友盟统计及广告横幅的加载
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MianFeiQingFoActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// An absent value reads as false, so the banner is loaded by default; true clears the
		// container instead.
		boolean isDeblocking = sharedPreferences.getBoolean("isDeblocking", false);
		if (isDeblocking) {
			adContainer.removeAllViews();
		}else {
			AdViewGDT.initBanner(this, adContainer);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MianFeiQingFoActivity"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
