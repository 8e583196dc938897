/*
 * Shows the almanac entry for one day. onCreate calls ImportDB.copyDatabase, opens datahuangli.db,
 * looks up today's row by its yyyyMMdd key and closes the database. The main-thread handler then
 * fills the screen through updateDisplay. Picking a date in the popup calendar repeats the same
 * open, queryHuangLi, close sequence for that date and recolours the screen for weekday or
 * weekend. huangLiList is the state shared between the query and the display. Other handlers open
 * screens from the cards and side menu, switch a background service with the toggle, show or
 * remove the banner on resume, and need two back presses within two seconds to exit.
 */
package com.renmevex.roosteryear;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.qihoo.gamead.QihooAdAgent;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.renmevex.bean.HuangLiBean;
import com.renmevex.db.ImportDB;
import com.renmevex.gongju.AdViewGDT;
import com.renmevex.gongju.CalendarView;
import com.renmevex.gongju.CalendarView.OnItemClickListener;
import com.renmevex.gongju.SlideMenu;
import com.renmevex.gongju.XingZhu;
import com.renmevex.uitll.TypeFaceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is both the click listener for every card and menu entry and the checked-change
 * listener for the service toggle. View fields are bound in findViewById and read by setBackground
 * and updateDisplay.
 */
@SuppressLint("SimpleDateFormat")
public class MainActivity extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {
	/**
	 * Year and month of the popup calendar, split from the year-month string returned by
	 * CalendarView.
	 */
	private String[] yearMonth;
	private RelativeLayout adContainer = null;
	private LinearLayout meizhou_yc, yangnian_yc, shengxiao_zx,
			mianfei_qf,layout;
	private final String SHOP_URL = "http://shop.example";
	private LinearLayout c_yi, c_san, c_si, c_wu, c_liu, c_qi;
	private ToggleButton mTogBtn;
	private SlideMenu slideMenu;
	private LinearLayout main_linearlayout_yi, main_linearlayout_ri,
			main_linearlayout_jisheng, main_linearyout_ji,
			main_linearlayout_baiji, main_linearlyout_taisheng,
			main_linearlyout_zc, main_linearlyout_xiongshen,linearLayout;
	private TextView tv_jsyy, tv_pzbj, tv_taishen, tv_zhengchong, tv_ssyj,
			main_h_wuxing;
	private TextView main_yi, main_ji, main_data, main_h_day;
	private TextView main_xingzuo, main_text_week, main_text_nongli;
	private Button main_h_year, main_h_month;
	private XingZhu xingZhu;
	/**
	 * Rows for the most recent date whose query found results. It is replaced only when a query
	 * finds rows, and updateDisplay reads it at index 0.
	 */
	private ArrayList<HuangLiBean> huangLiList;
	/**
	 * Opened just before each queryHuangLi call and closed right after it, so it is usable only
	 * inside that window.
	 */
	private SQLiteDatabase database;
	private ImageView menuImg;
	private ImageButton right;
	private ImageView sx;//生肖图片
	/**
	 * Message 0 means the query found no rows, and message 1 means huangLiList is ready to
	 * display.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(MainActivity.this, "查询失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				updateDisplay();
				break;
			}
		};
	};
	
	/**
	 * Indexed by getShengxiaoTP, which maps each day-branch character to one slot. The array order
	 * is not the branch order: 子 uses index 8 and 辰 uses index 0.
	 */
	private Integer[] mImageIds={
			R.drawable.xlong,
			R.drawable.xshe,
			R.drawable.xma,
			R.drawable.xyang,
			R.drawable.xhou,
			R.drawable.xji,
			R.drawable.xgou,
			R.drawable.xzhu,
			R.drawable.xshu,
			R.drawable.xniu,
			R.drawable.xhu,
			R.drawable.xtu
	};
	// 获取周几
	private Calendar mycalendar;
	/**
	 * Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday.
	 */
	private int mWeekDay;
	/**
	 * Writes to the toggleButtonisChecked preferences; onCheckedChanged calls commit after each
	 * change.
	 */
	private android.content.SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	/**
	 * A separate preferences file whose isDeblocking flag decides in onResume whether the banner
	 * is shown.
	 */
	private SharedPreferences sharedPreferences;
	//相关控件
	private TextView dateText;
	private TextView calendarTitle;
	private ImageButton left;
	private CalendarView calendar;
	private PopupWindow popupWindow;
	/**
	 * Loaded from assets on first use by setTypeface, then shared by every view it is applied to.
	 */
	private Typeface typeface = null;
	
	/**第一次点击返回键的标识**/
	private boolean isQuit = false;
	/**
	 * Runs the task that clears isQuit two seconds after the first back press. That task runs on
	 * the timer's own thread, not the main thread.
	 */
	Timer timer= new Timer();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TypeFaceUtil.setTypeface(this);
		xingZhu = new XingZhu(this);
		MobclickAgent.onEvent(this, "Page_id", "主界面");
		// 获取当前时间
		mycalendar = Calendar.getInstance(Locale.CHINA);// 获取当前日期
		mWeekDay = mycalendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK minus one gives 0 for Sunday through 6 for Saturday, the same numbering
		// getWeek returns, so 7 (Saturday) becomes 6 and selects the red scheme. setBackground
		// touches view fields, so they must already be bound here.
		setBackground(mWeekDay - 1);
		// yyyyMMdd matches the RIQI key in JRJX; 5 March 2017 becomes 20170305.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
		String date = sDateFormat.format(new Date());
		// Runs before the open so the file exists under ImportDB.DB_PATH. openOrCreateDatabase
		// would otherwise create a new empty database at that path.
		ImportDB.copyDatabase(this);
		database = SQLiteDatabase.openOrCreateDatabase(ImportDB.DB_PATH + "/"
				+ "datahuangli.db", null);
		// queryHuangLi fills huangLiList before returning and only posts a message. The UI update
		// runs later on the main looper, so closing the database right away does not affect it.
		queryHuangLi(date);
		database.close();
		
		//获取个性化属性SharedPreferences
		preferences=getSharedPreferences("toggleButtonisChecked",Context.MODE_PRIVATE);
		sharedPreferences = getSharedPreferences("deblocking", Context.MODE_PRIVATE);
		editor=preferences.edit();
		// The stored flag is the inverse of the toggle: true means the user switched it off. With
		// the default false, the service is started and the toggle is shown on.
		boolean mIschecked=preferences.getBoolean("isChecked", false);
		// setChecked fires the listener registered in findViewById whenever the state changes, so
		// onCheckedChanged may start the service again and rewrite the flag.
		if (mIschecked) {
			mTogBtn.setChecked(false);
		} else {
			startService(new Intent("com.demo.SERVICE_DEMO").setPackage(getPackageName()));
			mTogBtn.setChecked(true);
		}
		
		printKeyValue();
		// The agent is enabled with mRegisterCallback, which calls updateStatus again once
		// registration finishes. The call below runs it once now with the current state.
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable(mRegisterCallback);
		updateStatus();
		
	}

	// 初始化控件
	@Override
	public void findViewById() {
		// Binds every view used by setBackground, updateDisplay and the click handlers, and
		// registers each clickable one with this activity as its listener.
		main_linearlayout_yi = (LinearLayout) findViewById(R.id.main_linearlayout_yi);
		main_linearlayout_ri = (LinearLayout) findViewById(R.id.main_linearlayout_ri);
		main_linearyout_ji = (LinearLayout) findViewById(R.id.main_linearyout_ji);
		main_linearlayout_jisheng = (LinearLayout) findViewById(R.id.main_linearlayout_jisheng);
		main_linearlayout_baiji = (LinearLayout) findViewById(R.id.main_linearlayout_baiji);
		main_linearlyout_taisheng = (LinearLayout) findViewById(R.id.main_linearlyout_taisheng);
		main_linearlyout_zc = (LinearLayout) findViewById(R.id.main_linearlyout_zc);
		main_linearlyout_xiongshen = (LinearLayout) findViewById(R.id.main_linearlyout_xiongshen);
		linearLayout = (LinearLayout) findViewById(R.id.main_nongli);
		adContainer = (RelativeLayout) findViewById(R.id.banner_adcontainermain);
		tv_jsyy = (TextView) findViewById(R.id.tv_jsyy);
		tv_pzbj = (TextView) findViewById(R.id.tv_pzbj);
		tv_taishen = (TextView) findViewById(R.id.tv_taishen);
		tv_zhengchong = (TextView) findViewById(R.id.tv_zhengchong);
		tv_ssyj = (TextView) findViewById(R.id.tv_ssyj);
		main_h_wuxing = (TextView) findViewById(R.id.main_h_wuxing);
		main_yi = (TextView) findViewById(R.id.main_yi);
		main_ji = (TextView) findViewById(R.id.main_ji);
		main_data = (TextView) findViewById(R.id.main_data);
		main_h_year = (Button) findViewById(R.id.main_h_year);
		main_h_day = (TextView) findViewById(R.id.main_h_day);
		main_h_month = (Button) findViewById(R.id.main_h_month);
		main_xingzuo = (TextView) findViewById(R.id.main_yyyymmnn);
		main_text_week = (TextView) findViewById(R.id.main_text_week);
		main_text_nongli = (TextView) findViewById(R.id.main_text_nongli);
		dateText = (TextView) findViewById(R.id.main_date_text);
		// The date text is the only way into the popup calendar; onClick routes it to
		// showPopupWindow.
		dateText.setVisibility(View.VISIBLE);
		dateText.setOnClickListener(this);
		meizhou_yc = (LinearLayout) findViewById(R.id.meizhouyunchen);
		meizhou_yc.setOnClickListener(this);
		yangnian_yc = (LinearLayout) findViewById(R.id.yangnianyunchen);
		yangnian_yc.setOnClickListener(this);
		shengxiao_zx = (LinearLayout) findViewById(R.id.shenxiaozixun);
		shengxiao_zx.setOnClickListener(this);
		mianfei_qf = (LinearLayout) findViewById(R.id.mianfeiqingfo);
		mianfei_qf.setOnClickListener(this);
		c_yi = (LinearLayout) findViewById(R.id.c_linearLayout1);
		c_yi.setOnClickListener(this);
		c_san = (LinearLayout) findViewById(R.id.c_linearLayout3);
		c_san.setOnClickListener(this);
		c_si = (LinearLayout) findViewById(R.id.c_linearLayout4);
		c_si.setOnClickListener(this);
		c_wu = (LinearLayout) findViewById(R.id.c_linearLayout5);
		c_wu.setOnClickListener(this);
		c_liu = (LinearLayout) findViewById(R.id.c_linearLayout6);
		c_liu.setOnClickListener(this);
		c_qi = (LinearLayout) findViewById(R.id.c_linearLayout7);
		c_qi.setOnClickListener(this);
		// The toggle's listener is this activity, so any later setChecked that changes the state
		// reaches onCheckedChanged.
		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		mTogBtn.setOnCheckedChangeListener(this);
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		menuImg = (ImageView) findViewById(R.id.title_bar_menu_btn);
		sx = (ImageView) findViewById(R.id.imageview_shengxiao_tp);
		menuImg.setOnClickListener(this);

	}

	/**
	 * @param mWeekDay
	 *            星期几（0为周日，6为周六），用于改变背景色
	 **/

	private void setBackground(int mWeekDay) {
		// 0 and 6 are Sunday and Saturday in the numbering passed in, so weekends get the red
		// drawables and other days the green ones. Both branches set the same views, so switching
		// schemes leaves nothing of the old one behind.
		if ((mWeekDay == 6) || (mWeekDay == 0)) {
			main_xingzuo.setBackgroundResource(R.drawable.red2);
			main_text_nongli.setBackgroundResource(R.drawable.red2);
			main_h_month.setBackgroundResource(R.drawable.red1);
			main_text_week.setBackgroundResource(R.drawable.red3);
			main_text_week.setTextColor(Color.RED);
			main_data.setTextColor(Color.parseColor("#FF6347"));
			linearLayout.setBackgroundResource(R.drawable.redbk);
			main_h_year.setBackgroundResource(R.drawable.red1);
			main_linearlayout_yi.setBackgroundResource(R.drawable.red1);
			main_linearlayout_ri.setBackgroundResource(R.drawable.red1);
			main_linearyout_ji.setBackgroundResource(R.drawable.red1);
			main_linearlayout_jisheng.setBackgroundResource(R.drawable.red1);
			main_linearlayout_baiji.setBackgroundResource(R.drawable.red1);
			main_linearlyout_taisheng.setBackgroundResource(R.drawable.red1);
			main_linearlyout_zc.setBackgroundResource(R.drawable.red1);
			main_linearlyout_xiongshen.setBackgroundResource(R.drawable.red1);
		} else {
			main_xingzuo.setBackgroundResource(R.drawable.green2);
			main_text_nongli.setBackgroundResource(R.drawable.green2);
			main_h_month.setBackgroundResource(R.drawable.green1);
			main_text_week.setBackgroundResource(R.drawable.green3);
			main_text_week.setTextColor(Color.BLACK);
			main_data.setTextColor(this.getResources().getColor(R.color.cc));
			linearLayout.setBackgroundResource(R.drawable.green_bk);
			main_h_year.setBackgroundResource(R.drawable.green1);
			main_linearlayout_yi.setBackgroundResource(R.drawable.green1);
			main_linearlayout_ri.setBackgroundResource(R.drawable.green1);
			main_linearyout_ji.setBackgroundResource(R.drawable.green1);
			main_linearlayout_jisheng.setBackgroundResource(R.drawable.green1);
			main_linearlayout_baiji.setBackgroundResource(R.drawable.green1);
			main_linearlyout_taisheng.setBackgroundResource(R.drawable.green1);
			main_linearlyout_zc.setBackgroundResource(R.drawable.green1);
			main_linearlyout_xiongshen.setBackgroundResource(R.drawable.green1);
		}
	}

	// 设置布局文件
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_main);
		//CookieSyncManager:保证所有的cookie保存在一个相同的RAM中，它用以保证API对cookie的使用数据的保存存取是同步的，
		CookieSyncManager.createInstance(this);
		
	}

	// 用以将中文的周几转换成英文的周几

	private String getWeekTranslate(String mWeek1) {

		// Input that is not one of the seven Chinese weekday names keeps this initial value, and
		// it is returned as is.
		String mWeek = "EER";
		if (mWeek1.equals("星期一")) {

			mWeek = "MONDAY";
		} else if (mWeek1.equals("星期二")) {

			mWeek = "TUESDAY";
		} else if (mWeek1.equals("星期三")) {
			mWeek = "WEDNESDAY";

		} else if (mWeek1.equals("星期四")) {
			mWeek = "THURSDAY";
		} else if (mWeek1.equals("星期五")) {
			mWeek = "FRIDAY";
		} else if (mWeek1.equals("星期六")) {
			mWeek = "SATURDAY";
		} else if (mWeek1.equals("星期日")) {
			mWeek = "SUNDAY";
		}
		return mWeek;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flag is written inverted: turning the toggle on starts the service and stores false,
		// and turning it off stops the service and stores true. onCreate reads this flag on the
		// next launch.
		if (isChecked) {
			startService(new Intent("com.demo.SERVICE_DEMO").setPackage(getPackageName()));
			editor.putBoolean("isChecked", false);
		} else {
			stopService(new Intent("com.demo.SERVICE_DEMO").setPackage(getPackageName()));
			editor.putBoolean("isChecked", true);
		}
		// commit writes synchronously, so the flag is on disk before the next launch reads it.
		editor.commit();
	}

	private void getwx() {
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
				false);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	// 按钮点击事件
	@Override
	public void onClick(View v) {
		// Each case is keyed by view id. The four cards open their screens with a slide-up
		// transition, while the menu entries start their targets without one.
		switch (v.getId()) {
		case R.id.meizhouyunchen:
			startActivity(new Intent(MainActivity.this,
					MeiZhouYunChenActivity.class));
			// overridePendingTransition must follow startActivity to apply to that transition.
			this.overridePendingTransition(R.anim.slide_in_from_bottom,
					R.anim.original);
			break;
		case R.id.yangnianyunchen:
			startActivity(new Intent(MainActivity.this,
					YangNianYunChenMainActivity.class));
			this.overridePendingTransition(R.anim.slide_in_from_bottom,
					R.anim.original);
			break;
		case R.id.shenxiaozixun:

			startActivity(new Intent(MainActivity.this,
					ShenXiaoZiXunActivity.class));
			this.overridePendingTransition(R.anim.slide_in_from_bottom,
					R.anim.original);
			break;
		case R.id.mianfeiqingfo:

			startActivity(new Intent(MainActivity.this,
					MianFeiQingFoActivity.class));
			this.overridePendingTransition(R.anim.slide_in_from_bottom,
					R.anim.original);
			break;
		// 侧边栏
		case R.id.c_linearLayout1:
			// The first menu entry only closes the menu; it does nothing when the main screen is
			// already showing.
			if (!slideMenu.isMainScreenShowing()) {
				slideMenu.closeMenu();// 关闭菜单
			}
			break;

		case R.id.c_linearLayout3:
			startActivity(new Intent(MainActivity.this,
					OtherAppActivity.class));
			break;
		case R.id.c_linearLayout4:
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// FLAG_ACTIVITY_NEW_TASK puts the store page in its own task. A device with no app
			// that handles market: links throws ActivityNotFoundException, which becomes a toast.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(MainActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.c_linearLayout5:
			FeedbackAgent agent = new FeedbackAgent(MainActivity.this);
			agent.startFeedbackActivity();
			break;
		case R.id.c_linearLayout6:

			Intent shopIntent = new Intent(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(SHOP_URL);
			shopIntent.setData(content_url);
			startActivity(shopIntent);
			break;
		case R.id.c_linearLayout7:
			startActivity(new Intent(this, GuanYuActivity.class));
			break;
		case R.id.title_bar_menu_btn:
			// The menu button toggles the menu: it opens when the main screen is showing and
			// closes otherwise.
			if (slideMenu.isMainScreenShowing()) {
				slideMenu.openMenu();
			} else {
				slideMenu.closeMenu();
			}
			break;

		case R.id.main_date_text://日历控件
			// The offsets are passed to showAsDropDown, so the popup appears 10 pixels below the
			// date text with no horizontal shift.
			showPopupWindow(0, 10);
			break;
		default:
			break;
		}
	}
	// 数据库查询和设置显示内容
	private void queryHuangLi(String riqi) {
		// Callers pass the eight-digit yyyyMMdd key, such as 20170305, built in onCreate or
		// OnItemClick.
		String mSql = "select  * from JRJX where RIQI=" + riqi;
		Cursor cur = database.rawQuery(mSql, null);
		// An empty result posts message 0, which shows a failure toast. In that case huangLiList
		// keeps its previous rows and the screen is not changed.
		if (cur != null && cur.getCount() > 0) {
			// Capacity is the row count, so adding every row never grows the list.
			huangLiList = new ArrayList<HuangLiBean>(cur.getCount());
			if (cur.moveToFirst()) {
				do {

					 // Columns are looked up by name on every row. Each value is read as a string
					 // and passed to HuangLiBean in this order.
					 String RIQI=cur.getString(cur.getColumnIndex("RIQI"));
					 String HUANGLI=cur.getString(cur.getColumnIndex("HUANGLI"));
					 String JI=cur.getString(cur.getColumnIndex("JI"));
					 String XIONG=cur.getString(cur.getColumnIndex("XIONG"));
					 String JISHENG=cur.getString(cur.getColumnIndex("JISHENG"));
					 String XIONGSHENG=cur.getString(cur.getColumnIndex("XIONGSHENG"));
					 String SUICI=cur.getString(cur.getColumnIndex("SUICI"));
					 String TAISHENG=cur.getString(cur.getColumnIndex("TAISHENG"));
					 String WUXING=cur.getString(cur.getColumnIndex("WUXING"));
					 String CHONG=cur.getString(cur.getColumnIndex("CHONG"));
					 String BAIJI=cur.getString(cur.getColumnIndex("BAIJI"));
					
					HuangLiBean bean = new HuangLiBean(RIQI,HUANGLI,JI,XIONG,JISHENG,XIONGSHENG,SUICI,TAISHENG,WUXING,CHONG,BAIJI);
					huangLiList.add(bean);
				} while (cur.moveToNext());
			}
			// Only row 0 of huangLiList is shown. Any extra rows for the same date are kept but
			// ignored.
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(0);
		}
		// The cursor is closed whether or not rows were found. The beans hold the String values
		// read above, so nothing reads the cursor after this.
		if (cur != null) {
			cur.close();
		}
	}
	// 按日支显示对应的生肖图片
	private void getShengxiaoTP(String day){
		// day is the day group cut from SUICI by updateDisplay. The first branch character found,
		// in the order tested here, picks the image; a string with none of them leaves the
		// previous image in place.
		if (day.contains("子")) {
			sx.setBackgroundResource(mImageIds[8]);
		}else if (day.contains("丑")) {
			sx.setBackgroundResource(mImageIds[9]);
		}else if (day.contains("寅")) {
			sx.setBackgroundResource(mImageIds[10]);
		}else if (day.contains("卯")) {
			sx.setBackgroundResource(mImageIds[11]);
		}else if (day.contains("辰")) {
			sx.setBackgroundResource(mImageIds[0]);
		}else if (day.contains("巳") || day.contains("已")) {
			sx.setBackgroundResource(mImageIds[1]);
		}else if (day.contains("午")) {
			sx.setBackgroundResource(mImageIds[2]);
		}else if (day.contains("未")) {
			sx.setBackgroundResource(mImageIds[3]);
		}else if (day.contains("申")) {
			sx.setBackgroundResource(mImageIds[4]);
		}else if (day.contains("酉")) {
			sx.setBackgroundResource(mImageIds[5]);
		}else if (day.contains("戌")) {
			sx.setBackgroundResource(mImageIds[6]);
		}else if (day.contains("亥")) {
			sx.setBackgroundResource(mImageIds[7]);
		}
		
	}
	
	   
		// 实例化popupWindow
		public void showPopupWindow(int x, int y) {
			
			// A new layout and PopupWindow are built on every call. calendarTitle, left, right and
			// calendar are rebound to that new layout, which the listeners below then use.
			layout = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(
					R.layout.rilidalog, null);
			calendarTitle = (TextView) layout.findViewById(R.id.calendarCenter);
			left = (ImageButton) layout.findViewById(R.id.calendarLeft);
			right = (ImageButton) layout.findViewById(R.id.calendarRight);
			calendar = (CalendarView) layout.findViewById(R.id.calendar);
			// 创建一个新的PopupWindow
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// 添加背景
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// The empty BitmapDrawable background lets touches outside the window dismiss it.
			// Together with setFocusable, it also lets the back key close the popup.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// 把主布局设置到弹出框内
			popupWindow.setContentView(layout);
			// 设置好参数之后再show
			popupWindow.showAsDropDown(findViewById(R.id.main_date_text), x, y);
			
			// CalendarView reports the shown month as year-month, so a string such as 2017-3
			// becomes the title 2017年3月.
			yearMonth = calendar.getYearAndmonth().split("-");
			calendarTitle.setText(yearMonth[0] + "年" + yearMonth[1] + "月");

			// 回调方法，接受控件的点击时间
			calendar.setOnItemClickListener(new OnItemClickListener() {
				// 控件的点击事件

				@Override
				public void OnItemClick(Date date) {
					
					// Date.toString uses fixed English names in the form EEE MMM dd HH:mm:ss zzz
					// yyyy. With spaces removed, Sun Mar 05 12:00:00 CST 2017 becomes
					// SunMar0512:00:00CST2017. That gives week Sun, month Mar, day 05, and year
					// 2017 from the last four characters.
					String mDate = date.toString().replace(" ", "");
					String mWeek = mDate.substring(0, 3);
					String mMonth = mDate.substring(3, 6);
					String mDay = mDate.substring(6, 8);
					String mYear = mDate.substring(mDate.length() - 4, mDate.length());
					//设置背景
					setBackground(getWeek(mWeek));
					//查询数据库
					database = SQLiteDatabase.openOrCreateDatabase(ImportDB.DB_PATH + "/"
							+ "datahuangli.db", null);
					// The key is 2017 + 03 + 05 = 20170305, the same form onCreate builds. As in
					// onCreate, the database is open only for this call.
					queryHuangLi(mYear+getConvert(mMonth)+mDay);
					database.close();
					// Dropping the reference means the next showPopupWindow call always builds a
					// fresh window.
					popupWindow.dismiss();
					popupWindow = null;					
				}
			});
			// 添加按钮监听
			left.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// clickLeftMonth and clickRightMonth move the calendar and return the new
					// year-month string, which is split the same way as for the first title.
					String[] leftYearMonth =calendar.clickLeftMonth().split("-");
					calendarTitle.setText(leftYearMonth[0] + "年" + leftYearMonth[1] + "月");

				}
			});
			right.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String[] rightYearMonth=calendar.clickRightMonth().split("-");
					calendarTitle.setText(rightYearMonth[0] + "年" + rightYearMonth[1] + "月");
				}
			});

		}

	    /**此方法用于转换Date中的月份**/
		private String getConvert(String month){
			// Expects the three-letter English month from Date.toString; unmatched text falls back
			// to 01.
			String result="01";
			if (month.equals("Jan")) {
				result="01";
			} else if (month.equals("Feb")) {
				result="02";
			} else if (month.equals("Mar")) {				
				result="03";
			} else if (month.equals("Apr")) {				
				result="04";
			} else if (month.equals("May")) {				
				result="05";
			} else if (month.equals("Jun")) {				
				result="06";
			} else if (month.equals("Jul")) {				
				result="07";
			} else if (month.equals("Aug")) {				
				result="08";
			} else if (month.equals("Sep")) {				
				result="09";
			} else if (month.equals("Oct")) {				
				result="10";
			} else if (month.equals("Nov")) {				
				result="11";
			} else if (month.equals("Dec")) {				
				result="12";
			}
			return result;
		}
		/**装换成周几**/
		private int getWeek(String week){
			// Returns 0 for Sun through 6 for Sat, the numbering setBackground expects. Unmatched
			// text gives 0, and so the weekend colours.
			int result=0;
			if (week.equals("Sun")) {
				result=0;
			} else if (week.equals("Mon")) {
				result=1;
			}else if (week.equals("Tue")) {
				result=2;
			}else if (week.equals("Wed")) {
			
				result=3;
			}else if (week.equals("Thu")) {
				result=4;
			}else if (week.equals("Fri")) {
				result=5;
			}else if (week.equals("Sat")) {
				result=6;
			}
		return result;
	}
	
	/**用查询结果更新界面显示**/
	private void updateDisplay() {
		// Only row 0 is read. This runs from handler message 1, which queryHuangLi posts only
		// after filling the list.
		String hl = huangLiList.get(0).getHUANGLI().replace(" ", "");
		
		String week = null;
		String nong = null;
		// In all three accepted lengths the weekday is the last three characters and the lunar
		// text starts at index 15, taking 8, 7 or 9 characters. With 26 characters, nong is 15 to
		// 22 and week is 23 to 25. Any other length leaves both null.
		if (hl.length() == 26) {
			week = hl.substring(23, hl.length());
			nong = hl.substring(15, 23);
		} else if (hl.length() == 25) {
			week = hl.substring(22, hl.length());
			nong = hl.substring(15, 22);
		}else if (hl.length()==27) {
			week = hl.substring(24, hl.length());
			nong = hl.substring(15, 24);
		}
		main_text_nongli.setText("农历" + nong);
		main_text_week.setText(week + "\n" + getWeekTranslate(week));
		String suici = huangLiList.get(0).getSUICI().replace(" ", "");
		String wuxing = huangLiList.get(0).getWUXING();
		// With spaces removed, SUICI is read as three fixed groups of three characters for year,
		// month and day, at 0-2, 3-5 and 6-8. The day group also picks the image in
		// getShengxiaoTP.
		String year = suici.substring(0, 3);
		String month = suici.substring(3, 6);
		String day = suici.substring(6, 9);
		
		main_h_year.setText(year);
		main_h_day.setText(day);
		main_h_month.setText(month);
		main_h_wuxing.setText(wuxing);
		main_yi.setText(huangLiList.get(0).getJI());
		main_ji.setText(huangLiList.get(0).getXIONG());
		tv_jsyy.setText(huangLiList.get(0).getJISHENG());
		tv_pzbj.setText(huangLiList.get(0).getBAIJI());
		tv_taishen.setText(huangLiList.get(0).getTAISHENG());
		tv_zhengchong.setText(huangLiList.get(0).getCHONG());
		tv_ssyj.setText(huangLiList.get(0).getXIONGSHENG());
		// RIQI is yyyyMMdd. For 20170305, riqiDay is 05 and riqiMonth is 03. The leading zero is
		// dropped for display to give 5, and XingZhu receives 2017, 3 and 5 after Integer.valueOf.
		String riqi = huangLiList.get(0).getRIQI().replace(" ", "");
		String riqiDay = riqi.substring(6, 8);
		String riqiMonth=riqi.substring(4, 6);
		String dayTens=riqiDay.substring(0, 1);
		if (dayTens.equals("0")) {
			main_data.setText(riqi.substring(7, 8));
		}else {
			main_data.setText(riqi.substring(6, 8));
		}
		main_xingzuo.setText(xingZhu.getXingzhu(Integer.valueOf(riqi.substring(0, 4)), Integer.valueOf(riqiMonth),Integer.valueOf(riqiDay)));
		getShengxiaoTP(day);
		// The fallback font is applied only when the locale's display name equals this exact
		// string. getDisplayName renders that name in the device's default display language, so
		// the comparison depends on it as well.
		if (getResources().getConfiguration().locale.getDisplayName().equals(
				"中文 (台灣)")) {
			setTypeface(tv_jsyy);
			setTypeface(tv_pzbj);
			setTypeface(tv_taishen);
			setTypeface(tv_zhengchong);
			setTypeface(tv_ssyj);
			setTypeface(main_h_wuxing);
			setTypeface(main_yi);
			setTypeface(main_ji);
			setTypeface(main_data);
			setTypeface(main_h_year);
			setTypeface(main_h_day);
			setTypeface(main_xingzuo);
			setTypeface(main_text_nongli);
			setTypeface(main_text_week);
		}
	}

	/**
	 * Loads the asset font once and reuses it for every later view.
	 */
	private void setTypeface(TextView tv) {
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidSansFallback.ttf");
		}
		tv.setTypeface(typeface);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainActivity");
		MobclickAgent.onResume(this);
		// The flag is re-read on each resume, so once isDeblocking is set the banner is removed
		// the next time this screen returns. Otherwise the banner is set up again on every resume.
		boolean isDeblocking = sharedPreferences.getBoolean("isDeblocking", false);
		if (isDeblocking) {
			adContainer.removeAllViews(); // 移除ViewContainer内的广告条
		} else {
			AdViewGDT.initBanner(this, adContainer);
		}
	}

	protected void onPause() {
		super.onPause();
		// Pairs with onPageStart and onResume above, so page time is counted only while the screen
		// is in front.
		MobclickAgent.onPageEnd("MainActivity");
		MobclickAgent.onPause(this);

	}
	protected void onDestroy() {
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());		
		//广告取消注册广播
		QihooAdAgent.unregisterAdImageDownReceivers();
	};
	
	//监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	            // The first back press sets isQuit and schedules its reset in 2000 ms. A second
	            // press before then finishes the activity and exits the process.
	            if (!isQuit) {
	            	isQuit = true;
	                Toast.makeText(getBaseContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
	                TimerTask task = new TimerTask() {

	                    @Override
	                    public void run() {
	                        // 取消退出
	                    	isQuit = false;
	                    }
	                };
	                timer.schedule(task, 2000);
	            } else {
	                finish();
	                System.exit(0);
	            }
	            }
		// false is returned for every key, including back.
		return false;
	}
	/**
	 * Assigned in onCreate. updateStatus and copyToClipBoard read it, so they must run after that
	 * assignment.
	 */
	private PushAgent mPushAgent;
	/**
	 * Created with the activity on the main thread, so runnables posted to it run there.
	 */
	private Handler pushHandler = new Handler();
	private void printKeyValue(){
		// Does nothing when the launching intent has no extras; otherwise each extra is read with
		// getString by its key.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Set<String> keySet = bundle.keySet();
			Iterator<String> iter = keySet.iterator();

			while (iter.hasNext()) {
				String key = iter.next();
				Object value = bundle.getString(key);
			}
		}
	}
	
	private IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

		@Override
		public void onRegistered(String registrationId) {
			// Posting to pushHandler, which was created with the activity, moves updateStatus onto
			// the main thread.
			pushHandler.post(new Runnable() {
				@Override
				public void run() {
					updateStatus();
				}
			});
		}
	};

	private void updateStatus() {
		// Logs the agent's enabled and registered flags, then hands over to copyToClipBoard.
		String info = String.format("enabled:%s  isRegistered:%s",
				mPushAgent.isEnabled(), mPushAgent.isRegistered());
		Log.e("getRegistrationId", info);

		copyToClipBoard();
	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	private void copyToClipBoard() {
		// The android.content ClipboardManager exists only from API 11, so older devices skip the
		// copy. An empty or null registration id is also skipped, so nothing is copied until the
		// agent reports a non-empty id.
		if (Build.VERSION.SDK_INT >= 11) {
			String deviceToken = mPushAgent.getRegistrationId();
			if (!TextUtils.isEmpty(deviceToken)) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(deviceToken);
			}
		}
}

}
