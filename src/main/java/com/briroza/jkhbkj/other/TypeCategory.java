/*
 * Fixed set of ten goods categories, each holding a materiel id that the category pages send with
 * their goods request, a display name and an icon resource. The order of declaration is the order
 * of the tabs and of the picker grid. The selected flag sits on the enum constants themselves, so
 * it is a single shared state seen through every list that getAll returns.
 */
package com.briroza.jkhbkj.other;

import java.util.Arrays;
import java.util.List;

public enum TypeCategory {
    // 女装
    WOMEN_CLOTHING(0, "13367", "女装", R.mipmap.ic_type_nz),
    // 鞋包配饰
    SHOES_BAGS(1, "13370", "鞋包配饰", R.mipmap.ic_type_xb),
    // 母婴
    MOTHER_BABY(2, "13374", "母婴", R.mipmap.ic_type_my),
    // 美妆个护
    BEAUTY(3, "13371", "美妆个护", R.mipmap.ic_type_mz),
    // 食品
    FOOD(4, "13375", "食品", R.mipmap.ic_type_sp),
    // 男装
    MEN_CLOTHING(5, "13372", "男装", R.mipmap.ic_type_man),
    // 运动户外
    SPORTS_OUTDOOR(6, "13376", "运动户外", R.mipmap.ic_type_hw),
    // 家居家装
    HOME(7, "13368", "家居家装", R.mipmap.ic_type_jd),
    // 数码家电
    DIGITAL(8, "13369", "数码家电", R.mipmap.ic_type_sm),
    // 内衣
    UNDERWEAR(9, "13373", "内衣", R.mipmap.ic_type_ny);

    private String materielId;
    private String name;
    private int iconRes;
    private boolean selected = false;

    /**
     * The returned list is fixed-size; add or remove throws UnsupportedOperationException.
     */
    public static List<TypeCategory> getAll() {
        return Arrays.asList(TypeCategory.values());
    }

    TypeCategory(int i, String materielId, String name, int iconRes) {
        this.materielId = materielId;
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getMaterielId() {
        return materielId;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSel) {
        selected = isSel;
    }
}
