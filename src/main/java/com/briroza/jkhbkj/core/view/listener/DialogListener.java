package com.briroza.jkhbkj.core.view.listener;

import android.view.View;

/**
 * Events of a BaseDialog: shown, a bound view clicked, closed by any means. onShow and onCancel
 * do nothing unless overridden.
 */
public interface DialogListener {

    default void onShow() {
    }

    /**
     * Gets the clicked view itself, so one listener can tell the bound views apart by id.
     */
    void onClick(View view);

    void onClose();

    /** A hook the dialogs do not call; kept for screens that override it. */
    default void onCancel() {
    }
}
