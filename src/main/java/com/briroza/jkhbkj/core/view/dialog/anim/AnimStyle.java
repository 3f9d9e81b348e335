package com.briroza.jkhbkj.core.view.dialog.anim;

/**
 * How a CustomDialog's view enters when the dialog shows.
 */
public enum AnimStyle {
    /** Alpha from 0 to 1. */
    FadeIn,
    /** Slides up from below its own height. */
    SlideBottom
}
