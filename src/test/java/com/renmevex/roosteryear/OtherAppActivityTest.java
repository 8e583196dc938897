/*
 * Checks the recommended-apps page. The list is filled from the server's app list, each row shows
 * a title, a description and an icon that loads later, and clicking a row starts an activity on
 * that app's download link. When the body can't be read as the list, the loading dialog still
 * closes and the list is left with an empty adapter.
 */
package com.renmevex.roosteryear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.renmevex.gongju.CustomDialog;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OtherAppActivityTest extends AppTest {

	@Test
	public void listsTheAppsTheServerListsAndOpensOne() {
		OtherAppActivity page = open(main(), R.id.c_linearLayout3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomDialog);
		final ListView list = (ListView) page.findViewById(R.id.otherreapp_listView1);
		// The adapter is set only once the answer is handled, so it doubles as the signal that
		// loading has ended.
		waitFor(() -> list.getAdapter() != null);
		assertFalse(dialog.isShowing());
		assertEquals(3, list.getAdapter().getCount());
		// Row 1 is the second of the three apps listed.
		final View row = list.getAdapter().getView(1, null, list);
		assertEquals("佛教音乐", text(row, R.id.tuijian_title));
		assertEquals("精选佛教音乐，随时聆听", text(row, R.id.tuijian_desc));
		// Icons are fetched separately from the server's /icons/ path, so the drawable appears
		// later than the text.
		waitFor(() -> ((ImageView) row.findViewById(R.id.tuijian_icon)).getDrawable() != null);
		row.performClick();
		assertEquals("http://fo.app.example/download/app2.apk",
				shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void aBodyThatIsNotTheListClosesTheDialogOnAnEmptyList() throws Exception {
		CountDownLatch answered = brokenBackend("/");
		OtherAppActivity page = open(main(), R.id.c_linearLayout3);
		awaitAnswer(answered);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The adapter is set even on failure, with zero rows rather than none.
		assertEquals(0, ((ListView) page.findViewById(R.id.otherreapp_listView1)).getAdapter().getCount());
	}
}
