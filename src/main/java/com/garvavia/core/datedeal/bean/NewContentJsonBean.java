/*
 * Carries one article's fields as strings, plus two lists: its image entries as
 * NewContentChildBean and its playpath strings. Counts such as clickCount stay strings, so callers
 * must parse them. Most fields have a getter and a setter, but commnetnum and newsAbstract can
 * only be set here.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条新闻的正文
 */
public class NewContentJsonBean implements Serializable {

	/**
	 * Kept as a string such as "120"; any caller that does arithmetic must parse it and handle
	 * empty or non-numeric text.
	 */
	private String clickCount;
	/**
	 * Written through setCommnetnum but never read back by this class.
	 */
	private String commnetnum;
	/**
	 * The content string is stored exactly as received; this bean does no escaping or trimming.
	 */
	private String content;
	private String engname;
	private String id;
	private String name;
	private String newsAbstract;
	/**
	 * newsArgs0 to newsArgs5 are six string slots with plain accessors; nothing here assigns them
	 * a meaning.
	 */
	private String newsArgs0;
	private String newsArgs1;
	private String newsArgs2;
	private String newsArgs3;
	private String newsArgs4;
	private String newsArgs5;
	private String newsAttr;
	private String newsOwner;
	private String newsPic;
	private String newsSource;
	private String subTitle;
	private String preTitle;
	private String nodeid;
	private String newsurl;
	private String pubtime;
	/**
	 * Null until setList is called; the setter stores the caller's list itself, so later changes
	 * to that list show through here.
	 */
	private List<NewContentChildBean> list;
	/**
	 * Like list, this is null until set and is not copied.
	 */
	private List<String> playpath;

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public void setCommnetnum(String commnetnum) {
		this.commnetnum = commnetnum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEngname() {
		return engname;
	}

	public void setEngname(String engname) {
		this.engname = engname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}

	public String getNewsArgs0() {
		return newsArgs0;
	}

	public void setNewsArgs0(String newsArgs0) {
		this.newsArgs0 = newsArgs0;
	}

	public String getNewsArgs1() {
		return newsArgs1;
	}

	public void setNewsArgs1(String newsArgs1) {
		this.newsArgs1 = newsArgs1;
	}

	public String getNewsArgs2() {
		return newsArgs2;
	}

	public void setNewsArgs2(String newsArgs2) {
		this.newsArgs2 = newsArgs2;
	}

	public String getNewsArgs3() {
		return newsArgs3;
	}

	public void setNewsArgs3(String newsArgs3) {
		this.newsArgs3 = newsArgs3;
	}

	public String getNewsArgs4() {
		return newsArgs4;
	}

	public void setNewsArgs4(String newsArgs4) {
		this.newsArgs4 = newsArgs4;
	}

	public String getNewsArgs5() {
		return newsArgs5;
	}

	public void setNewsArgs5(String newsArgs5) {
		this.newsArgs5 = newsArgs5;
	}

	public String getNewsAttr() {
		return newsAttr;
	}

	public void setNewsAttr(String newsAttr) {
		this.newsAttr = newsAttr;
	}

	public String getNewsOwner() {
		return newsOwner;
	}

	public void setNewsOwner(String newsOwner) {
		this.newsOwner = newsOwner;
	}

	public String getNewsPic() {
		return newsPic;
	}

	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getPreTitle() {
		return preTitle;
	}

	public void setPreTitle(String preTitle) {
		this.preTitle = preTitle;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getNewsurl() {
		return newsurl;
	}

	public void setNewsurl(String newsurl) {
		this.newsurl = newsurl;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public List<NewContentChildBean> getList() {
		return list;
	}

	public void setList(List<NewContentChildBean> list) {
		this.list = list;
	}

	public List<String> getPlaypath() {
		return playpath;
	}

	public void setPlaypath(List<String> playpath) {
		this.playpath = playpath;
	}
}
