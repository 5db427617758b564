/*
 * One item's details (name, publish time, director and content text) plus lists of pics and
 * playurls. It is Serializable so ShowPutDitailActivity can pass it in an Intent extra under BEAN.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 节目详情
 */
public class DetialBean implements Serializable {

	private String name;
	private String pubtime;
	private String director;
	private String content;
	/**
	 * Both lists are declared as ArrayList, which is Serializable, so the whole bean can travel in
	 * an Intent extra.
	 */
	private ArrayList<String> pics;
	private ArrayList<String> playurls;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<String> getPics() {
		return pics;
	}

	public void setPics(ArrayList<String> pics) {
		this.pics = pics;
	}

	public ArrayList<String> getPlayurls() {
		return playurls;
	}

	public void setPlayurls(ArrayList<String> playurls) {
		this.playurls = playurls;
	}
}
