/*
 * Checks how clipboard text becomes a search keyword. AppUtils.isSearchText tells whether text can
 * be searched as it stands, and ClipboardUtil.parseKeyword pulls a token, link or title out of a
 * share text. Runs on plain JUnit without a Robolectric runner.
 */
package com.briroza.jkhbkj.core.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briroza.jkhbkj.core.util.AppUtils;

import org.junit.Test;

public class ClipboardUtilTest {

    @Test
    public void shareTextsGiveTheirTokenOrLinkWhileLinksAndWordsStayAsTheyAre() {
        String share = "【夏季新款连衣裙女】https://m.tb.cn/h.Vxyz123 点击链接，再选择浏览器咑閞；"
                + "或復·制这段描述￥AbCdEfGhIjK￥后到👉淘♂寳♀👈";
        assertFalse(AppUtils.isSearchText(share));
        // When a share text holds both a link and a token between ￥ signs, the token is returned,
        // signs included.
        assertEquals("￥AbCdEfGhIjK￥", ClipboardUtil.parseKeyword(share));
        assertTrue(AppUtils.isSearchText("￥AbCdEfGhIjK￥"));

        String newer = "【淘宝】https://m.tb.cn/h.Vxyz123?tk=8JqX2ZcEoCn「夏季新款连衣裙女」\n点击链接直接打开";
        // The link is returned with its tk query and ends where the 「 quote begins.
        assertEquals("https://m.tb.cn/h.Vxyz123?tk=8JqX2ZcEoCn", ClipboardUtil.parseKeyword(newer));

        String link = "https://s.click.taobao.com/t?e=m%3D2";
        assertTrue(AppUtils.isSearchText(link));
        assertEquals(link, ClipboardUtil.parseKeyword(link));
        assertFalse(AppUtils.isSearchText("https://item.jd.com/100.html"));

        // A share text without token or link gives its title; plain words stay as they are.
        assertEquals("夏季新款连衣裙女", ClipboardUtil.parseKeyword("【淘宝】【夏季新款连衣裙女】券后价49元"));
        // Surrounding spaces make plain words unsearchable as they are; parsing trims the ends and
        // keeps the inner space.
        assertFalse(AppUtils.isSearchText(" 夏季 连衣裙 "));
        assertEquals("夏季 连衣裙", ClipboardUtil.parseKeyword(" 夏季 连衣裙 "));
        // A token made only of digits is not treated as searchable.
        assertFalse(AppUtils.isSearchText("￥12345678901￥"));
    }
}
