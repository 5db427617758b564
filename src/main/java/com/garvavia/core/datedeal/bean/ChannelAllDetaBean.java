/*
 * Groups a list of ChannelBean entries under one category id and name. The channels list stays
 * null until setChannels is called and is stored as passed, not copied.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播频道分类与它的频道
 */
public class ChannelAllDetaBean implements Serializable {

	private String id;
	private String name;
	private List<ChannelBean> channels;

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

	public List<ChannelBean> getChannels() {
		return channels;
	}

	public void setChannels(List<ChannelBean> channels) {
		this.channels = channels;
	}
}
