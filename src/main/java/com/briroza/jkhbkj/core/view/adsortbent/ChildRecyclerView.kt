/*
 * Finds the nearest AdsorbentParent above this list on touch, keeps a weak link to it and reports
 * whether this list has reached its top. Each touch refreshes that report before the event is
 * handled. When a scroll of this list comes to rest, the listener added in every constructor
 * reports again and asks the parent to carry the fling on.
 */
package com.briroza.jkhbkj.core.view.adsortbent

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

class ChildRecyclerView : RecyclerView {

    val adsorbEnabled = true

    /**
     * Weak, so this list never keeps a detached parent alive; null until the first touch finds
     * one.
     */
    private var parentRef: WeakReference<AdsorbentParent>? = null

    constructor(context: Context) : super(context) {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (adsorbEnabled && newState == SCROLL_STATE_IDLE) {
                    parentRef?.get()?.apply {
                        setChildScrollable(!canScrollVertically(-1))
                        flingChild()
                    }
                }
            }
        })
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (adsorbEnabled && newState == SCROLL_STATE_IDLE) {
                    parentRef?.get()?.apply {
                        setChildScrollable(!canScrollVertically(-1))
                        flingChild()
                    }
                }
            }
        })
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (adsorbEnabled && newState == SCROLL_STATE_IDLE) {
                    parentRef?.get()?.apply {
                        setChildScrollable(!canScrollVertically(-1))
                        flingChild()
                    }
                }
            }
        })
    }

    /**
     * The first successful call only finds and caches the parent and sends no report; later calls
     * skip the climb up the tree and just refresh the top report.
     */
    private fun findAdsorbParent() {
        val rvParent = parentRef?.get()
        if (rvParent != null) {
            rvParent.setChildScrollable(!canScrollVertically(-1))
            return
        }

        var parent: ViewParent? = parent
        while (parent != null) {
            if (parent is AdsorbentParent) {
                this.parentRef =
                    WeakReference(parent)
                break
            }

            // With no AdsorbentParent above, parentRef stays null and nothing is ever reported.
            parent = parent.getParent()
        }
    }

    /**
     * Runs before this list handles the event, so the parent sees the top state as it was when the
     * event arrived.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (adsorbEnabled) {
            findAdsorbParent()
        }
        return super.dispatchTouchEvent(ev)
    }
}
