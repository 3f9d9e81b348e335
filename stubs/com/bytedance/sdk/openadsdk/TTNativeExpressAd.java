/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): the express ad type that beans
 * carry. Minimal placeholder; the ad SDK stand-in supersedes it.
 */
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
