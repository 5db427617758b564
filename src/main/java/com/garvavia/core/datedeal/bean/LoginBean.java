/*
 * Holds the fields of a login reply as strings: status and message, user id and name, session id,
 * auth value and user image, each with a getter and a setter.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 登录结果
 */
public class LoginBean implements Serializable {

	/**
	 * Kept as the raw string; this class does not interpret any value.
	 */
	private String status;
	private String msg;
	private String userId;
	private String username;
	private String sessionId;
	private String auth;
	private String userImg;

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

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getAuth() {
		return auth;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
}
