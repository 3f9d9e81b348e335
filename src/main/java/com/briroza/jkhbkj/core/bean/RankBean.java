package com.briroza.jkhbkj.core.bean;

import com.briroza.jkhbkj.core.bean.convert.DtkDetailBean;

/**
 * A rank-list item. It has the DTK goods fields of DtkDetailBean, and DtkDetailBean.parse turns
 * it into a WareBean.
 */
public class RankBean extends DtkDetailBean {
}
