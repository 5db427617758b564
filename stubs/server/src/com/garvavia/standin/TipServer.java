package com.garvavia.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the station's news-tip (爆料) server, part of StationServer: its own tip accounts (stubs/server/data/tips.json,
 * registrations kept for the JVM), the upload of a tip archive in pieces (stored under target/tipserver/, resumable), the
 * upload-finished notice and the tip columns as XML. Replies are plain text or XML.
 */
@SuppressWarnings("unchecked")
class TipServer {
	static final File UPLOADS = new File("target/tipserver");
	static Map<String, Object> data;

	/** the reply to /tip/<name> or /nodeXml/<id>.xml, or null for none (404) */
	static synchronized String reply(String name, Map<String, String> q, byte[] body) throws IOException {
		if (data == null) {
			data = (Map<String, Object>) StationServer.read("tips.json");
		}
		List<Map<String, Object>> users = StationServer.list(data.get("users"));
		String user = q.getOrDefault("username", ""), file = new File(q.getOrDefault("name", "")).getName();
		switch (name) {
		case "login":
			// ThreadService: GET /tip/login?username=&password=; "1" ok, "0" wrong name or password
			return users.stream().anyMatch(u -> StationServer.s(u, "username").equals(user)
					&& StationServer.s(u, "password").equals(q.get("password"))) ? "1" : "0";
		case "register":
			// EnrollAccService: GET /tip/register?username=&password=&email=; "1" ok, "10" name taken, "11" email taken, "0" failed
			if (users.stream().anyMatch(u -> StationServer.s(u, "username").equals(user))) {
				return "10";
			}
			if (users.stream().anyMatch(u -> StationServer.s(u, "email").equalsIgnoreCase(q.getOrDefault("email", "")))) {
				return "11";
			}
			if (user.isEmpty() || q.getOrDefault("password", "").isEmpty()) {
				return "0";
			}
			users.add(StationServer.obj("username", user, "password", q.get("password"), "email", q.getOrDefault("email", "")));
			return "1";
		case "upload": {
			// MainService: POST /tip/upload?name=<task>.zip&offset=<n>, body = the next piece (application/octet-stream); a piece
			// at an offset up to the stored size is written there (the rest cut off), one past it is refused; reply = bytes stored
			UPLOADS.mkdirs();
			long offset = Long.parseLong(q.get("offset"));
			try (RandomAccessFile f = new RandomAccessFile(new File(UPLOADS, file), "rw")) {
				if (offset <= f.length()) {
					f.setLength(offset);
					f.seek(offset);
					f.write(body);
				}
				return String.valueOf(f.length());
			}
		}
		case "upover":
			// SendRequestManager.sendUpOverRequest: GET /tip/upover?name=<task>.zip; "3" when the stored archive reads as a zip, else "0"
			File zip = new File(UPLOADS, file);
			try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
				int entries = 0;
				for (; in.getNextEntry() != null; entries++) {
					StationServer.read(in);
				}
				return entries > 0 ? "3" : "0";
			} catch (IOException e) {
				return "0";
			}
		}
		// SendRequestManager.sendProgramRequest and ShowPutDitailActivity: GET /nodeXml/<id>.xml; the root id answers the
		// columns (nodes/node: name, attr, xml_url, node_pic, news_arg4), a column's id its tips (programs/program)
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		List<Map<String, Object>> columns = StationServer.list(data.get("columns"));
		if (name.equals(data.get("root") + ".xml")) {
			xml.append("<nodes>");
			for (Map<String, Object> c : columns) {
				xml.append("<node>").append(tag("name", c.get("name"))).append(tag("attr", c.get("attr")))
						.append(tag("xml_url", StationServer.HOST + "/nodeXml/" + c.get("id") + ".xml"))
						.append(tag("node_pic", StationServer.img(c.get("pic")))).append(tag("news_arg4", "")).append("</node>");
			}
			return xml.append("</nodes>").toString();
		}
		for (Map<String, Object> c : columns) {
			if (name.equals(c.get("id") + ".xml")) {
				xml.append("<programs>");
				for (Map<String, Object> p : StationServer.<Map<String, Object>>list(c.get("programs"))) {
					xml.append("<program>").append(tag("name", p.get("name"))).append(tag("pubtime", p.get("time")))
							.append(tag("director", p.get("author"))).append(tag("content", p.get("text")));
					for (Object pic : StationServer.list(p.get("pics"))) {
						xml.append(tag("pic_url", pic));
					}
					for (Object play : StationServer.list(p.get("plays"))) {
						xml.append(tag("play_url", play));
					}
					xml.append("</program>");
				}
				return xml.append("</programs>").toString();
			}
		}
		return null;
	}

	static String tag(String name, Object text) {
		return "<" + name + ">" + String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
	}
}
