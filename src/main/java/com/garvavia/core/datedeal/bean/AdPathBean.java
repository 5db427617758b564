/*
 * Holds one entry of the pop-up ad list. Every value, including the play duration, is kept as a
 * string.
 */
package com.garvavia.core.datedeal.bean;

public class AdPathBean {
/**
 * 首页弹出广告
 * {"play_control":"1","play_where":"1","totle_type":"1",
	"playType":[{"playPath":"sss","playTimeLong":"2","playTitle":"heiheihei",
	"playTypeChild":"1"}]
 */
	private String playPath;
	/**
	 * Kept as text, as in the sample where the duration is "2", so callers must parse it before
	 * doing arithmetic.
	 */
	private String playTimeLong;
	private String playTitle;
	private String playTypeChild;
	/**
	 * Lists all four fields by name.
	 */
	@Override
	public String toString() {
		return "AdPathBean [playPath=" + playPath + ", playTimeLong="
				+ playTimeLong + ", playTitle=" + playTitle
				+ ", playTypeChild=" + playTypeChild + "]";
	}
	public String getPlayPath() {
		return playPath;
	}
	public void setPlayPath(String playPath) {
		this.playPath = playPath;
	}
	public String getPlayTimeLong() {
		return playTimeLong;
	}
	public void setPlayTimeLong(String playTimeLong) {
		this.playTimeLong = playTimeLong;
	}
	public String getPlayTitle() {
		return playTitle;
	}
	public void setPlayTitle(String playTitle) {
		this.playTitle = playTitle;
	}
	public String getPlayTypeChild() {
		return playTypeChild;
	}
	public void setPlayTypeChild(String playTypeChild) {
		this.playTypeChild = playTypeChild;
	}
	
}
