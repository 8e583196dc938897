/*
 * Recommended-apps screen: setContentView starts a worker thread that downloads a JSON list.
 * parseTuiJian appends its entries to arr, and a message to handler then closes the loading dialog
 * and shows arr in the list on the main thread. The dialog is created in onCreate after
 * setContentView has already started the thread. handler's work still runs only after onCreate
 * returns, because it is queued on the main thread that is running onCreate.
 */
package com.renmevex.roosteryear;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.renmevex.adapter.TuiJianYiungYongAdapter;
import com.renmevex.gongju.CustomDialog;
import com.renmevex.gongju.TuiJianYingYongModle;
import com.renmevex.uitll.FSFApi;
import com.renmevex.uitll.TypeFaceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName OtherAppActivity
 * @Description  推荐应用的页面
 */

public class OtherAppActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btn_Back;
    private ListView listView;
    /**
     * Written only by the worker thread; the main thread reads it after message 1 arrives.
     */
    private ArrayList<TuiJianYingYongModle> arr = new ArrayList<TuiJianYingYongModle>();
    private TuiJianYiungYongAdapter adapter;
    private ProgressDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	TypeFaceUtil.setTypeface(this);
	
	dialog = new CustomDialog(this,R.style.CustomDialog);
	dialog.show();
	MobclickAgent.onEvent(this, "Page_id", "推荐应用界面"); 
    }

    /**
     * 方法作用:解析后台的接口数据
     * 
     * @param json
     * @throws JSONException
     */
    private void parseTuiJian(String json) throws JSONException {
	// Expects an object whose "tuijians" value is read as text and parsed again as an array; each
	// element needs image, title, desc and url, and a missing key throws and stops the loop with
	// earlier items already added.
	JSONObject jsonObjects = new JSONObject(json);

	String tuijian = jsonObjects.getString("tuijians");
	JSONArray jsonArray = new JSONArray(tuijian);

	for (int i = 0; i < jsonArray.length(); i++) {
	    JSONObject jsonObject = jsonArray.getJSONObject(i);

	    TuiJianYingYongModle model = new TuiJianYingYongModle();
	    model.setImage(jsonObject.getString("image"));
	    model.setTitle(jsonObject.getString("title"));
	    model.setDesc(jsonObject.getString("desc"));
	    model.setUrl(jsonObject.getString("url"));
	    arr.add(model);
	}
    }

    @Override
    public void findViewById() {
	btn_Back = (ImageView) findViewById(R.id.yytitle__back);
	listView = (ListView) findViewById(R.id.otherreapp_listView1);
	btn_Back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {

	case R.id.yytitle__back:
	    finish();
	    break;

	default:
	    break;
	}

    }

    @Override
    public void setContentView() {
	setContentView(R.layout.activity_othereapp);

	// The download runs off the main thread; only handler touches views.
	new Thread(new Runnable() {

	    @Override
	    public void run() {
		String body = FSFApi
			.sendGet("http://fo.app.example/api/v1/socialusers/tuijian/android");
		try {
		    parseTuiJian(body);
		    handler.sendEmptyMessage(1);
		} catch (JSONException e) {
		    e.printStackTrace();
		    // The dialog closes and the list shows the items parsed before the failure.
		    handler.sendEmptyMessage(1);
		}
	    }
	}).start();

    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and can
     * change views.
     */
    public Handler handler = new Handler() {

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 1:
	    	dialog.dismiss();
		adapter = new TuiJianYiungYongAdapter(OtherAppActivity.this, arr);
		listView.setAdapter(adapter);
		break;

	    default:
		break;
	    }
	}
    };
	@Override
	protected void onDestroy() {
		// Closes the dialog if the screen goes away before message 1 arrives.
		dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * 以下方法为友盟统计所需函数，不属于业务需求
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OtherAppActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OtherAppActivity"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
