/*
 * Tests the Rooster-year fortune page for the dog sign. Its 24 database rows under key "10" fill a
 * summary and three expandable lists; only one list shows at a time, and each keeps a single group
 * open. Locked entries unlock one at a time by sharing, or all together by an Alipay or WeChat
 * payment. A payment also sets the "isDeblocking" preference and removes the ad banners. The
 * payment classes keep their paid flags in static fields, so the @After resets them to keep later
 * tests unpaid.
 */
package com.renmevex.roosteryear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alipay.client.AlipayClient;
import com.renmevex.bean.YunShiBean;
import com.renmevex.db.DataHelper;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class YangNianYunChenMainActivityTest extends AppTest {
	/**
	 * Filled only while this test is registered with EventBus, from the exceptions EventBus
	 * reports as thrown by subscribers.
	 */
	private final List<Throwable> subscriberFailures = new ArrayList<Throwable>();

	@Subscribe
	public void onSubscriberFailure(SubscriberExceptionEvent event) {
		subscriberFailures.add(event.throwable);
	}

	@After
	public void unpaid() {
		AlipayClient.setPaid(false);
		WXAPIFactory.setPaid(false);
	}

	/** Opens the page from the main screen; it starts on the dog, whose entries are key 10. */
	private static YangNianYunChenMainActivity openPage() {
		YangNianYunChenMainActivity page = open(main(), R.id.yangnianyunchen);
		waitFor(() -> text(page, R.id.cnyc_title).length() > 0);
		return page;
	}

	/** Clicks the block and gives its list. */
	private static ExpandableListView list(YangNianYunChenMainActivity page, int block, int list) {
		page.findViewById(block).performClick();
		waitFor(() -> true);
		return (ExpandableListView) page.findViewById(list);
	}

	private static boolean unlocked(ExpandableListView list, int group) {
		// An entry counts as unlocked when its first child shows linear_off and hides linear_on;
		// locked entries show the reverse.
		View child = list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
		return child.findViewById(R.id.linear_off).getVisibility() == View.VISIBLE
				&& child.findViewById(R.id.linear_on).getVisibility() == View.GONE;
	}

	/** Taps 解锁 on the entry and gives the dialog that asks how. */
	private static Dialog unlock(ExpandableListView list, int group) {
		View child = list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
		child.findViewById(R.id.adapter_zi_js).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aSignsEntriesFillTheSummaryAndThreeListsWithOneGroupOpen() {
		YangNianYunChenMainActivity page = openPage();
		assertEquals("属狗鸡年运势", text(page, R.id.cnyc_title));
		assertEquals("属狗的朋友鸡年整体运势平稳，宜量力而行。", text(page, R.id.tv_adapter_zi_tv));
		// The three lists below hold 5, 6 and 12 groups of these rows.
		assertEquals(24, new DataHelper(page).query("10").size());

		ExpandableListView first = list(page, R.id.ynyc_lineartwo, R.id.ynyc_listView2_main);
		assertEquals(View.VISIBLE, first.getVisibility());
		// Opening a list hides the summary block.
		assertEquals(View.GONE, page.findViewById(R.id.ynyc_linearcnyc_).getVisibility());
		ExpandableListAdapter adapter = first.getExpandableListAdapter();
		assertEquals(5, adapter.getGroupCount());
		assertEquals("事业运", text(adapter.getGroupView(0, false, null, first), R.id.ynyc_adapter_text));
		// Group 0 starts unlocked and group 1 locked.
		assertTrue(unlocked(first, 0));
		assertFalse(unlocked(first, 1));
		first.expandGroup(0);
		first.expandGroup(3);
		// Expanding group 3 collapsed group 0, so at most one group is open.
		assertFalse(first.isGroupExpanded(0));
		assertTrue(first.isGroupExpanded(3));

		ExpandableListView second = list(page, R.id.ynyc_linearfour, R.id.ynyc_listView4_main);
		assertEquals(6, second.getExpandableListAdapter().getGroupCount());
		// Showing the second list hid the first; the third hides the second in turn.
		assertEquals(View.GONE, first.getVisibility());
		ExpandableListView third = list(page, R.id.ynyc_linearthree, R.id.ynyc_listView3_main);
		assertEquals(12, third.getExpandableListAdapter().getGroupCount());
		assertEquals("腊月运程", text(third.getExpandableListAdapter().getGroupView(11, false, null, third),
				R.id.ynyc_adapter_text));
		assertFalse(unlocked(third, 0));
		assertEquals(View.GONE, second.getVisibility());
	}

	@Test
	public void aDatabaseFailureClosesTheDialogAndSaysWhy() {
		new DataHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.execSQL("DROP TABLE yunshi");
		open(main(), R.id.yangnianyunchen);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("no such table"));
	}

	@Test
	public void sharingUnlocksThatEntryForGood() {
		EventBus.getDefault().register(this);
		YangNianYunChenMainActivity page = openPage();
		// Group 1 of the first list is database row 2. Sharing it must set that row's lock field
		// to "true", the value every unlocked row holds after payment.
		Dialog how = unlock(list(page, R.id.ynyc_lineartwo, R.id.ynyc_listView2_main), 1);
		how.findViewById(R.id.btn_shera).performClick();
		assertTrue(shared(page).startsWith("财运\n今年财运"));
		YunShiBean entry = new DataHelper(page).query("10").get(2);
		assertEquals("财运", entry.getTitle());
		assertEquals("true", entry.getIsLock());

		// The page is reopened so the unlock is read back from the database. Group 2 stays locked
		// because only the shared entry changed.
		page = openPage();
		ExpandableListView first = list(page, R.id.ynyc_lineartwo, R.id.ynyc_listView2_main);
		assertTrue(unlocked(first, 1));
		assertFalse(unlocked(first, 2));
		EventBus.getDefault().unregister(this);
		// An empty list means no subscriber threw while the share was handled.
		assertEquals("[]", subscriberFailures.toString());
	}

	@Test
	public void payingUnlocksEverythingAndTheBannersGo() {
		YangNianYunChenMainActivity page = openPage();
		unlock(list(page, R.id.ynyc_lineartwo, R.id.ynyc_listView2_main), 2)
				.findViewById(R.id.btn_zf).performClick();
		Dialog pay = ShadowDialog.getLatestDialog();
		pay.findViewById(R.id.btn_mm).performClick();
		// With nothing paid, this button answers at once with the unfinished-payment toast.
		assertEquals("交易未完成", ShadowToast.getTextOfLatestToast());
		// Cleared so the next waitFor sees a new toast from the Alipay attempt, not this one.
		ShadowToast.reset();
		pay.findViewById(R.id.radio2).performClick();
		pay.findViewById(R.id.btn_zfb).performClick();
		waitFor(() -> "交易未完成".equals(ShadowToast.getTextOfLatestToast()));
		// A refused payment leaves the entry locked.
		assertEquals("false", new DataHelper(page).query("10").get(3).getIsLock());

		// AlipayClient.pay now answers 9000 instead of 6001.
		AlipayClient.setPaid(true);
		pay.findViewById(R.id.btn_zfb).performClick();
		// The preference is written once the payment is handled, so waiting for it means every row
		// has been unlocked.
		waitFor(() -> page.getSharedPreferences("deblocking", Context.MODE_PRIVATE)
				.getBoolean("isDeblocking", false));
		for (YunShiBean entry : new DataHelper(page).query("10")) {
			assertEquals("true", entry.getIsLock());
		}
		// The main screen's banner container is emptied as well as the reopened page's.
		assertEquals(0, ((ViewGroup) main().findViewById(R.id.banner_adcontainermain)).getChildCount());
		YangNianYunChenMainActivity again = openPage();
		assertEquals(0, ((ViewGroup) again.findViewById(R.id.banner_adcontainer)).getChildCount());
		// Group 5 of the monthly list is unlocked without being shared.
		assertTrue(unlocked(list(again, R.id.ynyc_linearthree, R.id.ynyc_listView3_main), 5));
	}

	@Test
	public void aWeChatPaymentUnlocksEverythingToo() {
		// Set before the page opens. The WeChat API's pay answers true only while paid and after
		// registerApp has been called on it.
		WXAPIFactory.setPaid(true);
		YangNianYunChenMainActivity page = openPage();
		unlock(list(page, R.id.ynyc_linearfour, R.id.ynyc_listView4_main), 0)
				.findViewById(R.id.btn_zf).performClick();
		// The same button that gave the unfinished-payment toast in the test above now succeeds,
		// because WeChat answers paid.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_mm).performClick();
		waitFor(() -> page.getSharedPreferences("deblocking", Context.MODE_PRIVATE)
				.getBoolean("isDeblocking", false));
		for (YunShiBean entry : new DataHelper(page).query("10")) {
			assertEquals("true", entry.getIsLock());
		}
	}
}
