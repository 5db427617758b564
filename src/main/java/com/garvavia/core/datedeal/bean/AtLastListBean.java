/*
 * Plain data for one image, with a toString that flattens all four fields into a single string.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 图集里的一张图片
 */
public class AtLastListBean implements Serializable {

	private String id;
	private String picPath;
	private String desc;
	private String newsID;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

	/**
	 * The form that DBOperate.getlistStr stores and DBOperate.getList splits again.
	 */
	@Override
	public String toString() {
		// Fields are written as key=value pairs joined by commas and ended by |, for example
		// id=1,picPath=a.jpg,desc=x,newsID=9|. Null fields print as the text null.
		return "id=" + id + ",picPath=" + picPath + ",desc=" + desc + ",newsID=" + newsID + "|";
	}

}
