/*
 * About screen: shows the installed version name, closes on the back icon, and reports page visits
 * and time spent to Umeng analytics.
 */
package com.renmevex.roosteryear;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevex.uitll.TypeFaceUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName GuanYuActivity
 * @Description  关于页面
 */
public class GuanYuActivity extends BaseActivity {
	private ImageView back;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity's onCreate binds back and textView here, so both are set before the
		// listener and the text below use them.
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "Page_id", "关于页面");
		TypeFaceUtil.setTypeface(this);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		try {
			// Looks up this app's own package with flags 0, which is enough for versionName; on
			// NameNotFoundException the text keeps its layout value.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			textView.setText("版本号："+pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_guanyu);
	}

	@Override
	public void findViewById() {
		back=(ImageView) findViewById(R.id.guanyutitle__back);
		textView=(TextView) findViewById(R.id.text_code);
	}
	
	/**
	 * 以下方法为友盟统计所需函数，不属于业务需求
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GuanYuActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GuanYuActivity"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
