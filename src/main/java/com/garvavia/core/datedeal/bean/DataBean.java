/*
 * Pairs a day string with a xingqi string. LiveDateBean keeps these beans as map values, and
 * Serializable lets that map be serialized.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

public class DataBean implements Serializable{
private String dataday;
private String  xingqi ;

public String getDataday() {
	return dataday;
}
public void setDataday(String dataday) {
	this.dataday = dataday;
}
public String getXingqi() {
	return xingqi;
}
public void setXingqi(String xingqi) {
	this.xingqi = xingqi;
}
@Override
public String toString() {
	return "DataBean [dataday=" + dataday + ", xingqi=" + xingqi + "]";
}

}
