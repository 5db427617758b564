/*
 * One programme entry holding id, name, type, start and end times and an M3U8 value, all as
 * strings. The end time can be set but has no getter here.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 节目单里的一个节目
 */
public class DateDealBillChild implements Serializable {

	private String id;
	private String name;
	private String startTime;
	private String endTime;
	private String type;
	/**
	 * The field and its accessors keep the upper-case name M3U8, unlike the other fields.
	 */
	private String M3U8;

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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getM3U8() {
		return M3U8;
	}

	public void setM3U8(String M3U8) {
		this.M3U8 = M3U8;
	}
}
