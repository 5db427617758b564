/*
 * Holds one topic: text fields for title, time, image path and subtitle, plus two int counters. It
 * is Serializable so it can travel between components.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 专题
 */
public class SubjectBean implements Serializable {

	private String title;
	private String time;
	private String imgPath;
	private String subtitle;
	/**
	 * The int fields start at 0 rather than null, so an unset id cannot be told apart from an id
	 * of 0.
	 */
	private int totalNum;
	private int id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
