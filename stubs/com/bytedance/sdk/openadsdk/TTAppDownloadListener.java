/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): it serves no ad. Progress of
 * an app download started from an ad.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {

    void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName);
}
