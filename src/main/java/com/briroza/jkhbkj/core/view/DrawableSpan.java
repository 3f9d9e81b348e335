package com.briroza.jkhbkj.core.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Replaces its placeholder text with the drawable, at the bounds the caller set, on the baseline. */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        // The drawable's bottom sits on the text baseline, not on the line's bottom.
        super(drawable, ALIGN_BASELINE);
    }
}
