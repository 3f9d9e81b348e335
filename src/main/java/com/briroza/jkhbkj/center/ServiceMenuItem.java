/*
 * Fixed set of menu entries, each with a display title, a mipmap icon and a mutable selected flag.
 * getAll lists the constants in declaration order. Enum constants are single shared instances, so
 * setSelected changes the flag seen by every list and adapter that holds them.
 */
package com.briroza.jkhbkj.center;

import java.util.Arrays;
import java.util.List;

public enum  ServiceMenuItem {
    BROWSE_HISTORY(0, "浏览记录", R.mipmap.ic_szuji),
    TREASURE_COLLECT(1, "宝贝收藏", R.mipmap.ic_scollect),
    PUSH_MESSAGE(2, "推送消息", R.mipmap.ic_smessage),
    PRIVACY_POLICY(3, "隐私政策", R.mipmap.ic_sargument),
    ABOUT_US(4, "关于我们", R.mipmap.ic_sabout),
    SETTINGS(5, "设置", R.mipmap.ic_ssetting),
    SOFTWARE_SHARE(6, "软件分享", R.mipmap.ic_vshare),
    NEWBIE_SCHOOL(7, "新手学堂", R.mipmap.ic_vschool);

    private String title;

    private int iconRes;

    /**
     * Starts false for every entry and persists for the life of the process, because it lives on
     * the enum constant.
     */
    private boolean selected = false;

    ServiceMenuItem(int index, String title, int iconRes){
        this.title = title;
        this.iconRes = iconRes;
    }

    public static List<ServiceMenuItem> getAll() {
        return Arrays.asList(ServiceMenuItem.values());
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }
}
