package com.briroza.jkhbkj.core.util;

/**
 * Image links from the coupon API point at Taobao's image CDN (alicdn), which serves a scaled copy
 * when "_{w}x{h}.jpg" is appended to the link.
 */
public class ImageUrlUtils {

    /** The link to a size x size copy; protocol-relative links get https, other hosts stay as given. */
    public static String resize(String url, int size) {
        // url must not be null.
        if (url.startsWith("//")) url = "https:" + url;
        if (!url.contains("alicdn.com") || url.matches(".*_\\d+x\\d+\\.(jpg|webp)$")) return url;
        return url + "_" + size + "x" + size + ".jpg";
    }
}
