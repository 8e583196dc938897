/*
 * Shows yearly fortune text for the twelve zodiac signs, chosen by scrolling a gallery of sign
 * images. Choosing a slot maps it to a sign number, and getsxInfo loads that sign's rows on a
 * background thread, seeding the database from assets/year.json when it holds none; the rows reach
 * the main thread as message 0 on handler and become arrListAll. Tapping a section header copies a
 * fixed range of arrListAll into that section's list and sends message 1, 2 or 3 to build a new
 * adapter, while message 4 hides all three lists when another sign loads. A preference flag set
 * through the static han handler decides whether the banner ad is shown and is passed to every
 * adapter.
 */
package com.renmevex.roosteryear;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmevex.adapter.YangNianQuanChenAdapter;
import com.renmevex.adapter.YangNianYunChenAdapter;
import com.renmevex.adapter.YangNianZhuYiAdapter;
import com.renmevex.bean.YunShiBean;
import com.renmevex.db.DataHelper;
import com.renmevex.gongju.AdViewGDT;
import com.renmevex.gongju.CustomDialog;
import com.renmevex.gongju.ImageAdapter;
import com.renmevex.gongju.MyExpandableListView;
import com.renmevex.gongju.ShareConton;
import com.renmevex.uitll.TypeFaceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class YangNianYunChenMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	private Gallery gallery;
	private RelativeLayout adContainer = null;
	/**
	 * Twelve gallery images; its length is the modulus that turns a gallery position into a slot
	 * from 0 to 11.
	 */
	private Integer[] mImageIds = { R.drawable.dyang, R.drawable.dhou, R.drawable.dji, R.drawable.dgou, R.drawable.dzhu, R.drawable.dshu, R.drawable.dniu, R.drawable.dhu,
			R.drawable.dtu, R.drawable.dlong, R.drawable.dshe, R.drawable.dma };
	private ImageView mBack; // 返回
	private LinearLayout one;
	private LinearLayout two;
	private LinearLayout three;
	private LinearLayout four;
	private LinearLayout ynyc_linearcnyc_;
	private TextView tv_cnyc;
	private Button bt_share;
	private TextView cnyc_title;
	/**
	 * Slot of the last selected gallery item, 0 to 11. It is static, so onNewIntent and the event
	 * handler reload whatever slot was chosen last.
	 */
	public  static int id;
	private List<YunShiBean>arrListsy;
	private List<YunShiBean>arrListqn;
	private List<YunShiBean>arrListzy;
	/**
	 * Every row for the current sign, replaced by each message 0. The header clicks read ranges of
	 * it, so it must be loaded and hold at least 24 rows before those clicks arrive.
	 */
	private List<YunShiBean>arrListAll;
	private MyExpandableListView sy_list;
	private MyExpandableListView  qn_list;
	private MyExpandableListView zy_list;
	/**
	 * Held statically so onNewIntent and the event handler can call notifyDataSetChanged on
	 * whichever adapters were built last; each stays null until its section is first opened.
	 */
	private static YangNianYunChenAdapter aChenAdapter;
	private static YangNianQuanChenAdapter qcAdapter;
	private static YangNianZhuYiAdapter zyAdapter;
	private ImageAdapter adapter;
	private DataHelper database;
	/**
	 * Runs the loads one at a time, in the order asked, so the last sign chosen is the last one
	 * shown and a sign's rows are seeded only once.
	 */
	private static final ExecutorService loader = Executors.newSingleThreadExecutor();
	private ProgressDialog dialog;
	/**
	 * Assigned in setContentView; both handlers and onResume read it, so none of them may run
	 * before that.
	 */
	public static SharedPreferences sharedPreferences;
	private static SharedPreferences.Editor editor;
	/**
	 * Any message, whatever its what, sets isDeblocking to true. onResume then drops the banner
	 * ad, and adapters built afterwards receive true.
	 */
	public static Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			editor = sharedPreferences.edit();
			editor.putBoolean("isDeblocking", true);
			editor.commit();
		}
	};
	/**
	 * Sign number as a string, passed to each adapter. Only onItemSelected sets it, so reloads
	 * from onNewIntent or an event keep the value from the last gallery pick.
	 */
	private String index;
	private	UMSocialService mController; // 分享到.
	/**
	 * Runs on the main thread and is the only place the loaded rows are attached to views; the
	 * background loader only posts to it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// obj is the list getsxInfo built. The summary block shows row 0, and the loading
				// dialog closes even when the list is empty.
				arrListAll = (List<YunShiBean>) msg.obj;
				dialog.dismiss();
				if (arrListAll!=null &&  !arrListAll.isEmpty()) {
					tv_cnyc.setText(arrListAll.get(0).getContent());
					cnyc_title.setText(arrListAll.get(0).getTitle());
				}
			

				break;
			// Cases 1 to 3 build a fresh adapter over the sublist the click just copied, reading
			// isDeblocking at this moment so a change since the last build takes effect.
			case 1:
				
				if (arrListsy!=null) {
					aChenAdapter = new YangNianYunChenAdapter(YangNianYunChenMainActivity.this, arrListsy, database,index,sharedPreferences.getBoolean("isDeblocking", false));
					sy_list.setAdapter(aChenAdapter);
				}
				
				
				break;
			case 2:
				if (arrListzy!=null) {
					zyAdapter = new YangNianZhuYiAdapter(YangNianYunChenMainActivity.this, arrListzy, database,index,sharedPreferences.getBoolean("isDeblocking", false));
					zy_list.setAdapter(zyAdapter);
				}
				
				break;
			case 3:
				if (arrListqn!=null) {
					qcAdapter = new YangNianQuanChenAdapter(YangNianYunChenMainActivity.this, arrListqn, database,index,sharedPreferences.getBoolean("isDeblocking", false));
					qn_list.setAdapter(qcAdapter);
				}			
				
				break;
			// Sent after each new load so no section stays open with rows from the previous sign.
			case 4:
				qn_list.setVisibility(View.GONE);
				sy_list.setVisibility(View.GONE);
				zy_list.setVisibility(View.GONE);
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    EventBus.getDefault().register(this);
		database = new DataHelper(this);
		TypeFaceUtil.setTypeface(this);
		dialog = new CustomDialog(this, R.style.CustomDialog);
		dialog.show();
		MobclickAgent.onEvent(this, "Page_id",  "狗年运程");
	}
	/**
	 * Reloads the sign for the stored slot, with the same slot-to-sign mapping as onItemSelected,
	 * hides the sections and refreshes any adapters already built.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (arrListsy != null && !arrListsy.isEmpty()) {
			arrListsy.clear();
		}
		switch (id) {
		case 0:
			getsxInfo(7);
			break;
		case 1:
			getsxInfo(8);
			break;
		case 2:
			getsxInfo(9);			
			break;
		case 3:
			getsxInfo(10);
			break;
		case 4:
			getsxInfo(11);
			break;
		case 5:
			getsxInfo(0);
			break;
		case 6:
			getsxInfo(1);
			break;
		case 7:
			getsxInfo(2);
			break;
		case 8:
			getsxInfo(3);
			break;
		case 9:
			getsxInfo(4);
			break;
		case 10:
			getsxInfo(5);
			break;
		case 11:
			getsxInfo(6);
			break;
		
		default:
			break;
		}
		// Sent from the main thread before the load finishes, so the open section closes at once
		// instead of waiting for the rows.
		handler.sendEmptyMessage(4);
		// These adapters still hold their old sublists; only a later header click gives a section
		// the new sign's rows.
		if (aChenAdapter != null) {
			aChenAdapter.notifyDataSetChanged();
		}
		if (qcAdapter != null) {
			qcAdapter.notifyDataSetChanged();
		}
		if (zyAdapter != null) {
			zyAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Any posted String triggers a reload for the current slot. It is delivered on the main
	 * thread, which the lists and their adapters belong to.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(String message) {
		if (arrListsy != null && !arrListsy.isEmpty()) {
			arrListsy.clear();
		}
		switch (id) {
		case 0:
			getsxInfo(7);
			break;
		case 1:
			getsxInfo(8);
			break;
		case 2:
			getsxInfo(9);			
			break;
		case 3:
			getsxInfo(10);
			break;
		case 4:
			getsxInfo(11);
			break;
		case 5:
			getsxInfo(0);
			break;
		case 6:
			getsxInfo(1);
			break;
		case 7:
			getsxInfo(2);
			break;
		case 8:
			getsxInfo(3);
			break;
		case 9:
			getsxInfo(4);
			break;
		case 10:
			getsxInfo(5);
			break;
		case 11:
			getsxInfo(6);
			break;
		
		default:
			break;
		}
		handler.sendEmptyMessage(4);
		if (aChenAdapter != null) {
			aChenAdapter.notifyDataSetChanged();
		}
		if (qcAdapter != null) {
			qcAdapter.notifyDataSetChanged();
		}
		if (zyAdapter != null) {
			zyAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Unregistering matches the register call in onCreate, so events stop reaching a finished
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialog.dismiss();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * The preferences are fetched here, together with the layout, so they are ready before
	 * handlers or onResume read the flag.
	 */
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_ynyc_main);
		sharedPreferences = getSharedPreferences("deblocking", Context.MODE_PRIVATE);
	}

	@Override
	public void findViewById() {
	
		gallery = (Gallery) findViewById(R.id.Gallery01);
		adContainer = (RelativeLayout) findViewById(R.id.banner_adcontainer);
		
		mBack = (ImageView) findViewById(R.id.title__back);
		mBack.setOnClickListener(this);
		one = (LinearLayout) findViewById(R.id.ynyc_linearone);
		one.setOnClickListener(this);
		
		two = (LinearLayout) findViewById(R.id.ynyc_lineartwo);
		two.setOnClickListener(this);
		
		three = (LinearLayout) findViewById(R.id.ynyc_linearthree);
		three.setOnClickListener(this);
		four = (LinearLayout) findViewById(R.id.ynyc_linearfour);
		four.setOnClickListener(this);
		ynyc_linearcnyc_ = (LinearLayout) findViewById(R.id.ynyc_linearcnyc_);
		ynyc_linearcnyc_.setOnClickListener(this);
		tv_cnyc = (TextView) findViewById(R.id.tv_adapter_zi_tv);
		cnyc_title = (TextView) findViewById(R.id.cnyc_title);
		bt_share = (Button) findViewById(R.id.adapter_zi_bt_bt);
		bt_share.setOnClickListener(this);
		sy_list = (MyExpandableListView) findViewById(R.id.ynyc_listView2_main);
		qn_list = (MyExpandableListView) findViewById(R.id.ynyc_listView3_main);
		zy_list = (MyExpandableListView) findViewById(R.id.ynyc_listView4_main);
		sy_list.setGroupIndicator(null);  
	
		// Expanding one group collapses every other, so at most one group in this list is open;
		// the other two lists do the same below.
		sy_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
		        @Override  
		        public void onGroupExpand(int groupPosition) {  
		            int count =sy_list.getExpandableListAdapter().getGroupCount();   
		            for (int i = 0; i < count; i++) {   
		                if (groupPosition != i) {   
		                	sy_list.collapseGroup(i);   
		                }   
		            }   
		        }  
		    }); 
		qn_list.setGroupIndicator(null);  
		
		qn_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
		        @Override  
		        public void onGroupExpand(int groupPosition) {  
		            int count =qn_list.getExpandableListAdapter().getGroupCount();   
		            for (int i = 0; i < count; i++) {   
		                if (groupPosition != i) {   
		                	qn_list.collapseGroup(i);   
		                }   
		            }   
		        }  
		    }); 
		zy_list.setGroupIndicator(null);  
		
		zy_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
		        @Override  
		        public void onGroupExpand(int groupPosition) {  
		            int count =zy_list.getExpandableListAdapter().getGroupCount();   
		            for (int i = 0; i < count; i++) {   
		                if (groupPosition != i) {   
		                	zy_list.collapseGroup(i);   
		                }   
		            }   
		        }  
		    }); 
		// 实例一个ImageAdapter的对象
		adapter = new ImageAdapter(this, mImageIds);
		// The adapter handles highlighting through setSelectItem, which onItemSelected calls with
		// the raw gallery position.
		gallery.setAdapter(adapter);
		// 从中间开始，便于左右循环滑动
		gallery.setSelection(gallery.getCount() / 2);
		gallery.setOnItemSelectedListener(this);
		// With callbacks off during a fling, onItemSelected fires only when the gallery settles,
		// so one load runs per stop instead of one per sign passed.
		gallery.setCallbackDuringFling(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title__back:
			YangNianYunChenMainActivity.this.finish();
			break;
		case R.id.ynyc_linearone:
			// This click toggles the summary block.
			if (ynyc_linearcnyc_.getVisibility() == View.VISIBLE) {
				ynyc_linearcnyc_.setVisibility(View.GONE);
			} else {
				ynyc_linearcnyc_.setVisibility(View.VISIBLE);
				sy_list.setVisibility(View.GONE);
				qn_list.setVisibility(View.GONE);
				zy_list.setVisibility(View.GONE);
			}
			break;
		case R.id.adapter_zi_bt_bt:
			mController = UMServiceFactory.getUMSocialService("com.umeng.share");
			// Shares the title plus the first nine characters of the summary; substring(0, 9)
			// needs the summary text to be at least nine characters long.
			mController.setShareContent(cnyc_title.getText()+"\n"+tv_cnyc.getText().toString().substring(0, 9));
			mController.setShareMedia(new UMImage(YangNianYunChenMainActivity.this, R.drawable.ic_launcher));
			ShareConton.sharebt(mController,YangNianYunChenMainActivity.this,"http://app.example/2016");
			mController.openShare(YangNianYunChenMainActivity.this, false);
			break;
		case R.id.ynyc_lineartwo:
			// Rows 1 to 5 of arrListAll, five in all, make up this section. The copy is rebuilt on
			// every click, even one that only closes the list.
			arrListsy = new ArrayList<YunShiBean>();

			for (int i = 1; i <= 5; i++) {
				arrListsy.add(arrListAll.get(i));
			}
			// A second tap on the same header closes it; opening one closes the summary and the
			// other two sections.
			if (sy_list.getVisibility() == View.VISIBLE) {
				sy_list.setVisibility(View.GONE);
			} else {
				sy_list.setVisibility(View.VISIBLE);
				ynyc_linearcnyc_.setVisibility(View.GONE);
				qn_list.setVisibility(View.GONE);
				zy_list.setVisibility(View.GONE);
				handler.sendEmptyMessage(1);
			}
			break;
		case R.id.ynyc_linearthree:
			
			arrListqn = new ArrayList<YunShiBean>();
			// Rows 12 to 23, twelve in all, which sets the 24-row minimum on arrListAll.
			for (int i = 12; i <= 23; i++) {
				arrListqn.add(arrListAll.get(i));
			}
			if (qn_list.getVisibility() == View.VISIBLE) {
				qn_list.setVisibility(View.GONE);
			} else {
				qn_list.setVisibility(View.VISIBLE);
				sy_list.setVisibility(View.GONE);
				ynyc_linearcnyc_.setVisibility(View.GONE);
				zy_list.setVisibility(View.GONE);
				handler.sendEmptyMessage(3);
			}
			break;
		case R.id.ynyc_linearfour:
			arrListzy = new ArrayList<YunShiBean>();
			// Rows 6 to 11, six in all, fill the remaining section; row 0 is shown only in the
			// summary block.
			for (int i = 6; i <= 11; i++) {
				arrListzy.add(arrListAll.get(i));
			}
			if (zy_list.getVisibility() == View.VISIBLE) {
				zy_list.setVisibility(View.GONE);
			} else {
				zy_list.setVisibility(View.VISIBLE);
				sy_list.setVisibility(View.GONE);
				ynyc_linearcnyc_.setVisibility(View.GONE);
				qn_list.setVisibility(View.GONE);
				handler.sendEmptyMessage(2);
			}
			break;
		default:
			break;
		}

	}
	// 从数据库读取生肖运势，库中没有时先从 assets/year.json 导入
	private void getsxInfo(int id) {
		// The parameter is a sign number, not a gallery slot. The database and asset reads run off
		// the main thread, and only the finished list or the error crosses back to it.
		loader.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Rows are stored under the sign number as text in the shengxiao column, which
					// the seeding below fills in the same way.
					List<YunShiBean > list = database.query(			
							String.valueOf(id));
					
					// Built here and handed to the main thread, where the clicks read arrListAll.
					List<YunShiBean> all;

					// Seeding happens only when the query finds no rows for this sign; later loads
					// take the else branch.
					if (list == null || list.size() == 0) {
						String content;
						String title;
						InputStream in = getClass().getResourceAsStream("/assets/year.json");
						String result = new String(inputStreamToByte(in), "utf-8");
						in.close();
						JSONArray jArr = new JSONArray(result);
						// year.json holds one array per sign, indexed by sign number, so sign 7
						// reads the eighth inner array.
						JSONArray nary = jArr.getJSONArray(id);
						for (int i = 0; i < nary.length(); i++) {
							JSONObject jsonObj = nary.getJSONObject(i);
							content = jsonObj.getString("content");
							title = jsonObj.getString("title");
							ContentValues c = new ContentValues();
							c.put("content", content);
							c.put("title", title);
							c.put("shengxiao", String.valueOf(id));
							// New rows start unlocked, stored as the string "false".
							c.put("isLock", "false");
							database.insertInfo(c);
						}
						
							// The list is read back from the database so a first load returns rows
							// in the same form as every later load.
							all = database.query(String.valueOf(id));
						
						
						
						
					}
					else {
						
						
							all = list;
						
					}
					// Delivered as message 0, where arrListAll is replaced and the summary text
					// set.
					handler.obtainMessage(0, all).sendToTarget();
				} catch (final Exception e) {
					Log.e(" e", e.getLocalizedMessage());
					// A toast needs the main thread, which also closes the loading dialog.
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}
	/**
	 * Copies the stream one byte at a time until read returns -1 and returns all bytes read; the
	 * caller closes the stream.
	 */
	private byte[] inputStreamToByte(InputStream is) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1) {
			bytestream.write(ch);
		}
		byte bytes[] = bytestream.toByteArray();
		bytestream.close();
		return bytes;
	}
	/**
	 * Shows the loading dialog, then loads the sign for the chosen slot: slot k loads sign (k + 7)
	 * mod 12, so slot 4 loads 11, slot 5 loads 0 and slot 11 loads 6.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
		dialog.show();
		adapter.setSelectItem(position);
		// Gallery positions run past twelve, so the position is folded into a slot, for example
		// position 29 gives 29 % 12 = 5, which loads sign 0 and sets index to "0".
		id = position % mImageIds.length;
		switch (id) {
		case 0:
			getsxInfo(7);
			index="7";
			break;
		case 1:			
			getsxInfo(8);
			index="8";
			break;
		case 2:
			getsxInfo(9);
			index="9";
			break;
		case 3:			
			getsxInfo(10);
			index="10";
			break;
		case 4:
			getsxInfo(11);
			index="11";
			break;
		case 5:			
			
			getsxInfo(0);
			index="0";
			break;
		case 6:
			getsxInfo(1);
			index="1";
			break;
		case 7:
			getsxInfo(2);
			index="2";
			break;
		case 8:
			getsxInfo(3);
			index="3";
			break;
		case 9:
			getsxInfo(4);
			index="4";
			break;
		case 10:
			getsxInfo(5);
			index="5";
			break;
		case 11:
			getsxInfo(6);
			index="6";
			break;
		
		default:
			break;
		}
		// Hides all three sections before the new sign's rows arrive.
		handler.sendEmptyMessage(4);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	/**
	 * Plays a slide-down exit animation for every way of closing, including the back icon in
	 * onClick.
	 */
	@Override
    public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.original, R.anim.slide_out_to_bottom);
    }
	/**
	 * The banner is removed when the flag is set and requested through AdViewGDT otherwise, so a
	 * flag set while the page was away takes effect on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("YangNianYunChenMainActivity"); // 统计页面
		MobclickAgent.onResume(this);
		boolean isDeblocking=sharedPreferences.getBoolean("isDeblocking", false);
		if (isDeblocking) {
			adContainer.removeAllViews();
		} else {
			AdViewGDT.initBanner(YangNianYunChenMainActivity.this, adContainer);
		}
	}

	/**
	 * Page-end and pause tracking pair with the start and resume calls in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("YangNianYunChenMainActivity");
		MobclickAgent.onPause(this);
	}
}
