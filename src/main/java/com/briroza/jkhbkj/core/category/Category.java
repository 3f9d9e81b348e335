/*
 * Fixed set of product categories, each carrying a display label, with getNames turning them into
 * a label list for the UI.
 */
package com.briroza.jkhbkj.core.category;

import java.util.ArrayList;
import java.util.List;

public enum Category {
    ALL(0, 0, "全部"),
    WOMEN_CLOTHING(1, 1, "女装"),
    MOTHER_AND_BABY(2, 2, "母婴"),
    BEAUTY(3, 3, "美妆"),
    HOME_DAILY(4, 4, "居家日用"),
    SHOES(5, 5, "鞋品"),
    FOOD(6, 6, "美食"),
    ENTERTAINMENT_AND_AUTO(7, 7, "文娱车品"),
    DIGITAL_APPLIANCES(8, 8, "数码家电"),
    MEN_CLOTHING(9, 9, "男装"),
    UNDERWEAR(10, 10, "内衣"),
    BAGS(11, 11, "箱包"),
    ACCESSORIES(12, 12, "配饰"),
    OUTDOOR_SPORTS(13, 13, "户外运动"),
    HOME_TEXTILES(14, 14, "家装家纺");
    private String label;

    Category(int code, int id, String label) {
        this.label = label;
    }

    /**
     * Builds a new list of all fifteen labels in declaration order, so index 0 is the ALL label
     * and index 14 is the HOME_TEXTILES label.
     */
    public static List<String> getNames() {
        List<String> names = new ArrayList<>();
        Category[] categories = values();
        for (Category category : categories)
            names.add(category.getLabel());

        return names;
    }

    public String getLabel() {
        return label;
    }
}
