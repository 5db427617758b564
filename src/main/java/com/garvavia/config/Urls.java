/*
 * Keeps two fixed server addresses as shared string constants.
 */
package com.garvavia.config;

public class Urls {
	/**
	 * Ends with a question mark, so query parameters get appended after it.
	 */
	public static final String VERSION = "http://app.newsapp.example/cms/servlet/ApkServlet?";
	
	public static final String ABOUTOUR = "http://mob.newsapp.example/manualXml/aboutUs/aboutUs_android@2x.png";
}
