/*
 * Holds a node id and a map from string keys to DataBean values. Serializing it needs the map
 * implementation to be serializable too.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 直播节目单集合bean
 */
public class LiveDateBean  implements Serializable{
            /**
             * Stored by reference through setDate, and null until set.
             */
            private  Map<String, DataBean> date;
            private String nodeid;
            
	public Map<String, DataBean> getDate() {
		return date;
	}
	public void setDate(Map<String, DataBean> date) {
		this.date = date;
	}
	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}
	@Override
	public String toString() {
		return "LiveDateBean [date=" + date + ", nodeid=" + nodeid + "]";
	}
	public void getDate(String xingqi) { 
	}
	 
}
