package com.briroza.jkhbkj.core.bean;

/**
 * A sub-category in AssortBean.children.
 */
public class SmallAssortBean {
}
