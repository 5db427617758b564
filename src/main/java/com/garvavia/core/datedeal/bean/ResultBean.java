/*
 * Holds the single message string of a comment submission reply.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 提交评论的结果
 */
public class ResultBean implements Serializable {

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
