/*
 * Realm stores the seven private fields and reads them through the plain getters and setters.
 * Realm builds objects with the no-argument constructor that Java gives this class. An instance
 * read from Realm is managed, so calling its setters must happen inside a Realm write transaction.
 */
package com.briroza.jkhbkj.core.bean;

import io.realm.RealmObject;

/**
 * A goods message, stored by Realm; state 0 means unread, and date starts with yyyy-MM-dd.
 */
public class MessageBean extends RealmObject {
    private String sicon;
    private String sname;
    private float sprice;
    private float coupon;
    private float syprice;
    /**
     * 0 marks the message unread; this class sets no other value, so any other code is whatever
     * callers store.
     */
    private int state;
    /**
     * Kept as text; because it starts with yyyy-MM-dd, comparing two dates as strings orders them
     * by day.
     */
    private String date;

    public String getSicon() {
        return sicon;
    }

    public String getSname() {
        return sname;
    }

    public float getSprice() {
        return sprice;
    }

    public float getCoupon() {
        return coupon;
    }

    public float getSyprice() {
        return syprice;
    }

    public int getState() {
        return state;
    }

    public String getDate() {
        return date;
    }

    public void setSicon(String sicon) {
        this.sicon = sicon;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSprice(float sprice) {
        this.sprice = sprice;
    }

    public void setCoupon(float coupon) {
        this.coupon = coupon;
    }

    public void setSyprice(float syprice) {
        this.syprice = syprice;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
