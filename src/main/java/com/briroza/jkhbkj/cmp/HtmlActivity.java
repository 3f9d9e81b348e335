package com.briroza.jkhbkj.cmp;

/**
 * The bundled pages (privacy policy) open here: the same web page screen as H5Activity, with the
 * same extras "link" and "title".
 */
public class HtmlActivity extends H5Activity {
}
