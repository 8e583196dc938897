/*
 * A mutable bean filled through setters. DataHelper.query sets title, content and isLock but not
 * url. The news service sets title, content and url but not isLock. Whichever field a source skips
 * stays null.
 */
package com.renmevex.bean;

/**
 * @ClassName YunShiBean
 * @Description 一条运势或一篇资讯：标题、内容、链接和解锁状态（"true" 为已解锁）
 */
public class YunShiBean {
	private String title;
	private String content;
	private String url;
	private String isLock;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsLock() {
		return isLock;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}
}
