package com.renmevex.roosteryear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app as Android joins it: MainActivity started as the launcher, each other screen started
 * from the intent that a click on it asked for, with the backend stand-in answering the app's
 * own URLs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** Also points the app back at the stand-in after a test that broke the backend. */
	@Before
	public void startBackend() throws IOException {
		BackendServer.start();
	}

	protected static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks the view and starts the activity that the click asked for. */
	protected static <T extends Activity> T open(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		return start(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper while background threads work, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text that the activity handed to the share sheet. */
	protected static String shared(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	/**
	 * Points the app at a server that answers each request whose URI holds failing with a page
	 * that is not the expected JSON, and any other with an empty list, until the next test
	 * starts; the latch opens once it has answered with the broken page.
	 */
	protected static CountDownLatch brokenBackend(final String failing) throws IOException {
		final CountDownLatch answered = new CountDownLatch(1);
		HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		broken.createContext("/", exchange -> {
			boolean fails = exchange.getRequestURI().toString().contains(failing);
			byte[] body = (fails ? "<html>busy</html>" : "[]").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			if (fails) {
				answered.countDown();
			}
		});
		broken.start();
		System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
		return answered;
	}

	/** Waits until the broken backend has answered, then runs what the app posted. */
	protected static void awaitAnswer(CountDownLatch answered) throws InterruptedException {
		assertEquals(true, answered.await(10, TimeUnit.SECONDS));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
