package com.briroza.jkhbkj.core.bean.convert;

import io.realm.RealmObject;

/**
 * The seller linked from DetailBean; a Realm model because DetailBean stores it.
 */
public class SellerBean extends RealmObject {
}
