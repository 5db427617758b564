/*
 * Reads an XML file at a path with a pull parser into a list of ListTitleBean. A "nodes" tag
 * starts the list. Each "node" tag starts a bean with fresh xml_url and node_pic lists. Child tags
 * fill the fields or add to those lists. The end of "node" attaches both lists, appends the bean
 * and clears titleBean. Returns null when the file has no "nodes" tag.
 */
package com.garvavia.service;

import android.util.Xml;

import com.garvavia.core.datedeal.bean.ListTitleBean;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FirstXmlParser {
	private List<ListTitleBean> list;
	private ListTitleBean titleBean;
	private ArrayList<String> urlList;
	private ArrayList<String> node_pic;
	private String newspig;
	

	public List<ListTitleBean> parserXml(String path) throws Exception {
		// 生成一个xml解析器
		InputStream is = new FileInputStream(path);
		try {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if ("nodes".equals(parser.getName())) {
					list = new ArrayList<ListTitleBean>();
				} else if ("node".equals(parser.getName())) {
					titleBean = new ListTitleBean();
					 urlList = new ArrayList<String>();
					 node_pic = new ArrayList<String>();
				} else if ("name".equals(parser.getName())) {
					String name = parser.nextText();
					// Only the name is trimmed; the other values are stored as read.
					titleBean.setName(name.trim());
				} else if ("attr".equals(parser.getName())) {
					String attr = parser.nextText();
					titleBean.setAttr(attr);
				} else if ("xml_url".equals(parser.getName())) {
					String xml_url =parser.nextText();
					System.out.println("xxx"+xml_url);
					// Several xml_url tags in one node are gathered in document order.
					urlList.add(xml_url);
				}else if ("node_pic".equals(parser.getName())){
					String imageurl =parser.nextText();
					node_pic.add(imageurl);
				}else if ("news_arg4".equals(parser.getName())){
					String imagestre =parser.nextText();
					titleBean.setNews_arg4(imagestre);
				}
				break;
			case XmlPullParser.END_TAG:
				// 解析完一个之后
				if ("node".equals(parser.getName())) {
					titleBean.setAddress(urlList);
					titleBean.setImageurl(node_pic);
					list.add(titleBean);
					// Once cleared, a field tag met between nodes throws NullPointerException
					// instead of overwriting the bean already added.
					titleBean = null;
				}

				break;
			}
			type = parser.next();
		}

		return list;
		} finally {
			// Runs on success and on error, so the file stream is always closed.
			is.close();
		}
	}
}
