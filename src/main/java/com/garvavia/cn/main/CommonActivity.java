/*
 * Static helper, not an activity, that rebuilds an RSSBean from a draft xml file. It reads start
 * tags with a pull parser, collects every path element in document order, and records where the
 * file lives.
 */
package com.garvavia.cn.main;

import android.util.Xml;

import com.garvavia.core.datedeal.bean.RSSBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 爆料稿件（草稿）的读取。稿件是 EditActivity 写的 xml：
 * &lt;rss&gt;&lt;title/&gt;&lt;author/&gt;&lt;datetime/&gt;&lt;content/&gt;&lt;path/&gt;...&lt;/rss&gt;，每个 path 是一张图片或一段视频的本地路径。
 */
public class CommonActivity {

	/** 读出稿件；文件不在或读不了时返回 null */
	public static RSSBean getCaoGaoMsg(File file) {
		try {
			InputStream is = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			RSSBean bean = null;
			List<String> list = new ArrayList<String>();
			// Only start tags matter. nextText reads the element's text and moves to its end tag.
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("rss".equals(name)) {
					// The bean exists only after the rss tag. A title or other child tag that
					// comes earlier throws on null, and the catch below turns that into a null
					// result.
					bean = new RSSBean();
				} else if ("title".equals(name)) {
					bean.setTitle(parser.nextText());
				} else if ("author".equals(name)) {
					bean.setAuthor(parser.nextText());
				} else if ("datetime".equals(name)) {
					bean.setDatetime(parser.nextText());
				} else if ("content".equals(name)) {
					bean.setContent(parser.nextText());
				} else if ("path".equals(name)) {
					list.add(parser.nextText());
				}
			}
			is.close();
			// A file with no rss element returns null, and its path list is dropped.
			if (bean != null) {
				bean.setList(list);
				bean.setDataXmlPath(file.getPath());
			}
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
