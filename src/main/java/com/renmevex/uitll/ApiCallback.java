package com.renmevex.uitll;

/**
 * @ClassName ApiCallback
 * @Description 后台接口的结果，在主线程回调
 */
public interface ApiCallback {

	void onSuccess(Object object);

	/**
	 * @param content 后台返回的正文，没有时为空串
	 */
	void onFailure(Throwable error, String content);
}
