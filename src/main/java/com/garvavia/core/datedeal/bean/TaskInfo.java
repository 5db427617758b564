/*
 * Holds one upload task: its names, file path, sizes kept as text, a data file path and several
 * status flags. It is Serializable, and most fields have a getter and setter pair.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 一个上传任务
 */
public class TaskInfo implements Serializable {

	private String task_title;
	private String task_name;
	private String task_path;
	/**
	 * The length appears twice, as this String and as the long field length; the setters do not
	 * keep the two in step.
	 */
	private String task_length;
	private String task_upsize;
	private String dataXmlPath;
	private String dataNum;
	/**
	 * Starts false until setTask_isok is called.
	 */
	private boolean task_isok;
	/**
	 * This plain status field is separate from taskStatus, and writing one does not change the
	 * other.
	 */
	private int task_statu;
	/**
	 * Volatile, so a status written by one thread is seen by reads on other threads without
	 * locking; the other fields have no such guarantee.
	 */
	private volatile int taskStatus;
	private int taskstop;
	/**
	 * Starts at 0 until setLength is called.
	 */
	private long length;

	public String getTask_title() {
		return task_title;
	}

	public void setTask_title(String task_title) {
		this.task_title = task_title;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getTask_path() {
		return task_path;
	}

	public void setTask_path(String task_path) {
		this.task_path = task_path;
	}

	public String getTask_length() {
		return task_length;
	}

	public void setTask_length(String task_length) {
		this.task_length = task_length;
	}

	public String getTask_upsize() {
		return task_upsize;
	}

	public void setTask_upsize(String task_upsize) {
		this.task_upsize = task_upsize;
	}

	public String getDataXmlPath() {
		return dataXmlPath;
	}

	public void setDataXmlPath(String dataXmlPath) {
		this.dataXmlPath = dataXmlPath;
	}

	public String getDataNum() {
		return dataNum;
	}

	public void setDataNum(String dataNum) {
		this.dataNum = dataNum;
	}

	public void setTask_isok(boolean task_isok) {
		this.task_isok = task_isok;
	}

	public int getTask_statu() {
		return task_statu;
	}

	public void setTask_statu(int task_statu) {
		this.task_statu = task_statu;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public int getTaskstop() {
		return taskstop;
	}

	public void setTaskstop(int taskstop) {
		this.taskstop = taskstop;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}
}
