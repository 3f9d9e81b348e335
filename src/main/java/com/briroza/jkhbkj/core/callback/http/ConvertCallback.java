package com.briroza.jkhbkj.core.callback.http;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.bean.convert.ConvertBean;
import com.briroza.jkhbkj.core.callback.ApiCallback;

/**
 * Parses a link conversion into ConvertBean and hands it to onSuccess, which passes it on to
 * onConverted unless overridden.
 */
public class ConvertCallback extends ApiCallback {

    @Override
    protected void onBody(String body) {
        // A body that fails to parse ends in onError with code -1, not here.
        onSuccess(JSON.parseObject(body, ConvertBean.class));
    }

    /**
     * Overriding without super skips onConverted.
     */
    public void onSuccess(ConvertBean bean) {
        onConverted(bean);
    }

    public void onConverted(ConvertBean bean) {
    }
}
