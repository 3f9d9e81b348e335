/*
 * Draws a rounded bar along its bottom edge that slides from title to title as the pager scrolls.
 * Each onPageScrolled call sets the bar's edges between the current and next title, picks a colour
 * by page and redraws; in MODE_WRAP_CONTENT a TextView title's edges are pulled in to its text
 * width.
 */
package com.briroza.jkhbkj.core.view.indicator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.briroza.jkhbkj.core.view.indicator.base.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line along the bottom under the current title, sliding with the pager. Mode 0 spans the whole
 * title, mode 1 only its text. The colours are used in turn, one per page.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0, MODE_WRAP_CONTENT = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<View> titles = new ArrayList<>();
    private Integer[] colors = {Color.RED};
    private int mode;
    private float lineHeight;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void onPositionDataProvide(List<View> titles) {
        this.titles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        // Until titles are provided the list is empty and nothing moves.
        if (position >= titles.size()) return;
        View from = titles.get(position);
        // On the last page the next title is the same view, so the bar stays where it is.
        View to = titles.get(Math.min(position + 1, titles.size() - 1));
        // From a title spanning 0 to 100 toward one spanning 100 to 180 at offset 0.5, the bar
        // spans 50 to 140.
        float left = left(from) + (left(to) - left(from)) * positionOffset;
        float right = right(from) + (right(to) - right(from)) * positionOffset;
        line.set(left, getHeight() - lineHeight, right, getHeight());
        // Colours cycle by page: with two colours, pages 0, 2 and 4 use the first.
        paint.setColor(colors[position % colors.length]);
        invalidate();
    }

    private float inset(View title) {
        if (mode != MODE_WRAP_CONTENT || !(title instanceof TextView)) return 0;
        TextView text = (TextView) title;
        // Half the spare width on each side of the measured text, never negative, so text wider
        // than its view keeps the full view width.
        return Math.max(0, (title.getWidth() - text.getPaint().measureText(text.getText().toString())) / 2);
    }

    private float left(View title) {
        return title.getLeft() + inset(title);
    }

    private float right(View title) {
        return title.getRight() - inset(title);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint);
    }
}
