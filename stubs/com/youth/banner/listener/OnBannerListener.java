// Replacement for Banner 1.4's OnBannerListener (com.youth.banner:banner), written for this project.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** The page at position (0 for the first image) was tapped. */
    void OnBannerClick(int position);
}
