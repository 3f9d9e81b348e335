package com.briroza.app.core.adv.ttad;

import android.view.View;

/**
 * Events of one shown express ad; override the ones the screen needs.
 */
public class ExpressAdCallback {

    /** The ad view is ready to be added to a container. */
    protected void onRendered(View adView) {
    }

    /** The user picked a reason in the ad's "not interested" menu; the ad should go. */
    protected void onSelected() {
    }

    /**
     * Rendering failed, and onRendered will not come for this ad.
     */
    protected void onRenderFailed() {
    }

    /**
     * The user tapped the ad.
     */
    protected void onClicked() {
    }

    /** An app download started from the ad. */
    protected void onDownloadStarted() {
    }
}
