/*
 * Holds one play-history record: ids, creation time, URL and a spare field as strings, plus three
 * int fields for length, status and type. The int fields default to 0 and the string fields to
 * null until set, so a fresh bean cannot tell an unset int from 0. No toString or equals is
 * defined, so logging shows only the object identity. Two records with equal fields also compare
 * unequal.
 */
package com.garvavia.core.datedeal.bean;

public class HistoryBean {
/**
 * 播放记录实体类
 */
	private String reviewUserId;
	private String reviewCreateTime;
	private int reviewLong;
	private int reviewStatus;
	private int reviewType;
	private String reviewNewsId;
	private String reviewUrl;
	
	private String reviewId;
	private String reviewExp1;
	
	public String getReviewUserId() {
		return reviewUserId;
	}
	public void setReviewUserId(String reviewUserId) {
		this.reviewUserId = reviewUserId;
	}
	public String getReviewCreateTime() {
		return reviewCreateTime;
	}
	public void setReviewCreateTime(String reviewCreateTime) {
		this.reviewCreateTime = reviewCreateTime;
	}
	public int getReviewLong() {
		return reviewLong;
	}
	public void setReviewLong(int reviewLong) {
		this.reviewLong = reviewLong;
	}
	public int getReviewStatus() {
		return reviewStatus;
	}
	public void setReviewStatus(int reviewStatus) {
		this.reviewStatus = reviewStatus;
	}
	public int getReviewType() {
		return reviewType;
	}
	public void setReviewType(int reviewType) {
		this.reviewType = reviewType;
	}
	public String getReviewNewsId() {
		return reviewNewsId;
	}
	public void setReviewNewsId(String reviewNewsId) {
		this.reviewNewsId = reviewNewsId;
	}
	public String getReviewUrl() {
		return reviewUrl;
	}
	public void setReviewUrl(String reviewUrl) {
		this.reviewUrl = reviewUrl;
	}
	public String getReviewId() {
		return reviewId;
	}
	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}
	public String getReviewExp1() {
		return reviewExp1;
	}
	public void setReviewExp1(String reviewExp1) {
		this.reviewExp1 = reviewExp1;
	}
	
}
