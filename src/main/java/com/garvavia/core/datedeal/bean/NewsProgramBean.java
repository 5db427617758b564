/*
 * Holds one news column as seven String fields, each with a getter and setter. The bean is
 * Serializable, so it can be passed whole between components, and every field stays null until it
 * is set.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 新闻栏目
 */
public class NewsProgramBean implements Serializable {

	private String id;
	private String recordNum;
	private String parentId;
	private String rootId;
	private String name;
	/**
	 * Here the node pictures are one String, while ViewBean keeps them as a List.
	 */
	private String nodePics;
	private String attr;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecordNum() {
		return recordNum;
	}

	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getRootId() {
		return rootId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNodePics() {
		return nodePics;
	}

	public void setNodePics(String nodePics) {
		this.nodePics = nodePics;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}
}
