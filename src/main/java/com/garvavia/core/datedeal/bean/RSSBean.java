/*
 * Holds one draft report: its title, author, content and time as text, a data file path and a list
 * of strings. It is Serializable, and every field stays null until it is set.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条爆料的草稿
 */
public class RSSBean implements Serializable {

	private String title;
	private String author;
	private String content;
	private String datetime;
	private String dataXmlPath;
	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * through this bean.
	 */
	private List<String> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getDataXmlPath() {
		return dataXmlPath;
	}

	public void setDataXmlPath(String dataXmlPath) {
		this.dataXmlPath = dataXmlPath;
	}

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
}
