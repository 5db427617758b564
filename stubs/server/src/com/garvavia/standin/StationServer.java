package com.garvavia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Stand-in for the TV station's server, which cannot be had: the menu, the node tree, news and their
 * comments, accounts, live channels and their schedules, weather, ads, invitation codes, feedback, play
 * positions and the update check with its apk. It runs inside the test JVM on a free loopback port and is
 * made the JVM's HTTP proxy, so every request of the app reaches it whatever host the URL names. It answers
 * on the path and the query/form parameters (GET and POST alike), never on the host, with replies computed
 * from the JSON files in stubs/server/data/ and the request, in the shapes that the app's parsers read.
 */
@SuppressWarnings("unchecked")
public class StationServer {
	/** host written into the URLs of the replies; any host reaches this server */
	static final String HOST = "http://app.tvstation.example";
	static final File DATA = new File("stubs/server/data");
	static Object menu;
	static Map<String, Object> site, weather;
	static List<Map<String, Object>> nodes, news, live, users, codes, reviews;
	public static final List<Map<String, Object>> comments = new ArrayList<>(), feedback = new ArrayList<>();
	/** "<code> <macAddr>" of every install counted */
	static final java.util.Set<String> installs = new java.util.HashSet<>();
	static final Map<String, Integer> clicks = new HashMap<>();

	/**
	 * Starts the server once per JVM (a later call, from any class loader, returns the same port) and
	 * points http.proxyHost/http.proxyPort at it.
	 */
	public static synchronized int start() {
		String port = System.getProperty("stationserver.port");
		if (port == null) {
			try {
				menu = read("menu.json");
				nodes = list(read("nodes.json"));
				news = list(read("news.json"));
				live = list(read("live.json"));
				weather = (Map<String, Object>) read("weather.json");
				site = (Map<String, Object>) read("site.json");
				users = list(site.get("users"));
				codes = list(site.get("codes"));
				reviews = list(site.get("reviews"));
				for (Map<String, Object> c : StationServer.<Map<String, Object>>list(site.get("comments"))) {
					comment(s(c, "newsId"), s(c, "auth"), s(c, "text"), s(find(s(c, "newsId")), "name"), s(c, "time"), "127.0.0.1");
				}
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/", StationServer::handle);
				server.start();
				port = String.valueOf(server.getAddress().getPort());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("stationserver.port", port);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		return Integer.parseInt(port);
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> q = new HashMap<>();
			form(q, ex.getRequestURI().getRawQuery());
			byte[] raw = read(ex.getRequestBody());
			if (!"application/octet-stream".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
				form(q, new String(raw, "UTF-8"));
			}
			String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
			String fn = q.containsKey("functionName") ? q.get("functionName") : q.get("func");
			String type = "application/json; charset=utf-8";
			Map<String, Object> n = find(name.replace(".html", ""));
			File file = new File(DATA, "www/" + name);
			byte[] body = null;
			if (name.matches(".*\\.(png|jpe?g)")) {
				// every image: the file of that name, else the default one
				file = new File(DATA, "img/" + name);
				body = Files.readAllBytes((file.exists() ? file : new File(DATA, "img/default.png")).toPath());
				type = "image/png";
			} else if (path.startsWith("/news/") && n != null) {
				body = ("<html><head><meta charset=\"utf-8\"><title>" + s(n, "name") + "</title></head><body><h1>"
						+ s(n, "name") + "</h1><p>" + s(n, "text") + "</p></body></html>").getBytes("UTF-8");
				type = "text/html; charset=utf-8";
			} else if (path.startsWith("/tip/") || path.startsWith("/nodeXml/")) {
				String text = TipServer.reply(name, q, raw);
				body = text == null ? null : text.getBytes("UTF-8");
				type = text != null && text.startsWith("<") ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8";
			} else if (file.isFile()) {
				// the apk (DownloadManager GETs the url of the update check) and static pages
				body = Files.readAllBytes(file.toPath());
				type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8";
			} else {
				Object reply = reply(fn == null ? name : name + "." + fn, q, ex.getRemoteAddress().getAddress().getHostAddress());
				body = reply == null ? null : json(new StringBuilder(), reply).toString().getBytes("UTF-8");
			}
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/** the reply to "<last path segment>.<functionName or func>", or null for none (404) */
	static Object reply(String key, Map<String, String> q, String ip) {
		String id = q.get("newsId"), user = q.get("userId"), name = q.getOrDefault("username", "");
		Map<String, Object> u = users.stream().filter(x -> s(x, "username").equals(name)).findFirst().orElse(null);
		switch (key) {
		case "menuService.getAllMenu":
			return menu;
		case "advertService.getStartAdvert":
			return Arrays.asList(StationServer.<Map<String, Object>>list(site.get("splash")).stream().map(a -> obj("id", s(a, "id"),
					"name", s(a, "name"), "pubStatus", "1", "startTime", s(a, "start"), "endTime", s(a, "end"), "adType", "1",
					"adUrls", obj("adurl", HOST + s(a, "url"), "adPicUrl", obj("largePicurl", img(a.get("pic")),
							"smallPicurl", img(a.get("pic")), "middlePicurl", img(a.get("pic")))))).collect(Collectors.toList()));
		case "advertService.getPlayAdvert": {
			Map<String, Object> v = (Map<String, Object>) site.get("videoAd");
			List<Object> play = StationServer.<Map<String, Object>>list(v.get("play")).stream().map(p -> obj("play_path",
					HOST + "/cms/ad/" + s(p, "file"), "play_timelong", s(p, "seconds"), "play_title", s(p, "title"),
					"play_type_child", s(p, "file").endsWith(".mp4") ? "1" : "2")).collect(Collectors.toList());
			return obj("play_advert", Arrays.asList(obj("play_control", s(v, "control"), "play_where", s(v, "where"),
					"totle_type", String.valueOf(play.size()), "play_type", play)));
		}
		case "liveService.getAllChannel":
			return Arrays.asList(live.stream().map(c -> obj("Id", s(c, "id"), "name", s(c, "name"), "channels",
					StationServer.<Map<String, Object>>list(c.get("channels")).stream().map(h -> obj("Id", s(h, "id"),
							"name", s(h, "name"), "addressRTMPURL", "rtmp://app.tvstation.example/live/" + s(h, "id"),
							"addressHTTPURL", HOST + "/live/" + s(h, "id"), "addressHLSURL", HOST + "/live/" + s(h, "id") + ".m3u8",
							"channelPic", "/cms/img/channel" + s(h, "id") + ".png", "type", h.get("type"))).collect(Collectors.toList())))
					.collect(Collectors.toList()));
		case "liveService.getChannelBill":
			return Arrays.asList(bill(q.get("channelId"), q.getOrDefault("curdate", day(0))));
		case "sitenodeNewsservice.getChildNodeInfoByNode":
		case "sitenodeNewsservice.getAllNodeInfo":
			return nodes.stream().filter(x -> (!q.containsKey("nodeId") || s(x, "parent").equals(q.get("nodeId")))
					&& s(x, "attr").equals(q.get("nodeAttr"))).map(StationServer::node).collect(Collectors.toList());
		case "sitenodeNewsservice.getCurrentNodeNews":
			return page(news.stream().filter(x -> s(x, "node").equals(q.get("nodeId"))), q.get("currpage"), q.get("pageSize"));
		case "sitenodeNewsservice.searchNews": {
			String word = q.getOrDefault("keyword", "");
			return page(news.stream().filter(x -> s(x, "name").contains(word) || s(x, "text").contains(word)), q.get("curPage"),
					q.get("pageSize"));
		}
		case "sitenodeNewsservice.getNewsContent":
			if (find(id) != null) {
				clicks.merge(id, 1, Integer::sum);
			}
			return item(find(id));
		case "sitenodeNewsservice.getNewsComment":
			// also POSTed by core HttpUntils.postByHttpURLConnection (form fields username/token only when non-null; unused here)
			return obj("message", new ArrayList<>(), "comments",
					comments.stream().filter(c -> s(c, "newsId").equals(id)).collect(Collectors.toList()));
		case "sitenodeNewsservice.addNewsComment":
			comment(id, q.getOrDefault("userId", ""), q.getOrDefault("content", ""), q.getOrDefault("title", ""), now(), ip);
			return Arrays.asList(obj("message", "success"));
		case "userService.register":
			if (u != null) {
				return obj("status", "0", "msg", "用户名已经存在");
			}
			if (name.isEmpty() || q.getOrDefault("password", "").isEmpty()) {
				return obj("status", "0", "msg", "注册失败");
			}
			users.add(obj("userId", String.valueOf(users.stream().mapToInt(x -> Integer.parseInt(s(x, "userId"))).max().orElse(0) + 1),
					"username", name, "password", q.get("password"), "email", q.getOrDefault("email", "")));
			return obj("status", "1", "msg", "注册成功");
		case "userService.login":
			if (u == null || !s(u, "password").equals(q.get("password"))) {
				return obj("status", "0", "msg", "用户名或密码错误");
			}
			return obj("status", "1", "msg", "登录成功", "userId", s(u, "userId"), "username", name, "sessionId",
					UUID.randomUUID().toString(), "auth", "1", "userImg", img("user" + s(u, "userId") + ".png"));
		case "weatherService.getWeather": {
			Map<String, Object> city = (Map<String, Object>) weather.get(q.get("city"));
			List<Object> days = new ArrayList<>();
			for (Map<String, Object> d : StationServer.<Map<String, Object>>list(city == null ? null : city.get("days"))) {
				Map<String, Object> w = new LinkedHashMap<>(city);
				w.remove("days");
				w.putAll(d);
				w.put("city", q.get("city"));
				w.put("date", day(days.size()));
				w.put("week", "星期" + "日一二三四五六".charAt((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + days.size() - 1) % 7));
				days.add(w);
			}
			return obj("weatherList", days);
		}
		case "reviewService.addReview":
			// VideoTimeToServer: GET newsId, userId, reviewLong (milliseconds); the reply is not read
			reviews.removeIf(r -> s(r, "userId").equals(user) && s(r, "newsId").equals(id));
			reviews.add(0, obj("userId", user, "newsId", id, "long", q.get("reviewLong"), "time", now()));
			return Arrays.asList(obj("message", "success"));
		case "reviewService.getReviewHistory":
			return reviews.stream().filter(r -> s(r, "userId").equals(user)).map(r -> obj("reviewId", String.valueOf(reviews.indexOf(r) + 1),
					"reviewUserId", user, "reviewNewsId", s(r, "newsId"), "reviewUrl", HOST + "/news/" + s(r, "newsId") + ".html",
					"reviewCreateTime", s(r, "time"), "reviewExp1", s(find(s(r, "newsId")), "name"), "reviewLong", num(s(r, "long"), 0),
					"reviewStatus", 0, "reviewType", num(s(find(s(r, "newsId")), "attr"), 0))).collect(Collectors.toList());
		case "SpreadUserManagerServlet.mobileCheckSpreadCode":
			// CheckCodeActivity: GET spreadCode, macAddr; a known code counts one install per macAddr, then the reply of checkSpreadCode
			for (Map<String, Object> c : codes) {
				if (s(c, "code").equalsIgnoreCase(q.get("spreadCode")) && installs.add(s(c, "code") + " " + q.get("macAddr"))) {
					c.put("install_count", String.valueOf(num(s(c, "install_count"), 0) + 1));
				}
			}
		case "SpreadUserManagerServlet.checkSpreadCode":
			for (Map<String, Object> c : codes) {
				if (s(c, "code").equalsIgnoreCase(q.get("spreadCode"))) {
					Map<String, Object> r = new LinkedHashMap<>(c);
					r.remove("code");
					r.put("status", "1");
					return r;
				}
			}
			return obj("site_id", 0, "status", "0", "user_uuid", "", "spread_count", "0", "install_count", "0", "user_name", "");
		case "ApkServlet": {
			// UpdateInfoService: POST form fields mac and type; reply {"version":"x.y.z","description":"...","url":"<apk url>"}
			Map<String, Object> v = (Map<String, Object>) site.get("version");
			return obj("version", s(v, "version"), "description", s(v, "description"), "url", HOST + "/apk/" + s(v, "apk"));
		}
		case "feedback_interface.jsp":
			// SuggestToServer: GET title, content, phone, email (URL-encoded UTF-8); a reply holding "success" means taken
			feedback.add(new HashMap<String, Object>(q));
			return obj("message", "success");
		}
		return null;
	}

	/** one comment in the reply's shape, newest first */
	static void comment(String newsId, String auth, String text, String title, String time, String ip) {
		comments.add(0, obj("comment_id", String.valueOf(comments.size() + 1), "newsId", newsId, "comment_auth", auth,
				"comment_contents", text, "newsTitle", title, "commentTime", time, "IP", ip, "comment_praise_count", "0"));
	}

	/** a node with its news count and latest time; nodePics holds one picture */
	static Map<String, Object> node(Map<String, Object> n) {
		String id = s(n, "id"), root = id;
		for (Map<String, Object> p = n; p != null; p = byId(nodes, s(p, "parent"))) {
			root = s(p, "id");
		}
		List<String> times = news.stream().filter(x -> s(x, "node").equals(id)).map(x -> s(x, "time")).sorted().collect(Collectors.toList());
		return obj("id", id, "recordNum", String.valueOf(times.size()), "parentId", s(n, "parent"), "rootId", root, "name", s(n, "name"),
				"nodePics", Arrays.asList(img("node" + id + ".png")), "attr", s(n, "attr"), "pubtime", times.isEmpty() ? "" : times.get(times.size() - 1));
	}

	/** a news item in the full shape of the list and content replies */
	static Map<String, Object> item(Map<String, Object> n) {
		String id = s(n, "id");
		List<Object> atlas = new ArrayList<>(), vod = new ArrayList<>();
		for (Object p : list(n == null ? null : n.get("pics"))) {
			int k = atlas.size() + 1;
			atlas.add(obj("id", id + k, "picPath", img(p), "desc", s(n, "name") + " " + k, "newsID", id));
		}
		if ("1".equals(s(n, "attr"))) {
			vod.add(obj("url", HOST + "/vod/" + id + ".m3u8"));
		}
		return obj("id", id, "nodeid", s(n, "node"), "name", s(n, "name"), "newsAttr", s(n, "attr"), "newsPic", img(n == null ? null : n.get("pic")),
				"newsAbstract", s(n, "text"), "cotent", "<p>" + s(n, "text") + "</p>", "clickCount", clicks.getOrDefault(id, 0),
				"commnetNum", comments.stream().filter(c -> s(c, "newsId").equals(id)).count(), "preTitle", "", "subTitle", "",
				"engname", "", "newsOwner", "", "newsSource", "", "pubtime", s(n, "time"),
				"jumpUrl", "true".equals(s(n, "web")) ? HOST + "/news/" + id + ".html" : "", "newsurl", "/news/" + id + ".html",
				"newsArgs0", "", "newsArgs1", "", "newsArgs2", "", "newsArgs3", "", "newsArgs4", "",
				"newsArgs5", s(n, "pic").isEmpty() ? "" : "/cms/img/" + s(n, "pic"), "atlasList", atlas, "vodList", vod);
	}

	/** page p (from 1) of size s; an empty list past the last page */
	static List<Object> page(java.util.stream.Stream<Map<String, Object>> all, String p, String s) {
		int size = num(s, 20);
		return all.skip(Math.max(0, (num(p, 1) - 1) * (long) size)).limit(size).map(StationServer::item).collect(Collectors.toList());
	}

	/** a channel's schedule on date (yyyy-MM-dd): past rows "vod" with their M3U8, the current one "live", later ones "next" */
	static List<Object> bill(String channel, String date) {
		String today = day(0), now = new SimpleDateFormat("HH:mm").format(new java.util.Date());
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> c : live) {
			for (Map<String, Object> h : StationServer.<Map<String, Object>>list(c.get("channels"))) {
				List<List<String>> b = list(s(h, "id").equals(channel) ? h.get("bill") : null);
				for (int i = 0; i < b.size(); i++) {
					String start = b.get(i).get(0), end = i + 1 < b.size() ? b.get(i + 1).get(0) : "24:00";
					String type = !date.equals(today) ? (date.compareTo(today) < 0 ? "vod" : "next")
							: end.compareTo(now) <= 0 ? "vod" : start.compareTo(now) <= 0 ? "live" : "next";
					rows.add(obj("id", channel + i, "name", b.get(i).get(1), "startTime", date + " " + start + ":00",
							"endTime", date + (end.equals("24:00") ? " 23:59:59" : " " + end + ":00"), "type", type, "M3U8",
							type.equals("vod") ? HOST + "/vod/" + channel + "/" + date + "/" + start.replace(":", "") + ".m3u8" : ""));
				}
			}
		}
		return rows;
	}

	static Map<String, Object> find(String id) {
		return byId(news, id);
	}

	static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
		return list.stream().filter(x -> s(x, "id").equals(id)).findFirst().orElse(null);
	}

	static String img(Object name) {
		return name == null || "".equals(name) ? "" : HOST + "/cms/img/" + name;
	}

	static String day(int plus) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, plus);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	static String s(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : String.valueOf(v);
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return def;
		}
	}

	static <T> List<T> list(Object o) {
		return o == null ? new ArrayList<T>() : (List<T>) o;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** query or form fields, URL-decoded as UTF-8 */
	static void form(Map<String, String> q, String s) {
		for (String p : s == null ? new String[0] : s.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) {
				try {
					q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
				} catch (Exception e) {
					q.put(p.substring(0, i), p.substring(i + 1));
				}
			}
		}
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int len; (len = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	static Object read(String name) throws IOException {
		return parse(new String(Files.readAllBytes(new File(DATA, name).toPath()), "UTF-8"), new int[1]);
	}

	/** a tiny JSON reader for the data files: objects, arrays, strings, numbers, true and false */
	static Object parse(String t, int[] at) {
		while (Character.isWhitespace(t.charAt(at[0]))) {
			at[0]++;
		}
		char c = t.charAt(at[0]++);
		if (c == '{' || c == '[') {
			Map<String, Object> map = new LinkedHashMap<>();
			List<Object> list = new ArrayList<>();
			while (true) {
				while (Character.isWhitespace(t.charAt(at[0])) || t.charAt(at[0]) == ',') {
					at[0]++;
				}
				if (t.charAt(at[0]) == (c == '{' ? '}' : ']')) {
					at[0]++;
					return c == '{' ? map : list;
				}
				Object v = parse(t, at);
				if (c == '[') {
					list.add(v);
				} else {
					while (t.charAt(at[0]++) != ':') {
					}
					map.put((String) v, parse(t, at));
				}
			}
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			for (char d; (d = t.charAt(at[0]++)) != '"'; b.append(d)) {
				if (d == '\\') {
					d = t.charAt(at[0]++);
					d = d == 'n' ? '\n' : d == 't' ? '\t' : d == 'u' ? (char) Integer.parseInt(t.substring(at[0], at[0] += 4), 16) : d;
				}
			}
			return b.toString();
		}
		int s = at[0] - 1;
		while (at[0] < t.length() && ",]} \t\r\n".indexOf(t.charAt(at[0])) < 0) {
			at[0]++;
		}
		String w = t.substring(s, at[0]);
		return w.equals("true") || w.equals("false") ? Boolean.valueOf(w) : w.contains(".") ? (Object) Double.valueOf(w) : Long.valueOf(w);
	}

	/** compact JSON; a null value is written as "" (the app's parsers never get JSON null) */
	static StringBuilder json(StringBuilder b, Object v) {
		if (v instanceof Map || v instanceof List) {
			boolean map = v instanceof Map;
			b.append(map ? '{' : '[');
			for (Object o : map ? ((Map<?, ?>) v).entrySet() : (List<?>) v) {
				if (map) {
					json(b, ((Map.Entry<?, ?>) o).getKey()).append(':');
					o = ((Map.Entry<?, ?>) o).getValue();
				}
				json(b, o).append(',');
			}
			if (b.charAt(b.length() - 1) == ',') {
				b.setLength(b.length() - 1);
			}
			return b.append(map ? '}' : ']');
		}
		if (v instanceof Number || v instanceof Boolean) {
			return b.append(v);
		}
		b.append('"');
		for (char c : String.valueOf(v == null ? "" : v).toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < ' ') {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"');
	}
}
