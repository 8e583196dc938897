/*
 * Tests the zodiac article list and its article page. The first load fills the list with pages one
 * to three of the server's articles. Reaching the last row while the scroll is idle loads the next
 * page. With no network the page shows a toast and sets no adapter, and a failed third page closes
 * the dialog and leaves the list empty. An opened article shows its HTML, shares its title and
 * link, and closes.
 */
package com.renmevex.roosteryear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.renmevex.bean.YunShiBean;
import com.renmevex.gongju.ListViewCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShenXiaoZiXunActivityTest extends AppTest {

	private static ListViewCompat openList(ShenXiaoZiXunActivity page) {
		final ListViewCompat list = (ListViewCompat) page.findViewById(R.id.sxyun_listView1);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void firstLoadShowsPagesOneToThreeAndTheEndOfTheListLoadsMore() {
		ShenXiaoZiXunActivity page = open(main(), R.id.shenxiaozixun);
		final ListViewCompat list = openList(page);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Three pages of BackendServer.PAGE_SIZE 3 give 9 rows.
		assertEquals(9, list.getCount());
		assertEquals("属鼠人的性格特点", ((YunShiBean) list.getItemAtPosition(1)).getTitle());
		assertEquals("属羊人的健康提醒", ((YunShiBean) list.getItemAtPosition(8)).getTitle());

		list.setSelection(8);
		waitFor(() -> list.getLastVisiblePosition() == 8);
		// No real scrolling happens here, so the idle state is reported to the list by hand once
		// row 8 is the last visible.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Page four adds only two rows, 9 + 2 = 11, because the last page is short.
		waitFor(() -> list.getCount() == 11);
		assertEquals("属狗人的犯太岁化解", ((YunShiBean) list.getItemAtPosition(10)).getTitle());
	}

	@Test
	public void withoutANetworkItSaysSo() {
		ConnectivityManager manager = (ConnectivityManager) main()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the page give up before fetching anything.
		shadowOf(manager).setActiveNetworkInfo(null);
		ShenXiaoZiXunActivity page = open(main(), R.id.shenxiaozixun);
		assertEquals("网络失败", ShadowToast.getTextOfLatestToast());
		assertNull(((ListViewCompat) page.findViewById(R.id.sxyun_listView1)).getAdapter());
	}

	@Test
	public void aFailedFetchDuringTheFirstLoadClosesTheDialogAndSaysSo() throws Exception {
		// Only the third page's fetch fails. The test expects the list to stay empty anyway, since
		// the first load shows rows only when all three pages arrive.
		brokenBackend("page=3");
		ShenXiaoZiXunActivity page = open(main(), R.id.shenxiaozixun);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("网络失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListViewCompat) page.findViewById(R.id.sxyun_listView1)).getCount());
	}

	@Test
	public void anArticleShowsItsHtmlSharesAndCloses() {
		ShenXiaoZiXunActivity page = open(main(), R.id.shenxiaozixun);
		ListViewCompat list = openList(page);
		// Position 2 is the ox article, the row after the rat one at 1, and it opens zixun/3.html.
		list.performItemClick(null, 2, 2);
		ShengXiaoContenActivity article = start(shadowOf(page).getNextStartedActivity());
		WebView web = (WebView) article.findViewById(R.id.webView1);
		assertEquals("<h3>属牛人的幸运数字</h3><p>属牛人的幸运数字，仅供参考。</p>",
				shadowOf(web).getLastLoadDataWithBaseURL().data);
		article.findViewById(R.id.tv_zx_share).performClick();
		// The shared text begins with the title, a space and the article link.
		assertTrue(shared(article).startsWith("属牛人的幸运数字 http://fo.app.example/zixun/3.html"));
		article.findViewById(R.id.sx_contenttitle__back).performClick();
		assertTrue(article.isFinishing());
	}
}
