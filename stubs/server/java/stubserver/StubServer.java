// Stand-in for the app's backend (which can't be had): JDK HttpServer + Gson on 127.0.0.1, data in memory seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 服务端替身：POST /windy-dev/inter/&lt;方法名&gt;.htm（表单或 multipart），
 * GET /windy-dev/inter/count/version.htm，POST /windy-dev/inter/news/newstypelist.htm（不带 /windy-dev 前缀也可）。
 */
public class StubServer {
    static final int PAGE_SIZE = 10;
    static final String SEED = "stubs/server/seed.json";
    static final String PLACEHOLDER = "stubs/server/placeholder.png"; // 种子里每个 img/ 图片都答这一张

    // ---- 数据（字段名同种子文件） ----
    static class User { int id, hyd; String mobile = "", password = "", name = "", realName = "", sex = "", company = "", email = "", via = "", openid; }
    static class News { int id, channel, browse_num, share_num, is_advertisement; String title = "", short_title, source = "", create_time = "", cover = "", content = "", place = "", is_vedio = "0", is_bill = "0"; }
    static class Comment { int id, news_id, customer_id; String comment = "", create_time = ""; Set<Integer> likes = new HashSet<>(); }
    static class Region { String code, name; }
    static class Leader { int pid; String region, pnwrname, name; }
    static class Org { String code, name, area; }
    static class Question { int id, customerId, questioner_id, domainId; String classification = "", title = "", content = "", position = "", questioner_position = "", realName = "", phone = "", isAnonymous = "0", problem_status = "0", answer = "", create_time = ""; List<Upload> pictures = new ArrayList<>(); }
    static class Message { int id, customerId, isAnonymous; String content, messageBy, phone, create_time; List<Upload> pictures; }
    static class Plan { int monthlyId, months; double money; String monthlyMsg; }
    static class Order { String orderNo, way; int customerId, videoId, monthlyId; double money; boolean paid; long until; }
    static class Paper { int daysAgo; String option, imgUrl; }
    static class Upload { String name; long size; transient byte[] data; Upload(String name, byte[] data) { this.name = name; this.size = data.length; this.data = data; } }
    static class Seed {
        JsonObject version; JsonArray channels, people, domains, kinds;
        List<News> news; List<User> users; List<Comment> comments; List<Region> regions; List<Leader> leaders;
        List<Org> organizations; List<Question> questions; List<Plan> plans; List<Paper> papers;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Seed d;
    private final byte[] placeholder;
    private final Map<String, byte[]> uploads = new HashMap<>();      // 上传文件的存名 -> 原样的字节
    private final Map<String, String> issuedCodes = new HashMap<>();   // 手机号 -> 最近发出的验证码
    private final Map<String, String> pendingCodes = new HashMap<>();  // 尚未用掉的验证码
    private final Map<String, Long> collects = new LinkedHashMap<>();  // "uid:newsId" -> 收藏时间
    private final Set<String> newsLikes = new HashSet<>();             // "uid:newsId"
    private final Map<String, Long> history = new LinkedHashMap<>();   // "uid:newsId" -> 阅读时间，最近的在后
    private final Set<String> signs = new HashSet<>();                 // "uid:yyyy-MM-dd"
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Random random = new Random();
    private int pageSize = PAGE_SIZE;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/windy-dev/";
        String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8).replace("{base}", base);
        d = gson.fromJson(text, Seed.class);
        placeholder = Files.readAllBytes(Paths.get(PLACEHOLDER));
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** 在 127.0.0.1 上启动；port 为 0 时取空闲端口。 */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:&lt;port&gt;/windy-dev/" */
    public String baseUrl() { return base; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** 短信网关替身：最近一次发给该手机号的验证码（没有则为 null）。 */
    public synchronized String smsCode(String phone) { return issuedCodes.get(phone); }

    /** 支付平台的到账通知（只由测试调用）：订单变为已支付，视频随之解锁。 */
    public synchronized void notifyPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        Plan p = plan(o.monthlyId);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, p.months);
        o.paid = true;
        o.until = p.months == 0 ? Long.MAX_VALUE : c.getTimeInMillis();
    }

    /** 最近一笔订单的订单号（供测试在 notifyPaid 时使用），没有则为 null。 */
    public synchronized String lastOrderNo() { return orders.isEmpty() ? null : new ArrayList<>(orders.keySet()).get(orders.size() - 1); }

    /** 每页条数（默认 PAGE_SIZE；测试用小页来翻页）。 */
    public synchronized void setPageSize(int size) { pageSize = size; }

    /** 最近一条留言（含图片名与字节数）的 JSON，没有则为 null。 */
    public synchronized String lastMessage() { return messages.isEmpty() ? null : gson.toJson(messages.get(messages.size() - 1)); }

    /** 最近提交的一条问政（含图片名与字节数）的 JSON。 */
    public synchronized String lastQuestion() { return gson.toJson(d.questions.get(d.questions.size() - 1)); }

    /** 版本接口返回的版本号与下载地址（url 为 null 时不变）。 */
    public synchronized void setVersion(int versionCode, String url) {
        d.version.addProperty("versionCode", versionCode);
        if (url != null) d.version.addProperty("url", url);
    }

    /** 尚未发布任何版本：版本接口返回空的 data。 */
    public synchronized void clearVersion() { d.version = null; }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----
    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/(windy-dev/)?", "");
        byte[] picture = picture(path);
        if (picture != null) {
            reply(ex, 200, path.startsWith("img/") ? "image/png" : "image/jpeg", picture);
            return;
        }
        int status = 200;
        String json;
        try {
            Req r = new Req(ex);
            System.out.println("[stubserver] " + ex.getRequestMethod() + " " + path + " " + r.f.keySet());
            synchronized (this) {
                Object reply = route(path, r);
                if (reply == null) { status = 404; reply = fail("404", "接口不存在"); }
                json = gson.toJson(reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            json = gson.toJson(fail("500", "服务器异常"));
        }
        reply(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** img/&lt;任意名&gt; 答占位图，upload/&lt;存名&gt; 答收下的文件；别的路径为 null。 */
    private synchronized byte[] picture(String path) {
        if (path.startsWith("img/")) return placeholder;
        return path.startsWith("upload/") ? uploads.get(path.substring("upload/".length())) : null;
    }

    /** 表单字段（查询串、urlencoded 或 multipart）与上传的文件。 */
    static class Req {
        private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
        private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
        final Map<String, String> f = new HashMap<>();
        final List<Upload> files = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(new String(body, StandardCharsets.ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        String s(String k) { String v = f.get(k); return v == null ? "" : v; }

        int i(String k) {
            try { return Integer.parseInt(s(k).trim()); } catch (NumberFormatException e) { return 0; }
        }

        private void form(String text) throws IOException {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        // 正文按 ISO-8859-1 读入，一个字符即一个字节，文本值再按 UTF-8 还原
        private void multipart(String body, String boundary) {
            String delim = "--" + boundary;
            int pos = body.indexOf(delim);
            while (pos >= 0 && !body.startsWith("--", pos + delim.length())) {
                int start = body.indexOf("\r\n", pos) + 2;
                int end = body.indexOf("\r\n" + delim, start);
                int split = body.indexOf("\r\n\r\n", start);
                if (end < 0 || split < 0 || split > end) break;
                String headers = body.substring(start, split);
                String content = body.substring(split + 4, end);
                Matcher name = NAME.matcher(headers), file = FILENAME.matcher(headers);
                if (name.find()) {
                    if (file.find()) files.add(new Upload(utf8(file.group(1)), content.getBytes(StandardCharsets.ISO_8859_1)));
                    else f.put(utf8(name.group(1)), utf8(content));
                }
                pos = end + 2;
            }
        }

        private static String utf8(String latin1) {
            return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    // ---- 接口 ----
    private Object route(String path, Req r) {
        if (path.equals("inter/count/version.htm") || path.equals("inter/getVersion.htm")) {
            return ok("ok", "data", d.version == null ? new ArrayList<JsonObject>() : Collections.singletonList(d.version));
        }
        if (path.equals("inter/news/newstypelist.htm")) return ok("ok", "data", d.channels);
        if (!path.startsWith("inter/") || !path.endsWith(".htm")) return null;
        String method = path.substring("inter/".length(), path.length() - ".htm".length());
        switch (method) {
            // 注册、登录、密码
            case "sendCode": {
                String mobile = r.s("mobile"); // 短信网关按原样收号码，带空格的不是手机号
                if (!mobile.matches("1\\d{10}")) return fail("300", "手机号码格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                issuedCodes.put(mobile, code);
                pendingCodes.put(mobile, code);
                System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
                return ok("验证码已发送");
            }
            case "yanZhengCode": {
                String mobile = r.s("mobile").trim();
                if (userByMobile(mobile) != null) return fail("300", "该手机号已注册");
                if (!useCode(mobile, r.s("code"))) return fail("300", "验证码错误");
                User u = new User();
                u.id = d.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                u.mobile = mobile;
                u.password = r.s("token");
                d.users.add(u);
                return ok("注册成功", "customerId", u.id);
            }
            case "login": {
                User u = userByMobile(r.s("mobile").trim());
                if (u == null) return fail("300", "该手机号未注册");
                if (!u.password.equalsIgnoreCase(r.s("password"))) return fail("300", "密码错误");
                return ok("登录成功", "data", Collections.singletonList(userRow(u)));
            }
            case "thirdLogin": {
                String openid = r.s("openid");
                if (openid.isEmpty()) return fail("300", "授权失败");
                User u = first(d.users, x -> openid.equals(x.openid));
                if (u == null) {
                    u = new User();
                    u.id = d.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                    u.openid = openid;
                    u.name = r.s("name");
                    u.via = r.s("via");
                    d.users.add(u);
                }
                return ok("登录成功", "data", Collections.singletonList(userRow(u)));
            }
            case "modifyPwd": {
                String mobile = r.s("mobile").trim();
                User u = userByMobile(mobile);
                if (u == null) return fail("300", "该手机号未注册");
                if (!useCode(mobile, r.s("yanZhengCode"))) return fail("300", "验证码错误");
                u.password = r.s("newPwd");
                return ok("修改成功");
            }
            // 个人资料
            case "name": case "email": case "realName": case "sex": case "company": case "bindCompany": case "modifyEdit": {
                User u = user(method.equals("bindCompany") ? r.i("userId") : r.i("id"));
                if (u == null) return fail("300", "用户不存在");
                if (method.equals("company") || method.equals("bindCompany")) {
                    String code = r.s(method.equals("company") ? "company" : "companyCode");
                    Org o = first(d.organizations, x -> x.code.equals(code));
                    if (o == null) return fail("300", "单位不存在");
                    u.company = o.name;
                }
                if (method.equals("name")) u.name = r.s("nicheng");
                if (method.equals("email")) u.email = r.s("emil");
                if (method.equals("realName")) u.realName = r.s("name");
                if (method.equals("sex")) u.sex = String.valueOf(r.i("xingbie"));
                if (method.equals("modifyEdit")) {
                    if (!r.s("gongsimingcheng").isEmpty()) u.company = r.s("gongsimingcheng");
                    if (!r.s("nicheng").isEmpty()) u.name = r.s("nicheng");
                    if (!r.s("xingming").isEmpty()) u.realName = r.s("xingming");
                    if (!r.s("xingbie").isEmpty() && r.i("xingbie") >= 0) u.sex = String.valueOf(r.i("xingbie"));
                    if (!r.files.isEmpty()) u.via = base + "upload/" + store(r.files).get(0).name;
                }
                return ok("修改成功");
            }
            // 频道、新闻、视频
            case "getHotRes": {
                int channel = r.i("tochannels");
                List<News> list = where(d.news, n -> n.channel == channel);
                Map<String, Object> reply = paged(list, r.i("page"), this::newsRow);
                if (!reply.get("statuscode").equals("200")) return reply;
                reply.put("twodata", list.stream().filter(n -> !n.cover.isEmpty()).limit(3)
                        .map(n -> row("nid", n.id, "name", n.cover, "title", n.title)).collect(Collectors.toList()));
                if (channelName(channel).equals("基层")) reply.put("basicPeople", d.people);
                return reply;
            }
            case "searchNews": {
                String words = r.s("title").trim();
                List<News> list = where(d.news, n -> n.title.contains(words));
                return ok("ok", "data", map(list, this::newsRow), "page", row("total", list.size()));
            }
            case "getDiShiNews": {
                String place = r.s("city").trim();
                List<News> list;
                if (place.equals("热门")) {
                    list = where(d.news, n -> n.channel == 3);
                    list.sort(Comparator.comparingInt((News n) -> n.browse_num).reversed());
                } else {
                    list = where(d.news, n -> !n.place.isEmpty() && !place.isEmpty() && (n.place.contains(place) || place.contains(n.place)));
                }
                return paged(list, r.i("page"), n -> {
                    Map<String, Object> m = newsRow(n);
                    m.put("is_vedio", Integer.parseInt(n.is_vedio));
                    return m;
                });
            }
            case "getNewDetails": {
                News n = news(r.i("newsid"));
                if (n == null) return fail("300", "新闻不存在");
                n.browse_num++;
                User u = user(r.i("customerId"));
                int score = u != null && !history.containsKey(key(u, n)) ? award(u, 1) : 0;
                if (u != null) read(u, n);
                return ok("ok", "signScore", String.valueOf(score), "data", Collections.singletonList(row(
                        "id", n.id, "title", n.title, "cover", n.cover, "source", n.source, "create_time", n.create_time,
                        "content", n.content, "comment_num", commentsOf(n).size(), "browse_num", n.browse_num,
                        "sczt", u != null && collects.containsKey(key(u, n)) ? 1 : 0, "dzzt", u != null && newsLikes.contains(key(u, n)) ? 1 : 0)));
            }
            case "getVideoList": {
                List<News> list = where(d.news, n -> n.is_vedio.equals("1") && n.is_advertisement == 0);
                return paged(list, r.i("page"), n -> row("id", n.id, "title", n.title, "browse_num", n.browse_num, "content", n.content));
            }
            case "getVideoDetail": {
                News n = news(r.i("videoId"));
                if (n == null || !n.is_vedio.equals("1")) return fail("300", "视频不存在");
                n.browse_num++;
                User u = user(r.i("customerId"));
                if (u != null) read(u, n);
                return ok("ok", "data", Collections.singletonList(row(
                        "id", n.id, "title", n.title, "short_title", n.short_title == null ? n.title : n.short_title,
                        "create_time", n.create_time, "content", n.content, "cover", n.cover, "browse_num", n.browse_num,
                        "sczt", u != null && collects.containsKey(key(u, n)) ? 1 : 0, "dzzt", u != null && newsLikes.contains(key(u, n)) ? 1 : 0,
                        "isPurchase", bought(u, n) ? 1 : 0)));
            }
            case "tocollect": case "zan2News": {
                User u = user(r.i("customerId"));
                if (u == null) return fail("300", "请先登录");
                News n = news(r.i(method.equals("tocollect") ? "newsid" : "newsId"));
                if (n == null) return fail("300", "新闻不存在");
                boolean on = r.i("bs") == 1, collect = method.equals("tocollect");
                boolean was = collect ? collects.containsKey(key(u, n)) : newsLikes.contains(key(u, n));
                if (on == was) return fail("409", collect ? (on ? "已经收藏过了" : "尚未收藏") : (on ? "已经点过赞了" : "尚未点赞"));
                if (collect && on) collects.put(key(u, n), System.currentTimeMillis());
                else if (collect) collects.remove(key(u, n));
                else if (on) newsLikes.add(key(u, n));
                else newsLikes.remove(key(u, n));
                int score = on ? award(u, collect ? 2 : 1) : 0;
                long count = collect ? collects.keySet().stream().filter(k -> k.endsWith(":" + n.id)).count()
                        : newsLikes.stream().filter(k -> k.endsWith(":" + n.id)).count();
                String msg = collect ? (on ? "收藏成功" : "取消收藏成功") : (on ? "点赞成功" : "取消点赞成功");
                return ok(msg, "signScore", String.valueOf(score), "data", Collections.singletonList(row(collect ? "sczt" : "dzzt", on ? 1 : 0, "cnt", count)));
            }
            case "rememberShareNumb": {
                News n = news(r.i("newsId"));
                if (n == null) return fail("300", "新闻不存在");
                n.share_num++;
                return ok("ok", "data", Collections.singletonList(row("share_num", n.share_num)));
            }
            // 评论
            case "getPingLunList": {
                News n = news(r.i("newsid"));
                if (n == null) return fail("300", "新闻不存在");
                User u = user(r.i("UserId"));
                List<Comment> newest = commentsOf(n), hottest = new ArrayList<>(newest);
                hottest.sort(Comparator.comparingInt((Comment c) -> c.likes.size()).reversed());
                int page = Math.max(1, r.i("page"));
                if (page > 1 && slice(newest, page).isEmpty()) return fail("300", "没有更多了");
                return ok("ok", "data", map(slice(hottest, page), c -> commentRow(c, u)), "twodata", map(slice(newest, page), c -> commentRow(c, u)));
            }
            case "getVideoTalks": {
                News n = news(r.i("videoId"));
                if (n == null) return fail("300", "视频不存在");
                return paged(commentsOf(n), r.i("page"), c -> commentRow(c, null));
            }
            case "sendComment1": {
                User u = user(r.i("customerId"));
                if (u == null) return fail("300", "请先登录");
                News n = news(r.i("newsid"));
                if (n == null) return fail("300", "新闻不存在");
                if (r.s("content").trim().isEmpty()) return fail("300", "评论内容不能为空");
                Comment c = new Comment();
                c.id = d.comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                c.news_id = n.id;
                c.customer_id = u.id;
                c.comment = r.s("content");
                c.create_time = now();
                d.comments.add(c);
                return ok("评论成功", "data", Collections.singletonList(commentRow(c, u)));
            }
            case "zan2Talk": {
                User u = user(r.i("customerId"));
                if (u == null) return fail("300", "请先登录");
                Comment c = first(d.comments, x -> x.id == r.i("commentId"));
                if (c == null) return fail("300", "评论不存在");
                boolean on = c.likes.add(u.id);
                if (!on) c.likes.remove(u.id);
                return ok(on ? "点赞成功" : "取消点赞成功", "signScore", String.valueOf(on ? award(u, 1) : 0), "point_number", c.likes.size());
            }
            // 我的
            case "getMyPingLun": {
                User u = user(r.i("customerId"));
                if (u == null) return fail("300", "用户不存在");
                List<Comment> list = where(d.comments, c -> c.customer_id == u.id);
                list.sort(Comparator.comparing((Comment c) -> c.create_time).thenComparingInt(c -> c.id).reversed());
                return paged(list, r.i("page"), c -> row("name", u.name, "via", u.via, "comment", c.comment,
                        "title", news(c.news_id) == null ? "" : news(c.news_id).title, "shou_create_time", c.create_time));
            }
            case "getMyShouCang": case "getMyHistory": {
                User u = user(r.i(method.equals("getMyShouCang") ? "userId" : "customerId"));
                if (u == null) return fail("300", "用户不存在");
                Map<String, Long> from = method.equals("getMyShouCang") ? collects : history;
                List<Map.Entry<String, Long>> list = where(from.entrySet(), e -> e.getKey().startsWith(u.id + ":"));
                Collections.reverse(list);
                return paged(list, r.i("page"), e -> {
                    News n = news(Integer.parseInt(e.getKey().substring(e.getKey().indexOf(':') + 1)));
                    Map<String, Object> m = row("news_id", n.id, "title", n.title, "tag", n.is_vedio.equals("1") ? "专题" : "文章",
                            "create_time", time(e.getValue()), "is_vedio", n.is_vedio);
                    if (from == history) { m.put("content", n.content); m.put("is_advertisement", String.valueOf(n.is_advertisement)); }
                    return m;
                });
            }
            case "getTongJiInfo": {
                User u = user(r.i("customer_id"));
                if (u == null) return fail("300", "用户不存在");
                long reads = history.keySet().stream().filter(k -> k.startsWith(u.id + ":")).count();
                long saved = collects.keySet().stream().filter(k -> k.startsWith(u.id + ":")).count();
                long talks = d.comments.stream().filter(c -> c.customer_id == u.id).count();
                long asks = d.questions.stream().filter(q -> q.customerId == u.id).count();
                return ok("ok", "hyd", u.hyd, "sign", signs.contains(u.id + ":" + today()),
                        "data", map(Arrays.asList(reads, saved, talks, asks), c -> row("cnt", c)));
            }
            case "mySign": {
                User u = user(r.i("customer_id"));
                if (u == null) return fail("300", "用户不存在");
                if (!signs.add(u.id + ":" + today())) return fail("300", "今日已签到");
                return ok("签到成功", "sign", true, "signScore", String.valueOf(award(u, 5)));
            }
            case "getTongJiProvinceInfo": {
                String code = r.s("code").trim();
                List<Region> subs = where(d.regions, x -> x.code.startsWith(code) && x.code.length() == code.length() + 2);
                if (code.isEmpty() || subs.isEmpty()) return fail("300", "暂无下级地区数据");
                List<Map<String, Object>> rows = map(subs, x -> row("name", x.name, "code", x.code, "cnt",
                        (int) d.questions.stream().filter(q -> leader(q.questioner_id) != null && leader(q.questioner_id).region.startsWith(x.code)).count()));
                int avg = rows.stream().mapToInt(m -> (Integer) m.get("cnt")).sum() / rows.size();
                int bs = r.i("bs");
                rows = where(rows, m -> bs == 1 ? (Integer) m.get("cnt") >= avg : bs != 2 || (Integer) m.get("cnt") < avg);
                return ok("ok", "data", rows, "twodata", Collections.singletonList(row("cnt", avg)));
            }
            // 问政
            case "getTiWenLeader": {
                Region city = region(r.s("city").trim(), 4, "");
                List<Leader> cityLeaders = city == null ? Collections.emptyList() : where(d.leaders, l -> l.region.equals(city.code));
                if (cityLeaders.isEmpty()) return fail("300", "暂无该地区领导信息");
                Region area = region(r.s("area").trim(), 6, city.code);
                Function<Leader, Map<String, Object>> leaderRow = l -> row("pid", l.pid, "pnwrname", l.pnwrname, "name", l.name, "wuname", regionName(l.region));
                return ok("ok", "provincedata", map(where(d.leaders, l -> l.region.length() == 2), leaderRow),
                        "citydata", map(cityLeaders, leaderRow),
                        "areadata", area == null ? new ArrayList<>() : map(where(d.leaders, l -> l.region.equals(area.code)), leaderRow));
            }
            case "getProblemDomain":
                return ok("ok", "data", d.domains, "twodata", d.kinds);
            case "chooseOrganization": {
                List<Org> list = where(d.organizations, o -> o.area.equals(r.s("cityName").trim()));
                if (list.isEmpty()) return fail("300", "该地区暂无单位");
                return ok("ok", "data", map(list, o -> row("name", o.name, "code", o.code)));
            }
            case "uploadFile": {
                User u = user(r.i("customerId"));
                if (u == null) return fail("300", "请先登录");
                if (leader(r.i("questioner_id")) == null) return fail("300", "尚未选择被提问的领导");
                Question q = new Question();
                q.id = d.questions.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                q.customerId = u.id;
                q.questioner_id = r.i("questioner_id");
                q.domainId = r.i("domainId");
                q.classification = r.s("classification");
                q.title = r.s("title");
                q.content = r.s("content");
                q.position = r.s("position");
                q.questioner_position = r.s("questioner_position");
                q.realName = r.s("realName");
                q.phone = r.s("phone");
                q.isAnonymous = r.s("isAnonymous");
                q.create_time = now();
                q.pictures = store(r.files);
                d.questions.add(q);
                System.out.println("[stubserver] question " + gson.toJson(q));
                return ok("提交成功", "data", Collections.singletonList(row("id", q.id)));
            }
            case "getWenZhengNews": {
                String status = r.i("bs") == 0 ? "1" : "0";
                List<Question> list = where(d.questions, q -> q.problem_status.equals(status));
                list.sort(Comparator.comparingInt((Question q) -> q.id).reversed());
                return paged(list, r.i("page"), q -> row("id", q.id, "title", q.title, "position", q.questioner_position,
                        "status", q.problem_status, "images", q.pictures.isEmpty() ? "" : base + "upload/" + q.pictures.get(0).name));
            }
            case "getMyTiWen": {
                User u = user(r.i("customId"));
                if (u == null) return fail("300", "用户不存在");
                List<Question> list = where(d.questions, q -> q.customerId == u.id);
                list.sort(Comparator.comparingInt((Question q) -> q.id).reversed());
                return paged(list, r.i("page"), q -> row("id", q.id, "cpwname", leader(q.questioner_id) == null ? "" : leader(q.questioner_id).pnwrname,
                        "content", q.content, "problem_status", q.problem_status));
            }
            case "getAnswerDetail": {
                Question q = first(d.questions, x -> x.id == r.i("politicsId"));
                if (q == null) return fail("300", "问题不存在");
                return ok("ok", "data", Collections.singletonList(row("title", q.title, "content", q.content, "position", q.questioner_position, "answer", q.answer)));
            }
            case "getAnswerRank": {
                List<Map<String, Object>> rows = map(d.leaders, l -> row("name", l.pnwrname, "position", l.name,
                        "cnt", (int) d.questions.stream().filter(q -> q.questioner_id == l.pid && q.problem_status.equals("1")).count()));
                rows.sort(Comparator.comparingInt((Map<String, Object> m) -> (Integer) m.get("cnt")).reversed());
                return ok("ok", "data", rows);
            }
            // 留言
            case "toLiuYan": {
                User u = user(r.i("customerId"));
                if (u == null) return fail("300", "请先登录");
                if (r.s("content").trim().isEmpty()) return fail("300", "意见或建议不能为空");
                Message m = new Message();
                m.id = messages.size() + 1;
                m.customerId = u.id;
                m.isAnonymous = r.i("isAnonymous");
                m.content = r.s("content");
                m.messageBy = r.s("messageBy");
                m.phone = r.s("phone");
                m.create_time = now();
                m.pictures = store(r.files);
                messages.add(m);
                System.out.println("[stubserver] message " + gson.toJson(m));
                return ok("留言成功", "data", Collections.singletonList(row("id", m.id, "pictures", m.pictures.size())));
            }
            // 读报
            case "getPhotoNews": {
                Paper p = first(d.papers, x -> day(x.daysAgo).equals(r.s("date").trim()) && x.option.equals(r.s("option").trim()));
                if (p == null) return fail("300", "暂无该版面");
                return ok("ok", "imgUrl", p.imgUrl);
            }
            // 讲堂购买
            case "chargeList": {
                News v = news(r.i("type"));
                if (v == null || !v.is_bill.equals("1")) return fail("300", "该视频无需购买");
                return ok("ok", "data", map(d.plans, p -> row("monthlyId", p.monthlyId, "money", p.money, "monthlyMsg", p.monthlyMsg)));
            }
            case "payRecharge": case "requestwechat": {
                User u = user(r.i("customerId"));
                if (u == null) return fail("300", "请先登录");
                Plan p = plan(r.i("recharType"));
                if (p == null) return fail("300", "套餐不存在");
                News v = news(r.i("type"));
                if (v == null || !v.is_bill.equals("1")) return fail("300", "该视频无需购买");
                double money;
                try { money = Double.parseDouble(r.s("money")); } catch (NumberFormatException e) { money = -1; }
                if (Math.abs(money - p.money) > 0.001) return fail("300", "金额与套餐不符");
                Order o = new Order();
                o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders.size() + 1);
                o.way = method.equals("payRecharge") ? "alipay" : "wechat";
                o.customerId = u.id;
                o.videoId = v.id;
                o.monthlyId = p.monthlyId;
                o.money = p.money;
                orders.put(o.orderNo, o);
                System.out.println("[stubserver] order " + o.orderNo + " (" + o.way + ", unpaid) user " + u.id + " video " + v.id + " " + p.money);
                String orderStr = "out_trade_no=" + o.orderNo + "&total_amount=" + p.money + "&subject=" + p.monthlyMsg;
                // The sign is only the hex String.hashCode of orderStr, and the WeChat reply
                // carries fixed appid and partner values; Alipay and WeChat Pay verify signatures
                // made with the merchant's keys, so their apps cannot complete these orders, and
                // an order becomes paid only through notifyPaid.
                String sign = Integer.toHexString(orderStr.hashCode());
                if (o.way.equals("alipay")) {
                    return ok("下单成功", "data", Collections.singletonList(row("orderStr", orderStr + "&sign=" + sign, "sign", sign, "out_trade_no", o.orderNo)));
                }
                return ok("下单成功", "data", Collections.singletonList(row("appid", "wx-stub", "partner_id", "stub-partner", "prepay_id", o.orderNo,
                        "package", "Sign=WXPay", "nonce_str", Long.toHexString(random.nextLong()),
                        "time_stamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", sign)));
            }
            default:
                return null;
        }
    }

    // ---- 辅助 ----
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> m = row("statuscode", "200", "msg", msg);
        m.putAll(row(kv));
        return m;
    }

    private static Map<String, Object> fail(String code, String msg) { return row("statuscode", code, "msg", msg); }

    private static <T> List<T> where(Iterable<T> all, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (p.test(t)) out.add(t);
        return out;
    }

    private static <T> T first(Iterable<T> all, Predicate<T> p) {
        List<T> found = where(all, p);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T, R> List<R> map(List<T> list, Function<T, R> f) { return list.stream().map(f).collect(Collectors.toList()); }

    private <T> List<T> slice(List<T> all, int page) {
        int from = (Math.max(1, page) - 1) * pageSize;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    /** 第 page 页（从 1 起）；第 1 页以后没有数据时答 300 "没有更多了"。 */
    private <T> Map<String, Object> paged(List<T> all, int page, Function<T, Map<String, Object>> toRow) {
        List<T> part = slice(all, page);
        if (page > 1 && part.isEmpty()) return fail("300", "没有更多了");
        return ok("ok", "page", row("total", all.size()), "data", map(part, toRow));
    }

    private Map<String, Object> newsRow(News n) {
        return row("id", n.id, "title", n.title, "cover", n.cover, "source", n.source, "content", n.content,
                "create_time", n.create_time, "is_advertisement", n.is_advertisement, "is_vedio", n.is_vedio, "is_bill", n.is_bill,
                "comment_num", commentsOf(n).size(), "browse_num", n.browse_num);
    }

    private Map<String, Object> userRow(User u) {
        return row("id", u.id, "name", u.name, "realName", u.realName, "via", u.via, "sex", u.sex, "company", u.company,
                "mobile", u.mobile, "email", u.email);
    }

    private Map<String, Object> commentRow(Comment c, User viewer) {
        User by = user(c.customer_id);
        return row("id", c.id, "news_id", c.news_id, "customer_id", c.customer_id, "name", by == null ? "" : by.name,
                "via", by == null ? "" : by.via, "attr0", by == null ? "" : by.company, "comment", c.comment, "shou_create_time", c.create_time,
                "point_number", c.likes.size(), "isNum", viewer != null && c.likes.contains(viewer.id) ? "1" : "0");
    }

    /** 某条新闻/视频的评论，最新的在前。 */
    private List<Comment> commentsOf(News n) {
        List<Comment> list = where(d.comments, c -> c.news_id == n.id);
        list.sort(Comparator.comparing((Comment c) -> c.create_time).thenComparingInt(c -> c.id).reversed());
        return list;
    }

    private User user(int id) { return first(d.users, u -> u.id == id); }

    /** 空号码对不上任何用户（第三方登录的用户存的是空号码）。 */
    private User userByMobile(String mobile) { return mobile.isEmpty() ? null : first(d.users, u -> u.mobile.equals(mobile)); }

    /** 收下上传的文件：各取一个不重名的存名，之后在 upload/&lt;存名&gt; 下原样取回。 */
    private List<Upload> store(List<Upload> files) {
        for (Upload f : files) {
            f.name = (uploads.size() + 1) + "_" + f.name;
            uploads.put(f.name, f.data);
        }
        return files;
    }

    private News news(int id) { return first(d.news, n -> n.id == id); }

    private Leader leader(int pid) { return first(d.leaders, l -> l.pid == pid); }

    private Plan plan(int id) { return first(d.plans, p -> p.monthlyId == id); }

    private String channelName(int id) {
        for (int i = 0; i < d.channels.size(); i++) {
            JsonObject c = d.channels.get(i).getAsJsonObject();
            if (c.get("id").getAsInt() == id) return c.get("name").getAsString();
        }
        return "";
    }

    /** 按名称找地区（"郑州" 也对上 "郑州市"），code 长度 2/4/6 = 省/市/区县，须在 parent 之下。 */
    private Region region(String name, int codeLength, String parent) {
        if (name.isEmpty()) return null;
        return first(d.regions, x -> x.code.length() == codeLength && x.code.startsWith(parent) && (x.name.equals(name) || x.name.startsWith(name)));
    }

    private String regionName(String code) {
        Region x = first(d.regions, g -> g.code.equals(code));
        return x == null ? "" : x.name;
    }

    private static String key(User u, News n) { return u.id + ":" + n.id; }

    private void read(User u, News n) {
        history.remove(key(u, n));
        history.put(key(u, n), System.currentTimeMillis());
    }

    private static int award(User u, int score) {
        u.hyd += score;
        return score;
    }

    /** 免费视频总是可看；收费视频要有已支付且未过期的订单（单次购买只解锁该视频，包月解锁全部收费视频）。 */
    private boolean bought(User u, News v) {
        if (!v.is_bill.equals("1")) return true;
        if (u == null) return false;
        for (Order o : orders.values()) {
            if (o.paid && o.customerId == u.id && System.currentTimeMillis() < o.until && (plan(o.monthlyId).months > 0 || o.videoId == v.id)) return true;
        }
        return false;
    }

    private boolean useCode(String mobile, String code) {
        if (code.isEmpty() || !code.trim().equals(pendingCodes.get(mobile))) return false;
        pendingCodes.remove(mobile);
        return true;
    }

    private static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    private static String now() { return time(System.currentTimeMillis()); }

    private static String today() { return day(0); }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
