// Replacement of the diary app's backend, for tests and local runs; not the real server.
// Store keeps all state in memory and answers the /data/... endpoints that the app calls with the
// app's envelope {code, info, data}. Entry points are synchronized on the store.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.*;
import java.util.function.*;
import java.util.regex.Pattern;

final class Store {
    static final long TOKEN_TTL = 30L * 86400, UPLOAD_TOKEN_TTL = 3600;
    static final int EXAMPLE_ID = 118, ALL_BOOK = 1, SAMPLE_CATE = 1;
    private static final Pattern COLOR = Pattern.compile("#([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static final class User {
        int id;
        String email = "", salt, pwdHash = "", nickname, headimg = "", sex = "", lockHash = "", loginKey, vipName = "";
        long createAt, vipEnd;
        boolean cleared;
    }

    static final class Token {
        int uid;
        long expire;
    }

    static final class Book {
        int id, uid;
        String name, color;
        long createTime;
    }

    static final class Article {
        int id, uid, bookId;
        String content, raw, pics, video, color, bg, weather;
        long createTime, diaryTime, deleteTime;
        boolean deleted;
    }

    static final class Post {
        int id, uid, articleId, type;
        String sentence;
        long createTime, approvalTime;
        JSONObject copy;
    }

    static final class Comment {
        int id, postId, uid, replyId;
        String content;
        long time;
        final Set<Integer> stars = new HashSet<>();
    }

    static final class Quote {
        int id, uid, approval;
        String content, author;
        long createTime;
    }

    static final class Cate {
        int id, uid;
        String title, url;
        long createTime;
    }

    static final class Entry {
        int id, cateId, uid, weather;
        String content, pics;
        long createAt;
    }

    static final class Order {
        String no;
        int uid;
        JSONObject plan;
        boolean paid;
    }

    /** A business failure, answered as {code: 0, info}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String info) {
            super(info, null, false, false);
        }
    }

    private final JSONObject data;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> logins = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>(), uploadTokens = new HashMap<>();
    private final Map<Integer, Book> books = new LinkedHashMap<>();
    private final Map<Integer, Article> articles = new LinkedHashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final List<JSONObject> notices = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<Integer, Quote> quotes = new LinkedHashMap<>();
    private final Map<Integer, Map<Integer, Long>> follows = new HashMap<>();
    private final Map<Integer, Cate> cates = new LinkedHashMap<>();
    private final Map<Integer, Entry> entries = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int userSeq = 10000, bookSeq = ALL_BOOK, articleSeq = 1000, postSeq, commentSeq, noticeSeq;
    private int quoteSeq, cateSeq = SAMPLE_CATE, entrySeq, orderSeq;

    /** Sets up the sample time-line (id 1) that every user can open. */
    Store(JSONObject data, String base) {
        this.data = data;
        this.base = base;
        JSONObject sample = data.getJSONObject("sampleTimeline");
        Cate cate = new Cate();
        cate.id = SAMPLE_CATE;
        cate.title = sample.getString("title");
        cate.url = image(sample.getString("image"));
        cate.createTime = now();
        cates.put(cate.id, cate);
        JSONArray items = sample.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            List<String> urls = new ArrayList<>();
            for (Object name : it.getJSONArray("images")) {
                urls.add(image(String.valueOf(name)));
            }
            addEntry(0, SAMPLE_CATE, it.getString("content"), String.join(",", urls), it.getIntValue("weather_code"))
                    .createAt = cate.createTime - 86400L * (items.size() - i);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String image(String name) {
        return base + "/pages/" + name + ".png";
    }

    // --- helpers

    /** A JSON object from key/value pairs, keys kept in order. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONObject ok(String info, Object data) {
        return obj("code", 1, "info", info, "data", data == null ? new JSONObject() : data);
    }

    static JSONObject ok(String info) {
        return ok(info, null);
    }

    static JSONObject fail(int code, String info) {
        return obj("code", code, "info", info, "data", null);
    }

    static JSONObject fail(String info) {
        return fail(0, info);
    }

    static void need(boolean condition, String info) {
        if (!condition) {
            throw new Fail(info);
        }
    }

    static String str(JSONObject p, String key) {
        Object v = p.get(key);
        return v == null ? "" : String.valueOf(v).trim();
    }

    /** A numeric param sent as a number or a numeric string; def when missing or not a number. */
    static long num(JSONObject p, String key, long def) {
        Object v = p.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return (long) Double.parseDouble(str(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int id(JSONObject p, String key) {
        return (int) num(p, key, -1);
    }

    private static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split(",")) {
            if (!x.trim().isEmpty()) {
                out.add(x.trim());
            }
        }
        return out;
    }

    private String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b).replace('_', 'x').replace('-', 'y');
    }

    private static String hash(String salt, String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest((salt + ":" + text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> List<T> where(Iterable<T> all, Predicate<T> f, Comparator<T> order) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (f.test(t)) {
                out.add(t);
            }
        }
        if (order != null) {
            out.sort(order);
        }
        return out;
    }

    private static <T> JSONObject page(List<T> all, JSONObject p, Function<T, Object> f) {
        return page(all, (int) Math.min(1000000, Math.max(1, num(p, "page_no", 1))),
                (int) Math.min(100, Math.max(1, num(p, "page_num", 10))), f);
    }

    private static <T> JSONObject page(List<T> all, int no, int size, Function<T, Object> f) {
        JSONArray list = new JSONArray();
        for (int i = (no - 1) * size; i < all.size() && i < no * size; i++) {
            list.add(f.apply(all.get(i)));
        }
        return obj("pagination", obj("total", all.size(), "page_no", no), "list", list);
    }

    // --- dispatch

    /** Answers /data/{name}; null when there is no such endpoint. */
    synchronized JSONObject call(String name, JSONObject p, String token) {
        try {
            if (!name.startsWith("api.auth.")) {
                return open(name, p);
            }
            String key = token == null ? "" : token.trim();
            Token t = tokens.get(key);
            if (t == null) {
                return fail(401, "请先登录");
            }
            if (t.expire < now()) {
                return fail(402, "登录已过期，请重新登录");
            }
            return auth(name.substring(9), p, users.get(t.uid), key, t);
        } catch (Fail f) {
            return fail(f.getMessage());
        }
    }

    private JSONObject open(String name, JSONObject p) {
        switch (name) {
            case "api.data/appConfig": return appConfig();
            case "api.data/privateService": return privateService(str(p, "id"));
            case "api.login/emailRegister": return register(p);
            case "api.login/emailIn": return emailIn(p);
            case "api.login/thirdPartIn": return thirdPartIn(p);
            case "api.goods/getGoods": return getGoods();
            default: return null;
        }
    }

    private JSONObject auth(String name, JSONObject p, User u, String token, Token t) {
        switch (name) {
            case "user/getUserInfo": return ok("获取成功", userInfo(u, token, t.expire));
            case "user/updateUserInfo": return updateUserInfo(u, p);
            case "user/validatePwd": return validatePwd(u, str(p, "private_pwd"));
            case "user/clearAccount": return clearAccount(u);
            case "user/indexData": return indexData(u);
            case "user/getBooks": return ok("获取成功", books(u));
            case "user/addBook": return addBook(u, str(p, "book_name"), str(p, "book_color"));
            case "user/deleteBook": return deleteBook(u, id(p, "book_id"));
            case "user/saveArticle": return saveArticle(u, p);
            case "user/getArticles": return getArticles(u, p);
            case "user/searchArticle": return searchArticle(u, str(p, "key_word").toLowerCase(), p);
            case "user/searchArticleByDate": return byDate(u, num(p, "time_stamp", -1));
            case "user/getDairyHistory": return history(u, str(p, "year"));
            case "user/deleteArticle": return deleteArticle(u, id(p, "article_id"), num(p, "delete_type", -1));
            case "user/deleteArticleList": return ok("获取成功", page(diaries(u, true, a -> true,
                    Comparator.comparingLong((Article a) -> -a.deleteTime).thenComparingInt(a -> -a.id)), p, this::article));
            case "user/dealAllClearOrRestore": return clearOrRestore(u, num(p, "delete_type", -1));
            case "user/exportPDF": return exportPdf(u, p);
            case "user/publishArticle": return publish(u, p);
            case "user/publishArticlePassList": return ok("获取成功", page(feed(-1), p, this::post));
            case "user/getPublishArticle": return getPublishArticle(u, p);
            case "user/commentArticle": return commentArticle(u, p);
            case "user/clickStar": return clickStar(u, id(p, "comment_id"), num(p, "star_type", -1));
            case "user/userComments": return userComments(u, p);
            case "user/getNotification": return ok("获取成功", page(where(notices, n -> n.getIntValue("uid") == u.id,
                    Comparator.comparingInt(n -> -n.getIntValue("id"))), p, this::notice));
            case "user/addFamous": return addFamous(u, p);
            case "user/myFamous": return myFamous(u, p);
            case "user/publishListFamous": return ok("获取成功", page(where(quotes.values(), q -> q.approval != 0,
                    Comparator.comparingInt((Quote q) -> -q.id)), p, q -> quote(q, u, false)));
            case "user/focusFamous": return focusFamous(u, id(p, "famous_id"), num(p, "type", -1));
            case "user/shareFamous": return shareFamous(u, quotes.get(id(p, "famous_id")));
            case "user/loadTimeLine": return ok("获取成功", timeLines(u, p));
            case "user/addTimeLine": return addTimeLine(u, str(p, "content"), str(p, "url"));
            case "user/deleteTimeLine": return deleteTimeLine(u, id(p, "cate_id"));
            case "user/loadTimeLineItem": return loadTimeLineItem(u, id(p, "cate_id"), p);
            case "user/addTimeLineItem": return addTimeLineItem(u, p);
            case "user/deleteTimeLineItem": return deleteTimeLineItem(u, entries.get(id(p, "line_id")));
            case "user/saveFileToken": return saveFileToken(u);
            case "user/contactForHelp": return contactForHelp(u, p);
            case "order/add": return addOrder(u, str(p, "items"));
            case "order/payment": return payment(u, orders.get(str(p, "order_no")), str(p, "payment_code"));
            default: return null;
        }
    }

    // --- config and accounts

    private JSONObject appConfig() {
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("backgrounds")) {
            JSONObject b = (JSONObject) o;
            list.add(obj("id", b.getIntValue("id"), "name", b.getString("name"), "url", image(b.getString("image")),
                    "need_vip", b.getString("need_vip")));
        }
        JSONObject c = new JSONObject(true);
        c.putAll(data.getJSONObject("appConfig"));
        return ok("获取成功", c.fluentPutAll(obj("downloadUrl", base + "/pages/download.html",
                "articleUrl", base + "/pages/article.html", "timeLineUrl", base + "/pages/timeline.html",
                "serviceContent", data.getString("serviceContent"), "privacyContent", data.getString("privacyContent"),
                "list", list)));
    }

    private JSONObject privateService(String id) {
        String key = "1".equals(id) ? "privacyContent" : "2".equals(id) ? "serviceContent" : null;
        return key == null ? fail("内容不存在") : ok("获取成功", obj("content", data.getString(key)));
    }

    private JSONObject userInfo(User u, String token, long expire) {
        return obj("id", u.id, "email", u.email, "username", u.email, "nickname", u.nickname, "headimg", u.headimg,
                "base_sex", u.sex, "isSetSecretPwd", u.lockHash.isEmpty() ? "0" : "1",
                "is_vip", u.vipEnd >= now() ? 1 : 0, "vip_end_time", u.vipEnd, "vip_name", u.vipName,
                "create_at", String.valueOf(u.createAt), "status", 1, "token", obj("token", token, "expire", expire));
    }

    private JSONObject login(User u, String info) {
        String token = secret(24);
        Token t = new Token();
        t.uid = u.id;
        t.expire = now() + TOKEN_TTL;
        tokens.put(token, t);
        return ok(info, userInfo(u, token, t.expire));
    }

    private User newUser(String loginKey, String nickname) {
        User u = new User();
        u.id = ++userSeq;
        u.loginKey = loginKey;
        u.nickname = nickname;
        u.createAt = now();
        u.salt = secret(8);
        users.put(u.id, u);
        logins.put(loginKey, u.id);
        return u;
    }

    private JSONObject register(JSONObject p) {
        String email = str(p, "email").toLowerCase(), pwd = str(p, "password");
        need(EMAIL.matcher(email).matches(), "邮箱格式不正确");
        need(pwd.length() >= 6, "密码至少6位");
        need(!p.containsKey("rePassword") || pwd.equals(str(p, "rePassword")), "两次输入的密码不一致");
        need(!logins.containsKey("email:" + email), "该邮箱已注册");
        User u = newUser("email:" + email, email.substring(0, email.indexOf('@')));
        u.email = email;
        u.pwdHash = hash(u.salt, pwd);
        return login(u, "注册成功");
    }

    private JSONObject emailIn(JSONObject p) {
        User u = users.get(logins.get("email:" + str(p, "email").toLowerCase()));
        need(u != null, "账号不存在");
        need(hash(u.salt, str(p, "password")).equals(u.pwdHash), "密码错误");
        return login(u, "登录成功");
    }

    /** Keyed by platform + openid; the app sends no platform, so "platform" is optional. */
    private JSONObject thirdPartIn(JSONObject p) {
        String openid = str(p, "openid"), nick = str(p, "uer_nickname"), key = "open:" + str(p, "platform") + ":" + openid;
        need(!openid.isEmpty(), "授权失败，请重试");
        Integer uid = logins.get(key);
        User u = uid != null ? users.get(uid) : newUser(key, nick.isEmpty() ? data.getString("defaultNickname") : nick);
        if (u.headimg.isEmpty()) {
            u.headimg = str(p, "headimg");
        }
        return login(u, "登录成功");
    }

    private JSONObject updateUserInfo(User u, JSONObject p) {
        switch (str(p, "type")) {
            case "nickname":
                need(!str(p, "nickname").isEmpty(), "昵称不能为空");
                u.nickname = str(p, "nickname");
                return ok("修改成功");
            case "gender":
                need(str(p, "gender").matches("[BG]"), "性别不正确");
                u.sex = str(p, "gender");
                return ok("修改成功");
            case "privatePwd":
                String pwd = str(p, "secret_password");
                need(pwd.isEmpty() || pwd.length() >= 6, "密码至少6位");
                u.lockHash = pwd.isEmpty() ? "" : hash(u.salt + "lock", pwd);
                return ok(pwd.isEmpty() ? "已关闭密码锁" : "已开启密码锁");
            case "userImage":
                need(str(p, "user_avatar").matches("https?://.+"), "头像地址不正确");
                u.headimg = str(p, "user_avatar");
                return ok("修改成功");
            default:
                return fail("不支持的修改类型");
        }
    }

    private JSONObject validatePwd(User u, String pwd) {
        need(!u.lockHash.isEmpty() && hash(u.salt + "lock", pwd).equals(u.lockHash), "密码错误");
        return ok("验证成功");
    }

    /** Deactivates the user: logins, tokens and private data go; public posts get is_clear = 1. */
    private JSONObject clearAccount(User u) {
        u.cleared = true;
        logins.remove(u.loginKey);
        tokens.values().removeIf(t -> t.uid == u.id);
        uploadTokens.values().removeIf(t -> t.uid == u.id);
        books.values().removeIf(b -> b.uid == u.id);
        articles.values().removeIf(a -> a.uid == u.id);
        cates.values().removeIf(c -> c.uid == u.id && c.id != SAMPLE_CATE);
        entries.values().removeIf(e -> e.uid == u.id);
        quotes.values().removeIf(q -> q.uid == u.id);
        follows.remove(u.id);
        notices.removeIf(n -> n.getIntValue("uid") == u.id);
        return ok("账号已注销");
    }

    // --- books and diaries

    private static final Comparator<Article> NEWEST =
            Comparator.comparingLong((Article a) -> -a.diaryTime).thenComparingInt(a -> -a.id);

    private List<Article> diaries(User u, boolean deleted, Predicate<Article> f, Comparator<Article> order) {
        return where(articles.values(), a -> a.uid == u.id && a.deleted == deleted && f.test(a), order);
    }

    private int count(User u, long from, long to) {
        return diaries(u, false, a -> a.diaryTime >= from && a.diaryTime < to, null).size();
    }

    /** The book id if it is "All" or one of the user's books; a failure otherwise. */
    private int book(User u, long bookId) {
        Book b = books.get((int) bookId);
        need(bookId == ALL_BOOK || (b != null && b.uid == u.id), "日记本不存在");
        return (int) bookId;
    }

    private Article own(User u, int articleId) {
        Article a = articles.get(articleId);
        need(a != null && a.uid == u.id, "日记不存在");
        return a;
    }

    private JSONObject article(Article a) {
        Book b = books.get(a.bookId);
        return obj("id", String.valueOf(a.id), "user_id", String.valueOf(a.uid), "book_id", String.valueOf(a.bookId),
                "book_name", b == null ? data.getString("allBookName") : b.name, "article_content", a.content,
                "article_raw_content", a.raw, "article_pic_url", a.pics, "article_video_url", a.video,
                "article_color", a.color, "article_bg", a.bg, "create_time", String.valueOf(a.createTime),
                "diary_time", String.valueOf(a.diaryTime), "weather_code", a.weather, "is_delete", a.deleted ? "1" : "0",
                "user_nickname", users.get(a.uid).nickname);
    }

    private JSONObject books(User u) {
        JSONArray list = new JSONArray();
        for (Book b : where(books.values(), b -> b.uid == u.id, null)) {
            list.add(obj("id", String.valueOf(b.id), "book_name", b.name, "book_color", b.color,
                    "book_count", diaries(u, false, a -> a.bookId == b.id, null).size(),
                    "create_time", String.valueOf(b.createTime), "is_delete", "0", "book_style", "0"));
        }
        return obj("totalCount", count(u, Long.MIN_VALUE, Long.MAX_VALUE), "list", list);
    }

    private JSONObject addBook(User u, String name, String color) {
        need(!name.isEmpty(), "请填写日记本名称");
        need(COLOR.matcher(color).matches(), "颜色格式不正确");
        need(where(books.values(), b -> b.uid == u.id && b.name.equals(name), null).isEmpty(), "已有同名日记本");
        Book b = new Book();
        b.id = ++bookSeq;
        b.uid = u.id;
        b.name = name;
        b.color = color;
        b.createTime = now();
        books.put(b.id, b);
        return ok("添加成功", books(u));
    }

    /** Deletes a book; its diaries move to "All". */
    private JSONObject deleteBook(User u, int bookId) {
        need(bookId != ALL_BOOK && book(u, bookId) > 0, "日记本不存在");
        books.remove(bookId);
        articles.values().stream().filter(a -> a.bookId == bookId).forEach(a -> a.bookId = ALL_BOOK);
        return ok("删除成功，其中的日记已移到“" + data.getString("allBookName") + "”", books(u));
    }

    /** article_id 0 creates a diary, any other id edits the user's diary with that id. */
    private JSONObject saveArticle(User u, JSONObject p) {
        int articleId = (int) num(p, "article_id", 0), bookId = book(u, num(p, "book_id", ALL_BOOK));
        String content = str(p, "article_content"), color = str(p, "article_color"), weather = str(p, "weather_code");
        need(!content.isEmpty(), "请写点什么吧");
        Article a = articleId == 0 ? new Article() : own(u, articleId);
        if (articleId == 0) {
            a.id = ++articleSeq;
            a.uid = u.id;
            a.createTime = now();
        }
        a.bookId = bookId;
        a.content = content;
        a.raw = str(p, "article_raw_content");
        a.pics = String.join(",", csv(str(p, "article_pic_url")));
        a.video = str(p, "article_video_url");
        a.color = COLOR.matcher(color).matches() ? color : bookId != ALL_BOOK ? books.get(bookId).color : "#9ED9F7";
        a.bg = str(p, "article_bg");
        a.weather = weather.matches("\\d+") ? weather : "0";
        long diaryTime = num(p, "diary_time", 0);
        a.diaryTime = diaryTime > 0 ? diaryTime : a.diaryTime > 0 ? a.diaryTime : a.createTime;
        articles.put(a.id, a);
        return ok("保存成功");
    }

    private JSONObject getArticles(User u, JSONObject p) {
        int bookId = book(u, num(p, "book_id", ALL_BOOK));
        return ok("获取成功", page(diaries(u, false, a -> bookId == ALL_BOOK || a.bookId == bookId, NEWEST), p, this::article));
    }

    private JSONObject searchArticle(User u, String key, JSONObject p) {
        need(!key.isEmpty(), "请输入关键词");
        return ok("获取成功", page(diaries(u, false, a -> a.raw.toLowerCase().contains(key), NEWEST), p, this::article));
    }

    private JSONObject all(List<Article> list) {
        return ok("获取成功", page(list, 1, Math.max(1, list.size()), this::article));
    }

    private JSONObject byDate(User u, long t) {
        need(t >= 0, "日期不正确");
        return all(diaries(u, false, a -> a.diaryTime >= t && a.diaryTime < t + 86400, NEWEST));
    }

    private JSONObject history(User u, String year) {
        need(year.matches("\\d{4}"), "年份不正确");
        ZonedDateTime start = ZonedDateTime.of(Integer.parseInt(year), 1, 1, 0, 0, 0, 0, ZoneId.systemDefault());
        long from = start.toEpochSecond(), to = start.plusYears(1).toEpochSecond();
        JSONArray list = new JSONArray();
        for (Article a : diaries(u, false, a -> a.diaryTime >= from && a.diaryTime < to, NEWEST)) {
            list.add(obj("id", a.id, "user_id", a.uid, "create_time", a.diaryTime));
        }
        return ok("获取成功", obj("list", list));
    }

    /** No delete_type: to the trash; 1: a trashed diary for good; 0: restore it. */
    private JSONObject deleteArticle(User u, int articleId, long type) {
        need(articleId != EXAMPLE_ID, "示例日记不能删除，可以在“我的”里隐藏");
        Article a = own(u, articleId);
        if (type == 1) {
            need(a.deleted, "只能彻底删除回收站里的日记");
            articles.remove(articleId);
            return ok("已彻底删除");
        }
        if (type != 0 && !a.deleted) {
            a.deleteTime = now();
        }
        a.deleted = type != 0;
        return ok(type == 0 ? "已恢复" : "已移到最近删除");
    }

    private JSONObject clearOrRestore(User u, long type) {
        need(type == 0 || type == 1, "操作类型不正确");
        for (Article a : diaries(u, true, x -> true, null)) {
            if (type == 1) {
                articles.remove(a.id);
            }
            a.deleted = false;
        }
        return ok(type == 1 ? "回收站已清空" : "已全部恢复");
    }

    /** All live diaries of a book (1 = all) in [start_time, end_time + 1 day), oldest first. */
    private JSONObject exportPdf(User u, JSONObject p) {
        long start = num(p, "start_time", -1), end = num(p, "end_time", -1);
        need(start >= 0 && end >= start, "时间范围不正确");
        int bookId = book(u, num(p, "book_id", ALL_BOOK));
        return all(diaries(u, false, a -> (bookId == ALL_BOOK || a.bookId == bookId)
                && a.diaryTime >= start && a.diaryTime < end + 86400,
                Comparator.comparingLong((Article a) -> a.diaryTime).thenComparingInt(a -> a.id)));
    }

    private JSONObject indexData(User u) {
        ZonedDateTime today = ZonedDateTime.now().toLocalDate().atStartOfDay(ZoneId.systemDefault());
        ZonedDateTime year = today.withDayOfYear(1), month = today.withDayOfMonth(1);
        JSONObject ex = data.getJSONObject("example");
        JSONObject example = obj("id", String.valueOf(EXAMPLE_ID), "user_id", "0", "book_id", String.valueOf(ALL_BOOK),
                "book_name", data.getString("allBookName"), "article_content", ex.getString("content"),
                "article_raw_content", ex.getString("raw"), "article_pic_url", "", "article_video_url", "",
                "article_color", ex.getString("color"), "article_bg", "", "create_time", String.valueOf(now()),
                "diary_time", "0", "weather_code", ex.getString("weather_code"), "is_delete", "0",
                "user_nickname", ex.getString("nickname"));
        List<Article> latest = diaries(u, false, a -> true, NEWEST);
        return ok("获取成功", obj("totalCount", latest.size(),
                "yearCount", count(u, year.toEpochSecond(), year.plusYears(1).toEpochSecond()),
                "monthCount", count(u, month.toEpochSecond(), month.plusMonths(1).toEpochSecond()),
                "example", example, "list", page(latest, 1, 5, this::article).get("list"),
                "article", featured(0), "loveArticle", featured(1)));
    }

    // --- posts, comments, notices

    /** Published posts, newest first: all of them (type -1), or those of one type whose author is active. */
    private List<Post> feed(int type) {
        return where(posts.values(), p -> type < 0 || (p.type == type && !users.get(p.uid).cleared),
                Comparator.comparingLong((Post p) -> -p.approvalTime).thenComparingInt(p -> -p.id));
    }

    private JSONObject featured(int type) {
        List<Post> list = feed(type);
        Post p = list.isEmpty() ? null : list.get(0);
        return p == null ? null : obj("user_nickname", users.get(p.uid).nickname,
                "article_id", String.valueOf(p.articleId), "main_str", p.sentence);
    }

    private JSONObject post(Post p) {
        User a = users.get(p.uid);
        JSONObject o = obj("id", p.id, "user_id", p.uid, "user_nickname", a.nickname, "headimg", a.headimg,
                "article_id", p.articleId);
        for (String k : List.of("article_content", "article_raw_content", "article_pic_url", "article_video_url",
                "article_color", "article_bg")) {
            o.put(k, p.copy.get(k));
        }
        return o.fluentPutAll(obj("article_sentence", p.sentence, "book_id", p.copy.getIntValue("book_id"),
                "is_delete", "0", "article_type", p.type, "article_approval", 1, "create_time", p.createTime,
                "approval_time", p.approvalTime, "is_clear", a.cleared ? 1 : 0,
                "commentCount", where(comments.values(), c -> c.postId == p.id, null).size()));
    }

    /** The post of a source diary whose author is still active; a failure otherwise. */
    private Post postOf(int articleId) {
        List<Post> found = where(posts.values(), p -> p.articleId == articleId && !users.get(p.uid).cleared, null);
        need(!found.isEmpty(), "文章不存在");
        return found.get(0);
    }

    /** One post per diary, copied from it and approved at once (there is no moderator). */
    private JSONObject publish(User u, JSONObject p) {
        String sentence = str(p, "main_sentence");
        long type = num(p, "article_type", 0);
        need(!sentence.isEmpty(), "请填写标题");
        Article a = own(u, id(p, "article_id"));
        need(!a.deleted, "日记不存在");
        need(type == 0 || type == 1, "文章类型不正确");
        List<Post> old = where(posts.values(), x -> x.articleId == a.id, null);
        Post post = old.isEmpty() ? new Post() : old.get(0);
        if (old.isEmpty()) {
            post.id = ++postSeq;
            post.uid = u.id;
            post.articleId = a.id;
            post.createTime = now();
            posts.put(post.id, post);
        }
        post.copy = article(a);
        post.sentence = sentence;
        post.type = (int) type;
        post.approvalTime = now();
        return ok("发布成功");
    }

    private JSONObject comment(Comment c, User viewer) {
        User w = users.get(c.uid);
        Comment r = comments.get(c.replyId);
        return obj("id", c.id, "article_id", posts.get(c.postId).articleId, "comment_content", c.content,
                "comment_time", c.time, "comment_user_id", c.uid, "comment_user_nickname", w.nickname,
                "comment_user_headimg", w.headimg, "comment_star", c.stars.size(), "reply_id", c.replyId,
                "reply_nickname", r == null ? "" : users.get(r.uid).nickname, "reply_user_content", r == null ? "" : r.content,
                "isUserStar", c.stars.contains(viewer.id) ? "Y" : "N", "commentStyle", "最新评论");
    }

    private JSONObject getPublishArticle(User u, JSONObject p) {
        Post post = postOf(id(p, "article_id"));
        JSONObject d = page(where(comments.values(), c -> c.postId == post.id, Comparator.comparingInt((Comment c) -> -c.id)),
                p, c -> comment(c, u));
        return ok("获取成功", d.fluentPut("article", post(post)));
    }

    private void notify(int uid, String template, User from, Post post, String text) {
        String s = data.getJSONObject("notice").getString(template);
        notices.add(obj("id", ++noticeSeq, "uid", uid, "notification_content",
                s.replace("{name}", from.nickname).replace("{title}", post.sentence).replace("{text}", text),
                "notification_url", "", "content_url", from.headimg, "create_time", now()));
    }

    private JSONObject notice(JSONObject n) {
        JSONObject o = new JSONObject(true);
        o.putAll(n);
        o.remove("uid");
        return o;
    }

    /** A comment on a post, or a reply (reply_id); notices go to the post's author and the replied-to author. */
    private JSONObject commentArticle(User u, JSONObject p) {
        Post post = postOf(id(p, "article_id"));
        String text = str(p, "comment_content");
        long replyId = num(p, "reply_id", 0);
        Comment target = comments.get((int) replyId);
        need(!text.isEmpty(), "评论不能为空");
        need(replyId == 0 || (target != null && target.postId == post.id), "回复的评论不存在");
        Comment c = new Comment();
        c.id = ++commentSeq;
        c.postId = post.id;
        c.uid = u.id;
        c.content = text;
        c.time = now();
        c.replyId = target == null ? 0 : target.id;
        comments.put(c.id, c);
        if (target != null && target.uid != u.id && !users.get(target.uid).cleared) {
            notify(target.uid, "reply", u, post, text);
        }
        if (post.uid != u.id && (target == null || target.uid != post.uid)) {
            notify(post.uid, "comment", u, post, text);
        }
        return ok("评论成功");
    }

    private JSONObject clickStar(User u, int commentId, long type) {
        Comment c = comments.get(commentId);
        need(c != null, "评论不存在");
        need(type == 0 || type == 1, "操作类型不正确");
        if (type == 1) {
            c.stars.add(u.id);
        } else {
            c.stars.remove(u.id);
        }
        return ok(type == 1 ? "已点赞" : "已取消点赞");
    }

    /** Comments others left on the user's posts, grouped by post. */
    private JSONObject userComments(User u, JSONObject p) {
        List<Comment> list = where(comments.values(), c -> posts.get(c.postId).uid == u.id && c.uid != u.id,
                Comparator.comparingInt((Comment c) -> -c.postId).thenComparingInt(c -> -c.id));
        return ok("获取成功", page(list, p, c -> comment(c, u).fluentPut("article_main", posts.get(c.postId).sentence)));
    }

    // --- quotes

    private JSONObject quote(Quote q, User viewer, boolean followed) {
        User c = users.get(q.uid);
        return obj("id", q.id, "user_id", q.uid, "famous_user_id", followed ? q.uid : 0, "famous_id", followed ? q.id : 0,
                "famous_nickname", followed ? c.nickname : "", "famous_headimg", followed ? c.headimg : "",
                "nickname", c.nickname, "headimg", c.headimg, "content", q.content, "author", q.author,
                "create_time", q.createTime, "approval", q.approval,
                "isFocus", follows.getOrDefault(viewer.id, Map.of()).containsKey(q.id) ? 1 : 0);
    }

    /** type 1 shares the quote at once (approval 1); 0 keeps it private. */
    private JSONObject addFamous(User u, JSONObject p) {
        need(!str(p, "content").isEmpty(), "语录不能为空");
        Quote q = new Quote();
        q.id = ++quoteSeq;
        q.uid = u.id;
        q.content = str(p, "content");
        q.author = str(p, "author");
        q.createTime = now();
        q.approval = num(p, "type", 0) == 1 ? 1 : 0;
        quotes.put(q.id, q);
        return ok(q.approval == 1 ? "添加成功，已分享到广场" : "添加成功");
    }

    /** The user's own quotes and the shared quotes the user follows, newest (written or followed) first. */
    private JSONObject myFamous(User u, JSONObject p) {
        Map<Integer, Long> mine = follows.getOrDefault(u.id, Map.of());
        List<Quote> list = where(quotes.values(), q -> q.uid == u.id || (mine.containsKey(q.id) && q.approval != 0),
                Comparator.comparingLong((Quote q) -> -(q.uid == u.id ? q.createTime : mine.get(q.id)))
                        .thenComparingInt(q -> -q.id));
        return ok("获取成功", page(list, p, q -> quote(q, u, q.uid != u.id)));
    }

    private JSONObject focusFamous(User u, int quoteId, long type) {
        Quote q = quotes.get(quoteId);
        Map<Integer, Long> mine = follows.computeIfAbsent(u.id, k -> new HashMap<>());
        need(type == 0 || type == 1, "操作类型不正确");
        if (type == 0) {
            mine.remove(quoteId);
            return ok("已取消关注");
        }
        need(q != null && q.approval != 0, "语录不存在");
        need(q.uid != u.id, "不能关注自己的语录");
        mine.putIfAbsent(quoteId, now());
        return ok("关注成功");
    }

    private JSONObject shareFamous(User u, Quote q) {
        need(q != null && q.uid == u.id, "语录不存在");
        boolean again = q.approval != 0;
        q.approval = 1;
        return ok(again ? "这条语录已经分享过了" : "分享成功");
    }

    // --- time-lines (id 1 is the sample: readable by all, changed by nobody)

    private JSONObject cate(Cate c) {
        return obj("id", String.valueOf(c.id), "content", c.title, "url", c.url, "create_time", c.createTime,
                "user_id", String.valueOf(c.uid), "is_delete", "0", "cate_style", 0);
    }

    private JSONObject timeLines(User u, JSONObject p) {
        return page(where(cates.values(), c -> c.uid == u.id && c.id != SAMPLE_CATE,
                Comparator.comparingInt((Cate c) -> -c.id)), p, this::cate).fluentPut("cateBean", cate(cates.get(SAMPLE_CATE)));
    }

    private JSONObject addTimeLine(User u, String title, String url) {
        need(!title.isEmpty(), "请填写标题");
        need(!url.isEmpty(), "请上传封面");
        Cate c = new Cate();
        c.id = ++cateSeq;
        c.uid = u.id;
        c.title = title;
        c.url = url;
        c.createTime = now();
        cates.put(c.id, c);
        return ok("创建成功", timeLines(u, new JSONObject()));
    }

    /** The user's own time-line; a failure for the sample or another's. */
    private int ownCate(User u, int cateId, String sampleInfo) {
        Cate c = cates.get(cateId);
        need(cateId != SAMPLE_CATE, sampleInfo);
        need(c != null && c.uid == u.id, "时光轴不存在");
        return cateId;
    }

    private JSONObject deleteTimeLine(User u, int cateId) {
        cates.remove(ownCate(u, cateId, "示例时光轴不能删除"));
        entries.values().removeIf(e -> e.cateId == cateId);
        return ok("删除成功");
    }

    private JSONObject entries(int cateId, JSONObject p) {
        String sampleNick = data.getJSONObject("sampleTimeline").getString("nickname");
        return page(where(entries.values(), e -> e.cateId == cateId,
                Comparator.comparingLong((Entry e) -> -e.createAt).thenComparingInt(e -> -e.id)), p, e -> {
            User w = users.get(e.uid);
            return obj("id", String.valueOf(e.id), "cate_id", String.valueOf(e.cateId), "user_id", String.valueOf(e.uid),
                    "content", e.content, "pic_urls", e.pics, "create_at", e.createAt, "weather_code", e.weather,
                    "cate_style", 0, "delete_at", 0, "is_delete", "0",
                    "nickname", w == null ? sampleNick : w.nickname, "headimg", w == null ? "" : w.headimg);
        });
    }

    private JSONObject loadTimeLineItem(User u, int cateId, JSONObject p) {
        return ok("获取成功", entries(cateId == SAMPLE_CATE ? cateId : ownCate(u, cateId, ""), p));
    }

    private Entry addEntry(int uid, int cateId, String content, String pics, int weather) {
        Entry e = new Entry();
        e.id = ++entrySeq;
        e.cateId = cateId;
        e.uid = uid;
        e.content = content;
        e.pics = pics;
        e.weather = weather;
        e.createAt = now();
        entries.put(e.id, e);
        return e;
    }

    /** Empty items of pic_urls (the app may send ",url" or ",") are dropped. */
    private JSONObject addTimeLineItem(User u, JSONObject p) {
        int cateId = ownCate(u, id(p, "cate_id"), "示例时光轴不能添加内容");
        List<String> pics = csv(str(p, "pic_urls"));
        need(!str(p, "content").isEmpty() || !pics.isEmpty(), "写点什么或者添加照片吧");
        addEntry(u.id, cateId, str(p, "content"), String.join(",", pics), (int) Math.max(0, num(p, "weather_code", 0)));
        return ok("添加成功", entries(cateId, new JSONObject()));
    }

    private JSONObject deleteTimeLineItem(User u, Entry e) {
        need(e != null && e.uid == u.id, e != null && e.cateId == SAMPLE_CATE ? "示例内容不能删除" : "内容不存在");
        entries.remove(e.id);
        return ok("删除成功");
    }

    // --- uploads, feedback

    /** An upload token shaped like a Qiniu one: accessKey:sign:urlsafe-base64({"scope","deadline"}). */
    private JSONObject saveFileToken(User u) {
        Token t = new Token();
        t.uid = u.id;
        t.expire = now() + UPLOAD_TOKEN_TTL;
        String policy = "{\"scope\":\"diary\",\"deadline\":" + t.expire + "}";
        // Unlike a Qiniu upload token, whose middle field is the URL-safe Base64 of an HMAC-SHA1
        // signature of the encoded policy under the account's secret key, this token uses the
        // literal access key "stub" and random bytes in place of the signature, so it signs
        // nothing. Within this class the token is checked only by looking it up and comparing its
        // expiry in uploadTokenValid.
        String token = "stub:" + secret(20) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.put(token, t);
        return ok("获取成功", obj("imgDNS", base + "/files/", "signKey", "stub", "signToke", token, "zone", "local"));
    }

    synchronized boolean uploadTokenValid(String token) {
        Token t = token == null ? null : uploadTokens.get(token);
        return t != null && t.expire >= now();
    }

    /** Stores a file; false when the key already holds different bytes. */
    synchronized boolean putFile(String key, byte[] bytes) {
        byte[] old = files.putIfAbsent(key, bytes);
        return old == null || Arrays.equals(old, bytes);
    }

    synchronized byte[] getFile(String key) {
        return files.get(key);
    }

    private JSONObject contactForHelp(User u, JSONObject p) {
        need(!str(p, "content").isEmpty(), "请填写反馈内容");
        need(str(p, "email").contains("@"), "请填写正确的邮箱");
        feedback.add(obj("user_id", u.id, "content", str(p, "content"), "email", str(p, "email"), "type", str(p, "type"),
                "create_time", now()));
        return ok("感谢反馈，我们会尽快回复你");
    }

    synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    // --- goods, orders, VIP

    private JSONObject getGoods() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < data.getJSONArray("plans").size(); i++) {
            JSONObject g = data.getJSONArray("plans").getJSONObject(i);
            String code = g.getString("goods_code"), spec = g.getString("goods_spec");
            String market = g.getString("price_market"), selling = g.getString("price_selling");
            JSONObject item = obj("id", i + 1, "goods_code", code, "goods_spec", spec, "goods_sku", code + "-" + spec,
                    "price_market", market, "price_selling", selling, "status", 1);
            list.add(obj("id", i + 1, "code", code, "name", g.getString("name"), "content", g.getString("content"),
                    "price_market", market, "price_selling", selling, "cover", "", "slider", new JSONArray(),
                    "cateids", new JSONArray(), "specs", new JSONArray(), "items", new JSONArray(List.of(item))));
        }
        return ok("获取成功", obj("page", obj("total", list.size(), "pages", 1, "current", 1, "limit", 10), "list", list));
    }

    /** items = "goods_code@goods_spec@1". */
    private JSONObject addOrder(User u, String items) {
        String[] parts = items.split("@", -1);
        JSONObject plan = null;
        for (Object o : data.getJSONArray("plans")) {
            JSONObject g = (JSONObject) o;
            if (parts.length == 3 && g.getString("goods_code").equals(parts[0]) && g.getString("goods_spec").equals(parts[1])) {
                plan = g;
            }
        }
        need(plan != null && parts[2].equals("1"), "商品不存在");
        Order o = new Order();
        o.no = now() + String.format("%05d", ++orderSeq);
        o.uid = u.id;
        o.plan = plan;
        orders.put(o.no, o);
        int price = (int) Math.round(plan.getDoubleValue("price_selling"));
        JSONObject item = obj("uid", u.id, "order_no", o.no, "goods_code", parts[0], "goods_spec", parts[1],
                "goods_name", plan.getString("name"), "price_market", plan.getString("price_market"),
                "price_selling", plan.getString("price_selling"));
        return ok("下单成功", obj("uid", u.id, "order_no", o.no, "status", 1, "number_goods", 1, "amount_total", price,
                "amount_goods", price, "amount_real", price, "items", new JSONArray(List.of(item))));
    }

    /** An Alipay-style order string; only the provider's notice (payNotify) marks the order paid. */
    private JSONObject payment(User u, Order o, String channel) {
        need(o != null && o.uid == u.id, "订单不存在");
        need(!o.paid, "订单已支付");
        need(channel.isEmpty() || channel.equalsIgnoreCase("alipay"), "不支持的支付方式");
        String amount = String.format("%.2f", o.plan.getDoubleValue("price_selling"));
        // Unlike an order string for Alipay's alipay.trade.app.pay, which puts out_trade_no,
        // total_amount and subject inside biz_content and also carries app_id, timestamp, version,
        // sign_type and sign, this one lists those three fields at the top level and has no
        // signature.
        String result = "out_trade_no=" + o.no + "&total_amount=" + amount
                + "&subject=" + URLEncoder.encode(o.plan.getString("name"), StandardCharsets.UTF_8)
                + "&method=alipay.trade.app.pay&charset=utf-8&notify_url="
                + URLEncoder.encode(base + "/pay/notify", StandardCharsets.UTF_8);
        JSONObject order = obj("uuid", u.id, "order_no", o.no, "status", 1, "payment_status", 0, "amount_total", amount,
                "amount_real", amount, "payment_code", "alipay");
        return ok("请完成支付", obj("order", order, "param", obj("result", result)));
    }

    /** The payment provider's notice (POST /pay/notify): marks the order paid and extends the buyer's VIP. */
    synchronized JSONObject payNotify(JSONObject p) {
        // Alipay's asynchronous payment notices carry sign and sign_type, and the receiver
        // verifies them before trusting the notice. This handler reads only out_trade_no,
        // trade_status and total_amount, and it checks no signature.
        Order o = orders.get(str(p, "out_trade_no"));
        String status = str(p, "trade_status"), amount = str(p, "total_amount");
        try {
            need(o != null, "订单不存在");
            need(!o.paid, "订单已支付");
            need(status.equals("TRADE_SUCCESS") || status.equals("TRADE_FINISHED"), "订单未支付");
            need(amount.isEmpty() || (amount.matches("\\d+(\\.\\d+)?")
                    && Math.abs(Double.parseDouble(amount) - o.plan.getDoubleValue("price_selling")) < 0.001), "金额不符");
        } catch (Fail f) {
            return fail(f.getMessage());
        }
        o.paid = true;
        User u = users.get(o.uid);
        u.vipEnd = Math.max(now(), u.vipEnd) + o.plan.getLongValue("days") * 86400;
        u.vipName = o.plan.getString("name");
        return ok("支付成功");
    }
}
