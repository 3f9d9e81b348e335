/*
 * Posts form requests to a remote HTTP API through OkHttpUtils and hands each response to the
 * caller's callback. Every public method gathers its fields and computes a token with sign from a
 * fixed subset of them plus today's date as yyyy-MM-dd. It then posts the fields, the token and a
 * fresh utoken from AppUtils.randomUuid. convert, search and searchPaged also send device and app
 * values read through AppUtils with the context from BaseApplication, while getShopInfo sends only
 * goodid, token, utoken and ctype. No state is kept between calls.
 */
package com.briroza.jkhbkj.core.api;

import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.callback.ApiCallback;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class HelpsApi {
    public static void convert(String sid, ApiCallback callBack) {
        String rid = AppUtils.getLookupValue();
        String cid = AppUtils.getChannel();
        String imei = AppUtils.getUniqueId(BaseApplication.getAppContext());
        String imsi = AppUtils.getSubscriberId(BaseApplication.getAppContext());
        String vscode = "" + AppUtils.getVersionCode();
        String utoken = AppUtils.randomUuid();
        // Nine values are signed in this order: vscode, cid, imei, imsi, sid, two literal "0"
        // strings, rid and the date. Reordering or dropping one changes the joined string and so
        // the token. ctype, stype, atype and utoken are posted but not signed.
        String token = sign(vscode, cid, imei, imsi, sid, "0", "0", rid, AppUtils.formatCurrentTime("yyyy-MM-dd"));

        OkHttpUtils.post()
                .url("https://api.coupon-helper.example/tjk/api/v2/helps/convert")
                .addParams("cid", cid)
                .addParams("ctype", "0")
                .addParams("imei", imei)
                .addParams("imsi", imsi)
                .addParams("rid", rid)
                .addParams("sid", sid)
                .addParams("stype", "0")
                .addParams("token", token)
                .addParams("utoken", utoken)
                .addParams("vscode", vscode)
                .addParams("atype", "0")
                .build()
                .execute(callBack);
    }

    /**
     * 宝贝搜索，按销量降序排序
     */
    public static void search(String para, boolean similar, ApiCallback callBack) {
        String rid = AppUtils.getLookupValue();
        String cid = AppUtils.getChannel();
        String imei = AppUtils.getUniqueId(BaseApplication.getAppContext());
        String imsi = AppUtils.getSubscriberId(BaseApplication.getAppContext());
        String vscode = "" + AppUtils.getVersionCode();
        String utoken = AppUtils.randomUuid();
        // The fixed sort goes into both the signature and the posted sort field, so the two always
        // match.
        String sort = "total_sales_des";
        // Only para, rid, sort and the date are signed; the device fields, utoken, similar and
        // onlysearch are posted unsigned.
        String token = sign(para, rid, sort, AppUtils.formatCurrentTime("yyyy-MM-dd"));
        OkHttpUtils.post()
                .url("https://api.coupon-helper.example/tjk/api/v2/helps/search")
                .addParams("cid", cid)
                .addParams("imei", imei)
                .addParams("imsi", imsi)
                .addParams("vscode", vscode)
                .addParams("atype", "0")
                .addParams("utoken", utoken)
                .addParams("token", token)
                .addParams("para", para)
                .addParams("rid", rid)
                .addParams("sort", sort)
                .addParams("similar", similar ? "1" : "0")
                .addParams("onlysearch", "0")
                .build()
                .execute(callBack);
    }

    /**
     * Paged form of search: the switch maps the int sort code to a sort string, and pageNo and
     * pageSize are posted as decimal text with no range check, e.g. 3 becomes "3". similar is
     * always "1" here.
     */
    public static void searchPaged(String para, int pageNo, int pageSize, int sort, boolean hasCoupon, ApiCallback callBack) {
        String rid = AppUtils.getLookupValue();
        String cid = AppUtils.getChannel();
        String imei = AppUtils.getUniqueId(BaseApplication.getAppContext());
        String imsi = AppUtils.getSubscriberId(BaseApplication.getAppContext());
        String vscode = "" + AppUtils.getVersionCode();
        String utoken = AppUtils.randomUuid();
        // 将排序类型映射为接口的排序参数
        String sortKey = "";
        // Any code not listed leaves sortKey empty, so an empty sort is both signed and posted, for
        // example "para_rid__2024-01-01" with two underscores in a row.
        switch (sort) {
            // default comes first but, as in any Java switch, it runs only when no case matches.
            default:
                break;
            case 0:
                sortKey = "tk_rate_des";
                break;
            case 10:
                sortKey = "total_sales_des";
                break;
            case 11:
                sortKey = "total_sales_asc";
                break;
            case 20:
                sortKey = "price_des";
                break;
            case 21:
                sortKey = "price_asc";
                break;
            case 40:
                sortKey = "tk_total_sales_des";
                break;
            case 41:
                sortKey = "tk_total_sales_asc";
                break;
        }
        // The signature must use sortKey, the mapped string that is posted, not the int code.
        String token = sign(para, rid, sortKey, AppUtils.formatCurrentTime("yyyy-MM-dd"));
        OkHttpUtils.post()
                .url("https://api.coupon-helper.example/tjk/api/v2/helps/search")
                .addParams("cid", cid)
                .addParams("imei", imei)
                .addParams("imsi", imsi)
                .addParams("vscode", vscode)
                .addParams("atype", "0")
                .addParams("pageNum",   pageNo+ "")
                .addParams("pageSize", pageSize + "")
                .addParams("para", para)
                .addParams("rid", rid)
                .addParams("utoken", utoken)
                .addParams("token", token)
                .addParams("hasCoupon",  hasCoupon ? "1":"0")
                .addParams("sort", sortKey)
                .addParams("onlysearch", "0")
                .addParams("similar", "1")
                .build()
                .execute(callBack);
    }

    /**
     * Signs utoken, "0", utoken and the date, so the one random utoken appears twice in the signed
     * string, e.g. "u_0_u_" followed by the date. goodid is posted but not signed.
     */
    public static void getShopInfo(String goodId, Callback<String> callBack) {
        String utoken = AppUtils.randomUuid();
        String token = sign(utoken, "0", utoken, AppUtils.formatCurrentTime("yyyy-MM-dd"));
        OkHttpUtils.post()
                .url("https://api.coupon-helper.example/tjk/api/v1/dtk/shop/info")
                .addParams("goodid", goodId)
                .addParams("token", token)
                .addParams("utoken", utoken)
                .addParams("ctype", "0")
                .build()
                .execute(callBack);
    }

    /**
     * Joins the arguments with underscores and passes the result to AppUtils.md5: each value is
     * prefixed with "_" and substring(1) drops the first one, so sign("a", "b", "c") passes
     * "a_b_c". At least one argument is needed, since with none substring(1) on the empty string
     * throws StringIndexOutOfBoundsException. A null argument joins as the text "null".
     */
    static String sign(String... params) {
        String result = "";
        for (String str : params) {
            result += "_" + str;
        }

        return AppUtils.md5(result.substring(1));
    }
}
