/*
 * Holds one ad's fields as strings and its URLs as lists. The ad URL can be set either as a list
 * or as a single string, which is wrapped in a one-element list.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 开屏广告：一条广告与它的图片地址
 */
public class AdBean implements Serializable {

	private String id;
	private String name;
	private String pubStatus;
	private String startTime;
	private String endTime;
	private String adType;
	/**
	 * Holds either the list given to setAdurl(List) or a one-element list built by
	 * setAdurl(String).
	 */
	private List<String> adurl;
	private List<String> largePicurl;
	private List<String> smallPicurl;
	private List<String> middlePicurl;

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

	public void setPubStatus(String pubStatus) {
		this.pubStatus = pubStatus;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public List<String> getAdurl() {
		return adurl;
	}

	public void setAdurl(List<String> adurl) {
		this.adurl = adurl;
	}

	public void setLargePicurl(List<String> largePicurl) {
		this.largePicurl = largePicurl;
	}

	public void setSmallPicurl(List<String> smallPicurl) {
		this.smallPicurl = smallPicurl;
	}

	public List<String> getMiddlePicurl() {
		return middlePicurl;
	}

	public void setMiddlePicurl(List<String> middlePicurl) {
		this.middlePicurl = middlePicurl;
	}

	public void setAdurl(String adurl) {
		// singletonList is fixed-size and immutable, so adding to the list returned by getAdurl
		// throws. A null string leaves adurl null.
		this.adurl = adurl == null ? null : Collections.singletonList(adurl);
	}

}
