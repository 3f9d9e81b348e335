package com.briroza.jkhbkj.core.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.briroza.jkhbkj.core.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads and writes the clipboard, and picks the part of a pasted text that a search can use. */
public class ClipboardUtil {

    /** A Taobao token: a delimiter, 11 letters or digits, the same delimiter (see AppUtils.isValidCouponCode). */
    private static final Pattern TOKEN = Pattern.compile("([^A-Za-z0-9\\s])[A-Za-z0-9]{11}\\1");
    /**
     * A link ends at whitespace or the listed full-width punctuation, so trailing Chinese text is
     * cut off; ASCII punctuation such as a final period stays in the match.
     */
    private static final Pattern LINK = Pattern.compile("https?://[^\\s，。；「」【】]+");
    /** A title in 【】 or 「」 brackets. */
    private static final Pattern TITLE = Pattern.compile("[【「]([^】」]+)[】」]");

    /** The first text item on the clipboard, or "" when there is none. */
    public static String readText(Context context) {
        ClipData clip = manager(context).getPrimaryClip();
        // getPrimaryClip gives null when the clipboard is empty or cannot be read by this app.
        if (clip == null || clip.getItemCount() == 0) return "";
        // coerceToText also turns a URI or intent item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * Reduces a pasted text to what a search can use: its Taobao token, else its Taobao link, else
     * the product title in brackets (the 【淘宝】 and 【天猫】 labels are skipped), else the text
     * itself, trimmed. Never null.
     */
    public static String parseKeyword(String text) {
        // text must not be null. The first candidate that passes its check wins, and a token beats
        // a link, which beats a title.
        Matcher token = TOKEN.matcher(text);
        while (token.find()) {
            if (AppUtils.isValidCouponCode(token.group())) return token.group();
        }
        Matcher link = LINK.matcher(text);
        while (link.find()) {
            if (AppUtils.isSearchText(link.group())) return link.group();
        }
        Matcher title = TITLE.matcher(text);
        while (title.find()) {
            String t = title.group(1).trim();
            if (!t.isEmpty() && !t.equals("淘宝") && !t.equals("天猫")) return t;
        }
        return text.trim();
    }

    /** Leaves an empty text on the clipboard, which readText reports as "". */
    public static void clear(Context context) {
        copy(context, "");
    }

    public static void copy(Context context, String text) {
        manager(context).setPrimaryClip(ClipData.newPlainText(null, text));
    }

    private static ClipboardManager manager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
