package com.briroza.jkhbkj.core.view.indicator.base;

/** A tab title of a CommonNavigator; told when its page is selected and deselected. */
public interface IPagerTitleView {

    /**
     * totalCount is the number of titles.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
