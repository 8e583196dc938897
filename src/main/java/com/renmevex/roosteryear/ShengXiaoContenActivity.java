/*
 * Shows one item's HTML content in a WebView and lets the user share the item's title and link
 * through the Umeng social service. The content, title and url come from the intent extras that
 * ShenXiaoZiXunActivity sets when a row is tapped. onCreate prepares the share content, and the
 * share button opens the share panel with it.
 */
package com.renmevex.roosteryear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmevex.gongju.ShareConton;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

public class ShengXiaoContenActivity extends BaseActivity  implements View.OnClickListener{
	private WebView webview;

	private String mContent;
	private String title;
	private String mUrl;	
	private ImageView mBack;
	private TextView share;
	private UMSocialService mController;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		mContent=intent.getStringExtra("content");
		title=intent.getStringExtra("title");
		mUrl=intent.getStringExtra("url");
		// The "content" extra must be present, because toString is called on it. The HTML loads
		// with a null base URL, so relative links and images in it have no page address to resolve
		// against.
		webview.loadDataWithBaseURL(null, mContent.toString(), "text/html", "utf-8", null);
		
		// Share content and media are set once here. A later tap on the share button opens the
		// panel with them and does not read the extras again.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// Title and URL are joined by a space; a missing extra is concatenated as "null".
		mController.setShareContent(title+" "+mUrl);
		mController.setShareMedia(new UMImage(ShengXiaoContenActivity.this,
				R.drawable.ic_launcher));
		ShareConton.sharebt(mController, ShengXiaoContenActivity.this, "http://fo.appmaker.example/2016");
		MobclickAgent.onEvent(ShengXiaoContenActivity.this,"Page_id","生肖质询详细内容");
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_shengxiaoconten);
	}

	@Override
	public void findViewById() {
		share=(TextView)findViewById(R.id.tv_zx_share);
		share.setOnClickListener(this);
		
        webview = (WebView)findViewById(R.id.webView1);
        
        LinearLayout.LayoutParams mWebViewLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(mWebViewLP);
        // The page starts at 170 percent zoom. Zoom controls and pinch zoom are turned off below,
        // so that scale stays, and the single-column layout fits the text to the screen width.
        webview.setInitialScale(170);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setSupportZoom(false);
        
        
        mBack=(ImageView)findViewById(R.id.sx_contenttitle__back);
        mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_zx_share:
			// Opens the share panel for the title and link set in onCreate; false is passed as the
			// second argument.
			mController.openShare(ShengXiaoContenActivity.this, false);
			break;
		case R.id.sx_contenttitle__back:
			finish();
			break;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShengXiaoContenActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShengXiaoContenActivity");
		MobclickAgent.onPause(this);
	}
}
