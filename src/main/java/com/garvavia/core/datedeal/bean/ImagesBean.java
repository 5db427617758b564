/*
 * An image path and title plus a list of nested ImagesBean entries, so one bean can hold further
 * images beneath it.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题图片
 */
public class ImagesBean implements Serializable {

	private String imgPath;
	private String title;
	/**
	 * Starts as an empty list, not null, until setList replaces it.
	 */
	private List<ImagesBean> list = new ArrayList<ImagesBean>();

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ImagesBean> getList() {
		return list;
	}

	public void setList(List<ImagesBean> list) {
		this.list = list;
	}
}
