/*
 * Reads an XML file at a path with a pull parser into a list of DetialBean. A "programs" tag
 * starts the list. Each "program" tag starts a bean with fresh picture and play-url lists, and its
 * child tags fill the fields. The end of "program" attaches both lists to the bean and appends it.
 * The parse state lives in fields, so one instance must not run two parses at once.
 */
package com.garvavia.service;

import android.util.Xml;

import com.garvavia.core.datedeal.bean.DetialBean;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class DetialParserXml {
	private DetialBean mDetialBean ;
	private List<DetialBean> mDetialBeans ;
	private ArrayList<String> pics ;//图片url地址
	private ArrayList<String> plays;//PlayUrl地址
	public  List<DetialBean> parserXml(String path) throws Exception{
		//生成一个xml解析器
		InputStream is = new FileInputStream(path);
		try {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int type = parser.getEventType();
		while(type != XmlPullParser.END_DOCUMENT){
			switch (type){
			case XmlPullParser.START_TAG:
				// A second "programs" tag replaces the list and drops the beans gathered so far.
				if("programs".equals(parser.getName())){
					mDetialBeans = new ArrayList<DetialBean>();
				}else if("program".equals(parser.getName())){
					mDetialBean = new DetialBean();
					pics = new ArrayList<String>();
					plays = new ArrayList<String>();
				}else if("name".equals(parser.getName())){
					// nextText leaves the parser on the matching end tag, so the next
					// parser.next() moves past it.
					String name = parser.nextText();
					mDetialBean.setName(name);
				}else if("pubtime".equals(parser.getName())){
					String pubtime = parser.nextText();
					mDetialBean.setPubtime(pubtime);
				}else if("director".equals(parser.getName())){
					String director = parser.nextText();
					mDetialBean.setDirector(director);
				}else if("content".equals(parser.getName())){
					String content = parser.nextText();
					mDetialBean.setContent(content);
				}else if("pic_url".equals(parser.getName())){
					String pic_url = parser.nextText();
					pics.add(pic_url);
				}else if("play_url".equals(parser.getName())){
					String play_url = parser.nextText();
					plays.add(play_url);
				}
				break;
			case XmlPullParser.END_TAG:
				//解析完一个之后
				if("program".equals(parser.getName())){
					mDetialBean.setPics(pics);
					mDetialBean.setPlayurls(plays);
					mDetialBeans.add(mDetialBean);
				}
				break;
			}
			type = parser.next();
		}
		
		// Returns null when the file has no "programs" tag; the finally block closes the stream on
		// success and on error.
		return mDetialBeans;
		} finally {
			is.close();
		}
	}
}
