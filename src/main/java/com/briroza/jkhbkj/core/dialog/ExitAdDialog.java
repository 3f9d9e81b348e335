/*
 * Full-screen dialog that centres a card 80% of the screen wide, into whose container callers
 * insert an ad view. The back key does not cancel it. The close and confirm views both report
 * through listener.onClick and are told apart by tags 0 and 1. dismiss empties the ad container
 * before cancelling, so the ad view is detached each time the dialog closes that way.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briroza.jkhbkj.core.R;

public class ExitAdDialog extends BaseDialog {

    private RelativeLayout adContainer;

    public ExitAdDialog(Context context) {
        super(context);
    }

    @Override
    protected void loadDimensions(Object... params) {
        super.loadDimensions(params);
    }

    /**
     * Adding a view that already has a parent throws IllegalStateException. That exception is
     * caught and printed here, and the dialog stays without the ad.
     */
    public void addAdView(View adView) {
        try {
            if (adContainer != null) {
                adContainer.addView(adView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addAndShow(View adView) {
        addAdView(adView);
        show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_exittb;
    }

    @Override
    protected int getHeight() {
        return screenHeight;
    }

    @Override
    protected int getWidth() {
        return screenWidth;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        bindClick(R.id.d_exit_tb_close);
        bindClick(R.id.d_exit_tb_sure);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout mLayout = findView(R.id.d_exit_tb_layout);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) (screenWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.setLayoutParams(params);

        adContainer = findView(R.id.d_exit_tb_adv_content);
        // Integer tags: 0 marks close and 1 marks confirm. A listener reads getTag on the clicked
        // view to tell which was pressed.
        findView(R.id.d_exit_tb_close).setTag(0);
        findView(R.id.d_exit_tb_sure).setTag(1);
    }

    /**
     * The ad views are removed before cancel so the ad view leaves this container and can be
     * reused elsewhere.
     */
    public void dismiss() {
        clearAdViews();
        cancel();
    }

    public void clearAdViews() {
        try {
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
