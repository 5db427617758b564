/*
 * Holds one menu icon's name, picture and URL strings plus an int status; chanlStatus can be set
 * but has no getter here.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 左侧菜单的一个图标
 */
public class IconBean implements Serializable {

	private String name;
	private String menuPic;
	private String menuUrl;
	private int chanlStatus;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMenuPic() {
		return menuPic;
	}

	public void setMenuPic(String menuPic) {
		this.menuPic = menuPic;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	public void setChanlStatus(int chanlStatus) {
		this.chanlStatus = chanlStatus;
	}
}
