package com.briroza.jkhbkj.core.db;

import android.text.TextUtils;

import com.briroza.jkhbkj.core.bean.convert.DtkDetailBean;

import io.realm.Realm;

/** The cache of remote goods details, one per goods id; opened by a screen, closed in its onDestroy. */
public class DtkDetailDao {

    private final Realm realm = Realm.getDefaultInstance();

    /** An unmanaged copy of the cached detail of goodsId; null when the id is empty or not cached. */
    public DtkDetailBean findBySid(String goodsId) {
        // Also catches null.
        if (TextUtils.isEmpty(goodsId)) {
            return null;
        }
        DtkDetailBean bean = realm.where(DtkDetailBean.class).equalTo("goodsId", goodsId).findFirst();
        // A copy, so it outlives close().
        return bean == null ? null : realm.copyFromRealm(bean);
    }

    /** Caches the detail in place of an earlier one with the same goods id. */
    public void save(DtkDetailBean bean) {
        realm.executeTransaction(r -> {
            // Delete and insert in one transaction keep one row per goods id.
            r.where(DtkDetailBean.class).equalTo("goodsId", bean.getGoodsId()).findAll().deleteAllFromRealm();
            r.copyToRealm(bean);
        });
    }

    public void close() {
        // Copies handed out stay usable after this.
        realm.close();
    }
}
