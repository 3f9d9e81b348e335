/*
 * Realm-stored record of a cid, imei and token, stamped at construction with the build year from
 * AppUtils and the current day.
 */
package com.briroza.jkhbkj.core.bean;

import com.briroza.jkhbkj.core.util.AppUtils;

import io.realm.RealmObject;

public class ActiveBean extends RealmObject {

    public ActiveBean() {
        setVscode(AppUtils.getBuildYear());
        // The date is day-precision text in yyyy-MM-dd form, so records made on the same day carry
        // equal dates, and the setters may overwrite either stamp afterwards.
        setDate(AppUtils.formatCurrentTime("yyyy-MM-dd"));
    }

    private String cid;
    private String imei;
    private String token;
    private String date;
    private int vscode;

    public String getCid() {
        return cid;
    }

    public String getDate() {
        return date;
    }

    public String getImei() {
        return imei;
    }

    public String getToken() {
        return token;
    }

    public int getVscode() {
        return vscode;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVscode(int vscode) {
        this.vscode = vscode;
    }
}
