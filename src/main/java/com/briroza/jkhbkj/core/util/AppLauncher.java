package com.briroza.jkhbkj.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppLauncher {

    /**
     * Starts another app at its launcher activity. When it is not installed, the link (for example
     * its download page) is opened instead; with an empty link the user is told to install it.
     */
    public static void launchApp(Context context, String packageName, String link) {
        // Null when the package is absent or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null && !TextUtils.isEmpty(link)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        if (intent == null) {
            AppUtils.showToast("请先安装该应用");
            return;
        }
        // Needed because the context may be the application rather than an activity. It also opens
        // the other app in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
