/*
 * Serializable holder for one record's install and spread counts, status, site id and user uuid
 * and name, with plain getters and setters and a toString that prints every field. The two counts
 * are kept as Strings and never parsed, while site_id is an int.
 */
package com.garvavia.cn.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing fields changes it.
 */
public class CodeBean implements Serializable{

	private String install_count;
	private int site_id;
	private String spread_count;
	private String status;
	private String user_uuid;
	private String user_name;
	
	
	
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getInstall_count() {
		return install_count;
	}
	public void setInstall_count(String install_count) {
		this.install_count = install_count;
	}
	public String getSpread_count() {
		return spread_count;
	}
	public void setSpread_count(String spread_count) {
		this.spread_count = spread_count;
	}
	public int getSite_id() {
		return site_id;
	}
	public void setSite_id(int site_id) {
		this.site_id = site_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUser_uuid() {
		return user_uuid;
	}
	public void setUser_uuid(String user_uuid) {
		this.user_uuid = user_uuid;
	}
	
	
	@Override
	public String toString() {
		// Lists all six fields in a fixed order, with null Strings printed as "null".
		return "CodeBean [site_id=" + site_id + ", status=" + status
				+ ", user_uuid=" + user_uuid + ", install_count="
				+ install_count + ", spread_count=" + spread_count
				+ ", user_name=" + user_name + "]";
	}
	
	
	
	
	
}
