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

	public String getimage() {
		return image;
	}

	public void setimage(String image) {
		this.image = image;
	}

	public String gettitle() {
		return title;
	}

	public void settitle(String title) {
		this.title = title;
	}

	public String getdesc() {
		return desc;
	}

	public void setdesc(String desc) {
		this.desc = desc;
	}

	public String geturl() {
		return url;
	}

	public void seturl(String url) {
		this.url = url;
	}
}
