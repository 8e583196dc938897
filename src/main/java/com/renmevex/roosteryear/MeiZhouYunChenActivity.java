/*
 * Weekly fortune screen: a gallery of twelve zodiac images picks a sign, and onItemSelected turns
 * the gallery position into a content index for getsxInfo. getsxInfo shows that entry from a
 * week's list of texts, which it reads from a week-keyed object cache or else fetches through
 * FSFApi and then caches. It dismisses the loading dialog opened in onCreate in every outcome. The
 * share button posts the start of the shown text, and onResume loads an ad banner unless the
 * "deblocking" preferences say otherwise.
 */
package com.renmevex.roosteryear;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmevex.gongju.AdViewGDT;
import com.renmevex.gongju.CustomDialog;
import com.renmevex.gongju.ImageAdapter;
import com.renmevex.gongju.ShareConton;
import com.renmevex.uitll.ApiCallback;
import com.renmevex.uitll.FSFApi;
import com.renmevex.uitll.ObjectCacheUtil;
import com.renmevex.uitll.TypeFaceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 这是一个见证您运程的页面，他的名称叫做：每周运程
 */

public class MeiZhouYunChenActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {
	private Gallery gallery;
	private Button share;
	private ImageAdapter adapter;
	private RelativeLayout adContainer = null;
	private Typeface typeface;
	private SharedPreferences sharedPreferences;

	/**
	 * Gallery images in display order; the image at a position is mImageIds[position % 12], which
	 * onItemSelected maps to a content index.
	 */
	private Integer[] mImageIds = { R.drawable.dyang, R.drawable.dhou,
			R.drawable.dji, R.drawable.dgou, R.drawable.dzhu, R.drawable.dshu,
			R.drawable.dniu, R.drawable.dhu, R.drawable.dtu, R.drawable.dlong,
			R.drawable.dshe, R.drawable.dma

	};

	private ImageView back;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
      TypeFaceUtil.setTypeface(this);
      
    MobclickAgent.onEvent(this, "Page_id", "每周运程");
		
		sharedPreferences = getSharedPreferences("deblocking",
				MODE_PRIVATE);
		
		// Stays open until getsxInfo gets a result or a failure, or until onDestroy.
		dialog = new CustomDialog(this,R.style.CustomDialog);
		dialog.show();
	}
	
	/**
	 * 加载字体
	 * @param textView
	 */
	private void setTypeface(TextView textView){
		// Loads the font file once and reuses it for later calls.
		if (typeface==null) {
			typeface = Typeface.createFromAsset(getAssets(), "fonts/DroidSansFallback.ttf");
		}
		textView.setTypeface(typeface);
	}

	/**
	 * 十二生肖的属性
	 * 
	 * @param index
	 */
	private void getsxInfo(final int index) {
		Calendar c = Calendar.getInstance();
		// Monday as first day decides where WEEK_OF_YEAR changes, and so when the cache key rolls
		// over.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		// The key changes each calendar week, with weeks starting on Monday. For example, week 5
		// gives "mzyuncheng-<year>-5". The last days of December that already count as week 1 take
		// the next year.
		final String cache_key = "mzyuncheng-"
				+ (c.get(Calendar.MONTH) == Calendar.DECEMBER && c.get(Calendar.WEEK_OF_YEAR) == 1
						? c.get(Calendar.YEAR) + 1 : c.get(Calendar.YEAR))
				+ "-" + c.get(Calendar.WEEK_OF_YEAR);

		Serializable object = ObjectCacheUtil.readObject(cache_key);

		// A cached list skips the network; it is cast back to the ArrayList of strings stored by
		// the success branch below.
		if (object != null) {
			ArrayList<String> contents = (ArrayList<String>) object;
			dialog.dismiss();
			// index is a content index from 0 to 11; a list with fewer entries makes get throw.
			mContent.setText(contents.get(index));
			// The bundled font is applied only when the locale's display name is exactly this
			// Taiwan string.
			if (getResources().getConfiguration().locale.getDisplayName().equals("中文 (台灣)")) {
				setTypeface(mContent);
			}
		}else {
			FSFApi api = new FSFApi();
			// The request carries the week number alone; the year appears only in the cache key.
			api.getWeekYunChen(c.get(Calendar.WEEK_OF_YEAR), new ApiCallback() {
				
				@Override
				public void onSuccess(Object object) {
					ArrayList<String> contents = (ArrayList<String>) object;
					dialog.dismiss();
					mContent.setText(contents.get(index));
					if (getResources().getConfiguration().locale.getDisplayName().equals("中文 (台灣)")) {
						setTypeface(mContent);
					}
					
					// Cached after display, so later selections in the same week read the list
					// without a request.
					ObjectCacheUtil.cache(cache_key, contents);
				}
				
				// On failure nothing is cached; choosing a sign again retries.
				@Override
				public void onFailure(Throwable error, String content) {
					dialog.dismiss();
					Toast.makeText(MeiZhouYunChenActivity.this, "网络失败", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	private int shengxiaoId;
	private TextView mContent;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_meizhouyunc);
	}
	private TextView title_name;
	@Override
	public void findViewById() {
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setText(getString(R.string.tab_yi));
		mContent = (TextView) findViewById(R.id.meizhou_conten);
		gallery = (Gallery) findViewById(R.id.Gallery02);
		adContainer = (RelativeLayout) findViewById(R.id.banner_adcontainer_mei);

		back = (ImageView) findViewById(R.id.title__back);
		back.setOnClickListener(this);

		adapter = new ImageAdapter(this, mImageIds);

		share = (Button) findViewById(R.id.meizhou_share);
		share.setOnClickListener(this);

		gallery.setAdapter(adapter);
		// Starts in the middle of the adapter's count; with a count of 12 that is position 6, the
		// seventh image, which onItemSelected maps to content index 1.
		gallery.setSelection(gallery.getCount() / 2);
		gallery.setOnItemSelectedListener(this);
		// Selection callbacks wait until a fling ends, so images passed during the fling trigger
		// no lookup.
		gallery.setCallbackDuringFling(false);
	}

	private UMSocialService mController;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.meizhou_share:
			Calendar c = Calendar.getInstance();
			int currentWeek = c.get(Calendar.WEEK_OF_YEAR);
			mController = UMServiceFactory.getUMSocialService("com.umeng.share");
			// Spaces are removed, then at most 7 characters are kept: a 10-character text gives
			// its first 7, a 4-character text stays whole, and Math.min keeps substring in range.
			String content = mContent.getText().toString().replace(" ", "");
			mController.setShareContent(content.substring(0, Math.min(7, content.length()))
					+ "http://fo.app.example/yc/");
			mController.setShareMedia(new UMImage(this, R.drawable.ic_launcher));
			ShareConton.sharebt(mController, this, "http://fo.app.example/2016");
			mController.openShare(this, false);
			break;

		case R.id.title__back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.setSelectItem(position);

		// Image index i maps to content index (i + 7) % 12; for example position 17 gives image
		// index 5 and content index 0, and image index 0 gives 7.
		int imageIndex = position % mImageIds.length;
		switch (imageIndex) {
		case 0:
			getsxInfo(7);
			shengxiaoId = 7;
			break;
		case 1:
			getsxInfo(8);
			shengxiaoId = 8;
			break;
		case 2:
			getsxInfo(9);
			shengxiaoId = 9;
			break;
		case 3:
			getsxInfo(10);
			shengxiaoId = 10;
			break;
		case 4:
			getsxInfo(11);
			shengxiaoId = 11;
			break;
		case 5:
			getsxInfo(0);
			shengxiaoId = 0;
			break;
		case 6:
			getsxInfo(1);
			shengxiaoId = 1;
			break;
		case 7:
			getsxInfo(2);
			shengxiaoId = 2;
			break;
		case 8:
			getsxInfo(3);
			shengxiaoId = 3;
			break;
		case 9:
			getsxInfo(4);
			shengxiaoId = 4;
			break;
		case 10:
			getsxInfo(5);
			shengxiaoId = 5;
			break;
		case 11:
			getsxInfo(6);
			shengxiaoId = 6;
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected void onDestroy() {
		// Closes the dialog if it is still showing when the screen goes away before a result
		// arrives.
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() on every exit, the back icon included, so the screen slides
		// out downward.
		overridePendingTransition(R.anim.original, R.anim.slide_out_to_bottom);
	}
	
	/**
	 * 友盟统计及广告横幅的加载
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MeiZhouYunChenActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// A missing preference counts as false, so the banner loads; when true, any banner already
		// in the container is removed.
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
		MobclickAgent.onPageEnd("MeiZhouYunChenActivity"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
