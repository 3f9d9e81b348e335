package com.briroza.jkhbkj.core.db;

import com.briroza.jkhbkj.core.bean.SrhTagBean;

import java.util.Collections;
import java.util.List;

import io.realm.Realm;

/** The saved search keywords; opened by the search screen, closed in its onDestroy. */
public class SearchHistoryDao {

    private final Realm realm = Realm.getDefaultInstance();

    /** The keywords, newest first, as unmanaged copies. */
    public List<SrhTagBean> queryAll() {
        List<SrhTagBean> tags = realm.copyFromRealm(realm.where(SrhTagBean.class).findAll());
        // Newest first relies on rows coming back in the order added; insert moves a repeated
        // keyword to the end.
        Collections.reverse(tags);
        return tags;
    }

    /** Saves the keyword as the newest; an earlier entry of the same keyword is dropped. */
    public void insert(SrhTagBean tag) {
        realm.executeTransaction(r -> {
            // Exact, case-sensitive match, so "Shoes" and "shoes" are both kept.
            r.where(SrhTagBean.class).equalTo("keyword", tag.getKeyword()).findAll().deleteAllFromRealm();
            r.copyToRealm(tag);
        });
    }

    public void deleteAll() {
        realm.executeTransaction(r -> r.delete(SrhTagBean.class));
    }

    public void close() {
        realm.close();
    }
}
