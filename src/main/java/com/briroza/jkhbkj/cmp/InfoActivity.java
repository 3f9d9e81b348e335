/*
 * Shows the about screen: it sets the title, makes the back arrow finish, and fills the version
 * line from AppUtils.getVersionName with a "V" prefix.
 */
package com.briroza.jkhbkj.cmp;

import android.widget.TextView;

import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.util.AppUtils;

/** About: the app's name, icon and version. */
public class InfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_text)).setText("关于我们");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.info_version)).setText("版本号: V" + AppUtils.getVersionName());
    }
}
