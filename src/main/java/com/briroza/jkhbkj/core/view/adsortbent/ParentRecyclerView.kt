/*
 * Vertical list that shares one drag and one fling with a nested ChildRecyclerView near its
 * bottom. Every touch passes through dispatchTouchEvent, where a VelocityTracker records the
 * gesture. Once a drag is seen to be vertical, the list decides whether it or the child moves: at
 * its own bottom it stops intercepting so the child scrolls, and it takes the drag back when the
 * child sits at its top and the finger moves down. The child reports its top state through
 * setChildScrollable, and when it stops, flingChild lets this list go on at half the last release
 * velocity. A scroll listener added in every constructor passes that half velocity down to a
 * nested list when this list stops at its bottom while adsorbing is on.
 */
package com.briroza.jkhbkj.core.view.adsortbent

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ParentRecyclerView : RecyclerView, AdsorbentParent {

    /**
     * Point of the latest DOWN, real or synthetic; moves are measured from it to find the drag
     * direction.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Created on the first event and recycled on ACTION_UP, so each gesture starts with an empty
     * history.
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     * Scroll velocity in px/s from the last release, with the finger's sign flipped: a finger
     * moving up at 3000 px/s gives 3000, so a fling with it keeps scrolling towards the end.
     * Cleared on each DOWN.
     */
    private var flingVelocity = 0

    /**
     * Once set, every move is routed even if it turns sideways, until the next DOWN clears it.
     */
    private var directionLocked = false

    var adsorbing = false

    /**
     * True when the child reports that it cannot scroll further up; it starts true, so before any
     * report a downward drag at the bottom stays with this list.
     */
    private var childScrollable = true
    /**
     * False while the drag has been handed to the child; set back on ACTION_UP and by
     * restoreTouch.
     */
    private var parentScrollable = true

    /**
     * When false, flingVelocity is no longer updated and the direction hand-over never runs.
     */
    var velocityTracking = true

    var flingOnStop = true

    constructor(context: Context) : super(context) {
        addOnScrollListener(object : OnScrollListener() {

            // Flings child at half velocity only if its left edge lies inside parent's horizontal
            // span on screen; with parent at x=0 and width 1080, a list on a page starting at
            // x=1080 is skipped, so only the list on screen moves.
            fun flingChildUnder(parent: ViewGroup, child: View): Boolean {
                val loc = IntArray(2)
                val superLoc = IntArray(2)
                parent.getLocationOnScreen(superLoc)
                child.getLocationOnScreen(loc)
                val x = loc[0]
                val superX = superLoc[0]
                if (x in superX until (superX + parent.measuredWidth)) {
                    if (child is RecyclerView) {
                        child.fling(0, flingVelocity / 2)
                        return true
                    }
                }
                return false
            }

            // Depth-first from child: it stops at the first RecyclerView that flingChildUnder
            // accepts and descends only into ViewGroup children.
            fun searchChild(parent: ViewGroup, child: View): Boolean {
                if (flingChildUnder(parent, child)) return true

                if (child is ViewGroup) {
                    val count = child.childCount
                    for (i in 0 until count) {
                        val c = child.getChildAt(i)
                        if (c is ViewGroup
                            && searchChild(parent, c)
                        ) return true
                    }
                }
                return false
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                if (adsorbing
                    && newState == SCROLL_STATE_IDLE
                    && !canScrollVertically(1)
                ) {
                    // A stop with no recorded release speed has nothing to pass on.
                    if (flingVelocity == 0) return
                    val lm = layoutManager
                    if (lm is LinearLayoutManager) {
                        val first = lm.findFirstVisibleItemPosition()
                        // Turns the last adapter position into an index among attached children,
                        // counted from the first visible one; with 10 items and the first visible
                        // at 7 it asks for index 2. If no view is there, nothing is flung.
                        val lastView = lm.getChildAt(lm.itemCount - 1 - first)
                        if (lastView != null) {
                            searchChild(
                                recyclerView,
                                lastView
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Same bottom hand-off listener as the one-argument constructor, here for inflation from XML.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        addOnScrollListener(object : OnScrollListener() {

            fun flingChildUnder(parent: ViewGroup, child: View): Boolean {
                val loc = IntArray(2)
                val superLoc = IntArray(2)
                parent.getLocationOnScreen(superLoc)
                child.getLocationOnScreen(loc)
                val x = loc[0]
                val superX = superLoc[0]
                if (x in superX until (superX + parent.measuredWidth)) {
                    if (child is RecyclerView) {
                        child.fling(0, flingVelocity / 2)
                        return true
                    }
                }
                return false
            }

            fun searchChild(parent: ViewGroup, child: View): Boolean {
                if (flingChildUnder(parent, child)) return true

                if (child is ViewGroup) {
                    val count = child.childCount
                    for (i in 0 until count) {
                        val c = child.getChildAt(i)
                        if (c is ViewGroup
                            && searchChild(parent, c)
                        ) return true
                    }
                }
                return false
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                if (adsorbing
                    && newState == SCROLL_STATE_IDLE
                    && !canScrollVertically(1)) {
                    if (flingVelocity == 0) return
                    val lm = layoutManager
                    if (lm is LinearLayoutManager) {
                        val first = lm.findFirstVisibleItemPosition()
                        val lastView = lm.getChildAt(lm.itemCount - 1 - first)
                        if (lastView != null) {
                            searchChild(
                                recyclerView,
                                lastView
                            )
                        }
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

            fun flingChildUnder(parent: ViewGroup, child: View): Boolean {
                val loc = IntArray(2)
                val superLoc = IntArray(2)
                parent.getLocationOnScreen(superLoc)
                child.getLocationOnScreen(loc)
                val x = loc[0]
                val superX = superLoc[0]
                if (x in superX until (superX + parent.measuredWidth)) {
                    if (child is RecyclerView) {
                        child.fling(0, flingVelocity / 2)
                        return true
                    }
                }
                return false
            }

            fun searchChild(parent: ViewGroup, child: View): Boolean {
                if (flingChildUnder(parent, child)) return true

                if (child is ViewGroup) {
                    val count = child.childCount
                    for (i in 0 until count) {
                        val c = child.getChildAt(i)
                        if (c is ViewGroup
                            && searchChild(parent, c)
                        ) return true
                    }
                }
                return false
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                if (adsorbing
                    && newState == SCROLL_STATE_IDLE
                    && !canScrollVertically(1)) {
                    if (flingVelocity == 0) return
                    val lm = layoutManager
                    if (lm is LinearLayoutManager) {
                        val first = lm.findFirstVisibleItemPosition()
                        val lastView = lm.getChildAt(lm.itemCount - 1 - first)
                        if (lastView != null) {
                            searchChild(
                                recyclerView,
                                lastView
                            )
                        }
                    }
                }
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (velocityTracking) trackVelocity(ev)
        return super.dispatchTouchEvent(ev)
    }

    private fun trackVelocity(event: MotionEvent) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                flingVelocity = 0
                directionLocked = false
            }
            MotionEvent.ACTION_MOVE -> handleMove(event)

            MotionEvent.ACTION_UP -> {
                parentScrollable = true
                val tracker = velocityTracker
                if (tracker != null) {
                    // Units of 1000 give px per second, capped at this list's maxFlingVelocity.
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    flingVelocity = -tracker.yVelocity.toInt()
                    tracker.recycle()
                }
                velocityTracker = null
            }
        }
    }

    private fun handleMove(event: MotionEvent) {
        // The first move whose vertical distance beats the horizontal one locks the direction;
        // DOWN at (100,500) and MOVE at (110,460) give 40 against 10, so from then on every move
        // is routed here.
        if (directionLocked || abs(event.y - downY) > abs(event.x - downX)) {
            directionLocked = true

            val isBottom = !canScrollVertically(1)
            val isUp = event.y - downY < 0

            // At the bottom, a downward finger while the child is at its top returns the drag to
            // this list, and any other drag goes to the child; away from the bottom this list
            // keeps the drag.
            if (isBottom) {
                if (childScrollable && !isUp) {
                    restoreTouch(event)
                } else {
                    interceptTouch(event)
                }
            } else {
                restoreTouch(event)
            }
        }
    }

    /**
     * Acts only on a change, so repeated moves do not restart the gesture. The cancel ends the
     * current gesture and the synthetic DOWN starts a new one at this point; passing through
     * dispatchTouchEvent, the DOWN also resets downX, downY, flingVelocity and directionLocked and
     * clears any disallow-intercept request, so this list can take the drag again.
     */
    private fun restoreTouch(event: MotionEvent) {
        if (!parentScrollable) {
            parentScrollable = true
            cancelEvent(event.x, event.y).let { dispatchTouchEvent(it); it.recycle() }
            downEvent(event.x, event.y).let { dispatchTouchEvent(it); it.recycle() }
        }
    }

    private fun interceptTouch(event: MotionEvent) {
        if (parentScrollable) {
            parentScrollable = false
            cancelEvent(event.x, event.y).let { dispatchTouchEvent(it); it.recycle() }
            downEvent(event.x, event.y).let { dispatchTouchEvent(it); it.recycle() }
            // Must come after the synthetic DOWN, since a DOWN clears this flag; it stops this
            // list from intercepting the rest of the gesture so the child gets the moves.
            requestDisallowInterceptTouchEvent(true)
        }
    }

    private fun cancelEvent(x: Float, y: Float): MotionEvent {
        return obtainEvent(MotionEvent.ACTION_CANCEL, x, y)
    }

    private fun downEvent(x: Float, y: Float): MotionEvent {
        return obtainEvent(MotionEvent.ACTION_DOWN, x, y)
    }

    /**
     * Single-pointer event with down time and event time both set to now; x and y stay in this
     * view's frame because the event is dispatched straight to this view.
     */
    private fun obtainEvent(action: Int, x: Float, y: Float): MotionEvent {
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, action, x, y, 0)
    }

    override fun setChildScrollable(scrollable: Boolean) {
        childScrollable = scrollable
    }

    /**
     * Called by the child when its scroll goes idle; this list goes on at half the last release
     * velocity, but only while flingOnStop is on and the child is at its top.
     */
    override fun flingChild() {
        if (flingOnStop
            && childScrollable
        ) {
            fling(0, flingVelocity / 2)
        }
    }

    /** CenterFragment's name for adsorbing: a fling that stops at the bottom goes on in the child list. */
    fun setChildScrollEnabled(enabled: Boolean) {
        adsorbing = enabled
    }

    /** CenterFragment's name for flingOnStop: the child hands its stop back to this list. */
    fun setParentScrollEnabled(enabled: Boolean) {
        flingOnStop = enabled
    }

    fun setOverScrollEnabled(enabled: Boolean) {
        overScrollMode = if (enabled) OVER_SCROLL_ALWAYS else OVER_SCROLL_NEVER
    }
}
