/*
 * Paints a bitmap stretched over the view, clipped so its bottom bows down in an arc; the clip
 * path is rebuilt from the current size on each draw.
 */
package com.briroza.jkhbkj.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Draws its bitmap stretched over the whole view, with the bottom edge cut to a downward arc. */
public class ArcLayout extends FrameLayout {
    private final Path path = new Path();
    private Bitmap arcBitmap;

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the bitmap would never be painted.
        setWillNotDraw(false);
    }

    public void setArcBitmap(Bitmap arcBitmap) {
        this.arcBitmap = arcBitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arcBitmap == null) return;
        // With h = 200, arc is 40: the sides stop at y 160 and the control point sits at y 240, so
        // the middle of the curve reaches y 200, the bottom edge.
        int w = getWidth(), h = getHeight(), arc = h / 5;
        path.reset();
        path.lineTo(w, 0);
        path.lineTo(w, h - arc);
        path.quadTo(w / 2f, h + arc, 0, h - arc);
        path.close();
        canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(arcBitmap, null, new Rect(0, 0, w, h), null);
        canvas.restore();
    }
}
