/*
 * Shows a paged list of items fetched through ShengXiaoZiXunService, chaining background fetches
 * through three handlers that run on the main thread. The first load fetches pages one after
 * another through handler, handler1 and handler2, adding each page to arrall. Only then does it
 * close the progress dialog and set the adapter. Each load-more from the list fetches two pages
 * through handler and handler1, then ends the list's loading state. Tapping a row opens
 * ShengXiaoContenActivity with that row's content, title and url, and onResume shows or clears the
 * banner depending on a stored flag.
 */
package com.renmevex.roosteryear;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmevex.adapter.LvAdapter;
import com.renmevex.bean.YunShiBean;
import com.renmevex.gongju.AdViewGDT;
import com.renmevex.gongju.BooleaNetWorking;
import com.renmevex.gongju.CustomDialog;
import com.renmevex.gongju.ListViewCompat;
import com.renmevex.uitll.ShengXiaoZiXunService;
import com.renmevex.uitll.TypeFaceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShenXiaoZiXunActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener, ListViewCompat.OnLoadListener{
	private ListViewCompat list;
	/**
	 * Next page number to request, sent as a string. It is incremented only after a fetch
	 * succeeds, so a failed fetch leaves it unchanged and the next attempt asks for the same page.
	 * For example, the first load requests "1", "2" and "3" and leaves it at 4; a load-more then
	 * requests "4" and "5" and leaves it at 6.
	 */
	private int page=1;
	private CustomDialog dialog;
	private LvAdapter adapter;
	/**
	 * Latest fetched page. Each worker thread overwrites it, and the message it sends carries that
	 * same reference to the handler.
	 */
	private List<YunShiBean> arr;  
	/**
	 * Every page fetched so far, in fetch order; list positions index into this, and it is the
	 * adapter's backing list, so pages are added to it on the main thread by addPage.
	 */
	private List<YunShiBean> arrall; 
	private RelativeLayout adContainer = null; // 广告条容器
	private TextView mTitleName;
	private ImageView mBack;
	private SharedPreferences sharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TypeFaceUtil.setTypeface(this);
		dialog=new CustomDialog(ShenXiaoZiXunActivity.this, R.style.CustomDialog);
		dialog.show();
		sharedPreferences=getSharedPreferences("deblocking", Context.MODE_PRIVATE);
		arr=new ArrayList<YunShiBean>();
		arrall=new ArrayList<YunShiBean>();
		// When offline, the dialog is closed but no adapter is ever set, so the list stays empty
		// until a load-more succeeds in adding rows.
		boolean isNet= BooleaNetWorking.booleaNetWorking(this);
		if(isNet){
			getJson(true);
		}else{
			Toast.makeText(this, "网络失败", Toast.LENGTH_LONG).show();
			dialog.dismiss();
		}
		// Pulling for more calls onLoad, which starts the load-more chain with getJson(false).
		list.setOnLoadListener(this);
		MobclickAgent.onEvent(ShenXiaoZiXunActivity.this,"Page_id","生肖质询");
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_sxzx);
	}

	/**
	 * isRefresh picks the message code for handler: 1 starts the three-page first-load chain, and
	 * 2 starts the two-page load-more chain.
	 */
	private void getJson(final Boolean isRefresh) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				if (!isCancelled()) {
					try {
						arr = ShengXiaoZiXunService.shengXiaoZiXunService(page+"");
						page++;
						if(isRefresh){
							handler.obtainMessage(1, arr).sendToTarget();
						}else{
							handler.obtainMessage(2, arr).sendToTarget();
						}
					} catch (Exception e) {
						// A failed fetch skips to the chain's last step, which closes the first
						// load or ends the load-more.
						if (!Thread.currentThread().isInterrupted())
							Thread.currentThread().interrupt();
						e.printStackTrace();
						if(isRefresh){
							handler2.sendEmptyMessage(0);
						}else{
							handler1.sendEmptyMessage(0);
						}
					}
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
			}
		}.execute(null, null, null);
	}
	
	@Override
	public void findViewById() {
		adContainer = (RelativeLayout) findViewById(R.id.banner_adcontainer);		
		mTitleName=(TextView)findViewById(R.id.title_name);
		mBack=(ImageView)findViewById(R.id.title__back);
		mBack.setOnClickListener(this);
		mTitleName.setText(this.getString(R.string.tab_san));
		list=(ListViewCompat)findViewById(R.id.sxyun_listView1);
		list.setOnItemClickListener(this);
	}
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title__back:
			finish();
			break;
		}
		
	}
    @Override
	public void finish() {
		super.finish();
		page=1;
		overridePendingTransition(R.anim.original, R.anim.slide_out_to_bottom);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(ShenXiaoZiXunActivity.this, ShengXiaoContenActivity.class);
		// position indexes arrall, the adapter's list, and the extra keys match the ones
		// ShengXiaoContenActivity reads.
		intent.putExtra("content", arrall.get(position).getContent());
		intent.putExtra("title", arrall.get(position).getTitle());
		intent.putExtra("url", arrall.get(position).getUrl());
		startActivity(intent);
	}
	
	/**
	 * Adds the page that a fetch handed on, if any, to arrall and redraws the list.
	 */
	private void addPage(Message msg) {
		if (msg.obj != null) {
			arrall.addAll((List<YunShiBean>) msg.obj);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Last step of the first load, also reached when one of its fetches fails: sets the adapter
	 * over arrall, which later steps rely on when they call notifyDataSetChanged.
	 */
	private Handler handler2=new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				Toast.makeText(ShenXiaoZiXunActivity.this, "网络失败", Toast.LENGTH_LONG).show();
			}
			addPage(msg);
			dialog.dismiss();
			adapter=new LvAdapter(arrall, ShenXiaoZiXunActivity.this);
			list.setAdapter(adapter);
		}
	};
	/**
	 * Second step of the first load when what is 1. It is the last step of a load-more when what
	 * is 0.
	 */
	private Handler handler1=new Handler() {
		public void handleMessage(Message msg) {
			addPage(msg);
			if(msg.what==1){
				// Fetches the third page of the first load and hands it to handler2. On failure,
				// an empty message to handler2 still sets the adapter over the pages already
				// added.
				new  AsyncTask<Void, Void, Void>() {
					protected Void doInBackground(Void... params) {
						if(!isCancelled()){
							try {
								arr = ShengXiaoZiXunService.shengXiaoZiXunService(page+"");
								page++;
								handler2.obtainMessage(1, arr).sendToTarget();
							} catch (Exception e) {
								if (!Thread.currentThread().isInterrupted())
									Thread.currentThread().interrupt();
								e.printStackTrace();
								handler2.sendEmptyMessage(0);
							}
						}
						return null;
					}
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						list.onLoadComplete();
					};
					protected void onCancelled() {
						list.onLoadComplete();
					}
				}.execute(null, null, null);
			}else{
				// Last step of a load-more, also reached when its first fetch fails: addPage has
				// already added and redrawn the rows, so only the end of loading is left.
				list.onLoadComplete();
			}
		}
	};
	/**
	 * First step of both chains. On entry the first page is added; during the first load the
	 * adapter is still null, so nothing is redrawn yet.
	 */
	private Handler handler=new Handler() {
		public void handleMessage(Message msg) {
			addPage(msg);
			if(msg.what==1){
				// First load: fetches the second page and passes it to handler1 with what 1. A
				// failure jumps straight to handler2, which closes the load.
				new  AsyncTask<Void, Void, Void>() {
					protected Void doInBackground(Void... params) {
						if(!isCancelled()){
							try {
								arr = ShengXiaoZiXunService.shengXiaoZiXunService(page+"");
								page++;
								handler1.obtainMessage(1, arr).sendToTarget();
							} catch (Exception e) {
								if (!Thread.currentThread().isInterrupted())
									Thread.currentThread().interrupt();
								e.printStackTrace();
								handler2.sendEmptyMessage(0);
							}
						}
						return null;
					}
					protected void onPostExecute(Void result) {
						list.onLoadComplete();
					};
					protected void onCancelled() {
						list.onLoadComplete();
					}
				}.execute(null, null, null);
			}else if(msg.what==2){
				// Load-more: fetches a second page and passes it to handler1 with what 0, so
				// handler1 adds it and ends loading. If this fetch fails, no message is sent, and
				// onPostExecute alone ends the loading state.
				new  AsyncTask<Void, Void, Void>() {
					protected Void doInBackground(Void... params) {
						if(!isCancelled()){
							try {
								arr = ShengXiaoZiXunService.shengXiaoZiXunService(page+"");
								page++;
								handler1.obtainMessage(0, arr).sendToTarget();
							} catch (Exception e) {
								if (!Thread.currentThread().isInterrupted())
									Thread.currentThread().interrupt();
								e.printStackTrace();
							}
						}
						return null;
					}
					protected void onPostExecute(Void result) {
						list.onLoadComplete();
					};
					protected void onCancelled() {
						list.onLoadComplete();
					}
				}.execute(null, null, null);
			}
		}
	};

	@Override
	protected void onDestroy() {
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShenXiaoZiXunActivity");
		MobclickAgent.onResume(this);
		// A true isDeblocking flag in the "deblocking" preferences clears the banner container.
		// Otherwise the banner is set up again on every resume.
		boolean isDeblocking=sharedPreferences.getBoolean("isDeblocking", false);
        if (isDeblocking) {
        	adContainer.removeAllViews(); 
        }else{
        	AdViewGDT.initBanner(ShenXiaoZiXunActivity.this, adContainer);
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShenXiaoZiXunActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onLoad() {
		getJson(false);
	}
}
