package com.briroza.jkhbkj.core.bean;

import io.realm.RealmObject;

/**
 * A saved search keyword, stored by Realm.
 */
public class SrhTagBean extends RealmObject {
    /**
     * Realm persists this field under its name.
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
