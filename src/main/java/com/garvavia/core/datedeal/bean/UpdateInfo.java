/*
 * Holds the latest version record read from the server: version, description and download url, all
 * as strings. It is Serializable, and every field stays null until it is set.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 服务器上的最新版本
 */
public class UpdateInfo implements Serializable {

	private String version;
	private String description;
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
