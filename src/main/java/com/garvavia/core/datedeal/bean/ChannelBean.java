/*
 * Holds one video channel: its id, name, picture, three stream addresses and an integer type.
 * Implementing Serializable allows the whole object to be written out, for example into an Intent
 * extra.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 视频数据list的bean
 */
public class ChannelBean implements Serializable {

	/**
	 * The field is capitalised Id, while its accessors are named getId and setId.
	 */
	private String Id;
	private String name;
	private String addresshttpURL;
	private String addresstrtmpURL;
	private String addressHLSURL;
	private String channelPic; 
	/**
	 * Defaults to 0 when never set.
	 */
	private int type;
	
	public String getAddressHLSURL() {
		return addressHLSURL;
	}
	
	public void setAddressHLSURL(String addressHLSURL) {
		this.addressHLSURL = addressHLSURL;
	}

	public String getChannelPic() {
		return channelPic;
	}

	public void setChannelPic(String channelPic) {
		this.channelPic = channelPic;
	}

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddresshttpURL() {
		return addresshttpURL;
	}
	public void setAddresshttpURL(String addresshttpURL) {
		this.addresshttpURL = addresshttpURL;
	}
	public String getAddresstrtmpURL() {
		return addresstrtmpURL;
	}
	public void setAddresstrtmpURL(String addresstrtmpURL) {
		this.addresstrtmpURL = addresstrtmpURL;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
 
	/**
	 * Lists all seven fields by name.
	 */
	@Override
	public String toString() {
		return "ChannelBean [Id=" + Id + ", name=" + name + ", addresshttpURL="
				+ addresshttpURL + ", addresstrtmpURL=" + addresstrtmpURL
				+ ", addressHLSURL=" + addressHLSURL + ", channelPic="
				+ channelPic + ", type=" + type + "]";
	}

}
