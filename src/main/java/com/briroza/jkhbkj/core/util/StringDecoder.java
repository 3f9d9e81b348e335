package com.briroza.jkhbkj.core.util;

/** Hands its text back unchanged: the app's hidden strings are not decoded here. */
public class StringDecoder {

    public static String decode(String text) {
        // Returns the very same reference, null included.
        return text;
    }
}
