package com.briroza.jkhbkj.core.data;

import com.briroza.jkhbkj.core.bean.ActiveBean;

import io.realm.Realm;

/** The device's activation: its result is the stored ActiveBean, null until one is stored. */
public class ActiveUploader {

    public ActiveBean getResult() {
        Realm realm = Realm.getDefaultInstance();
        try {
            ActiveBean active = realm.where(ActiveBean.class).findFirst();
            // A copy, so the result stays usable after the close below.
            return active == null ? null : realm.copyFromRealm(active);
        } finally {
            realm.close();
        }
    }

    /** Stores the activation record, replacing any earlier one. */
    public void save(ActiveBean active) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                // Delete and insert share one transaction, so at most one record is stored and a
                // failure keeps the old one.
                r.delete(ActiveBean.class);
                r.copyToRealm(active);
            });
        } finally {
            realm.close();
        }
    }
}
