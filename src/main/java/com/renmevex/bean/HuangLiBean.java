/*
 * An immutable holder for one almanac day: eleven strings are set once through the constructor and
 * exposed only through getters, with no setters.
 */
package com.renmevex.bean;

/**
 * @ClassName HuangLiBean
 * @Description 黄历库 JRJX 表中某一天的一行
 */
public class HuangLiBean {
	/**
	 * Each field carries the name of a JRJX column; for example, RIQI is the yyyyMMdd day that the
	 * test queries by.
	 */
	private String RIQI;
	private String HUANGLI;
	private String JI;
	private String XIONG;
	private String JISHENG;
	private String XIONGSHENG;
	private String SUICI;
	private String TAISHENG;
	private String WUXING;
	private String CHONG;
	private String BAIJI;

	/**
	 * All parameters are strings taken by position, so callers must pass the columns in exactly
	 * this order; the compiler cannot catch two swapped arguments.
	 */
	public HuangLiBean(String RIQI, String HUANGLI, String JI, String XIONG,
			String JISHENG, String XIONGSHENG, String SUICI, String TAISHENG,
			String WUXING, String CHONG, String BAIJI) {
		this.RIQI = RIQI;
		this.HUANGLI = HUANGLI;
		this.JI = JI;
		this.XIONG = XIONG;
		this.JISHENG = JISHENG;
		this.XIONGSHENG = XIONGSHENG;
		this.SUICI = SUICI;
		this.TAISHENG = TAISHENG;
		this.WUXING = WUXING;
		this.CHONG = CHONG;
		this.BAIJI = BAIJI;
	}

	public String getRIQI() {
		return RIQI;
	}

	public String getHUANGLI() {
		return HUANGLI;
	}

	public String getJI() {
		return JI;
	}

	public String getXIONG() {
		return XIONG;
	}

	public String getJISHENG() {
		return JISHENG;
	}

	public String getXIONGSHENG() {
		return XIONGSHENG;
	}

	public String getSUICI() {
		return SUICI;
	}

	public String getTAISHENG() {
		return TAISHENG;
	}

	public String getWUXING() {
		return WUXING;
	}

	public String getCHONG() {
		return CHONG;
	}

	public String getBAIJI() {
		return BAIJI;
	}
}
