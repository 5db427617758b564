/*
 * Holds one comment as eight strings, each filled by MapperJson.mappeCommentlistJson from the JSON
 * key of the same name. Values that look numeric or temporal stay text, so sorting by them
 * compares characters: "10" sorts before "9".
 */
package com.garvavia.core.datedeal.bean;

public class CommentsBean {
	/*<comment_id>1254129</comment_id>
	<newsId>121414</newsId>
	<comment_auth></comment_auth>
	<comment_contents>哎呦</comment_contents>
	<newsTitle>dufjsuuadj</newsTitle>
	<commentTime>1970-01-15 15:42:09</commentTime>
	<IP>127.0.0.1</IP>
	<comment_praise_count>2</comment_praise_count>*/
	private String comment_id;
	private String newsId;
	private String comment_auth;
	private String comment_contents;
	private String newsTitle;
	private String commentTime;
	private String IP;
	/**
	 * Kept in text form as in the sample block, for example "2"; parse it before counting.
	 */
	private String comment_praise_count;
	
	
	public String getComment_id() {
		return comment_id;
	}
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getComment_auth() {
		return comment_auth;
	}
	public void setComment_auth(String comment_auth) {
		this.comment_auth = comment_auth;
	}
	public String getComment_contents() {
		return comment_contents;
	}
	public void setComment_contents(String comment_contents) {
		this.comment_contents = comment_contents;
	}
	public String getNewsTitle() {
		return newsTitle;
	}
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	public String getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}
	public String getIP() {
		return IP;
	}
	/**
	 * The parameter iP is assigned to the field IP.
	 */
	public void setIP(String iP) {
		IP = iP;
	}
	public String getComment_praise_count() {
		return comment_praise_count;
	}
	public void setComment_praise_count(String comment_praise_count) {
		this.comment_praise_count = comment_praise_count;
	}
}
