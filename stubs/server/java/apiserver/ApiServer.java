/*
 * Stand-in for the app's PHP API server (and for WeChat's sign-in exchange),
 * used by the tests and for starting the app against a local back end.
 * JDK only (com.sun.net.httpserver); all state is kept in memory; binds 127.0.0.1 only.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.*;

public final class ApiServer {
	private static final String API = "/yjyh/api/index.php/";
	private static final Set<String> SIGNED_IN = Set.of("borrowList", "addBorrowRecord", "returnBack",
			"deleteBorrowRecord", "getUserInfo", "uploadImage");
	private static final Set<String> OPEN = Set.of("otherLogin", "pushbarList", "checkVersion", "qrCode",
			"feedback", "cover");
	private static final Map<String, List<String>> REQUIRED = Map.of(
			"otherLogin", List.of("key", "source"),
			"borrowList", List.of("type"),
			"addBorrowRecord", List.of("type", "flag", "userName", "tingsName", "returnBackTime"),
			"returnBack", List.of("id"),
			"deleteBorrowRecord", List.of("id"),
			"checkVersion", List.of("clientVersion"),
			"feedback", List.of("content"));
	private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"?([^\";\r\n]*)\"?");
	private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_-][A-Za-z0-9_.-]*");

	/** Data from /server.properties; tests may change entries at run time. */
	public final Properties data = new Properties();
	/** Kept feedback entries, each {content, telphone}. */
	public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());

	private final HttpServer server;
	private final ExecutorService executor;
	private final Map<String, String> sessions = new ConcurrentHashMap<>();   // sid -> user key
	private final Map<Long, Rec> records = new ConcurrentHashMap<>();
	private final Map<String, String> wxTokens = new ConcurrentHashMap<>();   // access_token -> openid
	private final Map<String, String> wxNames = new ConcurrentHashMap<>();    // openid -> nickname
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();    // file name -> bytes
	private final AtomicLong nextId = new AtomicLong(1);
	private final AtomicLong nextUpload = new AtomicLong(1);

	/** One borrow record of one user. */
	private static final class Rec {
		final long id;
		final String owner, type, flag, fromUserName, telphone, thingsName, returnBackTime, imageUrl;
		volatile String state = "0";
		volatile long updateTime = now();

		Rec(long id, String owner, Map<String, String> p) {
			this.id = id;
			this.owner = owner;
			type = p.get("type");
			flag = p.get("flag");
			fromUserName = p.get("userName");
			telphone = p.getOrDefault("telphone", "");
			thingsName = p.get("tingsName");
			returnBackTime = p.get("returnBackTime");
			imageUrl = p.getOrDefault("imageUrl", "");
		}
	}

	private ApiServer(int port) throws IOException {
		try (InputStream in = ApiServer.class.getResourceAsStream("/server.properties")) {
			if (in == null) throw new IOException("server.properties not found on the class path");
			data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "api-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	/** Starts a server on 127.0.0.1; port 0 picks a free port. */
	public static ApiServer start(int port) throws IOException {
		ApiServer s = new ApiServer(port);
		s.server.start();
		return s;
	}

	public int port() { return server.getAddress().getPort(); }
	public String baseUrl() { return host() + API; }
	public String wxUrl() { return host() + "/sns/"; }
	private String host() { return "http://127.0.0.1:" + port(); }

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
		System.out.println(s.baseUrl());
	}

	// ---- dispatch ----

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith(API)) {
				sendJson(ex, api(ex, path.substring(API.length())));
			} else if (path.equals("/sns/oauth2/access_token")) {
				sendJson(ex, wxAccessToken(parseForm(ex.getRequestURI().getRawQuery())));
			} else if (path.equals("/sns/userinfo")) {
				sendJson(ex, wxUserInfo(parseForm(ex.getRequestURI().getRawQuery())));
			} else if (path.startsWith("/yjyh/images/") && path.endsWith(".png")) {
				sendFile(ex, resource(path.substring("/yjyh/images/".length())), "image/png");
			} else if (path.startsWith("/yjyh/upload/")) {
				String name = path.substring("/yjyh/upload/".length());
				String type = URLConnection.guessContentTypeFromName(name);
				sendFile(ex, uploads.get(name), type != null ? type : "application/octet-stream");
			} else if (path.startsWith("/yjyh/download/")
					&& path.substring("/yjyh/download/".length()).equals(data.getProperty("version.file"))) {
				String type = "application/vnd.android.package-archive";
				sendFile(ex, resource(data.getProperty("version.file")), type);
			} else {
				sendFile(ex, null, null);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();   // otherwise the server drops the connection silently
			throw e;
		}
	}

	private Map<String, Object> api(HttpExchange ex, String name) throws IOException {
		if (!SIGNED_IN.contains(name) && !OPEN.contains(name)) return result("1", "未知接口");
		String user = sessions.get(nvl(ex.getRequestHeaders().getFirst("sid")));
		if (SIGNED_IN.contains(name) && user == null) return result("2", "请先登录");
		byte[] body = ex.getRequestBody().readAllBytes();
		String contentType = nvl(ex.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
		if (!contentType.toLowerCase().startsWith("multipart/")) {
			p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
		}
		for (String key : REQUIRED.getOrDefault(name, List.of())) {
			if (p.getOrDefault(key, "").isBlank()) return result("1", "缺少参数：" + key);
		}
		switch (name) {
			case "otherLogin": return otherLogin(ex, p);
			case "borrowList": return borrowList(user, p.get("type"));
			case "addBorrowRecord": {
				Rec r = new Rec(nextId.getAndIncrement(), user, p);
				records.put(r.id, r);
				return result("0", "添加成功");
			}
			case "returnBack": {
				Rec r = ownRecord(user, p.get("id"));
				if (r == null) return result("3", "记录不存在");
				r.state = "1";
				r.updateTime = now();
				return result("0", "已标记为归还");
			}
			case "deleteBorrowRecord": {
				Rec r = ownRecord(user, p.get("id"));
				if (r == null) return result("3", "记录不存在");
				records.remove(r.id);
				return result("0", "删除成功");
			}
			case "getUserInfo": return userInfo(user);
			case "pushbarList": return pushbarList();
			case "checkVersion": return checkVersion(p.get("clientVersion"));
			case "qrCode": {
				Map<String, Object> r = result("0", "成功");
				r.put("appQRcodeImageUrl", host() + "/yjyh/images/" + data.getProperty("qr.app", ""));
				r.put("weixinQRcodeImageUrl", host() + "/yjyh/images/" + data.getProperty("qr.weixin", ""));
				return r;
			}
			case "uploadImage": return uploadImage(contentType, body);
			case "feedback": {
				Map<String, String> f = new LinkedHashMap<>();
				f.put("content", p.get("content"));
				f.put("telphone", p.getOrDefault("telphone", ""));
				feedback.add(f);
				return result("0", "感谢您的反馈");
			}
			default: { // cover
				Map<String, Object> r = result("0", "成功");
				r.put("coverUrl", data.getProperty("cover.url", ""));
				return r;
			}
		}
	}

	// ---- API paths ----

	private Map<String, Object> otherLogin(HttpExchange ex, Map<String, String> p) {
		String key = p.get("key");
		if (p.get("source").equals("WEIXIN") && !wxNames.containsKey(key)) return result("4", "登录失败");
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, key);
		ex.getResponseHeaders().set("sid", sid);
		return result("0", "登录成功");
	}

	private Map<String, Object> borrowList(String user, String type) {
		List<Map<String, Object>> list = new ArrayList<>();
		records.values().stream()
				.filter(r -> r.owner.equals(user) && r.type.equals(type))
				.sorted(Comparator.comparingLong((Rec r) -> r.id).reversed())
				.forEach(r -> list.add(map("id", String.valueOf(r.id), "imageUrl", r.imageUrl,
						"thingsName", r.thingsName, "state", r.state, "flag", r.flag,
						"updateTime", String.valueOf(r.updateTime), "fromUserName", r.fromUserName,
						"telphone", r.telphone, "returnBackTime", r.returnBackTime)));
		Map<String, Object> res = result("0", "成功");
		res.put("currentTime", String.valueOf(now()));
		res.put("list", list);
		return res;
	}

	private Rec ownRecord(String user, String id) {
		try {
			Rec r = records.get(Long.parseLong(id.trim()));
			return r != null && r.owner.equals(user) ? r : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private Map<String, Object> userInfo(String user) {
		BigDecimal[] money = {BigDecimal.ZERO, BigDecimal.ZERO};   // index = type
		int[] goods = {0, 0};
		for (Rec r : records.values()) {
			int type = r.type.equals("0") ? 0 : r.type.equals("1") ? 1 : -1;
			if (!r.owner.equals(user) || type < 0 || !r.state.equals("0")) continue;
			if (r.flag.equals("0")) {
				goods[type]++;
			} else if (r.flag.equals("1")) {
				try {
					money[type] = money[type].add(new BigDecimal(r.thingsName.trim()));
				} catch (NumberFormatException e) {
					// not an amount: skipped
				}
			}
		}
		Map<String, Object> res = result("0", "成功");
		res.put("userInfo", map("borrowInMoney", amount(money[0]), "borrowInGoods", String.valueOf(goods[0]),
				"borrowOutMoney", amount(money[1]), "borrowOutGoods", String.valueOf(goods[1])));
		return res;
	}

	private static String amount(BigDecimal b) {
		return b.signum() == 0 ? "0" : b.stripTrailingZeros().toPlainString();
	}

	private Map<String, Object> pushbarList() {
		List<Map<String, Object>> list = new ArrayList<>();
		int count = Integer.parseInt(data.getProperty("pushbar.count", "0").trim());
		for (int i = 1; i <= count; i++) {
			Map<String, Object> item = new LinkedHashMap<>();
			for (String f : List.of("id", "imageUrl", "type", "title1", "title2", "content", "shareUrl")) {
				item.put(f, data.getProperty("pushbar." + i + "." + f, ""));
			}
			String image = (String) item.get("imageUrl");
			if (image.startsWith("/")) item.put("imageUrl", host() + image);
			list.add(item);
		}
		Map<String, Object> res = result("0", "成功");
		res.put("list", list);
		return res;
	}

	private Map<String, Object> checkVersion(String clientVersion) {
		String newest = data.getProperty("version.newest", "1.0.0");
		Map<String, Object> res = result("0", "成功");
		res.put("updateInfo", map("currentVersion", newest,
				"isNeedUpdate", compareVersions(clientVersion, newest) < 0 ? "1" : "0",
				"updateType", data.getProperty("version.updateType", "0"),
				"updateUrl", host() + "/yjyh/download/" + data.getProperty("version.file", ""),
				"updateMessage", data.getProperty("version.message", "")));
		return res;
	}

	/** Compares dotted numeric versions ("1.2" == "1.2.0"); non-numeric parts count as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Long.compare(versionPart(x, i), versionPart(y, i));
			if (c != 0) return c;
		}
		return 0;
	}

	private static long versionPart(String[] parts, int i) {
		try {
			return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private Map<String, Object> uploadImage(String contentType, byte[] body) {
		Map.Entry<String, byte[]> file = firstFilePart(contentType, body);
		if (file == null) return result("1", "缺少参数：file");
		String fn = file.getKey().toLowerCase();
		String ext = fn.substring(fn.lastIndexOf('.') + 1);
		String name = nextUpload.getAndIncrement() + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "png");
		uploads.put(name, file.getValue());
		Map<String, Object> res = result("0", "上传成功");
		res.put("imageUrl", host() + "/yjyh/upload/" + name);
		return res;
	}

	/** The first part of a multipart/form-data body that has a filename: (filename, bytes), or null. */
	static Map.Entry<String, byte[]> firstFilePart(String contentType, byte[] body) {
		String boundary = null;
		for (String param : contentType.split(";")) {
			param = param.trim();
			if (param.toLowerCase().startsWith("boundary=")) boundary = param.substring(9).replace("\"", "");
		}
		if (boundary == null || boundary.isEmpty()) return null;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headerEnd = {'\r', '\n', '\r', '\n'};
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') return null;   // end
			if (body[start] == '\r' && body[start + 1] == '\n') start += 2;
			int next = indexOf(body, nextDelim, start);
			if (next < 0) return null;
			int hdr = indexOf(body, headerEnd, start - 2);
			if (hdr >= 0 && hdr < next) {
				String headers = new String(body, start, Math.max(0, hdr - start), StandardCharsets.UTF_8);
				for (String line : headers.split("\r\n")) {
					Matcher m = FILENAME.matcher(line);
					if (line.toLowerCase().startsWith("content-disposition:") && m.find()) {
						return Map.entry(m.group(1), Arrays.copyOfRange(body, hdr + 4, next));
					}
				}
			}
			pos = next + 2;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	// ---- WeChat sign-in exchange ----

	private Map<String, Object> wxAccessToken(Map<String, String> q) {
		String code = q.getOrDefault("code", "");
		// Unlike WeChat, which checks appid, secret and grant_type and accepts each code only
		// once, any code of the form "code-<name>" is accepted here, any number of times; "code-"
		// alone is rejected.
		if (!code.startsWith("code-") || code.length() == 5) {
			return map("errcode", 40029, "errmsg", "invalid code");
		}
		String user = code.substring(5);
		String openid = "openid-" + user;
		// Each exchange mints a new token and earlier ones stay valid: unlike WeChat, no token
		// ever expires despite the expires_in of 7200 below, and no refresh_token is returned.
		String token = UUID.randomUUID().toString().replace("-", "");
		wxTokens.put(token, openid);
		wxNames.put(openid, user);
		return map("access_token", token, "expires_in", 7200, "openid", openid, "scope", "snsapi_userinfo");
	}

	private Map<String, Object> wxUserInfo(Map<String, String> q) {
		String openid = q.getOrDefault("openid", "");
		if (!openid.equals(wxTokens.get(q.getOrDefault("access_token", "")))) {
			return map("errcode", 40001, "errmsg", "invalid credential");
		}
		// Only openid and nickname are returned, where WeChat also gives fields such as sex, city
		// and headimgurl; the nickname is the name carried in the code, so code "code-u1" gives
		// openid "openid-u1" and nickname "u1".
		return map("openid", openid, "nickname", wxNames.get(openid));
	}

	// ---- helpers ----

	private static long now() { return System.currentTimeMillis() / 1000; }
	private static String nvl(String s) { return s == null ? "" : s; }

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> result(String code, String message) {
		return map("result", code, "message", message);
	}

	static Map<String, String> parseForm(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty()) return m;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			if (!k.isEmpty()) {
				m.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	/** Renders maps, lists, numbers and strings (anything else as its string) as JSON. */
	static String json(Object v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sb.length() == 0 ? "{" : ",").append(json(String.valueOf(e.getKey())))
						.append(':').append(json(e.getValue()));
			}
			return sb.length() == 0 ? "{}" : sb.append('}').toString();
		}
		if (v instanceof List) {
			for (Object o : (List<?>) v) {
				sb.append(sb.length() == 0 ? "[" : ",").append(json(o));
			}
			return sb.length() == 0 ? "[]" : sb.append(']').toString();
		}
		if (v instanceof Number) return v.toString();
		sb.append('"');
		for (char c : nvl(v == null ? null : v.toString()).toCharArray()) {
			switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					sb.append(c < 0x20 || c == '\u2028' || c == '\u2029' ? String.format("\\u%04x", (int) c) : c);
			}
		}
		return sb.append('"').toString();
	}

	private byte[] resource(String name) throws IOException {
		if (name == null || !SAFE_NAME.matcher(name).matches()) return null;
		try (InputStream in = ApiServer.class.getResourceAsStream("/" + name)) {
			return in == null ? null : in.readAllBytes();
		}
	}

	private static void sendJson(HttpExchange ex, Map<String, Object> body) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", json(body).getBytes(StandardCharsets.UTF_8));
	}

	private static void sendFile(HttpExchange ex, byte[] bytes, String type) throws IOException {
		if (bytes == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, type, bytes);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
