/*
 * Robolectric tests of the main screen: the almanac row shown for today and for picked days, the
 * calendar popup, the slide menu and the service switch. They also cover the entries that open
 * other screens or the store, and the Taiwan font. Rows are checked against the bundled JRJX table
 * that the app copies into its database directory. Each screen is driven by clicking views and
 * reading back their text, toasts and started intents.
 */
package com.renmevex.roosteryear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renmevex.db.ImportDB;
import com.renmevex.gongju.CalendarView;
import com.renmevex.gongju.SlideMenu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
	/**
	 * Indexed by DAY_OF_WEEK - 1, since Calendar numbers Sunday as 1.
	 */
	private static final String[] WEEK = { "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY",
			"THURSDAY", "FRIDAY", "SATURDAY" };

	/**
	 * Expects every field on the screen to come from today's JRJX row, plus the banner, the
	 * page-start record and the push id on the clipboard.
	 */
	@Test
	public void startShowsTodaysRowWithBannerAnalyticsAndPush() {
		MainActivity activity = main();
		Calendar today = Calendar.getInstance();
		// Opened only after main(), since ImportDB.DB_PATH stays null until copyDatabase has run.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(ImportDB.DB_PATH + "/datahuangli.db",
				null, SQLiteDatabase.OPEN_READONLY);
		Cursor row = db.rawQuery("select HUANGLI, JI, XIONG, SUICI from JRJX where RIQI=?",
				new String[] { new SimpleDateFormat("yyyyMMdd").format(today.getTime()) });
		assertTrue(row.moveToFirst());
		// Spaces are removed first. The lunar label is the text from index 15 up to the last three
		// characters, and those three characters start the weekday label.
		String huangli = row.getString(0).replace(" ", "");
		assertEquals("农历" + huangli.substring(15, huangli.length() - 3),
				text(activity, R.id.main_text_nongli));
		assertEquals(huangli.substring(huangli.length() - 3) + "\n"
				+ WEEK[today.get(Calendar.DAY_OF_WEEK) - 1], text(activity, R.id.main_text_week));
		assertEquals(row.getString(1), text(activity, R.id.main_yi));
		assertEquals(row.getString(2), text(activity, R.id.main_ji));
		// The day label is SUICI from index 6 on.
		assertEquals(row.getString(3).substring(6), text(activity, R.id.main_h_day));
		assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(activity, R.id.main_data));
		row.close();
		db.close();

		// In the default locale TypeFaceUtil leaves the typeface untouched, so it stays null.
		assertNull(((TextView) activity.findViewById(R.id.main_yi)).getTypeface());
		assertTrue(((ViewGroup) activity.findViewById(R.id.banner_adcontainermain)).getChildCount() > 0);
		assertTrue(MobclickAgent.RECORDED.contains("onPageStart MainActivity"));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(PushAgent.getInstance(activity).getRegistrationId(), clipboard.getText().toString());
	}

	/**
	 * The zh-rTW qualifier makes the locale check in TypeFaceUtil pass, so both the first menu
	 * entry's first child and the day's text get the bundled font.
	 */
	@Test
	@Config(qualifiers = "zh-rTW")
	public void aTaiwanLocaleShowsEveryTextInTheBundledFont() {
		MainActivity activity = main();
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/DroidSansFallback.ttf");
		assertEquals(font, ((TextView) ((ViewGroup) activity.findViewById(R.id.c_linearLayout1))
				.getChildAt(0)).getTypeface());
		assertEquals(font, ((TextView) activity.findViewById(R.id.main_yi)).getTypeface());
	}

	/** Opens the calendar from the date, goes to the month and taps the day. */
	private static PopupWindow pick(MainActivity activity, int year, int month, int day) {
		activity.findViewById(R.id.main_date_text).performClick();
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		Calendar now = Calendar.getInstance();
		// Counts the months to go back, with Calendar's months counted from 0. From the third
		// month of a year to the twelfth month of the year before is 12 + 2 + 1 - 12 = 3 clicks.
		int back = (now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) + 1 - month;
		for (int i = 0; i < back; i++) {
			content.findViewById(R.id.calendarLeft).performClick();
		}
		assertEquals(year + "年" + month + "月", text(content, R.id.calendarCenter));
		CalendarView calendar = (CalendarView) content.findViewById(R.id.calendar);
		ListAdapter cells = calendar.getAdapter();
		// after the week row, the days of the month before end where the 1st begins
		int first = 7;
		// If the 1st falls on a Sunday, cell 7 itself holds "1" and the loop does not move.
		while (!cells.getItem(first).equals("1")) {
			first++;
		}
		// Cell first + day - 1 is the wanted day, and CalendarView hands its date to the
		// activity's listener.
		calendar.performItemClick(null, first + day - 1, 0);
		// Runs what the click posted to the main looper before the caller reads the screen.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return popup;
	}

	/**
	 * Checks that one click right and two clicks left land on the next and previous months. It
	 * then checks that a picked weekday fills every almanac field and closes the popup.
	 */
	@Test
	public void calendarChangesMonthAndShowsThePickedDay() {
		MainActivity activity = main();
		activity.findViewById(R.id.main_date_text).performClick();
		View content = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, 1);
		content.findViewById(R.id.calendarRight).performClick();
		assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月",
				text(content, R.id.calendarCenter));
		// Starting from next month, minus two is last month, which the two left clicks reach.
		month.add(Calendar.MONTH, -2);
		content.findViewById(R.id.calendarLeft).performClick();
		content.findViewById(R.id.calendarLeft).performClick();
		assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月",
				text(content, R.id.calendarCenter));

		PopupWindow popup = pick(activity, 2015, 1, 5);
		assertFalse(popup.isShowing());
		assertEquals("5", text(activity, R.id.main_data));
		assertEquals("农历甲午年十一月十五", text(activity, R.id.main_text_nongli));
		assertEquals("星期一\nMONDAY", text(activity, R.id.main_text_week));
		assertEquals("甲午年 丙子月 辛巳日 白蜡金", text(activity, R.id.main_h_year) + " "
				+ text(activity, R.id.main_h_month) + " " + text(activity, R.id.main_h_day) + " "
				+ text(activity, R.id.main_h_wuxing));
		assertEquals("摩羯座", text(activity, R.id.main_yyyymmnn));
		assertEquals("冲(乙亥)猪 煞东", text(activity, R.id.tv_zhengchong));
		assertEquals(R.drawable.xshe, shadowOf(activity.findViewById(R.id.imageview_shengxiao_tp)
				.getBackground()).getCreatedFromResId());
		assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.main_text_week)).getCurrentTextColor());

		// The day before, a Sunday, turns the week label red and gives the lunar panel the red
		// background.
		pick(activity, 2015, 1, 4);
		assertEquals("星期日\nSUNDAY", text(activity, R.id.main_text_week));
		assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.main_text_week)).getCurrentTextColor());
		assertEquals(R.drawable.redbk, shadowOf(activity.findViewById(R.id.main_nongli)
				.getBackground()).getCreatedFromResId());
	}

	/**
	 * The second pick has no JRJX row, so the activity shows the failure toast and keeps the day
	 * picked first.
	 */
	@Test
	public void aDayWithoutARowKeepsTheScreenAndSaysTheQueryFailed() {
		MainActivity activity = main();
		pick(activity, 2015, 1, 5);
		pick(activity, 2014, 12, 31);
		assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
		assertEquals("5", text(activity, R.id.main_data));
	}

	@Test
	public void menuButtonOpensTheMenuAndItsFirstEntryClosesIt() {
		MainActivity activity = main();
		SlideMenu menu = (SlideMenu) activity.findViewById(R.id.slide_menu);
		activity.findViewById(R.id.title_bar_menu_btn).performClick();
		assertFalse(menu.isMainScreenShowing());
		activity.findViewById(R.id.c_linearLayout1).performClick();
		assertTrue(menu.isMainScreenShowing());
		// Two more presses open and close the menu again, ending on the main screen.
		activity.findViewById(R.id.title_bar_menu_btn).performClick();
		activity.findViewById(R.id.title_bar_menu_btn).performClick();
		assertTrue(menu.isMainScreenShowing());
	}

	/**
	 * The switch starts checked and the service is started at launch. Each click stops or starts
	 * the service, and a fresh main() reads the saved state.
	 */
	@Test
	public void switchStartsAndStopsTheServiceAndIsRemembered() {
		MainActivity activity = main();
		ShadowApplication app = shadowOf(activity.getApplication());
		Intent started = app.getNextStartedService();
		assertEquals("com.demo.SERVICE_DEMO", started.getAction());
		// The action resolves to ServiceDemo through the package manager.
		assertEquals(ServiceDemo.class.getName(),
				activity.getPackageManager().resolveService(started, 0).serviceInfo.name);
		ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.mTogBtn);
		assertTrue(toggle.isChecked());

		toggle.performClick();
		assertEquals("com.demo.SERVICE_DEMO", app.getNextStoppedService().getAction());
		// A second activity shows the switch as the click left it.
		assertFalse(((ToggleButton) main().findViewById(R.id.mTogBtn)).isChecked());

		toggle.performClick();
		// Cleared so that the assertion below sees the start made by the new main(), not earlier
		// ones.
		app.clearStartedServices();
		assertTrue(((ToggleButton) main().findViewById(R.id.mTogBtn)).isChecked());
		assertEquals("com.demo.SERVICE_DEMO", app.getNextStartedService().getAction());
	}

	/**
	 * The rate entry opens the app's store page, the shop entry opens a web link, and feedback
	 * only shows a toast.
	 */
	@Test
	public void rateShopAndFeedbackEntries() {
		MainActivity activity = main();
		activity.findViewById(R.id.c_linearLayout4).performClick();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.renmevex.roosteryear", rate.getDataString());
		activity.findViewById(R.id.c_linearLayout6).performClick();
		assertEquals("http://shop.example", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.c_linearLayout5).performClick();
		assertEquals("意见反馈服务暂不可用", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The about page shows the version, and its back button finishes it.
	 */
	@Test
	public void aboutShowsTheVersionAndBackClosesIt() {
		GuanYuActivity about = open(main(), R.id.c_linearLayout7);
		assertEquals("版本号：1.0", text(about, R.id.text_code));
		about.findViewById(R.id.guanyutitle__back).performClick();
		assertTrue(about.isFinishing());
	}

	/**
	 * One back press only shows the confirmation toast, and the activity keeps running.
	 */
	@Test
	public void firstBackPressAsksForASecond() {
		MainActivity activity = main();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	/**
	 * The free page's button opens another app's store page.
	 */
	@Test
	public void freeBuddhaPageOpensTheStoreAndBackClosesIt() {
		MianFeiQingFoActivity page = open(main(), R.id.mianfeiqingfo);
		assertEquals("免费请佛", text(page, R.id.title_name));
		page.findViewById(R.id.bt_mfqf).performClick();
		Intent store = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.android.xh.fsf", store.getDataString());
		page.findViewById(R.id.title__back).performClick();
		assertTrue(page.isFinishing());
	}

	/**
	 * checkActivities(true) makes Robolectric refuse intents that no activity handles, as on a
	 * device without a store, so both store entries fall back to a toast.
	 */
	@Test
	public void withoutAStoreTheStoreEntriesSaySo() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity activity = main();
		activity.findViewById(R.id.c_linearLayout4).performClick();
		assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
		// Reset so that the second assertion cannot pass on the first toast.
		ShadowToast.reset();
		MianFeiQingFoActivity page = start(new Intent(activity, MianFeiQingFoActivity.class));
		page.findViewById(R.id.bt_mfqf).performClick();
		assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
	}
}
