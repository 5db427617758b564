/*
 * Holds one home-page news item: titles, picture, abstract, source, ids, publish time, six spare
 * newsArgs fields, a jump URL and a list of AtLastListBean. Fields are declared among the
 * accessors, which Java allows, and their order has no effect. Because the class is Serializable,
 * writing it out needs the atbeanlist list and each AtLastListBean in it to be serializable. No
 * toString is defined, so logging shows only the object identity.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.List;

public class MainJsonBean  implements Serializable {
	private String newsAttr;
	public String getNewsAttr() {
		return newsAttr;
	}
	public void setNewsAttr(String newsAttr) {
		this.newsAttr = newsAttr;
	}
	/**
	 * Declared apart from its accessors, which sit at the end of the class.
	 */
	private String jumpUrl;
	/**
	 * Null until set; the setter stores the list by reference, so later edits to that list show
	 * through the bean.
	 */
	private List<AtLastListBean> atbeanlist;
	public List<AtLastListBean> getAtbeanlist() {
		return atbeanlist;
	}
	public void setAtbeanlist(List<AtLastListBean> atbeanlist) {
		this.atbeanlist = atbeanlist;
	}
	public String getNewsurl() {
		return newsurl;
	}
	public void setNewsurl(String newsurl) {
		this.newsurl = newsurl;
	}
	/**
	 * Declared after its accessors; since no field has an initializer, the placement changes
	 * nothing.
	 */
	private String newsurl;
	private String name;
	
	
	private String newsArgs2;
	private String engname;
	private String newsPic;
	private String newsAbstract;
	/**
	 * clickCount and commnetNum are ints that default to 0, so a bean never given a count reads
	 * the same as one with a real count of zero.
	 */
	private int clickCount;
	private String preTitle;
	private String newsOwner;
	private String newsSource;
	private String nodeid;
	private String pubtime;
	/**
	 * newsArgs0 through newsArgs5 are six generic string slots with no meaning set in this class;
	 * each has its own getter and setter.
	 */
	private String newsArgs5;
	private String subTitle;
	private String newsArgs4;
	private String newsArgs1;
	private String newsArgs0;
	private int commnetNum;
	private String newsArgs3;
	
	/**
	 * The field is spelled cotent, and so are getCotent and setCotent.
	 */
	private String cotent;
	private String id;
	
	public String getNewsArgs2() {
		return newsArgs2;
	}
	public void setNewsArgs2(String newsArgs2) {
		this.newsArgs2 = newsArgs2;
	}
	public String getCotent() {
		return cotent;
	}
	public void setCotent(String cotent) {
		this.cotent = cotent;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	public String getNewsPic() {
		return newsPic;
	}
	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}
	public String getNewsAbstract() {
		return newsAbstract;
	}
	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}
	public int getClickCount() {
		return clickCount;
	}
	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}
	public String getPreTitle() {
		return preTitle;
	}
	public void setPreTitle(String preTitle) {
		this.preTitle = preTitle;
	}
	public String getEngname() {
		return engname;
	}
	public void setEngname(String engname) {
		this.engname = engname;
	}
	public String getNewsOwner() {
		return newsOwner;
	}
	public void setNewsOwner(String newsOwner) {
		this.newsOwner = newsOwner;
	}
	public String getNewsSource() {
		return newsSource;
	}
	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}
	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}
	 
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPubtime() {
		return pubtime;
	}
	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}
	public String getNewsArgs5() {
		return newsArgs5;
	}
	public void setNewsArgs5(String newsArgs5) {
		this.newsArgs5 = newsArgs5;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getNewsArgs4() {
		return newsArgs4;
	}
	public void setNewsArgs4(String newsArgs4) {
		this.newsArgs4 = newsArgs4;
	}
	public String getNewsArgs1() {
		return newsArgs1;
	}
	public void setNewsArgs1(String newsArgs1) {
		this.newsArgs1 = newsArgs1;
	}
	public String getNewsArgs0() {
		return newsArgs0;
	}
	public void setNewsArgs0(String newsArgs0) {
		this.newsArgs0 = newsArgs0;
	}
	public int getCommnetNum() {
		return commnetNum;
	}
	public void setCommnetNum(int commnetNum) {
		this.commnetNum = commnetNum;
	}
	public String getNewsArgs3() {
		return newsArgs3;
	}
	public void setNewsArgs3(String newsArgs3) {
		this.newsArgs3 = newsArgs3;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	
}
