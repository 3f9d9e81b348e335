package com.briroza.jkhbkj.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briroza.jkhbkj.core.view.dialog.anim.AnimStyle;

/**
 * A Dialog whose window takes the size, gravity and dim it is given, shows one view, and animates
 * that view in on each show.
 */
public class CustomDialog extends Dialog {

    private View dialogView;
    private AnimStyle animStyle;
    private int animDuration;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogView(View view) {
        dialogView = view;
        // Call this before bindCancel or setViewClickListener, which use dialogView without a null
        // check.
        setContentView(view);
    }

    public void setDialogWidth(int px) {
        // px may also be MATCH_PARENT or WRAP_CONTENT, since these are plain LayoutParams sizes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = px;
        getWindow().setAttributes(lp);
    }

    public void setDialogHeight(int px) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = px;
        getWindow().setAttributes(lp);
    }

    public void setAnimation(AnimStyle style, int durationMs) {
        animStyle = style;
        animDuration = durationMs;
    }

    public void setDialogGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /** A positive amount dims what is behind the dialog; 0 leaves it undimmed. */
    public void setDialogDimAmount(float amount) {
        Window window = getWindow();
        window.setDimAmount(amount);
        // Only a positive amount sets the flag. 0 does not clear a flag that is already set.
        if (amount > 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** true keeps the dim flag on even at amount 0; false leaves the dim set by the amount. */
    public void setDimEnabled(boolean enabled) {
        // false does nothing and never clears the flag.
        if (enabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    /** A click on this view cancels the dialog. */
    public void bindCancel(int viewId) {
        // cancel rather than dismiss, so the cancel listener runs before the dismiss listener.
        dialogView.findViewById(viewId).setOnClickListener(v -> cancel());
    }

    public void setViewClickListener(int viewId, View.OnClickListener listener) {
        dialogView.findViewById(viewId).setOnClickListener(listener);
    }

    @Override
    public void show() {
        // super.show runs first, so the view is attached and the window has its attributes when
        // the animation starts.
        super.show();
        // Without a view or a style the dialog simply appears.
        if (dialogView == null || animStyle == null) return;
        if (animStyle == AnimStyle.SlideBottom) {
            // The start offset is the window's height attribute, so a pixel height gives a full
            // slide; 600 starts 600px down.
            dialogView.setTranslationY(getWindow().getAttributes().height);
            dialogView.animate().translationY(0).setDuration(animDuration).start();
        } else {
            // Alpha is reset on every show, so a dialog shown again fades in anew.
            dialogView.setAlpha(0f);
            dialogView.animate().alpha(1f).setDuration(animDuration).start();
        }
    }
}
