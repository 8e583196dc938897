/*
 * A plain bean for one recommended app. The adapter downloads image as an icon URL and hands url
 * to an ACTION_VIEW intent, so both must be full URLs.
 */
package com.renmevex.gongju;

/**
 * @ClassName TuiJianYingYongModle
 * @Description 一个推荐应用：图标地址、名称、介绍和下载地址
 */
public class TuiJianYingYongModle {
	private String image;
	private String title;
	private String desc;
	private String url;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
