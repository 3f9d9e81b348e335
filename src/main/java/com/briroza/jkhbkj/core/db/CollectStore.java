package com.briroza.jkhbkj.core.db;

import android.os.Handler;
import android.os.Looper;

import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.callback.DataCallback;

import java.util.List;

import io.realm.Realm;
import io.realm.Sort;

/**
 * The local WareBean table, keyed by sid. A row holds a browsed ware (browsed, dtime), its
 * collected flag and the links converted for it, so favourites and browse history share it.
 * Opened by a screen and closed in its onDestroy; rows are handed out as unmanaged copies.
 */
public class CollectStore {

    private final Realm realm = Realm.getDefaultInstance();

    /** The first row whose field equals value, or null. */
    public WareBean findBy(String field, String value) {
        // field must name a WareBean field of type String; Realm throws for any other.
        WareBean ware = realm.where(WareBean.class).equalTo(field, value).findFirst();
        return ware == null ? null : realm.copyFromRealm(ware);
    }

    /** Stores the ware, or updates the row with its sid. */
    public void save(WareBean ware) {
        // Overwrites every field of the row, collected, browsed and the converted links included,
        // with this bean's values.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(ware));
    }

    /** Keeps the converted links and token on the stored row of sid, if there is one. */
    public void updateLinks(String sid, String shortLink, String longLink, String token) {
        realm.executeTransaction(r -> {
            WareBean ware = r.where(WareBean.class).equalTo("sid", sid).findFirst();
            // Without a row nothing changes, so save the ware before its links.
            if (ware != null) {
                ware.setCrslink(shortLink);
                ware.setCrllink(longLink);
                ware.setCrtoken(token);
            }
        });
    }

    public void saveLinks(String sid, String shortLink, String longLink, String token) {
        updateLinks(sid, shortLink, longLink, token);
    }

    /** Sets the collected flag on the stored row of sid, then runs onSuccess when given. */
    public void updateCollected(String sid, boolean collected, Runnable onSuccess) {
        realm.executeTransaction(r -> {
            WareBean ware = r.where(WareBean.class).equalTo("sid", sid).findFirst();
            if (ware != null) {
                ware.setCollected(collected);
            }
        });
        // Runs after the commit even when no row matched.
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    public void setCollected(String sid, boolean collected, Runnable onSuccess) {
        updateCollected(sid, collected, onSuccess);
    }

    /** Delivers the collected wares later on the main looper, after the caller's current work. */
    public void queryAll(DataCallback<WareBean> callback) {
        // Copies are made now on the caller's thread; only delivery waits.
        List<WareBean> wares = realm.copyFromRealm(realm.where(WareBean.class).equalTo("collected", true).findAll());
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(wares));
    }

    /** Delivers the browsed wares, newest first, later on the main looper. */
    public void queryBrowsed(DataCallback<WareBean> callback) {
        // dtime sorts as text, so it needs a format whose text order is time order.
        List<WareBean> wares = realm.copyFromRealm(realm.where(WareBean.class).equalTo("browsed", true).sort("dtime", Sort.DESCENDING).findAll());
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(wares));
    }

    /** Drops sid from the browse history; a collected ware keeps its row. */
    public void removeBrowsed(String sid) {
        realm.executeTransaction(r -> {
            WareBean ware = r.where(WareBean.class).equalTo("sid", sid).findFirst();
            if (ware == null) return;
            if (ware.isCollected()) ware.setBrowsed(false);
            else ware.deleteFromRealm();
        });
    }

    /** Un-collects every ware; the rows stay as browse history. */
    public void clearAll() {
        realm.executeTransaction(r -> {
            // This touches every row; one that was collected but never browsed stays stored yet
            // shows in neither list.
            for (WareBean ware : r.where(WareBean.class).findAll()) {
                ware.setCollected(false);
            }
        });
    }

    public void close() {
        // Rows already handed out are copies and stay usable.
        realm.close();
    }
}
