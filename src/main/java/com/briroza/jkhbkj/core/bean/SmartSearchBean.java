package com.briroza.jkhbkj.core.bean;

/**
 * The single hit that a search for a pasted token or link returns. It has the fields of a
 * search hit, and SearchBean.parse turns it into a WareBean.
 */
public class SmartSearchBean extends SearchBean {
}
