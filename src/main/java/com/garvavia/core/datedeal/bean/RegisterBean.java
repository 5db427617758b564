/*
 * Holds the status and message of a registration reply as plain strings, both null until set.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 注册结果
 */
public class RegisterBean implements Serializable {

	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
