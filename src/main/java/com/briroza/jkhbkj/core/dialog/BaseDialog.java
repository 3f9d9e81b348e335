/*
 * Builds one CustomDialog around a layout that each subclass supplies, and sizes and styles it
 * through overridable hooks. Each constructor runs loadDimensions, then initView, then initDialog.
 * The screen size and unit therefore exist before the layout is inflated, and the inflated view
 * exists before the dialog is configured. Subclasses must give the layout id, width and height,
 * and may override the dim, animation, gravity and cancel defaults. Show, dismiss and bound clicks
 * are all reported to the single DialogListener set through setListener.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.CallSuper;

import com.briroza.jkhbkj.core.R;
import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.view.dialog.CustomDialog;
import com.briroza.jkhbkj.core.view.listener.DialogListener;
import com.briroza.jkhbkj.core.view.dialog.anim.AnimStyle;

public abstract class BaseDialog {

    private Context context;
    private CustomDialog dialog;
    public View view;
    public int screenWidth;
    public int screenHeight;
    public int unit;
    public DialogListener listener;


    /**
     * The three hooks run inside this constructor, before a subclass's own field initializers and
     * constructor body. An override may only rely on state set by the earlier hooks.
     */
    public BaseDialog(Context context) {
        this.context = context;
        loadDimensions();
        initView();
        initDialog();
    }

    /**
     * The params are passed unchanged to loadDimensions, which is where TitleDialog reads its
     * title from params[0].
     */
    public BaseDialog(Context context, Object... params) {
        this.context = context;
        loadDimensions(params);
        initView();
        initDialog();
    }

    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    protected void bindButton(int id) {
        if (dialog != null) {
            dialog.bindCancel(id);
        }
    }

    protected Resources getResources() {
        return context.getResources();
    }

    /**
     * 加载宽高的方法
     */
    @CallSuper
    protected void loadDimensions(Object... params) {
        screenWidth = BaseApplication.getScreenWidth();
        screenHeight = BaseApplication.getScreenHeight();
        // The app icon size serves the subclasses as a size unit: most widths, heights and margins
        // are multiples or fractions of it.
        unit = AppUtils.getAppIconSize(context);
    }

    /**
     * 初始化
     */
    @CallSuper
    protected void initView() {
        // The layout is inflated with a null root, so the size given on its XML root does not
        // apply; the dialog size comes from getWidth and getHeight instead.
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
    }

    @CallSuper
    protected void initDialog() {

        // If anything here throws, the exception is only printed and dialog may stay null. The
        // null checks in show, cancel, isShowing, bindButton and bindClick then turn those calls
        // into no-ops.
        try {
            dialog = new CustomDialog(context, R.style.Dialog_Transparent);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

            dialog.setDialogView(view);
            dialog.setDialogWidth(getWidth());
            dialog.setDialogHeight(getHeight());
            dialog.setAnimation(getAnimStyle(), getAnimDuration());
            dialog.setDialogGravity(getGravity());
            dialog.setDialogDimAmount(getDimAmount());
            dialog.setDialogCancelable(isCancelable());
            dialog.setDimEnabled(isDimEnabled());
            dialog.setDialogCanceledOnTouchOutside(isCanceledOnTouchOutside());

            // The listener field is read when the event fires, not when it is registered.
            // setListener therefore still works when called after construction.
            dialog.setShowListener(di -> {
                if (listener != null) {
                    listener.onShow();
                }
            });

            dialog.setDismissListener(di -> {
                if (listener != null) {
                    listener.onClose();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        if (dialog != null)
            return dialog.isShowing();
        return false;
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }

    protected abstract int getLayoutId();

    protected abstract int getHeight();

    protected abstract int getWidth();

    /**
     * Default dim amount. Subclasses that want the background dimmed also have to return true from
     * isDimEnabled.
     */
    protected float getDimAmount() {
        return 0.5f;
    }

    protected boolean isDimEnabled() {
        return false;
    }

    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    protected boolean isCancelable() {
        return false;
    }

    protected AnimStyle getAnimStyle() {
        return AnimStyle.FadeIn;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getAnimDuration() {
        return 500;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * The cast to T is unchecked. Asking for the wrong view type fails with ClassCastException at
     * the caller's assignment, not here.
     */
    protected <T extends View> T findView(int id) {
        return view.findViewById(id);
    }

    protected Context getContext() {
        return context;
    }

    protected void bindClick(int id) {
        if (dialog != null) {
            // The lambda's view parameter hides the field and is the clicked view. Subclasses that
            // bind several ids tell them apart in onClick, for example by tag.
            dialog.setViewClickListener(id, view -> {
                if (listener != null) {
                    listener.onClick(view);
                }
            });
        }
    }

    protected void setBackground(Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }


}
