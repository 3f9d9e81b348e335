package com.briroza.jkhbkj.core.view.adsortbent;

/** An outer list that a ChildRecyclerView reports to: whether the child is at its top, and fling hand-back. */
public interface AdsorbentParent {

    void setChildScrollable(boolean childScrollable);

    void flingChild();
}
