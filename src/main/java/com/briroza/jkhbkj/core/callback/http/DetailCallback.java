package com.briroza.jkhbkj.core.callback.http;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.bean.convert.DtkDetailBean;
import com.briroza.jkhbkj.core.callback.ApiCallback;

/**
 * Parses a shop detail into DtkDetailBean; a "null" body gives a null bean.
 */
public class DetailCallback extends ApiCallback {

    @Override
    protected void onBody(String body) {
        // Callers must allow a null bean; a parse failure goes to onError with code -1.
        onSuccess(JSON.parseObject(body, DtkDetailBean.class));
    }

    public void onSuccess(DtkDetailBean bean) {
    }
}
