/*
 * Holds a column's name, attr and news_arg4 strings and two lists, address and imageurl.
 * ShowPutDitailActivity reads only the first address, as the XML to download.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 爆料栏目
 */
public class ListTitleBean implements Serializable {

	private String name;
	private String attr;
	private String news_arg4;
	/**
	 * Null until setAddress is called; the setter stores the caller's list itself.
	 */
	private ArrayList<String> address;
	private ArrayList<String> imageurl;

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

	public void setNews_arg4(String news_arg4) {
		this.news_arg4 = news_arg4;
	}

	public ArrayList<String> getAddress() {
		return address;
	}

	public void setAddress(ArrayList<String> address) {
		this.address = address;
	}

	public void setImageurl(ArrayList<String> imageurl) {
		this.imageurl = imageurl;
	}
}
