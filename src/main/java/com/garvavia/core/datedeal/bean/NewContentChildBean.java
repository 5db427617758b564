/*
 * One image entry in a news article: id, picture path, caption and owning news id. newsId can be
 * set but has no getter here.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 新闻正文里的一张图片
 */
public class NewContentChildBean implements Serializable {

	private String desc;
	private String id;
	private String newsId;
	private String picPath;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}
