/*
 * Lets the rotary view highlight or clear a ring cell.
 */
package com.briroza.jkhbkj.core.view.rotary;

public interface RotaryFocusable {
    void setFocused(boolean focused);
}
