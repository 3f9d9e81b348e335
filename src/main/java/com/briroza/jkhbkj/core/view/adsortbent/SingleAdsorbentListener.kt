/*
 * Moves one view between an outer container, where it stays pinned above a LinearLayoutManager
 * list, and the item row at adsorbPosition, depending on where that row sits in the viewport. The
 * subclass supplies the container, the view, the position and the size, and onScrolled picks the
 * direction on each scroll callback. Both moves first check where the view already is, so repeated
 * callbacks neither add it twice nor repeat the stop-and-scroll.
 */
package com.briroza.jkhbkj.core.view.adsortbent

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 单个Item吸附
 */
abstract class SingleAdsorbentListener : RecyclerView.OnScrollListener() {

    /**
     * 吸顶View的容器
     */
    abstract fun adsorbContainer(): ViewGroup

    /**
     * 被吸附的View
     */
    abstract fun adsorbView(): View

    /**
     * 吸顶位置
     */
    abstract fun adsorbPosition(): Int

    /**
     * 吸附的View宽度
     */
    abstract fun adsorbWidth(): Int

    /**
     * 吸附的View高度
     */
    abstract fun adsorbHeight(): Int

    /**
     * 设置吸附的View的LayoutParams
     */
    fun adsorbLayoutParams() = ViewGroup.LayoutParams(
        adsorbWidth(),
        adsorbHeight()
    )

    /**
     * 在移动ItemView到外部容器前，是否停止RecyclerView的滑动并且滑到位置
     */
    fun shouldStopBeforeAttach(): Boolean {
        // With true, moveToGroup halts any fling and scrolls to the pinned position before the
        // view is moved.
        return true
    }

    private fun moveToGroup(
        view: RecyclerView,
        adsorbPosition: Int
    ) {
        try {
            val adsorbContainer: ViewGroup =
                adsorbContainer()
            val adsorbView: View =
                adsorbView()
            // Already pinned, so later scroll callbacks return here.
            if (adsorbContainer.indexOfChild(adsorbView) >= 0) {
                return
            }
            if (shouldStopBeforeAttach()) {
                view.stopScroll()
                view.scrollToPosition(adsorbPosition)
            }
            // A view can have only one parent and addView throws while it still has one, so it is
            // detached from the row first.
            val parent = adsorbView.parent
            if (parent is ViewGroup) {
                parent.removeView(adsorbView)
            }
            adsorbContainer.addView(adsorbView, adsorbLayoutParams())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun moveToChild(
        view: RecyclerView,
        adsorbPosition: Int
    ) {
        val adsorbContainer: ViewGroup =
            adsorbContainer()
        val adsorbView: View =
            adsorbView()
        try {
            // Here adsorbPosition is an index among attached children, not an adapter position.
            val child = view.getChildAt(adsorbPosition)
            //先移除
            if (adsorbContainer.indexOfChild(adsorbView) >= 0) {
                adsorbContainer.removeView(adsorbView)
            }
            //再添加，child已经有则跳过
            if (child is ViewGroup && child.indexOfChild(adsorbView) < 0) {
                child.removeView(adsorbView)
                child.addView(adsorbView, adsorbLayoutParams())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisible =
                layoutManager.findFirstVisibleItemPosition()
            val lastVisible =
                layoutManager.findLastVisibleItemPosition()
            val pinnedPosition = adsorbPosition()
            // Pins once the pinned row reaches the first visible position or goes past it, and
            // only while content moves towards the end (dy > 0).
            if (firstVisible >= pinnedPosition) {
                if (dy > 0) {
                    moveToGroup(recyclerView, pinnedPosition)
                }
            } else if (firstVisible + 1 <= pinnedPosition && lastVisible >= pinnedPosition) {
                moveToChild(
                    recyclerView,
                    pinnedPosition - firstVisible
                )
            }
        }
    }


}
