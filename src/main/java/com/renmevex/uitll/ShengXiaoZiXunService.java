/*
 * Turns one page of the news endpoint's JSON array into YunShiBean items with title, content and
 * url, leaving isLock null.
 */
package com.renmevex.uitll;

import com.renmevex.bean.YunShiBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ShengXiaoZiXunService
 * @Description 生肖资讯接口，在调用的线程里执行
 */
public class ShengXiaoZiXunService {
	private static final String URL = "http://fo.app.example/api/v1/zixun?page=";

	/**
	 * 第 page 页的资讯：标题、HTML 正文和链接；最后一页之后为空表
	 * 
	 * @throws JSONException 请求失败或返回的不是资讯列表
	 */
	public static List<YunShiBean> shengXiaoZiXunService(String page) throws JSONException {
		// sendGet returns an empty string on a failed request, and JSONArray rejects it; that is
		// how a network failure becomes the JSONException.
		JSONArray array = new JSONArray(FSFApi.sendGet(URL + page));
		List<YunShiBean> list = new ArrayList<YunShiBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			YunShiBean bean = new YunShiBean();
			// getString throws when a key is missing, so one incomplete item fails the whole page.
			bean.setTitle(object.getString("title"));
			bean.setContent(object.getString("content"));
			bean.setUrl(object.getString("url"));
			list.add(bean);
		}
		return list;
	}
}
