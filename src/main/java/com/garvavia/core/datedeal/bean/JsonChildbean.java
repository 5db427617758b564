/*
 * Holds one ad entry from the sample, with underscore names: type, path, title and play length,
 * all as strings.
 */
package com.garvavia.core.datedeal.bean;

public class JsonChildbean {
	/**
	 * 首页广告
	 * {"play_control":"1","play_where":"1","totle_type":"1",
		"playType":[{"playPath":"sss","playTimeLong":"2","playTitle":"heiheihei",
		"playTypeChild":"1"}]
	 */
	
	private String play_type_child;
	private String  play_path;
	private String play_title;
	/**
	 * Keeps the length as text such as "2", so callers must parse it before using it as a number.
	 */
	private String play_timelong;
	
	/**
	 * No toString is defined, so printing a list of these shows only object identities.
	 */
	public String getPlay_type_child() {
		return play_type_child;
	}
	public void setPlay_type_child(String play_type_child) {
		this.play_type_child = play_type_child;
	}
	public String getPlay_path() {
		return play_path;
	}
	public void setPlay_path(String play_path) {
		this.play_path = play_path;
	}
	public String getPlay_title() {
		return play_title;
	}
	public void setPlay_title(String play_title) {
		this.play_title = play_title;
	}
	public String getPlay_timelong() {
		return play_timelong;
	}
	public void setPlay_timelong(String play_timelong) {
		this.play_timelong = play_timelong;
	}

}
