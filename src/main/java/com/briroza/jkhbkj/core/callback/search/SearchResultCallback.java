package com.briroza.jkhbkj.core.callback.search;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.bean.SearchBean;
import com.briroza.jkhbkj.core.bean.SmartSearchBean;
import com.briroza.jkhbkj.core.callback.ApiCallback;

import java.util.List;

/**
 * Parses a search reply: a single object is the smart hit for a pasted token or link
 * (onSmartSearch), an array is a list of hits (onSearchResult, passed on to onSuccess). Errors go
 * from onError(int, Exception) on to onFailure.
 */
public class SearchResultCallback extends ApiCallback {

    @Override
    protected void onBody(String body) {
        // Leading whitespace is ignored; anything not starting with { is parsed as an array, so a
        // non-JSON body ends in onError with code -1.
        if (body.trim().startsWith("{")) {
            onSmartSearch(JSON.parseObject(body, SmartSearchBean.class));
        } else {
            onSearchResult(JSON.parseArray(body, SearchBean.class));
        }
    }

    public void onSmartSearch(SmartSearchBean searchBean) {
    }

    public void onSearchResult(List<SearchBean> searchBeans) {
        onSuccess(searchBeans);
    }

    public void onSuccess(List<SearchBean> list) {
    }

    @Override
    public void onError(int code, Exception ex) {
        // Overridden so parse failures and network errors both reach onFailure.
        onFailure(code, ex);
    }

    public void onFailure(int code, Exception ex) {
    }
}
