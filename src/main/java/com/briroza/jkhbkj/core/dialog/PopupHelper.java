/*
 * Chained builder for a PopupWindow shown below an anchor view. Every setter returns this. The
 * window is created on the first show from the current content, width and height, and is reused
 * afterwards, so size changes made after the first show have no effect. When dimAmount is above 0,
 * showing fades the whole activity window's alpha from 1 to dimAmount over 300 ms, and dismissing
 * fades it back to 1.
 */
package com.briroza.jkhbkj.core.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {

    private Activity activity;
    private PopupWindow popupWindow;
    private View contentView, anchor;
    /**
     * A dim amount of 0 turns the fade off. Width, height and gravity stay 0 unless set.
     */
    private float dimAmount = 0;
    private int height, width, xOffset = 0, yOffset = 0, gravity;


    public PopupHelper(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    public PopupHelper setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public PopupHelper setHeight(int height) {
        this.height = height;
        return this;
    }

    public PopupHelper setXOffset(int xOffset) {
        this.xOffset = xOffset;
        return this;
    }

    public PopupHelper setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public PopupHelper setWidth(int width) {
        this.width = width;
        return this;
    }

    private PopupWindow createPopup() {
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Restores the activity window alpha however the popup was dismissed, including by an
        // outside touch.
        popupWindow.setOnDismissListener(() -> {
            if (dimAmount > 0) {
                animateAlpha(dimAmount, 1f, 300);
            }
        });
        return popupWindow;
    }


    public PopupHelper setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * setAnchor must be called before the first show, because showAsDropDown positions the popup
     * against the anchor.
     */
    public PopupHelper show() {
        if (popupWindow == null) {
            popupWindow = createPopup();
        }
        // Skipping a popup that is already showing keeps a second show from running the dim fade
        // again.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xOffset, yOffset, gravity);
            if (dimAmount > 0) {
                animateAlpha(1f, dimAmount, 300);
            }
        }
        return this;
    }


    public PopupHelper setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }


    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    private void animateAlpha(float start, float end, int duration) {
        // The same LayoutParams object is changed on every frame and written back, so the window
        // alpha follows the animated value until it reaches end.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            lp.alpha = (float) animation.getAnimatedValue();
            activity.getWindow().setAttributes(lp);
        });
        animator.start();
    }
}
