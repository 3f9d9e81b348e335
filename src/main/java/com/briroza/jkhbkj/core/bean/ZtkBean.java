package com.briroza.jkhbkj.core.bean;

/**
 * An item of the 9.9 list. It has the same fields as GuessLikeBean, and GuessLikeBean.parse turns
 * it into a WareBean.
 */
public class ZtkBean extends GuessLikeBean {
}
