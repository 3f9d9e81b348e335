/*
 * Stand-in for the coupon API server (the host in HelpsApi's and ApiClient's URLs), written for
 * this project: a small HTTP server on 127.0.0.1 answering each path the app posts to, computed
 * from the request over goods.json (beside this class). It recomputes each request's token and
 * refuses a wrong one with 403; an unknown goods id is 404 and a malformed field 400. Accounts
 * live in memory: a first login with a pid opens the account with that utoken, later logins must
 * bring the same utoken, and logoff closes it. A phone sign-in opens an account with a password
 * (or checks it), and an account's submitted orders and point exchanges are kept with it. Start it with start(port) or main (port argument,
 * default 8089), and point the app at it with -Dapi.server=http://127.0.0.1:PORT.
 */
package com.briroza.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class ApiServer {

    private static final String ROOT = "/tjk/api/";
    private static final String IMG = "http://127.0.0.1/img/";
    /** The fields each path signs, in order; today's date is signed after them. */
    private static final Map<String, String> SIGNED = new HashMap<>();
    /** Search sort keys and the goods field they order by. */
    private static final Map<String, String> SORTS = new HashMap<>();

    static {
        SIGNED.put("v2/helps/convert", "vscode cid imei imsi sid ctype stype rid");
        SIGNED.put("v2/helps/search", "para rid sort");
        SIGNED.put("v1/dtk/shop/info", "utoken ctype utoken");
        SIGNED.put("v2/helps/track", "type sid rid");
        SIGNED.put("v2/helps/guesslike", "type id pageNum pageSize rid");
        SIGNED.put("v2/helps/banner", "rid");
        SIGNED.put("v2/helps/section", "section rid");
        SIGNED.put("v2/user/login", "pid utoken cname rid");
        SIGNED.put("v2/user/logoff", "phone pid utoken rid");
        SIGNED.put("v2/helps/nine", "pageNum pageSize index rid");
        SIGNED.put("v1/dtk/rank", "type rid");
        SIGNED.put("v2/helps/material", "mid pageNum pageSize rid");
        SIGNED.put("v2/helps/active", "rid");
        SIGNED.put("v2/helps/channel", "rid");
        SIGNED.put("v2/helps/message", "rid");
        SIGNED.put("v2/helps/stats", "event value link rid");
        SIGNED.put("v2/user/signin", "phone password rid");
        SIGNED.put("v2/user/change", "pid utoken type value rid");
        SIGNED.put("v2/user/gifts", "rid");
        SIGNED.put("v2/user/exchange", "pid utoken rcode rid");
        SIGNED.put("v2/user/exchanges", "pid utoken rid");
        SIGNED.put("v2/user/order", "pid utoken oid rid");
        SIGNED.put("v2/user/orders", "pid utoken type rid");
        SORTS.put("tk_rate", "rate");
        SORTS.put("total_sales", "sales");
        SORTS.put("price", "price");
        SORTS.put("tk_total_sales", "tks");
    }

    private final JSONObject data;
    private final List<JSONObject> goods = new ArrayList<>();
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** Per pid: the password, the orders and the exchanges. */
    private final Map<String, JSONObject> books = new ConcurrentHashMap<>();
    private HttpServer server;

    public ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("goods.json")) {
            data = JSON.parseObject(new String(read(in), StandardCharsets.UTF_8));
        }
        for (Object g : data.getJSONArray("goods")) {
            goods.add((JSONObject) g);
        }
    }

    /** Starts on the port (0 picks a free one) and returns the port it listens on. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Coupon API stand-in on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Object answer;
        String signed = SIGNED.get(path);
        if (signed == null) {
            answer = 404;
        } else {
            StringBuilder text = new StringBuilder();
            for (String name : signed.split(" ")) {
                text.append(p.get(name)).append('_');
            }
            text.append(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            try {
                answer = md5(text.toString()).equals(p.get("token")) ? answer(path, p) : 403;
            } catch (RuntimeException e) {
                answer = 400; // a missing or malformed field
            }
        }
        int status = answer == null ? 404 : answer instanceof Integer ? (Integer) answer : 200;
        byte[] body = (status == 200 ? JSON.toJSONString(answer) : "error " + status).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "v2/helps/convert":
                return shape(byId(p.get("sid")), this::converted);
            case "v2/helps/search":
                return search(p);
            case "v1/dtk/shop/info":
                return shape(byId(p.get("goodid")), this::dtk);
            case "v2/helps/guesslike": {
                JSONObject seen = byId(p.get("id"));
                // Type 2 asks for goods like one goods id, other types for this device.
                List<JSONObject> list = select(g -> !"2".equals(p.get("type"))
                        || seen != null && g != seen && g.getIntValue("cat") == seen.getIntValue("cat"));
                list.sort(by("sales", true));
                return page(list, p, this::hit);
            }
            case "v2/helps/banner": {
                JSONArray banners = new JSONArray();
                for (int i = 0; i < data.getJSONArray("banners").size(); i++) {
                    JSONObject b = (JSONObject) data.getJSONArray("banners").getJSONObject(i).clone();
                    b.put("bicon", IMG + "banner" + i + ".png");
                    if (b.containsKey("gid")) {
                        b.put("shops", JSON.toJSONString(ware(byId(b.getString("gid")))));
                    }
                    banners.add(b);
                }
                return banners;
            }
            case "v2/helps/section":
                return page(inCats(data.getJSONObject("sections").getJSONArray(p.get("section"))), p, this::ware);
            case "v2/helps/nine": {
                int index = Integer.parseInt(p.get("index"));
                return page(select(g -> (index == 0 || g.getIntValue("cat") == index)
                        && after(g).compareTo(new BigDecimal("9.9")) <= 0), p, this::hit);
            }
            case "v1/dtk/rank": {
                List<JSONObject> list = select(g -> true);
                list.sort(by("sales", true));
                return page(list, p, this::dtk);
            }
            case "v2/helps/material":
                return page(inCats(data.getJSONObject("materials").getJSONArray(p.get("mid"))), p, this::materiel);
            case "v2/user/login":
                return login(p);
            case "v2/user/logoff": {
                JSONObject account = accounts.get(p.get("pid"));
                boolean closed = account != null && account.getString("utoken").equals(p.get("utoken"))
                        && accounts.remove(p.get("pid")) != null;
                return result(closed ? 1 : 0);
            }
            case "v2/helps/active": {
                JSONObject active = new JSONObject();
                active.put("cid", p.get("cid"));
                active.put("imei", p.get("imei"));
                active.put("vscode", Integer.parseInt(p.get("vscode")));
                active.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                active.put("token", md5(p.get("imei") + "_" + active.getString("date")));
                return active;
            }
            case "v2/helps/channel": {
                JSONObject channel = new JSONObject();
                channel.put("cname", data.getJSONObject("channels").getString(p.get("cid")));
                return channel;
            }
            case "v2/helps/message": {
                // Today's coupon alerts: the three goods with the largest coupons, unread.
                List<JSONObject> list = select(g -> true);
                list.sort(by("coupon", true));
                JSONArray messages = new JSONArray();
                for (JSONObject g : list.subList(0, 3)) {
                    JSONObject m = ware(g);
                    m.put("state", 0);
                    m.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 08:00:00");
                    messages.add(m);
                }
                return messages;
            }
            case "v2/user/signin":
                return signin(p);
            case "v2/user/change":
            case "v2/user/gifts":
            case "v2/user/exchange":
            case "v2/user/exchanges":
            case "v2/user/order":
            case "v2/user/orders":
                return user(path, p);
            default: // v2/helps/track, v2/helps/stats
                return result(1);
        }
    }

    /** A pasted token or short link of a goods is a smart hit (one object); else a keyword search. */
    private Object search(Map<String, String> p) {
        String para = p.get("para").replace(" ", "");
        for (JSONObject g : goods) {
            if (para.contains(token(g)) || para.contains(shortUrl(g))) {
                return hit(g);
            }
        }
        boolean couponOnly = "1".equals(p.get("hasCoupon"));
        List<JSONObject> list = select(g -> (g.getString("title").contains(para) || g.getString("shop").contains(para))
                && (!couponOnly || g.getBigDecimal("coupon").signum() > 0));
        String sort = p.get("sort");
        if (sort != null && !sort.isEmpty()) {
            int cut = sort.lastIndexOf('_');
            list.sort(by(SORTS.get(sort.substring(0, cut)), sort.endsWith("_des")));
        }
        return page(list, p, this::hit);
    }

    private Object login(Map<String, String> p) {
        String pid = p.get("pid");
        if (pid == null || pid.isEmpty()) {
            return 401;
        }
        JSONObject account = accounts.computeIfAbsent(pid, k -> {
            JSONObject a = new JSONObject(true);
            a.put("pid", pid);
            a.put("utoken", p.get("utoken"));
            a.put("phone", "");
            a.put("wechat", "");
            a.put("zwechat", "");
            a.put("points", 0);
            return a;
        });
        return account.getString("utoken").equals(p.get("utoken")) ? account : 401;
    }

    /** A known phone must bring its password; a new one opens an account ("newuser" in the reply). */
    private Object signin(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone.isEmpty()) {
            return 400;
        }
        for (JSONObject a : accounts.values()) {
            if (phone.equals(a.getString("phone"))) {
                return book(a.getString("pid")).getString("password").equals(p.get("password")) ? a : 401;
            }
        }
        String pid = "p" + md5(phone + System.nanoTime()).substring(0, 12);
        JSONObject a = new JSONObject(true);
        a.put("pid", pid);
        a.put("utoken", md5(pid + System.nanoTime()));
        a.put("phone", phone);
        a.put("wechat", "");
        a.put("zwechat", "");
        a.put("points", 0);
        accounts.put(pid, a);
        book(pid).put("password", p.get("password"));
        JSONObject reply = (JSONObject) a.clone();
        reply.put("newuser", true);
        return reply;
    }

    private JSONObject book(String pid) {
        return books.computeIfAbsent(pid, k -> {
            JSONObject b = new JSONObject();
            b.put("password", "");
            b.put("orders", new JSONArray());
            b.put("exchanges", new JSONArray());
            return b;
        });
    }

    /**
     * Red packets of 1, 5, 10 and 20 yuan (100 points a yuan), and the calls of a signed-in account.
     * An order number is 15 to 20 digits; its last digit settles it: 9 invalid, 6 to 8 paid (the
     * goods' fcode points are credited), else pending. The goods is picked by the number.
     */
    private Object user(String path, Map<String, String> p) {
        if (path.equals("v2/user/gifts")) {
            JSONArray gifts = new JSONArray();
            for (int rcode : new int[]{100, 500, 1000, 2000}) {
                JSONObject g = new JSONObject(true);
                g.put("ricon", IMG + "hongbao" + rcode + ".png");
                g.put("rcode", "" + rcode);
                gifts.add(g);
            }
            return gifts;
        }
        JSONObject account = accounts.get(p.get("pid"));
        if (account == null || !account.getString("utoken").equals(p.get("utoken"))) {
            return 401;
        }
        JSONObject book = book(p.get("pid"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        switch (path) {
            case "v2/user/change":
                if ("0".equals(p.get("type"))) {
                    book.put("password", p.get("value"));
                } else {
                    account.put("wechat", p.get("value"));
                }
                return result(1);
            case "v2/user/exchange": {
                int rcode = Integer.parseInt(p.get("rcode"));
                long points = account.getLongValue("points");
                if (rcode <= 0 || points < rcode) {
                    return result(0);
                }
                account.put("points", points - rcode);
                JSONObject e = new JSONObject(true);
                e.put("ctime", now);
                e.put("dmoney", rcode / 100 + "元");
                e.put("dstatus", 0);
                e.put("qcode", md5(p.get("pid") + System.nanoTime()).substring(0, 12).toUpperCase());
                book.getJSONArray("exchanges").add(0, e);
                JSONObject r = result(1);
                r.put("points", points - rcode);
                return r;
            }
            case "v2/user/exchanges":
                return book.getJSONArray("exchanges");
            case "v2/user/order": {
                String oid = p.get("oid");
                JSONArray orders = book.getJSONArray("orders");
                if (!oid.matches("\\d{15,20}") || orders.stream().anyMatch(o -> oid.equals(((JSONObject) o).getString("oid")))) {
                    return result(0);
                }
                JSONObject g = goods.get(Integer.parseInt(oid.substring(oid.length() - 4)) % goods.size());
                int last = oid.charAt(oid.length() - 1) - '0';
                JSONObject o = new JSONObject(true);
                o.put("oid", oid);
                o.put("sicon", IMG + g.get("id") + ".png");
                o.put("sname", g.get("title"));
                o.put("fmoney", after(g));
                o.put("dstatus", last == 9 ? -1 : last >= 6 ? 1 : 0);
                o.put("scode", g.get("fcode"));
                o.put("ctime", now);
                o.put("jtime", now);
                if (last >= 6 && last < 9) {
                    account.put("points", account.getLongValue("points") + g.getLongValue("fcode"));
                }
                orders.add(0, o);
                return result(1);
            }
            default: { // v2/user/orders: type 1 pending, 2 paid, 3 invalid
                int dstatus = new int[]{0, 1, -1}[Integer.parseInt(p.get("type")) - 1];
                JSONArray list = new JSONArray();
                for (Object o : book.getJSONArray("orders")) {
                    if (((JSONObject) o).getIntValue("dstatus") == dstatus) {
                        list.add(o);
                    }
                }
                return list;
            }
        }
    }

    private JSONObject byId(String id) {
        for (JSONObject g : goods) {
            if (g.getString("id").equals(id)) {
                return g;
            }
        }
        return null;
    }

    private List<JSONObject> select(Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goods) {
            if (test.test(g)) {
                list.add(g);
            }
        }
        return list;
    }

    /** Goods in the categories listed (0 means all); an unknown id lists nothing. */
    private List<JSONObject> inCats(JSONArray cats) {
        return select(g -> cats != null && (cats.contains(0) || cats.contains(g.getIntValue("cat"))));
    }

    private static Comparator<JSONObject> by(String field, boolean descending) {
        Comparator<JSONObject> order = Comparator.comparing(g -> g.getBigDecimal(field));
        return descending ? order.reversed() : order;
    }

    /** Page pageNum (from 1) of pageSize items (20 when not asked). */
    private static JSONArray page(List<JSONObject> list, Map<String, String> p, Function<JSONObject, JSONObject> shape) {
        int size = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : 20;
        int from = (p.containsKey("pageNum") ? Integer.parseInt(p.get("pageNum")) - 1 : 0) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            page.add(shape.apply(list.get(i)));
        }
        return page;
    }

    private static Object shape(JSONObject g, Function<JSONObject, JSONObject> shape) {
        return g == null ? null : shape.apply(g);
    }

    private static JSONObject result(int code) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        return result;
    }

    /** The price after the coupon. */
    private static BigDecimal after(JSONObject g) {
        return g.getBigDecimal("price").subtract(g.getBigDecimal("coupon"));
    }

    private static String token(JSONObject g) {
        return "￥Tk" + g.getString("id") + "Cpn￥";
    }

    private static String shortUrl(JSONObject g) {
        return "https://s.click.taobao.com/t?e=" + g.getString("id");
    }

    private static String clickUrl(JSONObject g) {
        return "https://uland.taobao.com/coupon/edetail?itemId=" + g.getString("id");
    }

    /** Search, guess-like and 9.9 items (SearchBean, GuessLikeBean, ZtkBean). */
    private JSONObject hit(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("tao_id", g.get("id"));
        o.put("title", g.get("title"));
        o.put("tao_title", g.get("title"));
        o.put("pict_url", IMG + g.get("id") + ".png");
        o.put("white_image", IMG + g.get("id") + ".png");
        o.put("small_images", IMG + g.get("id") + "_1.png|" + IMG + g.get("id") + "_2.png");
        o.put("user_type", g.get("type"));
        o.put("zk_final_price", g.get("price"));
        o.put("coupon", g.get("coupon"));
        o.put("coupon_info_money", g.get("coupon"));
        o.put("quanhou_jiage", after(g));
        o.put("reserve_price", g.get("orig"));
        o.put("size", g.get("orig"));
        o.put("volume", g.get("sales"));
        o.put("sellCount", g.get("sales"));
        o.put("shop_title", g.get("shop"));
        o.put("provcity", g.get("city"));
        o.put("fcode", g.get("fcode"));
        o.put("item_url", "https://item.taobao.com/item.htm?id=" + g.get("id"));
        return o;
    }

    /** Shop info and rank items (DtkDetailBean, RankBean). */
    private JSONObject dtk(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("goodsId", g.get("id"));
        o.put("title", g.get("title"));
        o.put("mainPic", IMG + g.get("id") + ".png");
        o.put("imgs", IMG + g.get("id") + "_1.png," + IMG + g.get("id") + "_2.png");
        o.put("detailPics", "//127.0.0.1/img/" + g.get("id") + "_d1.png");
        o.put("originalPrice", g.get("orig"));
        o.put("actualPrice", after(g));
        o.put("couponPrice", g.get("coupon"));
        o.put("couponLink", clickUrl(g));
        o.put("monthSales", g.get("sales"));
        o.put("shopName", g.get("shop"));
        o.put("shopType", g.get("type"));
        o.put("fcode", g.get("fcode"));
        return o;
    }

    /** Section items and the banner's goods (WareBean). */
    private JSONObject ware(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("sid", g.get("id"));
        o.put("sname", g.get("title"));
        o.put("sicon", IMG + g.get("id") + ".png");
        o.put("sprice", g.get("price"));
        o.put("syprice", g.get("orig"));
        o.put("coupon", g.get("coupon"));
        o.put("sales", g.get("sales"));
        o.put("mtype", g.get("type"));
        o.put("fcode", g.get("fcode"));
        o.put("cllink", clickUrl(g));
        return o;
    }

    /** Material feed items (TbMaterielBean, camelCase; the price is text). */
    private JSONObject materiel(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("itemId", g.get("id"));
        o.put("title", g.get("title"));
        o.put("pictUrl", IMG + g.get("id") + ".png");
        o.put("userType", g.get("type"));
        o.put("zkFinalPrice", g.getString("price"));
        o.put("couponAmount", g.get("coupon"));
        o.put("volume", g.get("sales"));
        o.put("fcode", g.get("fcode"));
        return o;
    }

    /** A link conversion (ConvertBean). */
    private JSONObject converted(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("num_iid", g.get("id"));
        o.put("tbk_pwd", token(g));
        o.put("coupon_short_url", shortUrl(g));
        o.put("coupon_click_url", clickUrl(g));
        o.put("coupon_info", "满" + g.get("price") + "元减" + g.get("coupon") + "元");
        return o;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
