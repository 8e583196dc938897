/*
 * Drives the weekly fortune page in Robolectric. It opens the page from the main screen, picks
 * signs in its endless gallery and checks that each text starts with the current week and that
 * sign. It also checks that the week's texts are fetched once and then read from a cache, and that
 * a failed fetch closes the loading dialog with a toast. The expected prefix is built as
 * BackendServer's week handler builds it: "第", the week number, then "周：".
 */
package com.renmevex.roosteryear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Gallery;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeiZhouYunChenActivityTest extends AppTest {
	private int week;

	@Before
	public void emptyCache() {
		// Deletes the cached objects in the JVM temp dir so every test starts with nothing cached;
		// the fetch-once test counts on this. listFiles gives null while the directory does not
		// exist, hence the null check.
		File[] cached = new File(System.getProperty("java.io.tmpdir"), "objectcache").listFiles();
		for (int i = 0; cached != null && i < cached.length; i++) {
			cached[i].delete();
		}
		Calendar c = Calendar.getInstance();
		// A Monday start changes which week a Sunday falls in, and the assertions expect this
		// numbering.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		week = c.get(Calendar.WEEK_OF_YEAR);
	}

	/** Opens the page from the main screen and waits for its first text, as its dialog makes the user do. */
	private static MeiZhouYunChenActivity openPage() {
		MeiZhouYunChenActivity page = open(main(), R.id.meizhouyunchen);
		final TextView content = (TextView) page.findViewById(R.id.meizhou_conten);
		waitFor(() -> content.length() > 0);
		return page;
	}

	/** Chooses the sign whose image is at that place of the twelve in the gallery. */
	private static String choose(MeiZhouYunChenActivity page, int image) {
		Gallery gallery = (Gallery) page.findViewById(R.id.Gallery02);
		// Rounding down to a multiple of twelve keeps the chosen position's remainder mod 12 equal
		// to image whatever the count is. For a count of 1000: middle 500, 500 - 8 + 12 + 3 = 507,
		// and 507 % 12 = 3, the dog.
		int middle = gallery.getCount() / 2;
		gallery.setSelection(middle - middle % 12 + 12 + image);
		final TextView content = (TextView) page.findViewById(R.id.meizhou_conten);
		// Emptied first so waitFor waits for the newly chosen sign's text instead of passing on
		// the old one.
		content.setText("");
		waitFor(() -> content.length() > 0);
		return content.getText().toString();
	}

	private static long weekRequests() {
		// REQUESTS keeps every URI the server saw in every test, so callers compare counts before
		// and after rather than absolute values.
		return BackendServer.REQUESTS.stream().filter(uri -> uri.contains("/yunshi/week")).count();
	}

	@Test
	public void showsEachChosenSignsTextForThisWeekAndSharesIt() {
		MeiZhouYunChenActivity page = openPage();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// the twelve images run sheep, monkey, rooster, dog, pig, rat ...
		String dog = choose(page, 3);
		assertFalse(dialog.isShowing());
		assertTrue(dog, dog.startsWith("第" + week + "周：属狗"));
		String rat = choose(page, 5);
		assertTrue(rat, rat.startsWith("第" + week + "周：属鼠"));

		page.findViewById(R.id.meizhou_share).performClick();
		// With a two-digit week such as 12, the first seven characters are "第12周：属鼠". The shared
		// text is the page's content, a newline, then the target link, as
		// UMSocialService.openShare joins them.
		assertEquals(rat.substring(0, 7) + "http://fo.app.example/yc/\nhttp://fo.app.example/2016",
				shared(page));
		page.findViewById(R.id.title__back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void theWeekIsFetchedOnceThenReadFromTheCache() {
		long before = weekRequests();
		MeiZhouYunChenActivity page = openPage();
		// The first open fetches and caches the week. The second must get the rooster's text
		// without a second request.
		choose(page, 1);
		page = openPage();
		assertTrue(choose(page, 2).contains("属鸡"));
		assertEquals(before + 1, weekRequests());
	}

	@Test
	public void aServerFailureClosesTheDialogAndSaysSo() throws Exception {
		// awaitAnswer blocks on this latch so the checks run only after the failing answer has
		// come back.
		CountDownLatch answered = brokenBackend("/");
		MeiZhouYunChenActivity page = open(main(), R.id.meizhouyunchen);
		awaitAnswer(answered);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("网络失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) page.findViewById(R.id.meizhou_conten)).getText().toString());
	}
}
