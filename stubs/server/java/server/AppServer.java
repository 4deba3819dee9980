// Stand-in for the app's server (not available): the UcService and DiscoverService endpoints that the app calls,
// on the JDK's HttpServer with Gson. Users come from /users.json; sessions, posts, likes, comments and reminders
// are kept in memory. Every call is a GET; errors answer HTTP 4xx with {"errorCode", "cause"}.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
	public static final String NO_FACE_URL = "NO_FACE_URL";

	public static class Post {
		public String messageId, content, createBy;
		public long createTime;
		public List<String> pictures = new ArrayList<>();
		public JsonObject share;
		public final List<String> likers = new ArrayList<>();
		public final List<Comment> comments = new ArrayList<>();
		public boolean deleted;
	}

	public static class Comment {
		public String commentId, userId, content, orgUserId;
	}

	/** A like or comment by another user on owner's post. commentId: the comment's id, or a new one for a like. */
	public static class Reminder {
		public String commentId, owner, actor, commentType, content;
		public Post post;
		public long time;
		public boolean read, hidden;
	}

	static class Fail extends RuntimeException {
		final int code;
		final String errorCode;

		Fail(int code, String errorCode, String cause) {
			super(cause);
			this.code = code;
			this.errorCode = errorCode;
		}
	}

	/** deregisterMobileAppRel calls: {appCode, corpCode, userId}. */
	public final List<String[]> deregistered = new ArrayList<>();
	public final List<JsonObject> users = new ArrayList<>();
	public final Map<String, JsonObject> sessions = new HashMap<>();
	public final List<Post> posts = new ArrayList<>();
	public final List<Reminder> reminders = new ArrayList<>();
	private final Gson gson = new Gson();
	private HttpServer http;
	private long nextId = 1000;

	public static AppServer start(int port) throws IOException {
		AppServer s = new AppServer();
		InputStream in = AppServer.class.getResourceAsStream("/users.json");
		if (in == null) in = new FileInputStream("stubs/server/data/users.json");
		try (InputStreamReader r = new InputStreamReader(in, UTF_8)) {
			for (JsonElement e : JsonParser.parseReader(r).getAsJsonArray()) s.users.add(e.getAsJsonObject());
		}
		s.http = HttpServer.create(new InetSocketAddress(port), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("App server on http://localhost:" + s.port() + "/");
		Thread.currentThread().join();
	}

	// ---- Java entry points for tests (by login name) ----

	public synchronized String addPost(String loginName, String content, List<String> pictures, Object share) {
		return post(user("loginName", loginName), content, pictures,
				share == null ? null : gson.toJsonTree(share).getAsJsonObject());
	}

	public synchronized void like(String loginName, String messageId) {
		agree(user("loginName", loginName), messageId, true);
	}

	public synchronized String comment(String loginName, String messageId, String content) {
		return comment(user("loginName", loginName), messageId, content, null);
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		Object out;
		try {
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null) for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
			}
			String path = ex.getRequestURI().getPath();
			synchronized (this) {
				out = call(path.substring(path.lastIndexOf('/') + 1).replace(".html", ""), q);
			}
		} catch (RuntimeException e) {
			Fail f = e instanceof Fail ? (Fail) e : new Fail(500, "server.error", String.valueOf(e));
			code = f.code;
			JsonObject err = new JsonObject();
			err.addProperty("errorCode", f.errorCode);
			err.addProperty("cause", f.getMessage());
			out = err;
		}
		byte[] b = gson.toJson(out).getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	private Object call(String name, Map<String, String> q) {
		if (name.equals("loginV3")) {
			JsonObject u = user("loginName", q.get("userAccount"));
			String pw = q.get("password");
			if (u == null || pw == null || !str(u, "corpCode").equals(q.get("tenantCode"))
					|| !str(u, "password").equals(new String(Base64.getMimeDecoder().decode(dec(pw).strip()), UTF_8)))
				throw new Fail(400, "uc.userNamePasswordError", "用户名或密码错误");
			String sid = UUID.randomUUID().toString().replace("-", "");
			sessions.put(sid, u);
			return sid;
		}
		JsonObject me = sessions.get(q.getOrDefault("eln_session_id", ""));
		if (me == null) throw new Fail(401, "uc.sessionInvalid", "会话已失效，请重新登录");
		String myId = str(me, "userId");
		Object done = new JsonObject();
		switch (name) {
			case "getCurrentUserInfo":
				return view(me);
			case "getMessageUserDetail": {
				JsonObject u = user("userId", q.get("userId"));
				if (u == null) throw new Fail(404, "uc.userNotExist", "用户不存在");
				return view(u);
			}
			case "deregisterMobileAppRel":
				deregistered.add(new String[]{q.get("appCode"), q.get("corpCode"), q.get("userId")});
				return true;
			case "searchColleagueMessagePage":
			case "searchUserMessagePage": {
				JsonObject c = json(q.get("queryCondition"));
				String by = c == null ? null : str(c, "createBy");
				if (name.equals("searchUserMessagePage") && (by == null || by.isBlank())) by = myId;
				List<Post> list = new ArrayList<>();
				for (int i = posts.size() - 1; i >= 0; i--) {
					Post p = posts.get(i);
					if (!p.deleted && (by == null || by.equals(p.createBy))) list.add(p);
				}
				JsonArray rows = new JsonArray();
				for (Post p : slice(q, list)) rows.add(item(p, myId));
				return page(q, rows);
			}
			case "searchImColleagueCommentPage": {
				JsonObject c = json(q.get("queryCondition"));
				List<Reminder> list = mine(myId, c != null && "false".equals(str(c, "isRead")));
				JsonArray rows = new JsonArray();
				for (Reminder r : slice(q, list)) {
					r.read = true;
					rows.add(reminder(r));
				}
				return page(q, rows);
			}
			case "getUnreadCountFace": {
				List<Reminder> list = mine(myId, true);
				JsonObject o = new JsonObject();
				o.addProperty("unReadCount", list.size());
				o.addProperty("faceUrl", list.isEmpty() ? NO_FACE_URL : face(user("userId", list.get(0).actor)));
				return o;
			}
			case "agreeOrCancelMsg":
				agree(me, q.get("messageId"), "AGREE".equals(q.get("optType")));
				return done;
			case "addMessageComment": {
				JsonObject c = json(q.get("openColleagueComment"));
				return comment(me, str(c, "messageId"), str(c, "content"), str(c, "originalCommentId"));
			}
			case "deleteComment":
				for (Post p : posts)
					for (Comment c : p.comments)
						if (c.commentId.equals(q.get("commentId")) && c.userId.equals(myId)) {
							p.comments.remove(c);
							reminders.removeIf(r -> r.commentId.equals(c.commentId));
							return done;
						}
				throw new Fail(400, "im.commentNotExist", "评论不存在");
			case "fakeDeleteMessage":
				for (Post p : posts)
					if (!p.deleted && p.messageId.equals(q.get("messageId")) && p.createBy.equals(myId))
						return p.deleted = true;
				return false;
			case "fakeDeleteCommentMsg":
			case "emptyAllPromoteMsg":
				for (Reminder r : reminders)
					if (r.owner.equals(myId) && (name.equals("emptyAllPromoteMsg") || r.commentId.equals(q.get("commentId"))))
						r.hidden = true;
				return done;
			case "publishColleagueMessage": {
				List<String> pics = new ArrayList<>();
				JsonElement paths = json(q.get("filePaths"));
				if (paths != null) for (JsonElement e : paths.getAsJsonArray()) pics.add(e.getAsString());
				post(me, dec(q.getOrDefault("content", "")), pics, null);
				return true;
			}
			case "publishColleagueMsgWithShare": {
				JsonObject m = json(q.get("openColleagueMessage"));
				JsonObject share = m.getAsJsonObject("imColleagueShare");
				if (share != null && share.has("shareUrl")) share.addProperty("shareUrl", dec(str(share, "shareUrl")));
				List<String> pics = new ArrayList<>();
				if (m.has("pictures")) for (JsonElement e : m.getAsJsonArray("pictures")) pics.add(e.getAsString());
				post(me, dec(m.has("content") ? str(m, "content") : ""), pics, share);
				return true;
			}
			default:
				throw new Fail(404, "server.noSuchService", "没有该接口: " + name);
		}
	}

	// ---- circle ----

	private String post(JsonObject u, String content, List<String> pictures, JsonObject share) {
		Post p = new Post();
		p.messageId = "m" + nextId++;
		p.content = content;
		p.createBy = str(u, "userId");
		p.createTime = System.currentTimeMillis();
		if (pictures != null) p.pictures.addAll(pictures);
		p.share = share;
		posts.add(p);
		return p.messageId;
	}

	private void agree(JsonObject u, String messageId, boolean on) {
		Post p = find(messageId);
		String id = str(u, "userId");
		if (on && !p.likers.contains(id)) {
			p.likers.add(id);
			remind(p, id, "AGREE", "", "r" + nextId++);
		} else if (!on && p.likers.remove(id)) {
			reminders.removeIf(r -> r.post == p && r.actor.equals(id) && r.commentType.equals("AGREE"));
		}
	}

	private String comment(JsonObject u, String messageId, String content, String originalCommentId) {
		Post p = find(messageId);
		Comment c = new Comment();
		c.commentId = "c" + nextId++;
		c.userId = str(u, "userId");
		c.content = content;
		for (Comment o : p.comments) if (o.commentId.equals(originalCommentId)) c.orgUserId = o.userId;
		p.comments.add(c);
		remind(p, c.userId, "COMMENT", content, c.commentId);
		return c.commentId;
	}

	private void remind(Post p, String actor, String type, String content, String id) {
		if (actor.equals(p.createBy)) return;
		Reminder r = new Reminder();
		r.commentId = id;
		r.owner = p.createBy;
		r.actor = actor;
		r.commentType = type;
		r.content = content;
		r.post = p;
		r.time = System.currentTimeMillis();
		reminders.add(r);
	}

	private Post find(String messageId) {
		for (Post p : posts) if (!p.deleted && p.messageId.equals(messageId)) return p;
		throw new Fail(400, "im.messageNotExist", "该消息已被删除");
	}

	/** The user's visible reminders, newest first (only the unread ones when unread). */
	private List<Reminder> mine(String userId, boolean unread) {
		List<Reminder> list = new ArrayList<>();
		for (int i = reminders.size() - 1; i >= 0; i--) {
			Reminder r = reminders.get(i);
			if (r.owner.equals(userId) && !r.hidden && !r.post.deleted && !(unread && r.read)) list.add(r);
		}
		return list;
	}

	private JsonObject item(Post p, String myId) {
		JsonObject a = user("userId", p.createBy), o = new JsonObject();
		o.addProperty("messageId", p.messageId);
		o.addProperty("content", p.content);
		o.addProperty("createBy", p.createBy);
		o.addProperty("createTime", p.createTime);
		o.addProperty("dateString", date(p.createTime));
		o.addProperty("nickName", str(a, "nickName"));
		o.addProperty("faceUrl", face(a));
		o.addProperty("messageIsMy", p.createBy.equals(myId));
		o.addProperty("myAgree", p.likers.contains(myId));
		o.addProperty("agreeCount", p.likers.size());
		o.add("pictures", gson.toJsonTree(p.pictures));
		o.add("imColleagueShare", p.share);
		JsonArray agrees = new JsonArray(), comments = new JsonArray();
		for (String id : p.likers) {
			JsonObject u = user("userId", id), g = new JsonObject();
			g.addProperty("nickName", str(u, "nickName"));
			g.addProperty("faceUrl", face(u));
			g.addProperty("commentType", "AGREE");
			agrees.add(g);
		}
		for (Comment c : p.comments) {
			JsonObject u = user("userId", c.userId), g = new JsonObject();
			g.addProperty("commentId", c.commentId);
			g.addProperty("messageId", p.messageId);
			g.addProperty("content", c.content);
			g.addProperty("nickName", str(u, "nickName"));
			g.addProperty("faceUrl", face(u));
			if (c.orgUserId != null) g.addProperty("orgNickName", str(user("userId", c.orgUserId), "nickName"));
			if (c.userId.equals(myId)) g.addProperty("commentIsMy", "true");
			g.addProperty("commentType", "COMMENT");
			comments.add(g);
		}
		o.add("imColleagueAgreeList", agrees);
		o.add("imColleagueCommentList", comments);
		return o;
	}

	private JsonObject reminder(Reminder r) {
		JsonObject u = user("userId", r.actor), o = new JsonObject();
		o.addProperty("commentId", r.commentId);
		o.addProperty("messageId", r.post.messageId);
		o.addProperty("nickName", str(u, "nickName"));
		o.addProperty("faceUrl", face(u));
		o.addProperty("content", r.content);
		o.addProperty("commentType", r.commentType);
		o.addProperty("dateString", date(r.time));
		o.addProperty("messageContent", r.post.content);
		if (!r.post.pictures.isEmpty()) o.addProperty("messagePic", r.post.pictures.get(0));
		o.add("imColleagueShare", r.post.share);
		return o;
	}

	// ---- helpers ----

	private <T> List<T> slice(Map<String, String> q, List<T> all) {
		JsonObject p = json(q.get("openPage"));
		int no = Math.max(1, p == null || !p.has("pageNo") ? 1 : p.get("pageNo").getAsInt());
		int size = p == null || !p.has("pageSize") ? 0 : p.get("pageSize").getAsInt();
		if (size <= 0) return all;
		int from = Math.min((no - 1) * size, all.size());
		return all.subList(from, Math.min(from + size, all.size()));
	}

	private JsonObject page(Map<String, String> q, JsonArray rows) {
		JsonObject p = json(q.get("openPage")), o = new JsonObject();
		o.addProperty("pageNo", p == null || !p.has("pageNo") ? 1 : Math.max(1, p.get("pageNo").getAsInt()));
		o.addProperty("pageSize", p == null || !p.has("pageSize") ? rows.size() : p.get("pageSize").getAsInt());
		o.add("rows", rows);
		return o;
	}

	private JsonObject user(String field, String value) {
		for (JsonObject u : users) if (str(u, field).equals(value)) return u;
		return null;
	}

	private static JsonObject view(JsonObject u) {
		JsonObject v = u.deepCopy();
		v.remove("password");
		v.addProperty("faceUrl", face(u));
		return v;
	}

	private static String face(JsonObject u) {
		String f = str(u, "faceUrl");
		return f == null || f.isEmpty() ? NO_FACE_URL : f;
	}

	private static String str(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	@SuppressWarnings("unchecked")
	private static <T extends JsonElement> T json(String s) {
		return s == null || s.isEmpty() ? null : (T) JsonParser.parseString(s);
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, UTF_8);
	}

	private static String date(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
	}
}
