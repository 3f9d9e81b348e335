package com.briroza.jkhbkj.core.bean;

/**
 * Reply of a plain server action; code 1 means success.
 */
public class ResultBean {
    /**
     * Any value other than 1, including the default 0, is not a success.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
