/*
 * Calls HelpsApi, ApiClient and ChannelNameLoader over real HTTP against the server that
 * StandInTest runs, and records every callback result in one list, in arrival order. Because
 * responses arrive on the main looper, await sleeps and idles until the nth result is in and
 * returns it. The tests cover search order and paging, token detection, link conversion, detail
 * parsing, each list call's bean, login and logoff state, how the token form field is signed, and
 * the failure hooks for a refused connection and for an unreadable body.
 */
package com.briroza.jkhbkj.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.StandInTest;
import com.briroza.jkhbkj.core.bean.ActiveBean;
import com.briroza.jkhbkj.core.bean.BannerBean;
import com.briroza.jkhbkj.core.bean.GuessLikeBean;
import com.briroza.jkhbkj.core.bean.RankBean;
import com.briroza.jkhbkj.core.bean.ResultBean;
import com.briroza.jkhbkj.core.bean.SearchBean;
import com.briroza.jkhbkj.core.bean.SmartSearchBean;
import com.briroza.jkhbkj.core.bean.TbMaterielBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.bean.ZtkBean;
import com.briroza.jkhbkj.core.bean.convert.ConvertBean;
import com.briroza.jkhbkj.core.bean.convert.DtkDetailBean;
import com.briroza.jkhbkj.core.callback.http.ConvertCallback;
import com.briroza.jkhbkj.core.callback.http.DetailCallback;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.callback.search.SearchResultCallback;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.ChannelNameLoader;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HelpsApi and ApiClient through the okhttputils replacement against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest extends StandInTest {

    /** What the callbacks received, in order. */
    private final List<Object> got = new ArrayList<>();

    /** Idles the main looper until n results have arrived, and returns the last. */
    private Object await(int n) throws InterruptedException {
        // Polls at most 1000 times with a 10 ms sleep, about 10 seconds. The count must equal n
        // exactly, so an extra callback arriving before the check fails the test as well.
        for (int i = 0; i < 1000 && got.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, got.size());
        return got.get(n - 1);
    }

    /**
     * Success adds the body string and failure adds the exception, so a test can tell the two
     * apart by type.
     */
    private ResponseCallback text() {
        return new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                got.add(response);
            }

            @Override
            public void onFail(int code, Exception e) {
                got.add(e);
            }
        };
    }

    /**
     * A token hit arrives as a SmartSearchBean, and a list arrives as its goods ids in order.
     */
    private SearchResultCallback search() {
        return new SearchResultCallback() {
            @Override
            public void onSmartSearch(SmartSearchBean bean) {
                got.add(bean);
            }

            @Override
            public void onSuccess(List<SearchBean> list) {
                List<String> ids = new ArrayList<>();
                for (SearchBean bean : list) {
                    ids.add(SearchBean.parse(bean).getSid());
                }
                got.add(ids);
            }

            @Override
            public void onFailure(int code, Exception e) {
                got.add(e);
            }
        };
    }

    /**
     * Builds a mutable list, so it compares equal to the lists the callbacks add.
     */
    private static List<String> ids(String... ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids) list.add(id);
        return list;
    }

    @Test
    public void searchFindsTheKeywordInTheAskedOrderAndATokenAsOneHit() throws Exception {
        // "T恤" is in four titles; HelpsApi.search always sorts by sales, most first.
        HelpsApi.search("T恤", false, search());
        assertEquals(ids("600001", "600017", "600022", "600005"), await(1));
        // Code 21 is price ascending; 600005 has no coupon, so the coupon-only filter drops it.
        HelpsApi.searchPaged("T恤", 1, 2, 21, true, search());
        assertEquals(ids("600022", "600001"), await(2));
        HelpsApi.searchPaged("T恤", 2, 2, 21, true, search());
        assertEquals(ids("600017"), await(3));
        // A pasted token is the smart hit for its goods.
        HelpsApi.search("复制这段￥Tk600007Cpn￥打开淘宝", false, search());
        // The pasted sentence around the token is ignored; the hit is the goods the token names.
        WareBean ware = SmartSearchBean.parse((SmartSearchBean) await(4));
        assertEquals("600007", ware.getSid());
        assertEquals("哑光口红不掉色小样", ware.getSname());
        assertEquals(9.9f, ware.getSprice(), 0f);
        assertEquals(3f, ware.getCoupon(), 0f);
    }

    @Test
    public void convertAndShopInfoAnswerForTheGoodsId() throws Exception {
        HelpsApi.convert("600003", new ConvertCallback() {
            @Override
            public void onConverted(ConvertBean bean) {
                got.add(bean);
            }
        });
        // All three links returned by the conversion carry the goods id 600003.
        ConvertBean links = (ConvertBean) await(1);
        assertEquals("￥Tk600003Cpn￥", links.getTbk_pwd());
        assertEquals("https://s.click.taobao.com/t?e=600003", links.getCoupon_short_url());
        assertEquals("https://uland.taobao.com/coupon/edetail?itemId=600003", links.getCoupon_click_url());

        HelpsApi.getShopInfo("600006", new DetailCallback() {
            @Override
            public void onSuccess(DtkDetailBean bean) {
                got.add(bean);
            }
        });
        DtkDetailBean detail = (DtkDetailBean) await(2);
        assertEquals("补水保湿面膜20片", detail.getTitle());
        assertEquals(29f, detail.getActualPrice(), 0f);
        assertEquals(2, detail.getImgList().size());
        // The ware's price is the one before the coupon: the actual price plus the coupon.
        WareBean ware = DtkDetailBean.parse(detail);
        assertEquals("600006", ware.getSid());
        assertEquals(59f, ware.getSprice(), 0f);
        assertEquals(30f, ware.getCoupon(), 0f);
    }

    @Test
    public void eachListCallParsesIntoItsBean() throws Exception {
        // Goods related to 600001 come back as two items, in this order.
        ApiClient.requestGuessLike(2, "600001", 1, 50, text());
        List<GuessLikeBean> like = JSON.parseArray((String) await(1), GuessLikeBean.class);
        assertEquals(ids("600003", "600002"), ids(like.get(0).getTao_id(), like.get(1).getTao_id()));
        assertEquals(2, like.size());
        // The ware's price is the one before the coupon: 34 after it plus the 15 coupon.
        assertEquals(49f, GuessLikeBean.parse(like.get(0)).getSprice(), 0f);

        ApiClient.requestBanners(text());
        List<BannerBean> banners = JSON.parseArray((String) await(2), BannerBean.class);
        assertEquals("15", banners.get(0).getLinks());
        // shops holds a JSON string, so it takes a second parse to reach the ware.
        assertEquals("600003", JSON.parseObject(banners.get(1).getShops(), WareBean.class).getSid());

        ApiClient.loadSection(15, text());
        List<WareBean> wares = JSON.parseArray((String) await(3), WareBean.class);
        // Section 15 holds seven wares, and the first is the T-shirt.
        assertEquals(7, wares.size());
        assertEquals("纯棉短袖T恤女夏季宽松上衣", wares.get(0).getSname());

        // The 9.9 list of category 6 (美食) holds only goods at 9.9 or less after the coupon.
        ApiClient.fetchList(1, 30, "6", text());
        List<ZtkBean> nine = JSON.parseArray((String) await(4), ZtkBean.class);
        assertEquals(1, nine.size());
        assertEquals("600013", ZtkBean.parse(nine.get(0)).getSid());
        assertEquals(8.9f, nine.get(0).getQuanhou_jiage(), 0f);

        ApiClient.requestRankList(4, text());
        List<RankBean> rank = JSON.parseArray((String) await(5), RankBean.class);
        // The list has twenty items; only the first two are compared for descending month sales.
        assertEquals(20, rank.size());
        assertEquals("600008", RankBean.parse(rank.get(0)).getSid());
        assertTrue(rank.get(0).getMonthSales() >= rank.get(1).getMonthSales());

        ApiClient.getMaterials("13370", 2, 2, text());
        List<TbMaterielBean> materials = JSON.parseArray((String) await(6), TbMaterielBean.class);
        // The second page of two material items starts at 600020; parse turns its price into
        // sprice 49.9.
        assertEquals(ids("600020", "600021"), ids(materials.get(0).getItemId(), materials.get(1).getItemId()));
        assertEquals(49.9f, TbMaterielBean.parse(materials.get(0)).getSprice(), 0f);

        ChannelNameLoader.load(text());
        assertEquals("官方渠道", JSON.parseObject((String) await(7)).getString("cname"));

        ApiClient.requestActivation(text());
        ActiveBean active = JSON.parseObject((String) await(8), ActiveBean.class);
        // Activation echoes the app's version code and unique id, showing both are sent.
        assertEquals(AppUtils.getVersionCode(), active.getVscode());
        assertEquals(AppUtils.getUniqueId(org.robolectric.RuntimeEnvironment.getApplication()), active.getImei());
    }

    @Test
    public void loginKeepsTheAccountUntilLogoff() throws Exception {
        ApiClient.login("p1", "t1", "官方渠道", text());
        // The first login creates account p1 under t1.
        assertEquals("p1", JSON.parseObject((String) await(1)).getString("pid"));
        ApiClient.login("p1", "other", "", text());
        // A different token for the same pid fails, so the callback receives an exception.
        assertTrue(await(2) instanceof Exception);
        ApiClient.logoff("", "p1", "t1", text());
        // The first logoff returns code 1. The second returns 0, because the account no longer
        // exists.
        assertEquals(1, JSON.parseObject((String) await(3), ResultBean.class).getCode());
        ApiClient.logoff("", "p1", "t1", text());
        assertEquals(0, JSON.parseObject((String) await(4), ResultBean.class).getCode());
    }

    @Test
    public void tokenIsTheMd5OfTheFieldsJoinedInOrder() throws Exception {
        // Records the body of each request in the order sent; the interceptor passes every request
        // on unchanged.
        List<FormBody> sent = new ArrayList<>();
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    sent.add((FormBody) chain.request().body());
                    return chain.proceed(chain.request());
                }).build());
        // Read before the calls. If the date changes between here and a request, the expected
        // tokens would no longer match.
        String date = AppUtils.formatCurrentTime("yyyy-MM-dd");
        String rid = AppUtils.getLookupValue();
        // An unmapped sort code signs an empty sort, so two "_" meet; the server accepts it.
        HelpsApi.searchPaged("T恤", 1, 30, 7, false, search());
        // Four goods come back, because 600005 is kept when the coupon filter is off.
        assertEquals(4, ((List<?>) await(1)).size());
        ApiClient.login("p2", "t2", "c2", text());
        await(2);
        // The search token is md5 of keyword, rid, an empty sort and the date joined with "_", for
        // example "T恤_" + rid + "__" + date.
        assertEquals(AppUtils.md5("T恤_" + rid + "__" + date), field(sent.get(0), "token"));
        // The login token joins phone, token, channel, rid and date in that order.
        assertEquals(AppUtils.md5("p2_t2_c2_" + rid + "_" + date), field(sent.get(1), "token"));
    }

    /**
     * Returns the first field with the name, or null if the body has none.
     */
    private static String field(FormBody body, String name) {
        for (int i = 0; i < body.size(); i++) {
            if (body.name(i).equals(name)) return body.value(i);
        }
        return null;
    }

    @Test
    public void refusedConnectionAndUnreadableBodyReachTheFailureHooks() throws Exception {
        // With the network down, both callback types receive ConnectException, in call order.
        networkDown();
        ApiClient.requestRankList(4, text());
        assertTrue(await(1) instanceof java.net.ConnectException);
        HelpsApi.search("T恤", false, search());
        assertTrue(await(2) instanceof java.net.ConnectException);

        // Port 0 lets the system pick a free port; every path answers 200 with an HTML body that
        // cannot be parsed as JSON.
        HttpServer garbage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbage.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        garbage.start();
        // Clients take their base URL from this property, so the calls below go to the HTML
        // server.
        System.setProperty("api.server", "http://127.0.0.1:" + garbage.getAddress().getPort());
        try {
            HelpsApi.convert("600003", new ConvertCallback() {
                @Override
                public void onError(int code, Exception e) {
                    got.add(code);
                }
            });
            // The unparsable body reaches onError with code -1, both for convert and for shop
            // info.
            assertEquals(-1, await(3));
            HelpsApi.getShopInfo("600003", new DetailCallback() {
                @Override
                public void onError(int code, Exception e) {
                    got.add(code);
                }
            });
            assertEquals(-1, await(4));
            HelpsApi.search("T恤", false, search());
            // Search reports the unreadable body as an exception through onFailure.
            assertNotNull((Exception) await(5));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            garbage.stop(0);
        }
    }
}
