/*
 * Plain data holder for one channel: its id, name, picture path, parent and root ids, record
 * count, a selected flag and a sort order. Implementing Serializable lets it be written with Java
 * serialization, for example into Intent extras.
 */
package com.garvavia.cn.bean;

import java.io.Serializable;

/**
 * 新闻频道
 */
public class ChannelItem implements Serializable {

	/**
	 * The id is an int, while parentId and rootId are kept as strings.
	 */
	private int id;
	private String name;
	private String attr;
	private String nodePics;
	private String parentId;
	private String recordNum;
	private String rootId;
	/**
	 * Stored as an int flag rather than a boolean.
	 */
	private int selected;
	/**
	 * Sort position among the channels.
	 */
	private int orderId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getNodePics() {
		return nodePics;
	}

	public void setNodePics(String nodePics) {
		this.nodePics = nodePics;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getRecordNum() {
		return recordNum;
	}

	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}

	public String getRootId() {
		return rootId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}
