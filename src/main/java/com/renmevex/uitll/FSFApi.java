/*
 * Fetches weekly zodiac fortunes over HTTP on a new thread. Results are delivered through a
 * Handler built on the main looper, so they arrive on the main thread whichever thread created
 * this object. Network failures reach the callback as parse failures, because sendGet turns them
 * into an empty body.
 */
package com.renmevex.uitll;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @ClassName FSFApi
 * @Description 后台接口
 */
public class FSFApi {
	private static final String WEEK_URL = "http://fo.app.example/api/v1/yunshi/week?week=";
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * GET 请求，在调用的线程里执行
	 * 
	 * @return 响应正文；请求失败时为空串
	 */
	public static String sendGet(String url) {
		StringBuilder body = new StringBuilder();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "utf-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line gets its newline back, so the body ends with one, which the JSON
				// parser ignores.
				body.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Also covers HTTP error statuses, since HttpURLConnection throws from getInputStream
			// on them.
			return "";
		}
		return body.toString();
	}

	/**
	 * 取第 week 周十二生肖的运程，成功时回调 ArrayList&lt;String&gt;（0 为鼠 … 11 为猪）
	 */
	public void getWeekYunChen(final int week, final ApiCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// For week 3 the request asks for week=3. If the request failed, the empty body
				// makes the JSONArray constructor throw, and onFailure receives content "".
				final String body = sendGet(WEEK_URL + week);
				try {
					JSONArray array = new JSONArray(body);
					final ArrayList<String> contents = new ArrayList<String>();
					for (int i = 0; i < array.length(); i++) {
						contents.add(array.getString(i));
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(contents);
						}
					});
				} catch (final JSONException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(e, body);
						}
					});
				}
			}
		}).start();
	}
}
